/*
 * Event object that wraps a city entity wrapper passed at construction; the field stays public and
 * can be reassigned.
 */
package com.obdavex.app.supercommunity.mvp.event.eventbus;

import com.obdavex.app.supercommunity.model.entity.life.CityEntityWrapper;

public class CommunityInfoEvent {
    public CityEntityWrapper entityWrapper;
    public CommunityInfoEvent(CityEntityWrapper entity){
        this.entityWrapper = entity;
    }

}
