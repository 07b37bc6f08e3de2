package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for Baidu's location client: reports what the host's LocationManager gives. start()
 * reports the last known fix at once and then each new one (one fix only for a "once" request or
 * a scan span under a second); with no location provider enabled it reports
 * TypeCriteriaException. Coordinates are the host's, not converted.
 */
public class LocationClient {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final List<BDAbstractLocationListener> abstractListeners = new ArrayList<>();
    private final LocationListener hostListener = new HostLocationListener(this);
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        abstractListeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        abstractListeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = providers(manager);
        if (providers.isEmpty()) {
            BDLocation failure = new BDLocation();
            failure.locType = BDLocation.TypeCriteriaException;
            failure.time = now(System.currentTimeMillis());
            deliver(failure);
            started = false;
            return;
        }
        Location last = null;
        for (String provider : providers) {
            try {
                Location known = manager.getLastKnownLocation(provider);
                if (known != null && (last == null || known.getTime() > last.getTime())) {
                    last = known;
                }
            } catch (SecurityException e) {
                // no permission for this provider
            }
        }
        if (last != null) {
            deliver(toBDLocation(last));
            if (onlyOnce()) {
                started = false;
                return;
            }
        }
        for (String provider : providers) {
            try {
                manager.requestLocationUpdates(provider, Math.max(option.scanSpan, 0), 0f, hostListener, Looper.getMainLooper());
            } catch (SecurityException e) {
                // no permission for this provider
            }
        }
    }

    public void stop() {
        if (!started) {
            return;
        }
        started = false;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        manager.removeUpdates(hostListener);
    }

    private boolean onlyOnce() {
        return option.onceLocation || option.scanSpan < 1000;
    }

    private List<String> providers(LocationManager manager) {
        List<String> wanted = new ArrayList<>();
        LocationClientOption.LocationMode mode = option.locationMode;
        if (option.openGps && mode != LocationClientOption.LocationMode.Battery_Saving) {
            wanted.add(LocationManager.GPS_PROVIDER);
        }
        if (mode != LocationClientOption.LocationMode.Device_Sensors) {
            wanted.add(LocationManager.NETWORK_PROVIDER);
        }
        List<String> enabled = new ArrayList<>();
        for (String provider : wanted) {
            if (manager.isProviderEnabled(provider)) {
                enabled.add(provider);
            }
        }
        return enabled;
    }

    private BDLocation toBDLocation(Location location) {
        BDLocation result = new BDLocation();
        result.locType = LocationManager.GPS_PROVIDER.equals(location.getProvider())
                ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
        result.time = now(location.getTime());
        result.latitude = location.getLatitude();
        result.longitude = location.getLongitude();
        result.radius = location.getAccuracy();
        result.speed = location.getSpeed();
        result.altitude = location.getAltitude();
        result.direction = location.getBearing();
        Bundle extras = location.getExtras();
        result.satelliteNumber = extras != null ? extras.getInt("satellites", 0) : 0;
        // The POI list is always empty here, while Baidu's client fills it when
        // setIsNeedLocationPoiList is on.
        result.poiList = new ArrayList<>();
        if (option.needAddress && Geocoder.isPresent()) {
            try {
                // The address comes from Android's Geocoder rather than Baidu's service, and its
                // first line also serves as the location description.
                List<Address> addresses = new Geocoder(context, Locale.getDefault())
                        .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty() && addresses.get(0).getMaxAddressLineIndex() >= 0) {
                    result.addrStr = addresses.get(0).getAddressLine(0);
                    result.locationDescribe = result.addrStr;
                }
            } catch (Exception e) {
                // no address for this fix
            }
        }
        return result;
    }

    private static String now(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    void deliver(BDLocation location) {
        handler.post(new LocationDelivery(this, location));
    }

    /** Hands a fix to every registered listener; runs on the main thread. */
    void notifyListeners(BDLocation location) {
        for (BDLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(location);
        }
        for (BDAbstractLocationListener listener : new ArrayList<>(abstractListeners)) {
            listener.onReceiveLocation(location);
        }
    }

    /** A new fix from the host. */
    void onHostLocation(Location location) {
        deliver(toBDLocation(location));
        if (onlyOnce()) {
            stop();
        }
    }
}
