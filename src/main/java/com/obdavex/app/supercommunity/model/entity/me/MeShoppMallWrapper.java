/*
 * Wraps a response code with two plain int counters, one for user certificates and one for express
 * orders.
 */
package com.obdavex.app.supercommunity.model.entity.me;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

public class MeShoppMallWrapper extends EntityWrapper{

    public String code;
    public DataBean data;

    public static class DataBean {

        public int userCertNum;
        public int expressOrderNum;

    }
}
