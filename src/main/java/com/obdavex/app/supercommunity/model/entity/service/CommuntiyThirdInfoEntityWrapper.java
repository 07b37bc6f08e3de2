/*
 * Carries a set of link strings in one data block, each behind a private field with a getter and
 * setter, except one public field read directly. The object holds no logic: every getter returns
 * the stored value unchanged and every setter overwrites it, so a null from the payload passes
 * straight through to callers.
 */
package com.obdavex.app.supercommunity.model.entity.service;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

public class CommuntiyThirdInfoEntityWrapper extends EntityWrapper{

    /**
     * Null until set; getData() returns it as is, so callers reading links need a null check
     * first.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        private String searchUrl;
        private String shoppingCartUrl;
        /**
         * couponCenter, poiDetail and faceRecognization lack the Url suffix but are strings of the
         * same kind; their accessor names copy the field names letter for letter, so a rename must
         * touch both.
         */
        private String couponCenter;
        private String poiDetail;
        private String shareCardInfoUrl;
        private String faceRecognization;
        /**
         * personalCenterUrl and personCenterUrl are two separate fields with separate accessors;
         * reading one never yields the other's value.
         */
        private String personalCenterUrl;
        private String shareCommunityUrl;
        private String offlineActivityUrl;
        private String personCenterUrl;
        private String addressManageUrl;
        /**
         * cardNoticeUrl is public and has no getter or setter, so it is read and written directly,
         * unlike every other link here.
         */
        public String cardNoticeUrl;

        public String getSearchUrl() {
            return searchUrl;
        }

        public void setSearchUrl(String searchUrl) {
            this.searchUrl = searchUrl;
        }

        public String getShoppingCartUrl() {
            return shoppingCartUrl;
        }

        public void setShoppingCartUrl(String shoppingCartUrl) {
            this.shoppingCartUrl = shoppingCartUrl;
        }

        public String getCouponCenter() {
            return couponCenter;
        }

        public void setCouponCenter(String couponCenter) {
            this.couponCenter = couponCenter;
        }

        public String getPoiDetail() {
            return poiDetail;
        }

        public void setPoiDetail(String poiDetail) {
            this.poiDetail = poiDetail;
        }

        public String getShareCardInfoUrl() {
            return shareCardInfoUrl;
        }

        public void setShareCardInfoUrl(String shareCardInfoUrl) {
            this.shareCardInfoUrl = shareCardInfoUrl;
        }

        public String getFaceRecognization() {
            return faceRecognization;
        }

        public void setFaceRecognization(String faceRecognization) {
            this.faceRecognization = faceRecognization;
        }

        public String getPersonalCenterUrl() {
            return personalCenterUrl;
        }

        public void setPersonalCenterUrl(String personalCenterUrl) {
            this.personalCenterUrl = personalCenterUrl;
        }

        public String getShareCommunityUrl() {
            return shareCommunityUrl;
        }

        public void setShareCommunityUrl(String shareCommunityUrl) {
            this.shareCommunityUrl = shareCommunityUrl;
        }

        public String getOfflineActivityUrl() {
            return offlineActivityUrl;
        }

        public void setOfflineActivityUrl(String offlineActivityUrl) {
            this.offlineActivityUrl = offlineActivityUrl;
        }

        public String getPersonCenterUrl() {
            return personCenterUrl;
        }

        public void setPersonCenterUrl(String personCenterUrl) {
            this.personCenterUrl = personCenterUrl;
        }

        public String getAddressManageUrl() {
            return addressManageUrl;
        }

        public void setAddressManageUrl(String addressManageUrl) {
            this.addressManageUrl = addressManageUrl;
        }
    }
}
