/*
 * Routes broadcasts by action to the web fragment. A token action sets the id parameter, login and
 * logout actions update the static sIsLogin flag, and an address action forwards the selected
 * address. Two further actions turn accelerometer forwarding and web downloads on or off. Every
 * action is logged first; actions that match none of these are only logged.
 */
package com.quatatec.finance.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.quatatec.finance.utils.Logger;

class WebMessageReceiver extends BroadcastReceiver {
    final WebFragment fragment;

    WebMessageReceiver(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        Logger.info(WebFragment.TAG, "mMainProcessReceiver onReceive action:" + action);
        if ("com.quatatec.finance.action.PUSH_MESSAGE_TOKEN".equals(action)) {
            // A missing "token_web_access" extra passes null to setIdParam.
            fragment.setIdParam(intent.getStringExtra("token_web_access"));
        } else if ("com.quatatec.finance.login".equals(action)) {
            // sIsLogin is static, so the result is shared by every WebFragment; a missing extra
            // counts as a failed login.
            WebFragment.sIsLogin = intent.getBooleanExtra("isLoginOK", false);
            Logger.info(WebFragment.TAG, "mMainProcessReceiver onReceive login:" + WebFragment.sIsLogin);
            if (WebFragment.sIsLogin && fragment.mWebView != null) {
                Logger.d(WebFragment.TAG, "===登录成功。。。。。。。。。。。。。。。");
                // The page is told about the login only after a successful login, and only when a
                // web view exists.
                fragment.mWebView.loadUrl("javascript:loginCallback()");
            }
        } else if ("com.quatatec.finance.logout".equals(action)) {
            Logger.d(WebFragment.TAG, "===登chuqu成功。。。。。。。。。。。。。。。");
            // Logout only clears the flag; the page receives no JavaScript call.
            WebFragment.sIsLogin = false;
        } else if ("com.quatatec.finance.webview.ACTION_SELECT_ADDRESS".equals(action)) {
            // The extra holds the selected address as JSON.
            String addressJson = intent.getStringExtra("web_address");
            fragment.loadSelectAddress(addressJson);
        } else if ("com.quatatec.finance.accelerometer.refresh".equals(action)) {
            // The flag is stored first, then the shared accelerometer listener is registered at
            // SENSOR_DELAY_UI rate or unregistered to stop readings.
            fragment.accelerometerEnabled = intent.getBooleanExtra("accelerometer", false);
            if (fragment.accelerometerEnabled) {
                fragment.mSensorManager.registerListener(fragment.mAccelerometerListener,
                        fragment.mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                        SensorManager.SENSOR_DELAY_UI);
            } else {
                fragment.mSensorManager.unregisterListener(fragment.mAccelerometerListener);
            }
        } else if ("com.quatatec.finance.open.download".equals(action)) {
            // The flag is stored even when there is no web view; the download listener itself
            // changes only when a web view exists.
            fragment.downloadEnable = intent.getBooleanExtra("download", false);
            if (fragment.mWebView != null) {
                if (fragment.downloadEnable) {
                    fragment.mWebView
                            .setDownloadListener(fragment.mDownloadListener);
                } else {
                    // Setting a null download listener removes the fragment's handler from the web
                    // view.
                    fragment.mWebView.setDownloadListener(null);
                }
            }
        }
    }
}
