/*
 * A response whose data is a list of users, each with an int uid, a nickname and a picture URL.
 */
package com.obdavex.app.supercommunity.model.entity.community;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

import java.io.Serializable;
import java.util.List;

public class CommunityCardLiker extends EntityWrapper {
    /**
     * data is the list itself, so getData() returns the users directly; it stays null when the key
     * is absent.
     */
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public static class Data implements Serializable {
        /**
         * The uid is an int here and defaults to 0 when missing.
         */
        private int uid;
        private String nickname;
        private String pic;

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }
}
