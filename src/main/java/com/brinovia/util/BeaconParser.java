/*
 * Turns a Bluetooth LE advertisement record into an IBeaconBean. parseBeacon scans a small window
 * of the record for the iBeacon type and length bytes, or for two other 4-byte signatures that
 * yield a placeholder bean. On an iBeacon match it reads UUID, major, minor and measured power at
 * fixed offsets from the match. bytesToHex supplies the UUID text, and calculateDistance
 * separately maps a transmit power and RSSI to a distance estimate.
 */
package com.brinovia.util;

import android.bluetooth.BluetoothDevice;
import com.brinovia.bean.IBeaconBean;

/**
 * 
 * 从广播包解析iBeacon实例
 *
 */
public class BeaconParser {
	
	/**
	 * 默认文本
	 */
	public static final String DEFAULT_TEXT = "";
	/**
	 * 标签默认文本
	 */
	public static final String DEFAULT_LABEL = "";

	/**
	 * 解析iBeacon实例
	 * 
	 * @param device 设备对象
	 * @param bRssi 设备RSSI
	 * @param bScanRecond 广播包
	 * @return 返回解析ibeacon实例
	 */
	public static IBeaconBean parseBeacon(BluetoothDevice device, int bRssi, byte[] bScanRecond) {
		// Candidate offsets run from 2 to 5, and bytes i+2 and i+3 are tested at each, so the
		// iBeacon prefix may start anywhere from index 4 to 7.
		int i = 2;
		boolean beaconFormat;
		while (true) {
			beaconFormat = false;
			// The loop stops once i passes 5, the record is null, or fewer than four bytes remain
			// from i; any of these leaves beaconFormat false, so null is returned.
			if (i <= 5 && bScanRecond != null && i + 3 < bScanRecond.length) {
                // The byte 0x02 followed by 0x15 (21, the length of the rest of the iBeacon
                // payload) marks an iBeacon frame.
                if (((bScanRecond[i + 2] & 0xff) == 0x02) && ((bScanRecond[i + 3] & 0xff) == 0x15)) {
                    beaconFormat = true;
                    break;
                }

                // 其他格式的广播包，返回默认值
                if (
                        ((bScanRecond[i] & 0xff) == 0x2d) && ((bScanRecond[i + 1] & 0xff) == 0x24) && ((bScanRecond[i + 2] & 0xff) == 0xbf) && ((bScanRecond[i + 3] & 0xff) == 0x16)
                        || ((bScanRecond[i] & 0xff) == 0xad) && ((bScanRecond[i + 1] & 0xff) == 0x77) && ((bScanRecond[i + 2] & 0xff) == 0x00) && ((bScanRecond[i + 3] & 0xff) == 0xc6)) {
                    // A record matching either signature gets a zeroed bean with no address or
                    // name set.
                    IBeaconBean beacon = new IBeaconBean();
                    beacon.setMajor(0);
                    beacon.setMinor(0);
                    beacon.setBeaconUuid(DEFAULT_TEXT);
                    beacon.setMeasuredPower(-55);
                    return beacon;
                }
				i++;
				continue;
			}
			break;
		}

		// Measured power sits at index i+24, so a record of length i+25 or less is rejected.
		if (!beaconFormat || bScanRecond.length <= i + 24) {
			return null;
		}

		IBeaconBean iBeacon = new IBeaconBean();
		// These are big-endian 16-bit values, so bytes 0x01 and 0x02 give 1*256+2 = 258.
		iBeacon.setMajor((bScanRecond[i + 20] & 0xff) * 0x100 + (bScanRecond[i + 21] & 0xff));
		iBeacon.setMinor((bScanRecond[i + 22] & 0xff) * 0x100 + (bScanRecond[i + 23] & 0xff));
		// The value is stored as a signed byte, so 0xC5 becomes -59.
		iBeacon.setMeasuredPower(bScanRecond[i + 24]);
		byte[] uuidBytes = new byte[16];
		// The 16 UUID bytes follow the 02 15 prefix directly, at i+4 through i+19.
		System.arraycopy(bScanRecond, i + 4, uuidBytes, 0, 16);
		String hexString = bytesToHex(uuidBytes);
		StringBuilder sb = new StringBuilder();
		// The 32 hex characters are split into 8-4-4-4-12 groups, with DEFAULT_TEXT between the
		// groups.
		sb.append(hexString.substring(0, 8));
		sb.append(DEFAULT_TEXT);
		sb.append(hexString.substring(8, 12));
		sb.append(DEFAULT_TEXT);
		sb.append(hexString.substring(12, 16));
		sb.append(DEFAULT_TEXT);
		sb.append(hexString.substring(16, 20));
		sb.append(DEFAULT_TEXT);
		sb.append(hexString.substring(20, 32));
		iBeacon.setBeaconUuid(sb.toString());
		BrinoviaUtil.parseExtraData(iBeacon, bScanRecond, i + 20, bScanRecond.length - 5);
		if(device != null) {
			iBeacon.setAddress(device.getAddress());
			iBeacon.setName(device.getName());
		}
		
		
		return iBeacon;
	}

	private static String bytesToHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder(DEFAULT_TEXT);
		if (bytes == null || bytes.length <= 0) {
			return null;
		}
		for (int i = 0; i < bytes.length; i++) {
			// Masking gives 0-255 so negative bytes don't print as ffffffxx; a single digit gets a
			// leading 0, so 0x0A becomes "0a".
			int v = bytes[i] & 0xFF;
			String hv = Integer.toHexString(v);
			if (hv.length() < 2) {
				sb.append(0);
			}
			sb.append(hv);
		}
		return sb.toString();
	}

	/**
	 * 获取设备距离
	 *
	 * @param txPower 发射功率
	 * @param rssi 接收到的信号的强度
	 * @return 返回表示距离的double值
	 */
	protected static double calculateDistance(int txPower, double rssi) {

		// An RSSI of 0 is treated as no reading and returns -1.
		if (rssi == 0) {
			return -1.0;
		}

		double ratio = rssi * 1.0 / txPower;

		// For example, rssi -55 and txPower -59 give a ratio of 0.932, which is below 1, so the
		// result is 0.932^10, about 0.49.
		if (ratio < 1.0) {
			return Math.pow(ratio, 10);
		} else {
			return (0.89976 * Math.pow(ratio, 7.7095) + 0.111);
		}

	}

}
