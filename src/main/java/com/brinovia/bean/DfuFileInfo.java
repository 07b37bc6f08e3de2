/*
 * Public mutable record of a firmware image's offset, CRC, size and version integers.
 */
package com.brinovia.bean;

public class DfuFileInfo {
    public int offset;
    public int crc;
    public int size;
    public int version;

}
