/*
 * Opens drawer screens of the dashboard with the demo account saved, and checks the driver cards
 * and the vehicle search suggestions. There is no server rule, so all data shown comes from the
 * saved account. open selects a drawer item and idles the looper, so the fragment is in place
 * before its views are looked up.
 */
package com.alvalix.gps;

import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alvalix.gps.activity.DashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DriversAndSearchTest {

    static DashboardActivity open(int item) throws Exception {
        DashboardActivity activity = TestSupport.dashboard("demo");
        activity.onNavigationItemSelected(((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().findItem(item));
        TestSupport.idle();
        return activity;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void driverCardsShowEachVehiclesDriver() throws Exception {
        RecyclerView cards = (RecyclerView) open(R.id.nav_driver_details).findViewById(R.id.recycleView);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = cards.getAdapter();
        assertEquals(5, adapter.getItemCount());
        // Creating a card with view type 0 and binding position 4 directly checks the fifth
        // vehicle's driver, without depending on which rows the RecyclerView has laid out.
        RecyclerView.ViewHolder card = adapter.createViewHolder(cards, 0);
        adapter.bindViewHolder(card, 4);
        assertEquals("Vijay Naik", ((TextView) card.itemView.findViewById(R.id.txtDriverName)).getText().toString());
        assertEquals("9800000005", ((TextView) card.itemView.findViewById(R.id.txtDriverMobile)).getText().toString());
    }

    @Test
    public void liveTrackingSuggestsMatchingVehiclesAndShowsThePickedOne() throws Exception {
        DashboardActivity activity = open(R.id.nav_live);
        AutoCompleteTextView search = (AutoCompleteTextView) activity.findViewById(R.id.edtSearch);
        assertEquals(View.VISIBLE, search.getVisibility());
        ListAdapter suggestions = search.getAdapter();
        // Filtering finishes on the main looper, hence waitFor. The match ignores case: "mh14"
        // finds three vehicles and "Cd_5" finds only MH12_CD_5678.
        search.setText("mh14");
        TestSupport.waitFor(() -> suggestions.getCount() == 3);
        search.setText("Cd_5");
        TestSupport.waitFor(() -> suggestions.getCount() == 1);
        assertEquals("MH12_CD_5678", suggestions.getItem(0));
        // a tap on the first suggestion of the drop-down list, which shows the same adapter
        ListView dropDown = new ListView(activity);
        dropDown.setAdapter(suggestions);
        search.getOnItemClickListener().onItemClick(dropDown, null, 0, 0);
        assertTrue(DashboardTest.shown(activity).startsWith("MH12_CD_5678\nLocation: 18.5600, 73.8000\nAddress: Baner, Pune"));
    }
}
