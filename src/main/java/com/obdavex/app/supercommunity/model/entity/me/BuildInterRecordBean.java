/*
 * Holds a response split into titled groups, each listing entries with start and end times, a
 * month label and two integer flags.
 */
package com.obdavex.app.supercommunity.model.entity.me;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

import java.util.List;

public class BuildInterRecordBean extends EntityWrapper {

    public String code;
    public List<DataBean> data;

    public static class DataBean {

        public String title;
        public List<ListBean> list;

        public static class ListBean {

            public String endTime;
            public String monthStr;
            /**
             * Both flags are raw ints, and nothing in this class limits their values.
             */
            public int isOpen;
            public String startTime;
            public int status;
        }
    }
}
