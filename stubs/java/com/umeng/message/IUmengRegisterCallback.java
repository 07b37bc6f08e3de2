package com.umeng.message;

/**
 * Stand-in for Umeng push's registration result callback.
 */
public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String code, String message);
}
