/*
 * Lists each saved vehicle's device id, today's distance in km and its raw status value.
 */
package com.alvalix.gps.fragment;

import com.alvalix.gps.pojo.VehicleData;

public class ReportFragment extends InfoFragment {
    @Override
    protected String getRow(VehicleData vehicle) {
        return vehicle.getDeviceId() + "\nToday: " + vehicle.getTodaysODO() + " Km\nStatus: " + vehicle.getStatus();
    }
}
