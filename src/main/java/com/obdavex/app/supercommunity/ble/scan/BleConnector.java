/*
 * Runs one Bluetooth LE request/response exchange at a time for a DeviceInfo2, as a singleton
 * wrapping a GattManager. A start method stores the request, requestType, callback and parameters,
 * connects, and posts that operation's timeout on the main handler. The GATT listeners then chain:
 * connecting starts RSSI polling and service discovery, discovery enables notifications and writes
 * the command BleProtocol builds for requestType, and each notification is decoded and judged by
 * handleResponse. Operations end in postNextStep or reportError, which disconnect, call the stored
 * callback, clear busy and cancel the timeout, while state tells the reconnect logic whether to
 * retry.
 */
package com.obdavex.app.supercommunity.ble.scan;

import android.Manifest;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.renteria.btprotocolsdklib.BleProtocol;
import com.renteria.btprotocolsdklib.DeviceInfo2;
import com.renteria.btprotocolsdklib.HexUtils;
import com.renteria.btprotocolsdklib.SetDataParams;

import java.util.List;
import java.util.UUID;

/**
 * The request, callbacks and parameters are instance fields shared by all six operation kinds, so
 * only one operation can be in flight at a time; the busy flag enforces that.
 */
@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
public class BleConnector {

    private final Context context;
    /**
     * Set when discoverCharacteristics finds the write characteristic; sendPreparedData reuses it
     * to write follow-up packets from handleResponse.
     */
    private BluetoothGattCharacteristic writeCharacteristic;
    /**
     * Only used by buildCertOpenRequest, so it matters only for connect (requestType 0).
     */
    private String deviceId;//连接

    /**
     * Passed to the protocol builders and to parseCertResponse; every start method except
     * startHeartbeat overwrites it, so a heartbeat keeps the value left by the previous operation.
     */
    private String password;

    /**
     * One listener field per operation kind; requestType picks the one that postNextStep and
     * reportError call, and both set it to null after calling, so a late timeout or reply finds
     * nothing to call.
     */
    BleCallbacks.ConnectCallback connectCallback;

    BleCallbacks.ReadCallback readCallback;

    BleCallbacks.WriteCallback writeCallback;

    BleCallbacks.SequenceWriteCallback notifyCallback;

    BleCallbacks.HeartbeatCallback heartbeatCallback;

    BleCallbacks.SecureReadCallback secureReadCallback;

    /**
     * Only used by a read (requestType 1), where buildSetData receives it.
     */
    private SetDataParams key;

    private final static String TAG = "p";

    /**
     * Outcomes, timeouts, reconnect delays and RSSI polls are all posted here, so they run on the
     * main thread in posting order.
     */
    final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 区分具体的哪个操作（连接、读、写）
     * 0：连接 1：读 2：写 3：消息监听 4：上报心跳 5：高级单步读
     */
    int requestType = 0;

    /**
     * Set by setRequest; supplies the address for every connect and reconnect and the model that
     * computeErrorCode checks.
     */
    DeviceInfo2 request;

    /**
     * 0：操作完成 1：连接中（断开后重连） 2：已结束
     */
    int state = 0;

    /**
     * 重连次数
     */
    int retryCount = 0;

    /**
     * 序列值
     */
    int sequence = 0;

    /**
     * 时间戳参数
     */
    private long timestamp = 0;

    /**
     * 返回上报的状态码
     */
    int statusCode = 0;

    /**
     * 返回上报的子状态码
     */
    int subState = 0;

    /**
     * 标识：已连接，持续读取rssi
     */
    boolean rssiReady = false;

    /**
     * Set whenever a command or packet is handed to gattManager.write; computeErrorCode uses it to
     * tell a timeout before the write from one after it.
     */
    private boolean dataWritten = false;

    /**
     * Set in startOperationWithMode and cleared by postNextStep or reportError only after the
     * callback has returned, so a start call made from inside a callback is refused by setRequest.
     */
    boolean busy = false;

    private boolean servicesDiscovered = false;

    /**
     * Created once in the constructor; every connect, write, notification setup, disconnect and
     * close goes through it.
     */
    final GattManager gattManager;

    /**
     * Reset to 1 before each operation and overwritten by every RSSI reading; the connect report
     * prints whatever value it holds when the operation ends.
     */
    int rssi = 1;

    /**
     * Holding either of these is enough for hasLocationPermission.
     */
    private final String[] locationPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    /**
     * 计算错误码
     *
     * @return
     */
    final int computeErrorCode() {
        // The timeout code depends on how far the operation got: 10029 if not connected (rssiReady
        // is also cleared on disconnect). For a single- or multi-channel model, it is 10027 after
        // a write and 10028 before one, and any other connected model gives 10033. Example: a
        // single-channel device that connected but timed out before its write characteristic was
        // found gives 10028. This reads request.getModel, so request must already be set.
        if (!rssiReady)
            return 10029;

        if (protocol.isSingleChannelModel(request.getModel())
                || protocol.isMultiChannelModel(request.getModel())) {
            if (dataWritten)
                return 10027;

            return 10028;
        }
        return 10033;
    }

    /**
     * 获取手机型号
     * @return
     */
    public static String getModel() {
        return android.os.Build.MODEL;
    }

    /**
     * 获取系统版本
     * @return
     */
    public static String getSystemVersion() {
        return "Android " + android.os.Build.VERSION.RELEASE;
    }

    /**
     * Returns true if either the network or the GPS provider is on; a missing LocationManager or
     * any exception from the provider query yields false.
     */
    private boolean isLocationEnabled(final Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            try {
                boolean networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

                return  networkEnabled || gpsEnabled;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    /**
     * Returns true as soon as one of the two location permissions is granted.
     */
    private boolean hasLocationPermission(final Context context) {
        for (String permission : locationPermissions) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * 在主线程断开连接并回调当前操作成功
     */
    private void postNextStep() {
        // The work is posted, so it runs after the current GATT callback returns. state is set to
        // 0 first so that a pending reconnect in DisconnectCallback finds state other than 1 and
        // closes instead of reconnecting.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                state = 0;
                if (gattManager != null)
                    gattManager.disconnect();

                // Each case cancels the timeout that its start method posted: read and secure read
                // both use secureTimeoutTask, write uses sendTimeoutTask, sequence write uses
                // writeTimeoutTask, and heartbeat uses readTimeoutTask.
                switch (requestType) {
                    case 1:
                        if (readCallback != null) {
                            readCallback.onComplete();
                            busy = false;
                            readCallback = null;
                        }
                        mainHandler.removeCallbacks(secureTimeoutTask);
                        break;
                    case 2:
                        if (writeCallback != null) {
                            // subState was set by handleResponse to 0 or 1 from the device's
                            // reply.
                            writeCallback.onSuccess2(subState);
                            busy = false;
                            writeCallback = null;
                        }
                        mainHandler.removeCallbacks(sendTimeoutTask);
                        break;
                    case 3:
                        if (notifyCallback != null) {
                            // sequence is the value the caller passed to startSequenceWrite;
                            // statusCode is the code handleResponse accepted for it.
                            notifyCallback.onProgress(sequence, statusCode);
                            busy = false;
                            notifyCallback = null;
                        }
                        mainHandler.removeCallbacks(writeTimeoutTask);
                        break;
                    case 4:
                        if (heartbeatCallback != null) {
                            heartbeatCallback.onComplete();
                            busy = false;
                            heartbeatCallback = null;
                        }
                        mainHandler.removeCallbacks(readTimeoutTask);
                        break;
                    case 5:
                        if (secureReadCallback != null) {
                            secureReadCallback.onComplete();
                            busy = false;
                            secureReadCallback = null;
                        }
                        mainHandler.removeCallbacks(secureTimeoutTask);
                        break;
                    case 0:
                        if (connectCallback != null) {
                            connectCallback.onSuccess();
                            busy = false;
                            // Sent after onSuccess, so the listener gets the environment line with
                            // the last RSSI reading on success as well as on error.
                            connectCallback.onData(String.format("手机型号：%s，系统版本：%s，RSSI：%s", BleConnector.getModel(), BleConnector.getSystemVersion(), rssi));
                            connectCallback = null;
                        }
                        mainHandler.removeCallbacks(connectTimeoutTask);
                }
            }
        });
    }

    /**
     * 各操作的超时任务
     */
    final Runnable connectTimeoutTask = new Runnable() {
        public void run() {
            // Each operation kind has its own timeout object, so removeCallbacks in postNextStep
            // and reportError cancels only the one that was posted. When it fires, reportError
            // disconnects with state 2, so no reconnect follows.
            reportError(computeErrorCode());
        }
    };

    final Runnable notifyTimeoutTask = new NotifyTimeoutTask(this);

    final Runnable readTimeoutTask = new Runnable() {
        public void run() {
            reportError(computeErrorCode());
        }
    };

    final Runnable writeTimeoutTask = new Runnable() {
        public void run() {
            reportError(computeErrorCode());
        }
    };

    final Runnable sendTimeoutTask = new Runnable() {
        public void run() {
            reportError(computeErrorCode());
        }
    };

    final Runnable secureTimeoutTask = new Runnable() {
        public void run() {
            reportError(computeErrorCode());
        }
    };

    /**
     * Gives each operation up to three reconnects. retryCount is reset by setRequest, and state
     * decides whether the delayed attempt still runs.
     */
    class DisconnectCallback implements GattCallbacks.OnDisconnected {
        private DisconnectCallback() {
        }

        @Override
        public void onDisconnected(BluetoothGatt gatt, int status, int newState) {
            rssiReady = false;
            // Example: the first drop sees retryCount 0 and reconnects, making it 1, and the third
            // drop makes it 3; a fourth drop only closes, leaving the timeout to report the
            // failure.
            if (retryCount < 3) {
                gattManager.close();
                mainHandler.postDelayed(new Runnable() {
                    public void run() {
                        // state is checked when the 500 ms delay ends, not at the moment of the
                        // drop, so a result, an error or finish() during the wait cancels the
                        // reconnect.
                        if (state == 1) {
                            gattManager.connect(request.getAddress());
                            retryCount++;
                        } else {
                            if (gattManager != null)
                                gattManager.close();
                        }
                    }
                }, 500);
            } else {
                if (gattManager != null)
                    gattManager.close();
            }
        }
    }

    /**
     * Polls RSSI every 100 ms by re-requesting a read after each result. The loop stops once
     * rssiReady is false, either after a disconnect or when a new operation resets it.
     */
    class RssiReadCallback implements GattCallbacks.OnRssiRead {
        private RssiReadCallback() {
        }

        @Override
        public void onRssiRead(final BluetoothGatt gatt, int mRssi, int status) {
            rssi = mRssi;
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (rssiReady)
                        gatt.readRemoteRssi();
                }
            }, 100);
        }
    }

    /**
     * Marks the link as connected, starts the RSSI polling loop, and asks for service discovery;
     * ServicesDiscoveredCallback continues from there.
     */
    private class ConnectedCallback implements GattCallbacks.OnConnected {

        @Override
        public void onConnected(BluetoothGatt gatt, int status, int newState) {
            rssiReady = true;
            gatt.readRemoteRssi();
            if (gattManager != null)
                gattManager.discoverServices();
        }
    }

    /**
     * 直接写入
     *
     * @param characteristic 待写入特征值
     */
    private void writeCommand(final BluetoothGattCharacteristic characteristic) {
        // Builds the command for requestType and writes it. A build exception is swallowed and
        // treated like empty output, giving that type's error code from 10004 to 10009. Types 0, 2
        // and 3 then wait for a notification, type 1 goes through sendPreparedData, and types 4
        // and 5 finish right after the write without waiting for a reply.
        writeCharacteristic = characteristic;
        byte[] data = null;
        switch (requestType) {
            case 0:
                try {
                    data = protocol.buildCertOpenRequest(request, deviceId, password);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (data != null && data.length > 0) {
                    gattManager.write(writeCharacteristic, data);
                    dataWritten = true;
                } else {
                    reportError(10004);
                }
                break;
            case 1:
                try {
                    // The result of buildSetData only decides whether to continue; the bytes
                    // actually written are whatever nextDataPacket returns in sendPreparedData.
                    data = protocol.buildSetData(request, key);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (data != null && data.length > 0) {
                    sendPreparedData();
                } else {
                    reportError(10005);
                }
                break;
            case 2:
                try {
                    data = protocol.buildLockTypeRequest(password);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (data != null && data.length > 0) {
                    gattManager.write(writeCharacteristic, data);
                    dataWritten = true;
                } else {
                    reportError(10006);
                }
                break;
            case 3:
                try {
                    data = protocol.buildBlackListRequest(sequence, timestamp, password);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (data != null && data.length > 0) {
                    gattManager.write(writeCharacteristic, data);
                    dataWritten = true;
                } else {
                    reportError(10007);
                }
                break;
            case 4:
                data = protocol.buildDiRequest();
                if (data != null && data.length > 0) {
                    Log.v(TAG, "di di data: " + HexUtils.bytesToHex(data));
                    gattManager.write(writeCharacteristic, data);
                    dataWritten = true;
                    // A heartbeat expects no reply: completion is posted right after the write,
                    // and that runnable disconnects.
                    postNextStep();
                } else {
                    reportError(10008);
                }
                break;
            case 5:
                try {
                    data = protocol.buildIntoUpdateData(password);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (data != null && data.length > 0) {
                    Log.v(TAG, "into data: " + HexUtils.bytesToHex(data));
                    gattManager.write(writeCharacteristic, data);
                    dataWritten = true;
                    postNextStep();
                } else {
                    reportError(10009);
                }
                break;
        }
    }

    /**
     * 发送事先生成的内容
     */
    private void sendPreparedData() {
        // First called from writeCommand, then again from handleResponse each time a read reply
        // decodes to 1, so packets go out one per acknowledgement until the device answers 0. A
        // failing or empty packet ends the read with 10005.
        byte[] data = null;
        try {
            data = protocol.nextDataPacket(password);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (data != null && data.length > 0) {
            gattManager.write(writeCharacteristic, data);
            dataWritten = true;
        } else {
            reportError(10005);
        }
    }

    /**
     * Each notification is decoded with the current request and password before handleResponse
     * sees it. An empty notification gives 10003, and a decode exception or empty result gives
     * 10002.
     */
    private void handleNotification(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        byte[] data = null;
        byte[] value2 = characteristic.getValue();
        if (value2 != null && value2.length > 0) {
            try {
                data = protocol.parseCertResponse(request, value2, password);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (data != null && data.length > 0) {
                handleResponse(data);
            } else {
                reportError(10002);
            }
        } else {
            reportError(10003);
        }
    }

    /**
     * 执行下一步
     *
     * @param data
     */
    private void handleResponse(byte[] data) {
        // -2 is kept when parseResultCode throws; for requestType 0 to 2 that value then takes the
        // error branch and is reported as the error code.
        int err = -2;
        try {
            err = protocol.parseResultCode(data, requestType, request);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // requestType 4 and 5 have no case, so replies for them are ignored; those operations
        // already finished in writeCommand.
        switch (requestType) {
            case 0:
                if (err == 0)
                    postNextStep();
                else
                    reportError(err);
                break;
            // For a read, 1 means the device wants the next packet, 0 finishes the read, and any
            // other code is reported as the error.
            case 1:
                if (err == 0)
                    postNextStep();
                else if (err == 1)
                    sendPreparedData();
                else
                    reportError(err);
                break;
            case 2:
                // For a write, both 0 and 1 count as success; the value reaches onSuccess2 through
                // subState.
                if (err == 0) {
                    subState = 0;
                    postNextStep();
                } else if (err == 1) {
                    subState = 1;
                    postNextStep();
                } else {
                    reportError(err);
                }
                break;
            case 3:
                // The first entry (sequence 0) accepts any code below 9000 as a status, so err 3
                // gives onProgress(0, 3) and err 9001 gives onError(9001). Later sequences succeed
                // only on 0, which gives onProgress(sequence, 0).
                if (sequence == 0) {
                    if (err < 9000) {
                        statusCode = err;
                        postNextStep();
                    } else {
                        reportError(err);
                    }
                } else {
                    if (err == 0) {
                        statusCode = 0;
                        postNextStep();
                    } else {
                        reportError(err);
                    }
                }
                break;
        }
    }

    /**
     * A null service returns silently, leaving the timeout to report. The write characteristic is
     * switched to write-without-response and gets the command at once, while the notify
     * characteristic gets notifications enabled; the two happen in the order the service lists
     * them.
     */
    private void discoverCharacteristics(BluetoothGattService gattService) {
        if (gattService == null)
            return;

        List<BluetoothGattCharacteristic> characteristics = gattService.getCharacteristics();
        for (BluetoothGattCharacteristic characteristic : characteristics) {
            UUID uuid = characteristic.getUuid();
            if (uuid.equals(GattManager.IGNORED_UUID)) {
                continue;
            } else if (uuid.equals(GattManager.WRITE_UUID)) {
                characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                writeCommand(characteristic);
            } else if (uuid.equals(GattManager.NOTIFY_UUID)) {
                gattManager.setNotification(characteristic, true);
            }
        }
    }

    /**
     * Utilities for BLE transmission.
     */
    private final BleProtocol protocol;

    /**
     * The GATT listeners are registered once, and this instance is reused for every later
     * operation. The Context kept here is the one passed to the first getInstance call.
     */
    private BleConnector(Context context) {
        this.context = context;
        this.gattManager = new GattManager(context);
        this.gattManager.init();
        this.gattManager.setOnConnectedCallback(new ConnectedCallback());
        this.gattManager.setOnDisconnectedCallback(new DisconnectCallback());
        this.gattManager.setOnServicesDiscoveredCallback(new ServicesDiscoveredCallback());
        this.gattManager.setOnCharacteristicCallback(new GattCharacteristicCallback());
        this.gattManager.setOnRssiReadCallback(new RssiReadCallback());
        protocol = new BleProtocol();
    }

    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile BleConnector instance = null;

    /**
     * Later calls return the existing instance and ignore their context argument.
     */
    public static BleConnector getInstance(Context context) {
        if (instance == null) {
            synchronized (BleConnector.class) {
                if (instance == null)
                    instance = new BleConnector(context);
            }
        }
        return instance;
    }

    /**
     * 设置请求参数
     *
     * @param params 请求参数
     * @return false while an operation is running: the call is then dropped before it changes the
     * request, the callback or the parameters of the running operation
     */
    private boolean setRequest(DeviceInfo2 params) {
        if (busy) {//是否正忙
            Log.d(TAG, "当前设备正忙");
            return false;
        }
        // state 1 lets DisconnectCallback reconnect, and resetting retryCount gives the new
        // operation its own three reconnects.
        request = params;
        retryCount = 0;
        state = 1;//初始状态为连接状态
        return true;
    }

    /**
     * 启动操作
     *
     * @param task    待执行任务
     * @param timeout 超时参数
     */
    private void startOperation(Runnable task, long timeout) {
        startOperationWithMode(task, false, timeout);
    }

    /**
     * On API 23 and above, a missing location permission or disabled location service fails the
     * operation through reportError (10031 or 10032) before busy is set. The caller has already
     * stored requestType and the callback, so that listener receives the code. Otherwise the
     * per-operation flags are reset, the link is opened, and the timeout is posted.
     */
    private void startOperationWithMode(Runnable task, boolean createMode, long timeout) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!hasLocationPermission(context)) {
                Log.e(TAG, "未获取定位权限！");
                reportError(10031);//未获取位置权限
                return;
            }

            if (!isLocationEnabled(context)) {
                Log.e(TAG, "手机未打开定位服务！");
                reportError(10032);//手机未打开定位服务
                return;
            }
        }

        busy = true;
        rssiReady = false;
        dataWritten = false;
        servicesDiscovered = false;
        rssi = 1;
        // Only startRead and startSecureRead pass true here.
        if (createMode) {
            gattManager.connectInCreateMode(request.getAddress());
        } else {
            gattManager.connect(request.getAddress());
        }
        mainHandler.postDelayed(task, timeout);
    }

    /**
     * 断开并报错
     *
     * @param errCode 错误码
     */
    void reportError(final int errCode) {
        // Posted to the main thread; state 2 stops DisconnectCallback from reconnecting. It can be
        // reached from timeouts, build failures and reply errors. Once the first call clears the
        // callback, later calls for the same operation only disconnect and remove the timeout.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                state = 2;
                if (gattManager != null) {
                    gattManager.disconnect();
                }
                switch (requestType) {
                    case 0:
                        if (connectCallback != null) {
                            connectCallback.onError(errCode);
                            busy = false;
                            connectCallback.onData(String.format("手机型号：%s，系统版本：%s，RSSI：%s", BleConnector.getModel(), BleConnector.getSystemVersion(), rssi));
                            connectCallback = null;
                        }
                        mainHandler.removeCallbacks(connectTimeoutTask);
                        break;
                    case 1:
                        if (readCallback != null) {
                            readCallback.onError(errCode);
                            busy = false;
                            readCallback = null;
                        }
                        mainHandler.removeCallbacks(secureTimeoutTask);
                        break;
                    case 2:
                        if (writeCallback != null) {
                            writeCallback.onError(errCode);
                            busy = false;
                            writeCallback = null;
                        }
                        mainHandler.removeCallbacks(sendTimeoutTask);
                        break;
                    case 3:
                        if (notifyCallback != null) {
                            notifyCallback.onError(errCode);
                            busy = false;
                            notifyCallback = null;
                        }
                        mainHandler.removeCallbacks(writeTimeoutTask);
                        break;
                    case 4:
                        if (heartbeatCallback != null) {
                            heartbeatCallback.onError(errCode);
                            busy = false;
                            heartbeatCallback = null;
                        }
                        mainHandler.removeCallbacks(readTimeoutTask);
                        break;
                    case 5:
                        if (secureReadCallback != null) {
                            secureReadCallback.onError(errCode);
                            busy = false;
                            secureReadCallback = null;
                        }
                        mainHandler.removeCallbacks(secureTimeoutTask);
                        break;
                }
            }
        });
    }

    /**
     * 主动断开
     */
    public void finish() {
        // state is set immediately so a pending reconnect is abandoned. No callback is called,
        // busy stays set and the timeout stays posted, so the running operation's listener later
        // gets the timeout code (10029 once disconnected).
        state = 2;
        mainHandler.post(new Runnable() {
            public void run() {
                if (gattManager != null)
                    gattManager.disconnect();
            }
        });
    }

    /**
     * Every start method follows the same order: setRequest first, so a busy connector leaves the
     * running operation untouched, then requestType, the callback and the parameters, then the
     * start. A refused call returns silently and its callback is never invoked.
     */
    public void connect(BleCallbacks.ConnectCallback connectCallback, DeviceInfo2 request, String deviceId, String password, long timeout) {
        if (!setRequest(request))
            return;
        this.requestType = 0;
        this.connectCallback = connectCallback;
        this.deviceId = deviceId;
        this.password = password;
        startOperation(connectTimeoutTask, timeout);
    }

    /**
     * Reads connect with create mode and share secureTimeoutTask with startSecureRead.
     */
    public void startRead(BleCallbacks.ReadCallback readCallback, DeviceInfo2 request, SetDataParams key, String password, long timeout) {
        if (!setRequest(request))
            return;
        this.key = key;
        this.requestType = 1;
        this.readCallback = readCallback;
        this.password= password;
        startOperationWithMode(secureTimeoutTask, true, timeout);
    }

    public void startWrite(BleCallbacks.WriteCallback writeCallback, DeviceInfo2 request, String password, long timeout) {
        if (!setRequest(request))
            return;
        this.requestType = 2;
        this.writeCallback = writeCallback;
        this.password = password;
        startOperation(sendTimeoutTask, timeout);
    }

    /**
     * sequence and timestamp go into buildBlackListRequest; a sequence of 0 also relaxes which
     * reply codes count as success in handleResponse.
     */
    public void startSequenceWrite(BleCallbacks.SequenceWriteCallback notifyCallback, DeviceInfo2 request, String password, int sequence, long timestamp, long timeout) {
        if (!setRequest(request))
            return;
        this.requestType = 3;
        this.sequence = sequence;
        this.timestamp = timestamp;
        this.notifyCallback = notifyCallback;
        this.password = password;
        startOperation(writeTimeoutTask, timeout);
    }

    /**
     * Takes no password, and completes as soon as the heartbeat command has been written.
     */
    public void startHeartbeat(BleCallbacks.HeartbeatCallback heartbeatCallback, DeviceInfo2 request, long timeout) {
        if (!setRequest(request))
            return;
        this.requestType = 4;
        this.heartbeatCallback = heartbeatCallback;
        startOperation(readTimeoutTask, timeout);
    }

    /**
     * Writes the buildIntoUpdateData command and completes right after the write, without waiting
     * for a reply.
     */
    public void startSecureRead(BleCallbacks.SecureReadCallback secureReadCallback, DeviceInfo2 request, String password, long timeout) {
        if (!setRequest(request))
            return;
        this.requestType = 5;
        this.secureReadCallback = secureReadCallback;
        this.password = password;
        startOperationWithMode(secureTimeoutTask, true, timeout);
    }

    /**
     * 是否是同一设备
     *
     * @param mac       母钥匙mac地址 - 前16位
     * @param scanedMac 待比较mac地址 - 前16位
     * @return
     */
    public boolean isSameKeyPrefix(String mac, String scanedMac) {
        // Two nulls match and a single null does not. Otherwise the first 16 characters are
        // compared ignoring case, and shorter strings are compared whole: "ABCDEFGHIJKLMNOPqr"
        // matches "abcdefghijklmnopXY", but "ABCD" does not match "ABCDEF".
        if (mac == null || scanedMac == null)
            return mac == null && scanedMac == null;

        String mkPrefix = mac.length() >= 16 ? mac.substring(0, 16) : mac;//取mac的前16位
        String keyPrefix = scanedMac.length() >= 16 ? scanedMac.substring(0, 16) : scanedMac;
        return mkPrefix.equalsIgnoreCase(keyPrefix);
    }

    /**
     * Logs every discovered service UUID, then continues only with SERVICE_UUID. If the device
     * lacks it, getService returns null and the operation ends by timeout. The status argument is
     * not checked.
     */
    private class ServicesDiscoveredCallback implements GattCallbacks.OnServicesDiscovered {
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int i) {
            List<BluetoothGattService> tmp = gatt.getServices();
            for (BluetoothGattService item : tmp) {
                Log.i("jm", "uuid-->" + item.getUuid().toString());
            }
            servicesDiscovered = true;
            BluetoothGattService gattService = gatt.getService(GattManager.SERVICE_UUID);
            discoverCharacteristics(gattService);
        }
    }

    /**
     * Only notifications are acted on. Write, descriptor-write and read results are ignored, so a
     * failed write shows up only as a missing reply and then a timeout.
     */
    private class GattCharacteristicCallback implements GattCallbacks.OnCharacteristic {
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            handleNotification(gatt, characteristic);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int i) {
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor characteristic, int i) {

        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int i) {

        }
    }
}
