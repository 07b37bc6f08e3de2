package com.example.library_video.helper;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.example.library_video.util.DisplayUtil;

/**
 * Watches the accelerometer while the record screen holds a callback, and asks it to focus again
 * once the phone comes to rest after a move.
 */
public class RecordHelper implements SensorEventListener {

    public interface Callback {
        void focusCenter();
    }

    /** A change of more than this (m/s², on any axis) between two readings counts as a move. */
    private static final float MOVE_THRESHOLD = 1.4f;
    /**
     * Created on first use from DisplayUtil's context and kept for the life of the process.
     */
    private static RecordHelper instance;

    private final SensorManager sensorManager;
    private final Sensor accelerometer;
    private Callback callback;
    private float[] lastValues;
    private boolean moving;

    private RecordHelper(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // Null without a sensor service or accelerometer; then setCallback only stores the
        // callback and focusCenter never fires.
        accelerometer = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    }

    public static synchronized RecordHelper getInstance() {
        if (instance == null) {
            instance = new RecordHelper(DisplayUtil.getContext());
        }
        return instance;
    }

    /**
     * Listening starts with a callback and stops with null.
     */
    public void setCallback(Callback callback) {
        if (accelerometer != null) {
            // Unregistering first means repeated setCallback calls never leave this listener
            // registered twice.
            sensorManager.unregisterListener(this);
            if (callback != null) {
                sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
        this.callback = callback;
        // The first reading after a change only sets the baseline, so no stale reading can count
        // as a move.
        lastValues = null;
        moving = false;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // The event's array may be reused for later events, so a copy is kept as the baseline.
        float[] values = event.values.clone();
        if (lastValues != null) {
            // Largest single-axis change: (0.2, 9.8, 0.1) followed by (1.9, 9.6, 0.1) gives 1.7,
            // above the threshold, so it counts as moving.
            float change = Math.max(Math.abs(values[0] - lastValues[0]),
                    Math.max(Math.abs(values[1] - lastValues[1]), Math.abs(values[2] - lastValues[2])));
            if (change > MOVE_THRESHOLD) {
                moving = true;
            } else if (moving) {
                moving = false;
                if (callback != null) {
                    callback.focusCenter();
                }
            }
        }
        lastValues = values;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
