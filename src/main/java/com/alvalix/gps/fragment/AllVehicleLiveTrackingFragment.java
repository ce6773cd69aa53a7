package com.alvalix.gps.fragment;

import com.alvalix.gps.pojo.VehicleData;

// The group map: where every saved vehicle is
public class AllVehicleLiveTrackingFragment extends InfoFragment {
    @Override
    protected String getRow(VehicleData vehicle) {
        return vehicle.getDeviceId() + "\n" + vehicle.getLat() + ", " + vehicle.getLng() + "\n" + vehicle.getAddress();
    }
}
