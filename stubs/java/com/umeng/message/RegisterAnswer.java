package com.umeng.message;

/**
 * Stand-in part of Umeng push: hands the device token to the registration callback on the main
 * thread.
 */
class RegisterAnswer implements Runnable {

    final IUmengRegisterCallback callback;
    final String token;

    RegisterAnswer(IUmengRegisterCallback callback, String token) {
        this.callback = callback;
        this.token = token;
    }

    @Override
    public void run() {
        callback.onSuccess(token);
    }
}
