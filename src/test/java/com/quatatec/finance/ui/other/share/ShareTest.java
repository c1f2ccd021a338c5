package com.quatatec.finance.ui.other.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.GridView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.testing.LocalHttpServer;
import com.quatatec.finance.ui.invite.ContactPicker;
import com.quatatec.finance.ui.other.AboutAndFeedbackTest;
import com.quatatec.finance.ui.user.redpacket.InviteFriendsRedirectActivity;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.http.ResponseCallback;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Map;

/**
 * Sharing: the share panel as its callers open it, a platform reached through ShareSDK, and the
 * share link the helper uses.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    private static LocalHttpServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new LocalHttpServer()
                .answer("/mobile/220/login.json",
                        "{\"code\":\"M00000\",\"data\":{\"userName\":\"alice\",\"userId\":\"u-1\",\"autoToken\":\"tok-1\"}}")
                .answer("/mobile/my/account/details/v2.json",
                        "{\"code\":\"M00000\",\"data\":{\"userName\":\"alice\",\"userId\":\"u-1\"}}")
                .answer("/user/qrcode.json",
                        "{\"code\":\"M00000\",\"data\":{\"shareUrl\":\"https://share.example/alice\"}}")
                .answer("/mobile/financial/planner/share.json",
                        "{\"code\":\"M00000\",\"data\":{\"list\":[{\"type\":\"weixin\",\"shareUrl\":\"https://share.example/w\"}]}}");
    }

    @AfterClass
    public static void stopServer() {
        server.close();
    }

    /** Sharing needs a logged-in user; logs in the way the login screen does. */
    @Before
    public void login() throws Exception {
        AccountManager.clearInstance();
        final boolean[] done = {false};
        AccountManager.getInstance().loginByPassword("alice", "secret", "", new ResponseCallback() {
            @Override
            public void onResponse(String url, int state, Object result, int type, Request request,
                                   Map<String, String> headers) {
                done[0] = true;
            }
        });
        for (int i = 0; i < 800 && !(done[0] && AccountManager.getInstance().isLogin()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        StringBuilder seen = new StringBuilder("answered: " + done[0] + ", requests:");
        for (LocalHttpServer.Recorded r : server.requests) {
            seen.append(' ').append(r.path);
        }
        assertTrue(seen.toString(), AccountManager.getInstance().isLogin());
    }

    private static ShareDialogActivity open(Activity caller) {
        Intent intent = shadowOf(caller).getNextStartedActivity();
        ShareDialogActivity activity = Robolectric.buildActivity(ShareDialogActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void runLooper() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(25);
        }
    }

    @Test
    public void panelPlatformClickReachesShareSdkAndItsErrorIsShown() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // as the red-packet page opens it: share link given, WeChat first
        ShareDialogActivity.startShare(caller, "https://img.example/p.png", "红包", "送你一个红包", "",
                "https://share.example/red", 3, new int[]{4, 5, 1, 0, 2, 6, 3, 7});
        ShareDialogActivity activity = open(caller);

        XNSharePopDialog panel = (XNSharePopDialog) ShadowDialog.getLatestDialog();
        assertTrue(panel.isShowing());
        GridView grid = (GridView) panel.findViewById(R.id.share_gridView);
        assertEquals(8, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        runLooper();

        // WeChat is not installed, which the SDK reports as an error; the listener tells the user
        assertEquals("请安装微信后分享", AboutAndFeedbackTest.toastText());
        // the share has been handed on, so the panel and its screen close
        assertTrue(!panel.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareLinkIsTheGivenOneOrElseTheUsersLinkFromTheServer() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ClipboardManager clipboard = (ClipboardManager) caller.getSystemService(Context.CLIPBOARD_SERVICE);

        // a given link is copied as it is
        ShareDialogActivity.startShareFull(caller, ShareHelper.ShareType.copy, -1, null, "t", "c", "",
                "https://share.example/given", ShareHelper.MODE_DIRECT, null);
        ShareDialogActivity first = open(caller);
        runLooper();
        assertEquals("https://share.example/given", clipboard.getText().toString());
        assertEquals("已复制", AboutAndFeedbackTest.toastText());
        assertTrue(first.isFinishing());

        // without one, the user's share link is asked from the server with the user's name
        ShareDialogActivity.startShareFull(caller, ShareHelper.ShareType.copy, 7, null, "t", "c", "",
                null, ShareHelper.MODE_PLAIN, null);
        open(caller);
        LocalHttpServer.Recorded asked = server.await("/user/qrcode.json");
        runLooper();
        JSONObject body = new JSONObject(asked.body).getJSONObject("body");
        assertEquals("alice", body.getString("userName"));
        assertEquals("https://share.example/alice", clipboard.getText().toString());
    }

    @Test
    public void panelsInviteFromContactsOpensTheContactPicker() throws Exception {
        // as the invite link opens the panel, the contacts entry first
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("xnfinance://finance.quatatec.com/INVITE_FRIEND?title=t&url=https://share.example/i"));
        Activity redirect = Robolectric.buildActivity(InviteFriendsRedirectActivity.class, link).setup().get();
        ShareDialogActivity activity = open(redirect);

        GridView grid = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.share_gridView);
        grid.performItemClick(null, 0, 0);
        runLooper();

        assertEquals(ContactPicker.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
