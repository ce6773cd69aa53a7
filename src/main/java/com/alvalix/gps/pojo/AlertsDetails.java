/*
 * Holds the settings for one alert as a Serializable bean of strings and one boolean, read and
 * written only through plain getters and setters. Unlike a bare bean, most fields start with a
 * value: text fields are empty, the sms, email, call, push and anc flags are "off", and days is
 * "2,4,6". A fresh instance therefore describes an alert with every channel off. Nothing checks
 * values on set, so any string, null included, is stored as given.
 */
package com.alvalix.gps.pojo;

import java.io.Serializable;

public class AlertsDetails implements Serializable {
    
    /**
     * imei is the only string with no initializer, so it is the only one that is null on a new
     * instance; code that reads it before setImei must handle null.
     */
    private String imei;
    private String alertName = "";
    private String isActive = "";
    private String mobiles = "";
    private String data = "";
    private String timeRange1 = "";
    private String timeRange2 = "";
    /**
     * Channel switches are kept as strings defaulting to "off", so compare them with equals, not
     * ==.
     */
    private String sms = "off";
    private String email = "off";
    private String call = "off";
    private String push = "off";
    private String anc = "off";
    /**
     * days is stored as one comma-separated string, so splitting it into separate values is left
     * to the caller.
     */
    private String days = "2,4,6";
    /**
     * showAlert is a primitive boolean, so it starts false and cannot be null.
     */
    private boolean showAlert;
    private String displayName = "";
    
    /**
     * The d1 fields and their display names default to empty strings like the rest, so they can be
     * shown or concatenated without a null check.
     */
    private String d1_first = "";
    private String d1_second = "";
    private String isDigitalAlert = "";
    private String d1_first_displayName = "";
    private String d1_second_displayName = "";
    
    public String getImei() {
        return imei;
    }
    
    public void setImei(String imei) {
        this.imei = imei;
    }
    
    public String getAlertName() {
        return alertName;
    }
    
    public void setAlertName(String alertName) {
        this.alertName = alertName;
    }
    
    public String getIsActive() {
        return isActive;
    }
    
    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }
    
    public String getMobiles() {
        return mobiles;
    }
    
    public void setMobiles(String mobiles) {
        this.mobiles = mobiles;
    }
    
    public String getData() {
        return data;
    }
    
    public void setData(String data) {
        this.data = data;
    }
    
    public String getTimeRange1() {
        return timeRange1;
    }
    
    public void setTimeRange1(String timeRange1) {
        this.timeRange1 = timeRange1;
    }
    
    public String getTimeRange2() {
        return timeRange2;
    }
    
    public void setTimeRange2(String timeRange2) {
        this.timeRange2 = timeRange2;
    }
    
    public String getSms() {
        return sms;
    }
    
    public void setSms(String sms) {
        this.sms = sms;
    }
    
    public String getEmail() {
        return email;
    }
    
    public void setEmail(String email) {
        this.email = email;
    }
    
    public String getCall() {
        return call;
    }
    
    public void setCall(String call) {
        this.call = call;
    }
    
    public String getPush() {
        return push;
    }
    
    public void setPush(String push) {
        this.push = push;
    }
    
    public String getAnc() {
        return anc;
    }
    
    public void setAnc(String anc) {
        this.anc = anc;
    }
    
    public String getDays() {
        return days;
    }
    
    public void setDays(String days) {
        this.days = days;
    }
    
    public boolean isShowAlert() {
        return showAlert;
    }
    
    public void setShowAlert(boolean showAlert) {
        this.showAlert = showAlert;
    }
    
    public String getDisplayName() {
        return displayName;
    }
    
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
    
    public String getD1_first() {
        return d1_first;
    }
    
    public void setD1_first(String d1_first) {
        this.d1_first = d1_first;
    }
    
    public String getD1_second() {
        return d1_second;
    }
    
    public void setD1_second(String d1_second) {
        this.d1_second = d1_second;
    }
    
    public String getD1_first_displayName() {
        return d1_first_displayName;
    }
    
    public void setD1_first_displayName(String d1_first_displayName) {
        this.d1_first_displayName = d1_first_displayName;
    }
    
    public String getD1_second_displayName() {
        return d1_second_displayName;
    }
    
    public void setD1_second_displayName(String d1_second_displayName) {
        this.d1_second_displayName = d1_second_displayName;
    }
    
    public String getIsDigitalAlert() {
        return isDigitalAlert;
    }
    
    public void setIsDigitalAlert(String isDigitalAlert) {
        this.isDigitalAlert = isDigitalAlert;
    }
}
