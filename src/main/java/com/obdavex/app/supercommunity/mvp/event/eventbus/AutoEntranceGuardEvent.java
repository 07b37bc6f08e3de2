/*
 * Event object carrying a type code, refresh or weeks, and an automatic entrance-guard setting
 * model; both fields are final and set once by the constructor.
 */
package com.obdavex.app.supercommunity.mvp.event.eventbus;

import com.obdavex.app.supercommunity.mvp.module.me.model.AutoEntranceGuardModel;

public class AutoEntranceGuardEvent {
    public static final int TYPE_REFRESH = 0;
    public static final int TYPE_WEEKS = 1;
    public final int type;
    public final AutoEntranceGuardModel setting;

    public AutoEntranceGuardEvent(int type, AutoEntranceGuardModel setting) {
        this.type = type;
        this.setting = setting;
    }
}
