package com.obdavex.app.supercommunity.model.entity.life;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

import java.io.Serializable;
import java.util.List;

public class LifeZiZaiGoodChangeEntityWrapper extends EntityWrapper {
    private List<TeseAds> data;

    public List<TeseAds> getData() {
        return data;
    }

    public void setData(List<TeseAds> data) {
        this.data = data;
    }

    public static class TeseAds implements Serializable {
    }
}
