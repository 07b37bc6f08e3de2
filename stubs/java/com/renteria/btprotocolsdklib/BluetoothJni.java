package com.renteria.btprotocolsdklib;

/**
 * Stand-in for the lock maker's native protocol library (a JNI .so that cannot load on the JVM).
 * It packs each request as one command byte followed by its fields, masked with the connection
 * key by XOR, and unmasks responses the same way; a door played by a test answers in this form.
 */
public class BluetoothJni {
    static final byte CMD_DI = 0x01;
    static final byte CMD_CERT_OPEN = 0x02;
    static final byte CMD_INTO_UPDATE = 0x03;
    static final byte CMD_WRITE = 0x04;
    static final byte CMD_FINISH = 0x05;
    static final byte CMD_LOCK_TYPE = 0x06;
    static final byte CMD_SET_DATA = 0x07;
    static final byte CMD_BLACK_LIST = 0x08;

    public byte[] getVersion() {
        return new byte[]{1, 0};
    }

    public byte[] parseScanData(byte[] scanData, byte[] random, byte[] crc) {
        byte[] out = new byte[18];
        System.arraycopy(scanData, 0, out, 0, Math.min(scanData.length, out.length));
        return mask(out, crc);
    }

    public byte[] makeDiData() {
        return new byte[]{CMD_DI};
    }

    public byte[] makeCertOpenRequest(byte[] openData, byte[] random, byte[] key, int channels) {
        return packet(CMD_CERT_OPEN, key, new byte[]{(byte) channels}, random, openData);
    }

    public byte[] parseCertResponseData(byte[] value, byte[] key, int channels) {
        return mask(value, key);
    }

    public byte[] makeIntoUpdateData(byte[] key) {
        return packet(CMD_INTO_UPDATE, key);
    }

    public byte[] makeWriteRequest(byte offset, byte length, byte[] data, byte[] key) {
        return packet(CMD_WRITE, key, new byte[]{offset, length}, data);
    }

    public byte[] makeFinishRequest(byte[] key) {
        return packet(CMD_FINISH, key);
    }

    public byte[] makeGetLockTypeRequest(byte[] key) {
        return packet(CMD_LOCK_TYPE, key);
    }

    public byte[] makeSetData(byte[] lock, byte[] mac, byte[] key, byte[] serverIp, byte[] cellId, byte[] mnc,
                              byte[] serverPort) {
        return join(lock, mac, key, serverIp, cellId, mnc, serverPort);
    }

    public byte[] makeSetData2(byte[] lock, byte[] mac, byte[] key, byte[] serverIp, byte[] cellId, byte[] mnc,
                               byte[] myMnc, byte[] myServerPort, byte[] serverPort) {
        return join(lock, mac, key, serverIp, cellId, mnc, myMnc, myServerPort, serverPort);
    }

    public byte[] makeSetDataWithIpAndPort(byte[] lock, byte[] mac, byte[] key, byte[] serverIp, byte[] cellId,
                                           byte[] mnc, byte[] serverPort, byte[] server, byte[] port) {
        return join(lock, mac, key, serverIp, cellId, mnc, serverPort, server, port);
    }

    public byte[] makeSetBlackListRequest(byte control, byte[] pwd, byte[] key) {
        return packet(CMD_BLACK_LIST, key, new byte[]{control}, pwd);
    }

    private static byte[] packet(byte cmd, byte[] key, byte[]... fields) {
        byte[] body = mask(join(fields), key);
        byte[] out = new byte[body.length + 1];
        out[0] = cmd;
        System.arraycopy(body, 0, out, 1, body.length);
        return out;
    }

    private static byte[] join(byte[]... parts) {
        int n = 0;
        for (byte[] p : parts) {
            n += p == null ? 0 : p.length;
        }
        byte[] out = new byte[n];
        int at = 0;
        for (byte[] p : parts) {
            if (p != null) {
                System.arraycopy(p, 0, out, at, p.length);
                at += p.length;
            }
        }
        return out;
    }

    private static byte[] mask(byte[] data, byte[] key) {
        byte[] out = data.clone();
        if (key != null && key.length > 0) {
            for (int i = 0; i < out.length; i++) {
                out[i] ^= key[i % key.length];
            }
        }
        return out;
    }
}
