package com.quatatec.finance.ui.invest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.DepositProductDetailBean;
import com.quatatec.finance.core.api.model.OnekeyConfirmData;
import com.quatatec.finance.core.api.model.ProjectInvestResponse;
import com.quatatec.finance.ui.invest.onekey.DurationPayConfirmActivity;
import com.quatatec.finance.ui.invest.onekey.OnekeyInvestResultActivity;
import com.quatatec.finance.testing.AppTests;
import com.quatatec.finance.ui.user.invest.UserInvestRecordActivity;

import financeserver.FinanceServer;
import financeserver.State;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.ArrayList;

/** The invest result screen as the pay screens open it, and its way on to the user's investments by status. */
@RunWith(RobolectricTestRunner.class)
public class InvestResultTest {

    /**
     * Shared by every test of the class; each test logs in with its own mobile number, so users
     * added to the server's state never collide.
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

    @Test
    public void resultShowsTheBoughtAmountAndOpensTheInvestRecords() throws Exception {
        // The holding is put straight into the server's state, not bought, so the records screen
        // has something to list.
        InvestTabTest.login(server, "13800006666");
        server.state.users.get("13800006666").holdings.add(new State.Holding(server.state.product("1002"), new BigDecimal("5000")));
        ProjectInvestResponse response = new ProjectInvestResponse();
        response.investId = 7;
        response.amount = 5000;
        response.type = "COMMON";
        // This only builds the intent the navigator would start; the result screen is created from
        // it below.
        Intent intent = ProductHomeTest.started(a -> InvestNavigator.start(a, "1002", "COMMON", "定期", true, response, 101));
        assertEquals(ProjectInvestResultSuccessActivity.class.getName(), intent.getComponent().getClassName());

        Activity result = Robolectric.buildActivity(ProjectInvestResultSuccessActivity.class, intent).setup().get();
        String message = ((TextView) result.findViewById(R.id.tv_message)).getText().toString();
        // The amount 5000 is shown grouped with two decimals, as "5,000.00", along with the
        // product's type name.
        assertTrue(message, message.contains("5,000.00") && message.contains("定期"));

        result.findViewById(R.id.dual_my_investing).performClick();
        // With a check that is already true, this only idles the main looper once, so the work the
        // click posted runs.
        InvestTabTest.waitFor(() -> true);
        Intent next = shadowOf(result).getNextStartedActivity();
        assertEquals(UserInvestRecordActivity.class.getName(), next.getComponent().getClassName());
        // The screen sets this result code and finishes as it opens the records.
        assertEquals(1001, shadowOf(result).getResultCode());
        assertTrue(result.isFinishing());

        // the investing tab lists the holding of the product still on sale
        Activity records = Robolectric.buildActivity(UserInvestRecordActivity.class, next).setup().get();
        assertTrue(AppTests.waitFor(() -> AppTests.find(records.getWindow().getDecorView(), "稳盈180天") != null));
        // The records list shows the amount without grouping, unlike the result screen's
        // "5,000.00".
        assertTrue(AppTests.has(records.getWindow().getDecorView(), "5000.00"));
    }

    @Test
    public void onekeyInvestSpreadsTheAmountOverTheTermsProductsAndOpensItsResult() throws Exception {
        // With a balance of 10000, the 3000 buy below should leave 7000.
        InvestTabTest.login(server, "13800007777", new BigDecimal("10000"));
        DepositProductDetailBean.TermAndRateList terms = new DepositProductDetailBean.TermAndRateList();
        terms.minTerm = 1;
        terms.maxTerm = 6;
        terms.unit = 0; // months, as the app reads the unit (TextSpanUtils.formatTermUnit)
        Intent intent = ProductHomeTest.started(a -> DurationPayConfirmActivity.start(a, terms, new ArrayList<Integer>(), 3000, 101));
        Activity confirm = Robolectric.buildActivity(DurationPayConfirmActivity.class, intent).setup().get();
        // Clicking before the button is shown would act before the server's duration answer had
        // arrived.
        InvestTabTest.waitFor(() -> server.requests.contains("/mobile/onekey/invest/duration.json")
                && confirm.findViewById(R.id.btn_payconfirm).isShown());
        assertEquals("1-6个月", ((TextView) confirm.findViewById(R.id.tv_duration)).getText().toString());

        confirm.findViewById(R.id.btn_payconfirm).performClick();
        InvestTabTest.waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        Intent next = shadowOf(confirm).getNextStartedActivity();
        assertEquals(OnekeyInvestResultActivity.class.getName(), next.getComponent().getClassName());
        // the 30-day and 180-day products are in one to six months; the first takes it all
        assertEquals(0, new BigDecimal("7000").compareTo(server.state.users.get("13800007777").balance));
        assertEquals(0, new BigDecimal("497000").compareTo(server.state.product("1001").remaining));

        Activity result = Robolectric.buildActivity(OnekeyInvestResultActivity.class, next).setup().get();
        InvestTabTest.waitFor(() -> result.findViewById(R.id.tv_success_amount) != null);
        String success = ((TextView) result.findViewById(R.id.tv_success_amount)).getText().toString();
        assertTrue(success, success.contains("3,000.00"));
    }

    @Test
    public void onekeyOffersARechargeForMoreThanTheBalance() throws Exception {
        InvestTabTest.login(server, "13800008888", new BigDecimal("1000"));
        DepositProductDetailBean.TermAndRateList terms = new DepositProductDetailBean.TermAndRateList();
        terms.minTerm = 1;
        terms.maxTerm = 6;
        terms.unit = 0;
        Intent intent = ProductHomeTest.started(a -> DurationPayConfirmActivity.start(a, terms, new ArrayList<Integer>(), 3000, 101));
        Activity confirm = Robolectric.buildActivity(DurationPayConfirmActivity.class, intent).setup().get();
        InvestTabTest.waitFor(() -> server.requests.contains("/mobile/onekey/invest/duration.json"));

        // more than the balance: the app offers a recharge and sends nothing
        int sent = server.requests.size();
        confirm.findViewById(R.id.btn_payconfirm).performClick();
        InvestTabTest.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        assertTrue(!server.requests.subList(sent, server.requests.size()).contains("/mobile/onekey/invest/confirm.json"));
        assertEquals(null, shadowOf(confirm).getNextStartedActivity());
        // 3000 is more than the balance of 1000, which must stay untouched.
        assertEquals(0, new BigDecimal("1000").compareTo(server.state.users.get("13800008888").balance));
    }
}
