/*
 * Holds one int, finished, that is public and so readable without the getter.
 */
package com.obdavex.app.supercommunity.model.entity;

import java.io.Serializable;

public class UserBpValBean implements Serializable {
    public int finished;

    public int getFinished() {
        return finished;
    }

    public void setFinished(int finished) {
        this.finished = finished;
    }
}
