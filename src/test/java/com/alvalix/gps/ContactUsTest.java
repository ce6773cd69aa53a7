/*
 * Tests the contact form both as its own activity and as a drawer screen of the dashboard. Both
 * are driven through fillAndSubmit, which fills the form and presses submit. The server rule
 * answers the send request. A sent form is confirmed by the toast, and for the activity also by it
 * finishing. Only results that come back from the server need waitFor; validation toasts appear at
 * once.
 */
package com.alvalix.gps;

import android.app.Activity;
import android.support.design.widget.NavigationView;
import android.widget.EditText;

import com.alvalix.gps.activity.ContactUs;
import com.alvalix.gps.activity.DashboardActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ContactUsTest {
    @Rule
    public final TestSupport.Server stub = new TestSupport.Server();
    /**
     * Order matters, because fillAndSubmit matches its values to these ids by index, from first
     * name through to message.
     */
    private static final int[] FIELDS = {R.id.edtFirstName, R.id.edtLastName, R.id.edtMobileNo, R.id.edtEmailId, R.id.edtMsg};

    /**
     * Needs at least as many values as FIELDS has ids: fewer throws
     * ArrayIndexOutOfBoundsException, and extra ones are ignored. The activity's current content
     * must hold these ids, so on the dashboard the contact screen has to be shown first.
     */
    static void fillAndSubmit(Activity activity, String... values) {
        for (int i = 0; i < FIELDS.length; i++) {
            ((EditText) activity.findViewById(FIELDS[i])).setText(values[i]);
        }
        activity.findViewById(R.id.btnSubmit).performClick();
    }

    @Test
    public void activitySendsTheFormAndClosesOnSuccess() throws Exception {
        ContactUs activity = Robolectric.buildActivity(ContactUs.class).setup().get();
        fillAndSubmit(activity, "Asha", "Rao", "9800000009", "asha@example.com", "Tracking & reports?");
        // Finishing marks that the server's reply has been handled, so the toast is read only
        // after that.
        TestSupport.waitFor(activity::isFinishing);
        assertEquals("Thank you, we will reach you soon", TestSupport.toast());
    }

    @Test
    public void fragmentSendsTheFormAndShowsTheServersMessage() throws Exception {
        DashboardActivity activity = TestSupport.dashboard("demo");
        // The drawer handler is called directly, and the idle lets the fragment transaction commit
        // so the form fields exist before they are filled.
        activity.onNavigationItemSelected(((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_ContactUs));
        TestSupport.idle();
        fillAndSubmit(activity, "Asha", "Rao", "9800000009", "asha@example.com", "Hello");
        TestSupport.waitFor(() -> "Thank you, we will reach you soon".equals(TestSupport.toast()));
    }

    @Test
    public void eachEmptyFieldIsToldAndNothingIsSent() {
        ContactUs activity = Robolectric.buildActivity(ContactUs.class).setup().get();
        String[] messages = {"Please enter first Name", "Please enter last Name", "Please enter mobile number", "Please enter email id", "Please enter message"};
        // One activity is reused and each round blanks exactly one field. For example, round 2
        // empties the mobile number and must toast the third message.
        for (int empty = 0; empty < FIELDS.length; empty++) {
            String[] values = {"Asha", "Rao", "9800000009", "asha@example.com", "Hello"};
            values[empty] = "";
            fillAndSubmit(activity, values);
            assertEquals(messages[empty], TestSupport.toast());
        }
        // After all five rounds no dialog has been shown and the activity is still open, the
        // visible signs that no request was started.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(activity.isFinishing());
    }
}
