package com.obdavex.app.supercommunity.model.entity.community;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

import java.io.Serializable;
import java.util.List;

public class UserBuyGoodsEntityWrapper extends EntityWrapper {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private int next;
        private boolean hasNext;
        private List<BuyGoodsListBean> list;

        public int getNext() {
            return next;
        }

        public void setNext(int next) {
            this.next = next;
        }

        public boolean isHasNext() {
            return hasNext;
        }

        public void setHasNext(boolean hasNext) {
            this.hasNext = hasNext;
        }

        public List<BuyGoodsListBean> getList() {
            return list;
        }

        public void setList(List<BuyGoodsListBean> list) {
            this.list = list;
        }

        public static class BuyGoodsListBean implements Serializable {
        }
    }
}
