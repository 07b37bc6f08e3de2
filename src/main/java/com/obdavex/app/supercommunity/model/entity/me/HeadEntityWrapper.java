/*
 * Adds a data list of strings to EntityWrapper, held by reference and null until set. No element
 * is checked or copied.
 */
package com.obdavex.app.supercommunity.model.entity.me;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

import java.util.List;

public class HeadEntityWrapper extends EntityWrapper {
    private List<String> data;

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
