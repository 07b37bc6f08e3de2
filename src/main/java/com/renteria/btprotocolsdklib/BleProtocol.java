/*
 * Builds and parses the byte packets used to talk to a Bluetooth lock, and hands the cryptographic
 * work to a native BluetoothJni instance that each BleProtocol creates. parseScanResult turns
 * advertising data into a DeviceInfo2. The request builders later need that object's model and
 * randomCast, and the model decides whether the native calls get mode 1 (single-channel) or mode 2
 * (multi-channel). buildSetData stores a settings blob in setData. nextDataPacket then hands it
 * out ten bytes per call and ends with a finish request that clears the state. parseResultCode
 * maps a write response to a numeric result code, and keys arrive as 32-character hex strings that
 * are decoded through HexUtils on each call.
 */
package com.renteria.btprotocolsdklib;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

/**
 * 蓝牙通讯协议类
 */
public class BleProtocol {

    private static final String TAG = "";

    /**
     * Number of ten-byte packets of setData that nextDataPacket has already emitted; reset clears
     * it together with setData.
     */
    private int packetIndex;

    private static final int MASK_BYTE = 0xff;


    /**
     * Settings blob built by buildSetData and sent in slices by nextDataPacket; it is null before
     * that and again after the finish packet.
     */
    private byte[] setData;

    /**
     * Response prefix checked by parseResultCode for request type 1. It is compared after the
     * byte-pair swap, so the device bytes 02 03 match this one.
     */
    private byte[] PREFIX_A = {(byte) 0x03, (byte) 0x02};

    /**
     * Second type-1 prefix; it matches the device bytes 04 03 before the swap.
     */
    private byte[] PREFIX_B = {(byte) 0x03, (byte) 0x04};


    private BluetoothJni bluetoothJni;

    /**
     * Packet state lives in the instance, so interleaving two settings transfers on one instance
     * would mix their packet indexes.
     */
    public BleProtocol() {
        bluetoothJni = new BluetoothJni();
        packetIndex = 0;
    }

    /**
     * 协议版本
     * @return
     */
    public String getSdkVersion(){
        // The native version bytes are written as unsigned decimal numbers with no separator, so
        // {1, 0, 12} gives "1012".
        return "" + HexUtils.joinBytes(bluetoothJni.getVersion(), "", false);
    }

    /**
     * 重置分包状态
     */
    private void reset(){
        // Called at the start of buildSetData and after the finish packet, so a new settings
        // transfer always starts from packet 0.
        packetIndex = 0;
        setData = null;
    }

    /**
     * 单联电子锁型号
     * @param deviceModel 设备型号
     * @return true：单联电子锁  false：非
     */
    public boolean isSingleChannelModel(final String deviceModel) {
        // deviceModel is dereferenced, so a null model throws NullPointerException.
        // buildCertOpenRequest, parseCertResponse and parseResultCode test this list before the
        // multi-channel one.
        return deviceModel.equals(ProtocolStrings.VALUE_A)
                || deviceModel.equals(ProtocolStrings.VALUE_B);
    }

    /**
     * 双联单控电子锁型号
     * @param deviceModel 设备型号
     * @return 返回true，是双联单控电子锁，否则返回false
     */
    public boolean isMultiChannelModel(final String deviceModel) {
        // Models in this list select mode 2 in the native cert calls and the 10013/10014 error
        // codes in parseResultCode.
        return deviceModel.equals(ProtocolStrings.VALUE_C)
                || deviceModel.equals(ProtocolStrings.VALUE_D)
                || deviceModel.equals(ProtocolStrings.VALUE_E)
                || deviceModel.equals(ProtocolStrings.VALUE_F)
                || deviceModel.equals(ProtocolStrings.VALUE_G);
    }

    public boolean isModelThree(final String deviceModel) {
        // VALUE_D also appears in isMultiChannelModel's list.
        return deviceModel.equals(ProtocolStrings.VALUE_D);
    }

    /**
     * 获取型号1
     *
     * @return
     */
    public String getModelName() {
        // Returns the VALUE_A constant, which isSingleChannelModel accepts.
        return ProtocolStrings.VALUE_A;
    }

    /**
     * 解析扫描结果
     * @param btd 蓝牙设备
     * @param rssi 信号强度
     * @param scanRecord 设备广播数据
     * @return 设备信息
     */
    public DeviceInfo2 parseScanResult(@NonNull final BluetoothDevice btd, final int rssi, byte[] scanRecord) {
        DeviceInfo2 deviceInfo = new DeviceInfo2();
        deviceInfo.setAddress(btd.getAddress());
        deviceInfo.setName(btd.getName());
        deviceInfo.setRssi(rssi);
        // Collects the payloads of each 0xFF (manufacturer-specific) advertising field into one
        // buffer and keeps at most the first 22 bytes.
        ByteBuffer buffer = ByteBuffer.allocate(22).order(ByteOrder.LITTLE_ENDIAN);
        ByteBuffer bf = wrapLittleEndian(scanRecord);
        // 只收集类型为0xFF的广播字段数据
        while (bf.remaining() > 2) {
            byte len = bf.get();
            if (len <= 0 || len > bf.remaining()) {
                break;
            }
            byte type = bf.get();
            // From here len counts only the data bytes that follow the type byte.
            len -= 1;
            if(type == (byte) 0xff){
                for (int i = 0; i < len; ++i) {
                    if (buffer.position() < buffer.capacity()) {
                        buffer.put(bf.get());
                    }
                }
                // get() has already consumed the data bytes, so no extra skip is needed.
                len = 0;
            }

            bf.position(bf.position() + len);
        }
        // ffData holds the collected bytes, trimmed to the number actually written.
        byte[] ffData = new byte[buffer.position()];
        buffer.position(0);
        for (int i = 0; i < ffData.length; ++i) {
            ffData[i] = buffer.get();
        }

        // With 22 or more bytes, bytes 20-21 reversed become the model hex (34 12 gives "1234").
        // Bytes 16-19 reversed become capacity as joined decimal values, and bytes 6-15 become the
        // mac hex.
        if (ffData.length >= 22) {
            byte[] macArray = ByteUtils.subBytes(ffData, 10, 6);
            byte[] modelArray = ByteUtils.subBytes(ffData, 4, 16);
            byte[] crcArray = ByteUtils.subBytes(ffData, 2, 20);
            deviceInfo.setCapacity(HexUtils.joinBytes(ByteUtils.reverse(modelArray), "", false));
            deviceInfo.setModel(HexUtils.bytesToHex(ByteUtils.reverse(crcArray)));
            deviceInfo.setMac(HexUtils.bytesToHex(macArray));

        }

        final String model = deviceInfo.getModel();
        Log.d(TAG, "model123--->" + model);
        Log.v(TAG, "specificData.length--->" + ffData.length);
        // A model that is set and is neither VALUE_A nor VALUE_B carries encoded data. Bytes 0-17
        // are decoded natively together with bytes 18-19 and 20-21, and the result supplies model,
        // capacity and mac.
        if (!TextUtils.isEmpty(model) &&
                !model.equals(ProtocolStrings.VALUE_A) &&
                !model.equals(ProtocolStrings.VALUE_B)) {
            byte[] scanData = ByteUtils.subBytes(ffData, 18, 0);
            byte[] modelArray = ByteUtils.subBytes(ffData, 2, 18);
            byte[] crcArray = ByteUtils.subBytes(ffData, 2, 20);
            //解析收到的数据
            final byte[] parsedData = bluetoothJni.parseScanData(scanData, modelArray, crcArray);
            final byte[] macArray = ByteUtils.subBytes(parsedData, 12, 0);
            final byte[] cidArray = ByteUtils.subBytes(parsedData, 2, 12);
            final byte[] capacityArray = ByteUtils.subBytes(parsedData, 4, 14);
            final byte[] mCidArray = ByteUtils.reverse(cidArray);
            final byte[] mCapacityArray = ByteUtils.reverse(capacityArray);

            String cidStr = HexUtils.bytesToHex(mCidArray);
            // Unless the decoded cid is VALUE_A or VALUE_B, mac becomes bytes 6-11 of the 12-byte
            // mac block. Otherwise the whole block is kept as rawMac and the earlier mac stays.
            if (!cidStr.equals(ProtocolStrings.VALUE_A) && !cidStr.equals(ProtocolStrings.VALUE_B)) {
                deviceInfo.setMac(HexUtils.bytesToHex(ByteUtils.subBytes(macArray, 6, 6)));
            } else {
                deviceInfo.setRawMac(HexUtils.bytesToHex(macArray));
            }

            // Bytes 18-19 give a four-character hex randomCast, which is the exact length
            // buildCertOpenRequest requires.
            deviceInfo.setRandomCast(HexUtils.bytesToHex(modelArray));
            deviceInfo.setCapacity(HexUtils.joinBytes(mCapacityArray, "", false));
            deviceInfo.setModel(HexUtils.bytesToHex(mCidArray));

        } else if (ffData.length == 4) {
            // A four-byte payload, handled only when the branch above did not run, holds a
            // reversed cid and oui. For example, 34 12 05 01 gives model "1234" and capacity "15".
            byte[] cidArray = ByteUtils.subBytes(ffData, 2, 0);
            byte[] ouiArray = ByteUtils.subBytes(ffData, 2, 2);
            byte[] mCidArray = ByteUtils.reverse(cidArray);
            byte[] mOuiArray = ByteUtils.reverse(ouiArray);
            deviceInfo.setCapacity(HexUtils.joinBytes(mOuiArray, "", false));
            deviceInfo.setModel(HexUtils.bytesToHex(mCidArray));
        }
        return deviceInfo;
    }


    /**
     * 填充为小端模式的Buffer
     * @param bytes
     * @return 数据为空时返回null
     */
    private ByteBuffer wrapLittleEndian(byte[] bytes) {
        // Returns null for a null or empty array, so the caller gets no buffer to read from.
        if (bytes != null && bytes.length != 0) {
            ByteBuffer bb = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
            bb.position(0);
            return bb;
        }
        return null;
    }

    /**
     * 生成DI数据包
     * @return 返回生成的DI数据
     */
    public byte[] buildDiRequest() {
        return bluetoothJni.makeDiData();
    }

    /**
     * 生成回复数据
     * @param deviceInfo 设备信息
     * @param fff4Value  FFF4返回的数据
     * @return 空数组
     */
    public byte[] buildReplyData(DeviceInfo2 deviceInfo, byte[] fff4Value) {
        // Ignores both arguments and returns an empty array.
        return new byte[0];
    }

    /**
     * @param deviceInfo     蓝牙设备信息
     * @param lockIdentifier 锁号（长度必须为20）
     * @param connectionKey  连接密钥  必须为32个十六进制字符
     * @return 生成的数据
     * @throws Exception
     */
    public byte[] buildCertOpenRequest(@NonNull final DeviceInfo2 deviceInfo, final String lockIdentifier,
                                       final String connectionKey) throws Exception {
        //判断数据合法性
        if (lockIdentifier.length() != 20) {
            throw new Exception("openData length must be 20!");
        } else if (connectionKey.length() != 32) {
            throw new Exception("connectionKey length must be 32!");
        } else if (deviceInfo.getRandomCast() == null
                || deviceInfo.getRandomCast().length() != 4) {
            throw new Exception("randomCast must not be null and length must be 4!");
        }

        byte[] openData;
        try {
            // Each hex string is decoded at two characters per byte: the 20-character lock
            // identifier gives 10 bytes, the 32-character key 16 bytes and the 4-character
            // randomCast 2 bytes. A non-hex character makes HexUtils throw, and the exception is
            // rethrown here with a message.
            openData = HexUtils.hexToBytes(lockIdentifier);
        } catch (Exception e) {
            e.printStackTrace();
            throw new Exception("openData must be hex data!");
        }

        byte[] keyArray;
        try {
            keyArray = HexUtils.hexToBytes(connectionKey);
        } catch (Exception e) {
            e.printStackTrace();
            throw new Exception("connectionKey must be hex data!");
        }

        byte[] randomB;
        try {
            randomB = HexUtils.hexToBytes(deviceInfo.getRandomCast());
        } catch (Exception e) {
            e.printStackTrace();
            throw new Exception("randomB must be hex data!");
        }

        final String model = deviceInfo.getModel();
        // The last argument is 1 for single-channel and 2 for multi-channel models. The single
        // list is tested first, and a model in neither list is rejected.
        if (isSingleChannelModel(model)) {
            return bluetoothJni.makeCertOpenRequest(openData, randomB, keyArray, 1);
        } else if (isMultiChannelModel(model)) {
            return bluetoothJni.makeCertOpenRequest(openData, randomB, keyArray, 2);
        } else {
            throw new Exception("unknown ble device model!");
        }

    }

    /**
     * 解析开锁的返回指令
     * @param deviceInfo 设备信息
     * @param fff3Value 加密数据    （长度18字节）
     * @param connectionKey 连接密钥（十六进制字符）
     * @return
     * @throws Exception
     */
    public byte[] parseCertResponse(DeviceInfo2 deviceInfo, final byte[] fff3Value,
                                    final String connectionKey) throws Exception {
        //判断数据合法性
        if (fff3Value.length != 18) {
            throw new Exception("fff3Value length must be 18!");
        }

        byte[] connectKeyData;
        try {
            // connectionKey is only decoded here, not length-checked; the 18-byte reply is then
            // decoded natively in the mode that the model selects.
            connectKeyData = HexUtils.hexToBytes(connectionKey);
        } catch (Exception e) {
            e.printStackTrace();
            throw new Exception("connectionKey must be hex data!");
        }

        final String model = deviceInfo.getModel();
        if (isSingleChannelModel(model)) {
            return bluetoothJni.parseCertResponseData(fff3Value, connectKeyData, 1);
        } else if (isMultiChannelModel(model)) {
            return bluetoothJni.parseCertResponseData(fff3Value, connectKeyData, 2);
        } else {
            throw new Exception("unknown ble device model!");
        }
    }

    /**
     * 生成进入升级的数据
     * @param connectionKey 连接密钥  *必须为32个十六进制字符*
     * @return 生成的数据
     */
    public byte[] buildIntoUpdateData(final String connectionKey) throws Exception {
        //判断数据合法性
        if (connectionKey.length() != 32) {
            throw new Exception("connectionKey length must be 32!");
        }

        byte[] connectKeyData;
        try {
            connectKeyData = HexUtils.hexToBytes(connectionKey);
        } catch (Exception e) {
            e.printStackTrace();
            throw new Exception("connectionKey must be hex data!");
        }
        return bluetoothJni.makeIntoUpdateData(connectKeyData);
    }

    /**
     * 下次数据包
     * @param connectionKey 连接密钥  *必须为32个十六进制字符*
     * @return 生成的数据包
     */
    public byte[] nextDataPacket(final String connectionKey) throws Exception {
        //判断数据合法性
        if (connectionKey.length() != 32) {
            throw new Exception("connectionKey length must be 32!");
        }

        byte[] connectKeyData;
        try {
            connectKeyData = HexUtils.hexToBytes(connectionKey);
        } catch (Exception e) {
            e.printStackTrace();
            throw new Exception("connectionKey must be hex data!");
        }

        // setData comes from buildSetData; the key is validated before this check.
        if (setData == null || setData.length == 0) {
            throw new Exception("must call method 'makeSetData()' first!");
        }

        byte[] results;
        // more is how far the next ten-byte window runs past the end of setData. For a 25-byte
        // blob, index 0 gives -15 and index 1 gives -5 (full packets at offsets 0 and 10). Index 2
        // gives 5 (a 5-byte packet at offset 20), and index 3 gives 15 (finish).
        final int more = (packetIndex + 1) * 10 - setData.length;
        if (more <= 0) {
            // Offset and length are sent as single bytes, so only the low 8 bits of the offset
            // reach the native call.
            results = bluetoothJni.makeWriteRequest(
                    (byte) (packetIndex * 10),
                    (byte) 10,
                    ByteUtils.subBytes(setData, 10, packetIndex * 10),
                    connectKeyData);
            ++packetIndex;
        } else if (more < 10) {
            results = bluetoothJni.makeWriteRequest((byte) (packetIndex * 10),
                    (byte) (10 - more),
                    ByteUtils.subBytes(setData, 10 - more, packetIndex * 10),
                    connectKeyData);
            ++packetIndex;
        } else {
            // The finish request ends the transfer and reset() clears setData, so a further call
            // throws until buildSetData runs again.
            results = bluetoothJni.makeFinishRequest(connectKeyData);
            reset();
        }
        return results;
    }


    /**
     * 将字符串转为字节并补零或截断为20字节
     */
    private byte[] toBytes20(String s) {
        // The string's bytes are round-tripped through hex and then zero-padded or cut to 20. For
        // example, "AB12" gives 41 42 31 32 followed by 16 zero bytes.
        byte[] data = HexUtils.hexToBytes(HexUtils.asciiToHex(s));
        if (data.length < 20) {
            byte[] bytes = new byte[20 - data.length];
            byte[] r = new byte[20];
            System.arraycopy(data, 0, r, 0, data.length);
            System.arraycopy(bytes, 0, r, data.length, bytes.length);
            return r;
        } else if (data.length == 20) {
            return data;
        } else {
            byte[] bytes = new byte[20];
            System.arraycopy(data, 0, bytes, 0, 20);
            return bytes;
        }
    }

    /**
     * 将字符串转为字节并补零或截断为30字节
     */
    private byte[] toBytes30(String s) {
        // Each char is cut to its low 8 bits, and the result is then zero-padded or cut to 30
        // bytes.
        byte[] serverB = HexUtils.stringToBytes(s);
        Log.v(TAG, "serverB = " + HexUtils.bytesToHex(serverB));
        if (serverB.length < 30) {
            byte[] bytes = new byte[30 - serverB.length];
            byte[] r = new byte[30];
            System.arraycopy(serverB, 0, r, 0, serverB.length);
            System.arraycopy(bytes, 0, r, serverB.length, bytes.length);
            return r;
        } else if (serverB.length == 30) {
            return serverB;
        } else {
            byte[] bytes = new byte[30];
            System.arraycopy(serverB, 0, bytes, 0, 30);
            return bytes;
        }
    }

    /**
     * 生成锁类型的数据
     * @param connectionKey 连接密钥  *必须为32个十六进制字符*
     * @return 生成的数据
     */
    public byte[] buildLockTypeRequest(final String connectionKey) throws Exception {
        //判断数据合法性
        if (connectionKey.length() != 32) {
            throw new Exception("connectionKey length must be 32!");
        }

        byte[] connectKeyData;
        try {
            connectKeyData = HexUtils.hexToBytes(connectionKey);
        } catch (Exception e) {
            e.printStackTrace();
            throw new Exception("connectionKey must be hex data!");
        }
        return bluetoothJni.makeGetLockTypeRequest(connectKeyData);
    }

    /**
     * 生成设置数据
     * @param deviceInfo  设备信息
     * @param setDataDto  锁设置参数
     * @return 设置数据
     */
    public byte[] buildSetData(DeviceInfo2 deviceInfo, SetDataParams setDataDto) {
        // reset() runs first, so nextDataPacket starts at packet 0 and an unsupported channel
        // number leaves setData null.
        reset();
        byte[] lockData = toBytes20(setDataDto.getLockNumber());
        byte[] keyData = buildKeyBlock(setDataDto.getConnectKey(), setDataDto.getActiveTime(), setDataDto.getExpireTime());
        byte[] serverIp = HexUtils.hexToBytes(setDataDto.getServerIp());
        byte[] cellidData = HexUtils.hexToBytes(setDataDto.getCellId());
        // mnc is sent as two little-endian bytes, so 8080 becomes 90 1F. serverIp, cellId and
        // serverPort must already be hex strings.
        byte[] mnc = HexUtils.intToBytes(setDataDto.getMnc(), 2);
        byte[] serverPortData = HexUtils.hexToBytes(setDataDto.getServerPort());
        byte[] myServerPortData;
        byte[] myMnc;
        final int channelNumber = setDataDto.getChannelNumber();
        // channelNumber selects the native layout: 1 is the basic one, 2 adds myMnc and
        // myServerPort, and 3 adds a 30-byte server address and a port. 0 and other values return
        // null.
        switch (channelNumber) {
            case 0:
                break;
            case 1: {
                // Each layout decodes the device mac hex from parseScanResult back into bytes.
                setData = bluetoothJni.makeSetData(lockData, HexUtils.hexToBytes(deviceInfo.getMac()), keyData,
                        serverIp, cellidData, mnc, serverPortData);
                 return setData;
            }
            case 2: {
                myMnc = HexUtils.intToBytes(setDataDto.getMyMnc(), 2);
                myServerPortData = HexUtils.intToBytes(setDataDto.getMyServerPort(), 2);
                setData = bluetoothJni.makeSetData2(lockData, HexUtils.hexToBytes(deviceInfo.getMac()), keyData, serverIp,
                        cellidData, mnc, myMnc, myServerPortData, serverPortData);
                 return setData;
            }
            case 3: {
                byte[] serverB = toBytes30(setDataDto.getServerAddress());
                byte[] portB = HexUtils.intToBytes(setDataDto.getPort(), 2);
                Log.v(TAG, "portB = " + HexUtils.bytesToHex(portB));
                setData = bluetoothJni.makeSetDataWithIpAndPort(lockData, HexUtils.hexToBytes(deviceInfo.getMac()), keyData, serverIp,
                        cellidData, mnc, serverPortData, serverB, portB);
                Log.v(TAG, "new all data = " + HexUtils.bytesToHex(setData));
                return setData;
            }
            default:
                return null;

        }
        return null;
    }

    /**
     * 生成密钥对象
     *
     * @param connectKey
     * @param activeTime
     * @param expireTime
     * @return
     */
    private byte[] buildKeyBlock(String connectKey, int activeTime, int expireTime) {
        // Layout of the 16 bytes: 0-9 hold the first ten key bytes (shorter keys leave zeros), 10
        // holds activeTime and 11 holds expireTime (each cut to its low 8 bits), and 12-15 hold
        // fresh SecureRandom bytes.
        byte[] results = new byte[16];
        byte[] connectKeyData = HexUtils.hexToBytes(connectKey);
        if (connectKeyData.length > 10) {
            System.arraycopy(ByteUtils.subBytes(connectKeyData, 10, 0), 0, results, 0, 10);
        } else if (connectKeyData.length > 0) {
            System.arraycopy(connectKeyData, 0, results, 0, connectKeyData.length);
        }
        byte[] random = ByteUtils.randomBytes(4);
        System.arraycopy(new byte[]{(byte) activeTime}, 0, results, 10, 1);
        System.arraycopy(new byte[]{(byte) expireTime}, 0, results, 11, 1);
        System.arraycopy(random, 0, results, 12, 4);
        return results;
    }

    /**
     * 生成添加黑名单或者删除黑名单数据
     * @param control       控制码（0, 1(0x01), 2(0x02), 136(0x88)）
     * @param dynamicPwd    动态密码
     * @param connectionKey 连接密钥  * 必须为32个十六进制字符*
     * @return 生成的数据
     */
    public byte[] buildBlackListRequest(final int control, final long dynamicPwd, final String connectionKey) throws Exception {
        byte controlCode;
        byte[] pwdArray;
        byte[] keyArray;
        // Only 0, 1, 2 and 136 pass; 136 is sent as the byte 0x88.
        if (control == 0 || control == 1 || control == 2 || control == 136) {
            controlCode = (byte) control;
        } else {
            throw new Exception("flag must be one of them(0,1,2,136)!");
        }

        // The dynamic password becomes eight little-endian bytes; for example, 300 gives 2C 01
        // followed by six zeros.
        pwdArray = HexUtils.longToBytes(dynamicPwd);
        if (connectionKey.length() != 32) {
            throw new Exception("connectionKey length must be 32!");
        }

        try {
            keyArray = HexUtils.hexToBytes(connectionKey);
        } catch (Exception e) {
            e.printStackTrace();
            throw new Exception("connectionKey must be hex data!");
        }
        return bluetoothJni.makeSetBlackListRequest(controlCode, pwdArray, keyArray);
    }


    /**
     * 解析下发的响应数据
     * @param bytes         写数据操作响应的数据
     * @param requestType   写请求的类型  0、1、2、3，其他类型返回-1
     * @param deviceInfo    蓝牙设备的信息
     * @return 返回结果码
     * @throws Exception
     * {@link #isSingleChannelModel(String)}
     * {@link #isMultiChannelModel(String)}
     */
    public int parseResultCode(final byte[] bytes, final int requestType, final DeviceInfo2 deviceInfo) throws Exception {
        // Adjacent bytes are swapped first, so results[2] and results[3] are the device's bytes 3
        // and 2; for example, 00 00 01 00 gives results[3] = 1. The response needs at least 4
        // bytes, and 8 for a successful type-3 reply.
        byte[] results = HexUtils.swapAdjacentBytes(bytes);
        if (requestType == 0) {
            // For type 0 the status byte maps to 0, 10010 or a model-specific code; a model in
            // neither list falls through to -1.
            if (isSingleChannelModel(deviceInfo.getModel())) {
                if (results[3] == 0) {
                    return 0;
                } else if (results[3] == 1) {
                    return 10010;
                } else if (results[3] == 2) {
                    return 10011;
                } else {
                    return 10012;
                }

            } else if (isMultiChannelModel(deviceInfo.getModel())) {
                if (results[3] == 0) {
                    return 0;
                } else if (results[3] == 1) {
                    return 10010;
                } else if (results[3] == 2) {
                    return 10013;
                } else {
                    return 10014;
                }
            }
        } else if (requestType == 1) {
            // Type 1 is decided by the first two swapped bytes; a prefix that matches neither
            // constant falls through to -1.
            final byte[] prefix = ByteUtils.subBytes(results, 2, 0);
            if (Arrays.equals(prefix, PREFIX_A)) {
                if (results[3] == 0) {
                    // Status 0 under PREFIX_A returns 1, while under PREFIX_B it returns 0.
                    return 1;
                } else if (results[3] == 1) {
                    return 10015;
                } else {
                    return 10016;
                }
            } else if (Arrays.equals(prefix, PREFIX_B)) {
                if (results[3] == 0) {
                    return 0;
                } else if (results[3] == 1) {
                    return 10017;
                } else if (results[3] == 2) {
                    return 10018;
                } else if (results[3] == 3) {
                    return 10019;
                } else {
                    return 10020;
                }
            }
        } else if (requestType == 2) {
            // Type 2 returns the status byte itself when it is 0 or 1.
            if (results[3] == 0) {
                return results[3];
            } else if (results[3] == 1) {
                return results[3];
            } else {
                return 10021;
            }
        } else if (requestType == 3) {
            // Type 3 checks results[2] first: 1 gives 10022, and other non-zero values give 10023.
            if (results[2] != 0) {
                if (results[2] == 1) {
                    return 10022;
                } else {
                    return 10023;
                }
            } else {
                if (results[3] == 0) {
                    // With both status bytes zero, swapped bytes 6-7 are read as a big-endian
                    // unsigned value, so 01 2C gives 300; a non-zero results[3] returns 0.
                    byte[] prefix = ByteUtils.subBytes(results, 2, 6);
                    return HexUtils.bytesToInt(prefix);
                }
                return 0;
            }
        }
        // Returns -1 for an unknown requestType or for the unmatched cases above.
        return -1;
    }

}
