/*
 * A response whose data holds a single int, isMemberCertOwner.
 */
package com.obdavex.app.supercommunity.model.entity.circle;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

import java.io.Serializable;

public class IsRoomerEntityWrapper extends EntityWrapper {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * The value is an int rather than a boolean, and it stays 0 when the key is absent, so
         * absent and zero cannot be told apart.
         */
        private int isMemberCertOwner;

        public int getIsMemberCertOwner() {
            return isMemberCertOwner;
        }

        public void setIsMemberCertOwner(int isMemberCertOwner) {
            this.isMemberCertOwner = isMemberCertOwner;
        }
    }
}
