/*
 * Stores the user and the vehicle list as Gson JSON strings, and the time of the last vehicle save
 * as a long, each under its own key.
 */
package com.alvalix.gps.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alvalix.gps.api.response.VehicleResponse;
import com.alvalix.gps.pojo.UserData;
import com.google.gson.Gson;

// The saved account and its vehicles, kept in the app's shared preferences
public class AppSettings {
    private static final String USER = "user";
    private static final String VEHICLES = "vehicles";
    private static final String LAST_SCAN = "lastScan";
    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    public AppSettings(Context context) {
        preferences = context.getSharedPreferences("AppSettings", Context.MODE_PRIVATE);
    }

    public UserData getUser() {
        // Gson returns null for a null string, so this is null until setUser has run and again
        // after logout.
        return gson.fromJson(preferences.getString(USER, null), UserData.class);
    }

    public void setUser(UserData userData) {
        // apply() writes to disk in the background but updates the in-memory values at once.
        preferences.edit().putString(USER, gson.toJson(userData)).apply();
    }

    public void logout() {
        preferences.edit().remove(USER).remove(VEHICLES).remove(LAST_SCAN).apply();
    }

    public void setVehicles(VehicleResponse vehicleResponse) {
        // The save time is stored in milliseconds in the same edit as the list.
        preferences.edit().putString(VEHICLES, gson.toJson(vehicleResponse))
                .putLong(LAST_SCAN, System.currentTimeMillis()).apply();
    }

    public VehicleResponse getVehicles() {
        VehicleResponse vehicleResponse = gson.fromJson(preferences.getString(VEHICLES, null), VehicleResponse.class);
        // Never null: an unsaved list reads as an empty response.
        return vehicleResponse == null ? new VehicleResponse() : vehicleResponse;
    }

    public long getLastScan() {
        return preferences.getLong(LAST_SCAN, 0);
    }
}
