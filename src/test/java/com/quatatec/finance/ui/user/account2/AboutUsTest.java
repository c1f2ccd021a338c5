package com.quatatec.finance.ui.user.account2;

import static com.quatatec.finance.testing.AppTests.fetch;
import static com.quatatec.finance.testing.AppTests.has;
import static com.quatatec.finance.testing.AppTests.login;
import static com.quatatec.finance.testing.AppTests.open;
import static com.quatatec.finance.testing.AppTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.content.Intent;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.ConfigStore;
import com.quatatec.finance.core.span.ConfigCache;
import com.quatatec.finance.testing.AppTests;
import com.quatatec.finance.ui.WebActivity;
import com.quatatec.finance.ui.other.UpdateCheckActivity;
import com.quatatec.finance.ui.other.UserGuideActivity;

import financeserver.FinanceServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The settings screen's About page: its rows, the about-us page, the app's version, the welcome
 * pages, the version check.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutUsTest {

    private static FinanceServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = FinanceServer.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.close();
    }

    @Test
    public void aboutShowsTheVersionOpensTheGuideAndChecksForUpdates() throws Exception {
        // The account must be logged in before the tip config can be fetched.
        login(server, "13600000031", "pass1234");
        // the tip config, which the app fetches and keeps once logged in
        assertTrue(waitFor(() -> ConfigStore.findByType(ConfigCache.APP_TIP_TYPE).load() != null));
        AccountSettingActivity settings = Robolectric.buildActivity(AccountSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AccountSettingActivity.class)).setup().get();
        settings.findViewById(R.id.v_about).performClick();
        AboutUsActivity about = open(settings, AboutUsActivity.class);
        // The version shown is the installed one, "1.0".
        assertEquals("当前版本 1.0", ((TextView) about.findViewById(R.id.tv_version_tip)).getText().toString());
        AppTests.assertShows(about, R.id.v_about_us, "关于我们", R.id.v_rate, "去评分",
                R.id.v_version_update, "版本检测", R.id.v_welcom_page, "新手引导");

        // 关于我们 opens the page the tip config names
        assertTrue(waitFor(() -> {
            about.findViewById(R.id.v_about_us).performClick();
            return shadowOf(about).peekNextStartedActivity() != null;
        }));
        String page = shadowOf(about).getNextStartedActivity().getStringExtra(WebActivity.EXTRA_URL);
        // waitFor checks once more after the tap that worked, so the page may be started twice
        shadowOf(about).clearNextStartedActivities();
        assertEquals(server.url() + "/mobile/about.html", page);
        // The page must exist on the server, not only be named.
        assertTrue(fetch(page).contains("客服电话：400-000-0000"));

        about.findViewById(R.id.v_welcom_page).performClick();
        open(about, UserGuideActivity.class);

        // the server's latest release is the installed one
        about.findViewById(R.id.v_version_update).performClick();
        // The answer comes from the server, so the dialog may not exist yet; null is checked
        // before use.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && has(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "当前已是最新版本")));
        // Dismissed so the later check cannot pass on this old dialog still showing.
        ShadowDialog.getLatestDialog().dismiss();

        // a newer release is offered on its own screen
        server.app.publish(2, "1.1", "修复若干问题", 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        about.findViewById(R.id.v_version_update).performClick();
        // The tap starts the update screen, and the release notes then show in its dialog.
        open(about, UpdateCheckActivity.class);
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog().isShowing()
                && has(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "修复若干问题")));
    }
}
