/*
 * Wraps a single QR record in data. It has the same content, flags and ad lists as
 * CommunityHomeQRCodeEntityWrapper.Qrcode, but as its own DataBean type, reusing only that
 * wrapper's AD and AD2 entry classes.
 */
package com.obdavex.app.supercommunity.model.entity.community;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

import java.io.Serializable;
import java.util.List;

public class CommunityQrCodeEntityWrapper extends EntityWrapper {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String content;
        public boolean hasBlueTooth;
        /**
         * In Qrcode the field itself is named isPic and is public, but here pic is private and
         * reached through isPic/setPic. isBlack stays public with no accessors, so copying between
         * the two types needs an explicit field mapping.
         */
        private boolean pic;
        public boolean isBlack;
        private List<CommunityHomeQRCodeEntityWrapper.AD> ad;
        public List<CommunityHomeQRCodeEntityWrapper.AD2> ad2;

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

        public boolean isPic() {
            return pic;
        }

        public void setPic(boolean pic) {
            this.pic = pic;
        }

        public List<CommunityHomeQRCodeEntityWrapper.AD> getAd() {
            return ad;
        }

        public void setAd(List<CommunityHomeQRCodeEntityWrapper.AD> ad) {
            this.ad = ad;
        }

        public List<CommunityHomeQRCodeEntityWrapper.AD2> getAd2() {
            return ad2;
        }

        public void setAd2(List<CommunityHomeQRCodeEntityWrapper.AD2> ad2) {
            this.ad2 = ad2;
        }
    }
}
