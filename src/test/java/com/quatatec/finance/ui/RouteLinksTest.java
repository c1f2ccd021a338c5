package com.quatatec.finance.ui;

import static com.quatatec.finance.testing.AppTests.login;
import static com.quatatec.finance.testing.AppTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.frame.BaseTabFragment;
import com.quatatec.finance.ui.pay.WithdrawActivity;
import com.quatatec.finance.ui.user.AccountPageFragment;
import com.quatatec.finance.ui.user.account.AccountDetailActivity;
import com.quatatec.finance.ui.user.account.AmountTabFragment;
import com.quatatec.finance.ui.user.accountAmount.AccountAmountAct;
import com.quatatec.finance.ui.user.coupon.CouponContainerActivity;
import com.quatatec.finance.ui.user.invest.UserInvestRecordActivity;
import com.quatatec.finance.ui.user.repayment.RepaymentAndFundRecordsTest;
import com.quatatec.finance.utils.AppSchemeRouter;

import financeserver.FinanceServer;
import financeserver.State;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.math.BigDecimal;

/** Links into the app (xnfinance://finance.quatatec.com/<route path>) open the screens registered for their paths. */
@RunWith(RobolectricTestRunner.class)
public class RouteLinksTest {

    /**
     * One server serves every test in the class; each test logs in with its own phone number, so
     * their users do not share state.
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

    /** Starts the screen that the link from started resolves to, as Android does. */
    private static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // Robolectric does not start the activity; this takes the intent from the queue and gives
        // null when nothing was started.
        Intent link = shadowOf(from).getNextStartedActivity();
        assertNotNull(link);
        // MATCH_DEFAULT_ONLY resolves the way an implicit start does, which needs the DEFAULT
        // category on the target.
        ResolveInfo target = from.getPackageManager().resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull(link.getData() + " opens no screen", target);
        assertEquals(expected.getName(), target.activityInfo.name);
        // The screen is built with the link intent itself, so it reads the link's data as it would
        // on a device.
        return Robolectric.buildActivity(expected, link).setup().get();
    }

    /** The row of an amount list that shows the value (its value is the row's amount_item_num). */
    private static View row(View view, String value) {
        if (view.getId() == R.id.amount_item_num && value.equals(((TextView) view).getText().toString())) {
            return (View) view.getParent();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = row(((ViewGroup) view).getChildAt(i), value);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void anAssetRowOpensItsScreenByItsLinkAndTheAccountLinkBringsBackTheAccountTab() throws Exception {
        State.User user = login(server, "13900003201", "abc12345");
        // Locked on the server state, since the server's threads read it while the test writes.
        synchronized (server.state) {
            State.Holding holding = new State.Holding(server.state.products("fixed").get(0), new BigDecimal("3000"));
            // Backdates the holding by 10 days: 10 × 24 × 60 × 60 × 1000 = 864,000,000 ms.
            holding.time -= 10 * 24L * 60 * 60 * 1000;
            user.holdings.add(holding);
        }
        // the account tab's asset details; on its 累计收益 tab a product kind's row links to the earnings page
        MainActivity main = RepaymentAndFundRecordsTest.accountTab();
        Activity details = RepaymentAndFundRecordsTest.open(main, R.id.total_assets_layout,
                AccountDetailActivity.class);
        View root = details.getWindow().getDecorView();
        ViewGroup strip = (ViewGroup) ((ViewGroup) root.findViewById(R.id.page_tabs)).getChildAt(0);
        strip.getChildAt(AmountTabFragment.TAB_TOTAL).performClick();
        // The row is clicked only after 4.60 shows, i.e. once the earnings have loaded.
        RepaymentAndFundRecordsTest.waitForText(root, "4.60");
        row(root, "4.60").performClick();

        // the link's type=EARNING: the page shows the earnings, not the assets
        AccountAmountAct earnings = follow(details, AccountAmountAct.class);
        assertEquals("累计收益", ((TextView) earnings.findViewById(R.id.AAIF_tv_title)).getText().toString());
        assertEquals(View.GONE, earnings.findViewById(R.id.aaa_tl_amount).getVisibility());
        TextView total = (TextView) earnings.findViewById(R.id.AAIF_Tv_Total);
        assertTrue(waitFor(() -> total.getText().toString().contains("4.60")));

        // a fresh main screen opened by the /ACCOUNT link shows the account tab, not the home tab
        WebActivity.startMe(earnings, "xnfinance://finance.quatatec.com/ACCOUNT");
        MainActivity again = follow(earnings, MainActivity.class);
        assertTrue(waitFor(() -> {
            for (Fragment f : again.getSupportFragmentManager().getFragments()) {
                if (f instanceof AccountPageFragment && f.isVisible()) {
                    return true;
                }
            }
            return false;
        }));
    }

    @Test
    public void theInvestRecordsLinkOpensTheTabOfItsType() throws Exception {
        login(server, "13900003203", "abc12345");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppSchemeRouter.openScheme(from, "xnfinance://finance.quatatec.com/MY_P2P?type=REPAID");
        UserInvestRecordActivity records = follow(from, UserInvestRecordActivity.class);
        // the tabs run investing, holding, repaid
        BaseTabFragment tabs = (BaseTabFragment) records.getSupportFragmentManager().getFragments().get(0);
        // Index 2 is the repaid tab. This waits because the pager is set up and moved after the
        // screen is built.
        assertTrue(waitFor(() -> tabs.viewPager != null && tabs.viewPager.getCurrentItem() == 2));
    }

    @Test
    public void theCouponLinkOfTheWithdrawScreenOpensTheCouponScreen() throws Exception {
        login(server, "13900003202", "abc12345");
        WithdrawActivity withdraw = Robolectric.buildActivity(WithdrawActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WithdrawActivity.class)).setup().get();
        // COUPON_URL is private, hence the reflection; get(null) reads it as a static field.
        Field coupon = WithdrawActivity.class.getDeclaredField("COUPON_URL");
        coupon.setAccessible(true);
        // opened as the screen opens its other written link (its account info)
        AppSchemeRouter.openScheme(withdraw, (String) coupon.get(null));
        assertFalse(follow(withdraw, CouponContainerActivity.class).isFinishing());
    }
}
