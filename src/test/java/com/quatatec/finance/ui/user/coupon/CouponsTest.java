package com.quatatec.finance.ui.user.coupon;

import static com.quatatec.finance.testing.AppTests.toast;
import static com.quatatec.finance.ui.user.repayment.RepaymentAndFundRecordsTest.accountTab;
import static com.quatatec.finance.testing.AppTests.find;
import static com.quatatec.finance.testing.AppTests.login;
import static com.quatatec.finance.ui.user.repayment.RepaymentAndFundRecordsTest.open;
import static com.quatatec.finance.ui.user.repayment.RepaymentAndFundRecordsTest.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.cipher.crypto.codec.util.Base64;
import com.quatatec.finance.R;
import com.quatatec.finance.testing.AppTests;
import com.quatatec.finance.ui.MainActivity;
import com.quatatec.finance.ui.SubmitResultActivity;
import com.quatatec.finance.ui.invest.ProjectActivity;
import com.quatatec.finance.ui.invest.cuppon.CouponProjectInvestActivity;
import com.quatatec.finance.ui.invest.cuppon.CupponProjectDetailActivity;
import com.quatatec.finance.ui.user.invest.MyInvestmentsTest;
import com.quatatec.finance.ui.user.transfer.TransferFragmentActivity;
import com.quatatec.finance.ui.WebActivity;
import com.quatatec.finance.ui.other.share.ShareDialogActivity;
import com.quatatec.finance.ui.user.redpacket.InviteFriendsRedirectActivity;
import com.quatatec.finance.ui.user.redpacket.ShareRedPacketActivity;

import financeserver.FinanceServer;
import financeserver.MyInvestArea;
import financeserver.State;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The account tab's coupons against the stand-in server: red packets with the exchange of a
 * reward, rate coupons, financial coupons with an exchange code, withdraw coupons; the seed's
 * experience coupon used in the coupon product and listed in my investments; sharing a red
 * packet from the user's invite page, by its invite link and by its share call.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponsTest {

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
    public void couponsOpenFromTheAccountTabAndARewardIsExchanged() throws Exception {
        State.User user = login(server, "13900000201", "abc12345");
        MyInvestArea.Coupon reward = new MyInvestArea.Coupon(MyInvestArea.RED_PACKET, new BigDecimal("18"), "绑卡奖励");
        reward.type = 1;
        MyInvestArea.coupons(user).add(reward);
        MyInvestArea.Coupon invest = new MyInvestArea.Coupon(MyInvestArea.RED_PACKET, new BigDecimal("50"), "投资红包");
        invest.minInvest = new BigDecimal("5000");
        MyInvestArea.coupons(user).add(invest);
        MyInvestArea.Coupon rate = new MyInvestArea.Coupon(MyInvestArea.RATE, new BigDecimal("1.5"), "新手加息");
        rate.days = 30;
        MyInvestArea.coupons(user).add(rate);
        MyInvestArea.coupons(user).add(new MyInvestArea.Coupon(MyInvestArea.WITHDRAW, new BigDecimal("2"), "免费提现券"));
        MyInvestArea.codes(server.state).put("CODE88", new MyInvestArea.Coupon(MyInvestArea.FINANCIAL, new BigDecimal("100"), "定投券"));
        MainActivity main = accountTab();

        Activity coupons = open(main, R.id.my_discounts, CouponContainerActivity.class);
        View root = coupons.getWindow().getDecorView();
        waitForText(root, "绑卡奖励");
        ListView packets = AppTests.list(root);
        assertTrue(AppTests.has(packets.getAdapter().getView(packets.getHeaderViewsCount() + 1, null, packets), "投资期限：30天"));
        // exchanging the reward: the server pays it to the balance, the screen says so
        waitForText(root, coupons.getString(R.string.exchange)).performClick();
        waitForDialog(coupons.getString(R.string.exchange_success));
        assertEquals(new BigDecimal("18"), user.balance);
        assertEquals("reward", user.records.get(user.records.size() - 1).kind);

        tab(root, CouponTabFragment.TAB_INTEREST);
        waitForText(root, "30天");

        // a financial coupon from an exchange code; a wrong code gets the server's message
        tab(root, CouponTabFragment.TAB_FINANCIAL);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View header = root.findViewById(R.id.edt_cdkey).getParent() instanceof View
                ? (View) root.findViewById(R.id.edt_cdkey).getParent() : root;
        EditText code = (EditText) header.findViewById(R.id.edt_cdkey);
        code.setText("NOPE");
        header.findViewById(R.id.tv_add).performClick();
        waitForToast("兑换码无效");
        code.setText("CODE88");
        header.findViewById(R.id.tv_add).performClick();
        waitForText(root, "来源：兑换码");
        assertFalse(MyInvestArea.codes(server.state).containsKey("CODE88"));

        tab(root, CouponTabFragment.TAB_WITHDRAW);
        waitForText(root, "免费提现券");
    }

    @Test
    public void theSeedsExperienceCouponIsUsedOnceInTheCouponProductListedInMyInvestments() throws Exception {
        State.User user = server.state.addUser("13900000203", Base64.encode("abc12345"));
        user.realName = "李四";
        AppTests.login("13900000203", "abc12345");
        MainActivity main = accountTab();

        // the experience coupon tab: the seed's exchange code gives the coupon, whose button opens the coupon products
        Activity coupons = open(main, R.id.my_discounts, CouponContainerActivity.class);
        View root = coupons.getWindow().getDecorView();
        tab(root, CouponTabFragment.TAB_FINANCIAL);
        View header = (View) root.findViewById(R.id.edt_cdkey).getParent();
        // the tab's first load (no coupons yet) is back before the code is typed, as a user sees it
        View page = header;
        while (!(page.getParent() instanceof ViewPager)) {
            page = (View) page.getParent();
        }
        waitForText(page, "暂无数据");
        ((EditText) header.findViewById(R.id.edt_cdkey)).setText("TIYAN888");
        header.findViewById(R.id.tv_add).performClick();
        row(waitForText(root, "来源：兑换码")).findViewById(R.id.btn_do).performClick();
        ProjectActivity products = AppTests.open(coupons, ProjectActivity.class);
        ListView rows = AppTests.list(products.getWindow().getDecorView());
        assertTrue(AppTests.waitFor(() -> rows.getCount() > rows.getHeaderViewsCount() + rows.getFooterViewsCount()));
        rows.performItemClick(null, rows.getHeaderViewsCount(), 0);

        // its detail's 投资 opens the coupon invest page, where the coupon is chosen and lent in the product
        CupponProjectDetailActivity detail = AppTests.open(products, CupponProjectDetailActivity.class);
        waitForText(detail.getWindow().getDecorView(), "8.80");
        detail.findViewById(R.id.ll_join).performClick();
        CouponProjectInvestActivity invest = AppTests.open(detail, CouponProjectInvestActivity.class);
        ListView tickets = (ListView) invest.findViewById(R.id.listview);
        assertTrue(AppTests.waitFor(() -> tickets.getAdapter() != null
                && AppTests.has(tickets.getAdapter().getView(0, null, tickets), "888")));
        tickets.getAdapter().getView(0, null, tickets).findViewById(R.id.checkbox).performClick();
        invest.findViewById(R.id.btn_confirm).performClick();
        AppTests.open(invest, SubmitResultActivity.class);
        assertEquals(0, new BigDecimal("888").compareTo(user.holdings.get(0).amount));
        assertEquals(0, user.balance.signum());
        // the same coupon a second time is refused
        invest.findViewById(R.id.btn_confirm).performClick();
        waitForDialog("所选优惠券不可用");
        assertEquals(1, user.holdings.size());

        // my investments' COUPON row lists the holding with the interest it earns the user
        TransferFragmentActivity holdings = MyInvestmentsTest.group("COUPON", TransferFragmentActivity.class);
        waitForText(holdings.getWindow().getDecorView(), "体验金专享");
        // 3 days of 8.8% on 888
        waitForText(holdings.getWindow().getDecorView(), "0.64");
    }

    /** The user's red packet invite page as the server serves it (the stand-in's WebView loads nothing). */
    private static String sharePage(State.User user) throws Exception {
        return AppTests.fetch(server.url() + "/mobile/s/html/app/redpacket/share.html?referee=" + user.mobile);
    }

    @Test
    public void theInviteLinkOfTheRedPacketPageOpensTheSharePanelWithTheUsersLink() throws Exception {
        State.User user = login(server, "13900000202", "abc12345");
        Matcher link = Pattern.compile("href=\"(xnfinance://[^\"]+)\"").matcher(sharePage(user));
        assertTrue(link.find());

        // the page's link, tapped in the app's web screen
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        WebActivity.startMe(from, "邀请红包", server.url() + "/mobile/s/html/app/redpacket/share.html");
        WebActivity web = AppTests.open(from, WebActivity.class);
        WebView view = webView(web.getWindow().getDecorView());
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, link.group(1)));
        Intent viewLink = shadowOf(web).getNextStartedActivity();
        assertEquals(InviteFriendsRedirectActivity.class.getName(),
                web.getPackageManager().resolveActivity(viewLink, 0).activityInfo.name);
        Activity redirect = Robolectric.buildActivity(InviteFriendsRedirectActivity.class, viewLink).setup().get();
        assertTrue(redirect.isFinishing());

        // the panel shows the page's share; WeChat takes the user's link from the server and hands it on
        ShareDialogActivity panel = AppTests.open(redirect, ShareDialogActivity.class);
        assertEquals("邀请好友领红包", panel.getIntent().getStringExtra("TITLE"));
        assertEquals(server.url() + "/mobile/s/img/redpacket.png", panel.getIntent().getStringExtra("IMAGEURL"));
        GridView grid = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.share_gridView);
        grid.performItemClick(null, 1, 0);
        waitForToast("请安装微信后分享");
        assertTrue(server.requests.contains("/mobile/financial/planner/share.json"));
    }

    @Test
    public void theRedPacketPagesShareCallOpensTheSharePanelWithTheDecodedShare() throws Exception {
        State.User user = login(server, "13900000203", "abc12345");
        Matcher call = Pattern.compile("XNJsScope.share\\('([^']*)','([^']*)','([^']*)','([^']*)'\\)").matcher(sharePage(user));
        assertTrue(call.find());

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ShareRedPacketActivity.start2(from, "邀请红包", server.url() + "/mobile/s/html/app/redpacket/share.html");
        ShareRedPacketActivity page = AppTests.open(from, ShareRedPacketActivity.class);
        // the page calls XNJsScope.share through the bridge's prompt, as the injected script does
        WebView view = webView(page.getWindow().getDecorView());
        JSONArray args = new JSONArray();
        for (int i = 1; i <= 4; i++) {
            args.put(call.group(i));
        }
        Class<?> receiverType = Class.forName("android.webkit.JsResult$ResultReceiver");
        Object receiver = Proxy.newProxyInstance(receiverType.getClassLoader(), new Class<?>[] {receiverType},
                (proxy, method, values) -> null);
        JsPromptResult result = ReflectionHelpers.callConstructor(JsPromptResult.class,
                ReflectionHelpers.ClassParameter.from(receiverType, receiver));
        shadowOf(view).getWebChromeClient().onJsPrompt(view, view.getUrl(),
                "XNJsBridge:" + new JSONObject().put("method", "share").put("args", args), "", result);

        // the panel shows the share decoded; copying it gives the user's link
        ShareDialogActivity panel = AppTests.open(page, ShareDialogActivity.class);
        assertEquals("好友注册即得新手红包，投资后你也得红包", panel.getIntent().getStringExtra("CONTENT"));
        GridView grid = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.share_gridView);
        assertEquals(8, grid.getAdapter().getCount());
        grid.performItemClick(null, 7, 0);
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(AppTests.waitFor(() -> clipboard.getText() != null));
        assertEquals(server.url() + "/mobile/s/html/app/register/index.html?referee=13900000203",
                clipboard.getText().toString());
    }

    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The list row that shows the view. */
    private static View row(View view) {
        while (!(view.getParent() instanceof ListView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Taps the tab strip's tab, as the user moves to a coupon page. */
    private static void tab(View root, int index) throws Exception {
        android.view.ViewGroup strip = (android.view.ViewGroup) ((android.view.ViewGroup) root.findViewById(R.id.page_tabs)).getChildAt(0);
        strip.getChildAt(index).performClick();
        // the pager scrolls on its draw passes, which Robolectric does not run
        ViewPager pager = pager(root);
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            pager.computeScroll();
        }
        assertEquals(index, pager.getCurrentItem());
    }

    private static ViewPager pager(View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ViewPager found = pager(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void waitForDialog(String text) throws Exception {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && find(dialog.getWindow().getDecorView(), text) != null) {
                    return;
                }
            }
            Thread.sleep(25);
        }
        throw new AssertionError("no dialog says " + text);
    }

    private static void waitForToast(String text) throws Exception {
        for (int i = 0; i < 100 && !text.equals(toast()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
        }
        assertEquals(text, toast());
    }

}
