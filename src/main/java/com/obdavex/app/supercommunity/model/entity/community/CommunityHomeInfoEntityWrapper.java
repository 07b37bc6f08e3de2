/*
 * Wraps a home-info reply as data, then vals, then a single qrcode. It reuses
 * CommunityHomeQRCodeEntityWrapper.Qrcode rather than declaring its own type, and each level
 * starts null.
 */
package com.obdavex.app.supercommunity.model.entity.community;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

import java.io.Serializable;

public class CommunityHomeInfoEntityWrapper extends EntityWrapper {
    private CommunityHomeInfoEntity data;

    public CommunityHomeInfoEntity getData() {
        return data;
    }

    public void setData(CommunityHomeInfoEntity data) {
        this.data = data;
    }

    public static class CommunityHomeInfoEntity implements Serializable {
        private ValsBean vals;

        public ValsBean getVals() {
            return vals;
        }

        public void setVals(ValsBean vals) {
            this.vals = vals;
        }

        public static class ValsBean implements Serializable {
            /**
             * Qrcode is a shared type, so any field added to or removed from it changes this bean
             * too.
             */
            private CommunityHomeQRCodeEntityWrapper.Qrcode qrcode;

            public CommunityHomeQRCodeEntityWrapper.Qrcode getQrcode() {
                return qrcode;
            }

            public void setQrcode(CommunityHomeQRCodeEntityWrapper.Qrcode qrcode) {
                this.qrcode = qrcode;
            }
        }
    }
}
