/*
 * Builds a ConfigStore for one of four type codes, each backed by a fixed text file in the app's
 * internal files directory and decoded into its own model class. Each path getter joins the files
 * directory and the file name, and load passes that same name and path to the store.
 */
package com.quatatec.finance.core.span;

import com.quatatec.finance.core.ConfigStore;
import com.quatatec.finance.core.api.model.AuthPayBanks;
import com.quatatec.finance.core.api.model.BankCardInfoList;
import com.quatatec.finance.core.api.model.ProvinceInfoList;
import com.quatatec.finance.core.api.model.XNAppTipConfigBean;
import com.quatatec.finance.tinker.BaseApplicationProxy;

import java.io.File;

/**
 * Type codes passed to load().
 */
public class ConfigCache {
    public static final int APP_TIP_TYPE = 65537;
    public static final int AUTH_PAY_BANKS_TYPE = 65538;
    public static final int PROVINCE_CITY_TYPE = 65539;
    public static final int BANK_CARD_TYPE = 65540;

    /**
     * Returns null for any unknown type code, or when the files directory is unavailable and the
     * path getter returns null, so callers must check before using the store.
     */
    public static ConfigStore load(int type) {
        String path;
        ConfigStore store = null;
        switch(type) {
            case APP_TIP_TYPE:
                path = getAppTipPath();
                // The file name given to the store matches the one the path getter appends, so
                // both refer to the same file.
                if(path != null) {
                    store = new ConfigStore("app_tip_config.txt", path, XNAppTipConfigBean.class, true);
                }
                break;
            case AUTH_PAY_BANKS_TYPE:
                path = getAuthPayBanksPath();
                if(path != null) {
                    store = new ConfigStore("auth_pay_banks.txt", path, AuthPayBanks.class, true);
                }
                break;
            case PROVINCE_CITY_TYPE:
                path = getProvinceCityPath();
                if(path != null) {
                    store = new ConfigStore("province_city_district.txt", path, ProvinceInfoList.class, true);
                }
                break;
            // Last case, so no break is needed.
            case BANK_CARD_TYPE:
                path = getBankCardPath();
                if(path != null) {
                    store = new ConfigStore("bank_card_info.txt", path, BankCardInfoList.class, true);
                }
        }

        return store;
    }

    public static String getAppTipPath() {
        File filesDir = BaseApplicationProxy.getApplicationContext().getFilesDir();
        // Returns null when getFilesDir returns null; otherwise the files directory path, the
        // platform separator and app_tip_config.txt.
        return filesDir == null?null:filesDir.getAbsolutePath() + File.separator + "app_tip_config.txt";
    }

    public static String getAuthPayBanksPath() {
        File filesDir = BaseApplicationProxy.getApplicationContext().getFilesDir();
        return filesDir == null?null:filesDir.getAbsolutePath() + File.separator + "auth_pay_banks.txt";
    }

    public static String getProvinceCityPath() {
        File filesDir = BaseApplicationProxy.getApplicationContext().getFilesDir();
        return filesDir == null?null:filesDir.getAbsolutePath() + File.separator + "province_city_district.txt";
    }

    public static String getBankCardPath() {
        File filesDir = BaseApplicationProxy.getApplicationContext().getFilesDir();
        return filesDir == null?null:filesDir.getAbsolutePath() + File.separator + "bank_card_info.txt";
    }
}
