/*
 * Holds the options for one scan: device name, device address, service uuid and the calling
 * Activity. It is immutable once built. The nested builder turns an empty string into null for the
 * three strings, so an empty text field means the option is not set; ScanStartTask adds a name or
 * address filter only when that value is non-null. Calling the constructor directly skips that
 * conversion and keeps "" as it is.
 */
package com.brinovia.bean;

import android.app.Activity;

public class ScanConfig {

    private final String deviceName;
    private final String deviceAddress;
    private final String serviceUuid;
    private final Activity activity;

    public ScanConfig(String deviceName, String deviceAddress, String serviceUuid, Activity activity) {
        this.deviceName = deviceName;
        this.deviceAddress = deviceAddress;
        this.serviceUuid = serviceUuid;
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getServiceUuid() {
        return serviceUuid;
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public String getDeviceName() {
        return deviceName;
    }

    /**
     * Each setter returns the builder so calls can be chained; build can be called with nothing
     * set, and then all four values are null.
     */
    public static final class ScanConfigBuilder {

        private String deviceName;
        private String deviceAddress;
        private String serviceUuid;
        private Activity activity;

        public ScanConfigBuilder() {
        }

        public ScanConfigBuilder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public ScanConfigBuilder setDeviceAddress(String deviceAddress) {
            // An empty address becomes null so that no address filter is made; null passes through
            // as null.
            this.deviceAddress = "".equals(deviceAddress) ? null : deviceAddress;
            return this;
        }

        public ScanConfigBuilder setDeviceName(String deviceName) {
            this.deviceName = "".equals(deviceName) ? null : deviceName;
            return this;
        }

        public ScanConfigBuilder setServiceUuid(String serviceUuid) {
            this.serviceUuid = "".equals(serviceUuid) ? null : serviceUuid;
            return this;
        }

        public ScanConfig build() {
            return new ScanConfig(deviceName, deviceAddress, serviceUuid, activity);
        }
    }
}
