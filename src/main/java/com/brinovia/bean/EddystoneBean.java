/*
 * Adds fields for an Eddystone-style beacon frame to BaseBeacon: URL, instance, namespace and
 * ephemeral ids, service uuid, tx power and a hex value. beaconType is fixed to "FscEddystone" in
 * the constructor and has no getter. Only setHexValue alters its input; every other setter stores
 * the value as given.
 */
package com.brinovia.bean;

public class EddystoneBean extends BaseBeacon {

    private final String beaconType;

    private String shortName;

    private String url;

    private String instanceId;

    private String serviceUuid;

    private String ephemeralId;

    private String namespaceId;

    public EddystoneBean() {
        this.beaconType = "FscEddystone";
    }

    public void setTxPower(int txPower) {
        this.txPower = txPower;
    }
    /**
     * Field declaration order does not matter to the setter above; the int defaults to 0 until
     * set.
     */
    private int txPower;

    public void setServiceUuid(String serviceUuid) {
        this.serviceUuid = serviceUuid;
    }

    public void setHexValue(String hexValue) {
        // Pads a one-character value to two characters, e.g. "A" becomes "0A"; an empty string or
        // one of two or more characters is stored unchanged, and null throws NullPointerException
        // from the length call.
        if (hexValue.length()==1){
            hexValue= "0" + hexValue;
        }
        this.hexValue = hexValue;
    }

    private String hexValue;

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public String getServiceUuid() {
        return serviceUuid;
    }

    public int getTxPower() {
        return txPower;
    }

    public String getHexValue() {
        return hexValue;
    }

    public String getShortName() {
        return shortName;
    }

    public String getUrl() {
        return url;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public String getEphemeralId() {
        return ephemeralId;
    }

    public String getNamespaceId() {
        return namespaceId;
    }

    public void setEphemeralId(String ephemeralId) {
        this.ephemeralId = ephemeralId;
    }

    public void setNamespaceId(String namespaceId) {
        this.namespaceId = namespaceId;
    }
}
