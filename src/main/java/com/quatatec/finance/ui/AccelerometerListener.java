/*
 * Sends accelerometer readings to the fragment's web page by calling the JavaScript function
 * accelerometerChanged with the x, y and z values.
 */
package com.quatatec.finance.ui;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

class AccelerometerListener implements SensorEventListener {
    final WebFragment fragment;

    AccelerometerListener(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // No web view means there is nowhere to deliver the reading, so the event is dropped.
        if (fragment.mWebView == null) {
            return;

        }
        // Readings arrive only once the page has loaded. For example, values {0.1, 9.8, 0.2}
        // become javascript:accelerometerChanged(0.1,9.8,0.2).
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER && fragment.mIsLoadOk) {
            float[] values = event.values;
            try {
                fragment.mWebView.loadUrl("javascript:accelerometerChanged(" + values[0] + "," + values[1] + "," + values[2] + ")");
            } catch (Exception e) {
            }
        }
    }
}
