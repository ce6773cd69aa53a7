/*
 * Lists the saved vehicles by device id, and a tap opens AllAlertsListFragment for that vehicle
 * through the dashboard, with this fragment set as its target.
 */
package com.alvalix.gps.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.alvalix.gps.activity.DashboardActivity;
import com.alvalix.gps.pojo.VehicleData;

// Picks the vehicle whose alert settings are shown
public class AlertFragment extends InfoFragment implements AdapterView.OnItemClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The listener is set after super.onCreateView, which is where listDetails is assigned.
        listDetails.setOnItemClickListener(this);
        return view;
    }

    @Override
    protected String getRow(VehicleData vehicle) {
        return vehicle.getDeviceId();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AllAlertsListFragment allAlertsListFragment = new AllAlertsListFragment();
        allAlertsListFragment.setTargetFragment(this, 101);
        Bundle bundle = new Bundle();
        // Rows and vehicles are filled in step by InfoFragment, so the tapped position picks the
        // same vehicle that was listed.
        bundle.putSerializable("VehicleData", vehicles.get(position));
        allAlertsListFragment.setArguments(bundle);
        ((DashboardActivity) getActivity()).addFragment(allAlertsListFragment, "ALERTSLIST");
    }
}
