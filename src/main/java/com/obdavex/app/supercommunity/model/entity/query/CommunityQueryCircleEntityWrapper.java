/*
 * Wraps a circle search response: data holds an int total and a list of RecommendCircleBean items
 * reused from the recommend-circle wrapper.
 */
package com.obdavex.app.supercommunity.model.entity.query;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;
import com.obdavex.app.supercommunity.model.entity.circle.RecommendCircleEntityWrapper;

import java.io.Serializable;
import java.util.List;

public class CommunityQueryCircleEntityWrapper extends EntityWrapper {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * Total is stored separately from the list and nothing links the two, so it need not equal
         * list.size(); a page of 10 items can carry a total of 35.
         */
        private int total;
        private List<RecommendCircleEntityWrapper.RecommendCircleBean> list;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<RecommendCircleEntityWrapper.RecommendCircleBean> getList() {
            return list;
        }

        public void setList(List<RecommendCircleEntityWrapper.RecommendCircleBean> list) {
            this.list = list;
        }
    }
}
