package com.brinovia.service;

import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.brinovia.controler.AtCommandCallback;
import com.brinovia.controler.FscBleCentralApiImp;
import com.brinovia.controler.FscSppApiImp;
import com.brinovia.util.FeasyLog;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Bound service that changes a linked module's parameters with AT commands: it sends the commands
 * one at a time over the BLE or the serial link, and each ends with the device's answer or, after
 * {@link #COMMAND_TIMEOUT_MS}, without one ({@link CommandEndTask}).
 */
public class AtCommandService extends Service {
    static final String TAG = "commandService";
    static final long COMMAND_TIMEOUT_MS = 3000;
    /**
     * Static, so others can see whether a run's service is bound; unbinding clears it.
     */
    public static volatile boolean serviceBound;

    final List<String> commandList = new ArrayList<>();
    int commandIndex;
    private final IBinder binder = new AtLocalBinder();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One instance is kept so removeCallbacks cancels the pending timeout.
     */
    private final Runnable commandTimeout = new CommandEndTask(this);
    private boolean ble;
    private AtCommandCallback listener;

    public class AtLocalBinder extends Binder {
        public AtCommandService getService() {
            return AtCommandService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        serviceBound = false;
        // The pending timeout is cancelled so no command ends after unbinding.
        handler.removeCallbacks(commandTimeout);
        listener = null;
        return super.onUnbind(intent);
    }

    /**
     * Starts a run on the link already made to the device: over BLE when ble is true, else over the
     * serial link. The link's callbacks are taken over for the run.
     */
    public synchronized void startModify(BluetoothDevice device, boolean ble, List<String> commands, AtCommandCallback listener) {
        FeasyLog.log(TAG, "startModify " + (device == null ? null : device.getAddress()));
        this.ble = ble;
        this.listener = listener;
        // A timeout left over from an earlier run is cancelled.
        handler.removeCallbacks(commandTimeout);
        commandList.clear();
        // Null or empty commands complete at once with modifyCompleted.
        if (commands != null) {
            commandList.addAll(commands);
        }
        commandIndex = 0;
        if (ble) {
            // Replaces the callback the app had set on that link.
            FscBleCentralApiImp.getInstance(this).setCallback(new AtGattCallback(this));
        } else {
            FscSppApiImp.getInstance(this).setCallbacks(new AtDataListener(this));
        }
        sendCurrentCommand();
    }

    /** An answer from the device ends the command it was waiting for. */
    synchronized void handleReceivedData(byte[] data, String text, BluetoothDevice device) {
        // Data arriving after the last command has ended is ignored.
        if (commandIndex >= commandList.size()) {
            return;
        }
        handler.removeCallbacks(commandTimeout);
        // The given text is preferred. Null data gives an empty answer.
        String answer = text != null ? text : data == null ? "" : new String(data, StandardCharsets.UTF_8);
        // Any data ends the current command with status "1", whatever it says.
        commandEnd(commandList.get(commandIndex), answer, "1");
    }

    /** Reports the command's end and sends the next one, or reports the run complete. */
    synchronized void commandEnd(String command, String answer, String status) {
        FeasyLog.log(TAG, "commandEnd " + command + " " + status + " " + answer);
        if (listener != null) {
            listener.commandEnded(command, answer, status);
        }
        // The run moves on after a timeout as well as after an answer.
        commandIndex++;
        sendCurrentCommand();
    }

    /**
     * Only called with the lock held, from startModify and commandEnd.
     */
    private void sendCurrentCommand() {
        if (commandIndex >= commandList.size()) {
            if (listener != null) {
                listener.modifyCompleted();
            }
            return;
        }
        // Each command is sent in UTF-8 and ended with CR LF.
        byte[] bytes = (commandList.get(commandIndex) + "\r\n").getBytes(StandardCharsets.UTF_8);
        if (ble) {
            // The send result is not checked; a send that fails ends by timeout with status "4".
            FscBleCentralApiImp.getInstance(this).send(bytes);
        } else {
            FscSppApiImp.getInstance(this).send(bytes);
        }
        // An answer cancels this timeout; otherwise CommandEndTask ends the command after 3 s.
        handler.postDelayed(commandTimeout, COMMAND_TIMEOUT_MS);
    }
}
