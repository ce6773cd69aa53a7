/*
 * Wraps the vehicle list that AppSettings stores as JSON; the list starts empty, not null.
 */
package com.alvalix.gps.api.response;

import com.alvalix.gps.pojo.VehicleData;

import java.util.ArrayList;

public class VehicleResponse {
    private ArrayList<VehicleData> vehicles = new ArrayList<>();

    public ArrayList<VehicleData> getVehicles() {
        return vehicles;
    }
}
