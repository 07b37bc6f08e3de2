package com.brinovia.controler;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.brinovia.bean.EncryptInfo;
import com.brinovia.bean.ScanConfig;
import com.brinovia.service.AtCommandService;
import com.brinovia.util.BrinoviaUtil;
import com.brinovia.util.ByteFormatter;
import com.brinovia.util.FeasyLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.UUID;

/**
 * The BLE central on Android's Bluetooth API: scans, holds one GATT link, finds the peripheral's
 * write and notify characteristics, writes data in MTU-sized slices and reports what comes back.
 * One instance per process.
 */
public class FscBleCentralApiImp implements BleCentralApi {
    static final String TAG = "FscBLE";
    /** Client characteristic configuration descriptor, written to turn notifications on. */
    static final UUID CCC_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /** How long a connect may take before it is given up (see {@link ConnectTimeoutTask}). */
    static final long CONNECT_TIMEOUT_MS = 10_000;
    /** Write attempts for one slice of the send loop. */
    static final int WRITE_RETRY_PAUSE_MS = 10;

    /**
     * The field is volatile so double-checked locking publishes a fully built instance.
     */
    private static volatile FscBleCentralApiImp instance;
    /** The AT-command run that {@link AtServiceConnection} starts once the service is bound. */
    static WeakReference<AtCommandService> sAtCommandService;
    /**
     * These fields hand the run to AtServiceConnection, because binding finishes later. Each
     * startModify overwrites them.
     */
    static BluetoothDevice sModifyDevice;
    static ArrayList<String> sModifyCommands;
    static AtCommandCallback sModifyListener;

    /**
     * This is the application context when there is one, so the singleton holds no Activity.
     */
    final Context context;
    /**
     * Scan start and stop and the timeouts run on the main thread.
     */
    final Handler sHandler = new Handler(Looper.getMainLooper());
    BluetoothAdapter mBluetoothAdapter;
    BluetoothGatt mConnection;
    BluetoothDevice mBluetoothDevice;
    /**
     * These flags are volatile because GATT callbacks and the send thread read and write them off
     * the main thread.
     */
    volatile boolean mConnected;
    volatile boolean mAuthOK;
    volatile boolean mReady;
    EncryptInfo mEncryptInfo;
    BleCentralCallback mUiCallback;
    /** When set, scan results go to it unparsed instead of to mUiCallback. */
    BleCentralCallback mRawScanCallback;
    final BluetoothAdapter.LeScanCallback mLeScanCallback = new LeScanRelay(this);
    final ScanCallback mScanCallback = new ScanResultCallback(this);
    final BluetoothGattCallback mGattCallback = new BleGattCallback(this);
    /** Payload bytes per write: 20 until the MTU exchange allows more. */
    volatile int mPacketSize = 20;
    volatile boolean mSending;
    volatile boolean mSendComplete;
    int mSendInterval;
    boolean mUseLeScanner = true;
    BluetoothGattCharacteristic mWriteCharacteristic;
    BluetoothGattCharacteristic mNotifyCharacteristic;
    /**
     * Run at most once by runPendingAction.
     */
    Runnable mPendingAction;
    /**
     * One instance is kept so removeCallbacks can cancel a pending timeout.
     */
    final Runnable mSmartLinkTimeout = new SmartLinkTimeoutTask(this);

    private FscBleCentralApiImp(Context context) {
        this.context = context;
    }

    /**
     * Only the first caller's context is kept; later contexts are ignored.
     */
    public static FscBleCentralApiImp getInstance(Context context) {
        if (instance == null) {
            synchronized (FscBleCentralApiImp.class) {
                if (instance == null) {
                    instance = new FscBleCentralApiImp(context.getApplicationContext() != null ? context.getApplicationContext() : context);
                }
            }
        }
        return instance;
    }

    static void log(String msg) {
        FeasyLog.log(TAG, msg);
    }

    /** Asks the link to drop; the close and the report follow from the GATT callback. */
    static void disconnect(BluetoothGatt gatt) {
        if (gatt != null) {
            gatt.disconnect();
        }
    }

    @Override
    public boolean initialize() {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = manager != null ? manager.getAdapter() : BluetoothAdapter.getDefaultAdapter();
        return mBluetoothAdapter != null;
    }

    @Override
    public void setCallback(BleCentralCallback callback) {
        mUiCallback = callback;
    }

    @Override
    public void startScan(ScanConfig config) {
        // The adapter is looked up again on every scan; with no adapter, or Bluetooth off, nothing
        // happens.
        if (!initialize() || !mBluetoothAdapter.isEnabled()) {
            return;
        }
        if (config == null) {
            sHandler.post(new StartScanTask(this));
        } else {
            sHandler.post(new ScanStartTask(this, config));
        }
    }

    /**
     * Scans for the device the config names (by name or address) for at most {@code timeoutMs};
     * the callback hears of each match and connects to it, and hears stopScan when time runs out.
     */
    public void startSmartLink(int timeoutMs, ScanConfig config) {
        // Any earlier timeout is cancelled so it cannot stop this new scan early. A timeoutMs of 0
        // or less scans without a time limit.
        sHandler.removeCallbacks(mSmartLinkTimeout);
        startScan(config);
        if (timeoutMs > 0) {
            sHandler.postDelayed(mSmartLinkTimeout, timeoutMs);
        }
    }

    /**
     * Sends the AT commands one by one to the device linked over BLE, through
     * {@link AtCommandService}; the listener hears each answer.
     */
    public void startModify(BluetoothDevice device, ArrayList<String> commands, AtCommandCallback listener) {
        sModifyDevice = device;
        sModifyCommands = commands;
        sModifyListener = listener;
        // Binding returns before the service exists; AtServiceConnection reads the static fields
        // once it is bound.
        context.bindService(new Intent(context, AtCommandService.class), new AtServiceConnection(), Context.BIND_AUTO_CREATE);
    }

    @Override
    public void stopScan() {
        // The callback hears stopScan even when no scanner was running.
        sHandler.removeCallbacks(mSmartLinkTimeout);
        if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
            // A scan must be stopped with the same API and callback object it was started with;
            // mUseLeScanner chooses which.
            if (Build.VERSION.SDK_INT >= 21 && mUseLeScanner) {
                if (mBluetoothAdapter.getBluetoothLeScanner() != null) {
                    mBluetoothAdapter.getBluetoothLeScanner().stopScan(mScanCallback);
                }
            } else {
                mBluetoothAdapter.stopLeScan(mLeScanCallback);
            }
        }
        if (mUiCallback != null) {
            mUiCallback.stopScan();
        }
    }

    /** Stops the scan and starts it again, so devices already seen are reported anew. */
    void refreshScan() {
        stopScan();
        // The restart is posted, so it runs after the current main-thread work.
        sHandler.post(new RestartScanTask(this));
    }

    @Override
    public boolean connect(String address) {
        if (!initialize() || address == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            return false;
        }
        // Any earlier link is closed first, so only one GATT link exists and its pending send data
        // is dropped.
        close();
        // A new link has to pass encryption again.
        mAuthOK = false;
        mBluetoothDevice = mBluetoothAdapter.getRemoteDevice(address);
        log("connect " + address);
        // From API 23 the LE transport is forced for dual-mode devices. autoConnect false means a
        // direct connect.
        if (Build.VERSION.SDK_INT >= 23) {
            mConnection = mBluetoothDevice.connectGatt(context, false, mGattCallback, BluetoothDevice.TRANSPORT_LE);
        } else {
            mConnection = mBluetoothDevice.connectGatt(context, false, mGattCallback);
        }
        if (mConnection == null) {
            return false;
        }
        // ConnectTimeoutTask gives up on the connect after CONNECT_TIMEOUT_MS, 10 s.
        sHandler.postDelayed(new ConnectTimeoutTask(this), CONNECT_TIMEOUT_MS);
        return true;
    }

    @Override
    public boolean send(byte[] data) {
        // Returns false until service discovery has found a write characteristic.
        if (!mConnected || mConnection == null || mWriteCharacteristic == null || data == null) {
            return false;
        }
        // The flags are set before the thread starts, so disconnect can already stop this send.
        mSending = true;
        mSendComplete = false;
        new Thread(new PacedSendTask(this, data), "fsc-send").start();
        return true;
    }

    @Override
    public boolean isConnected() {
        return mConnected;
    }

    @Override
    public void disconnect() {
        // mSending is cleared first so the send loop stops writing slices.
        mSending = false;
        disconnect(mConnection);
    }

    @Override
    public void close() {
        resetConnectionState();
    }

    /** Closes the GATT link and forgets everything learned about it. */
    void resetConnectionState() {
        if (mConnection != null) {
            mConnection.close();
        }
        mConnection = null;
        mConnected = false;
        mReady = false;
        mSending = false;
        mWriteCharacteristic = null;
        mNotifyCharacteristic = null;
        // A new link starts without an MTU exchange, so the slice size goes back to 20: the
        // default ATT MTU of 23 less its 3-byte header.
        mPacketSize = 20;
        // Slices still queued are dropped so they never reach the next link.
        BrinoviaUtil.sendBuffer.clear();
    }

    /** The link is up: look for the peripheral's services next. */
    void onGattConnected() {
        if (mConnection != null) {
            // The discovery result arrives later through the GATT callback.
            mConnection.discoverServices();
        }
    }

    /**
     * Takes as write characteristic the first one that can be written and as notify characteristic
     * the first that notifies or indicates, preferring a service that has both, and turns the
     * notifications on.
     */
    void initServices() {
        if (mConnection == null) {
            return;
        }
        ArrayList<BluetoothGattService> services = new ArrayList<>(mConnection.getServices());
        if (mUiCallback != null) {
            mUiCallback.servicesFound(mConnection, mBluetoothDevice, services);
        }
        BluetoothGattCharacteristic write = null;
        BluetoothGattCharacteristic notify = null;
        for (BluetoothGattService service : services) {
            BluetoothGattCharacteristic w = null;
            BluetoothGattCharacteristic n = null;
            for (BluetoothGattCharacteristic ch : service.getCharacteristics()) {
                int p = ch.getProperties();
                // Writes with or without a response both count.
                if (w == null && (p & (BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0) {
                    w = ch;
                }
                if (n == null && (p & (BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_INDICATE)) != 0) {
                    n = ch;
                }
                if (mUiCallback != null) {
                    mUiCallback.characteristicForService(mConnection, mBluetoothDevice, service, ch);
                }
            }
            // The first service that has both characteristics wins, and the search stops there.
            if (w != null && n != null) {
                write = w;
                notify = n;
                break;
            }
            // Without such a service, the first write and the first notify characteristic seen are
            // used. They may belong to different services.
            if (write == null) {
                write = w;
            }
            if (notify == null) {
                notify = n;
            }
        }
        mWriteCharacteristic = write;
        mNotifyCharacteristic = notify;
        if (notify != null) {
            // This only turns notifications on locally; the peripheral learns of it from the CCC
            // write below.
            mConnection.setCharacteristicNotification(notify, true);
            BluetoothGattDescriptor descriptor = notify.getDescriptor(CCC_UUID);
            if (descriptor != null) {
                // Indications are used only when the characteristic cannot notify, so notify wins
                // when both are offered.
                boolean indicate = (notify.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) == 0;
                descriptor.setValue(indicate ? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
                        : BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                mConnection.writeDescriptor(descriptor);
            }
        }
    }

    /** Services are known: the link can carry data, so the listener hears of the connection now. */
    void onServicesReady() {
        // Posted, so it runs after blePeripheralConnected below.
        sHandler.post(new MarkReadyTask(this));
        if (mUiCallback != null) {
            mUiCallback.blePeripheralConnected(mConnection, mBluetoothDevice);
        }
    }

    /** Sends the encryption token as the first packet; the peripheral drops the link if it refuses. */
    void startEncryption() {
        if (mEncryptInfo != null && mWriteCharacteristic != null) {
            // mAuthOK only says the token write was queued, not that the peripheral accepted it.
            // The token is encoded in the platform default charset.
            mAuthOK = write(mEncryptInfo.getToken().getBytes());
        }
    }

    void onBeaconAuthFailed(int code, String message) {
        log("auth failed " + code + " " + message);
        mAuthOK = false;
        // The link is dropped from the main thread.
        sHandler.post(new DeviceDisconnectTask(this));
    }

    void runPendingAction() {
        // The action is cleared before it runs, so it runs once and may set a new pending action.
        Runnable action = mPendingAction;
        mPendingAction = null;
        if (action != null) {
            action.run();
        }
    }

    void requestMtu(int mtu) {
        // Below API 21 no MTU exchange is asked for, so slices stay at 20 bytes.
        if (mConnection != null && Build.VERSION.SDK_INT >= 21) {
            mConnection.requestMtu(mtu);
        }
    }

    void onCharacteristicChanged(BluetoothGattCharacteristic characteristic) {
        deliver(characteristic, "notify");
    }

    void onCharacteristicRead(BluetoothGattCharacteristic characteristic) {
        deliver(characteristic, "read");
    }

    private void deliver(BluetoothGattCharacteristic characteristic, String source) {
        byte[] value = characteristic.getValue();
        // A value-less characteristic or a missing callback drops the packet.
        if (value == null || mUiCallback == null) {
            return;
        }
        mUiCallback.packetReceived(mConnection, mBluetoothDevice, characteristic.getService(), characteristic,
                new String(value), ByteFormatter.toHexString(value, value.length), value, source);
    }

    /** Reports send progress; 100 ends a send and an empty slice means it was stopped there. */
    void onSendProgress(int percentage, byte[] data) {
        // 100 or more, such as 101 once the queue drains, or a null slice, ends the send.
        if (percentage >= 100 || data == null) {
            mSending = false;
        }
        if (mUiCallback != null) {
            mUiCallback.sendPacketProgress(mConnection, mBluetoothDevice, mWriteCharacteristic, percentage, data);
        }
    }

    /** Writes one slice to the write characteristic; false when there is no link to write to. */
    boolean write(byte[] data) {
        // Local copies keep a concurrent reset from nulling these between the check and the use.
        BluetoothGatt gatt = mConnection;
        BluetoothGattCharacteristic ch = mWriteCharacteristic;
        if (gatt == null || ch == null) {
            return false;
        }
        ch.setValue(data);
        return gatt.writeCharacteristic(ch);
    }

    /** Writes one slice, trying up to {@code attempts} times while the stack is busy. */
    boolean write(byte[] data, int attempts) {
        // With attempts of 0 or less, nothing is written and false is returned.
        for (int i = 0; i < attempts; i++) {
            if (write(data)) {
                return true;
            }
            try {
                Thread.sleep(WRITE_RETRY_PAUSE_MS);
            } catch (InterruptedException e) {
                // The interrupt flag is restored so the send thread can still see it.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }
}
