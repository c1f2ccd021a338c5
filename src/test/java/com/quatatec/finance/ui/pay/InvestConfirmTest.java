package com.quatatec.finance.ui.pay;

import static com.quatatec.finance.testing.AppTests.find;
import static com.quatatec.finance.testing.AppTests.login;
import static com.quatatec.finance.testing.AppTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.bean.InvestConfirmParamBean;
import com.quatatec.finance.core.api.model.InvestProjectDetail;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.ui.invest.InvestResultActivity;
import com.quatatec.finance.ui.invest.ProjectInvestResultSuccessActivity;

import financeserver.FinanceServer;
import financeserver.MyInvestArea;
import financeserver.State;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;

/**
 * The invest confirm page against the stand-in server: opened with the intent the fixed-invest
 * detail page builds, it shows the server's confirm info with the user's red packet chosen, and
 * paying makes the server record the purchase and opens the result page.
 */
@RunWith(RobolectricTestRunner.class)
public class InvestConfirmTest {

    private static FinanceServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = FinanceServer.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.close();
    }

    /** Runs the looper until a view under root shows text, or fails. */
    public static TextView waitForText(View root, String text) throws Exception {
        // About 12 s of looper time in 120 steps, each followed by 25 ms of real time for server
        // answers.
        for (int i = 0; i < 120; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            TextView found = find(root, text);
            if (found != null) {
                return found;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("not shown: " + text);
    }

    /** The intent FixInvestDetailActivity builds for PayConfirmActivity.startWithAgreements. */
    private static Intent confirmIntent(State.Product product, double amount) {
        InvestConfirmParamBean paramBean = new InvestConfirmParamBean();
        paramBean.amount = amount;
        InvestProjectDetail detail = new InvestProjectDetail();
        detail.type = "COMMON";
        detail.id = product.id;
        detail.typeName = product.name;
        detail.remainingAmount = product.remaining.doubleValue();
        detail.minLimitationAmount = product.minAmount.doubleValue();
        detail.terms = product.termDays;
        paramBean.projectDefailtInfo = detail;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayConfirmActivity.class);
        intent.putExtra(InvestConfirmParamBean.class.getName(), paramBean);
        // An empty agreement list is enough for the page to open.
        intent.putExtra("agreementList", new ArrayList<>());
        return intent;
    }

    @Test
    public void payingRecordsThePurchaseWithTheRedPacketAndOpensTheResult() throws Exception {
        State.User user = login(server, "13900002222", "abc12345");
        State.Product product = server.state.product("1001");
        // The server's threads share this state, so every read and write locks on it.
        synchronized (server.state) {
            user.balance = new BigDecimal("5000");
        }
        MyInvestArea.Coupon packet = new MyInvestArea.Coupon(MyInvestArea.RED_PACKET, new BigDecimal("20"), "新手红包");
        packet.minInvest = new BigDecimal("1000");
        MyInvestArea.coupons(user).add(packet);
        // the balance the page shows is the app's user info
        AccountManager.getInstance().getUserInfo2().xnProductBalance = 5000;

        PayConfirmActivity activity = Robolectric.buildActivity(PayConfirmActivity.class,
                confirmIntent(product, 2000)).setup().get();
        View root = activity.getWindow().getDecorView();
        waitForText(root, "稳盈30天");
        waitForText(root, "2,000.00");
        // the server's red packet is chosen by default and goes into the reference income
        assertTrue(activity.couponView.getSelectRedPacket() != null);
        assertEquals(packet.id, activity.couponView.getSelectRedPacket().redBagId);

        // The agreement must be checked before paying.
        activity.agreementCheckBox.setChecked(true);
        activity.payButton.performClick();
        assertTrue(waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProjectInvestResultSuccessActivity.class.getName(), next.getComponent().getClassName());

        synchronized (server.state) {
            assertEquals(1, user.holdings.size());
            // compareTo ignores scale, so 2000 equals 2000.00; BigDecimal.equals would not.
            assertEquals(0, new BigDecimal("2000").compareTo(user.holdings.get(0).amount));
            // 5000 balance − 2000 invested + 20 red packet = 3020.
            assertEquals(0, new BigDecimal("3020").compareTo(user.balance));
            // The check expects 2000 less than product 1001's starting remaining of 500000.
            assertEquals(0, new BigDecimal("498000").compareTo(product.remaining));
            assertEquals("buy", user.records.get(0).kind);
            assertTrue(packet.used);
        }
    }

    @Test
    public void currentInvestShowsTheProductAndGoesToConfirmWithTheAmount() throws Exception {
        State.User user = login(server, "13900002223", "abc12345");
        // The page checks the app's cached balance, so both copies are set to 800.
        AccountManager.getInstance().getUserInfo2().exchangeBalance = 800;
        synchronized (server.state) {
            user.balance = new BigDecimal("800");
        }
        // the intent the current product's detail page builds (CurrentInvestActivity.start)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CurrentInvestActivity.class);
        intent.putExtra("productId", "2001");
        intent.putExtra("productType", "CURRENT");
        intent.putExtra("productName", "活期宝");
        CurrentInvestActivity activity = Robolectric.buildActivity(CurrentInvestActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        waitForText(root, "10,000,000.00");
        waitForText(root, "今日买入，明日起息");

        // below the server's minimum of 1: the page stays
        activity.amountInput.getInputView().setText("0.5");
        activity.submitButton.performClick();
        // The rejection is synchronous; after one idle no screen has been started.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).peekNextStartedActivity());

        activity.amountInput.getInputView().setText("500");
        activity.submitButton.performClick();
        assertTrue(waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayConfirmActivity4.class.getName(), next.getComponent().getClassName());

        // the pay step: the confirm page shows the server's order and pays it from the balance
        PayConfirmActivity4 pay = Robolectric.buildActivity(PayConfirmActivity4.class, next).setup().get();
        assertTrue(waitFor(() -> server.requests.contains("/mobile/my/invest/confirm/info.json")));
        waitForText(pay.getWindow().getDecorView(), "活期宝");
        pay.agreementCheckBox.setChecked(true);
        // more than the balance: the dialog offers the recharge page, nothing is bought
        AccountManager.getInstance().getUserInfo2().exchangeBalance = 100;
        pay.confirmButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(find(dialog, "账户余额不足"));
        find(dialog, "去充值").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RechargeBankActivity.class.getName(),
                shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        // Choosing recharge leaves the invest request unsent.
        assertFalse(server.requests.contains("/mobile/my/project/invest.json"));

        // Restored to 800 so the same order is paid this time.
        AccountManager.getInstance().getUserInfo2().exchangeBalance = 800;
        pay.confirmButton.performClick();
        assertTrue(waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null));
        assertEquals(InvestResultActivity.class.getName(),
                shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        synchronized (server.state) {
            assertEquals(1, user.holdings.size());
            assertEquals(0, new BigDecimal("500").compareTo(user.holdings.get(0).amount));
            // 800 balance − 500 invested = 300.
            assertEquals(0, new BigDecimal("300").compareTo(user.balance));
            assertEquals("buy", user.records.get(0).kind);
        }
    }
}
