package com.quatatec.finance.ui.user.repayment;

import static com.quatatec.finance.testing.AppTests.find;
import static com.quatatec.finance.testing.AppTests.list;
import static com.quatatec.finance.testing.AppTests.login;
import static com.quatatec.finance.testing.AppTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.prefs.SettingPrefs;
import com.quatatec.finance.ui.MainActivity;
import com.quatatec.finance.ui.ordercash.OrderCashActivity;
import com.quatatec.finance.ui.user.account2.VipBookActivity;
import com.quatatec.finance.ui.user.fundrecord.FundsRecordActivity;
import com.quatatec.finance.ui.user.transfer.EarningsDetailActivity;

import financeserver.FinanceServer;
import financeserver.State;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The account tab's repayment calendar, fund records and earnings against the stand-in server: the screens
 * open from the tab's entries and list what the server holds for the user.
 */
@RunWith(RobolectricTestRunner.class)
public class RepaymentAndFundRecordsTest {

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
        // Runs up to 120 rounds, each advancing looper time by 100 ms and sleeping 25 ms. That is
        // 12 s of looper time and at least 3 s of real time. On timeout the error lists every
        // shown text.
        for (int i = 0; i < 120; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            TextView found = find(root, text);
            if (found != null) {
                return found;
            }
            Thread.sleep(25);
        }
        StringBuilder all = new StringBuilder();
        dump(root, all);
        throw new AssertionError("not shown: " + text + " in " + all);
    }

    /**
     * Appends the text of every shown TextView, depth first, each preceded by '|'. Hidden views
     * are skipped.
     */
    static void dump(View view, StringBuilder out) {
        if (view instanceof TextView && view.isShown()) {
            out.append('|').append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dump(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The main screen on the account tab. */
    public static MainActivity accountTab() throws Exception {
        new SettingPrefs().putInt2(RuntimeEnvironment.getApplication(), SettingPrefs.KEY_ID_GUIDE_VERSION, 13);
        // Uses the package's launch intent, so MainActivity starts as it would from the launcher.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.quatatec.finance");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        ViewGroup tabs = null;
        // Polls up to 100 times until the tab bar exists, has children and is shown. If it never
        // does, the click below fails.
        for (int i = 0; i < 100 && (tabs == null || tabs.getChildCount() == 0 || !tabs.isShown()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
            tabs = (ViewGroup) activity.findViewById(R.id.fragment_main_menu);
        }
        // Child 3 of the tab bar is the account tab.
        tabs.getChildAt(3).performClick();
        // Gives the tab's content looper time to load before callers look for its entries.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return activity;
    }

    /** Clicks the entry of the account tab and starts the activity it asks for. */
    public static Activity open(MainActivity main, int entry, Class<?> expected) {
        // The click must start exactly the expected activity. It is built from that recorded
        // intent, so its extras carry over.
        main.findViewById(entry).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        try {
            return Robolectric.buildActivity((Class<Activity>) Class.forName(expected.getName()), next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void repaymentsAndFundRecordsOpenFromTheAccountTab() throws Exception {
        State.User user = login(server, "13900000101", "abc12345");
        // A holding of 10000 in product 1001 is the principal behind the calendar's total.
        State.Holding holding = new State.Holding(server.state.product("1001"), new BigDecimal("10000"));
        user.holdings.add(holding);
        user.records.add(new State.Record("recharge", new BigDecimal("20000"), "网银充值"));
        user.records.add(new State.Record("repay", new BigDecimal("5123.45"), "稳盈30天 回款"));
        user.records.add(new State.Record("withdraw", new BigDecimal("300"), "提现到银行卡"));
        // The balance follows the records: 20000 recharge + 5123.45 repaid − 300 withdrawn =
        // 24823.45.
        user.balance = new BigDecimal("24823.45");
        MainActivity main = accountTab();

        // the repayment calendar's row shows; its records list the money paid back
        assertTrue(waitFor(() -> main.findViewById(R.id.my_collection_calender).isShown()));
        Activity repayment = open(main, R.id.my_collection_calender, RepaymentActivity.class);
        View root = repayment.getWindow().getDecorView();
        // the amount in the row's amount slot, the remark in its type slot
        assertEquals(R.id.tv_amount, waitForText(root, "5,123.45").getId());
        assertEquals(R.id.tv_type, find(root, "稳盈30天 回款").getId());
        // the calendar: the total still due, principal with the term's interest
        repayment.findViewById(R.id.titlebar_tv_right).performClick();
        waitForText(root, "10,");
        // The calendar's figures must have been asked of the server, not computed on the device.
        assertTrue(server.requests.contains("/mobile/my/repayment/calendar.json"));

        // fund records: recharge and withdraw of the user, newest first
        Activity records = open(main, R.id.tv_server, FundsRecordActivity.class);
        root = records.getWindow().getDecorView();
        waitForText(root, "提现");
        waitForText(root, "稳盈30天 回款");
    }

    @Test
    public void eachGridCellOfTheAccountTabOpensItsScreen() throws Exception {
        State.User user = login(server, "13900000103", "abc12345");
        // The user holds the first fixed product, so the tab has holdings to show.
        user.holdings.add(new State.Holding(server.state.products("fixed").get(0), new BigDecimal("1000")));
        MainActivity main = accountTab();
        assertTrue(waitFor(() -> main.findViewById(R.id.my_vip).isShown() && main.findViewById(R.id.my_realization).isShown()));
        assertEquals("资金记录", ((TextView) main.findViewById(R.id.tv_server)).getText().toString());
        int[] cells = {R.id.my_collection_calender, R.id.my_vip, R.id.my_realization, R.id.tv_server};
        Class<?>[] screens = {RepaymentActivity.class, VipBookActivity.class, OrderCashActivity.class, FundsRecordActivity.class};
        // Each cell must start the screen at the same index in screens.
        for (int i = 0; i < cells.length; i++) {
            main.findViewById(cells[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void repaymentRecordsOfAUserWithNoneShowEmpty() throws Exception {
        login(server, "13900000102", "abc12345");
        MainActivity main = accountTab();
        assertTrue(waitFor(() -> main.findViewById(R.id.my_collection_calender).isShown()));
        FragmentActivity repayment = (FragmentActivity) open(main, R.id.my_collection_calender, RepaymentActivity.class);
        // The first fragment of the repayment screen holds the list.
        View page = repayment.getSupportFragmentManager().getFragments().get(0).getView();

        // the server's empty list hides the list; the event's subscriber that shows the empty page
        // ran through (EventBus logs what a subscriber throws)
        assertTrue(waitFor(() -> !page.findViewById(R.id.listview).isShown()));
        // Any EventBus log at ERROR or above fails the test, with the logged message.
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("EventBus")) {
            assertTrue(log.msg, log.type < Log.ERROR);
        }
    }

    @Test
    public void yesterdaysEarningsOpenTheUsersEarningsByDay() throws Exception {
        State.User user = login(server, "13900000104", "abc12345");
        State.Holding holding = new State.Holding(server.state.product("2001"), new BigDecimal("36500"));
        // Moves the start back three days (3 × 86,400,000 ms = 259,200,000 ms), so three daily
        // rows are expected.
        holding.time -= 3 * 24L * 60 * 60 * 1000;
        user.holdings.add(holding);
        MainActivity main = accountTab();
        assertTrue(waitFor(() -> main.findViewById(R.id.account_accumulate_earnings).isShown()));
        Activity earnings = open(main, R.id.account_accumulate_earnings, EarningsDetailActivity.class);

        // a row for each day held, laid out under the header: 36500 at 3.1% earns 3.10 a day
        // the list is shown once the answer is in
        View decor = earnings.getWindow().getDecorView();
        // Counts only data rows, without headers and footers. It also waits until those rows are
        // laid out as children, since getChildAt reads laid-out views only.
        assertTrue(waitFor(() -> list(decor) != null
                && list(decor).getCount() - list(decor).getHeaderViewsCount() - list(decor).getFooterViewsCount() == 3
                && list(decor).getChildCount() >= list(decor).getHeaderViewsCount() + 3));
        ListView list = list(decor);
        // The first data row sits right after the headers. 36500 × 3.1% / 365 = 3.10 a day.
        assertNotNull(find(list.getChildAt(list.getHeaderViewsCount()), "3.10"));
    }
}
