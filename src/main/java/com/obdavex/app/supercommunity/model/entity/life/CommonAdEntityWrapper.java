/*
 * Holds a list of advertisement entries. Each entry is a CommonAdvertisingBean carrying a name, an
 * intro, an image URL, a link, an int type and up to three nested objects. The nested types
 * GoodBean, ServiceBean and CommunityBean are public static members of this class, and
 * LifeZiZaiGoodChangeEntityWrapper in this package reuses all three. Every bean here is a plain
 * mutable holder with no logic and implements Serializable.
 */
package com.obdavex.app.supercommunity.model.entity.life;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

import java.io.Serializable;
import java.util.List;

public class CommonAdEntityWrapper extends EntityWrapper {
    /**
     * The list reference is stored and returned as is, so edits made through getData() change the
     * wrapper's own list. It stays null until set.
     */
    private List<CommonAdvertisingBean> data;

    public List<CommonAdvertisingBean> getData() {
        return data;
    }

    public void setData(List<CommonAdvertisingBean> data) {
        this.data = data;
    }

    /**
     * Every non-primitive field of an entry is either a String or one of this file's Serializable
     * beans. Java serialization of an entry therefore covers everything it references.
     */
    public static class CommonAdvertisingBean implements Serializable {
        private int id;
        private String name;
        private String intro;
        private String imgUrl;
        private String link;
        /**
         * type is a raw int kept beside the three nested beans. Nothing in this class ties its
         * value to which of service, good and community are filled, so any of them may be null.
         */
        private int type;
        private ServiceBean service;
        private GoodBean good;
        private CommunityBean community;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public ServiceBean getService() {
            return service;
        }

        public void setService(ServiceBean service) {
            this.service = service;
        }

        public GoodBean getGood() {
            return good;
        }

        public void setGood(GoodBean good) {
            this.good = good;
        }

        public CommunityBean getCommunity() {
            return community;
        }

        public void setCommunity(CommunityBean community) {
            this.community = community;
        }
    }

    /**
     * serviceId is a bare int, not a ServiceBean reference, and nothing here checks it against any
     * ServiceBean.getId().
     */
    public static class GoodBean implements Serializable {
        private int id;
        private int serviceId;
        private String name;
        private String picUrl;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getServiceId() {
            return serviceId;
        }

        public void setServiceId(int serviceId) {
            this.serviceId = serviceId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }
    }

    /**
     * ServiceBean keeps three separate int codes, type, pageType and provideType. The same trio
     * appears on SquareServiceEntityWrapper.CommunityServiceListBean, but the two classes share no
     * supertype, so code handling both must read each one separately.
     */
    public static class ServiceBean implements Serializable {
        private int id;
        private String title;
        private String png;
        private int type;
        private int pageType;
        private int provideType;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPng() {
            return png;
        }

        public void setPng(String png) {
            this.png = png;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getPageType() {
            return pageType;
        }

        public void setPageType(int pageType) {
            this.pageType = pageType;
        }

        public int getProvideType() {
            return provideType;
        }

        public void setProvideType(int provideType) {
            this.provideType = provideType;
        }
    }

    /**
     * This CommunityBean has an int id. MeEntityWrapper declares a different class with the same
     * simple name that uses a long id, so the two are not interchangeable.
     */
    public static class CommunityBean implements Serializable {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
