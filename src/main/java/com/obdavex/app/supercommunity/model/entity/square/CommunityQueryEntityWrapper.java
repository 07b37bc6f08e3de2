/*
 * Carries the circles returned by a keyword query. The wrapper holds one DataBean, whose list is
 * made of the nested NearbyCommunitiesEntity records together with the index, size and total
 * paging numbers. Each record is a mutable set of community fields plus a tag-collapse flag, and
 * clone makes a shallow copy, so changing a clone's flag leaves the listed item unchanged. Apart
 * from clone, every method only stores or returns a single field, and nothing keeps fields
 * consistent with each other.
 */
package com.obdavex.app.supercommunity.model.entity.square;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

import java.util.List;

/**
 * 关键字查询-圈子结果实体类
 */

public class CommunityQueryEntityWrapper extends EntityWrapper{
    /**
     * Null until setData is called; getData returns it without any null check.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Paging envelope whose index, size and total default to 0 and are never checked against the
     * actual list length.
     */
    public static class DataBean {
        private int index;
        /**
         * The element type is this class's own nested NearbyCommunitiesEntity. The same-named
         * class in CommunityNearbyEntityWrapper is an unrelated type, and neither can be cast to
         * the other.
         */
        private List<NearbyCommunitiesEntity> list;
        private int size;
        private int total;

        public int getIndex() {
            return index;
        }

        /**
         * Returns the held list itself, or null, so removing an item through it removes it from
         * this DataBean.
         */
        public List<NearbyCommunitiesEntity> getList() {
            return list;
        }

        public int getSize() {
            return size;
        }

        public int getTotal() {
            return total;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        /**
         * Takes the reference without copying, so the caller and this DataBean then share one
         * list.
         */
        public void setList(List<NearbyCommunitiesEntity> list) {
            this.list = list;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * Record of one matched community; all fields are set and read independently.
         */
        public static class NearbyCommunitiesEntity implements Cloneable {

            /**
             * True from construction, so every new record counts as needing its tags collapsed
             * until setNeedEllipsis(false) is called.
             */
            private boolean isNeedEllipsis = true;    // 是否需要折叠标签

            private String address;
            private long adminId;
            private int areaId;
            private String areaName;
            private int attentionCount;
            private String backgroundUrl;
            /**
             * cid is a long while id is an int; they are separate fields, and neither is derived
             * from the other.
             */
            private long cid;
            private String createTime;
            /**
             * dis (a double) and distance (a String) are independent values; no formatted distance
             * is built from dis here.
             */
            private double dis;
            private String distance;
            private int id;
            private String intro;
            private String introUrl;
            /**
             * Coordinates are strings, so parse them before numeric use and expect null when they
             * were never set.
             */
            private String latitude;
            private String logoUrl;
            private String longitude;
            private int masterUser;
            private String name;
            private String phone;
            private String qrcodeUrl;
            private int serviceCount;
            /**
             * May be null, and its size is not tied to serviceCount.
             */
            private List<String> services;
            private int status;
            private String tel;
            private int topicAudit;
            private int type;
            private int userAttention;

            /**
             * Copies every field through Object.clone, so strings and the services list are shared
             * by reference. To edit services on a copy without touching the original, give the
             * copy a new list first.
             */
            @Override
            public Object clone() {
                NearbyCommunitiesEntity nearbyCommunitiesEntity = null;
                try {
                    // Cannot fail while the class implements Cloneable, so the printStackTrace
                    // branch and its null result are reached only if that interface is dropped.
                    nearbyCommunitiesEntity = (NearbyCommunitiesEntity) super.clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                // The declared return type is Object, so a cast is needed at the call site.
                return nearbyCommunitiesEntity;
            }

            public String getAddress() {
                return address;
            }

            public long getAdminId() {
                return adminId;
            }

            public int getAreaId() {
                return areaId;
            }

            public String getAreaName() {
                return areaName;
            }

            public int getAttentionCount() {
                return attentionCount;
            }

            public String getBackgroundUrl() {
                return backgroundUrl;
            }

            public long getCid() {
                return cid;
            }

            public String getCreateTime() {
                return createTime;
            }

            public double getDis() {
                return dis;
            }

            public String getDistance() {
                return distance;
            }

            public int getId() {
                return id;
            }

            public String getIntro() {
                return intro;
            }

            public String getIntroUrl() {
                return introUrl;
            }

            public String getLatitude() {
                return latitude;
            }

            public String getLogoUrl() {
                return logoUrl;
            }

            public String getLongitude() {
                return longitude;
            }

            public int getMasterUser() {
                return masterUser;
            }

            public String getName() {
                return name;
            }

            public String getPhone() {
                return phone;
            }

            public String getQrcodeUrl() {
                return qrcodeUrl;
            }

            public int getServiceCount() {
                return serviceCount;
            }

            /**
             * Hands out the stored list, so edits through it change this record and any clone that
             * shares it.
             */
            public List<String> getServices() {
                return services;
            }

            public int getStatus() {
                return status;
            }

            public String getTel() {
                return tel;
            }

            public int getTopicAudit() {
                return topicAudit;
            }

            public int getType() {
                return type;
            }

            public int getUserAttention() {
                return userAttention;
            }

            public boolean isNeedEllipsis() {
                return isNeedEllipsis;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public void setAdminId(long adminId) {
                this.adminId = adminId;
            }

            public void setAreaId(int areaId) {
                this.areaId = areaId;
            }

            public void setAreaName(String areaName) {
                this.areaName = areaName;
            }

            public void setAttentionCount(int attentionCount) {
                this.attentionCount = attentionCount;
            }

            public void setBackgroundUrl(String backgroundUrl) {
                this.backgroundUrl = backgroundUrl;
            }

            public void setCid(long cid) {
                this.cid = cid;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setDis(double dis) {
                this.dis = dis;
            }

            public void setDistance(String distance) {
                this.distance = distance;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setIntro(String intro) {
                this.intro = intro;
            }

            public void setIntroUrl(String introUrl) {
                this.introUrl = introUrl;
            }

            public void setLatitude(String latitude) {
                this.latitude = latitude;
            }

            public void setLogoUrl(String logoUrl) {
                this.logoUrl = logoUrl;
            }

            public void setLongitude(String longitude) {
                this.longitude = longitude;
            }

            public void setMasterUser(int masterUser) {
                this.masterUser = masterUser;
            }

            public void setName(String name) {
                this.name = name;
            }

            /**
             * The sole way to change the collapse flag after creation. Because the flag is a
             * primitive, toggling it on a clone leaves the original as it was.
             */
            public void setNeedEllipsis(boolean needEllipsis) {
                isNeedEllipsis = needEllipsis;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public void setQrcodeUrl(String qrcodeUrl) {
                this.qrcodeUrl = qrcodeUrl;
            }

            public void setServiceCount(int serviceCount) {
                this.serviceCount = serviceCount;
            }

            /**
             * Stores the reference given; null is accepted, and serviceCount is left as it was.
             */
            public void setServices(List<String> services) {
                this.services = services;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setTel(String tel) {
                this.tel = tel;
            }

            public void setTopicAudit(int topicAudit) {
                this.topicAudit = topicAudit;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setUserAttention(int userAttention) {
                this.userAttention = userAttention;
            }
        }
    }
}
