package com.obdavex.app.supercommunity.model.entity.basis;

import java.io.Serializable;

public class LoginEntityWrapper extends EntityWrapper {
    public LoginEntity data;

    public LoginEntity getData() {
        return data;
    }

    public void setData(LoginEntity data) {
        this.data = data;
    }

    public static class LoginEntity implements Serializable {
        public String access_token;
        public int user_id;
        public int user_flag;

        public String getAccess_token() {
            return access_token;
        }

        public void setAccess_token(String access_token) {
            this.access_token = access_token;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public int getUser_flag() {
            return user_flag;
        }

        public void setUser_flag(int user_flag) {
            this.user_flag = user_flag;
        }
    }
}
