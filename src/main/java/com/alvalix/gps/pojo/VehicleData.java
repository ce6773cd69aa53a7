/*
 * One vehicle's latest state as sent by the server, read by Gson with every value kept as a
 * string, numbers included. It is Serializable so that fragments can pass it in a Bundle under
 * "VehicleData".
 */
package com.alvalix.gps.pojo;

import java.io.Serializable;

public class VehicleData implements Serializable {
    private String imei;
    private String deviceId;
    private String equipmentType;
    private String equipmentIcon;
    /**
     * Today's distance, shown with a Km unit.
     */
    private String todaysODO;
    /**
     * In seconds; it is multiplied by 1000 before being formatted as a date.
     */
    private String validPacketTimeStamp;
    /**
     * Matched case-insensitively by the status filter in IOUtils.
     */
    private String status;
    private String statusMessage;
    /**
     * A null or empty value means the vehicle is not counted as waiting.
     */
    private String waitingStatusMessage;
    private String address;
    private String fuelInfo;
    private String speed;
    private String d1Description;
    /**
     * Both report times are in seconds; a value of 0 or less means no report.
     */
    private String lastLowBatteryTime;
    private String lastPowerCutTime;
    private String ignitionStatus;
    /**
     * "1" means locked; any other value, null included, counts as unlocked.
     */
    private String isLocked;
    private String lat;
    private String lng;
    private String driverName;
    private String driverMobile;

    public String getImei() {
        return imei;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getEquipmentType() {
        return equipmentType;
    }

    public String getEquipmentIcon() {
        return equipmentIcon;
    }

    public String getTodaysODO() {
        return todaysODO;
    }

    public String getValidPacketTimeStamp() {
        return validPacketTimeStamp;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public String getWaitingStatusMessage() {
        return waitingStatusMessage;
    }

    public String getAddress() {
        return address;
    }

    public String getFuelInfo() {
        return fuelInfo;
    }

    public String getSpeed() {
        return speed;
    }

    public String getD1Description() {
        return d1Description;
    }

    public String getLastLowBatteryTime() {
        return lastLowBatteryTime;
    }

    public String getLastPowerCutTime() {
        return lastPowerCutTime;
    }

    public String getIgnitionStatus() {
        return ignitionStatus;
    }

    public String getIsLocked() {
        return isLocked;
    }

    /**
     * The only setter, so the lock state can be changed on a loaded object.
     */
    public void setIsLocked(String isLocked) {
        this.isLocked = isLocked;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getDriverMobile() {
        return driverMobile;
    }
}
