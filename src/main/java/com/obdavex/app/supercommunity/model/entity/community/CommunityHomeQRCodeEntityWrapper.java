package com.obdavex.app.supercommunity.model.entity.community;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

import java.io.Serializable;
import java.util.List;

public class CommunityHomeQRCodeEntityWrapper extends EntityWrapper {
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
        public boolean hasBlueTooth;

        public boolean isHasBlueTooth() {
            return hasBlueTooth;
        }

        public void setHasBlueTooth(boolean hasBlueTooth) {
            this.hasBlueTooth = hasBlueTooth;
        }
    }

    public static class AD implements Serializable {
    }

    public static class AD2 implements Serializable {
    }

    public static class CommunityHomeQRCodeEntity implements Serializable {
    }
}
