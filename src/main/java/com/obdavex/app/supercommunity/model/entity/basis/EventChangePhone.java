/*
 * Carries one boolean change flag whose value comes from the constructor argument.
 */
package com.obdavex.app.supercommunity.model.entity.basis;

public class EventChangePhone {
    public boolean isChange = false;

    public EventChangePhone(boolean isChange) {
        this.isChange = isChange;
    }
}
