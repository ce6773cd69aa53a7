/*
 * Holds twenty alert-setting strings as a plain Serializable bean with no logic. Each field has
 * one getter and one setter that read or write it directly, and nothing validates or converts the
 * values. The class is package-private, so only code in com.alvalix.gps.pojo can name it. With no
 * @SerializedName annotations, a Gson mapping matches JSON keys to these exact field names,
 * underscores and casing included.
 */
package com.alvalix.gps.pojo;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * renaming a field changes it, and previously serialized copies then fail to read back.
 */
class AlertTypeResponse implements Serializable {
    
    /**
     * Every field starts null, so a getter returns null for any value never set.
     */
    private String acMisuse;
    /**
     * The five d-numbered fields follow one naming pattern and differ only in their digit.
     */
    private String d1_detail;
    private String d2_detail;
    private String d3_detail;
    private String d4_detail;
    private String d5_detail;
    private String daily_report;
    private String fuelGreater;
    private String lastDrive;
    private String fuelLess;
    private String helpme;
    private String hourlyreport;
    private String idleTime;
    private String idletimeGeozone;
    private String ignitionOff;
    private String ignitionOn;
    private String lockVehicle;
    private String overspeed;
    private String powercut;
    private String routevoilation;
    
    public String getAcMisuse() {
        return acMisuse;
    }
    
    public void setAcMisuse(String acMisuse) {
        this.acMisuse = acMisuse;
    }
    
    /**
     * The d1 to d5 accessors keep the field's underscore in their names, as in getD1_detail,
     * rather than switching to camel case.
     */
    public String getD1_detail() {
        return d1_detail;
    }
    
    public void setD1_detail(String d1_detail) {
        this.d1_detail = d1_detail;
    }
    
    public String getD2_detail() {
        return d2_detail;
    }
    
    public void setD2_detail(String d2_detail) {
        this.d2_detail = d2_detail;
    }
    
    public String getD3_detail() {
        return d3_detail;
    }
    
    public void setD3_detail(String d3_detail) {
        this.d3_detail = d3_detail;
    }
    
    public String getD4_detail() {
        return d4_detail;
    }
    
    public void setD4_detail(String d4_detail) {
        this.d4_detail = d4_detail;
    }
    
    public String getD5_detail() {
        return d5_detail;
    }
    
    public void setD5_detail(String d5_detail) {
        this.d5_detail = d5_detail;
    }
    
    public String getDaily_report() {
        return daily_report;
    }
    
    public void setDaily_report(String daily_report) {
        this.daily_report = daily_report;
    }
    
    public String getFuelGreater() {
        return fuelGreater;
    }
    
    public void setFuelGreater(String fuelGreater) {
        this.fuelGreater = fuelGreater;
    }
    
    public String getLastDrive() {
        return lastDrive;
    }
    
    public void setLastDrive(String lastDrive) {
        this.lastDrive = lastDrive;
    }
    
    public String getFuelLess() {
        return fuelLess;
    }
    
    public void setFuelLess(String fuelLess) {
        this.fuelLess = fuelLess;
    }
    
    public String getHelpme() {
        return helpme;
    }
    
    public void setHelpme(String helpme) {
        this.helpme = helpme;
    }
    
    public String getHourlyreport() {
        return hourlyreport;
    }
    
    public void setHourlyreport(String hourlyreport) {
        this.hourlyreport = hourlyreport;
    }
    
    public String getIdleTime() {
        return idleTime;
    }
    
    public void setIdleTime(String idleTime) {
        this.idleTime = idleTime;
    }
    
    public String getIdletimeGeozone() {
        return idletimeGeozone;
    }
    
    public void setIdletimeGeozone(String idletimeGeozone) {
        this.idletimeGeozone = idletimeGeozone;
    }
    
    public String getIgnitionOff() {
        return ignitionOff;
    }
    
    public void setIgnitionOff(String ignitionOff) {
        this.ignitionOff = ignitionOff;
    }
    
    public String getIgnitionOn() {
        return ignitionOn;
    }
    
    public void setIgnitionOn(String ignitionOn) {
        this.ignitionOn = ignitionOn;
    }
    
    public String getLockVehicle() {
        return lockVehicle;
    }
    
    public void setLockVehicle(String lockVehicle) {
        this.lockVehicle = lockVehicle;
    }
    
    public String getOverspeed() {
        return overspeed;
    }
    
    public void setOverspeed(String overspeed) {
        this.overspeed = overspeed;
    }
    
    public String getPowercut() {
        return powercut;
    }
    
    public void setPowercut(String powercut) {
        this.powercut = powercut;
    }
    
    /**
     * The setter stores the reference as given, so passing null clears the value.
     */
    public String getRoutevoilation() {
        return routevoilation;
    }
    
    public void setRoutevoilation(String routevoilation) {
        this.routevoilation = routevoilation;
    }
}
