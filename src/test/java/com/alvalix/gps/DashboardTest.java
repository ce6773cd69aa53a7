package com.alvalix.gps;

import android.support.v4.app.Fragment;
import android.view.Menu;
import android.widget.TextView;

import com.alvalix.gps.activity.DashboardActivity;
import com.alvalix.gps.fragment.VehicleSummeryFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @Test
    public void headerShowsTheSavedAccount() throws Exception {
        DashboardActivity activity = TestSupport.dashboard("demo");
        assertEquals("Demo Transport", ((TextView) activity.findViewById(R.id.txtName)).getText().toString());
        assertTrue(TestSupport.top(activity) instanceof VehicleSummeryFragment);
    }
}
