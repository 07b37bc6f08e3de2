/*
 * Registration facade over DongRegisterBase: each call forwards to it and returns its code, and
 * callbacks go to the given DongRegisterCallback.
 */
package com.melsatra.dongsdk;

class DongRegister {
    private DongRegisterBase mRegister;

    DongRegister(DongCallback.DongRegisterCallback sink) {
        mRegister = new DongRegisterBase(sink);
    }

    public void setSink(DongCallback.DongRegisterCallback sink) {
        mRegister.setSink(sink);
    }

    public void destroy() {
        mRegister.destroy();
    }

    /**
     * Runs destroy when the object is garbage collected.
     */
    @Override
    protected void finalize() {
        try {
            super.finalize();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        destroy();
    }

    int queryUser(String userId) {
        return mRegister.queryUser(userId);
    }

//    sms 验证
    int smsAuth(String smsCode, String clientId) {
        return mRegister.smsAuth(smsCode, clientId);
    }

//    设置登录密码
    int setSecret(String secret, String clientId) {
        // The first argument is clientId with "dd" in front, so clientId "123" becomes "dd123";
        // clientId is also passed unchanged as the third argument.
        return mRegister.setSecret("dd" + clientId, secret, clientId);
    }
}
