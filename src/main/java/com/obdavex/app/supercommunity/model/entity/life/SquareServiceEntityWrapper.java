package com.obdavex.app.supercommunity.model.entity.life;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

import java.io.Serializable;
import java.util.List;

public class SquareServiceEntityWrapper extends EntityWrapper {
    private List<CommunityServiceListBean> data;

    public List<CommunityServiceListBean> getData() {
        return data;
    }

    public void setData(List<CommunityServiceListBean> data) {
        this.data = data;
    }

    public static class CommunityServiceListBean implements Serializable {
    }
}
