package com.quatatec.finance.ui.financial;

import static com.quatatec.finance.testing.AppTests.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.testing.AppTests;
import com.quatatec.finance.core.prefs.SettingPrefs;
import com.quatatec.finance.ui.MainActivity;
import com.quatatec.finance.ui.financial.currentdetail.CurrentDetailActivity;
import com.quatatec.finance.ui.pay.CurrentInvestActivity;
import com.quatatec.finance.core.user.AccountManager;
import com.cipher.crypto.codec.util.Base64;
import android.app.Activity;
import com.quatatec.finance.ui.factoring.FixedFactoringDetailActivity;
import com.quatatec.finance.ui.financial.detail.FixInvestDetailActivity;
import com.quatatec.finance.ui.user.login.LoginActivity;
import com.quatatec.finance.widget.RateTextView;

import financeserver.FinanceServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The financial tab of the main screen: it lists the server's products (net-loan list).
 */
@RunWith(RobolectricTestRunner.class)
public class FinancialTabTest {

    private static FinanceServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = FinanceServer.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.close();
    }

    /** A test that logs in leaves the login behind; the others start logged out. */
    @Before
    public void logout() {
        // clearAll runs before each test, so even a test order that puts a login test first cannot
        // leave the rest logged in.
        AccountManager.getInstance().clearAll();
    }

    /**
     * Concatenates the text of every TextView under view, each followed by "|", for failure
     * messages; a TextView is a leaf, so its children are not visited.
     */
    static String dump(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder sb = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(dump(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /**
     * Moves the looper clock 200 ms, then sleeps 50 ms of real time so that background work can
     * post its result.
     */
    static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Thread.sleep(50);
    }

    @Test
    public void financialTabListsTheServersProducts() throws Exception {
        new SettingPrefs().putInt2(RuntimeEnvironment.getApplication(), SettingPrefs.KEY_ID_GUIDE_VERSION, 13);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.quatatec.finance");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        ViewGroup tabs = null;
        // Up to 100 rounds of idle(): stops once the tab bar exists, has children and is shown.
        for (int i = 0; i < 100 && (tabs == null || tabs.getChildCount() == 0 || !tabs.isShown()); i++) {
            idle();
            tabs = (ViewGroup) activity.findViewById(R.id.fragment_main_menu);
        }
        // Index 1 is the second tab, the financial tab.
        tabs.getChildAt(1).performClick();
        View root = activity.getWindow().getDecorView();
        for (int i = 0; i < 100 && find(root, "存金宝") == null; i++) {
            idle();
        }
        assertNotNull(find(root, "存金宝"));
        assertTrue(server.requests.toString(), server.requests.contains("/mobile/invest/netloan.json"));
    }

    @Test
    public void fixInvestDetailShowsTheProductAndItsBuyButtonAsksForLogin() throws Exception {
        // as the lists start it for an EXCHANGE product (HomeGroupAdapter.openProductDetail)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FixInvestDetailActivity.class)
                .putExtra("productId", "1002").putExtra("productType", "EXCHANGE").putExtra("productName", "稳盈180天");
        FixInvestDetailActivity activity = Robolectric.buildActivity(FixInvestDetailActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        // This page shows the amount with grouping commas; the factoring page below shows it
        // without them (500000.00).
        for (int i = 0; i < 100 && find(root, "2,000,000.00") == null; i++) {
            idle();
        }
        assertNotNull(dump(root), find(root, "2,000,000.00"));
        assertNotNull(find(root, "180"));
        assertNotNull(find(root, "到期还本付息"));
        // the buy area stands in a popup at the bottom; logged out it asks for login
        View buyArea = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(activity.getString(R.string.fix_project_login_tips),
                ((TextView) buyArea.findViewById(R.id.tv_status)).getText().toString());
        buyArea.findViewById(R.id.ll_not_buy).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void factoringDetailShowsTheProductAndItsSubmitAsksForLogin() throws Exception {
        // as the lists start it for a FACTORING product (HomeGroupAdapter.openProductDetail)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FixedFactoringDetailActivity.class)
                .putExtra("productId", "1001").putExtra("productType", "FACTORING").putExtra("productName", "稳盈30天");
        FixedFactoringDetailActivity activity = Robolectric.buildActivity(FixedFactoringDetailActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        for (int i = 0; i < 100 && find(root, "500000.00") == null; i++) {
            idle();
        }
        assertNotNull(dump(root), find(root, "500000.00"));
        View buyArea = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertNotNull(dump(buyArea), find(buyArea, activity.getString(R.string.fixed_factoring_submit_login)));
        buyArea.findViewById(R.id.factoring_input_submit_lay_submit).performClick();
        idle(); // CommonButton calls its listener after the press feedback
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        // the expected earnings of 5000 at 5.6% for 30 days, by the server's formula
        ((TextView) buyArea.findViewById(R.id.factoring_input_submit_lay_input)).setText("5000");
        assertEquals("23.33元", ((TextView) buyArea.findViewById(R.id.factoring_expected_earnings)).getText().toString());
        buyArea.findViewById(R.id.factoring_iv_clear).performClick();
        // the amount goes with its earnings, so it can't be submitted
        assertEquals("", ((TextView) buyArea.findViewById(R.id.factoring_input_submit_lay_input)).getText().toString());
        assertEquals("0.00元", ((TextView) buyArea.findViewById(R.id.factoring_expected_earnings)).getText().toString());

        // a rate range without a split text (as the net-loan rows give it) shows the upper rate after the lower
        RateTextView rate = (RateTextView) root.findViewById(R.id.factoring_expected_annual_yield);
        // Prefix and suffix are joined with no separator: "5.60" + "8.00%" gives "5.608.00%".
        assertEquals("5.608.00%", rate.reset().setPrefix("5.60").setSuffix("8.00%").apply(true).toString());
    }

    @Test
    public void currentDetailShowsTheProductAndItsBuyButtonOpensTheInvestPage() throws Exception {
        // The app login below needs this user to exist on the server first.
        server.state.addUser("13500002468", Base64.encode("abc12345"));
        AppTests.login("13500002468", "abc12345");
        // as the current tab starts it (CurrentFragment)
        Activity tab = Robolectric.buildActivity(Activity.class).setup().get();
        CurrentDetailActivity.start(tab, 2001, "CURRENT", "活期宝", 0);
        CurrentDetailActivity activity = Robolectric.buildActivity(CurrentDetailActivity.class,
                shadowOf(tab).getNextStartedActivity()).setup().get();
        View root = activity.getWindow().getDecorView();
        for (int i = 0; i < 100 && find(root, "剩余可投") == null; i++) {
            idle();
        }
        // The label and its amount are one text, so the full text is checked.
        assertNotNull(dump(root), find(root, "剩余可投10,000,000"));
        assertEquals("3.10%", activity.earningRateText.getText().toString());
        assertTrue(server.requests.contains("/mobile/current/detail.json"));
        activity.findViewById(R.id.btn_use).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CurrentInvestActivity.class.getName(), next.getComponent().getClassName());
    }
}
