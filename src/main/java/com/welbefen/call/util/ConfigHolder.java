/*
 * A plain mutable holder of an id, a sequence number, a label and a count, set and read through
 * unchecked accessors; the ints default to 0 and the label to null.
 */
package com.welbefen.call.util;

public class ConfigHolder {
    private int id;
    private int seq;
    private String label;
    private int count;

    public int getSeq() {
        return seq;
    }

    public int getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public int getCount() {
        return count;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
