/*
 * Carries a list of ad entries on an EntityWrapper subtype; each entry holds an id, a type, an
 * image URL, a link and an intro text.
 */
package com.obdavex.app.supercommunity.model.entity.IntegralAction;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

import java.util.List;

public class IntagralAdBean extends EntityWrapper {
    public List<Data> data;

    public static class Data{
        public int id ;
        public int type ;
        public String imgUrl ;
        public String link ;
        public String intro ;
    }
}
