/*
 * Holds another user's follow summary: nickname, picture, counts, focus type and ids, without the
 * phone field FocusStateMainBean carries.
 */
package com.obdavex.app.supercommunity.model.entity.me;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

import java.util.List;

public class FocusStateOtherBean extends EntityWrapper {

    public String code;
    public DataBean data;

    public static class DataBean {

        public String nickName;
        public int focusType;
        public int id;
        public int fansCount;
        public int focusId;
        public int focusCount;
        public int attendCount;
        public String userPic;
        /**
         * Categories arrive here as objects pairing a category with a count, not as
         * FocusStateMainBean's comma-separated string.
         */
        public List<Categorys> categoryList;

        public static class Categorys{

            public int category;
            public int typeNum;
        }
    }
}
