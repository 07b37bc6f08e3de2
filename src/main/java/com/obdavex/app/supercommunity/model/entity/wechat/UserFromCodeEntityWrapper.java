/*
 * Answer to a lookup by authorisation code: an integer bind status and the third-party profile
 * behind the code. The profile holds an open id, a union id, an access type, a nickname and two
 * image addresses. The nested classes each implement Serializable, because serializing DataBean
 * also serializes its UserInfoBean and would throw NotSerializableException if that class were not
 * Serializable.
 */
package com.obdavex.app.supercommunity.model.entity.wechat;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

import java.io.Serializable;

public class UserFromCodeEntityWrapper extends EntityWrapper {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * Stays 0 unless the response sets it, so a missing value reads the same as a sent 0.
         */
        private int bindStatus;
        /**
         * Null when the response carries no profile, so check it before reading any of its fields.
         */
        private UserInfoBean userInfo;

        public int getBindStatus() {
            return bindStatus;
        }

        public void setBindStatus(int bindStatus) {
            this.bindStatus = bindStatus;
        }

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfoBean userInfo) {
            this.userInfo = userInfo;
        }

        public static class UserInfoBean implements Serializable {
            private String openId;
            private String unionId;
            private String accessType;
            private String nickName;
            /**
             * headImgUrl and image_url are separate fields filled from separate JSON keys, and
             * either can be null while the other is set.
             */
            private String headImgUrl;
            private String image_url;

            public String getOpenId() {
                return openId;
            }

            public void setOpenId(String openId) {
                this.openId = openId;
            }

            public String getUnionId() {
                return unionId;
            }

            public void setUnionId(String unionId) {
                this.unionId = unionId;
            }

            public String getAccessType() {
                return accessType;
            }

            public void setAccessType(String accessType) {
                this.accessType = accessType;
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

            public String getImage_url() {
                return image_url;
            }

            public void setImage_url(String image_url) {
                this.image_url = image_url;
            }
        }
    }
}
