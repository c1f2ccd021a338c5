package com.quatatec.finance.ui.ordercash;

import static com.quatatec.finance.testing.AppTests.find;
import static com.quatatec.finance.testing.AppTests.login;
import static com.quatatec.finance.testing.AppTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.cipher.crypto.codec.util.Base64;
import com.quatatec.finance.R;
import com.quatatec.finance.testing.AppTests;
import com.quatatec.finance.core.user.AccountManager;

import financeserver.FinanceServer;
import financeserver.PayArea;
import financeserver.State;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.time.Duration;

/**
 * Order cash against the stand-in server: the user's fixed holding is listed, the booking goes
 * through the explanation, the confirmation and the SMS code, shows in the records and is canceled there.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderCashTest {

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
     * Fails unless the last activity started from `from` is exactly `type`, then builds it from
     * that intent, so each step proves the navigation as well as returning the next screen.
     */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void bookingACashOutOfAHoldingConfirmsWithTheSmsCodeAndListsTheRecord() throws Exception {
        String mobile = "13600005678";
        State.User user = server.state.addUser(mobile, Base64.encode("abc12345"));
        // Product 1002's 5000 is the holding the list and the confirmation show as "5,000.00".
        user.holdings.add(new State.Holding(server.state.product("1002"), new BigDecimal("5000")));
        // the cash account's card (payment auth), which the confirmation asks for
        PayArea.bindCard(user, new PayArea.BankCard("CMB", "招商银行", "6225880112345678", mobile));
        AppTests.login(mobile, "abc12345");
        // Later screens read the logged-in user's info, so the test waits until the login has
        // filled it.
        assertTrue(waitFor(() -> AccountManager.getInstance().getUserInfo2() != null));

        // A bare activity stands in for the account page; only the intent it starts is used.
        Activity account = Robolectric.buildActivity(Activity.class).setup().get();
        // as the account page starts it
        OrderCashActivity.launch(account);
        OrderCashActivity list = next(account, OrderCashActivity.class);
        View root = list.getWindow().getDecorView();
        assertTrue(waitFor(() -> find(root, "稳盈180天") != null));
        click(list.findViewById(R.id.btn_confirm));

        OrderCashExplainActivity explain = next(list, OrderCashExplainActivity.class);
        click(explain.findViewById(R.id.btn_known));
        ConfirmOrderCashActivity confirm = next(explain, ConfirmOrderCashActivity.class);
        // Runs the posted start-up work so the confirmation's request is sent before the wait
        // begins.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(waitFor(() -> find(confirm.getWindow().getDecorView(), "5,000.00") != null));
        // the loan agreement starts agreed; unchecked, the next step only tells so
        confirm.findViewById(R.id.check_agreement).performClick();
        click(confirm.findViewById(R.id.btn_next_step));
        assertEquals(confirm.getString(R.string.u_not_agree_agreement_tip), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(confirm).peekNextStartedActivity());
        confirm.findViewById(R.id.check_agreement).performClick();
        // The box is checked again, so this click goes through.
        click(confirm.findViewById(R.id.btn_next_step));

        ConfirmOrderCashActivity2 sms = next(confirm, ConfirmOrderCashActivity2.class);
        shadowOf(Looper.getMainLooper()).idle();
        // The code field sits inside the fragment container, so it is found by walking that
        // subtree.
        EditText code = findEdit(sms.findViewById(R.id.fragment_container));
        // Whichever of the two codes differs from the server's current code is typed, so this
        // entry is always wrong.
        code.setText("000000".equals(server.state.sendCode(mobile)) ? "111111" : "000000");
        sms.findViewById(R.id.btn_done).performClick();
        // Waiting for the request makes sure the wrong code reached the server before the page is
        // checked.
        assertTrue(waitFor(() -> server.requests.contains("/mobile/my/factoring/cash/confirm.json")));
        // Gives the rejected answer time to be handled on the main looper; a finish would show
        // after this.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue("a wrong code keeps the page", !sms.isFinishing());

        // The server's current code, so this time the confirmation is accepted.
        code.setText(server.state.sendCode(mobile));
        sms.findViewById(R.id.btn_done).performClick();
        assertTrue(waitFor(sms::isFinishing));
        OrderCashActivity2 result = next(sms, OrderCashActivity2.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(find(result.getWindow().getDecorView(), "5,000.00"));

        click(result.findViewById(R.id.ll_check_cash_record));
        CashRecordActivity records = next(result, CashRecordActivity.class);
        // A new booking is listed in its first state.
        assertTrue(waitFor(() -> find(records.getWindow().getDecorView(), "预约中") != null));

        // a booking still in its first state can be canceled from its detail
        android.widget.ListView list2 = findList(records.getWindow().getDecorView());
        // Position is counted after the list's header views, so this clicks the first record.
        list2.performItemClick(null, list2.getHeaderViewsCount(), 0);
        shadowOf(Looper.getMainLooper()).idle();
        records.findViewById(R.id.btn_cancel_reservation).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The cancel needs the dialog's yes button; the request and the new state are awaited
        // together.
        find(dialog, records.getString(R.string.Fixed_yes)).performClick();
        assertTrue(waitFor(() -> server.requests.contains("/mobile/factoring/cash/cancel.json")
                && find(records.getWindow().getDecorView(), "已取消") != null));
    }

    @Test
    public void aHoldingsDaysHeldOpenTheCashTimePicker() throws Exception {
        // This login helper adds the user on the server and returns it.
        State.User user = login(server, "13600005679", "abc12345");
        user.holdings.add(new State.Holding(server.state.product("1002"), new BigDecimal("5000")));
        Activity account = Robolectric.buildActivity(Activity.class).setup().get();
        OrderCashActivity.launch(account);
        OrderCashActivity list = next(account, OrderCashActivity.class);
        View root = list.getWindow().getDecorView();
        assertTrue(waitFor(() -> find(root, "已持有") != null));
        find(root, "已持有").performClick();
        // The popup is read from the application's shadow, since it is shown from the list page.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup instanceof OrderCashTimePopup && popup.isShowing());
    }

    /** The order-cash buttons take one click in 300 ms (ThrottledClickListener). */
    static void click(View view) throws InterruptedException {
        // The looper's clock and the real clock both pass the 300 ms window, so the click goes
        // through whichever clock the throttle reads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        Thread.sleep(350);
        view.performClick();
    }

    static android.widget.ListView findList(View view) {
        if (view instanceof android.widget.ListView) {
            return (android.widget.ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                android.widget.ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static EditText findEdit(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEdit(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
