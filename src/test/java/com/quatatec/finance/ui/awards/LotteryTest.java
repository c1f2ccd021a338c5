package com.quatatec.finance.ui.awards;

import static com.quatatec.finance.testing.AppTests.has;
import static com.quatatec.finance.testing.AppTests.list;
import static com.quatatec.finance.testing.AppTests.login;
import static com.quatatec.finance.testing.AppTests.open;
import static com.quatatec.finance.testing.AppTests.waitFor;
import static com.quatatec.finance.ui.user.repayment.RepaymentAndFundRecordsTest.accountTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.MainActivity;
import com.quatatec.finance.ui.invest.detail2.InvestDetailActivity;

import financeserver.FinanceServer;
import financeserver.LotteryArea;
import financeserver.State;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * The lottery (夺宝): its project list as the account tab opens it, and the treasure index with the
 * winners' bask orders.
 */
@RunWith(RobolectricTestRunner.class)
public class LotteryTest {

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
    public void theAccountTabOpensTheLotteryProjectsAndAProjectOpensWithItsTreasure() throws Exception {
        login(server, "13700004001", "abc12345");
        MainActivity main = accountTab();
        main.findViewById(R.id.my_activity).performClick();
        Activity projects = open(main, PrizeRecordActivity.class);
        final ListView rows = list(projects.getWindow().getDecorView());
        assertTrue(waitFor(() -> rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == 2));
        assertTrue(has(rows.getAdapter().getView(1, null, rows), "稳盈30天"));
        assertTrue(has(rows.getAdapter().getView(2, null, rows), "每投1000元得1个夺宝号"));
        rows.performItemClick(rows.getAdapter().getView(2, null, rows), 2, 2);
        assertEquals("88002", shadowOf(projects).peekNextStartedActivity().getStringExtra("tzdbId"));
        open(projects, InvestDetailActivity.class);
    }

    @Test
    public void theTreasureIndexShowsTheBaskOrdersNewestFirst() throws Exception {
        login(server, "13700004002", "abc12345");
        Map<String, Object> order = new HashMap<>();
        order.put("userName", "139****0002");
        order.put("speech", "平板电脑很好用");
        order.put("date", "2026-12-01 09:00:00");
        order.put("awardsPoint", 80);
        LotteryArea.BASK_ORDERS.add(order);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        TreasureIndexActivity.start(caller);
        Activity index = open(caller, TreasureIndexActivity.class);
        final ListView rows = list(index.getWindow().getDecorView());
        assertTrue(waitFor(() -> rows.getAdapter() != null
                && rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == 2));
        int first = rows.getHeaderViewsCount();
        assertTrue(has(rows.getAdapter().getView(first, null, rows), "平板电脑很好用"));
        assertTrue(has(rows.getAdapter().getView(first + 1, null, rows), "手机已收到"));
    }

    @Test
    public void myNumbersShowOneNumberForEachUnitOfEachInvestmentInTheTreasuresProduct() throws Exception {
        State.User user = login(server, "13700004003", "abc12345");
        user.holdings.add(new State.Holding(server.state.product("1001"), new BigDecimal("350")));
        user.holdings.add(new State.Holding(server.state.product("1002"), new BigDecimal("5000")));
        user.holdings.add(new State.Holding(server.state.product("1001"), new BigDecimal("200")));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // as a treasure record's ticket button starts it
        DuobaoDetailActivity.startForTzdb(caller, "1", "智能手机一部", "5", "88001");
        Activity numbers = open(caller, DuobaoDetailActivity.class);
        final ListView rows = list(numbers.getWindow().getDecorView());
        // the header, then for each investment its date and its numbers, four to a row
        assertTrue(waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 5));
        View header = rows.getAdapter().getView(0, null, rows);
        assertTrue(has(header, "1期-智能手机一部"));
        assertTrue(has(header, "您本期参与了5人次"));
        assertTrue(has(rows.getAdapter().getView(2, null, rows), "10000003"));
        assertTrue(has(rows.getAdapter().getView(4, null, rows), "10000005"));
    }
}
