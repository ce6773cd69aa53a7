/*
 * Fills the details from a VehicleData argument when there is one; otherwise shows a search box
 * whose suggestions are the saved device ids, and sets the details when one is picked. No vehicle
 * rows are listed, since getRow stays null.
 */
package com.alvalix.gps.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import com.alvalix.gps.R;
import com.alvalix.gps.adapter.SearchAutocompleteAdapter;
import com.alvalix.gps.pojo.VehicleData;
import com.alvalix.gps.utils.AppSettings;

import java.util.ArrayList;

// The last position of the vehicle given, or of the one picked from the saved vehicles
public class LiveTrackingFragment extends InfoFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The search box appears only without an argument; with one, getDetails has already filled
        // the text during super.onCreateView.
        if (getVehicleArgument() == null) {
            // Read once here and captured by the click handler, so a pick searches the vehicles
            // that were saved when the view was created.
            final ArrayList<VehicleData> saved = new AppSettings(getActivity()).getVehicles().getVehicles();
            ArrayList<String> deviceIds = new ArrayList<>();
            for (VehicleData vehicle : saved) {
                deviceIds.add(vehicle.getDeviceId());
            }
            AutoCompleteTextView edtSearch = (AutoCompleteTextView) view.findViewById(R.id.edtSearch);
            edtSearch.setVisibility(View.VISIBLE);
            edtSearch.setAdapter(new SearchAutocompleteAdapter(getActivity(), android.R.layout.simple_dropdown_item_1line, deviceIds));
            edtSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    // The picked item is compared by equals with each device id; the loop does not
                    // stop at a match, so with repeated ids the last one wins.
                    Object deviceId = parent.getItemAtPosition(position);
                    for (VehicleData vehicle : saved) {
                        if (vehicle.getDeviceId().equals(deviceId)) {
                            txtDetails.setText(describe(vehicle));
                        }
                    }
                }
            });
        }
        return view;
    }

    @Override
    protected String getDetails() {
        VehicleData vehicle = getVehicleArgument();
        // Null leaves the details empty until a vehicle is picked.
        return vehicle == null ? null : describe(vehicle);
    }

    private static String describe(VehicleData vehicle) {
        return vehicle.getDeviceId() + "\nLocation: " + vehicle.getLat() + ", " + vehicle.getLng()
                + "\nAddress: " + vehicle.getAddress() + "\nStatus: " + vehicle.getStatusMessage()
                + "\nLast packet: " + getTime(vehicle.getValidPacketTimeStamp());
    }
}
