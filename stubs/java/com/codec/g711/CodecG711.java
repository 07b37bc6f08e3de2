package com.codec.g711;

/**
 * Stand-in for the device SDK's native G.711 codec (com.codec.g711): ITU-T G.711 A-law and u-law,
 * done in Java. PCM is 16-bit little-endian, one G.711 byte per sample.
 */
public class CodecG711 {

    private static final int BIAS = 0x84;
    private static final int CLIP = 32635;

    /** Encodes len bytes of PCM from pcm into out as A-law; returns the number of bytes written. */
    public int g711EncodeA(byte[] pcm, int len, byte[] out) {
        int n = Math.min(len / 2, out.length);
        for (int i = 0; i < n; i++) {
            out[i] = linearToAlaw(sample(pcm, i));
        }
        return n;
    }

    /** Encodes len bytes of PCM from pcm into out as u-law; returns the number of bytes written. */
    public int g711EncodeU(byte[] pcm, int len, byte[] out) {
        int n = Math.min(len / 2, out.length);
        for (int i = 0; i < n; i++) {
            out[i] = linearToUlaw(sample(pcm, i));
        }
        return n;
    }

    /** Decodes len A-law bytes into 16-bit PCM in out; returns the number of PCM bytes written. */
    public int g711DecodeA(byte[] in, int len, byte[] out) {
        int n = Math.min(len, out.length / 2);
        for (int i = 0; i < n; i++) {
            put(out, i, alawToLinear(in[i]));
        }
        return n * 2;
    }

    /** Decodes len u-law bytes into 16-bit PCM in out; returns the number of PCM bytes written. */
    public int g711DecodeU(byte[] in, int len, byte[] out) {
        int n = Math.min(len, out.length / 2);
        for (int i = 0; i < n; i++) {
            put(out, i, ulawToLinear(in[i]));
        }
        return n * 2;
    }

    private static int sample(byte[] pcm, int i) {
        return (short) ((pcm[2 * i] & 0xff) | (pcm[2 * i + 1] << 8));
    }

    private static void put(byte[] out, int i, int value) {
        out[2 * i] = (byte) value;
        out[2 * i + 1] = (byte) (value >> 8);
    }

    static byte linearToAlaw(int pcm) {
        int sign = (pcm >= 0) ? 0xD5 : 0x55;
        if (pcm < 0) {
            pcm = -pcm - 1;
        }
        pcm >>= 3;
        int segment = 0;
        int limit = 0x1F;
        while (segment < 8 && pcm > limit) {
            segment++;
            limit = (limit << 1) | 1;
        }
        int value;
        if (segment >= 8) {
            value = 0x7F;
        } else {
            value = segment << 4;
            value |= (segment < 1) ? (pcm >> 1) & 0x0F : (pcm >> segment) & 0x0F;
        }
        return (byte) (value ^ sign);
    }

    static int alawToLinear(byte a) {
        int value = (a ^ 0x55) & 0xff;
        int mantissa = (value & 0x0F) << 4;
        int segment = (value & 0x70) >> 4;
        if (segment == 0) {
            mantissa += 8;
        } else {
            mantissa += 0x108;
            if (segment > 1) {
                mantissa <<= segment - 1;
            }
        }
        return (value & 0x80) != 0 ? mantissa : -mantissa;
    }

    static byte linearToUlaw(int pcm) {
        int sign = (pcm >> 8) & 0x80;
        if (sign != 0) {
            pcm = -pcm;
        }
        if (pcm > CLIP) {
            pcm = CLIP;
        }
        pcm += BIAS;
        int exponent = 7;
        for (int mask = 0x4000; (pcm & mask) == 0 && exponent > 0; mask >>= 1) {
            exponent--;
        }
        int mantissa = (pcm >> (exponent + 3)) & 0x0F;
        return (byte) ~(sign | (exponent << 4) | mantissa);
    }

    static int ulawToLinear(byte u) {
        int value = ~u & 0xff;
        int sign = value & 0x80;
        int exponent = (value >> 4) & 0x07;
        int mantissa = value & 0x0F;
        int sample = (((mantissa << 3) + BIAS) << exponent) - BIAS;
        return sign != 0 ? -sample : sample;
    }
}
