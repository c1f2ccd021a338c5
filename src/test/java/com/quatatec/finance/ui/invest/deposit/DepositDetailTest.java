package com.quatatec.finance.ui.invest.deposit;

import static com.quatatec.finance.testing.AppTests.has;
import static com.quatatec.finance.testing.AppTests.login;
import static com.quatatec.finance.testing.AppTests.open;
import static com.quatatec.finance.testing.AppTests.toast;
import static com.quatatec.finance.testing.AppTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.HomeProject;
import com.quatatec.finance.core.api.model.Project;
import com.quatatec.finance.core.bean.InvestConfirmParamBean;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.testing.AppTests;
import com.quatatec.finance.ui.home.adapter.HomeProductAdapter;
import com.quatatec.finance.ui.invest.CommClassifyProductFragment;
import com.quatatec.finance.ui.pay.InvestConfirmActivity;
import com.quatatec.finance.ui.user.login.LoginActivity;

import financeserver.FinanceServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;

/**
 * The deposit (DURATION) detail page, opened as its callers open it: it shows the server's
 * product, the profit of the amount typed, and its buy button opens the confirm screen.
 */
@RunWith(RobolectricTestRunner.class)
public class DepositDetailTest {

    /**
     * The server is started once for the whole class, so users and orders from one test stay in
     * its state for the later tests.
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

    /** The deposit product's row of the home list, as HomeProductAdapter shows it. */
    static HomeProject homeRow() {
        // The id must match the server's deposit product, because the page loads what it shows by
        // this id. The other fields are what the adapter draws the row from.
        Project project = new Project();
        project.id = "7001";
        project.type = "DURATION";
        project.typeName = "定期滚动90天";
        project.status = "2";
        project.annualRate = 6.0;
        project.terms = 90;
        project.unitOfTerms = "D";
        HomeProject row = new HomeProject();
        row.type = "product";
        row.project = project;
        return row;
    }

    /** Clicks the home list's row of the deposit product and opens the page it starts. */
    static DepositContinueDetailActivity openFromHome() throws Exception {
        // A bare activity is enough as context. The FrameLayout below serves only as the parent
        // for inflating the row.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        HomeProductAdapter adapter = new HomeProductAdapter(home);
        adapter.setProjects(Collections.singletonList(homeRow()));
        View row = adapter.getView(0, null, new FrameLayout(home));
        assertTrue(has(row, "定期滚动90天"));
        row.findViewById(R.id.ll_content).performClick();
        final DepositContinueDetailActivity page = open(home, DepositContinueDetailActivity.class);
        assertEquals("7001", page.getIntent().getStringExtra("productId"));
        // Both the product and the bottom popup appear only after the server answers, and the
        // tests use both.
        assertTrue(waitFor(() -> page.project != null && page.bottomPopup != null));
        return page;
    }

    @Test
    public void homeRowOpensThePageWhoseBuyButtonOpensTheConfirmScreen() throws Exception {
        // This test uses a phone number of its own, since the server's users outlive each test.
        login(server, "13900007001", "abc12345");
        DepositContinueDetailActivity page = openFromHome();
        View content = page.getWindow().getDecorView();
        assertTrue(has(content, "6.00"));
        assertTrue(has(content, "1,000,000"));
        assertTrue(has(content, "1,000.00元起投"));

        // 10000 at 6% for 90 days (the server's formula)
        page.inputHelper.getAmountInput().setText("10000");
        // 10000 × 6% × 90 / 360 = 150.00. The wait's result is not checked; the assertion below
        // reports the shown text if the profit never arrives.
        waitFor(() -> page.mProfitText.getText().toString().contains("150"));
        assertTrue(page.mProfitText.getText().toString(), page.mProfitText.getText().toString().contains("150.00"));

        page.bottomPopup.getContentView().findViewById(R.id.ll_join).performClick();
        assertTrue(waitFor(() -> shadowOf(page).peekNextStartedActivity() != null));
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(InvestConfirmActivity.class.getName(), next.getComponent().getClassName());
        InvestConfirmParamBean param = (InvestConfirmParamBean) next.getSerializableExtra(InvestConfirmParamBean.class.getName());
        assertEquals(10000, param.amount, 0.001);
        assertEquals("7001", param.projectDefailtInfo.id);
        assertEquals("DURATION", param.projectDefailtInfo.type);
    }

    /** The position of the list's row that shows text, or -1. */
    static int row(ListView list, String text) {
        // A null list or adapter ends the loop at once and gives -1. This lets the method be
        // polled before the fragment has built its list.
        for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            // getView builds a new row for each position, so rows not on screen are matched too.
            if (has(list.getAdapter().getView(i, null, list), text)) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void classifyListOpensThePage() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CommClassifyProductFragment list = new CommClassifyProductFragment();
        Bundle args = new Bundle();
        args.putString("ClassifyType", "DURATION");
        list.setArguments(args);
        // commitNow attaches the fragment at once, so its list starts loading before the wait.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        assertTrue(waitFor(() -> row(AppTests.list(host.getWindow().getDecorView()), "定期滚动90天") >= 0));
        ListView listView = AppTests.list(host.getWindow().getDecorView());
        int position = row(listView, "定期滚动90天");
        // The id passed is the same as the position.
        listView.performItemClick(null, position, position);
        DepositContinueDetailActivity page = open(host, DepositContinueDetailActivity.class);
        assertEquals("7001", page.getIntent().getStringExtra("productId"));
        assertEquals("DURATION", page.getIntent().getStringExtra("productType"));
    }

    /** The messages of the buy button for amounts the product refuses; nothing opens. */
    @Test
    public void wrongAmountsGiveTheirMessages() throws Exception {
        login(server, "13900007002", "abc12345");
        DepositContinueDetailActivity page = openFromHome();
        View join = page.bottomPopup.getContentView().findViewById(R.id.ll_join);

        // 500 is under the least amount of 1000, which the message shows as the double "1000.0".
        page.inputHelper.getAmountInput().setText("500");
        join.performClick();
        assertEquals(page.getString(R.string.join_input_amount_too_poor_tip, page.getString(R.string.invest_buy), "1000.0"), toast());

        // 2000000 is above the 1,000,000 the page shows, so the too-large message is expected.
        page.inputHelper.getAmountInput().setText("2000000");
        join.performClick();
        assertEquals(page.getString(R.string.join_input_amount_too_large_tip, page.getString(R.string.invest_buy)), toast());
        // Neither refused click may start any activity.
        assertEquals(null, shadowOf(page).peekNextStartedActivity());
    }

    /** The amount typed stays through the login that the buy button asks for; the clear button empties it. */
    @Test
    public void theAmountTypedStaysThroughTheLoginAndTheClearButtonEmptiesIt() throws Exception {
        // With no account, the buy button starts the login screen for a result instead of the
        // confirm screen.
        AccountManager.getInstance().clearAll();
        DepositContinueDetailActivity page = openFromHome();
        View bottom = page.bottomPopup.getContentView();
        page.inputHelper.getAmountInput().setText("10000");
        bottom.findViewById(R.id.ll_join).performClick();
        Intent login = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        login(server, "13900007003", "abc12345");
        // The login returns RESULT_OK. The idle lets the page run what it posts on the main looper
        // before the amount is read.
        shadowOf(page).receiveResult(login, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("10000", page.inputHelper.getAmountText());

        bottom.findViewById(R.id.iv_clear).performClick();
        assertEquals("", page.inputHelper.getAmountText());
    }
}
