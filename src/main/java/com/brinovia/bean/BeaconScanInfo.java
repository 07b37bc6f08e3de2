/*
 * Holds one beacon's scan result on top of what BaseBeacon provides: signal strength, a pin
 * string, and a second address and name. setAddress2 and getAddress2 read and write the address4
 * field, and no member checks its input.
 */
package com.brinovia.bean;

public class BeaconScanInfo extends BaseBeacon {
    private int rssi;
    private String pin;
    private String address4;
    private String name2;

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setAddress2(String address) {
        this.address4 = address;
    }

    public void setName2(String name) {
        this.name2 = name;
    }

    public int getRssi() {
        return rssi;
    }

    public String getPin() {
        return pin;
    }

    public String getAddress2() {
        return address4;
    }

    public String getName2() {
        return name2;
    }
}
