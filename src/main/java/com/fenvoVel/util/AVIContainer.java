/*
 * Java wrapper around a native AVI writer that is identified by the int handle in mHandle. openAVI
 * creates the native object and opens the file, and writeFrame appends frames to it. closeAVI
 * closes and destroys the object, then zeroes the handle; isOpen and writeFrame pass whatever
 * handle is current.
 */
package com.fenvoVel.util;

public class AVIContainer {

    public void closeAVI() {
        closeAVI(mHandle);
        destructor(mHandle);
        mHandle = 0;
    }

    public boolean isOpen() {
        return isOpen(mHandle);
    }

    public int openAVI(String szFileName, int nWidth, int nHeight, int width) {
        mHandle = constructor();
        return openAVI(mHandle, szFileName, nWidth, nHeight, width);
    }

    public void writeFrame(byte[] data, int length, boolean bKeyFrame) {
        writeFrame(mHandle, data, length, bKeyFrame);
    }
    private native int constructor();

    private native int destructor(int handle);

    private native void closeAVI(int handle);

    private native boolean isOpen(int handle);

    private native int openAVI(int handle, String szFileName, int nWidth, int nHeight, int width);

    private native void writeFrame(int handle, byte[] data, int length, boolean bKeyFrame);

    private int mHandle = 0;
}
