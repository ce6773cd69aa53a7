/*
 * Shows one vehicle's full state from its VehicleData argument, which must be present because
 * every line reads from it. Locked reads Yes only for an isLocked of "1". No vehicle rows are
 * listed.
 */
package com.alvalix.gps.fragment;

import com.alvalix.gps.pojo.VehicleData;

public class OneVehicleDetailsFragment extends InfoFragment {
    @Override
    protected String getDetails() {
        VehicleData vehicle = getVehicleArgument();
        return "Vehicle: " + vehicle.getDeviceId() + "\nType: " + vehicle.getEquipmentType()
                + "\nStatus: " + vehicle.getStatusMessage() + "\nSpeed: " + vehicle.getSpeed() + " km/hr"
                + "\nAddress: " + vehicle.getAddress() + "\nLocation: " + vehicle.getLat() + ", " + vehicle.getLng()
                + "\nToday: " + vehicle.getTodaysODO() + " Km\nLast packet: " + getTime(vehicle.getValidPacketTimeStamp())
                + "\nIgnition: " + vehicle.getIgnitionStatus() + "\nLocked: " + ("1".equals(vehicle.getIsLocked()) ? "Yes" : "No")
                + "\nFuel: " + vehicle.getFuelInfo() + "\nDriver: " + vehicle.getDriverName() + " " + vehicle.getDriverMobile();
    }
}
