/*
 * Adds no fields of its own to EntityWrapper. Its nested Loudongs type, an int id with a String
 * name, fills the loudongs lists of CommunityHomeQRCodeEntityWrapper.Data.
 */
package com.obdavex.app.supercommunity.model.entity.community;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

import java.io.Serializable;

public class QRCommunityListEntityWrapper extends EntityWrapper {
    public static class Loudongs implements Serializable {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
