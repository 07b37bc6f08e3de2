package com.brinovia.bean;

public class EncryptInfo {

  static {
    // Loads the native library that backs gen and createRandom before either native method is
    // called.
    System.loadLibrary("brinovia");
  }

  private String token = "";
  private String secret = "";
  private String type = "";

  /**
   * Expects at least two elements; a shorter array throws ArrayIndexOutOfBoundsException.
   */
  private EncryptInfo(String[] data, String type) {
    this.token = data[0];
    this.secret = data[1];
    this.type = type;
  }

  /**
   * 生成新的加密数据
   *
   * @param key    加密密钥
   * @param secret 配置密码
   * @param type   当前使用蓝牙协议类型
   **/
  public static EncryptInfo generate(String key, String secret, String type) {
    // Fallback used when gen throws, so a failure gives single-space token and secret rather than
    // an exception.
    String[] data = {" ", " ", " "};
    try {
      data = EncryptInfo.gen(key, secret);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return new EncryptInfo(data, type);
  }

  public static native EncryptInfo createRandom(String appKey);

  private static native String[] gen(String key, String secret) throws Exception;

  public String getToken() {
    return this.token;
  }

  public String getSecret() {
    // The secret is stored as given and upper-cased on every read.
    return this.secret.toUpperCase();
  }

  public boolean isBeacon() {
    // Type comparison is case-sensitive, so "beacon" matches neither isBeacon nor isUniversal.
    return this.type != null && this.type.equals("Beacon");
  }

  public boolean isUniversal() {
    return this.type != null && this.type.equals("Universal");
  }

  public String getType() {
    return this.type;
  }

  /** Beacons take the token as soon as their services are discovered. */
  public boolean isEncryptAfterDiscovery() {
    return isBeacon();
  }

  /** Universal modules take it once the MTU exchange is done. */
  public boolean isEncryptAfterMtu() {
    return isUniversal();
  }
}
