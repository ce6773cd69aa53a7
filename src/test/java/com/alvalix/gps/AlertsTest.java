/*
 * Robolectric test of the alerts flow against a stubbed server: choosing a vehicle on the alert
 * screen opens its alerts list, a RELOAD broadcast replaces the list's adapter, a tap opens one
 * alert's details, and a second vehicle with no alerts yields a toast.
 */
package com.alvalix.gps;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alvalix.gps.activity.DashboardActivity;
import com.alvalix.gps.fragment.AlertDetailsFragment;
import com.alvalix.gps.fragment.AllAlertsListFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AlertsTest {
    @Rule
    public final TestSupport.Server stub = new TestSupport.Server();

    /**
     * Taps a row of the vehicle list in the fragment on top, then lets pending work run so the
     * next fragment is added.
     */
    static void pickVehicle(DashboardActivity activity, int position) {
        ((ListView) TestSupport.top(activity).getView().findViewById(R.id.listDetails)).performItemClick(null, position, 0);
        TestSupport.idle();
    }

    static String row(ListView list, int position, int id) {
        // Builds the row view afresh from the adapter to read one of its text views.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void alertsOfTheChosenVehicleLoadReloadAndOpen() throws Exception {
        DashboardActivity activity = TestSupport.dashboard("demo");
        activity.onNavigationItemSelected(((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_alert));
        pickVehicle(activity, 0);
        assertTrue(TestSupport.top(activity) instanceof AllAlertsListFragment);
        ListView alerts = (ListView) activity.findViewById(R.id.allAlertsListView);
        // The alerts arrive asynchronously, so the test waits until an adapter is set.
        TestSupport.waitFor(() -> alerts.getAdapter() != null);
        assertEquals(2, alerts.getCount());
        assertEquals("Over Speed", row(alerts, 0, android.R.id.text1));
        assertEquals("Active", row(alerts, 0, android.R.id.text2));
        assertEquals("Not active", row(alerts, 1, android.R.id.text2));

        // Kept so that a reloaded adapter can be told apart from the first one.
        ListAdapter loaded = alerts.getAdapter();
        activity.sendBroadcast(new Intent("RELOAD"));
        TestSupport.waitFor(() -> alerts.getAdapter() != loaded);
        assertEquals(2, alerts.getCount());

        alerts.performItemClick(null, 1, 0);
        assertTrue(TestSupport.top(activity) instanceof AlertDetailsFragment);
        assertEquals("ALERT", DashboardTest.heading(activity));
        assertTrue(DashboardTest.shown(activity).startsWith("Vehicle: MH12_AB_1234\nAlert: Power Cut\nActive: No"));

        // Two back presses leave the details and the alerts list, so the vehicle list is on top
        // again for the second pick.
        activity.onBackPressed();
        activity.onBackPressed();
        pickVehicle(activity, 1);
        TestSupport.waitFor(() -> "No alerts are set for this vehicle".equals(TestSupport.toast()));
    }
}
