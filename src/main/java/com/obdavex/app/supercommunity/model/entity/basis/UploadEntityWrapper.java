/*
 * A response whose data payload is a single string, with status and code handling from
 * EntityWrapper.
 */
package com.obdavex.app.supercommunity.model.entity.basis;

public class UploadEntityWrapper extends EntityWrapper {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
