/*
 * Wraps at most one BluetoothGatt at a time; open closes any earlier link before connecting. GATT
 * events come back through a GattEventRouter, which calls whichever callbacks are set. write and
 * setNotification act on the current link and return false when there is none. disconnect ends the
 * link but keeps the object, while close releases it and clears the field, so a later call needs a
 * new connect.
 */
package com.obdavex.app.supercommunity.ble.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.content.Context;

import java.util.UUID;

/**
 * Holds the one GATT link of {@link BleConnector} to a lock and forwards its events to the
 * callbacks set on it.
 */
public class GattManager {
    public static final UUID SERVICE_UUID = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE_UUID = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY_UUID = UUID.fromString("0000fff3-0000-1000-8000-00805f9b34fb");
    public static final UUID IGNORED_UUID = UUID.fromString("0000fff4-0000-1000-8000-00805f9b34fb");
    /** Client characteristic configuration descriptor, written to turn notifications on. */
    static final UUID CCC_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final Context context;
    private BluetoothAdapter adapter;
    BluetoothGatt gatt;
    GattCallbacks.OnConnected onConnected;
    GattCallbacks.OnDisconnected onDisconnected;
    GattCallbacks.OnServicesDiscovered onServicesDiscovered;
    GattCallbacks.OnCharacteristic onCharacteristic;
    GattCallbacks.OnRssiRead onRssiRead;
    private final GattEventRouter router = new GattEventRouter(this);

    public GattManager(Context context) {
        // Keeps the application context when there is one, so the link does not hold on to an
        // activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void init() {
        // Null on a device without Bluetooth; open calls this again if the adapter is still
        // missing.
        adapter = BluetoothAdapter.getDefaultAdapter();
    }

    public void setOnConnectedCallback(GattCallbacks.OnConnected callback) {
        onConnected = callback;
    }

    public void setOnDisconnectedCallback(GattCallbacks.OnDisconnected callback) {
        onDisconnected = callback;
    }

    public void setOnServicesDiscoveredCallback(GattCallbacks.OnServicesDiscovered callback) {
        onServicesDiscovered = callback;
    }

    public void setOnCharacteristicCallback(GattCallbacks.OnCharacteristic callback) {
        onCharacteristic = callback;
    }

    public void setOnRssiReadCallback(GattCallbacks.OnRssiRead callback) {
        onRssiRead = callback;
    }

    /** Connects directly to the device with this address; false when there is no adapter. */
    public boolean connect(String address) {
        return open(address, false);
    }

    /** Connects letting the stack wait for the device to appear (auto connect). */
    public boolean connectInCreateMode(String address) {
        return open(address, true);
    }

    private boolean open(String address, boolean autoConnect) {
        if (adapter == null) {
            init();
        }
        if (adapter == null || address == null) {
            return false;
        }
        // Closes any earlier link first, so only one link is held at a time.
        close();
        // getRemoteDevice throws IllegalArgumentException for a malformed address, and nothing
        // here catches it.
        BluetoothDevice device = adapter.getRemoteDevice(address);
        // TRANSPORT_LE forces a low-energy link on dual-mode devices. autoConnect true lets the
        // stack wait for the device instead of failing fast.
        gatt = device.connectGatt(context, autoConnect, router, BluetoothDevice.TRANSPORT_LE);
        return gatt != null;
    }

    public void discoverServices() {
        if (gatt != null) {
            gatt.discoverServices();
        }
    }

    public boolean write(BluetoothGattCharacteristic characteristic, byte[] data) {
        if (gatt == null || characteristic == null) {
            return false;
        }
        // Sets the value on the characteristic object itself before writing. The return value only
        // says the write was started; its result arrives later in onCharacteristicWrite.
        characteristic.setValue(data);
        return gatt.writeCharacteristic(characteristic);
    }

    public boolean setNotification(BluetoothGattCharacteristic characteristic, boolean enable) {
        if (gatt == null || characteristic == null) {
            return false;
        }
        // Enabling notifications locally does not make the device send them; the CCC descriptor
        // must also be written.
        boolean ok = gatt.setCharacteristicNotification(characteristic, enable);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CCC_UUID);
        if (descriptor != null) {
            descriptor.setValue(enable ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                    : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
            // The &= keeps false if either step fails; the descriptor write's real outcome arrives
            // later in onDescriptorWrite.
            ok &= gatt.writeDescriptor(descriptor);
        }
        return ok;
    }

    public void disconnect() {
        if (gatt != null) {
            gatt.disconnect();
        }
    }

    public void close() {
        if (gatt != null) {
            // Clearing the field turns later write, notify, discover and disconnect calls into
            // no-ops.
            gatt.close();
            gatt = null;
        }
    }
}
