/*
 * An EntityWrapper response whose data object carries a second code and message of its own, next
 * to a grant_token string.
 */
package com.obdavex.app.supercommunity.model.entity;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

import java.io.Serializable;

public class UserAuthorizedEntityWrapper extends EntityWrapper {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The int code and msg here are separate from the String code and message inherited from
     * EntityWrapper, so the outer status can be 200 while this inner code reports something else.
     */
    public static class DataBean implements Serializable {
        private int code;
        private String msg;
        /**
         * The underscore is kept in the getter and setter too, so bean-property mapping sees the
         * property as grant_token.
         */
        private String grant_token;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getGrant_token() {
            return grant_token;
        }

        public void setGrant_token(String grant_token) {
            this.grant_token = grant_token;
        }
    }
}
