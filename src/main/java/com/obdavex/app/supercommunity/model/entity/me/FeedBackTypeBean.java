/*
 * Holds a response code and a list of feedback types, each an id paired with a name.
 */
package com.obdavex.app.supercommunity.model.entity.me;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

import java.util.List;

public class FeedBackTypeBean extends EntityWrapper{

    public String code;
    public List<DataBean> data;

    public static class DataBean {

        public String name;
        public int id;
    }
}
