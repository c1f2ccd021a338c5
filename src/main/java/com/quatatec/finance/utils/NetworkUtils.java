/*
 * Answers connectivity questions through ConnectivityManager and TelephonyManager, and produces a
 * device MAC string cached in three places. The connectivity methods share no state and ask the
 * system service afresh on each call. Several return false or null when the context, the service
 * or the active network is missing, but others use the context without a null check. The MAC path
 * runs through getMacAddress2: the static cache, then stored preferences, then a file on external
 * storage, then loadMacAddress. A valid value found at one level is copied into the stores that
 * lacked it.
 */
package com.quatatec.finance.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.quatatec.finance.core.prefs.LibCommonPrefs;

import java.io.File;
import java.net.NetworkInterface;
import java.util.Enumeration;

public class NetworkUtils {
    /**
     * isValidMac rejects this value and empty strings, so a placeholder address is never written
     * to preferences or the file.
     */
    public static final String DEFAULT_MAC = "02:00:00:00:00:00";
    /**
     * Process-wide cache, reused only while it holds a valid MAC; an invalid or null value makes
     * the next getMacAddress2 call search again.
     */
    private static String cachedMac = null;

    /**
     * Unlike isNetworkConnected, this has no null checks on the context or the service.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();

        return info != null && info.isAvailable();
    }

    // 过滤默认值
    private static boolean isValidMac(String macAddress) {
        return !TextUtils.isEmpty(macAddress) && !DEFAULT_MAC.equals(macAddress);
    }

    public static boolean hasWifiManager(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        return wifiManager != null;
    }

    /**
     * True only when the active network is available, has the Ethernet type and is connected; any
     * missing piece gives false.
     */
    public static boolean isEthernetConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean result = false;
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isAvailable()) {
                int netType = networkInfo.getType();
                if (netType == ConnectivityManager.TYPE_ETHERNET) {
                    result = networkInfo.isConnected();
                }
            }
        }
        return result;

    }

    public static boolean isWifiEnabled(Context context) {
        boolean rc = false;
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            rc = wifiManager.isWifiEnabled();
        }
        return rc;
    }

    /**
     * Check if there is an available active network
     */
    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Checks availability, not a finished connection, so a network that is still connecting
        // can count here; isWifiConnected and getActiveNetworkTypeName require isConnected
        // instead.
        return networkInfo != null ? networkInfo.isAvailable() : false;
    }


    /**
     * Check if the telephony network type is GPRS or EDGE
     */
    public static boolean isGprsOrEdge(Context context) {
        // Reads the cellular radio's type, not the active network, so this can be true while Wi-Fi
        // carries the traffic.
        boolean result = false;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            int subType = tm.getNetworkType();
            if (subType == TelephonyManager.NETWORK_TYPE_GPRS || subType == TelephonyManager.NETWORK_TYPE_EDGE) {
                result = true;
            }
        }
        return result;
    }

    /**
     * True for any radio type other than GPRS, EDGE or UNKNOWN, so CDMA and 1xRTT count as non-2G
     * here, though is2GRadio treats them as 2G.
     */
    public static boolean isNon2GMobile(Context context) {
        boolean result = false;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            int subType = tm.getNetworkType();

            if (subType == TelephonyManager.NETWORK_TYPE_GPRS
                    || subType == TelephonyManager.NETWORK_TYPE_EDGE
                    || subType == TelephonyManager.NETWORK_TYPE_UNKNOWN) {
                result = false;
            } else {
                result = true;
            }
        }
        return result;
    }

    public static boolean is3GMobileConnected(Context context) {
        boolean result = false;
        // The cheap radio check runs first. Then the active network must itself be mobile: an LTE
        // radio with Wi-Fi active returns false below.
        if (!isNon2GMobile(context)) {
            return result;
        }

        ConnectivityManager conMan = (ConnectivityManager) context
                .getApplicationContext().getSystemService(
                        android.content.Context.CONNECTIVITY_SERVICE);
        if (conMan == null) {
            return result;
        }

        NetworkInfo info = conMan.getActiveNetworkInfo();
        if (info == null) {
            return result;
        }
        int type = info.getType();
        int subType = info.getSubtype();
        if(type != ConnectivityManager.TYPE_MOBILE){
            return false;
        }
        switch (subType) {
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:

                result = true;
                break;
            default:
                // These newer subtypes count only when DeviceManager.getSdkVersion() is above 7;
                // otherwise they fall through and result stays false.
                if (DeviceManager.getSdkVersion() > 7) {
                    switch (subType) {

                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            result = true;
                            break;
                    }
                }
                break;
        }
        return result;
    }

    /**
     * Radio-level pre-check for is2GMobileConnected; it reports the cellular radio whatever
     * network is active.
     */
    private static boolean is2GRadio(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return false;
        }
        int subType = tm.getNetworkType();
        return subType == TelephonyManager.NETWORK_TYPE_GPRS
                || subType == TelephonyManager.NETWORK_TYPE_EDGE
                || subType == TelephonyManager.NETWORK_TYPE_CDMA
                || subType == TelephonyManager.NETWORK_TYPE_1xRTT
                || subType == TelephonyManager.NETWORK_TYPE_IDEN;
    }

    public static boolean is2GMobileConnected(Context context) {
        boolean result = false;
        // Returns early unless the radio reports GPRS, EDGE, CDMA, 1xRTT or IDEN.
        if (!is2GRadio(context)) {// 优化处理，判断是否为2G网络
            return result;
        }

        ConnectivityManager conMan = (ConnectivityManager) context
                .getApplicationContext().getSystemService(
                        android.content.Context.CONNECTIVITY_SERVICE);
        if (conMan == null) {
            return result;
        }

        NetworkInfo info = conMan.getActiveNetworkInfo();
        if (info == null) {
            return result;
        }
        int type = info.getType();
        int subType = info.getSubtype();
        if(type != ConnectivityManager.TYPE_MOBILE){
            return false;
        }
        // GPRS, EDGE, CDMA and 1xRTT match directly. IDEN passes is2GRadio but counts only when
        // getSdkVersion() is above 7.
        switch (subType) {
            case TelephonyManager.NETWORK_TYPE_GPRS:

            case TelephonyManager.NETWORK_TYPE_EDGE:

            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:

                result = true;
                break;
            default:
                if (DeviceManager.getSdkVersion() > 7) {
                    switch (subType) {
                        case TelephonyManager.NETWORK_TYPE_IDEN:

                            result = true;
                            break;
                    }
                }

                break;
        }

        return result;
    }

    /**
     * Get current mobile network type name
     */
    public static String getMobileNetworkType(Context context) {
        if (context == null) {
            return null;
        }
        String result = null;
        ConnectivityManager conMan = (ConnectivityManager) context
                .getApplicationContext().getSystemService(
                        android.content.Context.CONNECTIVITY_SERVICE);
        if (conMan == null) {
            return result;
        }

        NetworkInfo info = conMan.getActiveNetworkInfo();
        if (info == null) {
            return result;
        }

        int type = info.getType();
        int subType = info.getSubtype();
        // A non-mobile connection returns the platform type name, for example "WIFI", rather than
        // a subtype label.
        if (type != ConnectivityManager.TYPE_MOBILE) {
            return info.getTypeName();
        }

        // Several subtypes share one label (for example three EVDO variants give "EVDO"); subtypes
        // not listed leave result null.
        switch (subType) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
                result = "GPRS";
                break;
            case TelephonyManager.NETWORK_TYPE_EDGE:
                result = "EDGE";
                break;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                result = "UMTS";
                break;
            case TelephonyManager.NETWORK_TYPE_CDMA:
                result = "CDMA";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                result = "EVDO";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                result = "EVDO";
                break;
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                result = "GPRS";
                break;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                result = "HSDPA";
                break;
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                result = "HSUPA";
                break;
            case TelephonyManager.NETWORK_TYPE_HSPA:
                result = "HSPA";
                break;
            case TelephonyManager.NETWORK_TYPE_IDEN:
                result = "IDEN";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                result = "EVDO";
                break;
            case TelephonyManager.NETWORK_TYPE_LTE:
                result = "LTE";
                break;
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                result = "EHRPD";
                break;
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                result = "HSPAP";
                break;
        }

        return result;
    }

    public static boolean isWifiConnected(Context context) {
        boolean result = false;
        if (context == null) {
            return result;
        }

        ConnectivityManager conMan = (ConnectivityManager) context
                .getApplicationContext().getSystemService(
                        android.content.Context.CONNECTIVITY_SERVICE);
        if (conMan == null) {
            return result;
        }

        NetworkInfo info = conMan.getActiveNetworkInfo();
        if (info == null) {
            return result;
        }

        // Requires both a finished connection and the Wi-Fi type, so an Ethernet or mobile
        // connection returns false.
        result = info.isConnected() && (info.getType() == ConnectivityManager.TYPE_WIFI);

        return result;
    }

    /**
     * Get name of current active network
     */
    public static String getActiveNetworkTypeName(Context context) {
        if (context == null) {
            return null;
        }
        String result = null;
        ConnectivityManager conMan = (ConnectivityManager) context
                .getApplicationContext().getSystemService(
                        android.content.Context.CONNECTIVITY_SERVICE);
        if (conMan == null) {
            return result;
        }

        NetworkInfo info = conMan.getActiveNetworkInfo();
        // Returns null while the active network is still connecting, not only when there is none.
        if (info == null || !info.isConnected()) {
            return result;
        }

        result = info.getTypeName();
        return result;
    }

    /**
     * 获取MAC如果没有就新建
     */
    public static String getMacAddress2(Context context) {
        // Fast path: a valid cached value skips all storage and hardware access.
        if (isValidMac(cachedMac)) {
            return cachedMac;
        }
        // With a null context and no valid cache, the result is null.
        if (context != null) {
            String myCamacPath = DeviceManager.getSdCardPath() + File.separator + "xnOnline" + File.separator + "config" + File.separator + "mac.data";
            LibCommonPrefs prefs = new LibCommonPrefs();
            // Preferences are consulted first; the file below either fills a missing preference or
            // is rewritten from it.
            cachedMac = prefs.getString2(context, LibCommonPrefs.KEY_ID_WIFI_MAC, null);
            File myCamacFile = new File(myCamacPath);
            // Preferences held nothing valid: a valid MAC read from the file is copied back into
            // preferences.
            if (!isValidMac(cachedMac)) {
                cachedMac = FileUtils.readTextFile(myCamacFile);
                if (isValidMac(cachedMac)) {
                    prefs.putString2(context, LibCommonPrefs.KEY_ID_WIFI_MAC, cachedMac);
                }
            } else {
                String con = FileUtils.readTextFile(myCamacFile);
                // The preference is valid but the file is empty, so the file is recreated from it;
                // a file holding different text is left unchanged.
                if (TextUtils.isEmpty(con)) {
                    FileUtils.writeTextToFile(cachedMac, myCamacPath, false);
                }
            }
            // Neither store had a valid value, so the hardware lookup runs, and a valid result is
            // saved to both stores for later calls.
            if (!isValidMac(cachedMac)) {
                cachedMac = loadMacAddress(context);
                if (isValidMac(cachedMac)) {
                    prefs.putString2(context, LibCommonPrefs.KEY_ID_WIFI_MAC, cachedMac);
                    FileUtils.writeTextToFile(cachedMac, myCamacPath, false);
                }
            }
            // May return null or an invalid value; such a value is kept in cachedMac but fails
            // isValidMac, so the next call searches again.
            return cachedMac;
        }
        return null;
    }


    public static String loadMacAddress(Context context) {
        String macAddr = null;
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // The Wi-Fi service is asked only when Wi-Fi is enabled; otherwise the lookup goes
        // straight to the network interfaces.
        if (wifi != null && wifi.isWifiEnabled()) {
            WifiInfo info = wifi.getConnectionInfo();
            macAddr = info.getMacAddress();
        }
        if (!isValidMac(macAddr)) {
            try {
                Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
                while (interfaces.hasMoreElements()) {
                    NetworkInterface iF = interfaces.nextElement();
                    byte[] addr = iF.getHardwareAddress();
                    // Interfaces that report no hardware address are skipped.
                    if (addr == null || addr.length == 0) {
                        continue;
                    }
                    StringBuilder buf = new StringBuilder();
                    for (byte b : addr) {
                        // For a byte, %02X prints the unsigned value, so (byte)0xFF, which is -1,
                        // becomes "FF" rather than a negative number.
                        buf.append(String.format("%02X:", b));
                    }
                    if (buf.length() > 0) {
                        // Drops the trailing colon: bytes {0x0A, 0xFF} build "0A:FF:" and end as
                        // "0A:FF".
                        buf.deleteCharAt(buf.length() - 1);
                    }
                    String mac = buf.toString();
                    // Only the interface named wlan0 is used, lowercased, for example "0a:ff";
                    // other interfaces are formatted and then ignored.
                    if (mac != null && iF.getName().equals("wlan0")) {
                        macAddr = mac.toLowerCase();
                    }

                }
            } catch (Exception e) {
            }
        }
        return macAddr;
    }
}
