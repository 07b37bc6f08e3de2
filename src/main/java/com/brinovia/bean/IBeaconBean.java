/*
 * Adds iBeacon identity fields to BaseBeacon: major, minor, beacon uuid and measured power. All
 * are stored as given with no range checks. beaconType is fixed to "FscIbeacon" at construction
 * and has no getter.
 */
package com.brinovia.bean;

public class IBeaconBean extends BaseBeacon {

    private final String beaconType;

    private int major;
    private int minor;
    private String beaconUuid;
    private int measuredPower;

    public IBeaconBean() {
        this.beaconType = "FscIbeacon";
    }
    public void setMajor(int major) {
        this.major = major;
    }

    public void setMinor(int minor) {
        this.minor = minor;
    }

    public void setMeasuredPower(int measuredPower) {
        this.measuredPower = measuredPower;
    }

    public void setBeaconUuid(String beaconUuid) {
        this.beaconUuid = beaconUuid;
    }

    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
    }

    public String getBeaconUuid() {
        return beaconUuid;
    }

    public int getMeasuredPower() {
        return measuredPower;
    }
}
