/*
 * A login response whose data is a LoginBean subclass that exposes the refresh token.
 */
package com.obdavex.app.supercommunity.model.entity.basis;

import com.obdavex.app.supercommunity.mvp.data.data.LoginBean;

public class LoginEntityWrapper extends EntityWrapper {
    public LoginEntity data;

    public LoginEntity getData() {
        return data;
    }

    public void setData(LoginEntity data) {
        this.data = data;
    }

    /**
     * The class only adds a getter for refresh_token, a field it inherits from LoginBean.
     */
    public static class LoginEntity extends LoginBean {
        public String getRefresh_token() {
            return refresh_token;
        }
    }
}
