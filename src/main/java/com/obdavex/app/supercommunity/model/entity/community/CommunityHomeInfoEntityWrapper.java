package com.obdavex.app.supercommunity.model.entity.community;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

import java.io.Serializable;

public class CommunityHomeInfoEntityWrapper extends EntityWrapper {
    private CommunityHomeInfoEntity data;

    public CommunityHomeInfoEntity getData() {
        return data;
    }

    public void setData(CommunityHomeInfoEntity data) {
        this.data = data;
    }

    public static class CommunityHomeInfoEntity implements Serializable {
    }
}
