/*
 * Describes one firmware package for a device: where its file lies locally and remotely, which
 * product and hardware it fits, its version, checksum and update flags. Every member is a plain
 * getter or setter with no validation, so any String may be null and both flags stay false until
 * set. The two-argument constructor fills only productId and firmwareVersion, and the no-argument
 * one fills nothing.
 */
package com.brinovia.bean;

import java.io.Serializable;

public class FirmwareInfo implements Serializable {
  /**
   * Local file name and path are stored separately; nothing here derives one from the other or
   * from downloadUrl.
   */
  private String fileName;
  private String filePath;

  /**
   * 固件生产厂家
   **/
  private String manufacturer;

  /**
   * 固件型号
   **/
  private String model;
  /**
   * Address of the target device, kept apart from mac; no member checks that the two agree.
   */
  private String deviceAddress;

  /**
   * 固件升级内容显示Url
   */
  private String imageUrl;

  /**
   * 固件硬件版本
   **/
  private String hardwareVersion;

  /**
   * 固件内部序列号
   */
  private String serialNumber;

  /**
   * 固件MAC地址
   */
  private String mac;

  /**
   * 固件软件大版本号
   **/
  private String firmwareVersion;

  /**
   * 描述
   **/
  private String remark;

  /**
   * 是否强制升级
   **/
  private boolean forceUpdate;

  /**
   * 是否静默升级
   **/
  private boolean silent;

  /**
   * 更新渠道
   */
  private String channel;

  /**
   * MD5校验
   **/
  private String md5;
  /**
   * 模块类型
   */
  private String productId;
  /**
   * 扩展字段
   **/
  private String extra;
  /**
   * Stored as given, with no format check in its setter.
   */
  private String downloadUrl;

  /**
   * forceUpdate and silent are independent flags, so both may be true at once.
   */
  public void setForceUpdate(boolean forceUpdate) {
    this.forceUpdate = forceUpdate;
  }

  public void setSilent(boolean silent) {
    this.silent = silent;
  }

  public String getFileName() {
    return fileName;
  }

  public String getFilePath() {
    return filePath;
  }

  public String getProductId() {
    return productId;
  }

  public String getDeviceAddress() {
    return deviceAddress;
  }

  public String getHardwareVersion() {
    return hardwareVersion;
  }

  public String getMd5() {
    return md5;
  }

  public String getChannel() {
    return channel;
  }

  public String getSerialNumber() {
    return serialNumber;
  }

  public String getMac() {
    return mac;
  }

  public String getRemark() {
    return remark;
  }

  public String getImageUrl() {
    return imageUrl;
  }

  public String getManufacturer() {
    return manufacturer;
  }

  public String getModel() {
    return model;
  }

  public String getExtra() {
    return extra;
  }

  public boolean isForceUpdate() {
    return forceUpdate;
  }

  public boolean isSilent() {
    return silent;
  }

  /**
   * Leaves every String null and both booleans false, so callers fill it field by field through
   * the setters.
   */
  public FirmwareInfo() {

  }

  /**
   * Sets just the product identifier and version string; every other field stays null or false.
   */
  public FirmwareInfo(String productId, String firmwareVersion) {
    this.productId = productId;
    this.firmwareVersion = firmwareVersion;
  }

  /**
   * Returns the stored string unchanged; no version parsing or comparison happens in this class.
   */
  public String getFirmwareVersion() {
    return this.firmwareVersion;
  }

  public String getDownloadUrl() {
    return downloadUrl;
  }

  public void setFileName(String fileName) {
    this.fileName = fileName;
  }

  public void setFilePath(String filePath) {
    this.filePath = filePath;
  }

  public void setProductId(String productId) {
    this.productId = productId;
  }

  public void setDeviceAddress(String deviceAddress) {
    this.deviceAddress = deviceAddress;
  }

  public void setHardwareVersion(String hardwareVersion) {
    this.hardwareVersion = hardwareVersion;
  }

  public void setMd5(String md5) {
    this.md5 = md5;
  }

  public void setChannel(String channel) {
    this.channel = channel;
  }

  public void setSerialNumber(String serialNumber) {
    this.serialNumber = serialNumber;
  }

  public void setMac(String mac) {
    this.mac = mac;
  }

  public void setRemark(String remark) {
    this.remark = remark;
  }

  public void setImageUrl(String imageUrl) {
    this.imageUrl = imageUrl;
  }

  public void setManufacturer(String manufacturer) {
    this.manufacturer = manufacturer;
  }

  public void setModel(String model) {
    this.model = model;
  }

  public void setExtra(String extra) {
    this.extra = extra;
  }

  public void setFirmwareVersion(String firmwareVersion) {
    this.firmwareVersion = firmwareVersion;
  }

  /**
   * Replaces the stored URL without checking it, and null is accepted.
   */
  public void setDownloadUrl(String downloadUrl) {
    this.downloadUrl = downloadUrl;
  }
}
