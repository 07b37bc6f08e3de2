/*
 * Drives SmartLinkService through a BLE connection under Robolectric: connectDevice with a
 * ScanConfig naming a target address starts one LE scan, and scan results are then fed straight
 * into that scan's callback. A result from another address must leave the service idle with no
 * GATT opened. The target's result must set running, end the scan and open exactly one GATT. A
 * simulated successful connection then has to show bleApi connected and running cleared.
 */
package com.brinovia.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Looper;

import com.brinovia.bean.ScanConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class SmartLinkServiceTest {

    @Test
    public void smartLinkScansForTheConfiguredDeviceAndConnectsOnlyToIt() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        SmartLinkService service = Robolectric.setupService(SmartLinkService.class);
        String target = "00:11:22:33:44:88";

        service.connectDevice(new ScanConfig(null, target, null, activity));
        shadowOf(Looper.getMainLooper()).idle();

        ShadowBluetoothLeScanner scanner = shadowOf(adapter.getBluetoothLeScanner());
        assertEquals(1, scanner.getActiveScans().size());
        ScanCallback scan = scanner.getScanCallbacks().iterator().next();
        // Both devices advertise this same record, so only the address decides which result the
        // service takes.
        ScanRecord record = ScanRecord.parseFromBytes(new byte[]{0x02, 0x01, 0x06, 0x05, 0x09, 'D', 'o', 'o', 'r'});

        BluetoothDevice other = adapter.getRemoteDevice("00:11:22:33:44:99");
        scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(other, record, -40, 0));
        // An address other than the configured one is ignored: running stays false and no GATT is
        // opened to it.
        assertFalse(service.running);
        assertTrue(shadowOf(other).getBluetoothGatts().isEmpty());

        BluetoothDevice door = adapter.getRemoteDevice(target);
        // The target's result turns running on, removes the scan callback and opens one GATT to
        // that device.
        scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(door, record, -50, 0));
        assertTrue(service.running);
        assertTrue(scanner.getScanCallbacks().isEmpty());
        assertEquals(1, shadowOf(door).getBluetoothGatts().size());

        // The service is added to the shadow GATT before the connection change, so it is already
        // there if the service discovers services once connected.
        shadowOf(shadowOf(door).getBluetoothGatts().get(0)).addDiscoverableService(
                new BluetoothGattService(UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb"), BluetoothGattService.SERVICE_TYPE_PRIMARY));
        shadowOf(door).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        assertTrue(service.bleApi.isConnected());
        assertFalse(service.running);
        // The test requires stopTime to be at least startTime, so equal times pass.
        assertTrue(service.stopTime >= service.startTime);

        service.onDestroy();
    }
}
