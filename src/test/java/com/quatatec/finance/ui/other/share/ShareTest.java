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
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.quatatec.finance.R;
import com.cipher.crypto.codec.util.Base64;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.testing.AppTests;
import com.quatatec.finance.ui.invite.ContactPicker;
import com.quatatec.finance.ui.other.AboutAndFeedbackTest;
import com.quatatec.finance.ui.planner.PlannerTest;
import com.quatatec.finance.ui.user.redpacket.InviteFriendsRedirectActivity;

import financeserver.FinanceServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Sharing against the stand-in server: the share panel as its callers open it, a platform reached
 * through ShareSDK, the share link the helper uses, and the contacts picker that texts an invite.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    private static FinanceServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = FinanceServer.start();
        // Added once for the class; every test logs in as this user.
        server.state.addUser("13900007777", Base64.encode("secret12"));
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.close();
    }

    /** Sharing needs a logged-in user; logs in the way the login screen does. */
    @Before
    public void login() throws Exception {
        // Drops the previous test's user before logging in again.
        AccountManager.clearInstance();
        AppTests.login("13900007777", "secret12");
    }

    private static ShareDialogActivity open(Activity caller) {
        // The panel screen is built from the intent the caller started, as the real callers do.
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
        // Position 0 is the first entry of the order passed above.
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
        // The link is copied unchanged, without asking the server.
        assertEquals("https://share.example/given", clipboard.getText().toString());
        assertEquals("已复制", AboutAndFeedbackTest.toastText());
        assertTrue(first.isFinishing());

        // without one, the user's share link is asked from the server
        ShareDialogActivity.startShareFull(caller, ShareHelper.ShareType.copy, 7, null, "t", "c", "",
                null, ShareHelper.MODE_PLAIN, null);
        open(caller);
        // The user's link is built on the server's address, so it starts with server.url().
        assertTrue(AppTests.waitFor(() -> clipboard.getText().toString().startsWith(server.url())));
        assertTrue(server.requests.contains("/mobile/user/qrcode.json"));
        // The link carries the logged-in user's mobile number.
        assertTrue(clipboard.getText().toString().contains("referee=13900007777"));
    }

    @Test
    public void panelsInviteFromContactsOpensTheContactPickerWhoseContactIsTexted() throws Exception {
        // Registered under the contacts authority, so the picker's queries reach this provider.
        Robolectric.setupContentProvider(PlannerTest.Contacts.class, "com.android.contacts");
        // as the invite link opens the panel, the contacts entry first
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("xnfinance://finance.quatatec.com/INVITE_FRIEND?title=t&url=https://share.example/i"));
        Activity redirect = Robolectric.buildActivity(InviteFriendsRedirectActivity.class, link).setup().get();
        ShareDialogActivity activity = open(redirect);

        GridView grid = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.share_gridView);
        // Position 0 is the contacts entry on the invite panel.
        grid.performItemClick(null, 0, 0);
        runLooper();

        // the picker uploads the phone book and lists its contacts with a mobile number
        ContactPicker picker = AppTests.open(activity, ContactPicker.class);
        View root = picker.getWindow().getDecorView();
        assertTrue(AppTests.waitFor(() -> AppTests.find(root, "李四") != null));
        assertTrue(server.requests.contains("/mobile/my/contacts/upload.json"));

        // inviting the contact texts it the user's share link
        ListView list = (ListView) picker.findViewById(R.id.listview);
        // getChildAt counts header views too, so this is the first contact's row.
        list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.btn_select).performClick();
        // The texting intent is started from the main looper, so the test waits for it.
        assertTrue(AppTests.waitFor(() -> shadowOf(picker).peekNextStartedActivity() != null));
        Intent sms = shadowOf(picker).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13900002222", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body").contains("referee=13900007777"));
    }
}
