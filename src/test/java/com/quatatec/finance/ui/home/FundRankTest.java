package com.quatatec.finance.ui.home;

import static com.quatatec.finance.testing.AppTests.find;
import static com.quatatec.finance.testing.AppTests.has;
import static com.quatatec.finance.testing.AppTests.list;
import static com.quatatec.finance.testing.AppTests.login;
import static com.quatatec.finance.testing.AppTests.open;
import static com.quatatec.finance.testing.AppTests.toast;
import static com.quatatec.finance.testing.AppTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.quatatec.finance.R;

import financeserver.FinanceServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The fund home and its rankings against the stand-in server: the home lists the funds by type;
 * its rank button opens the rankings (HomeActivity), whose first tab ranks the mixed funds, best
 * year growth first, under a prompt asking the user's consent to the query of his fund assets,
 * which goes once he agrees.
 */
@RunWith(RobolectricTestRunner.class)
public class FundRankTest {

    private static FinanceServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = FinanceServer.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.close();
    }

    /** The texts of the list's rows (header included), one string per row. */
    static String rows(ListView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            for (String name : new String[]{"成长混合", "价值混合", "货币基金A"}) {
                if (has(row, name)) {
                    out.append(name).append(';');
                }
            }
        }
        return out.toString();
    }

    @Test
    public void theFundHomeOpensTheRankingsWhichTakeTheUsersConsent() throws Exception {
        login(server, "13700004441", "abc12345");
        // the fund home (LoginHomeActivity, which nothing in the app starts) lists the funds by type
        LoginHomeActivity fundHome = Robolectric.buildActivity(LoginHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginHomeActivity.class)).setup().get();
        View homeRoot = fundHome.getWindow().getDecorView();
        assertTrue(waitFor(() -> list(homeRoot) != null && rows(list(homeRoot)).equals("货币基金A;价值混合;成长混合;")));
        // the footer, the list's last view, holds the server's risk note
        ListView funds = list(homeRoot);
        assertTrue(has(funds.getAdapter().getView(funds.getAdapter().getCount() - 1, null, funds), "基金有风险，投资需谨慎"));
        // its rank button opens the rankings
        find(homeRoot, fundHome.getString(R.string.performanceranck)).performClick();
        HomeActivity home = open(fundHome, HomeActivity.class);
        View root = home.getWindow().getDecorView();
        // the mixed funds, best year growth first
        assertTrue(waitFor(() -> rows(list(root)).equals("价值混合;成长混合;")));
        // the list's header holds the consent prompt
        View auth = list(root).getAdapter().getView(0, null, list(root)).findViewById(R.id.fund_rank_auth);
        assertEquals(View.VISIBLE, auth.getVisibility());

        auth.findViewById(R.id.fund_to_auth_other_content).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ShadowLog.clear();
        find(dialog, home.getString(R.string.pop_but_agree_autho)).performClick();
        assertTrue(waitFor(() -> home.getString(R.string.authosuccess).equals(toast())));
        assertEquals(View.GONE, auth.getVisibility());
        // the reply reaches the other rank tab and the fund home too, which did not ask (EventBus
        // logs what a subscriber throws)
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EventBus")) {
            assertTrue(item.msg, item.type < Log.ERROR);
        }
    }

    @Test
    public void afterCancellingTheConsentDialogTheUserCanStillAgree() throws Exception {
        login(server, "13700004442", "abc12345");
        // as the fund home's rank button starts it (HomeActivity.startFromContext)
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
        View root = home.getWindow().getDecorView();
        assertTrue(waitFor(() -> rows(list(root)).equals("价值混合;成长混合;")));
        View auth = list(root).getAdapter().getView(0, null, list(root)).findViewById(R.id.fund_rank_auth);
        assertEquals(View.VISIBLE, auth.getVisibility());

        auth.findViewById(R.id.fund_to_auth_other_content).performClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), home.getString(R.string.pop_but_cancel)).performClick();
        assertTrue(waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
        // the prompt stays, so he asks for the dialog again and agrees
        assertEquals(View.VISIBLE, auth.getVisibility());
        auth.findViewById(R.id.fund_to_auth_other_content).performClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), home.getString(R.string.pop_but_agree_autho)).performClick();
        assertTrue(waitFor(() -> home.getString(R.string.authosuccess).equals(toast())));
        assertEquals(View.GONE, auth.getVisibility());
    }
}
