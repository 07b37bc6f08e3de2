/*
 * A response whose data holds the single hasPasswd value, with status and code checks inherited
 * from EntityWrapper.
 */
package com.obdavex.app.supercommunity.model.entity.basis;

import java.io.Serializable;

public class MeSetInfoEntity extends EntityWrapper {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * This is an int rather than a boolean, and it stays 0 when the key is absent.
         */
        private int hasPasswd;

        public int getHasPasswd() {
            return hasPasswd;
        }

        public void setHasPasswd(int hasPasswd) {
            this.hasPasswd = hasPasswd;
        }
    }
}
