package com.quatatec.finance.ui.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.quatatec.finance.R;
import com.quatatec.finance.core.prefs.CommonPrefs;
import com.quatatec.finance.testing.LocalHttpServer;
import com.quatatec.finance.utils.DeviceManager;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The version check of the more page (its version row) and the update dialog it leads to.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    private static LocalHttpServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new LocalHttpServer();
    }

    @AfterClass
    public static void stopServer() {
        server.close();
    }

    @After
    public void closeAbout() {
        // About screens opened through AboutAndFeedbackTest share its list, so they are destroyed
        // here too.
        AboutAndFeedbackTest.closeOpened();
    }

    /** A check answer; appversion is what the server sends only when a newer version exists. */
    private static String answer(String appversion) {
        // extData is an empty object when appversion is null; that is the answer for "already the
        // latest".
        return "{\"code\":\"M00000\",\"data\":{\"version\":99,\"versionName\":\"9.9\",\"url\":\"http://127.0.0.1/a.apk\","
                + "\"desc\":\"修复若干问题\",\"extData\":" + (appversion == null ? "{}" : "{\"appversion\":" + appversion + "}") + "}}";
    }

    /** Clicks the version row and runs the main looper until the check's answer is shown. */
    private static AboutActivity checkVersion() throws Exception {
        AboutActivity about = AboutAndFeedbackTest.openAbout();
        AboutAndFeedbackTest.click(about.findViewById(R.id.dual_icon_text_version));
        // The answer is handled off the main thread; 60 rounds advance the looper about 6 s and
        // wait about 3 s of real time.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        return about;
    }

    @Test
    public void newerVersionOnTheServerShowsTheUpdateDialog() throws Exception {
        // The extData entry carries version 99, so the check finds a newer version and starts the
        // update screen.
        server.answer("/version/check.json", answer("{\"type\":\"0\",\"version\":\"99\",\"versionName\":\"9.9\","
                + "\"url\":\"http://127.0.0.1/a.apk\",\"md5\":\"0\",\"nextPopupTime\":1000000}"));
        AboutActivity about = checkVersion();

        Intent intent = shadowOf(about).getNextStartedActivity();
        assertNotNull("update screen started", intent);
        assertEquals(UpdateCheckActivity.class.getName(), intent.getComponent().getClassName());
        UpdateCheckActivity update = Robolectric.buildActivity(UpdateCheckActivity.class, intent).setup().get();
        // The update screen shows its content in a dialog, so the text is read from the latest
        // dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String shown = AboutAndFeedbackTest.texts(dialog.getWindow().getDecorView());
        assertTrue(shown, shown.contains("修复若干问题"));
        assertTrue(shown, shown.contains(update.getString(R.string.more_update)));
    }

    @Test
    public void noNewerVersionShowsTheLatestMessage() throws Exception {
        // Without appversion, the same check shows the "already new version" dialog instead of
        // starting a screen.
        server.answer("/version/check.json", answer(null));
        AboutActivity about = checkVersion();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(AboutAndFeedbackTest.texts(dialog.getWindow().getDecorView())
                .contains(about.getString(R.string.more_already_new_version)));
    }

    @Test
    public void versionRowComparesTheKnownVersionCodeWithTheInstalledOne() {
        AboutActivity about = AboutAndFeedbackTest.openAbout();
        int installed = DeviceManager.getVersionCode(about);
        String installedName = DeviceManager.getVersionName(about);
        CommonPrefs prefs = new CommonPrefs();
        // The name stored here is the one the row must show when the known code is higher.
        prefs.putString2(about, CommonPrefs.KEY_ID_CHECK_UPDATE_VERSION_NAME, "9.9");
        Intent refresh = new Intent("com.quatatec.finance.updateVersion");

        // a higher known code shows the newer version's name
        prefs.putInt2(about, CommonPrefs.KEY_ID_CHECK_UPDATE_VER_CODE, installed + 1);
        // The broadcast makes the open screen redraw the row from the stored values.
        LocalBroadcastManager.getInstance(about).sendBroadcast(refresh);
        shadowOf(Looper.getMainLooper()).idle();
        String row = AboutAndFeedbackTest.texts(about.findViewById(R.id.dual_icon_text_version));
        assertTrue(row, row.contains(about.getString(R.string.more_new_version, "9.9")));

        // the same code counts as up to date
        prefs.putInt2(about, CommonPrefs.KEY_ID_CHECK_UPDATE_VER_CODE, installed);
        LocalBroadcastManager.getInstance(about).sendBroadcast(refresh);
        shadowOf(Looper.getMainLooper()).idle();
        row = AboutAndFeedbackTest.texts(about.findViewById(R.id.dual_icon_text_version));
        assertTrue(row, row.contains(about.getString(R.string.more_cur_version, installedName)));
    }
}
