/*
 * Wraps one int field, isMasterUser, inside data. Any number the setter receives is kept, and the
 * field reads 0 until set, while data itself stays null until setData runs.
 */
package com.obdavex.app.supercommunity.model.entity.community;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

import java.io.Serializable;

public class CommunityMasterUserEntityWrapper extends EntityWrapper {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private int isMasterUser;

        public int getIsMasterUser() {
            return isMasterUser;
        }

        public void setIsMasterUser(int isMasterUser) {
            this.isMasterUser = isMasterUser;
        }
    }
}
