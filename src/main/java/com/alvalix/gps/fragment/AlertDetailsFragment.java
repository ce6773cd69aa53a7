/*
 * Shows one alert's settings as text lines under the vehicle's device id, with no vehicle rows
 * below.
 */
package com.alvalix.gps.fragment;

import com.alvalix.gps.pojo.AlertsDetails;

public class AlertDetailsFragment extends InfoFragment {
    @Override
    protected String getDetails() {
        // Needs both an AlertsDetails under "alertresponse" and a VehicleData argument; Active
        // reads Yes only for an isActive of "1".
        AlertsDetails alert = (AlertsDetails) getArguments().getSerializable("alertresponse");
        return "Vehicle: " + getVehicleArgument().getDeviceId() + "\nAlert: " + alert.getDisplayName()
                + "\nActive: " + ("1".equals(alert.getIsActive()) ? "Yes" : "No") + "\nMobiles: " + alert.getMobiles()
                + "\nData: " + alert.getData() + "\nTime: " + alert.getTimeRange1() + " " + alert.getTimeRange2()
                + "\nDays: " + alert.getDays() + "\nSMS: " + alert.getSms() + "\nEmail: " + alert.getEmail()
                + "\nCall: " + alert.getCall() + "\nPush: " + alert.getPush();
    }
}
