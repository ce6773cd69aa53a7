/*
 * Shows a list of vehicles passed in as the "VehicleData" argument, refreshes it from the vehicles
 * endpoint on a pull gesture, and opens a single-vehicle screen for a tapped row. A refresh stores
 * the whole response in AppSettings and updates the last-scan label. It then narrows the stored
 * vehicles to the category held in the static DashboardActivity.vtype and rebinds the list. When
 * the screen is left, it triggers a refresh of the fragment tagged "VEHICLE_SUMMARY". While
 * resumed, it hides its target fragment's menu, and shows it again when destroyed.
 */
package com.alvalix.gps.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alvalix.gps.R;
import com.alvalix.gps.activity.DashboardActivity;
import com.alvalix.gps.adapter.VehicleAdapter;
import com.alvalix.gps.api.response.VehicleResponse;
import com.alvalix.gps.pojo.UserData;
import com.alvalix.gps.pojo.VehicleData;
import com.alvalix.gps.utils.AppSettings;
import com.alvalix.gps.utils.IOUtils;
import com.alvalix.gps.utils.WebApis;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AllVehicleDetailsFragment extends Fragment implements AdapterView.OnItemClickListener,SwipeRefreshLayout.OnRefreshListener {

    private ListView lvVehicleDetails;
    /**
     * Taken from the arguments at first and replaced by a filtered list after each refresh.
     * onItemClick indexes into whichever list the adapter was last built over.
     */
    private ArrayList<VehicleData> vehicleArrayList ;
    private TextView txtLastScan;
    private AppSettings appSettings;
    private UserData mUserData;

    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * The host activity, captured in onCreate and used for adapters, settings, toasts and network
     * calls.
     */
    private Context mcontext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Captured before super.onCreate. The host must be a DashboardActivity, because it is cast
        // to set a blank heading.
        mcontext=getActivity();
        ((DashboardActivity)getActivity()).setHeading(" ");
        super.onCreate(savedInstanceState);
        if(getArguments()!=null){
            // Unchecked cast, so the argument must hold an ArrayList of VehicleData. Without
            // arguments the list stays null.
            vehicleArrayList=(ArrayList<VehicleData>)this.getArguments().getSerializable("VehicleData");
        }
        // Needed so onCreateOptionsMenu runs and the notify item appears.
        setHasOptionsMenu(true);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // When leaving, refresh the vehicle summary screen underneath
        if (!enter) {
            Log.d("rgstatus", "leaving fragment");
            // A fragment with this tag must be present, because its swipeRefreshLayout and refresh
            // are called on it directly.
            VehicleSummeryFragment fragment = (VehicleSummeryFragment) getFragmentManager().findFragmentByTag("VEHICLE_SUMMARY");
            fragment.swipeRefreshLayout.setRefreshing(true);
            fragment.refresh();
        }
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_vehicle_details, container, false);
        txtLastScan = (TextView) view.findViewById(R.id.txtLastScan);
        lvVehicleDetails = (ListView)view.findViewById(R.id.allVehiclesListView);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.listSwipeRefresh);
        swipeRefreshLayout.setOnRefreshListener(this);
        lvVehicleDetails.setOnItemClickListener(this);
        // loadVehicles runs before appSettings is created because it needs only mcontext and the
        // list. setLastScan, below, needs appSettings, so it must come after.
        loadVehicles();
        appSettings = new AppSettings(mcontext);
        mUserData = appSettings.getUser();
        setLastScan();
        return view;
    }

    /**
     * Formats the last-scan value stored in AppSettings as a relative time through
     * IOUtils.getTimeAgo. It is called at creation and after each successful refresh.
     */
    public void setLastScan()
    {
        txtLastScan.setText(IOUtils.getTimeAgo(appSettings.getLastScan()));
        Log.d("test","setLastScan called");
    }

    private void loadVehicles() {
        // Builds a fresh adapter over the current vehicleArrayList on every call, and hands this
        // fragment to the adapter.
        VehicleAdapter vehicleAdapter = new VehicleAdapter(mcontext, vehicleArrayList, this);
        lvVehicleDetails.setAdapter(vehicleAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        OneVehicleDetailsFragment oneVehicleDetailsFragment =new OneVehicleDetailsFragment();
        oneVehicleDetailsFragment.setTargetFragment(AllVehicleDetailsFragment.this,101);
        // The position maps straight into vehicleArrayList because the adapter was built over that
        // same list.
        VehicleData vehicleData =vehicleArrayList.get(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("VehicleData",vehicleData);
        oneVehicleDetailsFragment.setArguments(bundle);
        addFragment(oneVehicleDetailsFragment);
        // Underscores in the device id become spaces, so "TRUCK_12" becomes "TRUCK 12". The result
        // is kept in a static field on DashboardActivity.
        DashboardActivity.vtypename = vehicleData.getDeviceId().replace("_", " ");
    }

    /**
     * Adds rather than replaces, so this list stays beneath the new screen, tagged with the new
     * fragment's class name. The back-stack entry lets Back remove the new screen.
     */
    private void addFragment(Fragment fragment) {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.add(R.id.container, fragment, fragment.getClass().getName());
        ft.addToBackStack(null);
        ft.commit();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu,menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the notify item opens the push notification screen. Other items go straight to the
        // superclass.
        if (id == R.id.notify)
        {
            PushNotificationFragment pushNotificationFragment = new PushNotificationFragment();
            pushNotificationFragment.setTargetFragment(AllVehicleDetailsFragment.this,101);
            ((DashboardActivity)getActivity()).addFragment(pushNotificationFragment,"NOTIFICATION");

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Shows the opener's menu items again once this screen is gone.
        getTargetFragment().setMenuVisibility(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the opener's menu items while this screen is in front.
        getTargetFragment().setMenuVisibility(false);
    }

    @Override
    public void onRefresh() {
        Log.d("REFRESH STATUS","STATUS : "+ DashboardActivity.vtype);
        refresh();
    }

    /**
     * Fetches all vehicles for the stored account, with a trailing "0" path segment. The logged
     * copy of the URL masks the password segment with asterisks.
     */
    private void refresh() {
        String url = "http://203.0.113.10/external_ec_apps/api/v3/vehicles/" + mUserData.getAccountId() + "/" + mUserData.getPassword() + "/0";
        Log.d("summary URL", "http://203.0.113.10/external_ec_apps/api/v3/vehicles/" + mUserData.getAccountId() + "/****/0");
        WebApis.ApiCall(mcontext, url, null, null, Request.Method.GET, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                // Stops the pull-to-refresh spinner first, as the error callback also does,
                // whatever the outcome.
                swipeRefreshLayout.setRefreshing(false);
                JSONObject jsonObject = (JSONObject) response;
                Log.v("Response", "Got vehicle data...");
                Gson gson = new Gson();
                try {
                    if (jsonObject.has("vehicles")) {
                        // The whole response is parsed into VehicleResponse and saved, so
                        // AppSettings.getVehicles, which DriverDetailsFragment also reads, returns
                        // the new data.
                        VehicleResponse vehicleResponse= gson.fromJson(response.toString(), VehicleResponse.class);
                        appSettings.setVehicles(vehicleResponse);
                        setLastScan();
                        // vtype picks the filter. "All" keeps every vehicle, "Running" and "Idle"
                        // filter on that status, "Inactive" filters on the status "In-Active", and
                        // "Waiting" and "Lock" use their own filters. Any other value leaves
                        // vehicleArrayList as it was before the rebind.
                        if (DashboardActivity.vtype=="All") {
                            vehicleArrayList = appSettings.getVehicles().getVehicles();
                        }else if(DashboardActivity.vtype=="Running") {
                            vehicleArrayList = IOUtils.doFilterVehicleDataAsPerStatus(appSettings.getVehicles().getVehicles(),"Running");
                        }else if(DashboardActivity.vtype=="Idle"){
                            vehicleArrayList = IOUtils.doFilterVehicleDataAsPerStatus(appSettings.getVehicles().getVehicles(),"Idle");
                        }else if(DashboardActivity.vtype=="Waiting"){
                            vehicleArrayList = IOUtils.doFilterVehicleDataAsPerWaitingStatus(appSettings.getVehicles().getVehicles());
                        }else if(DashboardActivity.vtype=="Inactive"){
                            vehicleArrayList = IOUtils.doFilterVehicleDataAsPerStatus(appSettings.getVehicles().getVehicles(),"In-Active");
                        }else if(DashboardActivity.vtype=="Lock"){
                            vehicleArrayList = IOUtils.doFilterVehicleDataAsPerLockStatus(appSettings.getVehicles().getVehicles());
                        }
                        loadVehicles();
                    }else{
                        IOUtils.showToast(mcontext,jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    IOUtils.showToast(mcontext,e.getMessage());
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                swipeRefreshLayout.setRefreshing(false);
                IOUtils.showToast(mcontext,volleyError.getMessage());
            }
        });

    }

}
