/*
 * Serializable value holder for one Bluetooth device seen or used by the library: its name, MAC
 * address, advertisement data strings, uuid, a free-text description and five connection flags.
 * Fields are read and written only through their getters and setters, and nothing here ties one
 * field to another, so each flag keeps whatever value was last set. Subclasses add their own frame
 * fields on top. The class also carries shared public constants: string type labels, a version
 * string, an empty string, a timeout and an integer type id.
 */
package com.brinovia.bean;

import java.io.Serializable;

public class BaseBeacon implements Serializable {


    /**
     * Plain stored flags that default to false; this class never changes them except through their
     * setters.
     */
    private boolean autoConnect;
    private boolean bonded;
    private boolean reconnect;
    private boolean connected;
    private boolean notifyEnabled;

    /**
     * 蓝牙名称
     */
    private String name;

    /**
     * 蓝牙mac地址
     */
    private String address;
    // 蓝牙广播数据
    private String serviceData;
    private String manufacturerData;
    // 设备uuid
    private String uuid;
    /**
     * Defaults to an empty string rather than null, so getDescription returns "" until something
     * else is set.
     */
    private String description = "";

    public String getDescription() {
        return description;
    }

    public void setReconnect(boolean reconnect) {
        this.reconnect = reconnect;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Writes the same field as setName, so whichever of the two is called last decides both
     * getName and getDisplayName.
     */
    public void setDisplayName(String displayName) {
        this.name = displayName;
    }

    public boolean isConnected() {
        return connected;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Returns the name field, the same value getName returns.
     */
    public String getDisplayName() {
        return name;
    }

    public boolean isReconnect() {
        return reconnect;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setManufacturerData(String manufacturerData) {
        this.manufacturerData = manufacturerData;
    }

    public String getManufacturerData() {
        return manufacturerData;
    }

    public void setServiceData(String serviceData) {
        this.serviceData = serviceData;
    }

    public String getServiceData() {
        return serviceData;
    }

    public boolean isAutoConnect() {
        return autoConnect;
    }

    public boolean isNotifyEnabled() {
        return notifyEnabled;
    }

    public void setBonded(boolean bonded) {
        this.bonded = bonded;
    }

    public boolean isBonded() {
        return bonded;
    }

    public void setAutoConnect(boolean autoConnect) {
        this.autoConnect = autoConnect;
    }

    public void setNotifyEnabled(boolean notifyEnabled) {
        this.notifyEnabled = notifyEnabled;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    /**
     * Shared constants, reachable without an instance; the TYPE_ strings are labels and TYPE_ID is
     * a separate integer.
     */
    public static final String VERSION = "2";
    public static final String EMPTY = "";
    public static final int TIMEOUT_SECONDS = 10;

    public final static String TYPE_URL = "URL";
    public final static String TYPE_UID = "UID";
    public final static String TYPE_IBEACON = "iBeacon";
    public final static String TYPE_ALTBEACON = "AltBeacon";
    public final static String TYPE_BEACON = "Beacon";
    public final static String TYPE_UNIVERSAL = "Universal";
    public final static int TYPE_ID = 2;
}
