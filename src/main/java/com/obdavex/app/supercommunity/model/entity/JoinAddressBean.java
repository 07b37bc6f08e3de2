/*
 * One int field, integral; it reads 0 until set, so absent and zero look alike.
 */
package com.obdavex.app.supercommunity.model.entity;

import java.io.Serializable;

public class JoinAddressBean implements Serializable {
    private int integral;

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }
}
