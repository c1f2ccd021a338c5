package com.quatatec.finance.core.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's preference stores: values kept under their key ids and read back by any new store,
 * the defaults for what was never kept, per-version values, and ids a store does not know.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonPrefsTest {

    @Test
    public void storesKeepValuesAndFallBackToDefaults() {
        // Robolectric gives each test a fresh application with empty stores, and the first reads
        // rely on that.
        Context context = RuntimeEnvironment.getApplication();

        // kept values are read back by a fresh store; absent ones give the caller's default
        assertEquals(5, new CommonPrefs().getInt2(context, CommonPrefs.KEY_ID_CHECK_UPDATE_VER_CODE, 5));
        assertEquals("1.0", new CommonPrefs().getString2(context, CommonPrefs.KEY_ID_CHECK_UPDATE_VERSION_NAME, "1.0"));
        assertTrue(new CommonPrefs().getBoolean3(context, CommonPrefs.KEY_ID_PUSH_SWITCH, true));
        // Each put reports success. Reading the value back through a new instance shows it is not
        // held per instance.
        assertTrue(new CommonPrefs().putInt2(context, CommonPrefs.KEY_ID_CHECK_UPDATE_VER_CODE, 7));
        assertTrue(new CommonPrefs().putString2(context, CommonPrefs.KEY_ID_CHECK_UPDATE_VERSION_NAME, "2.0"));
        assertTrue(new CommonPrefs().putBoolean2(context, CommonPrefs.KEY_ID_PUSH_SWITCH, false));
        assertEquals(7, new CommonPrefs().getInt2(context, CommonPrefs.KEY_ID_CHECK_UPDATE_VER_CODE, 5));
        assertEquals("2.0", new CommonPrefs().getString2(context, CommonPrefs.KEY_ID_CHECK_UPDATE_VERSION_NAME, "1.0"));
        assertFalse(new CommonPrefs().getBoolean3(context, CommonPrefs.KEY_ID_PUSH_SWITCH, true));

        // values kept per version do not mix
        new CommonPrefs().putLongWithSuffix(context, CommonPrefs.KEY_ID_UPDATE_DIALOG_LAST_SHOW, "2.0.0", 1000L);
        assertEquals(1000L, new CommonPrefs().getLongWithSuffix(context, CommonPrefs.KEY_ID_UPDATE_DIALOG_LAST_SHOW, "2.0.0"));
        assertEquals(0L, new CommonPrefs().getLongWithSuffix(context, CommonPrefs.KEY_ID_UPDATE_DIALOG_LAST_SHOW, "2.0.1"));

        // an id the store does not map keeps nothing and reads 0, whatever the default
        assertFalse(new SettingPrefs().putInt2(context, 0, 3));
        assertEquals(0, new SettingPrefs().getInt2(context, 0, 9));
        assertTrue(new SettingPrefs().putInt2(context, SettingPrefs.KEY_ID_GUIDE_VERSION, 3));
        assertEquals(3, new SettingPrefs().getInt2(context, SettingPrefs.KEY_ID_GUIDE_VERSION, 9));

        // the named store used for the channel and the gesture counter
        assertNull(SpHelper.getInstance(context).getString("key_channe_id", null));
        // commit writes synchronously, so the read on the next line sees the value.
        SpHelper.getInstance(context).putString("key_channe_id", "xiaomi").commit();
        assertEquals("xiaomi", SpHelper.getInstance().getString("key_channe_id", null));
        assertEquals(-1, SpHelper.getInstance().getInt("key_gesture_un_lock_no", -1));
    }
}
