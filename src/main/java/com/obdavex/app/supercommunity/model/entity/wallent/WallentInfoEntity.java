/*
 * Wallet summary answer: a status code and a balance under data, with public fields that also have
 * getters and setters.
 */
package com.obdavex.app.supercommunity.model.entity.wallent;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

import java.io.Serializable;

public class WallentInfoEntity extends EntityWrapper {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * Both stay 0 unless the response sets them.
         */
        public int status;
        public long walletBalance;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * The balance is a long, so it holds only whole numbers in whatever unit the server uses.
         */
        public long getWalletBalance() {
            return walletBalance;
        }

        public void setWalletBalance(long walletBalance) {
            this.walletBalance = walletBalance;
        }
    }
}
