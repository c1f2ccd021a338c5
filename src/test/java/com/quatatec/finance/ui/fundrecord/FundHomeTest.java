package com.quatatec.finance.ui.fundrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cipher.crypto.codec.util.Base64;
import com.quatatec.finance.R;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.ui.fund.mydetail.CanceledRecordActivity;
import com.quatatec.finance.ui.fund.mydetail.ConfirmedRecordActivity;
import com.quatatec.finance.ui.fund.mydetail.FailedRecordActivity;
import com.quatatec.finance.ui.fund.mydetail.FundHomeActivity;
import com.quatatec.finance.ui.fund.mydetail.FundIncomeActivity;
import com.quatatec.finance.ui.fund.mydetail.FundMyDetailActivity;
import com.quatatec.finance.ui.fund.mydetail.FundPageActivity;

import financeserver.FinanceServer;
import financeserver.FundArea;
import financeserver.State;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.Dialog;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The user's funds against the stand-in server: the fund home lists what the user holds, and its
 * row opens my fund detail with the income page behind it.
 */
@RunWith(RobolectricTestRunner.class)
public class FundHomeTest {

    private static FinanceServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = FinanceServer.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.close();
    }

    static State.User login(String mobile) throws Exception {
        State.User user = server.state.addUser(mobile, Base64.encode("abc12345"));
        final boolean[] done = {false};
        AccountManager.getInstance().loginByPassword(mobile, "abc12345", "",
                (url, state, result, type, req, headers) -> done[0] = true);
        waitFor(() -> done[0]);
        assertTrue(AccountManager.getInstance().isLogin());
        return user;
    }

    static void waitFor(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** A shown TextView under view whose text contains text, or null. */
    static TextView find(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row of the first list under root whose row view shows the text, or null. */
    static View row(View root, String text) {
        ListView list = list(root);
        for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (row != null && has(row, text)) {
                return row;
            }
        }
        return null;
    }

    static ListView list(View view) {
        if (view instanceof ListView && view.isShown()) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = list(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static boolean has(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (has(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static <T extends Activity> T open(Activity from, Class<T> type) throws Exception {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    @Test
    public void theFundHomeListsTheFundAndOpensItsDetailAndIncome() throws Exception {
        State.User user = login("13700001111");
        State.Product fund = server.state.product("4001");
        synchronized (server.state) {
            user.holdings.add(new State.Holding(fund, new BigDecimal("10000")));
            FundArea.Order bought = new FundArea.Order(fund, FundArea.PURCHASE, FundArea.PURCHASE_DONE, new BigDecimal("10000"));
            bought.time -= 3 * 24L * 3600 * 1000;
            FundArea.orders(user).add(bought);
        }
        // as the account tab's fund entry starts it (FundHomeActivity.start)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FundHomeActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        FundHomeActivity home = Robolectric.buildActivity(FundHomeActivity.class, intent).setup().get();
        View homeRoot = home.getWindow().getDecorView();
        waitFor(() -> row(homeRoot, "货币基金A") != null);
        row(homeRoot, "货币基金A").performClick();

        FundMyDetailActivity detail = open(home, FundMyDetailActivity.class);
        View detailRoot = detail.getWindow().getDecorView();
        waitFor(() -> find(detailRoot, "10,000.00") != null);
        // three days of 10000 at 2.8% a year: 0.77 a day
        assertNotNull(find(detailRoot, "+0.77"));
        detail.findViewById(R.id.fund_income_yesterday_name).performClick();

        FundIncomeActivity income = open(detail, FundIncomeActivity.class);
        View incomeRoot = income.getWindow().getDecorView();
        waitFor(() -> find(incomeRoot, "0.77") != null);
    }


    /** The first TaxCheckView under view whose tag is the tax index, or null. */
    static View taxItem(View view, int index) {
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
        taxItem(popup.getContentView(), 3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(find(tax.getWindow().getDecorView(), tax.getString(R.string.fund_bind_bank_id_not_china)));
        find(tax.getWindow().getDecorView(), tax.getString(R.string.common_sure)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tax.isFinishing());
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(tax).getResultCode());
        assertEquals(3, shadowOf(tax).getResultIntent().getIntExtra("tax_index", 0));
    }
}
