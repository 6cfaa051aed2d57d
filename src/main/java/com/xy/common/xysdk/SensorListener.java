/*
 * Forwards every sensor change to XYSdk.handleShake together with the activity it was built with;
 * accuracy changes are ignored.
 */
package com.xy.common.xysdk;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

final class SensorListener implements SensorEventListener {
    final Activity activity;

    SensorListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        XYSdk.handleShake(activity, event);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
