/*
 * Robolectric tests that run the BLE central against a shadow GATT peripheral and check three
 * things: connecting and sending data in packet-sized slices, an AT command run through the bound
 * AtCommandService, and BeaconParser output for a beacon record. The link helper connects the
 * central and builds a peripheral with one service holding a notify and a write characteristic.
 * Recorder collects the connection, progress and received-text callbacks. awaitWritten and written
 * read back what the central last wrote to the shadow GATT.
 */
package com.brinovia.controler;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.brinovia.bean.IBeaconBean;
import com.brinovia.service.AtCommandService;
import com.brinovia.util.BeaconParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class FscBleCentralApiImpTest {
    /**
     * These are 16-bit ids fff0, fff1 and fff2 in the Bluetooth base UUID. The connect test
     * asserts that the central picks WRITE as its write characteristic and NOTIFY as its notify
     * one.
     */
    static final UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    static final UUID WRITE = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    static final UUID NOTIFY = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");

    @Test
    public void connectsSendsInPacketSlicesAndHearsTheDevice() throws Exception {
        FscBleCentralApiImp api = FscBleCentralApiImp.getInstance(RuntimeEnvironment.getApplication());
        // initialize must succeed before connect; the Recorder set next receives every callback
        // this test checks.
        assertTrue(api.initialize());
        Recorder device = new Recorder();
        api.setCallback(device);

        BluetoothGattCharacteristic notify = link(api);
        ShadowBluetoothGatt peripheral = shadowOf(api.mConnection);

        assertEquals(1, device.connected);
        assertTrue(api.isConnected());
        assertEquals(WRITE, api.mWriteCharacteristic.getUuid());
        assertEquals(NOTIFY, api.mNotifyCharacteristic.getUuid());

        // The data is two full packets plus a 5-byte tail, so send must split it into three
        // writes. If mPacketSize were 20, the length would be 45.
        int packet = api.mPacketSize;
        byte[] data = new byte[packet * 2 + 5];
        // Each byte holds its own index, so slices that are reordered, lost or repeated change the
        // concatenated bytes. The cast wraps past 127.
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) i;
        }
        assertTrue(api.send(data));
        // Sending completes asynchronously. The loop polls for up to 5 s until a 100 percent
        // report arrives.
        long deadline = System.currentTimeMillis() + 5000;
        while (!device.percents.contains(100) && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }

        // Each report is the cumulative bytes sent times 100 divided by the total, truncated by
        // integer division. With a packet size of 20 and 45 bytes, that is 2000/45 = 44, 4000/45 =
        // 88, then 100.
        assertEquals(List.of(packet * 100 / data.length, packet * 2 * 100 / data.length, 100), device.percents);
        // Recorder appends each reported slice in order, so equality shows that the slices cover
        // the data with no gap and no overlap.
        assertArrayEquals(data, device.sent.toByteArray());

        // A notification is simulated by setting the characteristic's value and calling the GATT
        // callback directly. packetReceived's text is those bytes as a string.
        notify.setValue("BLUE:00".getBytes());
        peripheral.getGattCallback().onCharacteristicChanged(api.mConnection, notify);
        assertEquals(List.of("BLUE:00"), device.texts);
    }

    @Test
    public void aModifyRunSendsTheAtCommandsOneByOneAndHearsEachAnswerOrItsTimeout() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FscBleCentralApiImp api = FscBleCentralApiImp.getInstance(app);
        api.setCallback(new Recorder());
        BluetoothGattCharacteristic notify = link(api);
        // The service's binder is registered for its component, so a bindService call from the
        // central resolves to this instance.
        AtCommandService service = Robolectric.buildService(AtCommandService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AtCommandService.class),
                service.onBind(new Intent()));
        // Each ended command is recorded as "command answer status". completed is a one-element
        // array because the anonymous callback can only write through an effectively final
        // reference.
        List<String> ended = new ArrayList<>();
        boolean[] completed = new boolean[1];

        api.startModify(api.mBluetoothDevice, new ArrayList<>(List.of("AT+NAME=GATE", "AT+PIN")), new AtCommandCallback() {
            @Override
            public void commandEnded(String command, String answer, String status) {
                ended.add(command + " " + answer + " " + status);
            }

            @Override
            public void modifyCompleted() {
                completed[0] = true;
            }
        });
        // Idling the main looper runs the work posted by startModify so that the first command
        // goes out.
        shadowOf(Looper.getMainLooper()).idle();
        // Commands are written with "\r\n" appended. Only the latest write is compared.
        awaitWritten(api, "AT+NAME=GATE\r\n");

        // An "OK" notification answers the first command, which ends with status 1, and the second
        // command is then written.
        notify.setValue("OK".getBytes());
        shadowOf(api.mConnection).getGattCallback().onCharacteristicChanged(api.mConnection, notify);
        awaitWritten(api, "AT+PIN\r\n");
        // AT+PIN gets no answer. Advancing the main looper clock 3 s lets its timeout fire, which
        // ends it with a null answer and status 4 and then completes the run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals(List.of("AT+NAME=GATE OK 1", "AT+PIN null 4"), ended);
        assertTrue(completed[0]);
    }

    @Test
    public void anIBeaconKeepsTheDeviceAddressAndNameInTheirOwnFields() {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        shadowOf(device).setName("GATE");
        // The record is 30 bytes, all zero past the first 9. It starts with a flags structure
        // (length 2, type 1, value 6). Next comes a manufacturer-specific structure (length 0x1a,
        // type 0xff) whose first payload bytes are 0x4c, 0, 2, 0x15. That structure's 1 + 26 bytes
        // end exactly at byte 30.
        byte[] record = new byte[30];
        System.arraycopy(new byte[]{2, 1, 6, 0x1a, (byte) 0xff, 0x4c, 0, 2, 0x15}, 0, record, 0, 9);

        IBeaconBean beacon = BeaconParser.parseBeacon(device, -60, record);

        // Address and name come from the device and must not be mixed into the beacon's parsed
        // fields. The all-zero beacon payload yields null manufacturer data and a null UUID.
        assertEquals("00:11:22:33:44:55", beacon.getAddress());
        assertEquals("GATE", beacon.getName());
        assertNull(beacon.getManufacturerData());
        assertNull(beacon.getUuid());
    }

    /** Connects the central to a peripheral with a notify and a write characteristic; returns the notify one. */
    private static BluetoothGattCharacteristic link(FscBleCentralApiImp api) {
        assertTrue(api.connect("00:11:22:33:44:77"));
        ShadowBluetoothGatt peripheral = shadowOf(api.mConnection);
        // The notify characteristic carries a descriptor under the central's CCC_UUID, which the
        // central writes to turn notifications on.
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(FscBleCentralApiImp.CCC_UUID, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notify);
        service.addCharacteristic(new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        // addDiscoverableService lets service discovery find the service. notifyConnection then
        // reports the link as connected, which fires blePeripheralConnected.
        peripheral.addDiscoverableService(service);
        peripheral.notifyConnection("00:11:22:33:44:77");
        return notify;
    }

    private static void awaitWritten(FscBleCentralApiImp api, String text) throws InterruptedException {
        // The loop polls for up to 5 s. The assertion after it gives a readable failure if the
        // text never appears.
        long deadline = System.currentTimeMillis() + 5000;
        while (!text.equals(written(api)) && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertEquals(text, written(api));
    }

    private static String written(FscBleCentralApiImp api) {
        // Only the most recent write is returned, so earlier commands are no longer visible. The
        // result is null when nothing has been written.
        byte[] bytes = shadowOf(api.mConnection).getLatestWrittenBytes();
        return bytes == null ? null : new String(bytes);
    }

    static class Recorder extends GattDataListener {
        int connected;
        final List<Integer> percents = new ArrayList<>();
        final ByteArrayOutputStream sent = new ByteArrayOutputStream();
        final List<String> texts = new ArrayList<>();

        @Override
        public void blePeripheralConnected(BluetoothGatt gatt, BluetoothDevice device) {
            connected++;
        }

        /**
         * The method is synchronized, so concurrent progress reports append to sent and percents
         * one at a time.
         */
        @Override
        public synchronized void sendPacketProgress(BluetoothGatt gatt, BluetoothDevice device,
                                                    BluetoothGattCharacteristic characteristic, int percentage, byte[] sendData) {
            // A report may carry no data. Only non-null slices are added to the concatenated
            // bytes.
            if (sendData != null) {
                sent.write(sendData, 0, sendData.length);
            }
            percents.add(percentage);
        }

        @Override
        public void packetReceived(BluetoothGatt gatt, BluetoothDevice device, BluetoothGattService service,
                                   BluetoothGattCharacteristic characteristic, String text, String hexText, byte[] rawData,
                                   String extra) {
            texts.add(text);
        }
    }
}
