/*
 * Holds one list of CardBean items on top of the EntityWrapper base, and the list is set and read
 * as a single reference.
 */
package com.obdavex.app.supercommunity.model.entity.home;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

import com.obdavex.app.supercommunity.model.entity.square.card.CardBean;

import java.util.List;

public class HomeCardEntityWrapper extends EntityWrapper {
    private List<CardBean> data;

    public List<CardBean> getData() {
        // Returns the stored list itself, which is null until setData has run.
        return data;
    }

    public void setData(List<CardBean> data) {
        this.data = data;
    }
}
