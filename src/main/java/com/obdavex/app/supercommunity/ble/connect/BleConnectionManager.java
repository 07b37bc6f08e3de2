/*
 * Runs one exchange with a BLE device. It connects by MAC, and once connected it gets the protocol
 * content for the request's communityId and loudongId, taking it from the local cache when logged
 * in but offline and from the network otherwise. It sends that content as UTF-8 bytes and then
 * reports success or failure based on the device's reply. Control runs connect →
 * GattEventCallback.blePeripheralConnected → fetch → loadProtocol → ResponseCallback → sendCommand
 * → GattEventCallback.packetReceived → notifySuccess or fail. The singleton shares one bleApi, one
 * main-thread handler, one timeout task and the latest callback, so each connect replaces the
 * previous listener and timeout.
 */
package com.obdavex.app.supercommunity.ble.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.d.lib.common.event.bus.callback.SimpleCallback;
import com.d.lib.common.util.NetworkUtils;
import com.d.lib.taskscheduler.TaskScheduler;
import com.brinovia.controler.BleCentralApi;
import com.brinovia.controler.BleCentralCallback;
import com.brinovia.controler.FscBleCentralApiImp;
import com.brinovia.controler.GattDataListener;
import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.ble.BleDeviceRequest;
import com.obdavex.app.supercommunity.ble.BleOperator;
import com.obdavex.app.supercommunity.cache.ProtocolKeyCache;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.network.CommunityApi;
import com.obdavex.app.supercommunity.mvp.module.square.model.CommunityProtocolRespModel;

import java.util.List;

public class BleConnectionManager implements BleOperator<BleDeviceRequest> {
    /**
     * Callback of the most recent connect call; TimeoutTask reads it, so a timeout is reported to
     * whichever caller connected last.
     */
    SimpleCallback<BleDeviceRequest> callback;
    private final BleCentralApi bleApi;
    private final Handler handler;
    private final Runnable timeoutTask;

    /**
     * Runs once per process through getInstance; the handler is bound to the main looper, so the
     * timeout task always runs on the main thread.
     */
    private BleConnectionManager(Context context) {
        this.bleApi = FscBleCentralApiImp.getInstance(context.getApplicationContext());
        this.bleApi.initialize();
        this.handler = new Handler(Looper.getMainLooper());
        this.timeoutTask = new TimeoutTask(this);
    }

    /**
     * Fills the request's content from the model, and that content is what ResponseCallback later
     * sends. The model's data must be non-null; ProtocolRespCallback checks this before calling.
     */
    static void deliverResponse(BleDeviceRequest request, CommunityProtocolRespModel model, SimpleCallback<BleDeviceRequest> callback) {
        request.content = model.data.content;
        if (callback != null) {
            callback.onSuccess(request);
        }
    }

    /**
     * Always goes to the network, even when a cached copy exists. ProtocolRespCallback caches the
     * result before delivering it, and a null callback means the call only refreshes the cache.
     */
    static void requestProtocol(@NonNull BleDeviceRequest request, @Nullable SimpleCallback<BleDeviceRequest> callback) {
        String token = UserSession.getInstance().getAccessToken();

        CommunityApi.getInstance().getCommunityProtocol(
                token,
                request.communityId,
                request.loudongId,
                new ProtocolRespCallback(request, callback),
                "");
    }

    /**
     * Binds the listener to this request and callback, so GATT events from this connection drive
     * this exchange only.
     */
    private GattDataListener createGattCallback(@NonNull BleDeviceRequest request, SimpleCallback<BleDeviceRequest> callback) {
        return new GattEventCallback(this, request, callback);
    }

    /**
     * The cache is read only when the token is non-empty and there is no network. For example,
     * logged in, offline and with a cache hit, the content is delivered at once with no request. A
     * cache miss, no login or a working network all go to requestProtocol.
     */
    private void loadProtocol(BleDeviceRequest request, SimpleCallback<BleDeviceRequest> callback) {
        String token = UserSession.getInstance().getAccessToken();
        // 已登录但无网络时，优先使用本地缓存的协议
        if (!TextUtils.isEmpty(token) && !NetworkUtils.isConnected(App.getInstance())) {
            CommunityProtocolRespModel model = new ProtocolKeyCache(App.getInstance()).findProtocol(request.communityId, request.loudongId);

            if (model != null) {
                deliverResponse(request, model, callback);
                return;
            }
        }
        requestProtocol(request, callback);
    }

    /**
     * Disconnecting first clears the pending timeout and detaches the listener, so a timeout can
     * no longer fire a failure after this success. The result is then delivered on the main
     * thread.
     */
    final void notifySuccess(@NonNull BleDeviceRequest request, SimpleCallback<BleDeviceRequest> callback) {
        disconnect();
        TaskScheduler.executeMain(new SuccessNotifier(this, callback, request));
    }

    /**
     * The listener is installed before connecting so that the connection events reach it. The
     * timeout is in milliseconds, and any earlier pending timeout is cleared first. For example, a
     * timeout of 10000 fails the exchange after 10 s unless notifySuccess, fail or disconnect runs
     * first. A timeout of 0 or less sets no timer.
     */
    public void connect(@NonNull BleDeviceRequest request, int timeout, SimpleCallback<BleDeviceRequest> callback) {
        this.callback = callback;
        this.bleApi.setCallback(createGattCallback(request, callback));
        if (!this.bleApi.connect(request.mac) && callback != null) {
            callback.onError(new Exception("Failed"));
            return;
        }
        if (timeout > 0) {
            this.handler.removeCallbacksAndMessages(null);
            this.handler.postDelayed(this.timeoutTask, (long) timeout);
        }
    }

    /**
     * The common failure path: it tears the link down, then posts a generic error to the main
     * thread.
     */
    void fail(SimpleCallback<BleDeviceRequest> callback) {
        disconnect();
        TaskScheduler.executeMain(new ErrorNotifier(this, callback));
    }

    /**
     * A false return from send is turned into an exception, so a rejected send, an encoding error
     * and a null content (NullPointerException) all end in the same fail path.
     */
    void sendCommand(String content, SimpleCallback<BleDeviceRequest> callback) {
        try {
            byte[] contentBytes = content.getBytes("UTF-8");
            if (!this.bleApi.send(contentBytes)) {
                throw new RuntimeException("Failed");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            fail(callback);
        }
    }

    /**
     * Clears every pending handler message, including the timeout. It then detaches the listener
     * before stopping the scan, disconnecting and closing.
     */
    public void disconnect() {
        this.handler.removeCallbacksAndMessages(null);
        if (this.bleApi != null) {
            this.bleApi.setCallback((BleCentralCallback) null);
            this.bleApi.stopScan();
            this.bleApi.disconnect();
            this.bleApi.close();
        }
    }

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile BleConnectionManager instance;

    /**
     * Only the first caller's context is used, and its application context is the one kept;
     * contexts passed later are ignored.
     */
    public static BleConnectionManager getInstance(Context context) {
        if (instance == null) {
            synchronized (BleConnectionManager.class) {
                if (instance == null) {
                    instance = new BleConnectionManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Pre-fetches the protocol for an ID pair with no callback, so the only effect is that
     * ProtocolRespCallback stores the result in the cache.
     */
    public static void fetchProtocol(String communityId, String loudongId) {
        BleDeviceRequest request = new BleDeviceRequest();
        request.communityId = communityId;
        request.loudongId = loudongId;
        requestProtocol(request, null);
    }

    @Deprecated
    public static void fetchCached() {
        // Refreshes the first cached protocol from the network. Does nothing when the cache is
        // empty.
        CommunityProtocolRespModel model = new ProtocolKeyCache(App.getInstance()).getFirstProtocol();
        if (model != null) {
            BleDeviceRequest request = new BleDeviceRequest();
            request.communityId = model.communityId;
            request.loudongId = model.loudongId;
            requestProtocol(request, null);
        }
    }

    public void connectBatch(@NonNull List<BleDeviceRequest> data, int timeout, SimpleCallback<BleDeviceRequest> callback) {

    }

    @Override
    public void connectBatch(@NonNull List<BleDeviceRequest> data, SimpleCallback<BleDeviceRequest> callback) {

    }

    /**
     * Wraps the caller's callback in ResponseCallback. The loaded content is then sent to the
     * device, and a load failure becomes fail, which disconnects and reports the error.
     */
    @Override
    public void fetch(BleDeviceRequest data, SimpleCallback<BleDeviceRequest> callback) {
        this.loadProtocol(data, new ResponseCallback(this, data, callback));
    }

    @Override
    public void release(BleDeviceRequest data) {

    }
}
