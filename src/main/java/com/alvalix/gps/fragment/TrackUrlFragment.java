/*
 * Lists each saved vehicle's device id with a map search link built from its coordinates.
 */
package com.alvalix.gps.fragment;

import com.alvalix.gps.pojo.VehicleData;

public class TrackUrlFragment extends InfoFragment {
    @Override
    protected String getRow(VehicleData vehicle) {
        return vehicle.getDeviceId() + "\nhttps://maps.google.com/?q=" + vehicle.getLat() + "," + vehicle.getLng();
    }
}
