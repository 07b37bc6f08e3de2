/*
 * Carries a code string and one station entry with an id, a name, an image and the staionUrl
 * field.
 */
package com.obdavex.app.supercommunity.model.entity.goplay;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

public class PeripheryStationEntity extends EntityWrapper{

    public String code;

    public DataBean data;

    public static class DataBean {

        public String staionUrl;
        public int stationId;
        public String stationImg;
        public String stationName;


    }
}
