/*
 * Holds what a scan reported for one Bluetooth lock: its address, name, signal strength, capacity,
 * model and three further text values. Each value is a plain getter/setter pair with no checks or
 * conversion.
 */
package com.renteria.btprotocolsdklib;

/**
 * 蓝牙锁设备信息（由扫描广播解析得到）
 */
public class DeviceInfo2 {
    private String address;
    private String name;
    /**
     * The signal strength of the scan result. It stays 0 until set, while every String field stays
     * null until set.
     */
    private int rssi;
    private String capacity;
    private String model;
    /**
     * The mac, rawMac and randomCast fields are independent of each other and of address; setting
     * one never fills in another.
     */
    private String mac;
    private String rawMac;
    private String randomCast;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public String getCapacity() {
        return capacity;
    }

    public void setCapacity(String capacity) {
        this.capacity = capacity;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getRawMac() {
        return rawMac;
    }

    public void setRawMac(String rawMac) {
        this.rawMac = rawMac;
    }

    public String getRandomCast() {
        return randomCast;
    }

    public void setRandomCast(String randomCast) {
        this.randomCast = randomCast;
    }
}
