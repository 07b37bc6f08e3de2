package com.obdavex.app.supercommunity.model.entity.circle;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

import java.io.Serializable;
import java.util.List;

public class RecommendCircleEntityWrapper extends EntityWrapper {
    private List<RecommendCircleBean> data;

    public List<RecommendCircleBean> getData() {
        return data;
    }

    public void setData(List<RecommendCircleBean> data) {
        this.data = data;
    }

    public static class RecommendCircleBean implements Serializable {
    }

    public static class RecommendCircleListEntity implements Serializable {
    }
}
