/*
 * Holds one user's follow summary: nickname, picture, phone, follower, following and attend
 * counts, focus type and ids. Unlike FocusStateOtherBean, categoryList here is one string that
 * callers must split.
 */
package com.obdavex.app.supercommunity.model.entity.me;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

public class FocusStateMainBean extends EntityWrapper {

    public String code;
    public DataBean data;

    public static class DataBean {

        public String nickName;
        public int focusType;
        public int id;
        public int fansCount;
        public int focusId;
        public String phone;
        public int focusCount;
        public int attendCount;
        public String userPic;
        // comma-separated category ids
        public String categoryList;


    }
}
