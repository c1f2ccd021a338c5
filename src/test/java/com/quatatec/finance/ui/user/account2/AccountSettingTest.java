package com.quatatec.finance.ui.user.account2;

import static com.quatatec.finance.testing.AppTests.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.quatatec.finance.R;
import com.quatatec.finance.testing.AppTests;
import com.quatatec.finance.core.api.model.MsgPrompt;
import com.quatatec.finance.core.support.MsgPromptManager;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.setting.ApiEndpoints;
import com.quatatec.finance.ui.WebActivity;
import com.quatatec.finance.ui.notice.list.MessageListLauncher;
import com.quatatec.finance.ui.MainActivity;
import com.quatatec.finance.ui.user.account.AccountDetailActivity;
import com.quatatec.finance.ui.user.account.AmountTabFragment;
import com.quatatec.finance.ui.user.message.MessageCenterActivity;
import com.quatatec.finance.ui.user.login.LoginActivity;
import com.quatatec.finance.ui.user.repayment.RepaymentAndFundRecordsTest;
import com.quatatec.finance.ui.user.userinfo.QRCodeActivity;
import com.quatatec.finance.widget.inputview.XNInputRelativeLayout;
import com.quatatec.finance.widget.iconText.DualIconTxtView;
import com.quatatec.finance.widget.iconText.ThreeIconTxtView;

import financeserver.FinanceServer;
import financeserver.State;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The account tab's settings screen (the user's info, its rows, logout) and its message center. */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingTest {

    /**
     * Shared by all tests; each uses its own mobile, but 13600000006 serves two tests and the
     * phone-number test moves that user to 13700000006.
     */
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
     * Returns quietly on timeout, so callers assert afterwards; the last idle runs work queued by
     * the final check.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 800 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void login(String mobile) throws Exception {
        // "pass1234" is ASCII, so the default charset of getBytes() does not change its Base64.
        server.state.addUser(mobile, Base64.getEncoder().encodeToString("pass1234".getBytes()));
        AppTests.login(mobile, "pass1234");
    }

    @Test
    public void settingsShowTheUserOpenInfoAndQrCodeAndLogOut() throws Exception {
        login("13600000001");
        Activity settings = Robolectric.buildActivity(AccountSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AccountSettingActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        DualIconTxtView info = (DualIconTxtView) settings.findViewById(R.id.v_account_info);
        // The middle four digits of the mobile are masked.
        assertEquals("136****0001", info.getRightTitleView(0).getText().toString());
        // each row says what it opens, the logout button what it does
        AppTests.assertShows(settings, R.id.v_account_info, "账户信息", R.id.v_qr_code, "我的二维码",
                R.id.v_pwd_security, "密码安全", R.id.v_bank_depository, "银行存管", R.id.v_risk_evaluation, "风险评测",
                R.id.v_about, "关于我们", R.id.vip_level, "会员等级", R.id.sitv_push, "推送通知", R.id.btn_logout, "退出登录");

        info.performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(AccountInfoActivity.class.getName(), next.getComponent().getClassName());
        Activity account = Robolectric.buildActivity(AccountInfoActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(account.isFinishing());

        // the QR code row: the user's share link as a QR image
        settings.findViewById(R.id.v_qr_code).performClick();
        next = shadowOf(settings).getNextStartedActivity();
        assertEquals(QRCodeActivity.class.getName(), next.getComponent().getClassName());
        Activity qr = Robolectric.buildActivity(QRCodeActivity.class, next).setup().get();
        android.widget.ImageView image = (android.widget.ImageView) qr.findViewById(R.id.img_qr_code);
        // The QR image is set once the share link is turned into a bitmap, which may come later.
        waitFor(() -> image.getDrawable() != null);
        assertTrue(image.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);

        settings.findViewById(R.id.btn_logout).performClick();
        List<String> started = new ArrayList<>();
        // Logout may start the login screen from the activity or from the application, so both
        // queues are drained and every start collected.
        waitFor(() -> {
            Intent i;
            while ((i = shadowOf(settings).getNextStartedActivity()) != null
                    || (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                started.add(i.getComponent().getClassName());
            }
            return started.contains(LoginActivity.class.getName());
        });
        assertTrue(started.toString(), started.contains(LoginActivity.class.getName()));
        assertFalse(AccountManager.getInstance().isLogin());
    }

    @Test
    public void phoneNumberChangesFromAccountInfoWithTheCodeSentToTheNewNumber() throws Exception {
        login("13600000006");
        // Kept to check that the server moves this same user object to the new number.
        State.User user = server.state.users.get("13600000006");
        // account tab -> settings (the grade row) -> account info -> its phone row
        Activity settings = RepaymentAndFundRecordsTest.open(RepaymentAndFundRecordsTest.accountTab(),
                R.id.rl_user_grade, AccountSettingActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        settings.findViewById(R.id.v_account_info).performClick();
        Activity account = Robolectric.buildActivity(AccountInfoActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        account.findViewById(R.id.v_phone_num).performClick();
        Intent request = shadowOf(account).getNextStartedActivity();
        assertEquals(ModifyMobileActivity.class.getName(), request.getComponent().getClassName());
        Activity phone = Robolectric.buildActivity(ModifyMobileActivity.class, request).setup().get();
        ((EditText) phone.findViewById(R.id.et_new_mobile)).setText("13700000006");
        phone.findViewById(R.id.btn_send_vcode).performClick();
        // The code goes to the new number, so the server is asked for that number's code.
        waitFor(() -> server.sentCode("13700000006") != null);
        String code = server.sentCode("13700000006");

        // a wrong code is refused
        ((EditText) phone.findViewById(R.id.et_vcode)).setText("000000".equals(code) ? "111111" : "000000");
        phone.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> "验证码错误或已失效".equals(toast()));
        assertEquals("验证码错误或已失效", toast());
        assertFalse(phone.isFinishing());

        ((EditText) phone.findViewById(R.id.et_vcode)).setText(code);
        phone.findViewById(R.id.btn_submit).performClick();
        waitFor(phone::isFinishing);
        // Robolectric does not hand results between separately built activities, so code 1004 and
        // its intent are passed to the account page by hand.
        assertEquals(1004, shadowOf(phone).getResultCode());
        shadowOf(account).receiveResult(request, 1004, shadowOf(phone).getResultIntent());
        assertEquals("137****0006", ((ThreeIconTxtView) account.findViewById(R.id.v_phone_num))
                .getMidTitleView(0).getText().toString());
        assertEquals("13700000006", user.mobile);
        // The users map is keyed by mobile, so the user must be filed under the new number only.
        assertEquals(user, server.state.users.get("13700000006"));
        assertFalse(server.state.users.containsKey("13600000006"));
    }

    @Test
    public void messageCenterShowsUnreadMessagesAndMarksThemRead() throws Exception {
        login("13600000002");
        synchronized (server.state) {
            State.User user = server.state.users.get("13600000002");
            // Two records make two unread messages, so the dot must read "2".
            user.records.add(new State.Record("recharge", new BigDecimal("100"), "充值"));
            user.records.add(new State.Record("invest", new BigDecimal("50"), "投资"));
        }
        MsgPromptManager.getInstance().load();
        Activity center = Robolectric.buildActivity(MessageCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageCenterActivity.class)).setup().get();
        ViewGroup list = (ViewGroup) center.findViewById(R.id.ll_container);
        // Child 1 is 我的消息; child 0 has no unread messages and so no dot.
        View messages = list.getChildAt(1);
        TextView dot = (TextView) messages.findViewById(R.id.tv_dots);
        waitFor(() -> dot.getVisibility() == View.VISIBLE);
        assertEquals("我的消息", ((TextView) messages.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("2", dot.getText().toString());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.tv_dots).getVisibility());

        messages.performClick();
        Intent next = shadowOf(center).getNextStartedActivity();
        assertEquals(MessageListLauncher.class.getName(), next.getComponent().getClassName());
        // The dot hides at once on opening, before the server has counted anything read.
        assertEquals(View.GONE, dot.getVisibility());
        // the server now counts them read
        MsgPrompt[] prompt = {null};
        // Reloads and waits 100 ms for each answer until the server reports no unread; an
        // interrupt only counts as not done yet.
        waitFor(() -> {
            MsgPromptManager.getInstance().load();
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idle();
            prompt[0] = MsgPromptManager.getInstance().getPrompt();
            return prompt[0] != null && prompt[0].msgNum == 0;
        });
        assertEquals(0, prompt[0].msgNum);
    }

    @Test
    public void accountDetailsOpenFromTheAccountTabWithTheChartEarningsAndLendings() throws Exception {
        login("13600000003");
        synchronized (server.state) {
            State.User user = server.state.users.get("13600000003");
            user.balance = new BigDecimal("1000");
            user.frozen = new BigDecimal("200");
            State.Holding holding = new State.Holding(server.state.products("fixed").get(0), new BigDecimal("3000"));
            // Back-dated by 10 days: 10 × 24 × 60 × 60 × 1000 = 864,000,000 ms.
            holding.time -= 10 * 24L * 60 * 60 * 1000;
            user.holdings.add(holding);
        }
        // the account tab's total assets
        Activity details = RepaymentAndFundRecordsTest.open(RepaymentAndFundRecordsTest.accountTab(),
                R.id.total_assets_layout, AccountDetailActivity.class);
        ListView[] list = {null};
        // More than one item, because item 0 is the chart header and the amounts follow it.
        waitFor(() -> (list[0] = (ListView) details.findViewById(R.id.listview)) != null
                && list[0].getAdapter() != null && list[0].getAdapter().getCount() > 1);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list[0].getAdapter().getCount(); i++) {
            // Building each row with no recycled view reads every row, not only those on screen;
            // rows without a title, such as the header, are skipped.
            View row = list[0].getAdapter().getView(i, null, list[0]);
            TextView title = (TextView) row.findViewById(R.id.amount_item_title);
            if (title != null) {
                rows.append(title.getText()).append('=')
                        .append(((TextView) row.findViewById(R.id.amount_item_num)).getText()).append(';');
            }
        }
        // Balance 1000, frozen 200, and the 3000 holding as invested assets.
        assertEquals("可用余额=1000.00;冻结金额=200.00;在投资产=3000.00;", rows.toString());
        // the chart in the list's header: a slice a row
        PieChart chart = (PieChart) list[0].getAdapter().getView(0, null, list[0]).findViewById(R.id.aaa_pie_chart);
        assertNotNull(chart.getData());
        // One slice for each of the three amounts.
        assertEquals(3, chart.getData().getDataSet().getEntryCount());

        // the earnings tab: 10 days of 5.6% on 3000; the lendings tab: since the day the user registered
        View root = details.getWindow().getDecorView();
        ViewGroup strip = (ViewGroup) ((ViewGroup) root.findViewById(R.id.page_tabs)).getChildAt(0);
        strip.getChildAt(AmountTabFragment.TAB_TOTAL).performClick();
        // 3000 × 5.6% × 10 / 365 = 4.6027, shown as "4.60".
        RepaymentAndFundRecordsTest.waitForText(root, "4.60");
        strip.getChildAt(AmountTabFragment.TAB_INVEST).performClick();
        // The user registered at login today, so the lendings list starts at today's date.
        RepaymentAndFundRecordsTest.waitForText(root, new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()));
    }

    @Test
    public void electronicSignatureIsAuthorised() throws Exception {
        login("13600000004");
        Activity signature = Robolectric.buildActivity(ElectronicSignatureActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ElectronicSignatureActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        AppTests.assertShows(signature, R.id.tv_authorization_letter, "电子签章授权书", R.id.btn_ok, "确认授权");
        signature.findViewById(R.id.btn_ok).performClick();
        waitFor(signature::isFinishing);
        assertTrue(signature.isFinishing());
        assertTrue(AccountManager.getInstance().getUserInfo2().hasDigitalSignature);
        // the server keeps it: a fresh fetch of the user's info says so
        AccountManager.getInstance().getUserInfo2().hasDigitalSignature = false;
        boolean[] done = {false};
        AccountManager.getInstance().fetchUserInfo((url, state, result, type, req, headers) -> done[0] = true);
        waitFor(() -> done[0]);
        assertTrue(AccountManager.getInstance().getUserInfo2().hasDigitalSignature);
    }

    /** The web page that a click on the screen's view opens. */
    static String page(Activity screen, int view) throws Exception {
        // Takes the started intent off the queue; if the click starts nothing, this throws.
        screen.findViewById(view).performClick();
        return shadowOf(screen).getNextStartedActivity().getStringExtra(WebActivity.EXTRA_URL);
    }

    /**
     * The web pages the app opens on the server: the account tab's help and tip, settings' VIP level,
     * auto invest's 了解更多 and the home content's pages show their titles; a product's analytics and
     * borrower pages show the product, an unknown one is refused.
     */
    @Test
    public void webPagesTheAppOpensShowTheirTitlesAndProducts() throws Exception {
        login("13600000006");
        MainActivity main = RepaymentAndFundRecordsTest.accountTab();
        Activity settings = Robolectric.buildActivity(AccountSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AccountSettingActivity.class)).setup().get();
        String home = server.url() + "/html/";
        // Pairs of page and expected title; the loop steps by 2, so the array must stay even.
        String[] pages = {page(main, R.id.icon_money), "帮助中心", page(main, R.id.account_logined_user_grade), "小贴士",
                page(settings, R.id.vip_level), "会员等级", ApiEndpoints.AUTO_INVEST_KNOW_MORE_URL, "了解自动续投",
                home + "safety.html", "安全保障", home + "notice.html", "平台公告", home + "help.html", "帮助中心",
                home + "report.html", "平台运营报告", home + "maintain.html", "系统维护公告", home + "rookie.html", "新手专享",
                home + "invite-gift.html", "邀请有礼"};
        for (int i = 0; i < pages.length; i += 2) {
            assertTrue(pages[i], AppTests.fetch(pages[i]).contains("<title>" + pages[i + 1] + "</title>"));
        }
        String borrower = AppTests.fetch(ApiEndpoints.PROJECT_BORROWER_URL + "?productId=1001&type=COMMON");
        // Product 1001's name, rate, amount and term must all show on its borrower page.
        assertTrue(borrower, borrower.contains("稳盈30天") && borrower.contains("5.6%")
                && borrower.contains("500,000.00元") && borrower.contains("30天"));
        assertTrue(AppTests.fetch(ApiEndpoints.PROJECT_ANALYTICS_URL + "?productId=2001").contains("活期宝"));
        // An unknown product id gets the refusal page instead of an error.
        assertTrue(AppTests.fetch(ApiEndpoints.PROJECT_ANALYTICS_URL + "?productId=9999").contains("产品不存在"));
    }

    @Test
    public void vipBookingOpensFromTheAccountTabOfAFixedHoldingsOwnerAndReachesTheServer() throws Exception {
        login("13600000005");
        // A holding in a fixed product is what makes the 贵宾服务 row appear.
        server.state.users.get("13600000005").holdings.add(
                new State.Holding(server.state.products("fixed").get(0), new BigDecimal("1000")));
        // the account tab's 贵宾服务 row
        MainActivity main = RepaymentAndFundRecordsTest.accountTab();
        // The row shows only after the account data is back.
        assertTrue(AppTests.waitFor(() -> main.findViewById(R.id.my_vip).isShown()));
        Activity book = RepaymentAndFundRecordsTest.open(main, R.id.my_vip, VipBookActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        ((XNInputRelativeLayout) book.findViewById(R.id.VBA_name)).setText("张三");
        ((XNInputRelativeLayout) book.findViewById(R.id.VBA_money)).setText("20");
        book.findViewById(R.id.VBA_sumbit).performClick();
        // 20 is refused with VBA_money_less.
        assertEquals(book.getString(R.string.VBA_money_less), toast());
        ((XNInputRelativeLayout) book.findViewById(R.id.VBA_money)).setText(".");
        book.findViewById(R.id.VBA_sumbit).performClick();
        // "." holds no number and counts as an empty amount.
        assertEquals(book.getString(R.string.VBA_money_empty), toast());
        ((XNInputRelativeLayout) book.findViewById(R.id.VBA_money)).setText("100");
        ((android.widget.RadioButton) book.findViewById(R.id.VBA_rb_2)).setChecked(true);
        book.findViewById(R.id.VBA_sumbit).performClick();
        waitFor(() -> book.findViewById(R.id.VBA_image_ok).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, book.findViewById(R.id.VBA_image_ok).getVisibility());
        assertEquals("2", server.state.users.get("13600000005").vipPlan.get("dateType"));
    }
}
