/*
 * Holds a community search answer, a total count and a list of communities. The list reuses the
 * nearby-community item type, so search results and nearby results can be handled by the same item
 * code.
 */
package com.obdavex.app.supercommunity.model.entity.square;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

import java.io.Serializable;
import java.util.List;

public class SearchCommunityEntityWrapper extends EntityWrapper {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * Stays 0 and list stays null unless the response sets them, so check list for null before
         * iterating or reading its size.
         */
        private int total;
        private List<CommunityNearbyEntityWrapper.DataBean.NearbyCommunitiesEntity> list;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<CommunityNearbyEntityWrapper.DataBean.NearbyCommunitiesEntity> getList() {
            return list;
        }

        public void setList(List<CommunityNearbyEntityWrapper.DataBean.NearbyCommunitiesEntity> list) {
            this.list = list;
        }
    }
}
