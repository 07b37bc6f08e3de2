package com.obdavex.app.supercommunity.model.entity.contacts;

import java.io.Serializable;

public class UserInfo implements Serializable {
    private String password;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
