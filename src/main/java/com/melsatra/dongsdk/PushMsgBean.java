/*
 * Serializable, mutable holder for one push message: device id, message text, integer state and
 * time as a plain string.
 */
package com.melsatra.dongsdk;

import java.io.Serializable;

public class PushMsgBean implements Serializable {
    private String deviceId;
    private String message;
    private int pushState;
    /**
     * Kept as given; no parsing or format check is done.
     */
    private String pushTime;

    public String getDeviceId() {
        return deviceId;
    }

    public String getMessage() {
        return message;
    }

    public int getPushState() {
        return pushState;
    }

    public String getPushTime() {
        return pushTime;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPushState(int pushState) {
        this.pushState = pushState;
    }

    public void setPushTime(String pushTime) {
        this.pushTime = pushTime;
    }

    @Override
    public String toString() {
        // Fields that were never set print as "null"; pushState prints as 0.
        return "(deviceId:"+this.deviceId+",message:"+this.message+",pushState:"+this.pushState+",pushTime:"+this.pushTime+")";
    }
}
