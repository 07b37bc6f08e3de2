/*
 * Holds the tokens and user identifiers of a login result. UserSession stores it as JSON and reads
 * access_token and refresh_token from it.
 */
package com.obdavex.app.supercommunity.mvp.data.data;

import com.d.lib.common.component.mvp.model.BaseModel;

public class LoginBean extends BaseModel {
    public String refresh_token;
    public String access_token;
    public int user_id;
    public int user_flag;

    /**
     * @deprecated 与 String accessToken = UserSession.getInstance().getAccessToken(); 可能是一样的
     * */
    @Deprecated
    public String getAccess_token() {
        return access_token;
    }
}
