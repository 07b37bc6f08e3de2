/*
 * Wraps one DataBean carrying a service id, a type code and like and unlike counts; every accessor
 * only stores or returns its field, with no checks or conversion.
 */
package com.obdavex.app.supercommunity.model.entity.service;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

public class CommunityServiceCommentEntityWrapper extends EntityWrapper{


    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Implements no interface, so writing a DataBean with Java serialization throws
     * NotSerializableException.
     */
    public static class DataBean {

        /**
         * The counts are text, so comparing or adding them needs parsing first; each is null until
         * set.
         */
        private String likeCount;
        private String serviceId;
        private int type;
        private String unlikeCount;

        public String getLikeCount() {
            return likeCount;
        }

        public String getServiceId() {
            return serviceId;
        }

        public int getType() {
            return type;
        }

        public String getUnlikeCount() {
            return unlikeCount;
        }

        public void setLikeCount(String likeCount) {
            this.likeCount = likeCount;
        }

        public void setServiceId(String serviceId) {
            this.serviceId = serviceId;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUnlikeCount(String unlikeCount) {
            this.unlikeCount = unlikeCount;
        }
    }
}
