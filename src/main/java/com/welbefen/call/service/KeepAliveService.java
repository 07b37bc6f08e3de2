/*
 * Android service that keeps one socket to a call server, reads framed packets from it and turns
 * them into call-screen launches, hang-ups, stored sequence values and unlock broadcasts. Start
 * and stop requests arrive as intents through onStartCommand and become messages 83 and 84 on a
 * private HandlerThread, so connecting, closing and sending run one at a time on that thread.
 * Connecting is handed to the KeepAliveClient singleton, which reports back through onConnected;
 * that method then loops reading packets until the socket closes or CallUtils.isDoorBellEnabled
 * turns true. Outgoing commands are queued as message 85 and written to the same socket.
 */
package com.welbefen.call.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.welbefen.call.util.ByteConstants;
import com.welbefen.call.util.ByteUtils;
import com.welbefen.call.util.CallUtils;
import com.welbefen.call.util.ConfigHolder;
import com.welbefen.call.util.Logger;
import com.welbefen.call.util.PrefsStore;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.Socket;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.json.JSONTokener;

public class KeepAliveService extends Service implements SocketListener, Handler.Callback {
    private static final String logTag;
    public static final String ACTION_KEEP_ALIVE = "com.welbefen.call.keepalive.KEEP_ALIVE";
    public static final String ACTION_RECONNECT = "com.welbefen.call.keepalive.RECONNECT";
    public static final String ACTION_START_REQUEST_SERVER = "com.welbefen.call.keepalive.START_REQUEST_SERVER";
    public static final String ACTION_STOP_REQUEST_SERVER = "com.welbefen.call.keepalive.STOP_REQUEST_SERVER";
    public static final String ACTION_SEND_CMD = "com.welbefen.call.SENDCMD";
    public static final String isStarted = "isStarted";
    public static final String serviceClassName;
    private static final Class[] startForegroundSignature;
    private static final Class[] stopForegroundSignature;
    public static boolean started;
    /**
     * Shared by every instance and by the static logToFile; it stays null unless onCreate opened
     * it at log level 6 or higher.
     */
    private static FileLogger fileLogger;
    /**
     * Debug-mode flag read from CallUtils on each start; when true a start request runs at once
     * instead of after the 300 ms delay, and it is passed on to the client.
     */
    private boolean startOnRequest;
    private CommandReceiver commandReceiver;
    private ConnectivityManager connectivityManager;
    public Handler handler;
    HandlerThread handlerThread;
    /**
     * Holds the value from CallUtils.getDebugModeUrl, not one from the start intent; it is handed
     * to the client as its custom URL.
     */
    private String houseNo = "";
    /**
     * One-element argument array reused for each reflective stopForeground call.
     */
    private Object[] invokeArgs = new Object[1];
    /**
     * onDestroy clears this reference and startConnect fetches the singleton again when it finds
     * null.
     */
    private KeepAliveClient connection;

    /**
     * Last value received in a type 20010 packet, also written into the connection's ConfigHolder
     * and into preferences.
     */
    private int lastResult = 0;
    private NotificationManager notificationManager;
    /**
     * Cached stopForeground method, or null when a reflective lookup in onCreate failed, in which
     * case cancelNotification falls back to NotificationManager.
     */
    private Method stopForegroundMethod;
    /**
     * The live connection; set only by onConnected and cleared by closeSocket or by the disable
     * branch of the read loop, whose loop condition checks this field.
     */
    private Socket socket = null;
    static {
        logTag = "KeepAliveService";
        serviceClassName = "com.welbefen.call.service.KeepAliveService";
        
        // Parameter lists for the reflective lookups in onCreate: startForeground(int,
        // Notification) and stopForeground(boolean).
        startForegroundSignature = new Class[] { Integer.TYPE, Notification.class };
        stopForegroundSignature = new Class[] { Boolean.TYPE };
    }
    
    public KeepAliveService() {
        super();
        this.startOnRequest = false;
        this.connection = KeepAliveClient.getInstance();
    }
    
    private void closeSocket() {
        
        // Input is shut, then output, then the socket closed, each failure caught on its own so
        // one failing step does not skip the rest; nulling the field last ends the read loop in
        // onConnected.
        if (this.socket != null) {
            try {
                this.socket.shutdownInput();
            }
            catch (IOException e3) {
                e3.printStackTrace();
            }
            try {
                this.socket.shutdownOutput();
            }
            catch (IOException e2) {
                e2.printStackTrace();
            }
            try {
                this.socket.close();
            }
            catch (IOException e) {
                e.printStackTrace();
            }
            this.socket = null;
        }
    }
    
    
    private boolean ensureLogDirectory() {
        // onCreate ignores the returned flag, so a directory that cannot be made does not stop the
        // service.
        final File f = new File(this.getAjbDirectory());
        if (!f.exists()) {
            return f.mkdir();
        }
        final File log = new File(f.getPath() + "/logs");
        if (!log.exists()) {
            return log.mkdir();
        }
        return log.isDirectory();
    }
    
    private String getAjbDirectory() {
        return Environment.getExternalStorageDirectory().toString() + "/AjbDoorBell";
    }
    
    private boolean isNetworkConnected() {
        final NetworkInfo info = this.connectivityManager.getActiveNetworkInfo();
        // False when there is no active network, which makes message 83 give up without connecting
        // or scheduling a retry.
        return info != null && info.isConnected();
    }
    
    private void registerCommandReceiver() {
        this.commandReceiver = new CommandReceiver();
        final IntentFilter filter = new IntentFilter("com.welbefen.call.SENDCMD");
        // Only senders that hold this app's signature permission reach the call server link.
        this.registerReceiver(this.commandReceiver, filter, this.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
    }
    
    private void scheduleCloseSocket() {
        // Removing pending 86 and 84 before sending a fresh 84 means several close requests in a
        // row run the close handler once, and a pending stop watchdog cannot fire after the close.
        this.handler.removeMessages(86);
        this.handler.removeMessages(84);
        this.handler.sendEmptyMessage(84);
        
    }
    
    private void scheduleStartDelayed() {
        // Debounces starts: each call replaces any pending 83, so three requests at 0, 100 and 200
        // ms lead to one start at 500 ms.
        this.handler.removeMessages(83);
        this.handler.sendEmptyMessageDelayed(83, 300L);
    }
    
    private void unregisterCommandReceiver() {
        this.unregisterReceiver(this.commandReceiver);
    }
    
    // 83: start connection, 84: close socket and stop, 85: send command, 86: stop-server retry
    @Override
    public boolean handleMessage(final Message msg) {
        // Runs on handlerThread, so each case finishes before the next message starts; every case
        // returns true to mark the message handled.
        switch (msg.what) {
            case 83: {
                // Clearing every pending message, queued commands and an earlier stop included,
                // gives the start an empty queue; closeSocket then drops any old connection before
                // a new one is made.
                this.handler.removeCallbacksAndMessages(null);
                closeSocket();
                Logger.logError(KeepAliveService.logTag, "");
                logToFile(KeepAliveService.logTag+"");
                // With no network the start is dropped and nothing retries it, so only a later
                // start intent connects.
                if (!this.isNetworkConnected()) {
                    Logger.logError(KeepAliveService.logTag, "");
                    logToFile(KeepAliveService.logTag + "");
                    this.handler.removeMessages(83);
                    return true;
                }
                this.startOnRequest = CallUtils.isDebugModeEnabledInConfig(this.getApplicationContext());
                this.houseNo = CallUtils.getDebugModeUrl(this.getApplicationContext());
                // It connects only when isDoorBellEnabled reports false; the 86 watchdog is armed
                // 90 seconds ahead first, and since the queue was just emptied it is the only
                // pending message.
                if (!CallUtils.isDoorBellEnabled(getApplicationContext())){
                    this.handler.removeCallbacksAndMessages(null);
                    this.handler.sendEmptyMessageDelayed(86, 90000L);
                    this.startConnect(this.startOnRequest, this.houseNo);
                }else{
                    Logger.logError(KeepAliveService.logTag, "");
                    logToFile(KeepAliveService.logTag + "");
                    // A true flag turns the start into a close, which then stops the service
                    // unless another start is queued.
                    this.scheduleCloseSocket();
                }
                this.handler.removeMessages(83);
                break;
            }
            case 84: {
            	
            	Logger.logError(KeepAliveService.logTag,"CLOSE_SOCKET");
                // A stop request drops the starts asked before it, so a start still queued was asked
                // after it: it stays, and the service keeps running for it.
                final boolean startQueued = this.handler.hasMessages(83);
                this.handler.removeMessages(84);
                this.handler.removeMessages(85);
                this.handler.removeMessages(86);
                // The cancel broadcast goes out and the call-in flag is cleared even when no
                // socket was open.
                CallUtils.sendCancelBroadcast(this.getApplicationContext());
                CallUtils.setCallIn(this.getApplicationContext(),false);
                this.stopConnect();
                if (startQueued) {
                    break;
                }
                if (CallUtils.isDoorBellEnabled(getApplicationContext())){
                    Logger.logInfo(KeepAliveService.logTag, "try to stopSelf");
                    logToFile(KeepAliveService.logTag + "--->try to stopSelf");
                    stopSelf();
                }
                stopSelf();
               
                break;
            }
            case 85: {
                final byte[] cmd = (byte[])msg.obj;
                // arg1 0 sends as a normal command, any other value as a door-service command;
                // queueCommand only ever sets 0 or 1.
                if (msg.arg1 == 0) {
                    this.sendCommand(cmd, false);
                    break;
                }
                this.sendCommand(cmd, true);
                break;
            }
            case 86: {
                	Logger.logInfo(KeepAliveService.logTag,"try to STOP_SERVER:"+this.stopRetryCount);
                	logToFile(KeepAliveService.logTag + "--->try to STOP_SERVER:"+this.stopRetryCount);
                	// If the stored flag stays true, the watchdog fires at 90 s (count 0 to 1),
                	// 180 s (1 to 2) and 270 s (2 to 3); at 360 s the count is 3, so the else
                	// branch runs. If the flag is false at the first firing, the stop happens at
                	// 90 s.
                	if (this.callController.getBoolean("") && this.stopRetryCount<3){
                		this.stopRetryCount++;
                		this.handler.removeMessages(86);
                        this.handler.sendEmptyMessageDelayed(86, 90000L);
                	}else{
                		Logger.logInfo(KeepAliveService.logTag,"STOP_SERVER:"+this.stopRetryCount);
                    	logToFile(KeepAliveService.logTag + "--->STOP_SERVER:"+this.stopRetryCount);
                		this.callController.saveBoolean("", false);
                		this.stopRetryCount = 0;
                		// Setting this flag true also makes the read loop in onConnected close its
                		// socket before the next packet.
                		CallUtils.setDoorBellEnabled(getApplicationContext(),true);
                		scheduleCloseSocket();
                	}
                break;
            }

        }
        return true;
    }
    
    @Override
    public void onCreate() {
        logToFile(KeepAliveService.logTag + "---->Service_onCreate");
        // A thread left from an earlier onCreate is stopped before a new one replaces it.
        if (this.handlerThread != null) {
            this.handlerThread.quit();
            this.handlerThread.interrupt();
        }
        (this.handlerThread = new HandlerThread("call service")).start();
        // The service itself is the callback, so every message lands in handleMessage on this
        // thread.
        this.handler = new Handler(this.handlerThread.getLooper(), this);
        try {
            this.ensureLogDirectory();
            final File f = new File(Environment.getExternalStorageDirectory().toString() + "/AjbDoorBell/call/log");
            if (!f.exists()) {
                f.createNewFile();
            }
            // The file log opens only at Logger level 6 or above; an IOException here leaves
            // fileLogger as it was and the service goes on.
            if (Logger.getLevel() >= 6) {
                KeepAliveService.fileLogger = new FileLogger(f.getPath());
                logToFile(KeepAliveService.logTag +"---->Opened log at " + KeepAliveService.fileLogger.getPath());
            }
        }
        catch (IOException e) {
            // the file log is optional
        }
        CallUtils.setCallIn(getApplicationContext(),false);
        this.registerCommandReceiver();
        this.connectivityManager = (ConnectivityManager)this.getSystemService("connectivity");
        this.notificationManager = (NotificationManager)this.getSystemService("notification");
        try {
            // startForeground is looked up only to confirm it exists; if either lookup throws
            // NoSuchMethodException, stopForegroundMethod is null and cancelNotification cancels
            // through NotificationManager.
            KeepAliveService.class.getMethod("startForeground", KeepAliveService.startForegroundSignature);
            this.stopForegroundMethod = KeepAliveService.class.getMethod("stopForeground", KeepAliveService.stopForegroundSignature);
        }
        catch (NoSuchMethodException ex2) {
            this.stopForegroundMethod = null;
        }
        if(callController == null)
        	callController = new PrefsStore(this.getApplicationContext());
    }
    
    @Override
    public void onDestroy() {
    	Logger.logError(KeepAliveService.logTag, "---->Service_Destroying");
    	logToFile(KeepAliveService.logTag + "---->Service_Destroying");
        // The id 2000 is used only on the NotificationManager fallback path.
        this.cancelNotification(2000);
        this.unregisterCommandReceiver();
        // Pending messages are dropped before the thread quits, so none run after teardown.
        this.handler.removeCallbacksAndMessages(null);
        // shutdownNow interrupts tasks still running on the shared client executor; the static
        // field is then set to null.
        if (KeepAliveClient.executor != null && !KeepAliveClient.executor.isShutdown()) {
            KeepAliveClient.executor.shutdownNow();
            KeepAliveClient.executor = null;
        }
        if (this.connection != null) {
            this.connection = null;
        }
        if (this.handlerThread != null) {
            this.handlerThread.quit();
            this.handlerThread.interrupt();
            this.handlerThread = null;
        }
        super.onDestroy();
    }

	private PrefsStore callController;
	private String address = null;
	private int stopRetryCount = 0;
	
	@Override
	public int onStartCommand(final Intent intent, final int flags, final int startId) {
        logToFile(KeepAliveService.logTag + "---->Service_onStartCommand");
        this.handleCommand(intent);
        // START_STICKY asks the system to recreate the service after it is killed, possibly with a
        // null intent, which handleCommand ignores.
        return START_STICKY;
    }
    
    public void handleCommand(final Intent intent) {
    	
        if (this.callController == null) {
            this.callController = new PrefsStore(this.getApplicationContext());
        }
        // Null intents and empty actions end here; any other unknown action falls through both
        // branches and does nothing.
        if (intent == null || "".equals(intent.getAction())) {
            logToFile(KeepAliveService.logTag + "---->handleCommand() intent.getAction()==null");
            return;
        }
        Logger.logError(KeepAliveService.logTag, "intent.getAction():"+intent.getAction());
        if (intent.getAction() != null && intent.getAction().equals(KeepAliveService.ACTION_START_REQUEST_SERVER)){
            logToFile(KeepAliveService.logTag + "---->ACTION_START_REQUEST_SERVER");
            this.address = intent.getStringExtra("address");
            this.startOnRequest = CallUtils.isDebugModeEnabledInConfig(getApplicationContext());
            this.houseNo = CallUtils.getDebugModeUrl(getApplicationContext());
            // In debug mode the whole queue is cleared and the start runs at once; otherwise it
            // waits 300 ms and merges with nearby requests.
            if (this.startOnRequest){
                this.handler.removeCallbacksAndMessages(null);
                this.handler.sendEmptyMessage(83);
            }else{
                this.scheduleStartDelayed();
            }
        }else if (intent.getAction() != null && intent.getAction().equals(KeepAliveService.ACTION_STOP_REQUEST_SERVER)) {
            // The pending start is removed first, so the 84 handler's queued-start check sees only
            // starts asked after this stop.
            this.handler.removeMessages(83);
            this.scheduleCloseSocket();
        }
        
    }
	
    @Override
    public void onTaskRemoved(Intent intent) {
    }
	
	/**
	 * Always logs through Logger; the file copy is written only at level 6 or above with a logger
	 * open, and write errors are printed rather than thrown, so callers never get an IOException.
	 */
	public static void logToFile(final String message) {
        Logger.logInfo(KeepAliveService.logTag, message);
        if (Logger.getLevel() >= 6 && KeepAliveService.fileLogger != null){
        	try {
				KeepAliveService.fileLogger.write(message);
			} catch (IOException e) {
				e.printStackTrace();
			}
        }
    }
	
	/**
	 * Shares the service's lock with stopConnect and sendCommand. Registers this service as the
	 * client's SocketListener, so the client hands its socket to onConnected; address may be null
	 * after requestStartServer.
	 */
	public synchronized void startConnect(final Boolean startOnRequest, final String houseNo) {
	        
	        Logger.logError(KeepAliveService.logTag,"startConnect()>>>>>>>");
	        if (this.connection == null) {
	            this.connection = KeepAliveClient.getInstance();
	        }
	        this.connection.setContext(this.getApplicationContext());
	        this.connection.setCallback(this);
	        this.connection.setDebugMode((boolean)startOnRequest);
	        this.connection.setCustomUrl(houseNo);
	        this.connection.connectToServer(this.address);
	        
	    }
    
    private void cancelNotification(final int id) {
        // With the reflected method, stopForeground(true) is called, which also removes the
        // foreground notification; the given id is cancelled only without it.
        if (this.stopForegroundMethod != null) {
            this.invokeArgs[0] = Boolean.TRUE;
            try {
                this.stopForegroundMethod.invoke(this, this.invokeArgs);
            }
            catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            catch (IllegalAccessException e2) {
                e2.printStackTrace();
            }
            catch (InvocationTargetException e3) {
                e3.printStackTrace();
            }
            return;
        }
        this.notificationManager.cancel(id);
    }
    
    public synchronized void stopConnect() {
    	Logger.logError(KeepAliveService.logTag,"stopConnect()>>>>>>>");
    	logToFile(KeepAliveService.logTag + "---->stopConnect()>>>>>>>");        
        // Only the socket is closed; the client and its executor are left as they are.
        this.closeSocket();
    }
    
    /**
     * The command is not written here but posted as message 85, so writes happen on the handler
     * thread in the order queued; a later message 83 discards any still waiting.
     */
    private void queueCommand(final byte[] cmd, final boolean isDoorService) {
        final Message msg = new Message();
        msg.what = 85;
        msg.obj = cmd;
        if (isDoorService) {
            msg.arg1 = 1;
        }
        else {
            msg.arg1 = 0;
        }
        this.handler.sendMessage(msg);
    }
    
    /**
     * Only the start action goes on the intent; address and timeout are not added, so
     * handleCommand stores a null address.
     */
    public static void requestStartServer(final Context context, final String address, final int timeout) {
        final Intent intent = new Intent(context, KeepAliveService.class);
        intent.setAction(KeepAliveService.ACTION_START_REQUEST_SERVER);
        context.startService(intent);
    }
    
    private synchronized void sendCommand(final byte[] cmd, final boolean isDoorService) {
    	// Bytes 2 to 5 are read as the type, the same positions as in an incoming header;
    	// copyOfRange pads a shorter command with zeros.
    	int type = ByteUtils.toInt(Arrays.copyOfRange(cmd, 2, 6));
    	Logger.logError(KeepAliveService.logTag,"---->start sendCMD>>>type:"+type+"\nCMD HEX String is:" + ByteUtils.toHexString(cmd));
    	logToFile(KeepAliveService.logTag + "---->start sendCMD>>>type:"+type+"\nCMD HEX String is:" + ByteUtils.toHexString(cmd));
        try {
            // Any failure, including a null socket after a close, is caught and turns into a
            // scheduled close.
            this.socket.getOutputStream().write(cmd);
            Logger.logError(KeepAliveService.logTag,"start sendCMD SUCCESS>>>>>>>");
        }
        catch (Exception e) {
            Logger.logError(KeepAliveService.logTag,"start sendCMD FAILED>>>>>>>");
            Logger.logError(KeepAliveService.logTag,"");
            e.printStackTrace();
            this.scheduleCloseSocket();
        }
    }
    
    public static void requestStopServer(final Context context) {
        final Intent intent = new Intent(context, KeepAliveService.class);
        intent.setAction(KeepAliveService.ACTION_STOP_REQUEST_SERVER);
        context.startService(intent);
    }
    
    @Override
    public void onConnected(final Socket socket, final ConfigHolder config) {
        // A socket left from an earlier connection is closed before the new one takes its place.
        if (this.socket != null) {
            try {
                this.socket.close();
            }
            catch (IOException e2) {
                e2.printStackTrace();
            }
            this.socket = null;
        }
        
        // A null socket is treated as a failed connection: the close path runs and, with no start
        // queued, the service stops.
        if (socket == null) {
            this.scheduleCloseSocket();
            return;
        }

        
        this.socket = socket;
        try {
            // From here the method blocks the calling thread for the life of the connection,
            // reading one packet per pass.
            final DataInputStream in = new DataInputStream(new BufferedInputStream(this.socket.getInputStream()));
            Logger.logError(KeepAliveService.logTag,"成功连接上了...");
            while (this.socket != null && !this.socket.isClosed()) {
            	// The flag is checked before each packet, so a read already waiting for data sees
            	// a change only after that packet arrives.
            	if (!CallUtils.isDoorBellEnabled(getApplicationContext())){
            		 this.readPacket(in, config);
            	}else{
            		socket.close();
            		this.socket = null;
            		this.scheduleCloseSocket();
                	logToFile(KeepAliveService.logTag + "---> 禁用连接，关闭socket");
                	Logger.logInfo(KeepAliveService.logTag, "---> 禁用连接，关闭socket");
            		return;
            	}
               
            }
            logToFile(KeepAliveService.logTag + "");
            Logger.logInfo(KeepAliveService.logTag, "");
        }catch (Exception e) {
            e.printStackTrace();
        }
        // Every exit except the disable branch and the null-socket case reaches this close.
        this.scheduleCloseSocket();
    }
    
    // Header: 2-byte flag (2784), 4-byte type, 4-byte payload length
    private void readPacket(final DataInputStream in, final ConfigHolder config) throws IOException {
        // readFully blocks until all 10 header bytes arrive and throws EOFException if the stream
        // ends first, which ends the loop in onConnected.
        final byte[] header = new byte[10];
        in.readFully(header, 0, 10);
        final byte[] headerflag = Arrays.copyOfRange(header, 0, 2);
        int t = ByteUtils.toInt(headerflag);
        // A header without the flag is dropped whole and the next call reads the next 10 bytes;
        // there is no scanning for the flag.
        if (t != 2784) {
            return;
        }
        final byte[] typeBytes = Arrays.copyOfRange(header, 2, 6);
        int nType = ByteUtils.toInt(typeBytes);
        final byte[] dataLenBytes = Arrays.copyOfRange(header, 6, 10);
        int nDatalen = ByteUtils.toInt(dataLenBytes);
        int Ival = 0;
        // The payload is read for every type, including ones ignored below, so the next header
        // starts at the right byte; a header with length 4 reads 4 more bytes, and the int they
        // decode to becomes Ival.
        if (nDatalen > 0)
        {
            final byte[] valueBytes = readPayload(in, nDatalen);
            Ival = ByteUtils.toInt(valueBytes);
            Logger.logInfo("read package", ByteUtils.toHexString(header) + ByteUtils.toHexString(valueBytes));
            logToFile(KeepAliveService.logTag + "---->recv package:\n\r\t\t" +ByteUtils.toHexString(header) + ByteUtils.toHexString(valueBytes));
        }
        Logger.logError(KeepAliveService.logTag,"nType:" + nType+"  nDatalen:"+nDatalen);
        
        
        
        // Unknown types leave nothing but the log line above.
        switch(nType)
        {
            case 20001:
                Logger.logError(KeepAliveService.logTag,"---->"+KeepAliveService.logTag+"收到呼叫命令"+Ival);
                logToFile(KeepAliveService.logTag + "---->type:20001 呼叫命令:"+Ival);
            	// The reply ByteConstants.blankG goes through the message queue, and the call
            	// screen gets label, count, id and seq from this connection's ConfigHolder.
            	queueCommand(ByteConstants.blankG, false);
            	CallUtils.launchCallScreen(getApplicationContext(),config.getLabel(),config.getCount(),config.getId(),config.getSeq());
                break;
            case 20008:
            	Logger.logError(KeepAliveService.logTag,"收到挂机命令！");
            	logToFile(KeepAliveService.logTag + "");
            	new PrefsStore(this).saveBoolean("", false);
            	// closeSocket nulls the field, so the loop in onConnected stops after this packet
            	// and schedules a close.
            	this.closeSocket();
                CallUtils.sendCancelBroadcast(getApplicationContext());
                break;
            case 20010:
                Logger.logError(KeepAliveService.logTag,"---->"+KeepAliveService.logTag+""+Ival);
                logToFile(KeepAliveService.logTag + ""+Ival);
                this.lastResult = Ival;
                // The value becomes the ConfigHolder seq, which the next type 20001 passes to the
                // call screen.
                config.setSeq(this.lastResult);
                this.callController.saveInt("", this.lastResult);
                break;
            case 20015:
            	// Broadcasts the received value as the "status" extra with action called.unlock.
            	Intent intent=new Intent();   
            	intent.setAction("called.unlock");   
            	intent.putExtra("status", Ival);          	
            	this.sendBroadcast(intent);
            	break;
            default:break;
        }
    }
    
    /**
     * Reads exactly length bytes in chunks of at most 8192: length 20000 takes reads of up to
     * 8192, 8192 and 3616 bytes, more if the stream returns fewer. A -1 from read before the end
     * throws EOFException; the buffer starts at min(length, 8192) and grows.
     */
    private static byte[] readPayload(final DataInputStream in, final int length) throws IOException {
        final byte[] chunk = new byte[8192];
        final ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(length, chunk.length));
        int remaining = length;
        while (remaining > 0) {
            final int n = in.read(chunk, 0, Math.min(remaining, chunk.length));
            if (n < 0) {
                throw new EOFException();
            }
            out.write(chunk, 0, n);
            remaining -= n;
        }
        return out.toByteArray();
    }
    
    public static boolean isServiceRunning(final Context context, final String className) {
		// Checks up to 30 running services by class name; since Android 8 getRunningServices
		// reports only the caller's own services, which covers this service when called from the
		// same app.
		final List<ActivityManager.RunningServiceInfo> runningServices = ((ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningServices(30);
        if (runningServices.size() <= 0) {
            return false;
        }
        boolean running = false;
        for (int i = 0; i < runningServices.size(); ++i) {
            if (runningServices.get(i).service.getClassName().equals(className)) {
                running = true;
                break;
            }
        }
        return running;
    }
    
    public IBinder onBind(final Intent intent) {
        return null;
    }
    
    public static void startCallFromPush(final Context context, final String hno, final String json) {
    	
    	String houseNo = null;
        
        String address = null;	    
        if (json != null) {
            try {
            	// Keys are tried in the order targetHouseNo, roomcode, houseNu, houseNo; optString
            	// gives an empty string for a missing key, so the next one is tried.
            	JSONObject jsonObj = (JSONObject) new JSONTokener(json).nextValue();
                houseNo = jsonObj.optString("targetHouseNo");
                if (houseNo==null || houseNo.length()==0){
                	houseNo = jsonObj.optString("roomcode");
                }
                if (houseNo==null || houseNo.length()==0){
                	houseNo = jsonObj.optString("houseNu");
                }
                if (houseNo==null || houseNo.length()==0){
                	houseNo = jsonObj.optString("houseNo");
                }
                address = jsonObj.optString("address");
            }
            catch (Exception ex) {         
            	// not JSON: either argument may carry the house number or the address
            	try {
            		// Example: hno "abc" and json "1203": hno fails to parse, so the inner catch
            		// takes json as house number 1203, and hno has no comma, so address stays
            		// null. Zero is never taken as a house number.
            		long test = Long.parseLong(hno);
					if (test!=0){
						houseNo = hno;
					}
					if (json.contains(",")){
						address = json;
					}
				} catch (Exception e) {
					try {
						long test = Long.parseLong(json);
						if (test!=0){
							houseNo = json;
						}
						if (hno!=null && hno.contains(",")){
							address = hno;
						}
					} catch (NumberFormatException e2) {
						e2.printStackTrace();
					}
				}
            }
        }else{
        	
        	// With no json only hno can set the house number, and address stays null.
        	try {
				long test = Long.parseLong(hno);
				if (test!=0){
					houseNo = hno;
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
        }
    	
     	startCallWithHouse(context, houseNo, address);    	
    	
        
    }
    
    public static void startCallFromMap(final Context context, final Map<String, String> data) {
        // Same lookup as startCallFromPush but over a map and in the order targetHouseNo, houseNo,
        // roomcode, houseNu; TextUtils.isEmpty treats null and empty alike.
        String houseNo = data.get("targetHouseNo");
        if (TextUtils.isEmpty(houseNo)) {
            houseNo = data.get("houseNo");
        }
        if (TextUtils.isEmpty(houseNo)) {
            houseNo = data.get("roomcode");
        }
        startCallWithHouse(context, TextUtils.isEmpty(houseNo) ? data.get("houseNu") : houseNo, data.get("address"));
    }
    
    public static void startCallWithHouse(final Context context, final String hno, final String address) {
    	// With the service running, a call in progress or the house number already stored leaves
    	// it alone; otherwise setting the doorbell flag true makes the read loop drop its socket,
    	// and a stop request follows.
    	if (KeepAliveService.isServiceRunning(context, KeepAliveService.serviceClassName)){
    		System.out.println("keepAliveService is exist!!");
    		if (new PrefsStore(context).getBoolean("")){
    			logToFile(KeepAliveService.logTag + "--->is call in");
    			Logger.logWarning(KeepAliveService.logTag, "--->is call in");
    			return;
    		}
    		if (hno != null && hno.equals(CallUtils.getHouseNo(context))){
    			logToFile(KeepAliveService.logTag + "--->is the same HouseNo");
    			Logger.logWarning(KeepAliveService.logTag, "--->is the same HouseNo");
    			return;
    		}
    		Logger.logWarning(KeepAliveService.logTag, "--->need to start");
        	logToFile(KeepAliveService.logTag + "--->need to start");
        	CallUtils.setDoorBellEnabled(context,true);
    		requestStopServer(context);
    		try {
				// A 10 ms pause before the start request; both intents still reach onStartCommand
				// in the order sent.
				Thread.sleep(10);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
    	}
    	if (hno != null) {
            Logger.logDebug("AjbDoorBell", "set HouseNo:" + hno);
            // Stored as one entry "house,seq", with seq from CallUtils.getHouseSeq.
            CallUtils.saveHouses(context, new String[]{hno + "," + CallUtils.getHouseSeq(context)});
        }
        else {
            Logger.logError("AjbDoorBell","House Number error!");
        }
    		// A start follows whenever any house number is stored, so a null hno can still start
    		// with an earlier saved one; the flag is set false first, which the 83 handler needs
    		// before it connects.
    		if (CallUtils.getHouseNo(context) != null){
    			CallUtils.setDoorBellEnabled(context,false);
    			requestStartWithAddress(context,address);
    		}
    }
    
    public static void requestStartWithAddress(final Context context, final String address) {
        final Intent intent = new Intent(context, KeepAliveService.class);
        intent.setAction(KeepAliveService.ACTION_START_REQUEST_SERVER);
        intent.putExtra("address", address);
        context.startService(intent);
    }
    
    /**
     * Receives SENDCMD broadcasts and passes the "cmd" byte array to queueCommand as a normal, not
     * door-service, command.
     */
    private class CommandReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
          if ("com.welbefen.call.SENDCMD".equals(intent.getAction()))
          {
            Logger.logError(KeepAliveService.logTag,"接收到发送命令广播!....");
            logToFile(KeepAliveService.logTag + "---->接收到发送命令广播!....");
            byte[] cmd = (byte[])intent.getExtras().get("cmd");
            KeepAliveService.this.queueCommand(cmd, false);
          }
        }
    }
    
   
}
