/*
 * Describes the account most recently bound: its id, nickname and avatar address, nested under
 * data. DataBean is Serializable so the record can be written out together with the wrapper.
 */
package com.obdavex.app.supercommunity.model.entity.wechat;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

import java.io.Serializable;

public class LatestBindEntityWrapper extends EntityWrapper {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * Stays 0 when the response omits it. nickName and headImgUrl stay null in that case.
         */
        private int id;
        private String nickName;
        private String headImgUrl;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public void setHeadImgUrl(String headImgUrl) {
            this.headImgUrl = headImgUrl;
        }
    }
}
