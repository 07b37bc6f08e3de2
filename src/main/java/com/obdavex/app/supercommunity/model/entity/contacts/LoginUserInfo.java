/*
 * Holds three strings with plain accessors and no validation. None of them is transient, so Java
 * serialization writes all three, and each is null until set.
 */
package com.obdavex.app.supercommunity.model.entity.contacts;

import java.io.Serializable;

public class LoginUserInfo implements Serializable {
    private String phone;
    private String password;
    private String nickname;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
