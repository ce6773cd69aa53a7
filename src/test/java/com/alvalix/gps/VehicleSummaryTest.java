package com.alvalix.gps;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.TextView;

import com.alvalix.gps.activity.DashboardActivity;
import com.alvalix.gps.api.response.VehicleResponse;
import com.alvalix.gps.fragment.AllVehicleLiveTrackingFragment;
import com.alvalix.gps.fragment.PushNotificationFragment;
import com.alvalix.gps.fragment.VehicleSummeryFragment;
import com.alvalix.gps.utils.AppSettings;
import com.alvalix.gps.utils.WebApis;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VehicleSummaryTest {
    @Rule
    public final TestSupport.Server stub = new TestSupport.Server();
    /**
     * This order fixes each number's position in the string counts returns.
     */
    private static final int[] COUNTS = {R.id.txtAll, R.id.txtRunning, R.id.txtIdle, R.id.txtWaiting, R.id.txtInactive, R.id.txtUnlock};

    static String counts(DashboardActivity activity) {
        StringBuilder counts = new StringBuilder();
        for (int id : COUNTS) {
            counts.append(((TextView) activity.findViewById(id)).getText()).append(' ');
        }
        return counts.toString().trim();
    }

    @Test
    public void countsEachStatusOfTheSavedVehicles() throws Exception {
        DashboardActivity activity = TestSupport.dashboard("demo");
        assertEquals("Demo Transport", ((TextView) activity.findViewById(R.id.custName)).getText().toString());
        assertEquals("5 1 1 1 1 1", counts(activity));
    }

    @Test
    public void tilesOpenTheirScreensOrSayNoVehicle() throws Exception {
        DashboardActivity activity = TestSupport.dashboard("basic");
        // For the basic account the idle tile only toasts and leaves the summary screen on top.
        activity.findViewById(R.id.linIdle).performClick();
        assertEquals("Vehicle not available", TestSupport.toast());
        assertTrue(TestSupport.top(activity) instanceof VehicleSummeryFragment);
        activity.findViewById(R.id.notificationCircle).performClick();
        assertTrue(TestSupport.top(activity) instanceof PushNotificationFragment);
        assertEquals("NOTIFICATIONS", DashboardTest.heading(activity));
        // Going back returns to the summary screen, so the group map tile can be found and
        // clicked.
        activity.onBackPressed();
        activity.findViewById(R.id.groupmap_layout).performClick();
        assertTrue(TestSupport.top(activity) instanceof AllVehicleLiveTrackingFragment);
        assertEquals("GROUP MAP", DashboardTest.heading(activity));
    }

    @Test
    public void refreshButtonAndSwipeLoadTheServersVehicles() throws Exception {
        final DashboardActivity activity = TestSupport.dashboard("demo");
        final AppSettings appSettings = new AppSettings(activity);
        appSettings.setVehicles(new VehicleResponse());
        activity.findViewById(R.id.btnrefresh).performClick();
        TestSupport.waitFor(() -> appSettings.getVehicles().getVehicles().size() == 5);
        assertEquals("5 1 1 1 1 1", counts(activity));
        assertTrue(appSettings.getVehicles().getVehicles().get(0).getEquipmentIcon().startsWith(stub.server.getAddress()));

        appSettings.setVehicles(new VehicleResponse());
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) activity.findViewById(R.id.refreshLayout);
        // The test sets refreshing itself because swipe calls the listener directly; the loader
        // turning it off marks the end of the reload.
        swipe.setRefreshing(true);
        TestSupport.swipe(swipe);
        TestSupport.waitFor(() -> !swipe.isRefreshing());
        assertEquals(5, appSettings.getVehicles().getVehicles().size());
    }

    @Test
    public void unreachableServerIsToldInAToast() throws Exception {
        int port;
        // Binding port 0 and closing the socket gives a port that was free a moment ago, so
        // connecting to it is refused unless something claims it in between.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // the rule clears it after the test
        System.setProperty(WebApis.SERVER_PROPERTY, "http://127.0.0.1:" + port);
        DashboardActivity activity = TestSupport.dashboard("demo");
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) activity.findViewById(R.id.refreshLayout);
        swipe.setRefreshing(true);
        activity.findViewById(R.id.btnrefresh).performClick();
        TestSupport.waitFor(() -> !swipe.isRefreshing());
        // The toast must carry the connection error's exception name. The counts stay "5 1 1 1 1
        // 1" because the saved vehicles are kept when loading fails.
        assertTrue(TestSupport.toast(), TestSupport.toast().contains("ConnectException"));
        assertEquals("5 1 1 1 1 1", counts(activity));
    }
}
