/*
 * Carries one map point as a latitude and longitude pair plus an int type; both coordinates read
 * 0.0 until set and are stored without any range check.
 */
package com.obdavex.app.supercommunity.model.entity.other;

import java.io.Serializable;

public class MapData implements Serializable {
    private int type;
    private double lat;
    private double lon;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }
}
