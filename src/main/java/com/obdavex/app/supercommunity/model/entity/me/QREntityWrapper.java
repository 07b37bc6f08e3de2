/*
 * Adds a single String data value to EntityWrapper, null until set, with a plain getter and
 * setter.
 */
package com.obdavex.app.supercommunity.model.entity.me;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

public class QREntityWrapper extends EntityWrapper {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
