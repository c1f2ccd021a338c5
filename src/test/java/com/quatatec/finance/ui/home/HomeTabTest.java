package com.quatatec.finance.ui.home;

import static com.quatatec.finance.testing.AppTests.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.cipher.crypto.codec.util.Base64;
import com.quatatec.finance.R;
import com.quatatec.finance.testing.AppTests;
import com.quatatec.finance.ui.fund.FundNavigator;
import com.quatatec.finance.ui.fund.mydetail.FundMyDetailActivity;
import com.quatatec.finance.core.prefs.SettingPrefs;
import com.quatatec.finance.ui.MainActivity;
import com.quatatec.finance.ui.WebActivity;
import com.quatatec.finance.ui.other.share.ShareDialogActivity;
import com.quatatec.finance.ui.user.redpacket.InviteFriendsRedirectActivity;

import financeserver.FinanceServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The home tab of the main screen: the server's home products, banners, channel entries and news
 * banners, and the pages their items open.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    private static FinanceServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = FinanceServer.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.close();
    }

    /**
     * Runs 200 ms of main-looper tasks, then sleeps in real time so background loads can post
     * their results.
     */
    static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Thread.sleep(50);
    }

    @Test
    public void homeTabShowsTheServersItemsAndTheyOpenTheirPages() throws Exception {
        // Stored before MainActivity is built, so the launch already reads it.
        new SettingPrefs().putInt2(RuntimeEnvironment.getApplication(), SettingPrefs.KEY_ID_GUIDE_VERSION, 13);
        // The launcher's intent, as the system starts the app.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.quatatec.finance");
        // the transfer product is sold out: its card is drawn gray and says so
        synchronized (server.state) {
            // Zero remaining marks 3001 sold out; set before launch so the first load already sees
            // it.
            server.state.product("3001").remaining = java.math.BigDecimal.ZERO;
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        View root = activity.getWindow().getDecorView();
        // Up to 150 rounds of at least 250 ms each, stopping as soon as the product appears.
        for (int i = 0; i < 150 && find(root, "稳盈30天") == null; i++) {
            idle();
        }
        // On failure the message lists every request the server saw.
        assertTrue(server.requests.toString(), server.requests.contains("/mobile/home/module.json"));
        // the large card holds the first home product; it opens the product's detail link
        assertNotNull(find(root, "稳盈30天"));
        assertNotNull(find(root, "活期宝"));
        // the large card's terms are in days ("D")
        assertEquals("持有满期可转让（天）", ((TextView) activity.findViewById(R.id.terms_unit)).getText().toString());
        TextView soldOut = (TextView) activity.findViewById(R.id.home_right_product_item)
                .findViewById(R.id.home_little_product_name);
        // The sold-out card is gray; the on-sale card below uses ui_O.
        assertEquals(activity.getColor(R.color.financial_item_gray), soldOut.getCurrentTextColor());
        assertNotNull(find(activity.findViewById(R.id.home_right_product_item), "已售罄"));
        TextView onSale = (TextView) activity.findViewById(R.id.home_left_product_item)
                .findViewById(R.id.home_little_product_name);
        assertEquals(activity.getColor(R.color.ui_O), onSale.getCurrentTextColor());
        ShadowActivity shadow = shadowOf(activity);
        // Drains the activities started during launch, so each getNextStartedActivity below
        // returns what the following tap started.
        while (shadow.getNextStartedActivity() != null) {
        }
        activity.findViewById(R.id.home_first_product_layout_container).performClick();
        Intent product = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, product.getAction());
        assertEquals("1001", product.getData().getQueryParameter("productId"));
        // The large card opens product 1001 as a COMMON product.
        assertEquals("COMMON", product.getData().getQueryParameter("type"));

        // a small card opens its own product
        activity.findViewById(R.id.home_left_product_item).findViewById(R.id.product_layout).performClick();
        assertEquals("2001", shadow.getNextStartedActivity().getData().getQueryParameter("productId"));

        // a banner image opens its page
        ViewGroup banners = (ViewGroup) activity.findViewById(R.id.view_pager);
        assertTrue(banners.getChildCount() > 0);
        banners.getChildAt(0).findViewById(R.id.image).performClick();
        String banner = shadow.getNextStartedActivity().getStringExtra(WebActivity.EXTRA_URL);
        // Either of the two banners may sit at position 0, so both pages are accepted.
        assertTrue(banner, java.util.Arrays.asList(server.url() + "/html/rookie.html",
                server.url() + "/html/invite-gift.html").contains(banner));

        // a channel entry and a news banner open their web pages
        View modules = activity.findViewById(R.id.ll_module);
        assertNotNull(find(modules, "邀请好友"));
        ((ViewGroup) modules).getChildAt(1).performClick();
        Intent entry = shadow.getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), entry.getComponent().getClassName());
        assertEquals(server.url() + "/html/invite.html", entry.getStringExtra(WebActivity.EXTRA_URL));
        ViewGroup news = (ViewGroup) activity.findViewById(R.id.home_page_news_container);
        assertNotNull(find(news, "平台运营报告"));
        news.getChildAt(0).findViewById(R.id.news_item).performClick();
        assertEquals(server.url() + "/html/report.html",
                shadow.getNextStartedActivity().getStringExtra(WebActivity.EXTRA_URL));

        // the invite page carries the share call, the invite-contact call and the invite link, which,
        // tapped in the web screen, opens the share panel with the page's share
        WebActivity web = Robolectric.buildActivity(WebActivity.class, entry).setup().get();
        // The page text is fetched from the server to read its share calls and invite link.
        String page = AppTests.fetch(server.url() + "/html/invite.html");
        assertTrue(page, page.contains("XNJsScope.share(") && page.contains("XNJsScope.onClickInviteContact()"));
        Matcher link = Pattern.compile("href=\"(xnfinance://[^\"]+)\"").matcher(page);
        assertTrue(link.find());
        WebView view = AppTests.webView(web.getWindow().getDecorView());
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, link.group(1)));
        // Built from the intent the web screen started for that link.
        Activity redirect = Robolectric.buildActivity(InviteFriendsRedirectActivity.class,
                shadowOf(web).getNextStartedActivity()).setup().get();
        ShareDialogActivity panel = AppTests.open(redirect, ShareDialogActivity.class);
        assertEquals("邀请好友一起理财", panel.getIntent().getStringExtra("TITLE"));
    }

    /** The fund result pages lead back to the fund (backTo 2) or to the holding (backTo 1). */
    @Test
    public void fundResultPagesLeadBackToTheFundOrTheHolding() throws Exception {
        // Added straight to the server state, with the password stored in Base64.
        server.state.addUser("13900006666", Base64.encode("abc12345"));
        AppTests.login("13900006666", "abc12345");

        // as FundFailActivity.start builds it
        Intent failIntent = new Intent(RuntimeEnvironment.getApplication(), FundFailActivity.class)
                .putExtra(FundFailActivity.EXTRA_FUND_CODE, "4001").putExtra(FundFailActivity.EXTRA_BACK_TO, 2);
        FundFailActivity fail = Robolectric.buildActivity(FundFailActivity.class, failIntent).setup().get();
        // With backTo 2 the button opens the fund through FundNavigator and closes the fail page.
        fail.findViewById(R.id.btn_to_fail).performClick();
        Intent fund = shadowOf(fail).getNextStartedActivity();
        assertEquals(FundNavigator.class.getName(), fund.getComponent().getClassName());
        assertEquals("4001", fund.getStringExtra(FundNavigator.EXTRA_FUND_CODE));
        assertTrue(fail.isFinishing());

        // as FundWaitingActivity.start builds it: the message names the service phone
        Intent waitIntent = new Intent(RuntimeEnvironment.getApplication(), FundWaitingActivity.class)
                .putExtra(FundWaitingActivity.EXTRA_FUND_CODE, "4001").putExtra(FundWaitingActivity.EXTRA_BACK_TO, 1);
        FundWaitingActivity waiting = Robolectric.buildActivity(FundWaitingActivity.class, waitIntent).setup().get();
        View root = waiting.getWindow().getDecorView();
        // Up to 100 rounds until the service phone shows in the message.
        for (int i = 0; i < 100 && find(root, "400-000-0000") == null; i++) {
            idle();
        }
        assertNotNull(find(root, "400-000-0000"));
        waiting.findViewById(R.id.titlebar_tv_left).performClick();
        // With backTo 1 the left title button opens the holding, under the extra key "fundcode".
        Intent holding = shadowOf(waiting).getNextStartedActivity();
        assertEquals(FundMyDetailActivity.class.getName(), holding.getComponent().getClassName());
        assertEquals("4001", holding.getStringExtra("fundcode"));
    }
}
