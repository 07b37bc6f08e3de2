/*
 * Shows a live video monitor inside a caller-supplied layout, built from a GL surface, a centred
 * wait image and a time label. Video comes from a VideoStreamClient thread and is decoded by
 * FfmpegTest. Stream callbacks are moved to the UI thread through small Runnable tasks: onConnect
 * shows the wait image and arms a 10-second close timeout, onFirstPacket starts a one-second
 * countdown that closes after 16 ticks, and onError tears everything down. Decoder messages reach
 * the handler field, and MonitorMessageHandler turns them into frame sizes and draws on the
 * renderer. The helper tasks read and write the package-private fields directly, and stopVideo
 * undoes the decoder, connection and timers.
 */
package com.welbefen.call.monitor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welbefen.call.monitor2.VideoStreamClient;
import com.welbefen.ffmpeg.FfmpegTest;
import com.welbefen.ffmpeg.VideoRenderer;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class MonitorClient implements VideoStreamClient.VideoStreamListener {
    /**
     * Used by the helper tasks to run their work through runOnUiThread.
     */
    Activity activity;
    CallContainer container;

    /**
     * Countdown ticks since the first packet; stopVideo resets it to 0.
     */
    int elapsed;

    /**
     * %1$s takes the seconds, for example 15 gives "00:15" followed by two spaces.
     */
    String timeFormat = "00:%1$s  ";
    TextView timeText;
    boolean timeVisible = true;
    /**
     * Holds either the 10-second connect timeout or the countdown timer, so replacing it with one
     * cancels the other.
     */
    Timer countdownTimer;
    /**
     * Created by each startMedia and scheduled by StartCountdownTask when the first packet
     * arrives.
     */
    TimerTask countdownTask;

    ImageView waitImage;

    MessageListener listener;
    private VideoStreamClient connection;

    /**
     * Built in the constructor on the current thread's Looper, so the object must be created on a
     * looper thread such as the UI thread. FfmpegTest posts decoded-frame messages here.
     */
    public Handler handler = new Handler(new MonitorMessageHandler(this));

    VideoRenderer renderer;

    /**
     * Views are built at once, so the container's layout must already exist.
     */
    public MonitorClient(Activity activity, CallContainer container) {
        this.activity = activity;
        this.container = container;

        setupView(container.getContainer());
    }

    /**
     * Can be called more than once: the connection is nulled after release, and cancelling a Timer
     * or TimerTask again has no effect.
     */
    public void stopVideo() {
        if (this.handler != null) {
            // Drops frame messages still queued so no frame is drawn after the stop.
            this.handler.removeMessages(1);
        }
        if (FfmpegTest.decodeHandler != null) {
            FfmpegTest.decodeHandler.removeMessages(1);
        }
        FfmpegTest.setDecodeEnabled(false);
        if (connection != null) {
            connection.release();
            connection = null;
        }
        Log.d("MonitorClient", "stopStopVideo");
        if (countdownTask != null) {
            countdownTask.cancel();
        }
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        elapsed = 0;
    }

    @Override
    public void onConnect() {
        // Stream callbacks come from the connection thread, so view changes are posted to the UI
        // thread.
        activity.runOnUiThread(new ShowWaitImageTask(this));
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        // A daemon Timer, so it does not keep the process alive. Replacing the field cancels any
        // earlier timer.
        countdownTimer = new Timer(true);
        // If no first packet cancels this timer within 10000 ms, TimeoutTimerTask closes the
        // container.
        countdownTimer.schedule(new TimeoutTimerTask(this), 10000);
    }

    @Override
    public void onError(int errno) {
        // errno is not inspected; every error leads to the same teardown.
        activity.runOnUiThread(new HideVideoTask(this));
    }

    @Override
    public void onFirstPacket() {
        activity.runOnUiThread(new StartCountdownTask(this));
    }

    public void setListener(MessageListener messageListener) {
        listener = messageListener;
    }

    /**
     * CountdownTick and StartCountdownTask also check timeVisible before writing the label, but
     * the listener still gets each update.
     */
    public void setTimeVisible(boolean visible) {
        timeVisible = visible;
        if (timeVisible) {
            timeText.setVisibility(View.VISIBLE);
        } else {
            timeText.setVisibility(View.INVISIBLE);
        }
    }

    public void showTime(String number) {
        // Uses the debug-mode URL saved for this activity, with number as the device to watch.
        connect(com.welbefen.call.util.CallUtils.getDebugModeUrl(activity), number);
    }

    @SuppressLint("ResourceType")
    private void setupView(RelativeLayout container) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Clears earlier content so a second MonitorClient on the same layout does not stack
        // views.
        container.removeAllViews();

        GLSurfaceView gLSurface = new GLSurfaceView(activity);
        gLSurface.setEGLContextClientVersion(2);
        // A fixed id lets the time label align to the surface through RelativeLayout rules;
        // SuppressLint silences the warning about a literal id.
        gLSurface.setId(1);
        container.addView(gLSurface);

        float dp = 100;

        waitImage = new ImageView(activity);
        // Converts 100 dp to pixels with the display density, for example 300 px at density 3.
        int waitSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, dm);
        loadImage(waitImage, "call_wait.png");
        RelativeLayout.LayoutParams viewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        viewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        viewParams.width = waitSize;
        viewParams.height = waitSize;
        // Kept hidden until onConnect shows it.
        waitImage.setVisibility(View.INVISIBLE);
        container.addView(waitImage, viewParams);

        RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Puts the time label at the surface's bottom-right corner.
        layout.addRule(RelativeLayout.ALIGN_BOTTOM, gLSurface.getId());
        layout.addRule(RelativeLayout.ALIGN_RIGHT, gLSurface.getId());
        timeText = new TextView(activity);
        timeText.setTextColor(Color.WHITE);
        timeText.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);

        container.addView(timeText, layout);

        // full width, height by the 352x288 frame ratio
        int screenWidth = dm.widthPixels;
        // Example: 1080 px wide gives 1080*288/352 = 883 px after integer division.
        int viewHeight = (screenWidth * 288) / 352;

        RelativeLayout.LayoutParams surfaceParams = new RelativeLayout.LayoutParams(screenWidth, viewHeight);

        surfaceParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // The renderer, render mode and size are set only the first time, when no renderer exists
        // yet.
        if (this.renderer == null) {
            this.renderer = new VideoRenderer(null, gLSurface, screenWidth, viewHeight);
            gLSurface.setRenderer(this.renderer);
            // Renders on request, so frames appear only when drawFrame asks for them.
            gLSurface.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
            gLSurface.setLayoutParams(surfaceParams);
        }
    }

    /**
     * baseUrl must be non-null. A null or empty number only shows a toast and starts nothing.
     */
    public void connect(String baseUrl, String number) {
        if (number == null || "".equals(number)) {
            Toast.makeText(activity, "未指定监视设备", Toast.LENGTH_LONG).show();
            return;
        }
        // Appends the servlet path once, so a base that already ends with it is used unchanged.
        if (!baseUrl.endsWith("/proxyserver/ProxyServlet")) {
            baseUrl = baseUrl + "/proxyserver/ProxyServlet";
        }
        startMedia(baseUrl, null, 0, number);
    }

    public void connectMedia(String baseUrl, int port, String number) {
        // Passes baseUrl as the host with a port and no URL; number is not checked on this path.
        startMedia(null, baseUrl, port, number);
    }

    /**
     * On IOException it prints the trace and leaves the view without an image.
     */
    private void loadImage(ImageView view, String name) {
        try {
            view.setImageDrawable(Drawable.createFromStream(view.getContext().getAssets().open(name), null));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Exactly one of baseUrl and host is set, depending on whether connect or connectMedia called
     * it.
     */
    private void startMedia(String baseUrl, String host, int port, String houseCode) {
        Log.e("MonitorClient", "startMedia()");
        // The decoder is initialised and pointed at this handler before a connection can deliver
        // data.
        FfmpegTest.h264DecodeInit();
        FfmpegTest.setOutputHandler(this.handler);
        FfmpegTest.setDecodeEnabled(true);
        // Releases any earlier stream so only one connection feeds the decoder.
        if (this.connection != null) {
            this.connection.release();
            this.connection = null;
        }
        this.connection = new VideoStreamClient(baseUrl, houseCode);
        this.connection.setDaemon(true);
        // The listener is set before start so no callback happens before it is in place.
        this.connection.setListener(this);
        this.connection.setServer(host, port);
        this.connection.start();
        // A new TimerTask is needed each time because one can be scheduled only once.
        this.countdownTask = new CountdownTask(this);
    }
}
