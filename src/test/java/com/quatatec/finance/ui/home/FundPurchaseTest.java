package com.quatatec.finance.ui.home;

import static com.quatatec.finance.testing.AppTests.find;
import static com.quatatec.finance.testing.AppTests.login;
import static com.quatatec.finance.testing.AppTests.open;
import static com.quatatec.finance.testing.AppTests.toast;
import static com.quatatec.finance.testing.AppTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.fund.mydetail.FundMyDetailActivity;

import financeserver.BankArea;
import financeserver.FinanceServer;
import financeserver.FundArea;
import financeserver.PayArea;
import financeserver.State;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.List;

/**
 * Buying more of a held fund from my fund detail's add button, against the stand-in server: paid
 * through the fund card with the trade password, it ends on the success page, the order kept by
 * the server.
 */
@RunWith(RobolectricTestRunner.class)
public class FundPurchaseTest {

    private static FinanceServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = FinanceServer.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.close();
    }

    /** A logged-in user with a trade password, a fund card and 10000 of the fund; my fund detail open. */
    static FundMyDetailActivity detail(FinanceServer server, String mobile, State.User[] user) throws Exception {
        user[0] = login(server, mobile, "abc12345");
        synchronized (server.state) {
            user[0].transPassword = "246810";
            user[0].holdings.add(new State.Holding(server.state.product("4001"), new BigDecimal("10000")));
        }
        BankArea.bindFundCard(user[0], new PayArea.BankCard("ICBC", "工商银行", "6222000011112222", mobile));
        // as the fund home's row starts it (FundMyDetailActivity.start)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FundMyDetailActivity.class)
                .putExtra(FundMyDetailActivity.EXTRA_FUND_CODE, "4001");
        FundMyDetailActivity detail = Robolectric.buildActivity(FundMyDetailActivity.class, intent).setup().get();
        assertTrue(waitFor(() -> find(detail.getWindow().getDecorView(), "10,000.00") != null));
        return detail;
    }

    @Test
    public void anOpenDetailShowsTheFundOfItsNewIntent() throws Exception {
        State.User[] user = new State.User[1];
        FundMyDetailActivity detail = detail(server, "13700003333", user);
        State.Product other = new State.Product();
        other.id = "4002";
        other.kind = "fund";
        other.name = "债券基金B";
        other.total = other.remaining = other.minAmount = new BigDecimal("10");
        synchronized (server.state) {
            server.state.products.add(other);
            user[0].holdings.add(new State.Holding(other, new BigDecimal("3000")));
            FundArea.orders(user[0]).add(new FundArea.Order(other, FundArea.PURCHASE, FundArea.PURCHASE_DONE, new BigDecimal("1234")));
        }
        // as FundMyDetailActivity.start reaches the open screen (CLEAR_TOP)
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(detail, new Intent(RuntimeEnvironment.getApplication(), FundMyDetailActivity.class)
                .putExtra(FundMyDetailActivity.EXTRA_FUND_CODE, "4002"));
        View root = detail.getWindow().getDecorView();
        assertTrue(waitFor(() -> find(root, "3,000.00") != null && find(root, "1,234.00") != null));
    }

    @Test
    public void theAddButtonBuysMoreOfTheFund() throws Exception {
        State.User[] user = new State.User[1];
        FundMyDetailActivity detail = detail(server, "13700003331", user);
        detail.findViewById(R.id.fund_my_detail_add).performClick();

        FundPurchaseActivity buy = open(detail, FundPurchaseActivity.class);
        View root = buy.getWindow().getDecorView();
        assertTrue(waitFor(() -> find(root, "工商银行") != null));
        // the server's minimum is 10
        buy.amountInput.setText("5");
        buy.findViewById(R.id.btn_purchase).performClick();
        assertEquals(buy.getString(R.string.fund_home_purchase_fund_iuput_amt_tip2, "10.00"), toast());
        buy.amountInput.setText("2000");
        buy.findViewById(R.id.btn_purchase).performClick();
        // the password keyboard's answer
        new VerifyCallback(buy).onPasswordComplete("246810");

        open(buy, FundSuccessActivity.class);
        List<FundArea.Order> orders = FundArea.orders(user[0]);
        assertEquals(1, orders.size());
        assertEquals(FundArea.PURCHASE_CONFIRMING, orders.get(0).status);
        assertEquals(0, new BigDecimal("2000").compareTo(orders.get(0).amount));
    }
}
