package com.alvalix.gps;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alvalix.gps.activity.DashboardActivity;
import com.alvalix.gps.fragment.LiveTrackingFragment;
import com.alvalix.gps.fragment.OneVehicleDetailsFragment;
import com.alvalix.gps.utils.AppSettings;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VehicleListTest {
    @Rule
    public final TestSupport.Server stub = new TestSupport.Server();

    static ListView openList(DashboardActivity activity, int tile) {
        activity.findViewById(tile).performClick();
        TestSupport.idle();
        // The list is found through the activity, so it is the list of the fragment the tile has
        // just opened.
        return (ListView) activity.findViewById(R.id.allVehiclesListView);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static int icon(View row, int id) {
        // Index 1 of getCompoundDrawables is the top drawable (left, top, right, bottom).
        // Robolectric's shadow records the resource id the drawable was created from.
        return shadowOf(((Button) row.findViewById(id)).getCompoundDrawables()[1]).getCreatedFromResId();
    }

    @Test
    public void rowsShowEveryFieldAndOpenTheirScreens() throws Exception {
        DashboardActivity activity = TestSupport.dashboard("demo");
        ListView list = openList(activity, R.id.linAll);
        assertEquals("All", DashboardTest.heading(activity));
        assertEquals(5, list.getCount());
        // The last-scan text lies outside the rows, so it is searched for from the activity's
        // content view.
        assertTrue(text(activity.findViewById(android.R.id.content), R.id.txtLastScan).contains("ago"));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("MH12_AB_1234", text(row, R.id.txtVehicleNo));
        assertEquals("Truck", text(row, R.id.txtEquipmentType));
        assertEquals("35.25 Km", text(row, R.id.totaltxt));
        assertEquals("Running since 10 min 42.5 km/hr", text(row, R.id.status));
        assertEquals("AC On", text(row, R.id.txtACstatus));
        assertEquals("Fuel: 40 L", text(row, R.id.listFuelInfo));
        assertEquals("FC Road, Pune", text(row, R.id.gpsBtn));
        assertTrue(text(row, R.id.txtValidPacketTimeStamp).contains("2025"));

        // A row click must open the details screen, titled with the vehicle number with spaces in
        // place of underscores. Back must return to the list titled All.
        list.performItemClick(row, 0, 0);
        assertTrue(TestSupport.top(activity) instanceof OneVehicleDetailsFragment);
        assertEquals("MH12 AB 1234", DashboardTest.heading(activity));
        assertTrue(DashboardTest.shown(activity).contains("Address: FC Road, Pune"));
        activity.onBackPressed();
        assertEquals("All", DashboardTest.heading(activity));

        // The row's address button must open live tracking on that same vehicle.
        row.findViewById(R.id.gpsBtn).performClick();
        assertTrue(TestSupport.top(activity) instanceof LiveTrackingFragment);
        assertTrue(DashboardTest.shown(activity).startsWith("MH12_AB_1234\nLocation: 18.5204, 73.8567\nAddress: FC Road, Pune\nStatus: Running since 10 min"));
    }

    @Test
    public void statusAndIconsFollowEachVehicle() throws Exception {
        ListView list = openList(TestSupport.dashboard("demo"), R.id.linAll);
        // The five saved vehicles are named by the case each one covers in the assertions:
        // running, idle and locked, waiting, inactive, and without GPS.
        View running = list.getAdapter().getView(0, null, list);
        View idleLocked = list.getAdapter().getView(1, null, list);
        View waiting = list.getAdapter().getView(2, null, list);
        View inactive = list.getAdapter().getView(3, null, list);
        View noGps = list.getAdapter().getView(4, null, list);
        assertEquals(View.INVISIBLE, running.findViewById(R.id.imgLock).getVisibility());
        assertEquals(View.VISIBLE, idleLocked.findViewById(R.id.imgLock).getVisibility());
        assertEquals(R.drawable.img_power_gray, icon(running, R.id.powerBtn));
        assertEquals(R.drawable.img_battery_green, icon(running, R.id.batteryImgBtn));
        assertEquals(R.drawable.img_power_green, icon(idleLocked, R.id.powerBtn));
        assertEquals(R.drawable.img_battery_gray, icon(idleLocked, R.id.batteryImgBtn));
        assertEquals(R.drawable.img_ignition_green, icon(running, R.id.ignitionBtn));
        assertEquals(R.drawable.img_ignition_gray, icon(inactive, R.id.ignitionBtn));
        assertEquals(R.drawable.img_gps_green, icon(running, R.id.gpsImgBtn));
        assertEquals(R.drawable.img_gps_gray, icon(noGps, R.id.gpsImgBtn));
        // The trailing space is part of the expected idle text.
        assertEquals("Idle for 20 min ", text(idleLocked, R.id.status));
        assertEquals("Waiting for 25 min", text(waiting, R.id.status));
        assertEquals("In-Active since 2 days", text(inactive, R.id.status));
        assertEquals("N/A", text(inactive, R.id.gpsBtn));
        // The fuel line must be gone for the inactive row and for the row without GPS.
        assertEquals(View.GONE, inactive.findViewById(R.id.listFuelInfo).getVisibility());
        assertEquals(View.GONE, noGps.findViewById(R.id.listFuelInfo).getVisibility());
    }

    @Test
    @Config(qualifiers = "de")
    public void speedIsShownWhereTheLocaleWritesDecimalCommas() throws Exception {
        ListView list = openList(TestSupport.dashboard("demo"), R.id.linAll);
        // The German locale would normally write the decimal as 42,5, but the expected text has a
        // point, so the speed must not be formatted with the locale's decimal comma.
        assertEquals("Running since 10 min 42.5 km/hr", text(list.getAdapter().getView(0, null, list), R.id.status));
    }

    @Test
    public void swipeReloadsAndKeepsTheChosenStatus() throws Exception {
        DashboardActivity activity = TestSupport.dashboard("demo");
        ListView list = openList(activity, R.id.linRunning);
        // The running tile shows one vehicle. Emptying the saved vehicles and swiping must reload
        // all five from the server, yet the list must still show only the running one, so the
        // chosen status survives a reload. The idle after waitFor runs the list update posted
        // after the save.
        assertEquals(1, list.getCount());
        new AppSettings(activity).setVehicles(new com.alvalix.gps.api.response.VehicleResponse());
        TestSupport.swipe((SwipeRefreshLayout) activity.findViewById(R.id.listSwipeRefresh));
        TestSupport.waitFor(() -> new AppSettings(activity).getVehicles().getVehicles().size() == 5);
        TestSupport.idle();
        assertEquals(1, list.getCount());
        assertEquals("MH12_AB_1234", text(list.getAdapter().getView(0, null, list), R.id.txtVehicleNo));
    }

    @Test
    public void vehicleImageLocksAndUnlocks() throws Exception {
        ListView list = openList(TestSupport.dashboard("demo"), R.id.linAll);
        // Row 0 starts unlocked and row 1 locked, so the first tap must ask to lock and the second
        // to unlock. A lambda may only read effectively final locals, so shown[0] carries the
        // visibility expected after the current round and is overwritten with the next round's
        // value.
        String[] questions = {"Do you want to Lock?", "Do you want to UnLock?"};
        int[] shown = {View.VISIBLE, View.INVISIBLE};
        for (int i = 0; i < 2; i++) {
            View lock = list.getAdapter().getView(i, null, list).findViewById(R.id.imgLock);
            ((View) lock.getParent()).findViewById(R.id.imgVehicle).performClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(questions[i], shadowOf(dialog).getMessage().toString());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Confirming sends the request, and the answer arrives asynchronously, so the test
            // waits until the lock icon changes visibility.
            TestSupport.waitFor(() -> lock.getVisibility() == shown[0]);
            assertEquals(i == 0 ? "Vehicle locked" : "Vehicle unlocked", TestSupport.toast());
            shown[0] = shown[1];
        }
    }
}
