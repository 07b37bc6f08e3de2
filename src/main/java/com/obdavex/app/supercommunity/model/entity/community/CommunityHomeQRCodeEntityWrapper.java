/*
 * Describes a list of community entries. Each entry pairs a name and id with one Qrcode and a list
 * of QRCommunityListEntityWrapper.Loudongs. Qrcode in turn holds a content string, flags, and
 * lists of AD and AD2 items. CommunityQrCodeEntityWrapper reuses AD and AD2, and
 * CommunityHomeInfoEntityWrapper reuses Qrcode, so edits here change those wrappers' shapes.
 * Accessors only read or assign, and nothing is copied, checked or derived.
 */
package com.obdavex.app.supercommunity.model.entity.community;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

import java.io.Serializable;
import java.util.List;

public class CommunityHomeQRCodeEntityWrapper extends EntityWrapper {
    /**
     * Public as well as behind getData/setData, so it can be read or replaced directly. It is null
     * until assigned.
     */
    public List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public static class Data implements Serializable {
        private String communityName;
        private int communityId;
        private Qrcode qrcode;
        private List<QRCommunityListEntityWrapper.Loudongs> loudongs;

        public String getCommunityName() {
            return communityName;
        }

        public void setCommunityName(String communityName) {
            this.communityName = communityName;
        }

        public int getCommunityId() {
            return communityId;
        }

        public void setCommunityId(int communityId) {
            this.communityId = communityId;
        }

        public Qrcode getQrcode() {
            return qrcode;
        }

        public void setQrcode(Qrcode qrcode) {
            this.qrcode = qrcode;
        }

        public List<QRCommunityListEntityWrapper.Loudongs> getLoudongs() {
            return loudongs;
        }

        public void setLoudongs(List<QRCommunityListEntityWrapper.Loudongs> loudongs) {
            this.loudongs = loudongs;
        }
    }

    public static class Qrcode implements Serializable {
        private String content;
        /**
         * isPic and isBlack are public with no accessors and default to false. hasBlueTooth is
         * also public, and its isHasBlueTooth/setHasBlueTooth accessors read and write that same
         * field.
         */
        public boolean isPic;
        public boolean isBlack;
        public boolean hasBlueTooth;
        private List<AD> ad;
        public List<AD2> ad2;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public boolean isHasBlueTooth() {
            return hasBlueTooth;
        }

        public void setHasBlueTooth(boolean hasBlueTooth) {
            this.hasBlueTooth = hasBlueTooth;
        }

        public List<AD> getAd() {
            return ad;
        }

        public void setAd(List<AD> ad) {
            this.ad = ad;
        }

        public List<AD2> getAd2() {
            return ad2;
        }

        public void setAd2(List<AD2> ad2) {
            this.ad2 = ad2;
        }
    }

    public static class AD implements Serializable {
        private String imgUrl;
        private String actUrl;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getActUrl() {
            return actUrl;
        }

        public void setActUrl(String actUrl) {
            this.actUrl = actUrl;
        }
    }

    /**
     * Has the fields of AD plus a public String id, which also has getId/setId. An AD instance
     * cannot be placed in an AD2 list, or the reverse.
     */
    public static class AD2 implements Serializable {
        public String id;
        private String imgUrl;
        private String actUrl;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getActUrl() {
            return actUrl;
        }

        public void setActUrl(String actUrl) {
            this.actUrl = actUrl;
        }
    }

    /**
     * Holds the same Data list under the name vals instead of data. It extends nothing, so it is a
     * container separate from the wrapper itself.
     */
    public static class CommunityHomeQRCodeEntity implements Serializable {
        private List<Data> vals;

        public List<Data> getVals() {
            return vals;
        }

        public void setVals(List<Data> vals) {
            this.vals = vals;
        }
    }
}
