/*
 * Each row is the device id followed by a line for each report time above zero.
 */
package com.alvalix.gps.fragment;

import com.alvalix.gps.pojo.VehicleData;

// The last low-battery and power-cut reports of the saved vehicles
public class PushNotificationFragment extends InfoFragment {
    @Override
    protected String getRow(VehicleData vehicle) {
        String row = "";
        if (Long.parseLong(vehicle.getLastLowBatteryTime()) > 0) {
            row += "\nLow battery: " + getTime(vehicle.getLastLowBatteryTime());
        }
        if (Long.parseLong(vehicle.getLastPowerCutTime()) > 0) {
            row += "\nPower cut: " + getTime(vehicle.getLastPowerCutTime());
        }
        // For example, battery "0" and power cut "60" give the id plus one Power cut line; both at
        // 0 or below give null, so the vehicle is left out.
        return row.isEmpty() ? null : vehicle.getDeviceId() + row;
    }
}
