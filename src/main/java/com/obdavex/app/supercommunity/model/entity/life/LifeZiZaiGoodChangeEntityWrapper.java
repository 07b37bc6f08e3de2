/*
 * Holds a list of TeseAds entries. Each has an id, an image URL, a link, an int type and three
 * nested objects whose types come from CommonAdEntityWrapper. A TeseAds has the same fields as
 * CommonAdEntityWrapper.CommonAdvertisingBean except name and intro. The two classes are
 * unrelated, so data moves between them only field by field.
 */
package com.obdavex.app.supercommunity.model.entity.life;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

import java.io.Serializable;
import java.util.List;

public class LifeZiZaiGoodChangeEntityWrapper extends EntityWrapper {
    private List<TeseAds> data;

    public List<TeseAds> getData() {
        return data;
    }

    public void setData(List<TeseAds> data) {
        this.data = data;
    }

    /**
     * service, good and community use CommonAdEntityWrapper's nested types, so changing those
     * classes also changes the shape of this entry.
     */
    public static class TeseAds implements Serializable {
        private int id;
        private String imgUrl;
        private String link;
        /**
         * As in CommonAdvertisingBean, type is a raw int. Nothing here requires any of the three
         * nested objects to be non-null.
         */
        private int type;
        private CommonAdEntityWrapper.ServiceBean service;
        private CommonAdEntityWrapper.GoodBean good;
        private CommonAdEntityWrapper.CommunityBean community;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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

        public CommonAdEntityWrapper.ServiceBean getService() {
            return service;
        }

        public void setService(CommonAdEntityWrapper.ServiceBean service) {
            this.service = service;
        }

        public CommonAdEntityWrapper.GoodBean getGood() {
            return good;
        }

        public void setGood(CommonAdEntityWrapper.GoodBean good) {
            this.good = good;
        }

        public CommonAdEntityWrapper.CommunityBean getCommunity() {
            return community;
        }

        public void setCommunity(CommonAdEntityWrapper.CommunityBean community) {
            this.community = community;
        }
    }
}
