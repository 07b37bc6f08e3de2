/*
 * Receives a TCP video stream on its own thread. run calls connect, which opens the socket with a
 * 10-second timeout and, if a house number is stored, sends a 26-byte call header. It then loops
 * over readPacket until disconnect sets the stopped flag. Each packet starts with a 10-byte header
 * made of a 2-byte magic value, a 4-byte type and a 4-byte length, and video payloads are posted
 * as message 1 to FfmpegTest.decodeHandler. The constructor opens the FfmpegTest decoder and its
 * buffers, and disconnect closes them and the socket.
 */
package com.welbefen.ffmpeg.stream;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.welbefen.call.util.ByteConstants;
import com.welbefen.call.util.ByteUtils;
import com.welbefen.call.util.CallUtils;
import com.welbefen.ffmpeg.FfmpegTest;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Date;

@SuppressLint("NewApi")
public class TcpVideoClient extends Thread {
	/**
	 * Volatile so that a value set by disconnect on another thread is seen by the read loop in
	 * connect.
	 */
	private volatile boolean stopped = false;

	private Socket socket = null;

	private InputStream inputStream = null;
	private DataInputStream dataInput = null; // 视频数据流
	public static ByteBuffer frameBuffer = ByteBuffer.allocateDirect(65536);
	private FileOutputStream outputFile = null;
	byte[] lengthBytes = new byte[4];
	byte[] typeBytes = new byte[4];
	byte[] magicBytes = new byte[2];
	byte[] frameData;
	int frameCount = 0;
	private String host;
	private int port;
	private Context context;

	/**
	 * Opens the decoder and resets the shared frame counter, so construction must come before
	 * start and must be paired with disconnect.
	 */
	public TcpVideoClient(String host, int port, Context context) {
		stopped = false;
		this.host = host;
		this.port = port;
		this.context = context;
		FfmpegTest.firstFrame = true;
		FfmpegTest.h264DecodeOpen();
		FfmpegTest.prepare();
		FfmpegTest.allocateBuffers();
		frameBuffer = ByteBuffer.allocateDirect(65536);
		FfmpegTest.frameCount = 0;
		String fileName = Environment.getExternalStorageDirectory().toString()
				+ "/h264"
				+ new Date(System.currentTimeMillis()).toLocaleString()
				+ ".h264";
		File file = new File(fileName);
		try {
			outputFile = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * readFully blocks until all 10 header bytes arrive. When the magic does not match, no payload
	 * is read, so the next call treats the following bytes as a new header. A 0x4e25 payload is
	 * read into frameData without being posted, which keeps the stream aligned on the next header.
	 */
	private void readPacket() throws IOException {
		byte[] headerBytes = new byte[10];
		dataInput.readFully(headerBytes, 0, 10);
		magicBytes = Arrays.copyOfRange(headerBytes, 0, 2);
		int magic = ByteUtils.toInt(magicBytes);
		if (magic != 0xae0) {
			return;
		}
		typeBytes = Arrays.copyOfRange(headerBytes, 2, 6);
		lengthBytes = Arrays.copyOfRange(headerBytes, 6, 10);
		if (ByteUtils.toInt(typeBytes) == 0x4e23) {
			int datalen = ByteUtils.toInt(lengthBytes);
			if (datalen > 0) {
				frameData = readPayload(datalen);
				if (frameCount == 0 && outputFile != null) {
					outputFile.write(frameData);
					outputFile.flush();
				}
				// arg1 carries the running counter, arg2 the payload length and obj the bytes.
				// Without a handler the frame is dropped.
				Message msg = new Message();
				msg.what = 1;
				msg.arg1 = frameCount;
				msg.arg2 = frameData.length;
				msg.obj = frameData;
				if (FfmpegTest.decodeHandler != null) {
					FfmpegTest.decodeHandler.sendMessage(msg);
				}
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// The post-increment compares the old value, so the counter runs from 0 to 1000.
				// On the call where it was 1000, one extra message with arg1 1000 is posted and
				// the counter restarts at 0.
				if (frameCount++ == 1000) {
					if (FfmpegTest.decodeHandler != null) {
						FfmpegTest.decodeHandler.sendMessage(Message.obtain(FfmpegTest.decodeHandler, 1, 1000, frameData.length, frameData));
					}
					frameCount = 0;
				}
			}
		} else if (ByteUtils.toInt(typeBytes) == 0x4e25) {
			Log.i("TCPClient", "CALL datalen: " + ByteUtils.toInt(lengthBytes));
			int datalen = ByteUtils.toInt(lengthBytes);
			if (datalen > 0) {
				frameData = readPayload(datalen);
			}
		}
	}

	/**
	 * Starts with at most 64 KiB and grows only when full, doubling the size but never past
	 * length. For example, 200000 grows 65536 → 131072 → 200000. The result is therefore exactly
	 * length bytes. An end of stream before that throws EOFException, which ends the read loop in
	 * connect.
	 */
	private byte[] readPayload(int length) throws IOException {
		byte[] data = new byte[Math.min(length, 65536)];
		int filled = 0;
		while (filled < length) {
			if (filled == data.length) {
				data = Arrays.copyOf(data,
						(int) Math.min((long) length, (long) data.length * 2));
			}
			int n = dataInput.read(data, filled, data.length - filled);
			if (n < 0) {
				throw new EOFException();
			}
			filled += n;
		}
		return data;
	}

	/**
	 * stopped is set first, so the read failure caused by closing the socket does not lead to a
	 * reconnect in connect's catch. Removing message 1 discards frames still queued for decoding.
	 */
	public void disconnect() {
		stopped = true;
		if (outputFile != null) {
			try {
				outputFile.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		FfmpegTest.firstFrame = false;
		FfmpegTest.h264DecodeClose();
		FfmpegTest.resetBuffers();
		if (FfmpegTest.decodeHandler != null) {
			FfmpegTest.decodeHandler.removeMessages(1);
		}
		if (frameBuffer != null) {
			frameBuffer = ByteBuffer.allocateDirect(1);
			frameBuffer = null;
		}
		FfmpegTest.frameCount = 0;
		try {
			socket.close();
			socket = null;
		} catch (IOException e) {
			e.printStackTrace();
		}
		this.interrupt();
		try {
			Thread.sleep(5);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs on the client thread and returns only after stopped is set or an exception occurs. Any
	 * previous socket and any queued decode messages are cleared first.
	 */
	public synchronized void connect() {
		if (FfmpegTest.decodeHandler != null) {
			FfmpegTest.decodeHandler.removeMessages(1);
		}
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			socket = null;
		}
		socket = new Socket();
		try {
			socket.connect(new InetSocketAddress(host, port), 10000);
			Log.i("TCPClient", " mHost mPort:" + host + ":" + port);
			Log.i("TCPClient",
					"Connection established to "
							+ socket.getRemoteSocketAddress() + ":" + port);
			inputStream = socket.getInputStream();
			dataInput = new DataInputStream(new BufferedInputStream(inputStream));
			OutputStream sockOutputStream = socket.getOutputStream();
			DataOutputStream dataOutput = new DataOutputStream(sockOutputStream);

			// send call type
			String house = CallUtils.getHouseNo(context);
			int seq = CallUtils.getHouseSeq(context);
			// Layout: bytes 0–9 come from ByteConstants.blankD, 10–23 from the house bytes, 24 is
			// the first byte of the sequence text and 25 is zero. The house bytes must be at least
			// 14 long, or arraycopy throws into the reconnect path.
			if (house != null && house.length() > 0) {
				// send call header
				byte[] sendTypeBytes = new byte[26];
				// trailing index byte
				byte[] sendIndexBytes = new byte[] { 0x0, 0x0, 0x0, 0x0 };
				// house number bytes
				byte[] sendHouseBytes = ByteUtils.toBytes(house);
				// call seq bytes
				byte[] sendSeqBytes = ByteUtils.toBytes(seq + "");
				System.arraycopy(ByteConstants.blankD, 0, sendTypeBytes, 0, 10);
				System.arraycopy(sendHouseBytes, 0, sendTypeBytes, 10, 14);
				System.arraycopy(sendSeqBytes, 0, sendTypeBytes, 24, 1);
				System.arraycopy(sendIndexBytes, 0, sendTypeBytes, 25, 1);
				dataOutput.write(sendTypeBytes, 0, 26);
				dataOutput.flush();
				Log.i("TCPClient", "call- sent.:"
						+ ByteUtils.toHexString(sendTypeBytes));
			}
			while (!stopped) {
				if (!stopped) {
					readPacket();
				}
				try {
					Thread.sleep(0);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.i("TCPClient", "视频接收异常 " + e.getMessage());
			// After a one-second wait, connect calls itself again with a fresh socket.
			if (!stopped) {
				Log.i("TCPClient", "重连视频服务器");
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				connect();
			}
		}
	}

	/**
	 * Runs the whole connect and read cycle on this thread.
	 */
	@Override
	public void run() {
		connect();
	}

}
