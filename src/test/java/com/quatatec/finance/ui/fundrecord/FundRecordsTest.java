package com.quatatec.finance.ui.fundrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.quatatec.finance.testing.AppTests.find;
import static com.quatatec.finance.testing.AppTests.has;
import static com.quatatec.finance.testing.AppTests.list;
import static com.quatatec.finance.testing.AppTests.login;
import static com.quatatec.finance.testing.AppTests.open;
import static com.quatatec.finance.testing.AppTests.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quatatec.finance.R;
import com.quatatec.finance.setting.FundUrls;
import com.quatatec.finance.ui.MainActivity;
import com.quatatec.finance.ui.fund.FundNavigator;
import com.quatatec.finance.ui.fund.mydetail.CanceledRecordActivity;
import com.quatatec.finance.ui.fund.mydetail.ConfirmedRecordActivity;
import com.quatatec.finance.ui.fund.mydetail.FailedRecordActivity;
import com.quatatec.finance.ui.fund.mydetail.FundHomeActivity;
import com.quatatec.finance.ui.fund.mydetail.FundIncomeActivity;
import com.quatatec.finance.ui.fund.mydetail.FundMyDetailActivity;
import com.quatatec.finance.ui.fund.mydetail.FundPageActivity;
import com.quatatec.finance.ui.user.repayment.RepaymentAndFundRecordsTest;
import com.quatatec.finance.ui.user.transfer.CurrentProductDetailPage;

import financeserver.FinanceServer;
import financeserver.FundArea;
import financeserver.State;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.app.Dialog;

import java.math.BigDecimal;

/**
 * The user's funds against the stand-in server: the account tab's fund cell opens the fund home,
 * which lists what the user holds, and its row opens my fund detail with the income page and the
 * fund's own page behind it; each trade record opens the detail page
 * of its status, and a purchase still confirming is canceled with the trade password. The current cell
 * opens the current product's records.
 */
@RunWith(RobolectricTestRunner.class)
public class FundRecordsTest {

    private static FinanceServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = FinanceServer.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.close();
    }

    /** FundUrls puts the server before its path each time an application starts, meant once a process. */
    @Before
    public void resetFundPath() {
        FundUrls.invokePath = server.url() + "/mobile/fund/invoke.json";
    }

    /** The row of the first list under root whose row view shows the text, or null. */
    static View row(View root, String text) {
        // Rows are built fresh by the adapter rather than taken from the screen, so a row is found
        // even when scrolled off; a click on it reaches only listeners set on the row itself.
        ListView list = list(root);
        for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (row != null && has(row, text)) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void theFundHomeListsTheFundAndOpensItsDetailAndIncome() throws Exception {
        State.User user = login(server, "13700001111", "abc12345");
        State.Product fund = server.state.product("4001");
        // The server's state is locked while the test changes it, so a request being served does
        // not see a partial change.
        synchronized (server.state) {
            user.holdings.add(new State.Holding(fund, new BigDecimal("10000")));
            FundArea.Order bought = new FundArea.Order(fund, FundArea.PURCHASE, FundArea.PURCHASE_DONE, new BigDecimal("10000"));
            // Back-dates the purchase by three days; 3 × 24 × 3600 × 1000 = 259,200,000 ms. The
            // 24L makes the product long, which matters from 25 days on, where an int product
            // would pass 2,147,483,647.
            bought.time -= 3 * 24L * 3600 * 1000;
            FundArea.orders(user).add(bought);
        }
        // a finger on the fund cell of the account tab's grid
        MainActivity main = RepaymentAndFundRecordsTest.accountTab();
        View grid = main.findViewById(R.id.account_gradview);
        // The grid's cells answer to touches on the grid, so a touch sent through the grid stands
        // in for a performClick.
        tap(grid, RepaymentAndFundRecordsTest.waitForText(grid, main.getString(R.string.amount_fund_product_balance)));
        FundHomeActivity home = open(main, FundHomeActivity.class);
        View homeRoot = home.getWindow().getDecorView();
        assertTrue(waitFor(() -> row(homeRoot, "货币基金A") != null));
        row(homeRoot, "货币基金A").performClick();

        FundMyDetailActivity detail = open(home, FundMyDetailActivity.class);
        View detailRoot = detail.getWindow().getDecorView();
        assertTrue(waitFor(() -> find(detailRoot, "10,000.00") != null));
        // three days of 10000 at 2.8% a year: 0.77 a day
        assertNotNull(find(detailRoot, "+0.77"));
        detail.findViewById(R.id.fund_income_yesterday_name).performClick();

        FundIncomeActivity income = open(detail, FundIncomeActivity.class);
        View incomeRoot = income.getWindow().getDecorView();
        assertTrue(waitFor(() -> find(incomeRoot, "0.77") != null));

        // the fund's own page, with its tax entry
        detail.findViewById(R.id.fund_detail_type).performClick();
        FundNavigator navigator = open(detail, FundNavigator.class);
        assertTrue(waitFor(() -> navigator.findViewById(R.id.fund_navigator_tax) != null
                && navigator.findViewById(R.id.fund_navigator_tax).isShown()));
    }

    @Test
    public void theCurrentCellOpensTheCurrentProductsBuysAndEarnings() throws Exception {
        State.User user = login(server, "13700003333", "abc12345");
        State.Holding holding = new State.Holding(server.state.product("2001"), new BigDecimal("5000"));
        // Back-dated by two days, so the earnings tab has days to list; unlike the other test,
        // this write does not lock the state.
        holding.time -= 2 * 24L * 3600 * 1000;
        user.holdings.add(holding);
        user.records.add(new State.Record("buy", new BigDecimal("5000"), "活期宝"));
        MainActivity main = RepaymentAndFundRecordsTest.accountTab();
        View grid = main.findViewById(R.id.account_gradview);
        tap(grid, RepaymentAndFundRecordsTest.waitForText(grid, main.getString(R.string.financial_tab_current)));

        // the records' first tab lists the buy; the earnings tab a day of 3.1% on 5000 for each day held
        CurrentProductDetailPage records = open(main, CurrentProductDetailPage.class);
        View root = records.getWindow().getDecorView();
        assertTrue(waitFor(() -> find(root, "+5,000.00") != null));
        find(root, records.getString(R.string.current_invest_earnings)).performClick();
        // 5000 × 0.031 / 365 = 0.4247, shown as 0.42 for a day.
        assertTrue(waitFor(() -> find(root, "+0.42") != null));
    }

    /** Touches the middle of view, as a finger would, through the touch handling of root (an ancestor). */
    static void tap(View root, View view) {
        // Example: view at (100, 300) in the window, root at (0, 200), size 80 × 40: the touch
        // lands at (140, 120) in root.
        int[] at = new int[2];
        int[] from = new int[2];
        view.getLocationInWindow(at);
        root.getLocationInWindow(from);
        float x = at[0] - from[0] + view.getWidth() / 2f;
        float y = at[1] - from[1] + view.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        // Down and up at the same point 50 ms apart, so it counts as a tap, not a move.
        root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
    }


    @Test
    public void recordsOpenTheirStatusPagesAndAConfirmingPurchaseIsCanceledWithThePassword() throws Exception {
        State.User user = login(server, "13700002222", "abc12345");
        State.Product fund = server.state.product("4001");
        FundArea.Order confirming;
        synchronized (server.state) {
            user.transPassword = "246810";
            // One order in each status, so every record page can be opened from its own row.
            FundArea.orders(user).add(new FundArea.Order(fund, FundArea.PURCHASE, FundArea.PURCHASE_DONE, new BigDecimal("200")));
            FundArea.orders(user).add(new FundArea.Order(fund, FundArea.PURCHASE, FundArea.PURCHASE_FAILED, new BigDecimal("300")));
            FundArea.orders(user).add(new FundArea.Order(fund, FundArea.PURCHASE, FundArea.PURCHASE_CANCELED, new BigDecimal("400")));
            confirming = new FundArea.Order(fund, FundArea.PURCHASE, FundArea.PURCHASE_CONFIRMING, new BigDecimal("500"));
            FundArea.orders(user).add(confirming);
        }
        // as the fund home's "trade records" title button starts it
        FundPageActivity records = Robolectric.buildActivity(FundPageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FundPageActivity.class)).setup().get();
        View root = records.getWindow().getDecorView();
        // Waits for two rows at once, so the whole list has arrived before the rows are clicked.
        assertTrue(waitFor(() -> row(root, "申购失败") != null && row(root, "申购已撤销") != null));
        row(root, "申购成功").performClick();
        open(records, com.quatatec.finance.ui.fund.mydetail.FundStatusActivity.class);
        row(root, "申购失败").performClick();
        FailedRecordActivity failed = open(records, FailedRecordActivity.class);
        assertTrue(waitFor(() -> find(failed.getWindow().getDecorView(), "300") != null));
        row(root, "申购已撤销").performClick();
        open(records, CanceledRecordActivity.class);
        row(root, "申购确认中").performClick();
        ConfirmedRecordActivity page = open(records, ConfirmedRecordActivity.class);
        View pageRoot = page.getWindow().getDecorView();
        assertTrue(waitFor(() -> find(pageRoot, "500") != null));
        ConfirmRecordDetailFragment fragment = (ConfirmRecordDetailFragment) page.getSupportFragmentManager().getFragments().get(0);

        // the title's cancel button asks first; its confirm opens the password keyboard, whose
        // answer (VerificationCallback) is given here
        find(pageRoot, page.getString(R.string.cancel)).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertNotNull(find(ask.getWindow().getDecorView(), page.getString(R.string.comfirmcancel)));
        // The dialog is only checked and dismissed; the password keyboard is bypassed by calling
        // the callback directly.
        ask.dismiss();
        // A wrong password shows the error toast and leaves the order confirming.
        new VerificationCallback(fragment).onPasswordComplete("111111");
        assertTrue(waitFor(() -> org.robolectric.shadows.ShadowToast.getLatestToast() != null
                && has(org.robolectric.shadows.ShadowToast.getLatestToast().getView(), "交易密码错误")));
        assertEquals(FundArea.PURCHASE_CONFIRMING, confirming.status);

        new VerificationCallback(fragment).onPasswordComplete("246810");
        // Cancelling with the right password moves the order to canceled on the server, as checked
        // below under the state's lock.
        assertTrue(waitFor(() -> find(pageRoot, page.getString(R.string.requestcancel)) != null));
        synchronized (server.state) {
            assertEquals(FundArea.PURCHASE_CANCELED, confirming.status);
            // paid from the card, the money goes back there, not into the balance
            assertEquals(0, BigDecimal.ZERO.compareTo(user.balance));
        }
    }

    /** The first TaxCheckView under view whose tag is the tax index, or null. */
    static View taxItem(View view, int index) {
        // Every TaxCheckView under view must carry a TaxTextCheck tag; any other tag makes the
        // cast throw, and a missing one throws on .index.
        if (view instanceof com.quatatec.finance.widget.TaxCheckView
                && ((com.quatatec.finance.widget.TaxPopupLayout.TaxTextCheck) view.getTag()).index == index) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = taxItem(((ViewGroup) view).getChildAt(i), index);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theTaxSelectReturnsTheChosenTaxResidence() throws Exception {
        // as FundNavigator starts it for a result
        android.app.Activity navigator = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        com.quatatec.finance.ui.fund.TaxSelectActivity.start(navigator, 7);
        Intent intent = shadowOf(navigator).getNextStartedActivity();
        com.quatatec.finance.ui.fund.TaxSelectActivity tax =
                Robolectric.buildActivity(com.quatatec.finance.ui.fund.TaxSelectActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(find(tax.getWindow().getDecorView(), tax.getString(R.string.fund_bind_bank_id_china)));
        tax.findViewById(R.id.dual_bank_tax_pop).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Index 3 switches the shown residence from the China text to the not-China text.
        taxItem(popup.getContentView(), 3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(find(tax.getWindow().getDecorView(), tax.getString(R.string.fund_bind_bank_id_not_china)));
        find(tax.getWindow().getDecorView(), tax.getString(R.string.common_sure)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tax.isFinishing());
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(tax).getResultCode());
        // 0 is getIntExtra's default, so this test would not catch a missing extra if 0 were
        // chosen; index 3 is used for that reason.
        assertEquals(3, shadowOf(tax).getResultIntent().getIntExtra("tax_index", 0));
    }
}
