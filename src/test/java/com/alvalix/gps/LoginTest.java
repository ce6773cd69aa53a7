package com.alvalix.gps;

import android.widget.EditText;
import android.widget.ImageView;

import com.alvalix.gps.activity.ContactUs;
import com.alvalix.gps.activity.DashboardActivity;
import com.alvalix.gps.activity.LoginActivity;
import com.alvalix.gps.pojo.UserData;
import com.alvalix.gps.utils.AppSettings;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Rule
    public final TestSupport.Server stub = new TestSupport.Server();

    /**
     * Each call builds a fresh login activity. started takes the next recorded intent off
     * Robolectric's queue, so each launch can be asserted only once.
     */
    static LoginActivity login(String accountId, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edtAccountId)).setText(accountId);
        ((EditText) activity.findViewById(R.id.edtPassword)).setText(password);
        activity.findViewById(R.id.btnLogin).performClick();
        return activity;
    }

    static String started(LoginActivity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void loginSavesTheAccountAndOpensTheDashboard() throws Exception {
        LoginActivity activity = login("demo", "demo123");
        TestSupport.waitFor(activity::isFinishing);
        assertEquals(DashboardActivity.class.getName(), started(activity));
        UserData user = new AppSettings(activity).getUser();
        assertEquals("Demo Transport", user.getAccountName());
        assertEquals("demo123", user.getPassword());
        assertEquals(24696061956L, user.getFeatures());
        assertEquals(stub.server.getAddress() + "/images/brand.png", user.getBrandImage());
        ImageView brandImage = (ImageView) Robolectric.buildActivity(DashboardActivity.class).setup().get().findViewById(R.id.img_profile);
        // The image arrives asynchronously, so the looper is idled until a drawable is set.
        TestSupport.waitFor(() -> brandImage.getDrawable() != null);
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        LoginActivity activity = login("demo", "wrong");
        // The server's rejection message must be shown as the server sent it.
        TestSupport.waitFor(() -> "Invalid account id or password".equals(TestSupport.toast()));
        assertNull(new AppSettings(activity).getUser());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void emptyFieldsAreToldInAToast() {
        // Both fields are empty, yet only the account id is reported. The second login, with just
        // the password empty, then reports the password.
        LoginActivity activity = login("", "");
        assertEquals("Please enter account id", TestSupport.toast());
        login("demo", "");
        assertEquals("Please enter password", TestSupport.toast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void savedAccountOpensTheDashboardAtOnceAndContactUsOpensTheForm() throws Exception {
        // An empty login yields a login screen with no saved account, and contact us must work
        // from there without logging in. Once an account is saved, a new login screen goes
        // straight to the dashboard and finishes during setup.
        LoginActivity activity = login("", "");
        activity.findViewById(R.id.btnContactUs).performClick();
        assertEquals(ContactUs.class.getName(), started(activity));
        TestSupport.saveAccount("demo");
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(DashboardActivity.class.getName(), started(activity));
        assertTrue(activity.isFinishing());
    }
}
