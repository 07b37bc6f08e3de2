/*
 * Looks up a call server over HTTP, opens a TCP connection to it, then reports each stored house
 * record over that socket. ConnectTask runs on the single-thread executor and builds the lookup
 * URL from the custom or default servlet address plus the house code. It parses the
 * "host,port,keepalivePort" reply into shared fields and calls connectSocket. connectSocket writes
 * one 26-byte frame per house row, then hands the socket and ConfigHolder to the SocketListener
 * callback, or nulls on failure. setCallback must precede connecting, as the callback is called on
 * the no-reply path and on every connectSocket outcome; setContext must too, since the house code
 * and database use the context.
 */
package com.welbefen.call.service;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.welbefen.call.db.DbHelper;
import com.welbefen.call.util.ByteConstants;
import com.welbefen.call.util.ByteUtils;
import com.welbefen.call.util.CallUtils;
import com.welbefen.call.util.ConfigHolder;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * socket client Simulate a terminal sending heartbeat information to TCP server
 */
public class KeepAliveClient {

    private Socket socket = null;
    private DataOutputStream output;
    private static final String LOG_TAG = "c";
    /**
     * 心跳端口
     */
    int keepalivePort = 9090;
    private Cursor cursor = null;
    private DbHelper dbHelper = null;
    private Context context;
    private boolean debugMode = false;// 调试模式，默认为false
    private String serverUrl = "http://203.0.113.10:6767/proxyserver/ProxyServlet";
    private String customUrl = "";
   
    /**
     * Built from the parsed reply and only passed on to the callback; the socket itself connects
     * with the host and serverPort fields.
     */
    ConfigHolder serverAddress = null;
    int serverPort;// 端口号
    String host;// ip地址

    /**
     * 全局唯一的单线程执行器
     */
    public static ExecutorService executor = null;


    private static volatile KeepAliveClient instance = null;

    /**
     * Creates the client on first use and the shared single-thread executor if absent, so queued
     * connect tasks run one after another in submission order over the shared host and port
     * fields.
     */
    public static KeepAliveClient getInstance() {
        if (instance == null) {
            synchronized (KeepAliveClient.class) {
                instance = new KeepAliveClient();
            }
        }
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        return instance;
    }

    /**
     * 设置上下文
     * 
     * @param context
     *            上下文
     */
    public void setContext(Context context) {
        this.context = context;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void connectToServer(String debugRelease) {
        // A null or empty string takes the inner lookup path; anything else is handed, with this
        // client, to the separate ConnectTask class of this package on the same executor.
        if (debugRelease == null || "".equals(debugRelease)) {
            connect();

        } else {
            executor.submit(new com.welbefen.call.service.ConnectTask(this, debugRelease));
        }
    }

    public void setCustomUrl(String customUrl) {
        this.customUrl = customUrl;
    }
    private  SocketListener callback;

    public void setCallback(SocketListener callback) {
        this.callback = callback;
    }
    /**
     * 通过联网获取tcp服务器的ip和端口号并连接
     */
    public void connect() {
        executor.submit(new ConnectTask());

    }

    /** 请求任务：获取远端服务器ip地址和端口号，并连接通话服务器 */
    private class ConnectTask implements Callable<Integer> {

        @Override
        public Integer call() {
            String keepaliveServer = null;

            if (customUrl != null && !"".equals(customUrl)) {

                Log.e(LOG_TAG, "debugMode:" + debugMode);
                // 如果以"/proxyserver/ProxyServlet"结尾，则不用再加该字符串
                if (customUrl.endsWith("/proxyserver/ProxyServlet")) {
                    serverUrl = customUrl;
                } else {
                    serverUrl = customUrl + "/proxyserver/ProxyServlet";
                }
                Log.e(LOG_TAG, "debugURL:" + serverUrl);
            } else {

                // Resetting here means clearing customUrl restores the default address on the next
                // connect.
                serverUrl = "http://203.0.113.10:6767/proxyserver/ProxyServlet";

            }
            String addr = serverUrl + "?houseCode=" + CallUtils.getHouseNo(context);

            keepaliveServer = fetchText(addr);
            if (keepaliveServer != null && !"".equals(keepaliveServer)) {
                try {
                    String[] temp = null;
                    temp = keepaliveServer.trim().split(",");
                    host = temp[0].trim();
                    serverPort = Integer.parseInt(temp[1].trim());
                    keepalivePort = Integer.parseInt(temp[2].trim());
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return 147;// 连接服务器参数获取异常
                }
                serverAddress = new ConfigHolder();
                serverAddress.setLabel(host);
                serverAddress.setCount(serverPort);
                serverAddress.setId(keepalivePort);
                return connectSocket(serverAddress);
            } else {
                // An empty or failed lookup still tells the callback, with a null socket and
                // address, before returning 147.
                callback.onConnected(null, null);
                return 147;// 连接服务器参数获取异常
            }
        }

    }

    /**
     * 连接到服务器
     * 
     * @return 144 表示已连接并上报房号，145 表示连接失败
     */
    int connectSocket(ConfigHolder address) {

        Log.e(LOG_TAG, "开始尝试建立连接！。。。");
        try {
            // Waits up to 10 seconds for the connect; a timeout or refusal throws into the failure
            // path below.
            socket = new Socket();
            socket.connect(new InetSocketAddress(host, serverPort), 10000);
            Log.e(LOG_TAG, "keepaliveserver Connection established to-- " + host + ":" + serverPort);
            output = new DataOutputStream(socket.getOutputStream());
            DbHelper helper = new DbHelper(context);
            // Rows come in House_Id order, so frames go out in that order; rows with a null or
            // empty House_No are skipped.
            cursor = helper.rawQuery("select * from tb_house order by House_Id");
            if (null != cursor && cursor.getCount() > 0) {
                Log.i(LOG_TAG, "cursor count:" + cursor.getCount());
                String houseNo = null;
                int houseSeq = 0;
                while (cursor.moveToNext()) {
                    houseNo = cursor.getString(cursor.getColumnIndex("House_No"));
                    houseSeq = cursor.getInt(cursor.getColumnIndex("House_Seq"));
                    Log.e(LOG_TAG, "houseNo1数据是:" + houseNo);
                    if (houseNo != null && houseNo.length() > 0) {
                        // Frame layout, 26 bytes: bytes 0–9 hold the header from
                        // ByteConstants.blankE. A 12-byte house number fills 10–21 and zeros fill
                        // 22–25. Any other length copies 14 bytes into 10–23, the first byte of
                        // the sequence's string form into 24 and a zero into 25. A house number
                        // shorter than 14 bytes makes arraycopy throw, ending in the failure path.
                        byte[] connetendbyte = new byte[26];

                        byte[] zeroByte = { 0, 0, 0, 0 };
                        byte[] byte2 = ByteUtils.toBytes(houseNo);
                        byte[] byte3 = ByteUtils.toBytes(String.valueOf(houseSeq));
                        // 帧头
                        System.arraycopy(ByteConstants.blankE, 0, connetendbyte, 0, 10);
                        if (byte2.length == 12) {
                            // houseno
                            System.arraycopy(byte2, 0, connetendbyte, 10, 12);
                            // zero padding
                            System.arraycopy(zeroByte, 0, connetendbyte, 22, 4);
                        } else {
                            // houseno
                            System.arraycopy(byte2, 0, connetendbyte, 10, 14);
                            // houseSeq
                            System.arraycopy(byte3, 0, connetendbyte, 24, 1);
                            // zero padding
                            System.arraycopy(zeroByte, 0, connetendbyte, 25, 1);
                        }
                        KeepAliveService.logToFile(LOG_TAG + "---->connect start HEX String is:\n\t" + ByteUtils.toHexString(connetendbyte) + "  30000");
                        output.write(connetendbyte, 0, connetendbyte.length);
                        output.flush();
                    }
                }
                if (cursor != null) {
                    cursor.close();
                    cursor = null;
                }
                helper.close();
                // Only reached after the whole table was sent: the callback gets the live socket
                // and address, and 144 is returned.
                callback.onConnected(socket, address);
                return 144;
            } else {
                Log.e(LOG_TAG, "null == cursor || cursor.getCount() <= 0");
                if (cursor != null) {
                    cursor.close();
                    cursor = null;
                }
                helper.close();
            }
        } catch (Exception soex) {
            // Any exception lands here, from the connect, the database or frame building, and
            // after cleanup joins the common failure exit below.
            soex.printStackTrace();
            KeepAliveService.logToFile(LOG_TAG + "---->Unexpected I/O error: " + soex.toString());
            Log.e(LOG_TAG, "---->Unexpected I/O error: " + soex.toString());
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
            if (dbHelper != null) {
                dbHelper.close();
                dbHelper = null;
            }
            // 隐藏正在呼叫界面
            CallUtils.sendCancelBroadcast(context);
            // 把呼叫标志置为false
            CallUtils.setCallIn(context, false);

        }
        // Common failure exit, reached from the exception path and from an empty or missing house
        // table: the callback receives nulls and 145 is returned.
        callback.onConnected(null, null);
        return 145;
    }

    /**
     * Returns the whole response body with a newline after each line, or null if the request or
     * read throws, for example on the 10-second connect or read timeouts; the connection is
     * disconnected in finally either way.
     */
    private String fetchText(String url) {
        Log.e(LOG_TAG, "url=" + url);
        String ret = null;
        HttpURLConnection conn = null;
        try {
            URL urlI = new URL(url);

            conn = (HttpURLConnection) urlI.openConnection();

            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setChunkedStreamingMode(0);

            InputStream is = conn.getInputStream();
            if (null != is) {
                BufferedReader r = new BufferedReader(new InputStreamReader(is));
                StringBuilder sb = new StringBuilder();
                String line;
                while (null != (line = r.readLine())) {
                    sb.append(line);
                    sb.append("\n");
                }
                is.close();
                ret = sb.toString();
                Log.e(LOG_TAG, "ret=" + ret);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null)
                conn.disconnect();
        }

        return ret;
    }
}
