/*
 * Turns accelerometer readings into shake callbacks. startListening registers the detector at game
 * rate, and stopListening unregisters it. Each event that arrives at least MIN_INTERVAL
 * milliseconds after the last processed one is compared with the stored x, y and z reading. A
 * scaled rate of change at or above SHAKE_THRESHOLD calls the OnShakeListener. The static vibrate
 * helper uses the application's vibrator service and needs no instance.
 */
package com.obdavex.app.supercommunity.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Vibrator;

import com.obdavex.app.supercommunity.App;

public class ShakeDetector implements SensorEventListener {

    /**
     * Speed is the change magnitude divided by the elapsed milliseconds times 10000, so 5000 means
     * 0.5 m/s² of change per millisecond, for example a 25 m/s² jump across 50 ms.
     */
    private final int SHAKE_THRESHOLD = 5000;
    private final int MIN_INTERVAL = 50;

    private float lastX, lastY, lastZ;
    /**
     * Updated on every processed sample, not only on shakes. Because it starts at 0, the first
     * event's interval is the full epoch time, so its speed is near zero and that event only seeds
     * the baseline.
     */
    private long lastShakeTime;

    private final Context context;
    private final SensorManager sensorManager;
    private Sensor accelerometer;

    private OnShakeListener listener;

    public ShakeDetector(Context context) {
        this.context = context;
        sensorManager = (SensorManager) this.context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
    }

    public static void vibrate(long milliseconds) {
        Vibrator vibrator = (Vibrator) App.getInstance().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(milliseconds);
        }
    }

    public void startListening() {
        if (sensorManager != null && accelerometer != null) {
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stopListening() {
        if (sensorManager != null && accelerometer != null) {
            sensorManager.unregisterListener(this);
        }
    }

    public void setOnShakeListener(OnShakeListener listener) {
        this.listener = listener;
    }

    /**
     * 震动回调
     */
    public interface OnShakeListener {
        void onShake();
    }

    /**
     * 感应器返回值
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        long currentTime = System.currentTimeMillis();
        long timeInterval = currentTime - lastShakeTime;
        // Dropping events closer than MIN_INTERVAL also keeps timeInterval at 50 or more, so the
        // division below never sees zero.
        if (timeInterval < MIN_INTERVAL) {
            return;
        }
        lastShakeTime = currentTime;
        final float curX = event.values[0];
        final float curY = event.values[1];
        final float curZ = event.values[2];
        final float changeX = curX - lastX;
        final float changeY = curY - lastY;
        final float changeZ = curZ - lastZ;
        lastX = curX;
        lastY = curY;
        lastZ = curZ;
        final double speed = Math.sqrt(changeX * changeX + changeY * changeY + changeZ * changeZ)
                / timeInterval * 10000;
        if (speed >= SHAKE_THRESHOLD && listener != null) {
            listener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
