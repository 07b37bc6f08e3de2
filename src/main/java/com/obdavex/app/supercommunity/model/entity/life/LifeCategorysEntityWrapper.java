package com.obdavex.app.supercommunity.model.entity.life;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

import java.io.Serializable;
import java.util.List;

public class LifeCategorysEntityWrapper extends EntityWrapper {
    private List<LifeCategorysBean> data;

    public List<LifeCategorysBean> getData() {
        return data;
    }

    public void setData(List<LifeCategorysBean> data) {
        this.data = data;
    }

    public static class LifeCategorysBean implements Serializable {
    }
}
