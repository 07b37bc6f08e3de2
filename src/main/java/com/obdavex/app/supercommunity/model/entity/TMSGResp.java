/*
 * A generic response holder with an int code, a message and a payload of type T. It does not
 * extend EntityWrapper, so success is judged by comparing code with RCode.SUCCESS rather than by a
 * 200 status.
 */
package com.obdavex.app.supercommunity.model.entity;

import java.io.Serializable;

public class TMSGResp<T> implements Serializable {
    /**
     * An unset int defaults to 0, which equals RCode.SUCCESS, so a response whose code was never
     * filled in reads as success.
     */
    private int code;
    private String msg;
    private T data;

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

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public static class RCode {
        public static final int SUCCESS = 0;
    }
}
