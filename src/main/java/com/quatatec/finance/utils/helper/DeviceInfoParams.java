/*
 * Builds, once per process, two maps of request parameters describing the app and the device. init
 * fills baseParams with app identity fields and copies them into deviceParams, which then adds
 * telephony, model, OS, screen and network details. Both getters call init first, so callers never
 * need to call it themselves, and the Context passed on the first call decides the values.
 */
package com.quatatec.finance.utils.helper;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.quatatec.finance.utils.DeviceManager;
import com.quatatec.finance.utils.NetworkUtils;
import com.quatatec.finance.utils.UuidUtils;
import com.quatatec.finance.utils.constants.AppConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 设备基本信息以及设备信息
 */
public class DeviceInfoParams {
    /**
     * Built once by init and returned as is, so every caller shares the same map instance.
     */
    static HashMap<String, String> baseParams;
    static ConcurrentHashMap<String, String> deviceParams;

    /**
     * Checked inside the synchronized init and set only after every entry is in place.
     */
    private volatile static boolean initialized = false;

    public DeviceInfoParams() {
    }

    public static synchronized void init(Context context) {
        if (!initialized) {
            baseParams = new HashMap();
            baseParams.put("osType", "ANDROID");
            baseParams.put("appType", AppConfig.environmentName);
            baseParams.put("deviceId", UuidUtils.getDeviceUuid(context));
            // Read from HttpFacade's stored option. If no option has been stored before the first
            // init, the value is "" and stays "" because init runs only once.
            baseParams.put("channelId", HttpFacade.getChannelId());
            baseParams.put("appCode", DeviceManager.getVersionCode(context) + "");
            baseParams.put("versionCode", DeviceManager.getVersionName(context));
            // Starts as a copy of baseParams, so deviceParams holds every base key; the puts that
            // follow do not change baseParams.
            deviceParams = new ConcurrentHashMap(baseParams);
            String imsi = "";
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // IMSI and IMEI are read only when telephony is available and READ_PHONE_STATE is
            // granted. Otherwise those keys are absent and imsi stays "".
            if (telephonyManager != null && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                String subscriberId = telephonyManager.getSubscriberId();
                if (!TextUtils.isEmpty(subscriberId)) {
                    deviceParams.put("imsi", subscriberId);
                    imsi = subscriberId;
                }

                String imei = telephonyManager.getDeviceId();
                if (!TextUtils.isEmpty(imei)) {
                    deviceParams.put("imei", imei);
                }
            }

            deviceParams.put("phoneType", Build.MODEL);
            // Release "10" with SDK 29 gives "10-29".
            deviceParams.put("systemVersion", Build.VERSION.RELEASE + "-" + Build.VERSION.SDK_INT);
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            if (display != null) {
                deviceParams.put("phoneResolution", display.getWidth() + "*" + display.getHeight());
            } else {
                deviceParams.put("phoneResolution", "0*0");
            }

            // Model and IMSI joined by "_". Without an IMSI the value ends with a bare underscore.
            deviceParams.put("idfa", Build.MODEL + "_" + imsi);
            String networkType = NetworkUtils.getMobileNetworkType(context);
            if (!TextUtils.isEmpty(networkType)) {
                // The key is omitted when no mobile network type is reported.
                deviceParams.put("network", networkType);
            }


            initialized = true;
        }
    }

    public static Map<String, String> getBaseParams(Context context) {
        init(context);
        return baseParams;
    }

    public static Map<String, String> getDeviceParams(Context context) {
        init(context);
        return deviceParams;
    }
}
