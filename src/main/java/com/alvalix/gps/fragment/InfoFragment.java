/*
 * Base screen for the detail pages: onCreateView inflates one layout, puts getDetails() in the
 * text view and lists a line for each saved vehicle whose getRow() is not null. Subclasses
 * override one or both hooks; vehicles keeps the listed vehicles in row order, so a list position
 * maps back to its vehicle.
 */
package com.alvalix.gps.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alvalix.gps.R;
import com.alvalix.gps.pojo.VehicleData;
import com.alvalix.gps.utils.AppSettings;
import com.alvalix.gps.utils.IOUtils;

import java.util.ArrayList;

// A screen added over the vehicle summary: its details, then a line for each saved vehicle that getRow() describes
public abstract class InfoFragment extends Fragment {
    protected TextView txtDetails;
    protected ListView listDetails;
    protected final ArrayList<VehicleData> vehicles = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_details, container, false);
        txtDetails = (TextView) view.findViewById(R.id.txtDetails);
        listDetails = (ListView) view.findViewById(R.id.listDetails);
        txtDetails.setText(getDetails());
        ArrayList<String> rows = new ArrayList<>();
        // Cleared because onCreateView runs again when the view is recreated, and rows would
        // otherwise be added twice.
        vehicles.clear();
        for (VehicleData vehicle : new AppSettings(getActivity()).getVehicles().getVehicles()) {
            String row = getRow(vehicle);
            if (row != null) {
                rows.add(row);
                vehicles.add(vehicle);
            }
        }
        listDetails.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
        return view;
    }

    /**
     * Both hooks default to null, which gives no details text and no rows.
     */
    protected String getDetails() {
        return null;
    }

    protected String getRow(VehicleData vehicle) {
        return null;
    }

    protected VehicleData getVehicleArgument() {
        // Null when the fragment has no arguments or nothing is stored under VehicleData.
        return getArguments() == null ? null : (VehicleData) getArguments().getSerializable("VehicleData");
    }

    // The server's times are in seconds
    protected static String getTime(String seconds) {
        // For example, "90" becomes 90000 ms before formatting; a non-numeric string throws
        // NumberFormatException.
        return IOUtils.getDate(Long.parseLong(seconds) * 1000L);
    }
}
