package com.quatatec.finance;

import android.content.Context;

import com.quatatec.finance.setting.AppCacheDirs;
import com.quatatec.finance.tinker.BaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

/**
 * The manifest's application. BaseApplication hands its lifecycle to XNApplicationProxy, which
 * runs the start-up work; this class keeps the app-wide state that the screens ask for.
 */
public class XNApplication extends BaseApplication {

    /**
     * Set in the constructor, so it is null only before the application object exists.
     */
    private static XNApplication instance;

    private boolean needExit = false;
    private boolean active = true;
    private String deviceId;

    public XNApplication() {
        instance = this;
    }

    public static XNApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        // Throws NullPointerException if called before the application is constructed.
        return instance.getApplicationContext();
    }

    /**
     * True once the loading screen has been shown through (XNApplicationProxy.setLoadingShowed).
     */
    public boolean isInitialized() {
        return XNApplicationProxy.getApplicationProxy().isLoadingShowed();
    }

    public boolean isExiting() {
        return needExit;
    }

    public void setIsNeedExit(boolean needExit) {
        this.needExit = needExit;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * A random id made on first use and kept in the device id file, so it stays the same across
     * starts.
     */
    public synchronized String getAppDeviceId() {
        if (deviceId == null) {
            File file = new File(AppCacheDirs.getDeviceIdFile());
            try {
                if (file.exists()) {
                    byte[] data = new byte[(int) file.length()];
                    FileInputStream in = new FileInputStream(file);
                    try {
                        in.read(data);
                    } finally {
                        in.close();
                    }
                    // trim drops whitespace or a trailing newline around the stored id.
                    deviceId = new String(data, "UTF-8").trim();
                }
                // A missing, empty or blank file all lead to a new id, which is written over the
                // file.
                if (deviceId == null || deviceId.isEmpty()) {
                    deviceId = UUID.randomUUID().toString();
                    // Parent directories are made first so FileOutputStream can create the file.
                    file.getParentFile().mkdirs();
                    FileOutputStream out = new FileOutputStream(file);
                    try {
                        out.write(deviceId.getBytes("UTF-8"));
                    } finally {
                        out.close();
                    }
                }
            } catch (IOException e) {
                // After an I/O failure the id is random for this process only, so the next start
                // may give a different one.
                deviceId = UUID.randomUUID().toString();
            }
        }
        return deviceId;
    }
}
