/*
 * Holds the device readings that MainHttpApi.abnormalDeviceReport sends as a JSON body. Each
 * SerializedName matches its field name, so renaming a Java field keeps the JSON key unchanged.
 * The two sensor readings are primitive doubles that default to 0.0 and so always have a value.
 * The emulator and stillness fields are boxed Integers that stay null until set; with default Gson
 * settings a null field is left out of the JSON, while an unset double is written as 0.0.
 */
package com.obveto.android1.app.entity;

import com.google.gson.annotations.SerializedName;

/**
 * <p> Description: 可疑设备信息 </p>
 */
public class AbnormalDevice {

    @SerializedName("agent")
    private String agent;

    @SerializedName("distanceSensor")
    private double distanceSensor;

    /**
     * Boxed, so null can stand for not set, separately from an explicit 0.
     */
    @SerializedName("emulator")
    private Integer emulator;

    @SerializedName("lightSensor")
    private double lightSensor;

    @SerializedName("model")
    private String model;

    @SerializedName("network")
    private String network;

    @SerializedName("osVersion")
    private String osVersion;

    @SerializedName("sensorType")
    private String sensorType;

    /**
     * Boxed like emulator: null until setStillness is called.
     */
    @SerializedName("stillness")
    private Integer stillness;

    public String getAgent() {
        return agent;
    }

    public double getDistanceSensor() {
        return distanceSensor;
    }

    public Integer getEmulator() {
        return emulator;
    }

    public double getLightSensor() {
        return lightSensor;
    }

    public String getModel() {
        return model;
    }

    public String getNetwork() {
        return network;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getSensorType() {
        return sensorType;
    }

    public Integer getStillness() {
        return stillness;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    public void setDistanceSensor(double distanceSensor) {
        this.distanceSensor = distanceSensor;
    }

    public void setEmulator(Integer emulator) {
        this.emulator = emulator;
    }

    public void setLightSensor(double lightSensor) {
        this.lightSensor = lightSensor;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setSensorType(String sensorType) {
        this.sensorType = sensorType;
    }

    public void setStillness(Integer stillness) {
        this.stillness = stillness;
    }
}
