/*
 * A mutable bundle of settings to be written to a lock. Each field is a plain getter/setter pair
 * without validation, and fields left unset stay 0 or null.
 */
package com.renteria.btprotocolsdklib;

/**
 * 锁设置参数，{@link BleProtocol#buildSetData(DeviceInfo2, SetDataParams)} 按 channelNumber 选用其中的字段
 */
public class SetDataParams {
    private String lockNumber;
    private String connectKey;
    private int activeTime;
    private int expireTime;
    /**
     * The server is described twice, as serverIp and as serverAddress. These are separate fields,
     * and neither setter copies its value into the other.
     */
    private String serverIp;
    private String cellId;
    /**
     * The mnc and myMnc fields are separate ints, so a caller filling only one leaves the other at
     * 0.
     */
    private int mnc;
    /**
     * The port appears three times: as text here, and as the ints myServerPort and port. The
     * setters never convert or copy between these three, so each must be set on its own.
     */
    private String serverPort;
    /**
     * The existing Javadoc says which other fields are used depends on this value. Fields for a
     * channel the protocol does not read can be left unset.
     */
    private int channelNumber;
    private int myMnc;
    private int myServerPort;
    private String serverAddress;
    private int port;

    public String getLockNumber() {
        return lockNumber;
    }

    public void setLockNumber(String lockNumber) {
        this.lockNumber = lockNumber;
    }

    public String getConnectKey() {
        return connectKey;
    }

    public void setConnectKey(String connectKey) {
        this.connectKey = connectKey;
    }

    public int getActiveTime() {
        return activeTime;
    }

    public void setActiveTime(int activeTime) {
        this.activeTime = activeTime;
    }

    public int getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(int expireTime) {
        this.expireTime = expireTime;
    }

    public String getServerIp() {
        return serverIp;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    public String getCellId() {
        return cellId;
    }

    public void setCellId(String cellId) {
        this.cellId = cellId;
    }

    public int getMnc() {
        return mnc;
    }

    public void setMnc(int mnc) {
        this.mnc = mnc;
    }

    public String getServerPort() {
        return serverPort;
    }

    public void setServerPort(String serverPort) {
        this.serverPort = serverPort;
    }

    public int getChannelNumber() {
        return channelNumber;
    }

    public void setChannelNumber(int channelNumber) {
        this.channelNumber = channelNumber;
    }

    public int getMyMnc() {
        return myMnc;
    }

    public void setMyMnc(int myMnc) {
        this.myMnc = myMnc;
    }

    public int getMyServerPort() {
        return myServerPort;
    }

    public void setMyServerPort(int myServerPort) {
        this.myServerPort = myServerPort;
    }

    public String getServerAddress() {
        return serverAddress;
    }

    public void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }
}
