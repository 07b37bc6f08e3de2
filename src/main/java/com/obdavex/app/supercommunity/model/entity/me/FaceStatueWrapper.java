package com.obdavex.app.supercommunity.model.entity.me;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

/** Any data means that a face image has been uploaded. */
public class FaceStatueWrapper extends EntityWrapper {
    /**
     * Typed Object, so any payload shape is accepted and nothing here inspects its contents.
     */
    private Object data;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
