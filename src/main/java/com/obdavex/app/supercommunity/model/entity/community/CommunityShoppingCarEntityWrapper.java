/*
 * Wraps a DataBean whose only field is an int cartNum. It reads 0 until setCartNum runs, and no
 * bound is checked, so a negative value is stored as given.
 */
package com.obdavex.app.supercommunity.model.entity.community;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

import java.io.Serializable;

public class CommunityShoppingCarEntityWrapper extends EntityWrapper {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private int cartNum;

        public int getCartNum() {
            return cartNum;
        }

        public void setCartNum(int cartNum) {
            this.cartNum = cartNum;
        }
    }
}
