/*
 * Shows the signed-in account's vehicles counted by state, and opens a detail list for whichever
 * count the user taps. onCreateView binds the views and reads the user and the cached vehicle list
 * from AppSettings. setData then splits that list with IOUtils filters into per-state lists whose
 * sizes fill the counters. A swipe, the floating button or refresh() calls the vehicles API,
 * stores the parsed result back in AppSettings and reruns setData, so the counters are always read
 * from that cache. Tapping a non-empty counter pushes an AllVehicleDetailsFragment on top of this
 * one.
 */
package com.alvalix.gps.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alvalix.gps.R;
import com.alvalix.gps.activity.DashboardActivity;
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

/**
 * One onClick serves the six counter rows and the refresh button, dispatching on view id;
 * onRefresh serves the swipe gesture.
 */
public class VehicleSummeryFragment extends Fragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    public static String RUNNING = "running";
    private LinearLayout linAllVehicle, linRunningVehicle, linIdleVehicle, linWaitingVehicle, linInactiveVehicle, linUnlock, linNoGps;
    private Context mcontext;
    private AppSettings appSettings;
    private UserData mUserData;
    /**
     * Per-state lists are kept between setData and onClick, so a tap hands over the same list
     * whose size the counter shows. They stay null until setData finds a cached vehicle list.
     */
    private ArrayList<VehicleData> mListVehicleAll;
    private ArrayList<VehicleData> mListVehicleRunning;
    private ArrayList<VehicleData> mListVehicleIdle;
    private ArrayList<VehicleData> mListVehicleWaiting;
    private ArrayList<VehicleData> mListVehicleInactive;
    private ArrayList<VehicleData> mListVehicleNoGps;
    private ArrayList<VehicleData> mListVehicleUnlock;
    private TextView customerName, txtAll, txtRunning, txtIdle, txtWaiting, txtInactive, txtUnlock, txtName;
    /**
     * Every response and error path in refresh turns this layout's spinner off.
     */
    public SwipeRefreshLayout swipeRefreshLayout;
    private FrameLayout notify, groupmapLayout;
    
    /**
     * Stores the two strings in the argument Bundle under ARG_PARAM1 and ARG_PARAM2, which the
     * framework keeps when it re-creates the fragment.
     */
    public static VehicleSummeryFragment newInstance(String param1, String param2) {
        VehicleSummeryFragment fragment = new VehicleSummeryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag the framework never calls onCreateOptionsMenu, so the vsummery menu
        // and its notification item would not appear.
        setHasOptionsMenu(true);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Context, settings and user are set before anything else because setData, run at the end
        // of this method, reads mUserData and appSettings.
        mcontext = getActivity();
        appSettings = new AppSettings(mcontext);
        mUserData = appSettings.getUser();
        
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View mview = inflater.inflate(R.layout.fragment_vehicle_summery, container, false);
        
        linAllVehicle = (LinearLayout) mview.findViewById(R.id.linAll);
        linAllVehicle.setOnClickListener(this);
        
        linRunningVehicle = (LinearLayout) mview.findViewById(R.id.linRunning);
        linRunningVehicle.setOnClickListener(this);
        
        linIdleVehicle = (LinearLayout) mview.findViewById(R.id.linIdle);
        linIdleVehicle.setOnClickListener(this);
        
        linWaitingVehicle = (LinearLayout) mview.findViewById(R.id.linWaiting);
        linWaitingVehicle.setOnClickListener(this);
        
        linInactiveVehicle = (LinearLayout) mview.findViewById(R.id.linInactive);
        linInactiveVehicle.setOnClickListener(this);
        
        customerName = (TextView) mview.findViewById(R.id.custName);
        
        swipeRefreshLayout = (SwipeRefreshLayout) mview.findViewById(R.id.refreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        
        linUnlock = (LinearLayout) mview.findViewById(R.id.linUnlock);
        linUnlock.setOnClickListener(this);
        
        txtAll = (TextView) mview.findViewById(R.id.txtAll);
        txtRunning = (TextView) mview.findViewById(R.id.txtRunning);
        txtIdle = (TextView) mview.findViewById(R.id.txtIdle);
        txtWaiting = (TextView) mview.findViewById(R.id.txtWaiting);
        txtInactive = (TextView) mview.findViewById(R.id.txtInactive);
        txtUnlock = (TextView) mview.findViewById(R.id.txtUnlock);
    
        notify = (FrameLayout)mview.findViewById(R.id.notificationCircle);
        // Opens the notification screen through DashboardActivity.addFragment, the same action as
        // the notification menu item. The cast requires the host activity to be a
        // DashboardActivity, or it throws ClassCastException.
        notify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PushNotificationFragment fragment = new PushNotificationFragment();
                fragment.setTargetFragment(VehicleSummeryFragment.this, 101);
                ((DashboardActivity) getActivity()).addFragment(fragment, "NOTIFICATION");
    
            }
        });
    
        groupmapLayout = (FrameLayout)mview.findViewById(R.id.groupmap_layout);
        groupmapLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AllVehicleLiveTrackingFragment fragment = new AllVehicleLiveTrackingFragment();
                fragment.setTargetFragment(VehicleSummeryFragment.this, 101);
                ((DashboardActivity) getActivity()).addFragment(fragment, "GROUP MAP");
            }
        });
        // The floating button shares this fragment's onClick, where its id btnrefresh routes to
        // refresh().
        FloatingActionButton floatingActionButton = (FloatingActionButton) mview.findViewById(R.id.btnrefresh);
        floatingActionButton.setOnClickListener(this);
        
        setData();
        setLastScan();
        
        return mview;
    }
    
    
    public void setLastScan() {
        Log.d("test", "setLastScan called");
    }
    
    /**
     * Rebuilds every per-state list from the cached vehicles and writes each size as text. For
     * example, 10 cached vehicles of which 4 have status "Running" give txtAll "10" and txtRunning
     * "4". If the cache holds no list, the counters and lists keep their previous values, or stay
     * null on first run. appSettings.getVehicles() itself must not return null.
     */
    private void setData() {
        customerName.setText(mUserData.getAccountName());
        
        if (appSettings.getVehicles().getVehicles() != null) {
            mListVehicleAll = appSettings.getVehicles().getVehicles();
            // The count is concatenated into a String because TextView.setText(int) would treat a
            // bare int as a string resource id.
            txtAll.setText("" + mListVehicleAll.size());
            
            mListVehicleRunning = IOUtils.doFilterVehicleDataAsPerStatus(mListVehicleAll, "Running");
            txtRunning.setText("" + mListVehicleRunning.size());
            
            mListVehicleIdle = IOUtils.doFilterVehicleDataAsPerStatus(mListVehicleAll, "Idle");
            txtIdle.setText("" + mListVehicleIdle.size());

            // Waiting and unlock use their own IOUtils filters, while running, idle and inactive
            // match by the status text passed in.
            mListVehicleWaiting= IOUtils.doFilterVehicleDataAsPerWaitingStatus(mListVehicleAll);
            txtWaiting.setText("" + mListVehicleWaiting.size());
            
            mListVehicleInactive = IOUtils.doFilterVehicleDataAsPerStatus(mListVehicleAll, "In-Active");
            txtInactive.setText("" + mListVehicleInactive.size());
            
            mListVehicleNoGps = IOUtils.doFilterVehicleDataAsPerStatus(mListVehicleAll, "No GPS");

            mListVehicleUnlock = IOUtils.doFilterVehicleDataAsPerLockStatus(mListVehicleAll);
            txtUnlock.setText("" + mListVehicleUnlock.size());
           
        }
    }
    
    @Override
    public void onClick(View view) {
        // DashboardActivity.vtype is a static field. It is written after startVehicleDetailsList
        // whether or not that call opened a list.
        if (view.getId() == R.id.linAll) {
            
            startVehicleDetailsList(mListVehicleAll);
            DashboardActivity.vtype = "All";
        } else if (view.getId() == R.id.linRunning) {
            startVehicleDetailsList(mListVehicleRunning);
            DashboardActivity.vtype = "Running";
        } else if (view.getId() == R.id.linIdle) {
            startVehicleDetailsList(mListVehicleIdle);
            DashboardActivity.vtype = "Idle";
        } else if (view.getId() == R.id.linWaiting) {
            startVehicleDetailsList(mListVehicleWaiting);
            DashboardActivity.vtype = "Waiting";
        } else if (view.getId() == R.id.linInactive) {
            startVehicleDetailsList(mListVehicleInactive);
            DashboardActivity.vtype = "Inactive";
            
        } else if (view.getId() == R.id.linUnlock) {
            startVehicleDetailsList(mListVehicleUnlock);
            DashboardActivity.vtype = "Lock";
            
        }else if (view.getId() == R.id.btnrefresh) {
            
            refresh();
        }
        
    }
    
    /**
     * A null list (nothing cached yet) or an empty one produces a toast and no navigation.
     * Otherwise the list goes into the new fragment's Bundle under "VehicleData" as a Serializable
     * ArrayList, so its elements must also be Serializable when Android writes the Bundle out.
     */
    private void startVehicleDetailsList(ArrayList<VehicleData> mList) {
        if (mList == null || mList.size() == 0) {
            IOUtils.showToast(getActivity(), "Vehicle not available");
            return;
        }
        
        Fragment mFragment = new AllVehicleDetailsFragment();
        mFragment.setTargetFragment(this, 101);
        
        Bundle mbundle = new Bundle();
        mbundle.putSerializable("VehicleData", mList);
        mFragment.setArguments(mbundle);
        
        addFragment(mFragment);
    }
    
    public void refresh() {
        // The path carries the account id, the password and a trailing 0 as separate segments, in
        // that order.
        String url = "http://203.0.113.10/external_ec_apps/api/v3/vehicles/" +
                mUserData.getAccountId() + "/" + mUserData.getPassword() + "/" + 0;
        // the password part of the URL is masked in the log
        Log.d("summary URL", "http://203.0.113.10/external_ec_apps/api/v3/vehicles/" +
                mUserData.getAccountId() + "/****/" + 0);
        WebApis.ApiCall(mcontext, url, null, null, Request.Method.GET, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                // The spinner is stopped first, so it is already off even if the parsing below
                // throws.
                swipeRefreshLayout.setRefreshing(false);
                JSONObject mResp = (JSONObject) response;
                Log.v("Response", "Got vehicle data...");
                Gson gson = new Gson();
                try {
                    // The "vehicles" key decides the outcome. If it is present, Gson maps the
                    // whole response into VehicleResponse, the result is saved in appSettings and
                    // setData reads it back from there. If it is absent, the server's "message" is
                    // shown; if "message" is also missing, getString throws JSONException and the
                    // catch below shows the exception text instead.
                    if (mResp.has("vehicles")) {
                        VehicleResponse vehicles = gson.fromJson(response.toString(), VehicleResponse.class);
                        appSettings.setVehicles(vehicles);
                        setData();
                        setLastScan();
                    } else {
                        IOUtils.showToast(mcontext, mResp.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    IOUtils.showToast(mcontext, e.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or server failures also stop the spinner before showing Volley's error
                // message.
                swipeRefreshLayout.setRefreshing(false);
                IOUtils.showToast(mcontext, error.getMessage());
            }
        });
    }
    
    /**
     * add keeps this fragment underneath, with its counters still in place, instead of replacing
     * it. The class name serves as the tag, and addToBackStack lets Back pop the new screen and
     * return here.
     */
    private void addFragment(Fragment mFragment) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.container, mFragment, mFragment.getClass().getName());
        transaction.addToBackStack(null);
        transaction.commit();
    }
    
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the vsummery items to the host's menu before handing on to the base class.
        inflater.inflate(R.menu.vsummery, menu);
        super.onCreateOptionsMenu(menu, inflater);
        
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Same navigation as the notification circle in onCreateView.
        if (itemId == R.id.notification) {
            PushNotificationFragment fragment = new PushNotificationFragment();
            fragment.setTargetFragment(VehicleSummeryFragment.this, 101);
            ((DashboardActivity) getActivity()).addFragment(fragment, "NOTIFICATION");
        }
        return super.onOptionsItemSelected(item);
    }
    
    @Override
    public void onRefresh() {
        // SwipeRefreshLayout starts its own spinner on the gesture, and refresh's callbacks stop
        // it. The button path never starts it, so stopping it there does nothing.
        refresh();
    }
}
