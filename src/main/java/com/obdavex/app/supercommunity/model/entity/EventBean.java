/*
 * A pair of ints, an event code and its argument, with no meaning attached here; the only
 * constructor takes both, so there is no no-argument way to build one.
 */
package com.obdavex.app.supercommunity.model.entity;

import java.io.Serializable;

public class EventBean implements Serializable {
    private int event;
    private int arg;

    public int getEvent() {
        return event;
    }

    public void setEvent(int event) {
        this.event = event;
    }

    public int getArg() {
        return arg;
    }

    public void setArg(int arg) {
        this.arg = arg;
    }

    public EventBean(int event, int arg) {
        this.event = event;
        this.arg = arg;
    }
}
