package com.quatatec.finance.ui.awards;

import static com.quatatec.finance.testing.AppTests.has;
import static com.quatatec.finance.testing.AppTests.list;
import static com.quatatec.finance.testing.AppTests.login;
import static com.quatatec.finance.testing.AppTests.open;
import static com.quatatec.finance.testing.AppTests.waitFor;
import static com.quatatec.finance.testing.AppTests.find;
import static com.quatatec.finance.ui.user.repayment.RepaymentAndFundRecordsTest.accountTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.ui.MainActivity;
import com.quatatec.finance.ui.WebActivity;
import com.quatatec.finance.ui.address.AddressTest;
import com.quatatec.finance.ui.duobao.RaidersDetailFragment;
import com.quatatec.finance.ui.invest.detail2.InvestDetailActivity;
import com.quatatec.finance.ui.user.login.LoginActivity;

import financeserver.AwardsArea;
import financeserver.FinanceServer;
import financeserver.LotteryArea;
import financeserver.ShopArea;
import financeserver.State;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/**
 * The lottery (夺宝): its project list, the treasure index with the winners' bask orders, my numbers,
 * a round's detail page with who joined, the passed rounds and their winners, a won prize's
 * logistics and the home tab's win popup; then the rules of a round's countdown and draw.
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
    public void theLotteryProjectsListTheTreasureProductsAndAProjectOpensWithItsTreasure() throws Exception {
        login(server, "13700004001", "abc12345");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // as the raiders detail's 立即参与 button starts it (the account tab opens AwardsActivity)
        PrizeRecordActivity.start(caller);
        Activity projects = open(caller, PrizeRecordActivity.class);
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
        // the header, then for each investment its date and its numbers, four to a row, once the
        // page's first load is back
        ListView[] shown = {null};
        assertTrue(waitFor(() -> (shown[0] = list(numbers.getWindow().getDecorView())) != null
                && shown[0].getAdapter() != null && shown[0].getAdapter().getCount() == 5));
        final ListView rows = shown[0];
        View header = rows.getAdapter().getView(0, null, rows);
        assertTrue(has(header, "1期-智能手机一部"));
        assertTrue(has(header, "您本期参与了5人次"));
        assertTrue(has(rows.getAdapter().getView(2, null, rows), "10000003"));
        assertTrue(has(rows.getAdapter().getView(4, null, rows), "10000005"));
    }

    /**
     * A treasure of the test's own, removed by the test. Tests that assert numbers or winners each
     * take a product of their own (7001, 3001, 4001, 5001), as every investment in the product joins.
     */
    private static Map<String, String> treasure(String tzdbId, String productId, String totalNums, String terms, String awardName) {
        Map<String, String> t = new HashMap<>();
        t.put("tzdbId", tzdbId);
        t.put("productId", productId);
        t.put("unit", "100");
        t.put("totalNums", totalNums);
        t.put("terms", terms);
        t.put("awardName", awardName);
        LotteryArea.TREASURES.add(t);
        return t;
    }

    private static State.User investor(String mobile, String productId, String amount, long time) {
        State.User user = server.state.addUser(mobile, "x");
        State.Holding h = new State.Holding(server.state.product(productId), new BigDecimal(amount));
        h.time = time;
        user.holdings.add(h);
        return user;
    }

    /** The round's detail page as a prize record's header opens it. */
    private static Activity detail(String tzdbId) throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        DuobaoDetailNavigator.navigateToDetail(caller, tzdbId);
        return open(caller, DuobaoDetailNavigator.class);
    }

    /** The page's list once it is shown with rows. */
    private static ListView rows(Activity page) throws Exception {
        assertTrue(waitFor(() -> {
            ListView rows = list(page.getWindow().getDecorView());
            return rows != null && rows.getAdapter() != null
                    && rows.getAdapter().getCount() > rows.getHeaderViewsCount() + rows.getFooterViewsCount();
        }));
        return list(page.getWindow().getDecorView());
    }

    @Test
    public void theRaidersDetailShowsTheRoundItsJoinersAndOpensTheProjectsAndMyNumbers() throws Exception {
        login(server, "13700004011", "abc12345");
        long now = System.currentTimeMillis();
        investor("13700004012", "3001", "500", now - 60000);
        server.state.users.get("13700004011").holdings.add(new State.Holding(server.state.product("3001"), new BigDecimal("300")));
        Map<String, String> t = treasure("88103", "3001", "20", "4", "运动手环");
        try {
            Activity page = detail("88103");
            ListView rows = rows(page);
            View root = rows.getAdapter().getView(0, null, rows);
            assertTrue(has(root, "4期-运动手环"));
            assertTrue(has(root, "进行中"));
            assertTrue(has(root, "总需20人次"));
            assertTrue(has(root, "剩余12人次"));
            assertTrue(has(root, "您本期参与了3人次"));
            // the joiners, newest investment first
            assertEquals(2, rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
            assertTrue(has(rows.getAdapter().getView(1, null, rows), "137****4011"));
            assertTrue(has(rows.getAdapter().getView(2, null, rows), "137****4012"));
            assertTrue(has(root, "立即参与"));
            root.findViewById(R.id.btn_raiders).performClick();
            open(page, PrizeRecordActivity.class);
            assertTrue(has(root, "查看我的夺宝号"));
            root.findViewById(R.id.tv_raiders_number).performClick();
            Activity numbers = open(page, DuobaoDetailActivity.class);
            ListView[] shown = {null};
            assertTrue(waitFor(() -> (shown[0] = list(numbers.getWindow().getDecorView())) != null
                    && shown[0].getAdapter() != null && shown[0].getAdapter().getCount() == 3));
            final ListView numberRows = shown[0];
            assertTrue(has(numberRows.getAdapter().getView(2, null, numberRows), "10000003"));
            root.findViewById(R.id.rl_raiders_share).performClick();
            assertTrue(started(page, TreasureIndexActivity.class) != null);
            // the title bar's 关于夺宝 opens the page the app's tip config names
            TextView about = (TextView) page.findViewById(R.id.titlebar_tv_right);
            assertEquals("关于夺宝", about.getText().toString());
            about.performClick();
            final Intent[] web = {null};
            assertTrue(waitFor(() -> web[0] != null || (web[0] = started(page, WebActivity.class)) != null));
            assertEquals(server.url() + "/html/tzdb-info.html", web[0].getStringExtra(WebActivity.EXTRA_URL));
        } finally {
            LotteryArea.TREASURES.remove(t);
        }
    }

    @Test
    public void thePassedRoundsListTheDrawnAndDrawingRoundsAndOpenTheTappedOne() throws Exception {
        login(server, "13700004021", "abc12345");
        long now = System.currentTimeMillis();
        investor("13700004022", "7001", "1000", now);
        investor("13700004023", "2001", "500", now);
        Map<String, String> drawn = treasure("88101", "7001", "10", "2", "蓝牙耳机");
        Map<String, String> drawing = treasure("88102", "2001", "5", "3", "电动牙刷");
        // all of 88101's numbers went out 200 s ago, so it is drawn; 88102's go out now
        long fullAt = now - 200000;
        LotteryArea.FULL_AT.put("88101", fullAt);
        try {
            Activity page = detail("88101");
            ListView first = rows(page);
            first.getAdapter().getView(0, null, null).findViewById(R.id.rl_history_record).performClick();
            Activity passed = open(page, RaidersHistoryPage.class);
            ListView rows = rows(passed);
            assertEquals(2, rows.getAdapter().getCount() - rows.getHeaderViewsCount());
            View drawingRow = rows.getAdapter().getView(1, null, rows);
            assertTrue(has(drawingRow, "3期"));
            assertTrue(has(drawingRow, "倒计时0"));
            assertFalse(has(drawingRow, "获奖者"));
            View drawnRow = rows.getAdapter().getView(2, null, rows);
            assertTrue(has(drawnRow, "获奖者：137****4022"));
            assertTrue(has(drawnRow, "幸运号码：" + (10000001 + fullAt % 10)));
            assertTrue(has(drawnRow, "本期参与：10人次"));
            rows.performItemClick(drawingRow, 1, 1);
            Intent next = shadowOf(passed).peekNextStartedActivity();
            assertEquals("88102", next.getStringExtra(RaidersDetailFragment.ARG_ID));
            ListView second = rows(open(passed, DuobaoDetailNavigator.class));
            // each page shows its own round and joiners only, though both stay open
            assertTrue(has(second.getAdapter().getView(0, null, null), "3期-电动牙刷"));
            View firstHeader = first.getAdapter().getView(0, null, null);
            assertTrue(has(firstHeader, "2期-蓝牙耳机"));
            assertEquals(1, first.getAdapter().getCount() - first.getHeaderViewsCount() - first.getFooterViewsCount());
            assertTrue(has(first.getAdapter().getView(1, null, first), "137****4022"));
        } finally {
            LotteryArea.TREASURES.remove(drawn);
            LotteryArea.TREASURES.remove(drawing);
        }
    }

    @Test
    public void aDrawnRoundsWinnerButtonShowsTheWinnersNumbers() throws Exception {
        login(server, "13700004031", "abc12345");
        investor("13700004032", "4001", "300", System.currentTimeMillis());
        Map<String, String> t = treasure("88104", "4001", "3", "5", "电饭煲");
        LotteryArea.FULL_AT.put("88104", System.currentTimeMillis() - 300000);
        try {
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            RaidersHistoryPage.start(caller);
            Activity passed = open(caller, RaidersHistoryPage.class);
            ListView rows = rows(passed);
            View row = rows.getAdapter().getView(1, null, rows);
            row.findViewById(R.id.btn_see_duobao_num).performClick();
            Activity numbers = open(passed, DuobaoDetailActivity.class);
            View root = numbers.getWindow().getDecorView();
            assertTrue(waitFor(() -> has(root, "137****4032本期参与了3人次")));
            assertTrue(has(root, "10000003"));
        } finally {
            LotteryArea.TREASURES.remove(t);
        }
    }

    @Test
    public void aWonPrizesLogisticsButtonShowsWhereItGoesAndTheShipment() throws Exception {
        State.User user = login(server, "13700004041", "abc12345");
        user.holdings.add(new State.Holding(server.state.product("2001"), new BigDecimal("100")));
        Map<String, String> t = treasure("88108", "2001", "100", "9", "行李箱");
        AwardsArea.draw(user, "88108");
        ShopArea.prizeAddresses(user).put("88108",
                AddressTest.address(user, "钱七", 1));
        try {
            AwardsActivity awards = AwardsTest.awards("中奖记录");
            ListView rows = AwardsTest.rows(awards, PrizeRecordFragment.class);
            rows.getAdapter().getView(0, null, rows).findViewById(R.id.item_express_info).performClick();
            Activity received = open(awards, LogisticsInfoDialog.class);
            View root = received.getWindow().getDecorView();
            assertTrue(has(root, "收货地址：钱七"));
            assertTrue(has(root, "浙江省杭州市西湖区文三路1号"));
            assertFalse(has(root, "物流单号"));
            assertTrue(has(root, "我知道了"));
            root.findViewById(R.id.btn_know).performClick();
            assertTrue(received.isFinishing());
        } finally {
            LotteryArea.TREASURES.remove(t);
        }
        // a shipped prize (state 2), as its express button starts the dialog, shows the shipment
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        LogisticsInfoDialog.start(caller, "北京市朝阳区一号", "顺丰速运", "SF1001", 2);
        View shipped = open(caller, LogisticsInfoDialog.class).getWindow().getDecorView();
        assertTrue(has(shipped, "物流公司：顺丰速运"));
        assertTrue(find(shipped, "物流单号：SF1001") != null);
    }

    @Test
    public void aFullRoundCountsDownToItsDrawAndOnlyThenShowsTheWinner() throws Exception {
        login(server, "13700004051", "abc12345");
        investor("13700004052", "5001", "200", System.currentTimeMillis());
        Map<String, String> t = treasure("88105", "5001", "2", "6", "保温杯");
        // all numbers out 150 s ago: the draw is 30 s away
        LotteryArea.FULL_AT.put("88105", System.currentTimeMillis() - 150000);
        try {
            final View header = rows(detail("88105")).getAdapter().getView(0, null, null);
            assertTrue(has(header, "揭晓中"));
            assertTrue(has(header, "揭晓倒计时："));
            assertFalse(header.findViewById(R.id.btn_raiders).isEnabled());
            assertFalse(has(header, "137****4052"));
            // the server's clock reaches the draw, the page counts its 30 s down and asks again
            long fullAt = System.currentTimeMillis() - 181000;
            LotteryArea.FULL_AT.put("88105", fullAt);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
            assertTrue(waitFor(() -> has(header, "137****4052")));
            assertTrue(has(header, String.valueOf(10000001 + fullAt % 2)));
            assertTrue(has(header, "本期参与：2人次"));
            assertFalse(has(header, "揭晓中"));
        } finally {
            LotteryArea.TREASURES.remove(t);
        }
    }

    @Test
    public void theDetailAsksALoggedOutUserToLogInAndShowsTheRefusalOfAnUnknownRound() throws Exception {
        AccountManager.getInstance().clearAll();
        investor("13700004062", "2001", "100", System.currentTimeMillis());
        Map<String, String> t = treasure("88106", "2001", "50", "7", "电风扇");
        try {
            Activity page = detail("88106");
            final View header = rows(page).getAdapter().getView(0, null, null);
            assertTrue(has(header, "登录后查看我的夺宝号"));
            assertFalse(has(header, "您本期参与了"));
            header.findViewById(R.id.tv_login).performClick();
            open(page, LoginActivity.class);
            // logged in, the page asks again: this user has not joined
            login(server, "13700004061", "abc12345");
            assertTrue(waitFor(() -> has(header, "您还没有参与本期夺宝")));
        } finally {
            LotteryArea.TREASURES.remove(t);
        }
        final Activity unknown = detail("99999");
        assertTrue(waitFor(() -> has(unknown.getWindow().getDecorView(), "夺宝活动不存在")));
    }

    /** The next screen main started of the type, skipping the others; or null. */
    private static Intent started(Activity main, Class<?> type) {
        for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
            if (type.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    @Test
    public void theHomeTabTellsAWinnerOnceAndTheWinImageOpensItsPage() throws Exception {
        State.User user = login(server, "13700004071", "abc12345");
        user.holdings.add(new State.Holding(server.state.product("2001"), new BigDecimal("300")));
        Map<String, String> t = treasure("88107", "2001", "100", "8", "空气净化器");
        AwardsArea.draw(user, "88107");
        try {
            final MainActivity main = accountTab();
            final Intent[] win = {null};
            assertTrue(waitFor(() -> win[0] != null || (win[0] = started(main, RaidersWinDialogActivity.class)) != null));
            ActivityController<RaidersWinDialogActivity> shown =
                    Robolectric.buildActivity(RaidersWinDialogActivity.class, win[0]).setup();
            Activity dialog = shown.get();
            dialog.findViewById(R.id.img_image).performClick();
            assertEquals(server.url() + "/html/tzdb-win.html?tzdbId=88107",
                    shadowOf(dialog).getNextStartedActivity().getStringExtra(WebActivity.EXTRA_URL));
            assertTrue(dialog.isFinishing());
            shown.pause().stop().destroy();
            // the win is told once: the next home load has no popup
            final MainActivity again = accountTab();
            // back on the home tab, whose list lays out its cards only while shown
            ((android.view.ViewGroup) again.findViewById(R.id.fragment_main_menu)).getChildAt(0).performClick();
            assertTrue(waitFor(() -> has(again.getWindow().getDecorView(), "稳盈30天")));
            assertTrue(started(again, RaidersWinDialogActivity.class) == null);
        } finally {
            LotteryArea.TREASURES.remove(t);
        }
    }
}
