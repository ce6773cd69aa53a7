/*
 * Lists each saved vehicle's device id, coordinates and formatted last valid packet time, with no
 * details text.
 */
package com.alvalix.gps.fragment;

import com.alvalix.gps.pojo.VehicleData;

public class MapHistoryFragment extends InfoFragment {
    @Override
    protected String getRow(VehicleData vehicle) {
        return vehicle.getDeviceId() + "\n" + vehicle.getLat() + ", " + vehicle.getLng() + " at " + getTime(vehicle.getValidPacketTimeStamp());
    }
}
