package com.obdavex.app.supercommunity.model.entity.life;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable, and so does the nested notice bean, so a filled list can be serialized.
 */
public class CustomerNoticeEntityWrapper extends EntityWrapper implements Serializable {

    private List<CustomerNoticeListBean> data;

    public List<CustomerNoticeListBean> getData() {
        return data;
    }

    public void setData(List<CustomerNoticeListBean> data) {
        this.data = data;
    }

    /**
     * Text fields start as empty strings, so they are not null unless a null is set into them.
     */
    public static class CustomerNoticeListBean implements Serializable {
        public int id;
        public int communityId;
        public int cardId;
        public String title = "";
        public String communityName = "";
        public String publishTime = "";
    }
}
