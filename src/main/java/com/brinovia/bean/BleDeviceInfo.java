/*
 * Carries what the app knows about one Bluetooth device: its address, names, signal strength, bond
 * state and free-form labels, plus beacon payloads. The BluetoothDevice constructor copies
 * address, name and bond state from the platform object, while the address-only one leaves the
 * rest unset. Three payload setters keep at most one of bleInfo, ibeaconInfo and beaconInfo
 * non-null, so the last non-null one set wins. universalInfo sits outside that rule and is never
 * cleared by them.
 */
package com.brinovia.bean;

import android.bluetooth.BluetoothDevice;

import java.io.Serializable;

public class BleDeviceInfo implements Serializable {
  private String address;
  private String alias;
  private String displayName;
  private String name;
  private String uuid;
  /**
   * Boxed so it stays null when built from an address only; the device constructor autoboxes its
   * int argument into it.
   */
  private Integer rssi;
  /**
   * bleInfo holds an IBeaconBean and ibeaconInfo an EddystoneBean; together with beaconInfo, each
   * of their setters clears the other two.
   */
  private IBeaconBean bleInfo = null;
  private EddystoneBean ibeaconInfo = null;
  private BaseBeacon universalInfo = null;
  private BeaconScanInfo beaconInfo = null;
  private String serial;
  private String category;
  private String status;
  private String mode;
  private String remark;
  private String rawData;
  /**
   * Copied from BluetoothDevice.getBondState() in the device constructor; stays 0 with the
   * address-only constructor until setBondState is called.
   */
  private int bondState;
  public static String TYPE_SPP = "SPP";
  public static String TYPE_BLE = "BLE";
  /**
   * Advertising data structure type codes from the Bluetooth assigned numbers, as each trailing
   * comment names them.
   */
  public static final int TYPE_FLAGS = 0x01; // Flags
  public static final int TYPE_UUID16_INCOMPLETE = 0x02; // UUID 16 not fully found
  public static final int TYPE_UUID128_INCOMPLETE = 0x06; // UUID 128 not fully found
  public static final int TYPE_NAME_COMPLETE = 0x09; // Name complete
  public static final int TYPE_TX_POWER = 0x0a; // Tx-power
  public static final int TYPE_SERVICE_DATA = 0x16; // Service data
  public static final int TYPE_MANUFACTURER_DATA = 0xff; // Manufacturer specific data

  /**
   * Address-only form: name, rssi and every payload stay null, and bondState stays 0 until set.
   */
  public BleDeviceInfo(String address){
    this.address = address;
  }



  public String getAddress() {
    return address;
  }

  public String getAlias() {
    return alias;
  }

  public BeaconScanInfo getBeaconInfo(){
        return beaconInfo;
  }

  public void setRawData(String raw){
        this.rawData = raw;
  }

  public void setMode(String mode){
        this.mode = mode;
  }

  public BaseBeacon getUniversalInfo(){
        return universalInfo;
  }

  public String getRawData(){
        return rawData;
  }

  public String getMode(){
        return mode;
  }

  public String getStatus() {
    return status;
  }

  public String getUuid() {
    return uuid;
  }

  public String getRemark() {
    return remark;
  }

  public Integer getRssi() {
    return rssi;
  }

  public String getCategory() {
    return category;
  }

  public String getSerial() {
    return serial;
  }


  public EddystoneBean getIbeaconInfo() {
    return ibeaconInfo;
  }

  public IBeaconBean getBleInfo() {
    return bleInfo;
  }

  public String getName() {
    return name;
  }

  public void setAddress(String address) {
    this.address = address;
  }

  public void setAlias(String alias) {
    this.alias = alias;
  }

  public void setDisplayName(String displayName) {
    this.displayName = displayName;
  }
  public int getBondState() {
    return bondState;
  }

  public String getDisplayName() {
    return this.displayName;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public void setUuid(String uuid) {
    this.uuid = uuid;
  }

  public void setRemark(String remark) {
    this.remark = remark;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setCategory(String category) {
    this.category = category;
  }

  public void setSerial(String serial) {
    this.serial = serial;
  }

  public void setRssi(Integer rssi) {
    this.rssi = rssi;
  }

  /**
   * A null argument is ignored, so this can never clear the payloads; a non-null one replaces
   * whichever of the three was held before.
   */
  public void setBleInfo(IBeaconBean bleInfo) {
    if (bleInfo != null) {
      this.bleInfo = bleInfo;
      this.ibeaconInfo = null;
          this.beaconInfo = null;
    }
  }
  /**
   * The device's name may come back null when the platform has none for it, so getName can return
   * null here too.
   */
  public BleDeviceInfo(BluetoothDevice bluetoothDevice, int rssi, String remark) {
    this.address = bluetoothDevice.getAddress();
    this.name = bluetoothDevice.getName();
    this.rssi = rssi;
    this.remark = remark;
    this.bondState = bluetoothDevice.getBondState();
  }

  /**
   * Same exclusive rule as setBleInfo: non-null wins and clears bleInfo and beaconInfo, null
   * changes nothing.
   */
  public void setIbeaconInfo(EddystoneBean ibeaconInfo) {
    if (ibeaconInfo != null) {
      this.ibeaconInfo = ibeaconInfo;
      this.bleInfo = null;
          this.beaconInfo = null;
    }
  }

  /**
   * Unlike the other three payload setters, this accepts null and leaves bleInfo, ibeaconInfo and
   * beaconInfo untouched.
   */
  public void setUniversalInfo(BaseBeacon universalInfo) {
        this.universalInfo = universalInfo;
  }

  /**
   * Non-null clears the other two payloads; null leaves all three as they were.
   */
  public void setBeaconInfo(BeaconScanInfo beaconInfo) {
    if (beaconInfo != null) {
      this.beaconInfo = beaconInfo;
      this.bleInfo = null;
      this.ibeaconInfo = null;
    }
  }

  public void setBondState(int bondState) {
    this.bondState = bondState;
  }
}
