/*
 * Two public int counts with accessors; either path changes the same field, and both read 0 until
 * set.
 */
package com.obdavex.app.supercommunity.model.entity;

import java.io.Serializable;

public class InviteQrBean implements Serializable {
    public int registered;
    public int pending;

    public int getRegistered() {
        return registered;
    }

    public void setRegistered(int registered) {
        this.registered = registered;
    }

    public int getPending() {
        return pending;
    }

    public void setPending(int pending) {
        this.pending = pending;
    }
}
