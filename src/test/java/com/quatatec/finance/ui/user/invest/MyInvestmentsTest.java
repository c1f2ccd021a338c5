package com.quatatec.finance.ui.user.invest;

import static com.quatatec.finance.ui.user.repayment.RepaymentAndFundRecordsTest.accountTab;
import static com.quatatec.finance.testing.AppTests.find;
import static com.quatatec.finance.testing.AppTests.login;
import static com.quatatec.finance.ui.user.repayment.RepaymentAndFundRecordsTest.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.UserLoanInvestClassifyBean;
import com.quatatec.finance.ui.MainActivity;
import com.quatatec.finance.ui.SubmitResultActivity;
import com.quatatec.finance.testing.AppTests;
import com.quatatec.finance.ui.user.transfer.BackedProductsActivity;
import com.quatatec.finance.ui.user.transfer.DurationPlanActivity;
import com.quatatec.finance.ui.user.transfer.EarnDetailActivity;
import com.quatatec.finance.ui.user.transfer.InvestDetailActivity;
import com.quatatec.finance.ui.user.transfer.MonthlyWithdrawActivity;
import com.quatatec.finance.widget.inputview.XNInputRelativeLayout;
import com.quatatec.finance.ui.user.transfer.InvestRecordActivity;

import financeserver.FinanceServer;
import financeserver.MyInvestArea;
import financeserver.State;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.time.Duration;

/**
 * My investments against the stand-in server: the account tab's net loan entry lists the user's
 * holdings by group, and the current group opens the holdings of current products and the paid-back ones.
 */
@RunWith(RobolectricTestRunner.class)
public class MyInvestmentsTest {

    private static FinanceServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = FinanceServer.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.close();
    }

    private static ListView listView(View view) {
        if (view instanceof ListView && view.isShown()) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = listView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Intent nextStarted(Activity activity) throws Exception {
        Intent next = null;
        for (int i = 0; i < 50 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(next);
        return next;
    }

    @Test
    public void myInvestmentsOpenFromTheAccountTabByGroup() throws Exception {
        State.User user = login(server, "13900000401", "abc12345");
        State.Holding daily = new State.Holding(server.state.product("2001"), new BigDecimal("5000"));
        daily.time -= 2 * 24L * 60 * 60 * 1000;
        user.holdings.add(daily);
        user.holdings.add(new State.Holding(server.state.product("1001"), new BigDecimal("10000")));
        State.Holding paid = new State.Holding(server.state.product("2001"), new BigDecimal("1200"));
        user.holdings.add(paid);
        MyInvestArea.payBack(user, paid);
        MainActivity main = accountTab();

        // the net loan cell of the account grid
        View cell = waitForText(main.findViewById(R.id.account_gradview), "网贷");
        ((View) cell.getParent()).findViewById(R.id.account_page_itemview).performClick();
        Intent next = nextStarted(main);
        assertEquals(InvestRecordActivity.class.getName(), next.getComponent().getClassName());
        // in touch mode, as on a phone: the list's setSelection(0) keeps its unselectable totals header on top
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        Activity groups = Robolectric.buildActivity(InvestRecordActivity.class, next).setup().get();
        View root = groups.getWindow().getDecorView();
        // the principal held in all groups
        waitForText(root, "15,000.00");

        ListView list = listView(root);
        int current = -1;
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof UserLoanInvestClassifyBean.UserLoanInvestClassifyItem
                    && "AXN".equals(((UserLoanInvestClassifyBean.UserLoanInvestClassifyItem) item).type)) {
                current = i;
            }
        }
        list.performItemClick(null, current, 0);
        next = nextStarted(groups);
        assertEquals(UserEarnwayListActivity.class.getName(), next.getComponent().getClassName());
        Activity holdings = Robolectric.buildActivity(UserEarnwayListActivity.class, next).setup().get();
        root = holdings.getWindow().getDecorView();
        waitForText(root, "活期宝");
        waitForText(root, "5000.00");
        // yesterday's earnings: a day of 3.1% on 5000
        waitForText(root, "¥0.42");

        // the group's paid-back holdings
        holdings.findViewById(R.id.view_backed_products).performClick();
        BackedProductsActivity backed = AppTests.open(holdings, BackedProductsActivity.class);
        waitForText(backed.getWindow().getDecorView(), "1,200.00");
    }

    /** The page that my investments' row of the group type opens. */
    public static <T extends Activity> T group(String type, Class<T> page) throws Exception {
        Activity groups = Robolectric.buildActivity(InvestRecordActivity.class).setup().get();
        // the page shows its list once its first load is back
        ListView[] shown = {null};
        assertTrue(AppTests.waitFor(() -> (shown[0] = AppTests.list(groups.getWindow().getDecorView())) != null
                && shown[0].getCount() > 1));
        ListView list = shown[0];
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof UserLoanInvestClassifyBean.UserLoanInvestClassifyItem
                    && type.equals(((UserLoanInvestClassifyBean.UserLoanInvestClassifyItem) item).type)) {
                list.performItemClick(null, i, 0);
            }
        }
        return AppTests.open(groups, page);
    }

    @Test
    public void theFixedGroupOpensTheDurationPlansWithTheirTransferButton() throws Exception {
        State.User user = login(server, "13900000404", "abc12345");
        user.holdings.add(new State.Holding(server.state.product("1002"), new BigDecimal("5000")));

        DurationPlanActivity plans = group("DURATION", DurationPlanActivity.class);
        View root = plans.getWindow().getDecorView();
        assertTrue(AppTests.waitFor(() -> find(root, "稳盈180天") != null && find(root, "转让") != null));
    }

    @Test
    public void theMrnGroupOpensItsHoldingsUnderItsTitle() throws Exception {
        login(server, "13900000405", "abc12345");
        // as my investments' MRN row starts it, here without a title
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        InvestDetailActivity.start(host, "MRN", null);
        InvestDetailActivity holdings = AppTests.open(host, InvestDetailActivity.class);
        // titled by its type; the server's answer (no holdings) shows the empty page
        View root = holdings.getWindow().getDecorView();
        assertTrue(AppTests.waitFor(() -> find(root, "我的月月盈") != null && find(root, "暂无数据") != null));
    }

    @Test
    public void aDueFixedHoldingIsWithdrawnToTheBalanceAndListedAsPaidBack() throws Exception {
        State.User user = AppTests.login(server, "13900000402", "abc12345");
        user.transPassword = "135790";
        State.Product product = new State.Product();
        product.id = "1099";
        product.kind = "fixed";
        product.name = "稳盈到期";
        product.rate = 6.0;
        product.total = product.remaining = product.minAmount = new BigDecimal("100");
        server.state.products.add(product);
        user.holdings.add(new State.Holding(product, new BigDecimal("800")));
        State.Holding running = new State.Holding(server.state.product("1001"), new BigDecimal("2000"));
        user.holdings.add(running);

        // the fixed holdings' row lists the due holding with its withdraw button, the running one with its status
        InvestDetailActivity holdings = group("WWN", InvestDetailActivity.class);
        assertTrue(AppTests.waitFor(() -> AppTests.find(holdings.getWindow().getDecorView(), "稳盈到期") != null));
        assertNotNull(AppTests.find(holdings.getWindow().getDecorView(), "持有中"));
        holdings.findViewById(R.id.btn_widthdraw).performClick();

        // the withdraw page offers the due amount; a wrong trade password is refused, the right one withdraws
        MonthlyWithdrawActivity withdraw = AppTests.open(holdings, MonthlyWithdrawActivity.class);
        assertTrue(AppTests.waitFor(() -> AppTests.has(withdraw.getWindow().getDecorView(), "800.00")));
        ((XNInputRelativeLayout) withdraw.findViewById(R.id.edit_input_amount)).getInputView().setText("800");
        XNInputRelativeLayout password = (XNInputRelativeLayout) withdraw.findViewById(R.id.edit_input_tran_pwd);
        for (String entered : new String[] {"111111", "135790"}) {
            password.getInputView().setText(entered);
            withdraw.findViewById(R.id.btn_submit).performClick();
            AppTests.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                    withdraw.getString(R.string.common_sure)).performClick();
            if (entered.equals("111111")) {
                assertTrue(AppTests.waitFor(() -> "交易密码错误".equals(AppTests.toast())));
            }
        }
        AppTests.open(withdraw, SubmitResultActivity.class);
        assertEquals(0, new BigDecimal("800").compareTo(user.balance));
        assertEquals(1, user.holdings.size());
        assertTrue(user.holdings.contains(running));

        // the holding withdrawn in full is listed among the group's paid-back products
        holdings.findViewById(R.id.view_backed_products).performClick();
        BackedProductsActivity backed = AppTests.open(holdings, BackedProductsActivity.class);
        assertTrue(AppTests.waitFor(() -> AppTests.find(backed.getWindow().getDecorView(), "稳盈到期") != null));
    }

    @Test
    public void theFixedGroupsEarningsOpenWithTheInterestDueAtTheTermsEnd() throws Exception {
        State.User user = AppTests.login(server, "13900000403", "abc12345");
        State.Holding holding = new State.Holding(server.state.product("1001"), new BigDecimal("10000"));
        user.holdings.add(holding);

        // the fixed holdings' row; the earnings row opens the detail
        InvestDetailActivity holdings = group("WWN", InvestDetailActivity.class);
        assertTrue(AppTests.waitFor(() -> AppTests.find(holdings.getWindow().getDecorView(), "稳盈30天") != null));
        holdings.findViewById(R.id.ll_yesterday_earn).performClick();

        // 30 days of 5.6% on 10000, paid on the term's last day
        EarnDetailActivity detail = AppTests.open(holdings, EarnDetailActivity.class);
        String due = new java.text.SimpleDateFormat("yyyy-MM-dd").format(holding.time + 30 * 24L * 60 * 60 * 1000);
        assertTrue(AppTests.waitFor(() -> AppTests.find(detail.getWindow().getDecorView(), due) != null));
        assertNotNull(AppTests.find(detail.getWindow().getDecorView(), "+46.03"));
        assertTrue(AppTests.has(detail.findViewById(R.id.award_income), "46.03"));
    }
}
