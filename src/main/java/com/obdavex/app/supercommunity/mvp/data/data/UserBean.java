/*
 * Plain profile holder: id, names, picture, phone, email and two integer flags, with getters and
 * setters a JSON parser uses to fill the object and write it back.
 */
package com.obdavex.app.supercommunity.mvp.data.data;

import java.io.Serializable;

/** The signed-in user as the server sends it in the "me" response; UserSession keeps it as JSON. */
public class UserBean implements Serializable {
    /**
     * The int fields (id, push and modifyName) stay 0 when the JSON lacks them, and the String
     * fields stay null.
     */
    private int id;
    private String nickname;
    private String fullname;
    private String pic;
    private String phone;
    private String email;
    /**
     * push and modifyName are plain ints whose meaning is set by the server. The bean only stores
     * them.
     */
    private int push;
    private int modifyName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getPush() {
        return push;
    }

    public void setPush(int push) {
        this.push = push;
    }

    public int getModifyName() {
        return modifyName;
    }

    public void setModifyName(int modifyName) {
        this.modifyName = modifyName;
    }
}
