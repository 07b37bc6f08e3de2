package com.obdavex.app.supercommunity.model.entity.square;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

import java.io.Serializable;
import java.util.List;

public class AdEntityNewWrapper extends EntityWrapper {
    private List<AdEntity> data;

    public List<AdEntity> getData() {
        return data;
    }

    public void setData(List<AdEntity> data) {
        this.data = data;
    }

    public static class AdEntity implements Serializable {
    }
}
