package com.melsatra.jnisdk;

/**
 * One audio or video frame from a device, as the native SDK hands it to the view sinks.
 */
public class InfoMediaData {
    /** Codec of the frame: audio 0 PCM, 2 G.711 a-law, 3 G.711 u-law, 4 GSM; video H.264. */
    public int nMediaFormat;
    public byte[] pRawData;
    public int nRawLen;
    /** Device clock of the frame in seconds, 0 when unknown. */
    public long tDeviceTime;
    /** Position of the frame in its group; 0 starts a new one. */
    public int nSubSeq;
    /** How the image is to be flipped when drawn. */
    public int nFlipType;
}
