/*
 * Carries one fuel and movement reading for a device as a Serializable bean that Gson fills from
 * JSON. Each field's @SerializedName gives the JSON key Gson reads, so a field can be renamed
 * freely as long as its annotation keeps the key. The getters and setters only read and write the
 * fields. Numeric readings are primitives, so a key missing from the JSON leaves 0, while missing
 * string fields stay null.
 */
package com.alvalix.gps.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DeviceDailyFuelData implements Serializable {
    @Expose
    @SerializedName(value = "idleTimeSeconds")
    private String idleTimeSeconds;

    @Expose
    @SerializedName(value = "speed")
    private String speed;

    /**
     * The keys "0", "1" and "2" fill validPacketTimeStamp1, timeStamp1 and speed1. These are
     * separate from the named keys validPacketTimeStamp, timeStamp and speed, so one payload can
     * set both members of each pair independently.
     */
    @Expose
    @SerializedName(value = "2")
    private String speed1;

    /**
     * odometer and fuel are doubles, so a JSON value for them that is not a number makes Gson fail
     * the whole parse.
     */
    @Expose
    @SerializedName(value = "odometer")
    private double odometer;

    /**
     * ignition is an int, so a text value here also fails parsing rather than being coerced.
     */
    @Expose
    @SerializedName(value = "ignition")
    private int ignition;

    @Expose
    @SerializedName(value = "fuel")
    private double fuel;

    @Expose
    @SerializedName(value = "timeStamp")
    private String timeStamp;

    @Expose
    @SerializedName(value = "1")
    private String timeStamp1;

    @Expose
    @SerializedName(value = "0")
    private String validPacketTimeStamp1;

    @Expose
    @SerializedName(value = "validPacketTimeStamp")
    private String validPacketTimeStamp;

    /**
     * tankCapacity's accessors sit above its declaration; Java allows that, and Gson maps the
     * field by its annotation regardless of order.
     */
    public int getTankCapacity() {
        return tankCapacity;
    }

    public void setTankCapacity(int tankCapacity) {
        this.tankCapacity = tankCapacity;
    }

    @Expose
    @SerializedName(value = "tankCapacity")
    private int tankCapacity;


    public String getValidPacketTimeStamp() {
        return validPacketTimeStamp;
    }

    public void setValidPacketTimeStamp(String validPacketTimeStamp) {
        this.validPacketTimeStamp = validPacketTimeStamp;
    }

    public String getValidPacketTimeStamp1() {
        return validPacketTimeStamp1;
    }

    public void setValidPacketTimeStamp1(String validPacketTimeStamp1) {
        this.validPacketTimeStamp1 = validPacketTimeStamp1;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getTimeStamp1() {
        return timeStamp1;
    }

    public void setTimeStamp1(String timeStamp1) {
        this.timeStamp1 = timeStamp1;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getSpeed1() {
        return speed1;
    }

    public void setSpeed1(String speed1) {
        this.speed1 = speed1;
    }

    public double getOdometer() {
        return odometer;
    }

    public void setOdometer(double odometer) {
        this.odometer = odometer;
    }

    public int getIgnition() {
        return ignition;
    }

    public void setIgnition(int ignition) {
        this.ignition = ignition;
    }

    public double getFuel() {
        return fuel;
    }

    public void setFuel(double fuel) {
        this.fuel = fuel;
    }

    public String getFuelVoltage() {
        return fuelVoltage;
    }

    public void setFuelVoltage(String fuelVoltage) {
        this.fuelVoltage = fuelVoltage;
    }

    @SerializedName(value = "fuelVoltage")
    private String fuelVoltage;

    @Expose
    @SerializedName(value = "der1")
    private String der1;

    public String getDer1() {
        return der1;
    }

    public void setDer1(String der1) {
        this.der1 = der1;
    }

    public String getIdleTimeSeconds() {
        return idleTimeSeconds;
    }

    public void setIdleTimeSeconds(String idleTimeSeconds) {
        this.idleTimeSeconds = idleTimeSeconds;
    }

    /**
     * Durations such as idleTimeSeconds and waitingIgnitionTime are kept as the strings received,
     * so any arithmetic needs the caller to parse them first.
     */
    @Expose
    @SerializedName(value = "waitingIgnitionTime")
    private String waitingIgnitionTime;

    public String getWaitingIgnitionTime() {
        return waitingIgnitionTime;
    }

    public void setWaitingIgnitionTime(String waitingIgnitionTime) {
        this.waitingIgnitionTime = waitingIgnitionTime;
    }

    @Expose
    @SerializedName(value = "fuelRefillAlertStatus")
    private String fuelRefillAlertStatus;

    @Expose
    @SerializedName(value = "fuelTheftAlertStatus")
    private String fuelTheftAlertStatus;

    /**
     * stoppageCounter is also a string, so it holds whatever text the JSON gives rather than a
     * checked count.
     */
    @Expose
    @SerializedName(value = "stoppageCounter")
    private String stoppageCounter;

    public String getFuelRefillAlertStatus() {
        return fuelRefillAlertStatus;
    }

    public void setFuelRefillAlertStatus(String fuelRefillAlertStatus) {
        this.fuelRefillAlertStatus = fuelRefillAlertStatus;
    }

    public String getFuelTheftAlertStatus() {
        return fuelTheftAlertStatus;
    }

    public void setFuelTheftAlertStatus(String fuelTheftAlertStatus) {
        this.fuelTheftAlertStatus = fuelTheftAlertStatus;
    }

    public String getStoppageCounter() {
        return stoppageCounter;
    }

    public void setStoppageCounter(String stoppageCounter) {
        this.stoppageCounter = stoppageCounter;
    }

}
