package com.baidu.location;

/**
 * Stand-in for Baidu location's request options; LocationClient reads the ones that change what
 * it reports.
 */
public class LocationClientOption {

    /** Which sources to use: Device_Sensors is GPS alone, Battery_Saving the network alone. */
    public enum LocationMode {
        Hight_Accuracy, Battery_Saving, Device_Sensors
    }

    LocationMode locationMode = LocationMode.Hight_Accuracy;
    String coorType = "gcj02";
    int scanSpan;
    boolean needAddress;
    boolean openGps;
    boolean locationNotify;
    boolean onceLocation;

    public void setLocationMode(LocationMode mode) {
        locationMode = mode;
    }

    /** Recorded only: the host's coordinates are reported as it gives them. */
    public void setCoorType(String type) {
        coorType = type;
    }

    /** Milliseconds between fixes; below 1000 gives one fix only. */
    public void setScanSpan(int span) {
        scanSpan = span;
    }

    public void setIsNeedAddress(boolean need) {
        needAddress = need;
    }

    public void setOpenGps(boolean open) {
        openGps = open;
    }

    public void setLocationNotify(boolean notify) {
        locationNotify = notify;
    }

    public void setOnceLocation(boolean once) {
        onceLocation = once;
    }

    public void setIsNeedLocationDescribe(boolean need) {
    }

    /**
     * Ignored here, so poiList always stays empty; Baidu's SDK returns nearby points of interest.
     */
    public void setIsNeedLocationPoiList(boolean need) {
    }

    public void setIgnoreKillProcess(boolean ignore) {
    }

    public void SetIgnoreCacheException(boolean ignore) {
    }

    public void setEnableSimulateGps(boolean enable) {
    }
}
