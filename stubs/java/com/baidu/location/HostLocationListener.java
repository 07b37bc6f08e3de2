package com.baidu.location;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * Stand-in part of Baidu location: passes the host LocationManager's fixes to a LocationClient.
 */
class HostLocationListener implements LocationListener {

    final LocationClient client;

    HostLocationListener(LocationClient client) {
        this.client = client;
    }

    @Override
    public void onLocationChanged(Location location) {
        client.onHostLocation(location);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
