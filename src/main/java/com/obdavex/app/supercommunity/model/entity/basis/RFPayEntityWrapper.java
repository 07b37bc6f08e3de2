/*
 * A response whose data is an untyped Object, so callers must cast or inspect it themselves.
 */
package com.obdavex.app.supercommunity.model.entity.basis;

public class RFPayEntityWrapper extends EntityWrapper {
    private Object data;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
