/*
 * Keeps one RFCOMM link to a remote device for the whole process. connect checks the address and
 * closes any current socket through disconnect. It then hands the device to an SppLinkTask on its
 * own thread, which fills socket once it connects and reports to the listener. send and
 * isConnected read socket once into a local, so a concurrent disconnect can make them see null or
 * a closed socket but cannot change the socket midway. linkGeneration is raised under this
 * object's lock by each task's constructor, and only the last connect may publish its socket.
 */
package com.brinovia.controler;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;

import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

/**
 * Classic Bluetooth serial link (RFCOMM, serial port profile) to one device: connects on a worker
 * thread, reads what the device sends and writes what it is given. One instance per process.
 */
public class FscSppApiImp {
    /** The serial port profile's service record. */
    static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb");

    /**
     * Volatile so the unlocked first check in getInstance sees a fully built instance.
     */
    private static volatile FscSppApiImp instance;

    final Context context;
    volatile ApiListener listener;
    volatile BluetoothSocket socket;
    volatile BluetoothDevice device;
    /** Counts link tasks; only the newest may take the socket it connects. Guarded by this. */
    int linkGeneration;

    private FscSppApiImp(Context context) {
        this.context = context;
    }

    public static FscSppApiImp getInstance(Context context) {
        if (instance == null) {
            synchronized (FscSppApiImp.class) {
                if (instance == null) {
                    // The application context is kept when there is one, so the singleton does not
                    // hold an Activity alive. Only the first caller's context is ever used.
                    instance = new FscSppApiImp(context.getApplicationContext() != null ? context.getApplicationContext() : context);
                }
            }
        }
        return instance;
    }

    public void setCallbacks(ApiListener listener) {
        this.listener = listener;
    }

    /** Starts connecting on a worker thread; false when there is no adapter or the address is not valid. */
    public boolean connect(String address) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || address == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            return false;
        }
        // Closing the current socket first ends the old task's read loop, so at most one link
        // stays open. The old task then reports sppDisconnected without clearing the field again.
        disconnect();
        device = adapter.getRemoteDevice(address);
        // The SppLinkTask constructor takes a new generation here, on the caller's thread, before
        // the thread starts. Any task still connecting from an earlier call will then close its
        // socket instead of publishing it.
        new Thread(new SppLinkTask(this, device), "fsc-spp").start();
        return true;
    }

    public boolean isConnected() {
        BluetoothSocket s = socket;
        return s != null && s.isConnected();
    }

    public boolean send(byte[] data) {
        BluetoothSocket s = socket;
        if (s == null || data == null) {
            return false;
        }
        try {
            // The write blocks the calling thread until the stream takes the bytes. An
            // IOException, such as on a closed socket, turns into false.
            OutputStream out = s.getOutputStream();
            out.write(data);
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public void disconnect() {
        BluetoothSocket s = socket;
        // Clearing the field before closing makes send and isConnected fail at once. It also tells
        // the link task that this socket is no longer the current one.
        socket = null;
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }
}
