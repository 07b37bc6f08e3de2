/*
 * A verification response whose data pairs a verifyToken with a captchaUrl, both plain strings.
 */
package com.obdavex.app.supercommunity.model.entity.basis;

import java.io.Serializable;

public class VerifyEntityWrapper extends EntityWrapper {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The two values arrive in one data object; either one stays null if the server leaves its key
     * out.
     */
    public static class DataBean implements Serializable {
        private String verifyToken;
        private String captchaUrl;

        public String getVerifyToken() {
            return verifyToken;
        }

        public void setVerifyToken(String verifyToken) {
            this.verifyToken = verifyToken;
        }

        public String getCaptchaUrl() {
            return captchaUrl;
        }

        public void setCaptchaUrl(String captchaUrl) {
            this.captchaUrl = captchaUrl;
        }
    }
}
