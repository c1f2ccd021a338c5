package com.quatatec.finance.ui.user.invest;

import static com.quatatec.finance.ui.user.repayment.RepaymentAndFundRecordsTest.accountTab;
import static com.quatatec.finance.ui.user.repayment.RepaymentAndFundRecordsTest.find;
import static com.quatatec.finance.ui.user.repayment.RepaymentAndFundRecordsTest.login;
import static com.quatatec.finance.ui.user.repayment.RepaymentAndFundRecordsTest.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.UserLoanInvestClassifyBean;
import com.quatatec.finance.ui.MainActivity;
import com.quatatec.finance.ui.user.transfer.InvestRecordActivity;

import financeserver.FinanceServer;
import financeserver.State;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.time.Duration;

/**
 * My investments against the stand-in server: the account tab's net loan entry lists the user's
 * holdings by group, and the current group opens the holdings of current products.
 */
@RunWith(RobolectricTestRunner.class)
public class MyInvestmentsTest {

    private static FinanceServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = FinanceServer.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.close();
    }

    private static ListView listView(View view) {
        if (view instanceof ListView && view.isShown()) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = listView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Intent nextStarted(Activity activity) throws Exception {
        Intent next = null;
        for (int i = 0; i < 50 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(next);
        return next;
    }

    @Test
    public void myInvestmentsOpenFromTheAccountTabByGroup() throws Exception {
        State.User user = login(server, "13900000401");
        user.holdings.add(new State.Holding(server.state.product("2001"), new BigDecimal("5000")));
        user.holdings.add(new State.Holding(server.state.product("1001"), new BigDecimal("10000")));
        MainActivity main = accountTab();

        // the net loan cell of the account grid
        View cell = waitForText(main.findViewById(R.id.account_gradview), "网贷");
        ((View) cell.getParent()).findViewById(R.id.account_page_itemview).performClick();
        Intent next = nextStarted(main);
        assertEquals(InvestRecordActivity.class.getName(), next.getComponent().getClassName());
        Activity groups = Robolectric.buildActivity(InvestRecordActivity.class, next).setup().get();
        View root = groups.getWindow().getDecorView();
        // the principal held in all groups
        waitForText(root, "15,000.00");

        ListView list = listView(root);
        int current = -1;
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof UserLoanInvestClassifyBean.UserLoanInvestClassifyItem
                    && "AXN".equals(((UserLoanInvestClassifyBean.UserLoanInvestClassifyItem) item).type)) {
                current = i;
            }
        }
        list.performItemClick(null, current, 0);
        next = nextStarted(groups);
        assertEquals(UserEarnwayListActivity.class.getName(), next.getComponent().getClassName());
        Activity holdings = Robolectric.buildActivity(UserEarnwayListActivity.class, next).setup().get();
        root = holdings.getWindow().getDecorView();
        waitForText(root, "活期宝");
        waitForText(root, "5000.00");
    }
}
