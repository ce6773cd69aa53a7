/*
 * Fetches the alert history of one vehicle from a remote GET endpoint, shows it as a list, and
 * opens a detail screen for a tapped alert. The vehicle arrives as the "VehicleData" argument.
 * onCreateView registers a receiver for the "RELOAD" action and starts the first load, and each
 * later "RELOAD" broadcast repeats the request. getAllAlerts rebuilds mListAlertsDetails from the
 * response, and onItemClick reads that same list by position. While resumed, the screen turns off
 * its target fragment's options menu, and turns it back on when destroyed.
 */
package com.alvalix.gps.fragment;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alvalix.gps.R;
import com.alvalix.gps.activity.DashboardActivity;
import com.alvalix.gps.adapter.AlertsAdapter;
import com.alvalix.gps.pojo.AlertsDetails;
import com.alvalix.gps.pojo.UserData;
import com.alvalix.gps.pojo.VehicleData;
import com.alvalix.gps.utils.AppSettings;
import com.alvalix.gps.utils.IOUtils;
import com.alvalix.gps.utils.WebApis;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllAlertsListFragment extends Fragment implements AdapterView.OnItemClickListener {
    private AppSettings mAppSettings;
    private ListView mListAlert;
    /**
     * Rebuilt from scratch on each response that carries "alert_details". It stays null until the
     * first such response, and onItemClick indexes into it by row position.
     */
    private ArrayList<AlertsDetails> mListAlertsDetails;
    private VehicleData mVehicleData;
    /**
     * Registered with the host activity in onCreateView and unregistered in onDestroy, so the two
     * calls must stay paired.
     */
    private RefreshReceiver mRefreshReceiver;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onCreateOptionsMenu is called and the notify item from R.menu.menu is shown.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_alerts_list, container, false);
        // Matches only broadcasts whose action is exactly "RELOAD". RefreshReceiver reloads the
        // alert list on each one.
        IntentFilter intentFilter = new IntentFilter("RELOAD");
        mRefreshReceiver = new RefreshReceiver();
        getActivity().registerReceiver(mRefreshReceiver,intentFilter);
        mAppSettings = new AppSettings(getActivity());
        mListAlert = (ListView) view.findViewById(R.id.allAlertsListView);
        mListAlert.setOnItemClickListener(this);
        // Reads the vehicle passed in by the caller. getAllAlerts sends its IMEI, so this must run
        // before the first load below.
        mVehicleData = (VehicleData) getArguments().get("VehicleData");
        getAllAlerts();
        return view;
    }
    /**
     * Builds a query from the stored account id and password plus the vehicle's IMEI, shows a
     * spinner dialog, and issues a GET through WebApis. Both the success callback and the error
     * callback dismiss the dialog first, so the spinner closes on either outcome.
     */
    private void getAllAlerts() {
        UserData userData = mAppSettings.getUser();
        ContentValues contentValues = new ContentValues();
        contentValues.put("accountid",userData.getAccountId());
        contentValues.put("password",userData.getPassword());
        contentValues.put("imei",mVehicleData.getImei());
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.getWindow().setBackgroundDrawable(new
                ColorDrawable(android.graphics.Color.WHITE));
        progressDialog.setMessage("Loading Alerts ...");
        progressDialog.setIndeterminate(false);
        progressDialog.show();

        // IOUtils.getQuery turns the three ContentValues entries into the query string appended
        // after the question mark.
        String url = "http://203.0.113.10/external_ec_apps/api/v3/getAlertDetails?" + IOUtils.getQuery(contentValues);
        WebApis.ApiCall(getActivity(),url,null,null,Request.Method.GET, new Response.Listener(){
            @Override
            public void onResponse(Object response) {
                 progressDialog.dismiss();
                JSONObject jsonObject=(JSONObject) response;
                Gson gson = new Gson();
                try {
                    // A response holding "alert_details" counts as success. Any other object is
                    // treated as a failure, and its "message" string is shown as a toast.
                    if (jsonObject.has("alert_details")){
                        mListAlertsDetails = new ArrayList<>();
                        JSONArray alertDetails = jsonObject.getJSONArray("alert_details");
                        // Each element is turned back into text and mapped to AlertsDetails by
                        // Gson, so the JSON field names must match that class. An empty array
                        // yields an empty list and an empty adapter.
                        for (int i = 0; i < alertDetails.length(); i++){
                            JSONObject alerts = alertDetails.getJSONObject(i);
                            AlertsDetails alertsDetails = gson.fromJson(alerts.toString(),AlertsDetails.class);
                            mListAlertsDetails.add(alertsDetails);
                        }
                        // A new adapter is attached on every load, so the previous rows are
                        // replaced rather than merged.
                        mListAlert.setAdapter(new AlertsAdapter(getActivity(),mListAlertsDetails));
                    }else{
                        IOUtils.showToast(getActivity(),jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    IOUtils.showToast(getActivity(),e.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                progressDialog.dismiss();
                IOUtils.showToast(getActivity(),volleyError.getMessage());
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AlertDetailsFragment alertDetailsFragment = new AlertDetailsFragment();
        // Setting this fragment as target with request code 101 lets the detail screen reach this
        // list, as this list does with its own opener in onResume and onDestroy.
        alertDetailsFragment.setTargetFragment(AllAlertsListFragment.this,101);
        Bundle bundle = new Bundle();
        // The tapped position indexes mListAlertsDetails, which lines up with the adapter rows
        // because both come from the same load. For example, tapping the third row sends element
        // 2.
        bundle.putSerializable("alertresponse", mListAlertsDetails.get(position));
        bundle.putSerializable("VehicleData",mVehicleData);
        alertDetailsFragment.setArguments(bundle);
        ((DashboardActivity)getActivity()).addFragment(alertDetailsFragment,"ALERTDETAILS");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu,menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the notify item opens the push notification screen. Every selection still falls
        // through to the superclass, whose result is returned.
        if (id == R.id.notify){
            PushNotificationFragment pushNotificationFragment = new PushNotificationFragment();
            pushNotificationFragment.setTargetFragment(AllAlertsListFragment.this,101);
            ((DashboardActivity)getActivity()).addFragment(pushNotificationFragment,"NOTIFICATION");
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the opener's menu so only this screen's menu shows. The opener must have set
        // itself as target, or this call fails.
        getTargetFragment().setHasOptionsMenu(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Restores the opener's menu and detaches the RELOAD receiver that was registered in
        // onCreateView.
        getTargetFragment().setHasOptionsMenu(true);
        getActivity().unregisterReceiver(mRefreshReceiver);
    }
    /**
     * Declared as an inner class so it can call getAllAlerts on the enclosing fragment instance.
     */
    public class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads only once the vehicle has been read from the arguments, because the request
            // needs its IMEI.
            if (mVehicleData != null){
                getAllAlerts();
            }
        }
    }
}
