package com.quatatec.finance.ui.invest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.testing.AppTests;
import com.quatatec.finance.core.user.AccountManager;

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
import java.util.function.BooleanSupplier;

/** The invest tab against the stand-in server: the user's fixed investments, and a row opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class InvestTabTest {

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
     * Polls up to 800 times, 25 ms apart (about 20 s), idling the main looper each round so posted
     * callbacks and answers get handled. It returns quietly on timeout, so callers assert the
     * state themselves. The last idle runs even when done is true at once, which is what
     * waitFor(() -> true) relies on.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 800 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Same as below, with a zero balance.
     */
    static void login(FinanceServer server, String mobile) throws InterruptedException {
        login(server, mobile, BigDecimal.ZERO);
    }

    /** Registers the user on the server with a balance, and logs in through the app. */
    static void login(FinanceServer server, String mobile, BigDecimal balance) throws InterruptedException {
        // The server keeps the password Base64-encoded, while the app is given it in plain text.
        server.state.addUser(mobile, java.util.Base64.getEncoder().encodeToString("pass1234".getBytes())).balance = balance;
        AppTests.login(mobile, "pass1234");
        // the user info of this user (not of one logged in before)
        waitFor(() -> AccountManager.getInstance().getUserInfo2() != null
                && mobile.equals(AccountManager.getInstance().getUserInfo2().mobilePlaintext));
    }

    @Test
    public void biddingTabListsTheUsersInvestmentAndARowOpensItsDetail() throws Exception {
        login(server, "13800002222");
        State.Product product = server.state.product("1002");
        server.state.users.get("13800002222").holdings.add(new State.Holding(product, new BigDecimal("5000")));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvestTabActivity.class);
        intent.putExtra(InvestTabActivity.TAB_PAGE_KEY, InvestTabActivity.TAB_ID_1);
        InvestTabActivity activity = Robolectric.buildActivity(InvestTabActivity.class, intent).setup().get();
        // A one-slot array, since the lambda can't assign a local variable.
        final TextView[] name = {null};
        waitFor(() -> (name[0] = (TextView) activity.findViewById(R.id.fix_invest_item_product_name)) != null
                && name[0].isShown());
        assertNotNull(name[0]);
        assertEquals("稳盈180天", name[0].getText().toString());
        assertTrue(server.requests.contains("/mobile/400/my/investment.json"));

        View row = (View) name[0].getParent();
        // Climbs to the ListView's direct child, the row the list takes clicks on; the name view
        // has to sit inside a ListView.
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // the row's detailUrl is the app's own link, opened as a VIEW intent that routes to the detail page
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("INVESTMENT_DETAIL", next.getData().getLastPathSegment());
        assertEquals("1002", next.getData().getQueryParameter("productId"));
    }
}
