/*
 * Streams video for one house code over TCP on its own thread. connect() first resolves the server
 * from an HTTP GET unless setServer() supplied one, then sends a registration frame and loops
 * reading packets that each start with a 10-byte header. Video payloads go to
 * FfmpegTest.decodeHandler as message 1, and the listener hears about connect, the first packet
 * and errors. The constructor prepares the FfmpegTest decoder state. release() can run from
 * another thread: it sets stopped, resets the decoder and closes the socket, which ends the read
 * loop. Call setServer() and setListener() before start().
 */
package com.welbefen.call.monitor2;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.welbefen.ffmpeg.FfmpegTest;
import com.welbefen.call.util.ByteConstants;
import com.welbefen.call.util.ByteUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.util.Arrays;

/**
 * Codes passed to onError: 0 means the socket or stream failed, 1 means a type 20026 packet
 * arrived, and 2 means the server lookup failed.
 */
public class VideoStreamClient extends Thread {
    private String baseUrl;
    private String houseCode;
    Socket socket = null;
    private DataInputStream input = null;
    private int packetCount = 0;
    private boolean notified;
    /**
     * This keeps the registration frame after sending, with its first 10 bytes refilled from
     * blankF.
     */
    byte[] lastHeader = null;
private String host;
    /**
     * A port of 0 means no server is set yet, so connect() asks baseUrl for one.
     */
    private int port = 0;
    /**
     * This is volatile because release() writes it from another thread while the read loop on this
     * thread checks it.
     */
    private volatile boolean stopped = false;
    public VideoStreamClient(String baseUrl, String houseCode) {
        this.baseUrl = baseUrl;
        this.houseCode = houseCode;
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            socket = null;
        }
        socket = new Socket();
        // FfmpegTest keeps this state in static fields, so every new client resets the shared
        // decoder state and frame count before streaming.
        FfmpegTest.firstFrame = true;
        FfmpegTest.h264DecodeOpen();
        FfmpegTest.prepare();
        FfmpegTest.allocateBuffers();
        FfmpegTest.frameCount = 0;
    }
    /**
     * The body is read in chunks of at most 8192 bytes. For len 20000 the reads ask for 8192, 8192
     * and then 3616 bytes. A stream that ends early throws EOFException instead of returning a
     * short array.
     */
    private byte[] readBody(int len) throws IOException {
        byte[] chunk = new byte[Math.min(len, 8192)];
        ByteArrayOutputStream out = new ByteArrayOutputStream(chunk.length);
        int remaining = len;
        while (remaining > 0) {
            int n = input.read(chunk, 0, Math.min(chunk.length, remaining));
            if (n < 0) {
                throw new EOFException();
            }
            out.write(chunk, 0, n);
            remaining -= n;
        }
        return out.toByteArray();
    }
    /**
     * The header layout is bytes 0-1 for the sign, 2-5 for the type and 6-9 for the body length,
     * each converted with ByteUtils.toInt.
     */
    private void readPacket() throws IOException{
        byte[] head = new byte[10];
        input.readFully(head,0,head.length);
        byte[] sign = Arrays.copyOfRange(head,0,2);
        if (ByteUtils.toInt(sign)!=2784) {
            Log.e("MonitorConnect", "sign: " + ByteUtils.toInt(sign));
            // By this point all 10 header bytes are consumed, so the next call treats the
            // following 10 bytes as a header.
            return;
        }
        byte[] type = Arrays.copyOfRange(head,2,6);
        byte[] dataLen = Arrays.copyOfRange(head, 6, 10);

        int intType = ByteUtils.toInt(type);
        if (intType == 20023) {
            int len = ByteUtils.toInt(dataLen);
            if (len>0) {
                byte[] buf = readBody(len);
                Message message = new Message();
                message.what = 1;
                message.arg1 = packetCount;
                message.arg2 = len;
                message.obj = buf;
		// The first video packet fires onFirstPacket once. If no listener is set yet, notified
		// stays false and a later packet fires it.
		if (!notified) {
			if (listener != null) {
				notified = true;
				listener.onFirstPacket();
			}
		}
                // arg1 takes the count before the increment, so it runs 0 through 1000. At 1000
                // the post-increment makes it 1001 and it is reset to 0.
                if (packetCount++==1000) {
                    Log.i("MonitorConnect","超过1000视频包，重置！");
                    packetCount = 0;
                }
                if (FfmpegTest.decodeHandler!=null)
                    FfmpegTest.decodeHandler.sendMessage(message);
            }
        } else if (intType == 20026) {
            Log.i("MonitorConnect", "CALL dataLen: "+ByteUtils.toInt(dataLen));
            int len = ByteUtils.toInt(dataLen);
            if (len>0) {
                byte[] buf = readBody(len);
                Log.i("MonitorConnect", "REMOTE CLOSE 20026: " + ByteUtils.toHexString(buf));
            }
	    // The loop keeps reading after this callback, so the connection stays open until the
	    // caller stops it.
	    if (listener != null) {
		listener.onError(1);
	    }
        } else {
            Log.e("MonitorConnect","receive unknown package");
            Log.e("MonitorConnect", "type: "+ByteUtils.toInt(type));
            // The body of an unknown type is still drained, so the next header read starts at the
            // right byte.
            int len = ByteUtils.toInt(dataLen);
            if (len>0) {
                byte[] buf = readBody(len);
                Log.i("MonitorConnect", "data: "+ByteUtils.toHexString(buf));
            }
        }
    }

    @Override
    public void run() {
        connect();
    }

    public void setServer(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public synchronized void connect() {
        if (TextUtils.isEmpty(host) || port == 0) {
            // The reply is expected as "host,port", for example "h, 9000\n", which gives host "h"
            // and port 9000 once trimmed and split.
            String ret = httpGet(baseUrl + "?houseCode=" + houseCode);
            if (ret == null || "".equals(ret)) {
		if (listener != null) {
           		listener.onError(2);
		}
                return;
            }
            try {
                String[] appips = ret.trim().split(",");
                host = appips[0].trim();
                port = Integer.parseInt(appips[1].trim());
            } catch (Exception e) {
                e.printStackTrace();
		if (listener != null) {
           		listener.onError(2);
		}
            }
        }
        // This clears video messages still queued from an earlier session before new ones arrive.
        if (FfmpegTest.decodeHandler!=null) {
            FfmpegTest.decodeHandler.removeMessages(1);
        }
        try {
            // The connect gives up after 10 seconds, and the catch below reports that as
            // onError(0).
            socket.connect(new InetSocketAddress(host, port), 1000 * 10);
            Log.i("MonitorConnect", "Connection established to " + socket.getRemoteSocketAddress());
            OutputStream outputStream = socket.getOutputStream();
            DataOutputStream output = new DataOutputStream(outputStream);
            // Frame layout: bytes 0-9 come from blankF, 10-23 hold the first 14 characters of
            // houseCode, 24 holds the response type and 25 a TIME_ID byte. A house code shorter
            // than 14 characters makes substring throw, which ends in onError(0).
            if (houseCode != null && houseCode.length()>0) {
                byte[] SENDDevId = null;
                if (houseCode.length() > 16) {
                    SENDDevId = new byte[10+houseCode.length()];
                } else {
                    SENDDevId = new byte[26];
                }
                byte notEncyRespType = 0;
                byte[] devIdBs = ByteUtils.toBytes(houseCode.substring(0, 14));
                byte[] respTypes = ByteUtils.toBytes("" + notEncyRespType);
                //                notEncyRespType（1 - byte）encyWithAes（1 - byte？
                byte[] TIME_ID = new byte[]{0,0,0,0};
                System.arraycopy(ByteConstants.blankF, 0, SENDDevId, 0, 10);
                System.arraycopy(devIdBs, 0, SENDDevId, 10, 14);

                System.arraycopy(respTypes, 0, SENDDevId, 24, 1);
                System.arraycopy(TIME_ID, 0, SENDDevId, 25, 1);
                // For codes longer than 16 characters, the characters from index 16 on are
                // appended at byte 26, and bytes 6-7 carry the length. A 20-character code gives a
                // 30-byte frame with byte 6 = 20 and byte 7 = 0.
                if (houseCode.length() > 16) {
                    byte[] suffix = houseCode.substring(16).getBytes();
                    System.arraycopy(suffix, 0, SENDDevId, 26, suffix.length);
                    int len = houseCode.length();
                    SENDDevId[6] = (byte)(len%255);
                    SENDDevId[7] = (byte)(len/255);
                }
                else if(SENDDevId[23] != 0 || SENDDevId[22] != 0){
                    System.arraycopy(TIME_ID,0,SENDDevId,20,TIME_ID.length);
                }

                output.write(SENDDevId, 0, (SENDDevId.length));
                output.flush();
                //发送后，头标记成 blankF
                Log.i("MonitorConnect", "call-sent:" + ByteUtils.toHexString(SENDDevId));
                System.arraycopy(ByteConstants.blankF, 0, SENDDevId, 0, 10);
                lastHeader = SENDDevId;
            }
	    if (listener != null) {
	    	listener.onConnect();
	    }
            input = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            // isConnected() stays true once a connection was made, so a peer close ends the loop
            // when readFully throws EOFException into the catch.
            while (socket != null && socket.isConnected() && !stopped) {
                if (stopped)
                    break;
                readPacket();
            }
            if (socket!=null) {
                socket.close();
                socket = null;
            }
        } catch (Exception e) {
	    // When release() closed the socket, the exception it causes is expected and is not
	    // reported.
	    if (!stopped)
		{
            	Log.i("MonitorConnect", "视频接收异常 " + e.getMessage(), e);
	    	if (listener != null) {
	    		listener.onError(0);
            	}
		}
        }
    }

    public void release() {
        if (socket != null) {
            if (socket.isConnected()) {
                // The wait for SendThread is capped at 20 ms, so release() does not block long
                // before tearing down.
                Thread t = new SendThread(this);
                t.start();
                try {
                    t.join(20);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        stopped = true;
        FfmpegTest.firstFrame = false;
        FfmpegTest.h264DecodeClose();
        FfmpegTest.resetBuffers();
        Log.d("MonitorConnect", "release FfmpegTest");
        if (FfmpegTest.decodeHandler!=null) {
            FfmpegTest.decodeHandler.removeMessages(1);
        }
        FfmpegTest.frameCount = 0;
        try {
            if (socket!=null) {
                // Closing the socket unblocks a readPacket() waiting on the other thread. Because
                // stopped is already true, that thread exits without calling onError.
                socket.close();
                socket = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        interrupt();
    }

    /**
     * 用HttpGet方法从服务器取回应字符串
     */
    private String httpGet(String url) {
        Log.i("MonitorConnect", "url="+url);
        String resultStr = null;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setChunkedStreamingMode(0);
            InputStream is = connection.getInputStream();
            if (is != null) {
                BufferedReader br = new BufferedReader(new InputStreamReader(is));
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = br.readLine()) != null) {
                    sb.append(line).append("\n");
                }
                is.close();
                resultStr = sb.toString();
                Log.e("MonitorConnect", "ret="+resultStr);
            }
        } catch (Exception e) {
            Log.e("MonitorConnect","Find Server Error: ",e);
        }finally{
            if (connection != null) {
                connection.disconnect();
            }
        }
        return resultStr;
    }
/**
 * Every callback is null-checked, so a missing listener only drops notifications.
 */
private VideoStreamListener listener;
public void setListener(VideoStreamListener listener) {
	this.listener = listener;
}
/**
 * Callbacks run on the thread that calls connect(), which is this stream thread once start() is
 * used, not the UI thread.
 */
public interface VideoStreamListener {
	void onConnect();
	void onError(int errorType);
	void onFirstPacket();
}
}
