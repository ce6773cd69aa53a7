package com.alvalix.gps;

import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alvalix.gps.activity.DashboardActivity;
import com.alvalix.gps.activity.LoginActivity;
import com.alvalix.gps.fragment.AboutUsFragment;
import com.alvalix.gps.fragment.AlertFragment;
import com.alvalix.gps.fragment.AllVehicleLiveTrackingFragment;
import com.alvalix.gps.fragment.ContactUsFragment;
import com.alvalix.gps.fragment.DriverDetailsFragment;
import com.alvalix.gps.fragment.LiveTrackingFragment;
import com.alvalix.gps.fragment.MapHistoryFragment;
import com.alvalix.gps.fragment.ProfileFragment;
import com.alvalix.gps.fragment.PushNotificationFragment;
import com.alvalix.gps.fragment.ReportFragment;
import com.alvalix.gps.fragment.TrackUrlFragment;
import com.alvalix.gps.fragment.VehicleSummeryFragment;
import com.alvalix.gps.utils.AppSettings;
import com.alvalix.gps.view.CenteredToolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    static String heading(DashboardActivity activity) {
        // The title is read from the CenteredToolbar with id linBottom; a null title would throw
        // NullPointerException in toString.
        return ((CenteredToolbar) activity.findViewById(R.id.linBottom)).getTitle().toString();
    }

    // The texts of the screen on top: its details and its list's rows
    static String shown(DashboardActivity activity) {
        // Every screen read here must hold both txtDetails and listDetails. Each row is appended
        // after a '|', so a screen with empty details gives a string that starts with '|', as the
        // alerts row expects.
        View screen = TestSupport.top(activity).getView();
        StringBuilder text = new StringBuilder(((TextView) screen.findViewById(R.id.txtDetails)).getText());
        ListView list = (ListView) screen.findViewById(R.id.listDetails);
        for (int i = 0; i < list.getCount(); i++) {
            text.append('|').append(list.getItemAtPosition(i));
        }
        return text.toString();
    }

    @Test
    public void drawerOpensEveryScreenWithTheSavedAccount() throws Exception {
        DashboardActivity activity = TestSupport.dashboard("demo");
        assertEquals("Demo Transport", ((TextView) activity.findViewById(R.id.txtName)).getText().toString());
        assertEquals("Alvalix GPS", ((TextView) activity.findViewById(R.id.txtBrandName)).getText().toString());
        assertTrue(TestSupport.top(activity) instanceof VehicleSummeryFragment);
        // Each row gives a drawer item id, the fragment class expected on top, the toolbar title,
        // and a fragment of text that must appear, or null to skip the content check. Home comes
        // last, so the loop ends back on the summary screen.
        Object[][] screens = {
                {R.id.nav_live, LiveTrackingFragment.class, "LIVE TRACKING", "Search"},
                {R.id.nav_map, MapHistoryFragment.class, "MAP HISTORY", "MH12_AB_1234\n18.5204, 73.8567 at "},
                {R.id.nav_report, ReportFragment.class, "REPORTS", "MH14_GH_7788\nToday: 12.5 Km\nStatus: In-Active"},
                {R.id.nav_aboutUs, AboutUsFragment.class, "About Us", "tracks your vehicles"},
                {R.id.nav_alert, AlertFragment.class, "ALERTS", "|MH12_AB_1234|MH12_CD_5678|MH14_EF_4321|MH14_GH_7788|MH14_JK_9900"},
                {R.id.nav_notification, PushNotificationFragment.class, "NOTIFICATIONS", "MH12_CD_5678\nLow battery: "},
                {R.id.nav_all_vehicles, AllVehicleLiveTrackingFragment.class, "GROUP MAP", "MH14_JK_9900\n18.5204, 73.8567\nWakad, Pune"},
                {R.id.nav_trackurl_details, TrackUrlFragment.class, "Tracking URL", "MH12_CD_5678\nhttps://maps.google.com/?q=18.5600,73.8000"},
                {R.id.nav_ContactUs, ContactUsFragment.class, "Contact Us", null},
                {R.id.nav_driver_details, DriverDetailsFragment.class, "Driver Details", null},
                {R.id.nav_home, VehicleSummeryFragment.class, " ", null},
        };
        Menu menu = ((android.support.design.widget.NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        for (Object[] screen : screens) {
            activity.onNavigationItemSelected(menu.findItem((Integer) screen[0]));
            assertEquals(screen[1], TestSupport.top(activity).getClass());
            assertEquals(screen[2], heading(activity));
            if (screen[3] != null) {
                // The search field's hint is appended so that a screen can also match on the hint,
                // as the live-tracking row does with "Search".
                String shown = shown(activity) + ((TextView) activity.findViewById(R.id.edtSearch)).getHint();
                assertTrue(shown, shown.contains((String) screen[3]));
            }
        }
        // The profile opens from the header image rather than a drawer item. Its expected text has
        // no '|', so its list must be empty.
        activity.findViewById(R.id.img_profile).performClick();
        assertEquals(ProfileFragment.class, TestSupport.top(activity).getClass());
        assertEquals("PROFILE", heading(activity));
        assertEquals("Account name: Demo Transport\nBrand name: Alvalix GPS\nAccount id: demo", shown(activity));
    }

    @Test
    public void featureBitsShowAndHideDrawerItems() throws Exception {
        // These four items follow the account's feature bits: they are visible for demo and hidden
        // for basic. About us shows for both accounts and contact us is hidden for both.
        int[] featureItems = {R.id.nav_map, R.id.nav_live, R.id.nav_report, R.id.nav_trackurl_details};
        for (String account : new String[]{"demo", "basic"}) {
            Menu menu = ((android.support.design.widget.NavigationView) TestSupport.dashboard(account).findViewById(R.id.nav_view)).getMenu();
            for (int item : featureItems) {
                assertEquals(account.equals("demo"), menu.findItem(item).isVisible());
            }
            assertTrue(menu.findItem(R.id.nav_aboutUs).isVisible());
            assertFalse(menu.findItem(R.id.nav_ContactUs).isVisible());
        }
    }

    @Test
    public void changeAccountLogsOut() throws Exception {
        DashboardActivity activity = TestSupport.dashboard("demo");
        Menu menu = ((android.support.design.widget.NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        // Changing account must start login, finish the dashboard and clear both the saved user
        // and the saved vehicles.
        activity.onNavigationItemSelected(menu.findItem(R.id.nav_changeAccount));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        AppSettings appSettings = new AppSettings(activity);
        assertNull(appSettings.getUser());
        assertTrue(appSettings.getVehicles().getVehicles().isEmpty());
    }
}
