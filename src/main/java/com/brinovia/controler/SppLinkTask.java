/*
 * Runs one connection attempt for FscSppApiImp. It opens an RFCOMM socket to the serial port
 * profile's record and, if it is still the newest attempt, publishes the socket on its owner and
 * reads until the stream ends or fails. Every outcome reaches the owner's listener: either
 * sppConnectFailed, or sppConnected followed by one onDataReceived per read and a single
 * sppDisconnected. The generation taken in the constructor is compared with the owner's counter
 * under the owner's lock, the same lock the constructor used.
 */
package com.brinovia.controler;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import com.brinovia.util.FeasyLog;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * Connects the serial link and then reads from it until it closes, reporting each read.
 */
class SppLinkTask implements Runnable {
    final FscSppApiImp owner;
    final BluetoothDevice device;
    /**
     * Value of owner.linkGeneration right after this task raised it; for example, the third task
     * built gets 3.
     */
    private final int generation;

    SppLinkTask(FscSppApiImp owner, BluetoothDevice device) {
        this.owner = owner;
        this.device = device;
        synchronized (owner) {
            generation = ++owner.linkGeneration;
        }
    }

    @Override
    public void run() {
        BluetoothSocket socket;
        try {
            socket = device.createRfcommSocketToServiceRecord(FscSppApiImp.SPP_UUID);
            // connect blocks this worker thread until the link is up or fails.
            socket.connect();
        } catch (IOException | SecurityException e) {
            FeasyLog.log("FscSPP", "connect failed " + e);
            ApiListener listener = owner.listener;
            if (listener != null) {
                listener.sppConnectFailed(device);
            }
            return;
        }
        boolean current;
        synchronized (owner) {
            // When a later connect has built a newer task, the counter has moved on. For example,
            // this task holds 2 while the counter is 3, so this socket must not replace the newer
            // one.
            current = owner.linkGeneration == generation;
            if (current) {
                owner.socket = socket;
            }
        }
        if (!current) {
            try {
                // The stale socket is closed without any listener call.
                socket.close();
            } catch (IOException e) {
                FeasyLog.log("FscSPP", "close failed " + e);
            }
            return;
        }
        ApiListener listener = owner.listener;
        if (listener != null) {
            listener.sppConnected(device);
        }
        // One buffer is reused for every read, so each report gets its own copy of exactly n
        // bytes.
        byte[] buffer = new byte[1024];
        try {
            InputStream in = socket.getInputStream();
            int n;
            // read blocks until data arrives. A return of -1 at end of stream ends the loop, and a
            // close from disconnect makes it throw.
            while ((n = in.read(buffer)) > 0) {
                byte[] data = Arrays.copyOf(buffer, n);
                // The listener is read again for each chunk, since setCallbacks may swap it while
                // the link runs.
                listener = owner.listener;
                if (listener != null) {
                    // The text form decodes the bytes with the platform's default charset.
                    listener.onDataReceived(data, new String(data), device.getAddress());
                }
            }
        } catch (IOException e) {
            FeasyLog.log("FscSPP", "link closed " + e);
        }
        // Only a task whose socket is still the current one clears it. After a new connect,
        // owner.socket is null or another socket and is left alone.
        if (owner.socket == socket) {
            owner.disconnect();
        }
        listener = owner.listener;
        if (listener != null) {
            listener.sppDisconnected(device);
        }
    }
}
