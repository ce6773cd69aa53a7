package com.alvalix.gps;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;

import com.alvalix.gps.activity.DashboardActivity;
import com.alvalix.gps.api.response.VehicleResponse;
import com.alvalix.gps.pojo.UserData;
import com.alvalix.gps.utils.AppSettings;
import com.alvalix.gps.utils.WebApis;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import gpsserver.GpsServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

// Saves an account of the stand-in's data file as the app would after logging in, and waits for answers
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * Scans the accounts array in order and returns the first record with a matching accountId. An
     * unknown id throws IllegalArgumentException carrying that id, after the reader has been
     * closed.
     */
    public static JsonObject account(String accountId) throws IOException {
        try (Reader reader = new FileReader("stubs/data.json")) {
            for (JsonElement account : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("accounts")) {
                if (account.getAsJsonObject().get("accountId").getAsString().equals(accountId)) {
                    return account.getAsJsonObject();
                }
            }
        }
        throw new IllegalArgumentException(accountId);
    }

    public static AppSettings saveAccount(String accountId) throws IOException {
        JsonObject account = account(accountId);
        AppSettings appSettings = new AppSettings(RuntimeEnvironment.getApplication());
        // The same JSON record is parsed twice, once as UserData and once as VehicleResponse, so
        // one account record holds both the user fields and the vehicle list.
        appSettings.setUser(new Gson().fromJson(account, UserData.class));
        appSettings.setVehicles(new Gson().fromJson(account, VehicleResponse.class));
        return appSettings;
    }

    public static DashboardActivity dashboard(String accountId) throws IOException {
        saveAccount(accountId);
        // The account must be saved before the dashboard is built, because setup reads it; the
        // idle then commits the dashboard's first fragment.
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        idle();
        return activity;
    }

    public static Fragment top(AppCompatActivity activity) {
        // Idling first lets a transaction that was just requested reach the container before it is
        // looked up.
        idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Runs the main looper until the condition holds, as Volley's answers arrive on it
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Gives up after ten seconds of wall-clock time. The condition is checked before each
        // idle, so one that already holds returns at once. The short sleep lets background work,
        // such as network calls, make progress.
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out");
            }
            idle();
            Thread.sleep(10);
        }
    }

    // Pulls the list down, as a user's swipe does
    public static void swipe(SwipeRefreshLayout layout) throws Exception {
        // The listener is read from the private field mListener by reflection, because the layout
        // only calls it after a touch gesture; a renamed field throws NoSuchFieldException.
        // Calling onRefresh directly leaves isRefreshing untouched, so tests that wait on it must
        // set it themselves.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    public static String toast() {
        idle();
        // Returns the latest toast of the whole test, not one tied to a particular action, or null
        // when no toast has been shown.
        return ShadowToast.getTextOfLatestToast();
    }

    // Starts the server's stand-in on a free port of 127.0.0.1 around each test and points the app at it
    public static class Server extends ExternalResource {
        public GpsServer server;

        @Override
        protected void before() throws IOException {
            // Port 0 lets the system pick a free port, so tests never clash on a fixed one.
            server = new GpsServer(0);
            System.setProperty(WebApis.SERVER_PROPERTY, server.getAddress());
        }

        @Override
        protected void after() {
            // Clearing the property also removes any value a test set itself, which
            // VehicleSummaryTest relies on.
            System.clearProperty(WebApis.SERVER_PROPERTY);
            server.stop();
        }
    }
}
