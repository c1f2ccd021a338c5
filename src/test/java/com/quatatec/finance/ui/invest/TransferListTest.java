package com.quatatec.finance.ui.invest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.Project;
import com.quatatec.finance.ui.invest.general.GeneralProjectDetailActivity;

import financeserver.FinanceServer;
import financeserver.State;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

/** The transfer product list against the stand-in server: its sort tabs, and a row opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class TransferListTest {

    /**
     * The server is started once for the whole class, so a product added by one test stays in its
     * state for every later test here.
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

    /** The names of the list's products, in order (the adapter's rows; the header row has none). */
    static String rows(ListView list) {
        // Only Project items are named. Any other adapter item, such as the header row, is
        // skipped. Each name ends with ';'.
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof Project) {
                names.append(((Project) item).typeName).append(';');
            }
        }
        return names.toString();
    }

    @Test
    public void transferListSortsByRateAndARowOpensItsDetail() throws Exception {
        // Rate 7.5 puts this product first on the rate tab but second in the default order.
        // Remaining equals total, so all 5000 are open to buy.
        State.Product p = new State.Product();
        p.id = "3002";
        p.kind = "transfer";
        p.name = "稳盈30天转让";
        p.rate = 7.5;
        p.termDays = 20;
        p.total = new BigDecimal("5000");
        p.remaining = p.total;
        p.minAmount = new BigDecimal("5000");
        server.state.products.add(p);

        Intent intent = ProductHomeTest.started(a -> ProductTransferActivity.start(a, "TRANSFER", "转让专区"));
        Activity activity = Robolectric.buildActivity(ProductTransferActivity.class, intent).setup().get();
        // The one-slot array lets the lambda hand the list it found to the code after the wait.
        final ListView[] found = {null};
        // Two names give "a;b;", and split drops the trailing empty string, so the length is 2.
        InvestTabTest.waitFor(() -> (found[0] = findList(activity.getWindow().getDecorView())) != null
                && rows(found[0]).split(";").length == 2);
        assertEquals("稳盈180天转让;稳盈30天转让;", rows(found[0]));

        // the earnings tab sorts by rate, highest first
        activity.findViewById(R.id.rl_earnings).performClick();
        InvestTabTest.waitFor(() -> rows(found[0]).startsWith("稳盈30天转让"));
        assertEquals("稳盈30天转让;稳盈180天转让;", rows(found[0]));

        // Position 1 is used because the header row takes position 0. After the rate sort,
        // position 1 is the 3002 row.
        found[0].performItemClick(null, 1, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GeneralProjectDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3002", next.getStringExtra("productId"));
        assertEquals("TRANSFER", next.getStringExtra("productType"));
    }

    /**
     * Searches the view tree depth-first and returns the first ListView in child order, or null
     * when there is none.
     */
    static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
