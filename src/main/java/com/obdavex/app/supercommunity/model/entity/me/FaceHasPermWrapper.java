/*
 * Adds one boolean data value to EntityWrapper. Because it is a primitive, an unset value cannot
 * be told apart from false.
 */
package com.obdavex.app.supercommunity.model.entity.me;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

public class FaceHasPermWrapper extends EntityWrapper {
    private boolean data;

    public boolean isData() {
        return data;
    }

    public void setData(boolean data) {
        this.data = data;
    }
}
