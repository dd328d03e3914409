package com.midalio.reverso.synonyms.sensors;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Reports shakes whose acceleration is above 2.7 g, with at most one report every 2.5 seconds.
 */
public class ShakeDetector implements SensorEventListener {

    private OnShakeListener listener;
    private int shakeCount = 0;
    private long lastShakeTime;

    // Does nothing but required if you implement SensorListener
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }


    public ShakeDetector(OnShakeListener listener){
        super();
        this.listener = listener;

    }

    public void onSensorChanged(SensorEvent event) {


        if (listener != null) {


            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];

            final float shakeValue = 2.7f;

            // Dividing by standard gravity turns m/s² into g, so resting readings give a magnitude
            // near 1.
            float gX = x / SensorManager.GRAVITY_EARTH;
            float gY = y / SensorManager.GRAVITY_EARTH;
            float gZ = z / SensorManager.GRAVITY_EARTH;

            // gForce will be close to 1 when there is no movement.
            float gForce = (float) Math.sqrt(gX * gX + gY * gY + gZ * gZ);
            // For example, 30 m/s² on one axis is about 3.06 g, which counts as a shake.
            if (gForce > shakeValue) {
                final long now = System.currentTimeMillis();
                // ignore shake events too close to each other (2500ms)
                if (lastShakeTime + 2500 > now) {
                    return;
                }

                // reset the shake count after 3 seconds of no shakes
                if (lastShakeTime + 3000 < now) {
                    shakeCount = 0;
                }

                lastShakeTime = now;

                listener.onShake();
            }

        }

    }

    /**
     * Listener notified when a shake is detected.
     */
    public interface OnShakeListener {
        void onShake();
    }

}
