/*
 * Wraps a list of CardBean entries in data, the same entry type CommunityDetailEntityWrapper uses
 * for its latestCommunityCards. The list is null until setData runs.
 */
package com.obdavex.app.supercommunity.model.entity.goplay;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;
import com.obdavex.app.supercommunity.model.entity.square.card.CardBean;

import java.util.List;

public class MainActivitiesBean extends EntityWrapper {
    private List<CardBean> data;

    public List<CardBean> getData() {
        return data;
    }

    public void setData(List<CardBean> data) {
        this.data = data;
    }
}
