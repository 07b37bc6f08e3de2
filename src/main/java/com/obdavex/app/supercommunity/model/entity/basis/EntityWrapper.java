package com.obdavex.app.supercommunity.model.entity.basis;

import java.io.Serializable;

/**
 * Base of every response: the status, code and message that the server puts beside the data.
 * A success carries status 200 and code "0000"; a failure carries another status, and one of the
 * codes below where HttpCallback must refresh the token, log out, or ask about the cancelled
 * account.
 */
public class EntityWrapper implements Serializable {

    public static final int STATUS_SUCCESS = 200;
    public static final String CODE_SUCCESS = "0000";
    /** The access token has expired; the refresh token gets a new one. */
    public static final String CODE_NOT_ACCESS_TOKEN = "1001";
    /** No valid login (no token, or the refresh token has expired too). */
    public static final String CODE_NOT_LOGIN = "1002";
    /** The account logged in on another device. */
    public static final String CODE_LOGIN_OUT = "1003";
    /** The server logged the account out. */
    public static final String CODE_FORCE_LOGOUT = "1004";
    /** The account has applied for cancellation; logging in again may withdraw it. */
    public static final String CODE_RE_CANCEL = "1005";

    /**
     * status is 0 when the server omits it, so isSuccess then returns false.
     */
    private int status;
    /**
     * Transient: many responses declare a code field of their own, and Gson (the app's caches)
     * refuses two fields of one name; fastjson still reads the code through setCode.
     */
    private transient String code;
    private String message;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Only status is checked. A status of 200 paired with a code other than "0000" still counts as
     * success, and nothing here compares against CODE_SUCCESS.
     */
    public boolean isSuccess() {
        return status == STATUS_SUCCESS;
    }

    // Subclasses that keep their own code field override getCode(), so these read it through the getter.

    public boolean isNotAccessToken() {
        // equals is called on the constant, so a null code gives false rather than throwing.
        return CODE_NOT_ACCESS_TOKEN.equals(getCode());
    }

    public boolean isNotLogin() {
        return CODE_NOT_LOGIN.equals(getCode());
    }

    public boolean isLoginOut() {
        return CODE_LOGIN_OUT.equals(getCode());
    }

    public boolean isForceLogout() {
        return CODE_FORCE_LOGOUT.equals(getCode());
    }

    public boolean isReCancel() {
        return CODE_RE_CANCEL.equals(getCode());
    }
}
