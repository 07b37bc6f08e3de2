/*
 * Exercises BleProtocol and HexUtils without a device. The tests cover parsing a scan record into
 * DeviceInfo2, mapping reply bytes to result codes by request type, and the input checks of
 * buildCertOpenRequest. They also cover the hex and byte-order helpers, checked with exact inputs
 * and outputs.
 */
package com.renteria.btprotocolsdklib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BleProtocolTest {

    @Test
    public void shortManufacturerDataGivesModelAndCapacityInReverseByteOrder() {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        // The record follows the BLE advertising layout of length, type, data: a 2-byte flags
        // entry, then a 5-byte entry of type 0xff (manufacturer data) holding 34 12 78 56, then
        // zero padding.
        byte[] record = {0x02, 0x01, 0x06, 0x05, (byte) 0xff, 0x34, 0x12, 0x78, 0x56, 0x00, 0x00};

        DeviceInfo2 info = new BleProtocol().parseScanResult(device, -60, record);

        assertEquals("00:11:22:33:44:55", info.getAddress());
        assertEquals(-60, info.getRssi());
        // The model is the first manufacturer pair reversed and written as hex: 34 12 becomes
        // "1234".
        assertEquals("1234", info.getModel());
        // 0x56 then 0x78, in decimal: every digit is kept.
        assertEquals("86120", info.getCapacity());
        // This short record carries no MAC, so the MAC stays null.
        assertNull(info.getMac());
    }

    @Test
    public void resultCodesFollowTheRequestType() throws Exception {
        BleProtocol protocol = new BleProtocol();
        DeviceInfo2 info = new DeviceInfo2();
        // Replies come with adjacent bytes swapped; byte 2 of the wire is the status of a lock type read.
        assertEquals(1, protocol.parseResultCode(new byte[]{0, 0, 1, 0}, 2, info));
        assertEquals(10021, protocol.parseResultCode(new byte[]{0, 0, 5, 0}, 2, info));
        // A black list reply with no error carries the device's value in bytes 6-7.
        assertEquals(0x1234, protocol.parseResultCode(new byte[]{0, 0, 0, 0, 0, 0, 0x34, 0x12}, 3, info));
        assertEquals(10022, protocol.parseResultCode(new byte[]{0, 0, 0, 1, 0, 0, 0, 0}, 3, info));
        assertEquals(10023, protocol.parseResultCode(new byte[]{0, 0, 0, 2, 0, 0, 0, 0}, 3, info));
        // A request type with no mapping, here 9, gives -1.
        assertEquals(-1, protocol.parseResultCode(new byte[]{0, 0, 0, 0}, 9, info));
    }

    @Test
    public void openRequestRejectsBadLockNumberKeyAndRandom() {
        BleProtocol protocol = new BleProtocol();
        DeviceInfo2 info = new DeviceInfo2();
        // Gives the device a 4-character random value, so only the argument under test fails.
        info.setRandomCast("A1B2");
        String key = "00112233445566778899AABBCCDDEEFF";
        // Each call breaks one input and expects that input's exact message. Here a 10-character
        // lock number is rejected because 20 are required.
        expectFailure(protocol, info, "0123456789", key, "openData length must be 20!");
        expectFailure(protocol, info, "01234567890123456789", "0011", "connectionKey length must be 32!");
        info.setRandomCast(null);
        // With the lock number and the 32-character key both valid, a null random value alone
        // triggers the error.
        expectFailure(protocol, info, "01234567890123456789", key, "randomCast must not be null and length must be 4!");
    }

    @Test
    public void hexWithLettersBecomesBytes() {
        // Hex digits are read case-insensitively: "AB" and "cd" both parse to bytes.
        assertArrayEquals(new byte[]{0x12, (byte) 0xAB, (byte) 0xcd}, HexUtils.hexToBytes("12ABcd"));
    }

    @Test
    public void byteOrderHelpersTakeEveryLengthAndValue() {
        // intToBytes writes the value low byte first: 0x12345678 becomes 78 56 34 12.
        assertArrayEquals(new byte[]{0x78, 0x56, 0x34, 0x12}, HexUtils.intToBytes(0x12345678, 4));
        // An unpaired last byte stays where it is.
        assertArrayEquals(new byte[]{2, 1, 3}, HexUtils.swapAdjacentBytes(new byte[]{1, 2, 3}));
        // With the true flag the bytes are read low byte first, so the high byte 0x80 sets the
        // sign bit. The expected int is negative, and all 32 bits must be kept.
        assertEquals(0x80000001, HexUtils.bytesToIntOrdered(new byte[]{1, 0, 0, (byte) 0x80}, true));
    }

    /**
     * fail() throws an AssertionError, which is not an Exception, so the catch below cannot hide a
     * call that was wrongly accepted. Any Exception type passes, but its message must match
     * exactly.
     */
    private static void expectFailure(BleProtocol protocol, DeviceInfo2 info, String lock, String key, String message) {
        try {
            protocol.buildCertOpenRequest(info, lock, key);
            fail("accepted " + lock + " / " + key);
        } catch (Exception e) {
            assertEquals(message, e.getMessage());
        }
    }
}
