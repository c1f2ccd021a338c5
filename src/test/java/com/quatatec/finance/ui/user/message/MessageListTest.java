package com.quatatec.finance.ui.user.message;

import static com.quatatec.finance.testing.AppTests.fetch;
import static com.quatatec.finance.testing.AppTests.has;
import static com.quatatec.finance.testing.AppTests.list;
import static com.quatatec.finance.testing.AppTests.login;
import static com.quatatec.finance.testing.AppTests.open;
import static com.quatatec.finance.testing.AppTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.testing.AppTests;
import com.quatatec.finance.ui.WebActivity;
import com.quatatec.finance.ui.notice.list.MessageListLauncher;
import com.quatatec.finance.ui.user.repayment.RepaymentAndFundRecordsTest;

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

/**
 * The message center's lists: "我的消息" shows the user's account messages from the server, each
 * opening its page.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageListTest {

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
     * Builds each row afresh through the adapter and keeps only rows that have a title view, as
     * "title=content;" in adapter order. Rows of any other layout add nothing.
     */
    private static String rows(ListView list) {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView title = row == null ? null : (TextView) row.findViewById(R.id.tv_msg_title);
            if (title != null) {
                rows.append(title.getText()).append('=')
                        .append(((TextView) row.findViewById(R.id.tv_msg_content)).getText()).append(';');
            }
        }
        return rows.toString();
    }

    @Test
    public void messageCenterOpensFromTheAccountTabWithItsAd() throws Exception {
        login(server, "13600000022", "pass1234");
        MessageCenterActivity center = (MessageCenterActivity) RepaymentAndFundRecordsTest.open(
                RepaymentAndFundRecordsTest.accountTab(), R.id.account_message_linear, MessageCenterActivity.class);
        // adBean is set only once the ad's answer has arrived. The toast check shows that no error
        // was reported along the way.
        assertTrue(waitFor(() -> center.adBean != null));
        assertNull(AppTests.toast());
    }

    @Test
    public void myMessagesListTheUsersRecordsNewestFirst() throws Exception {
        State.User user = login(server, "13600000021", "pass1234");
        // The state is changed under its own lock, as every test here does before the app asks the
        // server for it.
        synchronized (server.state) {
            user.records.add(new State.Record("recharge", new BigDecimal("100"), "充值"));
            user.records.add(new State.Record("invest", new BigDecimal("50"), "投资"));
        }
        MessageCenterActivity center = Robolectric.buildActivity(MessageCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageCenterActivity.class)).setup().get();
        ((ViewGroup) center.findViewById(R.id.ll_container)).getChildAt(1).performClick();
        MessageListLauncher messages = open(center, MessageListLauncher.class);
        assertTrue(has(messages.getWindow().getDecorView(), "我的消息"));
        // This one-slot array lets the lambda hand back the list it found.
        ListView[] list = {null};
        assertTrue(waitFor(() -> (list[0] = list(
                messages.getWindow().getDecorView())) != null && list[0].getAdapter() != null
                && list[0].getAdapter().getCount() > 0));
        // The records come newest first, so the "invest" record added last leads. Amounts show two
        // decimals and 元.
        assertEquals("投资=50.00元;充值=100.00元;", rows(list[0]));
        // tapping a message opens its page at the server
        list[0].getAdapter().getView(1, null, list[0]).findViewById(R.id.rl_msg_item).performClick();
        // Row 1 is the older recharge record. Its page must be served by this server and show that
        // record's 100.00元.
        String page = shadowOf(messages).getNextStartedActivity().getStringExtra(WebActivity.EXTRA_URL);
        assertTrue(page.startsWith(server.url() + "/"));
        assertTrue(fetch(page).contains("100.00元"));
    }
}
