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
 * The user's fund trade records against the stand-in server: each record opens the detail page of
 * its status, and a purchase still confirming is canceled with the trade password.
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
    public void recordsOpenTheirStatusPagesAndAConfirmingPurchaseIsCanceledWithThePassword() throws Exception {
        State.User user = login("13700002222");
        State.Product fund = server.state.product("4001");
        FundArea.Order confirming;
        synchronized (server.state) {
            user.transPassword = "246810";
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
        waitFor(() -> row(root, "申购失败") != null && row(root, "申购已撤销") != null);
        row(root, "申购成功").performClick();
        open(records, com.quatatec.finance.ui.fund.mydetail.FundStatusActivity.class);
        row(root, "申购失败").performClick();
        FailedRecordActivity failed = open(records, FailedRecordActivity.class);
        waitFor(() -> find(failed.getWindow().getDecorView(), "300") != null);
        row(root, "申购已撤销").performClick();
        open(records, CanceledRecordActivity.class);
        row(root, "申购确认中").performClick();
        ConfirmedRecordActivity page = open(records, ConfirmedRecordActivity.class);
        View pageRoot = page.getWindow().getDecorView();
        waitFor(() -> find(pageRoot, "500") != null);
        ConfirmRecordDetailFragment fragment = (ConfirmRecordDetailFragment) page.getSupportFragmentManager().getFragments().get(0);

        // the title's cancel button asks first; its confirm opens the password keyboard, whose
        // answer (VerificationCallback) is given here
        find(pageRoot, page.getString(R.string.cancel)).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertNotNull(find(ask.getWindow().getDecorView(), page.getString(R.string.comfirmcancel)));
        ask.dismiss();
        new VerificationCallback(fragment).onPasswordComplete("111111");
        waitFor(() -> org.robolectric.shadows.ShadowToast.getLatestToast() != null
                && has(org.robolectric.shadows.ShadowToast.getLatestToast().getView(), "交易密码错误"));
        assertEquals(FundArea.PURCHASE_CONFIRMING, confirming.status);

        new VerificationCallback(fragment).onPasswordComplete("246810");
        waitFor(() -> find(pageRoot, page.getString(R.string.requestcancel)) != null);
        synchronized (server.state) {
            assertEquals(FundArea.PURCHASE_CANCELED, confirming.status);
            assertEquals(0, new BigDecimal("500").compareTo(user.balance));
        }
    }
}
