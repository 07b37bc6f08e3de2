/*
 * Runs one incoming call on an activity. The constructor reads the host, ports and ssrc from the
 * launching intent, registers a receiver for call broadcasts and builds the video views. If a call
 * is flagged as ringing, it starts the ring tone, video decoding, the TCP video stream and a
 * one-second polling timer. answer() broadcasts a command, swaps the polling timer for a
 * one-second talk timer and sets up CallSession for two-way audio on the UDP port. hangUp() and
 * dispose() stop streams, timers, tone and audio, and the PrefsStore flags "isCallIn" and
 * "isSetup" carry state between these steps.
 */
package com.welbefen.call.monitor;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbefen.call.monitor2.CallSession;
import com.welbefen.call.util.ByteConstants;
import com.welbefen.call.util.CallUtils;
import com.welbefen.call.util.Logger;
import com.welbefen.call.util.PrefsStore;
import com.welbefen.ffmpeg.FfmpegTest;
import com.welbefen.ffmpeg.VideoRenderer;
import com.welbefen.ffmpeg.stream.TcpVideoClient;

import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

public class TalkController {



    /**
     * TalkStateHandler handles the state messages posted to callHandler (200, 300, 500) and holds
     * a reference back to this controller; Handler(Callback) binds to the looper of the thread
     * that builds the controller.
     */
    private Handler.Callback callStateCallback = new TalkStateHandler(this);
    Handler callHandler = new Handler(callStateCallback);

    /**
     * The TCP video reader; startMedia and stopStreams disconnect any previous one before
     * replacing or clearing it, so at most one is running.
     */
    private TcpVideoClient streamThread = null;


    /**
     * Talk timer started by acceptCall with a one-second period; hangUp and dispose cancel it.
     */
    private TimerTask countdownTask = null;
    private Timer countdownTimer = null;

    private boolean started;

    long lastPollTime = 0;
    /**
     * Polling timer started by refreshState while the call rings; acceptCall and dispose cancel
     * it.
     */
    private TimerTask pollTask = null;
    private Timer pollTimer = null;

    long lastCountdownTime = 0;

    VideoRenderer renderer = null;

    /**
     * When true, dispose skips broadcasting the blankB command.
     */
    boolean skipUnlock;

    /** Seconds the call has rung unanswered, and seconds of talk since it was answered. */
    int waitSeconds;
    int talkSeconds;
    /** Set once the call is over, by either side or by a timeout. */
    boolean callEnded;


    /**
     * Order matters: the receiver is registered before ringing starts, and callSession and
     * timerText must exist before refreshState, because debug mode answers inside startMedia and
     * answer() uses both.
     */
    @SuppressWarnings("deprecation")
    public TalkController(Activity act, CallView listener) {

        Intent intent = act.getIntent();

        // Without extras hostIp stays null and the ports stay 0, so startMedia returns before
        // opening any TCP stream.
        if (intent.getExtras() != null) {
            hostIp = intent.getExtras().getString("HOST_IP");
            port = intent.getExtras().getInt("PORT");
            udpPort = intent.getExtras().getInt("UDP_PORT");
            ssrc = intent.getExtras().getInt("ssrc");
            Log.i("TalkClient", hostIp + ":" + port + " UDP_PORT:" + udpPort + "  SSRC:" + ssrc);
        }

        this.activity = act;
        this.listener = listener;

        mReceiver = new CallReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("called.unlock");
        filter.addAction("called.in");
        filter.addAction("called.cancel");
        act.registerReceiver(mReceiver, filter);

        callSession =  new CallSession( act);
        setupVideoLayout(listener.getContainer());
        refreshState();
    }

    /**
     * Removes queued message 1 from both the video handler and the decoder handler, so no pending
     * frame is handled after decoding is switched off, then disconnects the TCP reader.
     */
    final void stopStreams() {
        if (videoHandler != null)
            videoHandler.removeMessages(1);
        if (FfmpegTest.decodeHandler != null)
            FfmpegTest.decodeHandler.removeMessages(1);
        FfmpegTest.setDecodeEnabled(false);

        if (this.streamThread != null) {
            this.streamThread.disconnect();
            this.streamThread = null;
        }

    }

    /**
     * Cancels any earlier polling timer before making a new one, so repeated calls never stack
     * timers. The new timer first fires after 1 s and then every 1 s. If no call is flagged, the
     * view is told to release instead.
     */
    private void refreshState() {

        started = CallUtils.isCallIn(activity);

        if (prefs == null)
            prefs = new PrefsStore(activity);

        if (started) {
            startMedia();

            if (this.pollTask != null) {
                this.pollTask.cancel();
                this.pollTask = null;
            }
            if (this.pollTimer != null) {
                this.pollTimer.cancel();
                this.pollTimer = null;
            }
            this.pollTask = new CallWaitTimerTask(this);
            this.pollTimer = new Timer(true);
            this.pollTimer.schedule(this.pollTask, 1000L, 1000L);

        } else {
            listener.release();
        }
    }

    MediaPlayer player;
    ImageView waitImage;
    TextView timerText;
    /**
     * Any earlier player is released first, so a repeated call never leaves an orphaned
     * MediaPlayer. The asset is played from its offset and length inside the package, and
     * RingbackLoopListener runs when playback completes. On IOException no tone plays.
     */
    private synchronized void playCallInTone() {
        if (player != null) {
            player.release();
            player = null;
        }
        try {

            AssetFileDescriptor afd = activity.getAssets().openFd(
                    "call_in.ogg");

            player = new MediaPlayer();
            player.setDataSource(afd.getFileDescriptor(),
                    afd.getStartOffset(), afd.getLength());
            player.prepare();
            player.start();
            player.setOnCompletionListener(new RingbackLoopListener(this));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private PrefsStore prefs;
    Activity activity;
    CallView listener;
    private CallReceiver mReceiver;

    /**
     * For "called.cancel" it clears isCallIn and posts message 300 to callHandler. For
     * "called.unlock" it shows the view only when the "status" extra is 1; a missing extra reads
     * as 0 and hides it.
     */
    private class CallReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("called.cancel".equals(intent.getAction())) {
                Log.i("called.cancel", "收到挂机广播");
                PrefsStore prefs = new PrefsStore(context);
                prefs.saveBoolean("isCallIn",false);

                if(activity!=null){
                    callHandler.sendEmptyMessage(300);
                }

            } else if ("called.unlock".equals(intent.getAction())) {
                int status = intent.getIntExtra("status", 0);
                if (status == 1) {
                    listener.setVisible(true);
                } else
                    listener.setVisible(false);

            }
        }
    }




    /**
     * Stops polling and broadcasts the blankA command, then blocks the calling thread for 500 ms.
     * resetCallState then stops the tone and clears isCallIn. Setting isSetup afterwards makes
     * later answer() calls return early. Last, the talk timer starts with the display at 00:59.
     */
    private void acceptCall() {

        if (pollTask != null) {
            pollTask.cancel();
            pollTask = null;
        }
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }
        Intent intent = new Intent();
        intent.setAction("com.welbefen.call.SENDCMD");
        intent.putExtra("cmd", ByteConstants.blankA);
        activity.sendBroadcast(intent);
        try {
            Thread.sleep(500L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        this.resetCallState();


        prefs.saveBoolean("isSetup", true);

        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }
        if (this.countdownTimer != null) {
            this.countdownTimer.cancel();
            this.countdownTimer = null;
        }

        // With timeFormat "00:%1$s  ", the number 59 formats as "00:59  ".
        timerText.setText(String.format(timeFormat,59));
        this.countdownTask = new TalkDurationTimerTask(this);
        this.countdownTimer = new Timer(true);
        this.countdownTimer.schedule(this.countdownTask, 1000L, 1000L);
    }

    /**
     * The decoder posts its output to videoHandler, and TalkMessageHandler handles it; stopStreams
     * clears its message 1.
     */
    private Handler.Callback videoCallback = new TalkMessageHandler(this);
    private Handler videoHandler = new Handler(videoCallback);
    /**
     * The decoder is initialised and given its output handler before decoding is enabled and
     * before the TCP reader starts feeding it. If hostIp is empty, the method returns with the
     * tone and decoder running but no stream. In debug mode the call is answered at once and an
     * auto-test history entry is recorded.
     */
    private void startMedia() {
        Log.e("TalkClient", "startMedia()");
        if (prefs == null)
            prefs = new PrefsStore(activity);
        playCallInTone();
        FfmpegTest.h264DecodeInit();
        FfmpegTest.setOutputHandler(videoHandler);
        FfmpegTest.setDecodeEnabled(true);

        if (this.streamThread != null) {
            this.streamThread.disconnect();
            this.streamThread = null;
        }

        Log.e("TCPClient", "IP=" + hostIp + "端口=" + port);
        if(TextUtils.isEmpty(hostIp)) return;
        this.streamThread = new TcpVideoClient(hostIp, port,activity);
        // As a daemon, the reader does not keep the process alive.
        this.streamThread.setDaemon(true);
        this.streamThread.start();
        if(CallUtils.isDebugModeEnabled(activity)) {
            answer();
            CallUtils.insertAutoTestHistory(activity);
        }


    }

    /**
     * Synchronized with playCallInTone so the player is never released while it is being replaced;
     * it does nothing when no player exists.
     */
    private synchronized void stopRingtone() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }


    /**
     * When prefs does not exist yet, it is created and both flags are cleared; otherwise only
     * isCallIn is cleared, because acceptCall sets isSetup right after this call. It then drops
     * any pending message 200 and stops the tone.
     */
    final void resetCallState() {
        if (prefs == null && activity != null) {
            prefs = new PrefsStore(activity);
            prefs.saveBoolean("isCallIn", false);
            prefs.saveBoolean("isSetup", false);
        } else if (prefs != null)
            prefs.saveBoolean("isCallIn", false);

        if (callHandler != null)
            callHandler.removeMessages(200);
        stopRingtone();
    }

    private String hostIp;
    private int port;
    private int udpPort;
    private int ssrc;

    private CallSession callSession;

    final void stopCallSession() {
        callSession.stop();
        callSession.release();
    }

    /**
     * Needs prefs to be non-null, which refreshState ensures. The isSetup check means only the
     * first answer per call sets up audio. The same UDP port is used for sending and receiving
     * with hostIp, together with the intent's ssrc, echo cancellation and the speaker.
     */
    public void answer() {


        if (prefs.getBoolean("isSetup")) {
            Logger.logError("TalkClient", "had answer");
            return;
        }
        Logger.logError("TalkClient", "answer...");
        acceptCall();

        callSession.setMuted(false);
        callSession.prepare();
        callSession.setRemoteHost(hostIp);

        callSession.setSendEnabled(true);

        callSession.setCodec(callSession.getCodec());
        callSession.setSendPort(udpPort);
        callSession.setReceivePort(udpPort);

        callSession.setLoopback(false);
        callSession.setSsrc(ssrc);
        callSession.setReceiveEnabled(true);
        callSession.setEchoCancel(true);

        callSession.setSpeakerOn(true);

        callSession.start();
        // The session ends this method muted; callers change that through setMuted.
        callSession.setMuted(true);

    }

    /**
     * Clears both flags and broadcasts blankB, then stops the tone, the video, the talk timer and
     * the audio session. Message 500 is posted 500 ms later. The polling timer and the receiver
     * are left for dispose.
     */
    public void hangUp() {
        this.callHandler.removeMessages(200);
        this.prefs.saveBoolean("isCallIn",false);
        this.prefs.saveBoolean("isSetup",false);
        Intent intent = new Intent();
        intent.setAction("com.welbefen.call.SENDCMD");
        intent.putExtra("cmd", ByteConstants.blankB);
        activity.sendBroadcast(intent);
        stopRingtone();
        stopStreams();

        if (this.countdownTimer != null) {
            this.countdownTimer.cancel();
            this.countdownTimer = null;
        }

        if (this.countdownTask != null) {
            this.countdownTask.cancel();
            this.countdownTask = null;
        }

        stopCallSession();
        this.callHandler.sendEmptyMessageDelayed(500, 500L);



    }

    /**
     * Call this only once per controller, because unregisterReceiver throws
     * IllegalArgumentException when the receiver is no longer registered. It destroys the audio
     * session, broadcasts blankB unless skipUnlock is set, clears both flags and cancels every
     * timer, stream and tone.
     */
    public void dispose(){

        callHandler.removeMessages(200);
        callHandler.removeMessages(300);
        started = false;
        activity.unregisterReceiver(mReceiver);

        CallUtils.setCallIn(activity, false);



        callSession.destroy();
        if (skipUnlock) {
            Log.e("TalkClient", "dispose() do not sendUnLock!...");
        } else {
            Log.e("TalkClient", "dispose() sendUnLock!...");

            Intent intent = new Intent();
            intent.setAction("com.welbefen.call.SENDCMD");
            intent.putExtra("cmd", ByteConstants.blankB);
            activity.sendBroadcast(intent);
        }
        if (prefs == null)
            prefs = new PrefsStore(activity);
        prefs.saveBoolean("isSetup", false);
        prefs.saveBoolean("isCallIn", false);
        setMuted(false);

        if (this.pollTask != null) {
            this.pollTask.cancel();
            this.pollTask = null;
        }
        if (this.pollTimer != null) {
            this.pollTimer.cancel();
            this.pollTimer = null;
        }

        stopStreams();
        stopRingtone();

        if (this.countdownTimer != null) {
            this.countdownTimer.cancel();
            this.countdownTimer = null;
        }
        if (this.countdownTask != null) {
            this.countdownTask.cancel();
            this.countdownTask = null;
        }
    }

    public boolean isAudioRunning() {
        return callSession.isRunning();
    }

    /**
     * If the call is not yet answered, it dismisses the view and answers first, pausing another
     * 500 ms; with acceptCall's own pause, the caller can block about 1 s before blankC is
     * broadcast.
     */
    public void sendUnlock() {
        if (!prefs.getBoolean("isSetup")) {
            listener.dismiss();
            answer();
            try {
                Thread.sleep(500L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        Intent intent = new Intent();
        intent.setAction("com.welbefen.call.SENDCMD");
        intent.putExtra("cmd", ByteConstants.blankC);
        activity.sendBroadcast(intent);

    }

    public void setMuted(boolean isMuted) {

        this.callSession.setMuted(isMuted);
    }


    /**
     * Clears the container, then adds a GL view with id 1. A 100 dp waiting image is centred, and
     * the timer text is anchored to the bottom-right of that view by its id.
     */
    private void setupVideoLayout(RelativeLayout container) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        container.removeAllViews();
        GLSurfaceView videoView = new GLSurfaceView(activity);
        videoView.setEGLContextClientVersion(2);
        videoView.setId(1);

        container.addView(videoView);

        waitImage = new ImageView(activity);
        float dw = 100f;
        // For example, 100 dp on a screen with density 2.0 gives 200 px.
        dw = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dw, displayMetrics);
        loadImage(waitImage,"call_wait.png");
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);

        lp.width = lp.height = (int) dw;
        container.addView(waitImage,lp);

        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp2.addRule(RelativeLayout.ALIGN_BOTTOM,videoView.getId());
        lp2.addRule(RelativeLayout.ALIGN_RIGHT,videoView.getId());
        lp2.addRule(RelativeLayout.ALIGN_RIGHT,videoView.getId());
        timerText = new TextView(activity);
        timerText.setTextColor(Color.WHITE);
        timerText.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);

        container.addView(timerText,lp2);

        int renderWidth = displayMetrics.widthPixels;
        // Keeps a 352:288 ratio; a 1080 px wide screen gives 1080*288/352 = 883 by integer
        // division.
        int renderHeight = renderWidth*288/352;

        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(renderWidth,renderHeight);
        lp3.addRule(RelativeLayout.CENTER_VERTICAL);

        // Only the first call creates the renderer, attaches it to the GL view and sets that
        // view's size.
        if (this.renderer == null) {
            this.renderer = new VideoRenderer(null, videoView,renderWidth,renderHeight);
            videoView.setRenderer(this.renderer);
            videoView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
            videoView.setLayoutParams(lp3);
        }
    }

    /**
     * On IOException the image view is left without a drawable.
     */
    private void loadImage(ImageView imageView, String asset) {
        try {
            InputStream inputStream = imageView.getContext().getAssets().open(asset);
            Drawable d = Drawable.createFromStream(inputStream, null);

            imageView.setImageDrawable(d);
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * %1$s does not pad, so 5 formats as "00:5  " and 59 as "00:59  ".
     */
    String timeFormat = "00:%1$s  ";

}
