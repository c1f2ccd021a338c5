package com.quatatec.finance.ui.invest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.widget.TextView;

import android.view.View;
import android.view.ViewGroup;

import com.cipher.crypto.codec.util.Base64;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.InvestProjectDetail;
import com.quatatec.finance.core.api.model.UserCurrentProjectDetailInfo;
import com.quatatec.finance.testing.AppTests;
import com.quatatec.finance.ui.MainActivity;
import com.quatatec.finance.ui.SubmitResultActivity;
import com.quatatec.finance.ui.other.AboutAndFeedbackTest;
import com.quatatec.finance.ui.pay.CurrentProjectWithdrawActivity;
import com.quatatec.finance.ui.user.invest.MyInvestmentsTest;
import com.quatatec.finance.ui.user.invest.UserCurrentEarningHistoryActivity;
import com.quatatec.finance.ui.user.invest.UserCurrentProjectActivity;
import com.quatatec.finance.ui.user.invest.UserMonthlyProjectActivity;
import com.quatatec.finance.ui.user.repayment.RepaymentAndFundRecordsTest;
import com.quatatec.finance.ui.user.transfer.InvestDetailActivity;
import com.quatatec.finance.ui.user.transfer.MonthlyWithdrawActivity2;
import com.quatatec.finance.ui.invest.cuppon.CouponProjectInvestActivity;
import com.quatatec.finance.ui.invest.cuppon.CupponProjectDetailActivity;
import com.quatatec.finance.ui.invest.current.CurrentProductHomeActivity;
import com.quatatec.finance.ui.invest.monthly.MonthlyProductHomeActivity;
import com.quatatec.finance.ui.pay.CurrentProjectInvestActivity;
import com.quatatec.finance.ui.pay.PayConfirmActivity4;
import com.quatatec.finance.ui.pay.MonthlyProjectInvestActivity;
import com.quatatec.finance.widget.BarChartView;
import com.quatatec.finance.widget.inputview.XNInputRelativeLayout;

import financeserver.FinanceServer;
import financeserver.State;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The current, monthly and coupon product pages against the stand-in server, their buy buttons, and
 * the paths of the CURRENT2 and MMN products from their row to their holdings and withdrawal.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductHomeTest {

    private static FinanceServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = FinanceServer.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.close();
    }

    /** The intent a list's caller starts, as its start method builds it. */
    static Intent started(java.util.function.Consumer<Activity> start) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        start.accept(caller);
        return shadowOf(caller).getNextStartedActivity();
    }

    @Test
    public void currentHomeShowsTheServersRateAndBuyOpensTheInvestScreen() throws Exception {
        InvestTabTest.login(server, "13800003333");
        Intent intent = started(a -> CurrentProductHomeActivity.start(a, "2001", "CURRENT", "活期宝", 101));
        Activity home = Robolectric.buildActivity(CurrentProductHomeActivity.class, intent).setup().get();
        final TextView[] rate = {null};
        InvestTabTest.waitFor(() -> (rate[0] = (TextView) home.findViewById(R.id.tv_annual_rate)) != null
                && rate[0].getText().toString().contains("3.10"));
        assertTrue(rate[0].getText().toString(), rate[0].getText().toString().contains("3.10"));
        assertTrue(server.requests.contains("/mobile/current/project/detail.json"));

        home.findViewById(R.id.btn_invest).performClick();
        // lets ButterKnife's click debouncer (static) take clicks again
        InvestTabTest.waitFor(() -> true);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(CurrentProjectInvestActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2001", next.getStringExtra("productId"));
        assertEquals("CURRENT", next.getStringExtra("productType"));

        // the invest screen shows what may be bought and goes on to pay the amount entered
        CurrentProjectInvestActivity invest = Robolectric.buildActivity(CurrentProjectInvestActivity.class, next).setup().get();
        TextView max = (TextView) invest.findViewById(R.id.tv_max_invest_amount);
        InvestTabTest.waitFor(() -> max.getText().toString().contains("10,000,000.00"));
        assertTrue(max.getText().toString(), max.getText().toString().contains("10,000,000.00"));
        ((XNInputRelativeLayout) invest.findViewById(R.id.edit_input_amount)).getEtInput().setText("500");
        invest.findViewById(R.id.btn_submit).performClick();
        InvestTabTest.waitFor(() -> true);
        assertEquals(PayConfirmActivity4.class.getName(), shadowOf(invest).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aDetailAnsweredBeforeThePagesHaveViewsIsShownWithThem() throws Exception {
        InvestTabTest.login(server, "13800003335");
        Intent intent = started(a -> CurrentProductHomeActivity.start(a, "2001", "CURRENT", "活期宝", 101));
        ActivityController<CurrentProductHomeActivity> controller =
                Robolectric.buildActivity(CurrentProductHomeActivity.class, intent).create();
        // the detail (with no tip) comes back while the screen is still being created
        assertTrue(AppTests.waitFor(() -> !controller.get().getContentDelegate().isLoadingVisible()));
        Activity home = controller.start().postCreate(null).resume().visible().get();
        assertTrue(AppTests.waitFor(() -> AppTests.find(home.getWindow().getDecorView(), "3.10") != null));
    }

    /** A user with a balance of 5000, a verified name and the trade password 135790, logged in. */
    static State.User buyer(String mobile) throws Exception {
        State.User user;
        synchronized (server.state) {
            user = server.state.addUser(mobile, Base64.encode("abc12345"));
            user.balance = new BigDecimal("5000");
            user.realName = "张三";
            user.idNo = "110101199001011234";
            user.transPassword = "135790";
        }
        AppTests.login(mobile, "abc12345");
        return user;
    }

    /** The page that the financial tab's row of the product opens by its link (ProductDetailTransferActivity). */
    static <T extends Activity> T fromFinancialTab(String name, Class<T> page) throws Exception {
        MainActivity main = RepaymentAndFundRecordsTest.accountTab();
        ((ViewGroup) main.findViewById(R.id.fragment_main_menu)).getChildAt(1).performClick();
        View root = main.getWindow().getDecorView();
        assertTrue(AppTests.waitFor(() -> AppTests.find(root, name + " ") != null));
        // the list row's click area (GeneralProductBinder), behind the row's texts
        View row = AppTests.find(root, name + " ");
        while (row.findViewById(R.id.month_and_day_container) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.month_and_day_container).performClick();
        Intent link = shadowOf(main).getNextStartedActivity();
        assertEquals(ProductDetailTransferActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        Activity router = Robolectric.buildActivity(ProductDetailTransferActivity.class,
                link.setClassName(RuntimeEnvironment.getApplication(), ProductDetailTransferActivity.class.getName())).setup().get();
        return AppTests.open(router, page);
    }

    /** Buys the amount on a current invest page through its confirm page; the result page it opens. */
    static ProjectInvestResultSuccessActivity pay(CurrentProjectInvestActivity invest, String amount) throws Exception {
        assertTrue(AppTests.waitFor(() -> ((TextView) invest.findViewById(R.id.tv_max_invest_amount)).length() > 0));
        ((XNInputRelativeLayout) invest.findViewById(R.id.edit_input_amount)).getEtInput().setText(amount);
        invest.findViewById(R.id.btn_submit).performClick();
        PayConfirmActivity4 confirm = AppTests.open(invest, PayConfirmActivity4.class);
        assertTrue(AppTests.waitFor(() -> AppTests.find(confirm.getWindow().getDecorView(), amount + ".00") != null));
        confirm.findViewById(R.id.btn_payconfirm).performClick();
        return AppTests.open(confirm, ProjectInvestResultSuccessActivity.class);
    }

    @Test
    public void aCurrent2ProductIsBoughtFromItsRowAndMyInvestmentsRowOpensItsHoldingForEarningsAndWithdrawal() throws Exception {
        State.User user = buyer("13800007001");
        CurrentProductHomeActivity home = fromFinancialTab("天天盈", CurrentProductHomeActivity.class);
        assertTrue(AppTests.waitFor(() -> AppTests.find(home.getWindow().getDecorView(), "4.20") != null));
        home.findViewById(R.id.btn_invest).performClick();
        pay(AppTests.open(home, CurrentProjectInvestActivity.class), "1000");
        assertEquals(0, new BigDecimal("4000").compareTo(user.balance));

        // a day later, my investments' CURRENT2 row opens the holding's page with a day's earnings (4.2% of 1000)
        user.holdings.get(0).time -= 24L * 60 * 60 * 1000;
        UserCurrentProjectActivity holding = MyInvestmentsTest.group("CURRENT2", UserCurrentProjectActivity.class);
        assertTrue(AppTests.waitFor(() -> AppTests.has(holding.findViewById(R.id.tv_current_project_total_amount), "1,000.00")));
        holding.findViewById(R.id.earnings_linear).performClick();
        UserCurrentEarningHistoryActivity earnings = AppTests.open(holding, UserCurrentEarningHistoryActivity.class);
        assertTrue(AppTests.waitFor(() -> AppTests.find(earnings.getWindow().getDecorView(), "+0.12") != null));

        // its withdrawal pays the amount back to the balance
        holding.findViewById(R.id.btn_widthdraw).performClick();
        CurrentProjectWithdrawActivity withdraw = AppTests.open(holding, CurrentProjectWithdrawActivity.class);
        ((XNInputRelativeLayout) withdraw.findViewById(R.id.edit_input_amount)).getEtInput().setText("1000");
        ((XNInputRelativeLayout) withdraw.findViewById(R.id.edit_input_tran_pwd)).getEtInput().setText("135790");
        withdraw.findViewById(R.id.btn_submit).performClick();
        AppTests.open(withdraw, SubmitResultActivity.class);
        assertEquals(0, new BigDecimal("5000").compareTo(user.balance));
        assertTrue(user.holdings.isEmpty());
    }

    @Test
    public void aMonthlyProductIsBoughtFromItsRowListedInTheMonthlyHoldingsAndWithdrawnAfterItsLock() throws Exception {
        State.User user = buyer("13800007002");
        MonthlyProductHomeActivity home = fromFinancialTab("月月盈", MonthlyProductHomeActivity.class);
        assertTrue(AppTests.waitFor(() -> AppTests.find(home.getWindow().getDecorView(), "6.50") != null));
        home.findViewById(R.id.btn_invest).performClick();
        MonthlyProjectInvestActivity invest = AppTests.open(home, MonthlyProjectInvestActivity.class);
        ((XNInputRelativeLayout) invest.findViewById(R.id.edit_input_amount)).getEtInput().setText("1000");
        invest.findViewById(R.id.btn_submit).performClick();

        // the result page's button opens the holding's page, whose buying more goes through the
        // confirm page to the result page that opens the monthly holdings
        SubmitResultActivity result = AppTests.open(invest, SubmitResultActivity.class);
        View button = AppTests.find(result.getWindow().getDecorView(), "查看我的月月盈");
        while (!button.hasOnClickListeners()) {
            button = (View) button.getParent();
        }
        button.performClick();
        UserCurrentProjectActivity holding = AppTests.open(result, UserCurrentProjectActivity.class);
        // (started before it: the main screen, under which the button's page opens)
        assertEquals(MainActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        assertTrue(AppTests.waitFor(() -> AppTests.has(holding.findViewById(R.id.tv_current_project_total_amount), "1,000.00")));
        holding.findViewById(R.id.btn_invest).performClick();
        ProjectInvestResultSuccessActivity paid = pay(AppTests.open(holding, CurrentProjectInvestActivity.class), "500");
        paid.findViewById(R.id.dual_my_investing).performClick();
        UserMonthlyProjectActivity monthly = AppTests.open(paid, UserMonthlyProjectActivity.class);
        assertTrue(AppTests.waitFor(() -> AppTests.find(monthly.getWindow().getDecorView(), "1,500.00") != null));
        assertEquals(0, new BigDecimal("3500").compareTo(user.balance));

        // after the 30-day lock, my investments' MMN row lists the holdings; 提现 pays the first back with its interest
        for (State.Holding h : user.holdings) {
            h.time -= 31 * 24L * 60 * 60 * 1000;
        }
        InvestDetailActivity holdings = MyInvestmentsTest.group("MMN", InvestDetailActivity.class);
        assertTrue(AppTests.waitFor(() -> holdings.findViewById(R.id.btn_widthdraw) != null
                && holdings.findViewById(R.id.btn_widthdraw).isShown()));
        holdings.findViewById(R.id.btn_widthdraw).performClick();
        MonthlyWithdrawActivity2 withdraw = AppTests.open(holdings, MonthlyWithdrawActivity2.class);
        assertTrue(AppTests.waitFor(() -> AppTests.has(withdraw.getWindow().getDecorView(), "1,005.34")));
        ((XNInputRelativeLayout) withdraw.findViewById(R.id.edit_input_amount)).getInputView().setText("1005.34");
        ((XNInputRelativeLayout) withdraw.findViewById(R.id.edit_input_tran_pwd)).getInputView().setText("135790");
        withdraw.findViewById(R.id.btn_submit).performClick();
        AppTests.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), withdraw.getString(R.string.common_sure)).performClick();
        AppTests.open(withdraw, SubmitResultActivity.class);
        assertEquals(0, new BigDecimal("4505.34").compareTo(user.balance));
        assertEquals(1, user.holdings.size());
    }

    @Test
    public void aLoneDecimalPointIsRefusedOnTheMonthlyInvestAndCurrentWithdrawScreens() throws Exception {
        buyer("13800007003");
        MonthlyProjectInvestActivity invest = Robolectric.buildActivity(MonthlyProjectInvestActivity.class,
                started(a -> MonthlyProjectInvestActivity.startMonthlyInvest(a, true, "6001", "MMN", "月月盈",
                        100000, 100, null, 100000, 0))).setup().get();
        ((XNInputRelativeLayout) invest.findViewById(R.id.edit_input_amount)).getEtInput().setText(".");
        invest.findViewById(R.id.btn_submit).performClick();
        assertEquals(invest.getString(R.string.monthly_invest_input_amount_tip), AboutAndFeedbackTest.toastText());
        assertNull(shadowOf(invest).getNextStartedActivity());
        // lets ButterKnife's click debouncer (static) take clicks again
        InvestTabTest.waitFor(() -> true);

        UserCurrentProjectDetailInfo held = new UserCurrentProjectDetailInfo();
        held.totalInvestAmount = 1000;
        held.ableWithdrawAmount = 1000;
        CurrentProjectWithdrawActivity withdraw = Robolectric.buildActivity(CurrentProjectWithdrawActivity.class,
                started(a -> CurrentProjectWithdrawActivity.start(a, held, "2002", "CURRENT2", "天天盈", 0))).setup().get();
        ((XNInputRelativeLayout) withdraw.findViewById(R.id.edit_input_amount)).getEtInput().setText(".");
        withdraw.findViewById(R.id.btn_submit).performClick();
        assertEquals(withdraw.getString(R.string.current_withdraw_input_amount_tip), AboutAndFeedbackTest.toastText());
        assertNull(shadowOf(withdraw).getNextStartedActivity());
    }

    @Test
    public void monthlyHomeShowsTheServersRateAndBuyOpensTheInvestScreen() throws Exception {
        InvestTabTest.login(server, "13800004444");
        Intent intent = started(a -> MonthlyProductHomeActivity.start(a, "6001", "月月盈", 0));
        Activity home = Robolectric.buildActivity(MonthlyProductHomeActivity.class, intent).setup().get();
        final TextView[] rate = {null};
        InvestTabTest.waitFor(() -> (rate[0] = (TextView) home.findViewById(R.id.tv_item_rate)) != null
                && rate[0].getText().toString().contains("6.5"));
        assertTrue(rate[0].getText().toString(), rate[0].getText().toString().contains("6.5"));
        // an empty rate list (months and bars both empty) draws no chart rather than failing
        BarChartView chart = (BarChartView) home.findViewById(R.id.barChart);
        chart.setXData(new ArrayList<>());
        chart.setBarData(new ArrayList<>());
        chart.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));

        home.findViewById(R.id.btn_invest).performClick();
        // lets ButterKnife's click debouncer (static) take clicks again
        InvestTabTest.waitFor(() -> true);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MonthlyProjectInvestActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("6001", next.getStringExtra("productId"));
        assertEquals("MMN", next.getStringExtra("productType"));
    }

    @Test
    public void couponDetailShowsTheServersProductAndJoinOpensTheCouponInvestScreen() throws Exception {
        InvestTabTest.login(server, "13800005555");
        Intent intent = started(a -> CupponProjectDetailActivity.start(a, "8001", "COUPON", "体验金专享", 0));
        Activity detail = Robolectric.buildActivity(CupponProjectDetailActivity.class, intent).setup().get();
        final TextView[] rate = {null};
        InvestTabTest.waitFor(() -> (rate[0] = (TextView) detail.findViewById(R.id.tv_item_rate)) != null
                && rate[0].getText().toString().contains("8.80"));
        assertTrue(rate[0].getText().toString(), rate[0].getText().toString().contains("8.80"));
        assertTrue(server.requests.contains("/mobile/project/8001/detail.json"));

        detail.findViewById(R.id.ll_join).performClick();
        InvestTabTest.waitFor(() -> true);
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(CouponProjectInvestActivity.class.getName(), next.getComponent().getClassName());
        InvestProjectDetail info = (InvestProjectDetail) next.getSerializableExtra(CouponProjectInvestActivity.EXTRA_DETAIL_INFO);
        assertEquals("8001", info.id);
    }

    @Test
    public void aProductListsCountdownStopsWhenTheListIsClosed() throws Exception {
        String start = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 3600000L));
        server.on("/mobile/projects/all/SOON/1/10.json", call -> FinanceServer.obj("totalNum", 1, "list", List.of(
                FinanceServer.obj("id", "9901", "name", "预约标", "type", "COMMON", "status", "1", "startInvestingTime", start))));
        // a device's clock has run since its start; the list refreshes at most once a second
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ActivityController<ProjectActivity> list = Robolectric.buildActivity(ProjectActivity.class,
                started(a -> ProjectActivity.start(a, "SOON", "预约标"))).setup();
        View root = list.get().getWindow().getDecorView();
        assertTrue(AppTests.waitFor(() -> AppTests.find(root, "后可抢购") != null));
        TextView countdown = AppTests.find(root, "后可抢购");
        String shown = countdown.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNotEquals(shown, countdown.getText().toString());

        list.pause().stop().destroy();
        shown = countdown.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(shown, countdown.getText().toString());
    }
}
