package com.quatatec.finance.ui.invest.general;

import static com.quatatec.finance.testing.AppTests.fetch;
import static com.quatatec.finance.testing.AppTests.find;
import static com.quatatec.finance.testing.AppTests.loadedUrls;
import static com.quatatec.finance.testing.AppTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cipher.crypto.codec.util.Base64;
import com.quatatec.finance.R;
import com.quatatec.finance.testing.AppTests;
import com.quatatec.finance.core.bean.InvestConfirmParamBean;
import com.quatatec.finance.core.prefs.SettingPrefs;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.ui.MainActivity;
import com.quatatec.finance.ui.invest.ProjectDetailGroupFragment;
import com.quatatec.finance.ui.invest.ProductDetailTransferActivity;
import com.quatatec.finance.ui.invest.ProjectWebFragment;
import com.quatatec.finance.ui.pay.InvestConfirmActivity;
import com.quatatec.finance.ui.user.login.LoginActivity;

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
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The product detail page as the financial tab opens it: the list item's link goes through the
 * app's scheme route to the detail page, which shows the server's product with its invest records,
 * works out the profit of the amount entered, and its buy button opens the confirm screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailTest {

    /**
     * The server is started once for the whole class, so users, holdings and the sold-out product
     * stay for the later tests.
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

    /** The texts of the rows of the first list under view. */
    static String recordText(View view) {
        // Searches depth-first and returns the texts of the first ListView found. Each row is
        // built with getView, so rows not on screen count too.
        if (view instanceof ListView) {
            ListView list = (ListView) view;
            StringBuilder out = new StringBuilder();
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                collect(list.getAdapter().getView(i, null, list), out);
            }
            return out.toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String found = recordText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        // null means no list under this view, so the parent goes on to its next child. A null view
        // gives "" instead.
        return view == null ? "" : null;
    }

    /**
     * Every TextView counts, buttons and inputs included, since they extend TextView. Each text
     * ends with '|'.
     */
    static void collect(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Starts the activity that the intent names, as the system would. */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Fails here on a null intent, or on one naming another class, instead of building the
        // wrong activity.
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void financialListOpensTheDetailWhoseBuyButtonOpensTheConfirmScreen() throws Exception {
        State.User buyer;
        synchronized (server.state) {
            // This other user's 3000 in product 1001 becomes the invest record the page lists,
            // with the phone masked as 137****1234.
            State.User other = server.state.addUser("13700001234", Base64.encode("abc12345"));
            other.holdings.add(new State.Holding(server.state.product("1001"), new BigDecimal("3000")));
            buyer = server.state.addUser("13900005555", Base64.encode("abc12345"));
            // A balance of 20000 covers the 10000 bought at the end.
            buyer.balance = new BigDecimal("20000");
        }
        AppTests.login("13900005555", "abc12345");

        // the financial tab's list item
        new SettingPrefs().putInt2(RuntimeEnvironment.getApplication(), SettingPrefs.KEY_ID_GUIDE_VERSION, 13);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.quatatec.finance");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertTrue(waitFor(() -> main.findViewById(R.id.fragment_main_menu) != null
                && ((ViewGroup) main.findViewById(R.id.fragment_main_menu)).getChildCount() > 0));
        ((ViewGroup) main.findViewById(R.id.fragment_main_menu)).getChildAt(1).performClick();
        View root = main.getWindow().getDecorView();
        assertTrue(waitFor(() -> find(root, "稳盈30天 ") != null));
        View item = find(root, "稳盈30天 ");
        // The matched text view has no click listener of its own. The loop climbs to the ancestor
        // that has one.
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
        Intent link = shadowOf(main).getNextStartedActivity();
        // Resolving the link through the package manager checks that the manifest routes it to
        // ProductDetailTransferActivity.
        ResolveInfo route = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(ProductDetailTransferActivity.class.getName(), route.activityInfo.name);
        // Robolectric builds only the class it is given, so the resolved component is set on the
        // link explicitly.
        ProductDetailTransferActivity router = Robolectric.buildActivity(ProductDetailTransferActivity.class,
                link.setClassName(RuntimeEnvironment.getApplication(), route.activityInfo.name)).setup().get();

        GeneralProjectDetailActivity detail = open(GeneralProjectDetailActivity.class,
                shadowOf(router).getNextStartedActivity());
        assertTrue(waitFor(() -> text(detail, R.id.item_amount_value).contains("500,000.00")));
        assertTrue(text(detail, R.id.tv_item_rate).contains("5.60"));
        assertTrue(text(detail, R.id.item_data_value).startsWith("30"));
        assertEquals("到期还本付息", text(detail, R.id.item_repayment_value));
        assertTrue(server.requests.contains("/mobile/project/1001/detail.json"));

        // the invest records page below the info
        ProjectDetailGroupFragment group = null;
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            // The last ProjectDetailGroupFragment among the fragments is kept.
            group = f instanceof ProjectDetailGroupFragment ? (ProjectDetailGroupFragment) f : group;
        }
        group.showModulePage(3);
        View records = group.getView();
        assertTrue(waitFor(() -> recordText(records).contains("3,000.00")));
        // The masked phone keeps its first three and last four digits.
        assertTrue(recordText(records), recordText(records).contains("137****1234"));
        assertTrue(server.requests.contains("/mobile/project/1001/invest/history/1/20.json"));

        // profit of the amount entered: 10000 at 5.6% for 30 of 360 days
        EditText amount = (EditText) detail.findViewById(R.id.view_input);
        amount.setText("10000");
        shadowOf(Looper.getMainLooper()).idle();
        // 10000 × 5.6% × 30 / 360 = 46.666…, shown cut to 46.66 rather than rounded to 46.67.
        assertTrue(text(detail, R.id.tv_profit), text(detail, R.id.tv_profit).contains("46.66"));

        detail.findViewById(R.id.ll_join).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent confirm = shadowOf(detail).getNextStartedActivity();
        assertEquals(InvestConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        InvestConfirmParamBean param = (InvestConfirmParamBean) confirm.getSerializableExtra(InvestConfirmParamBean.class.getName());
        assertEquals(10000, param.amount, 0.001);
        assertEquals("1001", param.projectDefailtInfo.id);

        // the confirm screen shows the order and buys it from the balance
        InvestConfirmActivity pay = open(InvestConfirmActivity.class, confirm);
        assertTrue(waitFor(() -> find(pay.getWindow().getDecorView(), "10000.00") != null));
        ((CompoundButton) pay.findViewById(R.id.check_agreement)).setChecked(true);
        pay.findViewById(R.id.btn_payconfirm).performClick();
        assertTrue(waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null));
        synchronized (server.state) {
            // The buyer held nothing before, so the new order is at index 0. compareTo ignores
            // scale, while equals would tell 10000 from 10000.00.
            assertEquals(0, new BigDecimal("10000").compareTo(buyer.holdings.get(0).amount));
        }
    }

    /** The page as GeneralProjectDetailActivity.start opens it, once the server's detail shows. */
    static GeneralProjectDetailActivity openDetail(String id, String type, String name) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GeneralProjectDetailActivity.class)
                .putExtra("productId", id).putExtra("productType", type).putExtra("productName", name);
        GeneralProjectDetailActivity detail = open(GeneralProjectDetailActivity.class, intent);
        // An empty term text means the server's detail has not arrived yet.
        assertTrue(waitFor(() -> !text(detail, R.id.item_data_value).isEmpty()));
        return detail;
    }

    /** A DURATION link goes to this page too (ProductDetailTransferActivity): it shows the product's rate, term and repayment. */
    @Test
    public void durationProductShowsItsRateAndTerm() throws Exception {
        GeneralProjectDetailActivity detail = openDetail("7001", "DURATION", "定期滚动90天");
        assertTrue(text(detail, R.id.tv_item_rate), text(detail, R.id.tv_item_rate).contains("6.00"));
        assertTrue(text(detail, R.id.item_data_value), text(detail, R.id.item_data_value).startsWith("90"));
        assertTrue(text(detail, R.id.item_amount_value).contains("1,000,000.00"));
        assertEquals("到期还本付息", text(detail, R.id.item_repayment_value));
    }

    @Test
    public void productPageBelowTheInfoLoadsTheServersRepaymentPlan() throws Exception {
        GeneralProjectDetailActivity detail = openDetail("1001", "COMMON", "稳盈30天");
        ProjectWebFragment page = null;
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            page = f instanceof ProjectWebFragment ? (ProjectWebFragment) f : page;
        }
        View web = page.getView();
        assertTrue(waitFor(() -> !loadedUrls(web).isEmpty()));
        String url = loadedUrls(web).get(0);
        assertTrue(url, url.startsWith(server.url() + "/mobile/project/1001/info.html"));
        // the least amount, 100, at 5.6% for 30 of 360 days: paid back at once when the term ends
        String due = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 30 * 86400000L));
        String plan = fetch(url);
        // The single row 1/1 is due today plus 30 days. The long literal is needed because 30 ×
        // 86400000 = 2,592,000,000, which is above the int maximum of 2,147,483,647.
        assertTrue(plan, plan.contains("<td>1/1</td><td>" + due + "</td><td>100.00</td><td>0.46</td><td>100.46</td>"));
    }

    @Test
    public void buyButtonAsksForLoginAndRefusesWrongAmountsAndSoldOutProducts() throws Exception {
        // clearAll logs out, so the buy button starts the login screen for a result.
        AccountManager.getInstance().clearAll();
        GeneralProjectDetailActivity detail = openDetail("1001", "COMMON", "稳盈30天");
        detail.findViewById(R.id.ll_join).performClick();
        Intent login = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        synchronized (server.state) {
            server.state.addUser("13900006666", Base64.encode("abc12345")).balance = new BigDecimal("900000");
            // Product 1002 is sold out for the end of this test. The change stays for the rest of
            // the class, since the server lives that long.
            server.state.product("1002").remaining = BigDecimal.ZERO;
        }
        AppTests.login("13900006666", "abc12345");
        // A new page is opened after logging in. The rest of the test works on it.
        detail = openDetail("1001", "COMMON", "稳盈30天");
        View root = detail.getWindow().getDecorView();
        EditText amount = (EditText) detail.findViewById(R.id.view_input);
        // below the least amount
        amount.setText("50");
        // 50 is under the least amount of 100.
        detail.findViewById(R.id.ll_join).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(find(root, "不能低于起投金额100"));
        // more than is left
        amount.setText("600000");
        // 600000 is above the 500,000 left to invest.
        detail.findViewById(R.id.ll_join).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(find(root, "不能超过剩余可投金额"));
        // Drains every activity started so far, and none may be the confirm screen.
        for (Intent next = shadowOf(detail).getNextStartedActivity(); next != null; next = shadowOf(detail).getNextStartedActivity()) {
            assertFalse(InvestConfirmActivity.class.getName().equals(next.getComponent().getClassName()));
        }

        // a sold-out product can't be bought
        GeneralProjectDetailActivity soldOut = openDetail("1002", "COMMON", "稳盈180天");
        // With nothing remaining, the buy button is disabled and shows the full-status text.
        assertFalse(soldOut.findViewById(R.id.ll_join).isEnabled());
        assertEquals(soldOut.getString(R.string.full_tatus), text(soldOut, R.id.tv_buy));
    }
}
