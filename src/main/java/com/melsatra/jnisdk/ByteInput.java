/*
 * Builds a byte message by appending values to a fixed 1024-byte buffer, with offset marking the
 * next free byte. Plain put methods write little-endian, while putNetShort and putNetInt write
 * big-endian. The buffer never grows, so writing past 1024 bytes throws an index-out-of-bounds
 * exception. Callers read back either the whole backing array plus getLength, or a trimmed copy.
 */
package com.melsatra.jnisdk;

import java.nio.charset.Charset;

class ByteInput {
    private byte[] buffer = new byte[1024];
    private int offset = 0;

    /**
     * Returns the live 1024-byte array itself, including unwritten or stale bytes past getLength.
     */
    public byte[] getBytes() {
        return this.buffer;
    }

    /**
     * Copies only the first offset bytes, the part actually written since the last reset.
     */
    byte[] getCopyBytes() {
        byte[] copy = new byte[this.offset];
        System.arraycopy(this.buffer, 0, copy, 0, copy.length);
        return copy;
    }

    public int getLength() {
        return this.offset;
    }

    /**
     * Rewinds for reuse without clearing, so old bytes stay visible through getBytes.
     */
    void initOffset() {
        this.offset = 0;
    }

    void putByte(byte value) {
        this.buffer[this.offset] = value;
        this.offset++;
    }

    /**
     * Copies length bytes starting at source[start]; overrunning either array throws.
     */
    public void putBytes(byte[] source, int start, int length) {
        System.arraycopy(source, start, this.buffer, this.offset, length);
        this.offset += length;
    }

    public void putChar(char value) {
        // Low byte first: 'A' (0x0041) becomes 41 00.
        byte[] bytes = new byte[] { (byte)value, (byte)(value >> 8) };
        System.arraycopy(bytes, 0, this.buffer, this.offset, bytes.length);
        this.offset += bytes.length;
    }

    public void putDouble(double value) {
        // Passes the 64-bit bit pattern to putLong, so all 8 bytes are written.
        putLong(Double.doubleToLongBits(value));
    }

    /**
     * Writes the IEEE bit pattern through putInt: 1.0f is 0x3F800000, stored as 00 00 80 3F.
     */
    public void putFloat(float value) {
        putInt(Float.floatToIntBits(value));
    }

    // Little-endian, low 32 bits
    void putInt(long value) {
        // Example: 0x12345678 becomes 78 56 34 12; bits above 32 are dropped.
        byte[] bytes = new byte[] { (byte)(int)(0xFFL & value), (byte)(int)((0xFF00L & value) >> 8L), (byte)(int)((0xFF0000L & value) >> 16L), (byte)(int)((0xFF000000L & value) >> 24L)};
        System.arraycopy(bytes, 0, this.buffer, this.offset, bytes.length);
        this.offset += bytes.length;
    }

    public void putLong(long value) {
        byte[] bytes = new byte[] { (byte)(int)(0xFFL & value), (byte)(int)(0xFFL & value >> 8L), (byte)(int)(0xFFL & value >> 16L), (byte)(int)(0xFFL & value >> 24L), (byte)(int)(0xFFL & value >> 32L), (byte)(int)(0xFFL & value >> 40L), (byte)(int)(0xFFL & value >> 48L), (byte)(int)(0xFFL & value >> 56L)};
        System.arraycopy(bytes, 0, this.buffer, this.offset, bytes.length);
        this.offset += bytes.length;
    }

    // Big-endian (network order), low 32 bits
    void putNetInt(long value) {
        // Example: 0x12345678 becomes 12 34 56 78.
        byte[] bytes = new byte[4];
        bytes[3] = (byte)(int)(0xFFL & value);
        bytes[2] = (byte)(int)((value & 0xFF00L) >> 8L);
        bytes[1] = (byte)(int)((value & 0xFF0000L) >> 16L);
        bytes[0] = (byte)(int)((0xFF000000 & value) >> 24L);
        System.arraycopy(bytes, 0, this.buffer, this.offset, bytes.length);
        this.offset += bytes.length;
    }

    void putNetShort(short value) {
        byte[] bytes = new byte[2];
        bytes[1] = (byte)(value & 0xFF);
        bytes[0] = (byte)((value & 0xFF00) >> 8);
        System.arraycopy(bytes, 0, this.buffer, this.offset, bytes.length);
        this.offset += bytes.length;
    }

    public void putShort(short value) {
        // Example: 0x1234 becomes 34 12; putNetShort above writes 12 34.
        byte[] bytes = new byte[] { (byte)(value & 0xFF), (byte)((value & 0xFF00) >> 8)};
        System.arraycopy(bytes, 0, this.buffer, this.offset, bytes.length);
        this.offset += bytes.length;
    }

    /**
     * Charset.forName throws on an unknown or unsupported name.
     */
    void putString(String text, String charsetName) {
        Charset charset = Charset.forName(charsetName);
        // Writes only the encoded bytes, with no length prefix or terminator, so the reader must
        // learn the length some other way.
        System.arraycopy(text.getBytes(charset), 0, this.buffer, this.offset, text.getBytes(charset).length);
        this.offset += text.getBytes(charset).length;
    }

    public void putBytes(byte[] source) {
        System.arraycopy(source, 0, this.buffer, this.offset, source.length);
        this.offset += source.length;
    }

    public void putString(String text) {
        putString(text, "UTF-8");
    }
}
