/*
 * Builds command packets as byte arrays, each with a header, an optional payload and a trailing
 * checksum byte. The header holds a command code, a random short and two zero ints. The checksum
 * is computed over everything written before it. One ByteInput is shared by all builds, and each
 * build begins with initOffset on it.
 */
package com.melsatra.jnisdk;

import java.security.SecureRandom;

public class Packet
{
	private static final short TUNNEL_CMD_UNLOCK = 0x101;
	private static final short TUNNEL_CMD_CALL_STATE = 0x106;
	private static final SecureRandom RANDOM = new SecureRandom();
	private ByteInput bi = null;

	public Packet()
	{
		bi = new ByteInput();
	}

	public byte[] packetUnlock(){
		packetHeader(TUNNEL_CMD_UNLOCK);
		// The checksum is computed over the bytes written so far, so it must be taken before
		// putByte appends it as the last byte.
		final byte checkSum = genCheckSum(bi.getCopyBytes());
		bi.putByte(checkSum);
		return bi.getCopyBytes();
	}
	
	public byte[] packetUnlock(short randValue){
		packetHeader(TUNNEL_CMD_UNLOCK,randValue);
		final byte checkSum = genCheckSum(bi.getCopyBytes());
		System.out.println("random : " + randValue + ",checksum:"+checkSum);
		bi.putByte(checkSum);
		return bi.getCopyBytes();
	}

	public byte[] packetReportNotifyStatus(short randValue, int state){
		packetHeader(TUNNEL_CMD_CALL_STATE, randValue);
		bi.putNetInt(state);
		final byte checkSum = genCheckSum(bi.getCopyBytes());
		System.out.println("packetReportAnswer,random : " + randValue + ",checksum:"+checkSum);
		bi.putByte(checkSum);
		return bi.getCopyBytes();
	}
	
	private void packetHeader(short cmd){
		// nextInt(65535) yields 0 to 65534, and the cast wraps values above 32767 to negatives;
		// for example, 40000 becomes -25536.
		final short randValue = (short)RANDOM.nextInt(65535);
		System.out.println("randValue : " + randValue);
		bi.initOffset();
		bi.putNetShort(cmd);
		bi.putNetShort(randValue);
		bi.putNetInt(0L);
		bi.putNetInt(0L);
	}

	private void packetHeader(short cmd, short randValue){
		System.out.println("random : " + randValue);
		bi.initOffset();
		bi.putNetShort(cmd);
		bi.putNetShort(randValue);
		bi.putNetInt(0L);
		bi.putNetInt(0L);
	}
	
	/**
	 * Adds bytes with wraparound in a signed byte, so the result is the sum modulo 256. For
	 * example, bytes 100 and 100 give 200, which is stored as -56.
	 */
	private byte genCheckSum(byte[] buffer){
		byte sum = 0;
		for(byte b:buffer){
			sum += b;
		}
		return sum;
	}
	
}
