package com.quatatec.finance.ui.user.coupon;

import static com.quatatec.finance.testing.AppTests.toast;
import static com.quatatec.finance.ui.user.repayment.RepaymentAndFundRecordsTest.accountTab;
import static com.quatatec.finance.testing.AppTests.find;
import static com.quatatec.finance.testing.AppTests.login;
import static com.quatatec.finance.ui.user.repayment.RepaymentAndFundRecordsTest.open;
import static com.quatatec.finance.ui.user.repayment.RepaymentAndFundRecordsTest.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.MainActivity;

import financeserver.FinanceServer;
import financeserver.MyInvestArea;
import financeserver.State;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.time.Duration;

/**
 * The account tab's coupons against the stand-in server: red packets with the exchange of a
 * reward, rate coupons, financial coupons with an exchange code, withdraw coupons.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponsTest {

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
    public void couponsOpenFromTheAccountTabAndARewardIsExchanged() throws Exception {
        State.User user = login(server, "13900000201", "abc12345");
        MyInvestArea.Coupon reward = new MyInvestArea.Coupon(MyInvestArea.RED_PACKET, new BigDecimal("18"), "绑卡奖励");
        reward.type = 1;
        MyInvestArea.coupons(user).add(reward);
        MyInvestArea.Coupon rate = new MyInvestArea.Coupon(MyInvestArea.RATE, new BigDecimal("1.5"), "新手加息");
        rate.days = 30;
        MyInvestArea.coupons(user).add(rate);
        MyInvestArea.coupons(user).add(new MyInvestArea.Coupon(MyInvestArea.WITHDRAW, new BigDecimal("2"), "免费提现券"));
        MyInvestArea.codes(server.state).put("CODE88", new MyInvestArea.Coupon(MyInvestArea.FINANCIAL, new BigDecimal("100"), "定投券"));
        MainActivity main = accountTab();

        Activity coupons = open(main, R.id.my_discounts, CouponContainerActivity.class);
        View root = coupons.getWindow().getDecorView();
        waitForText(root, "绑卡奖励");
        // exchanging the reward: the server pays it to the balance, the screen says so
        waitForText(root, coupons.getString(R.string.exchange)).performClick();
        waitForDialog(coupons.getString(R.string.exchange_success));
        assertEquals(new BigDecimal("18"), user.balance);
        assertEquals("reward", user.records.get(user.records.size() - 1).kind);

        tab(root, CouponTabFragment.TAB_INTEREST);
        waitForText(root, "30天");

        // a financial coupon from an exchange code; a wrong code gets the server's message
        tab(root, CouponTabFragment.TAB_FINANCIAL);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View header = root.findViewById(R.id.edt_cdkey).getParent() instanceof View
                ? (View) root.findViewById(R.id.edt_cdkey).getParent() : root;
        EditText code = (EditText) header.findViewById(R.id.edt_cdkey);
        code.setText("NOPE");
        header.findViewById(R.id.tv_add).performClick();
        waitForToast("兑换码无效");
        code.setText("CODE88");
        header.findViewById(R.id.tv_add).performClick();
        waitForText(root, "来源：兑换码");
        assertTrue(MyInvestArea.codes(server.state).isEmpty());

        tab(root, CouponTabFragment.TAB_WITHDRAW);
        waitForText(root, "免费提现券");
    }

    /** Taps the tab strip's tab, as the user moves to a coupon page. */
    private static void tab(View root, int index) throws Exception {
        android.view.ViewGroup strip = (android.view.ViewGroup) ((android.view.ViewGroup) root.findViewById(R.id.page_tabs)).getChildAt(0);
        strip.getChildAt(index).performClick();
        // the pager scrolls on its draw passes, which Robolectric does not run
        ViewPager pager = pager(root);
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            pager.computeScroll();
        }
        assertEquals(index, pager.getCurrentItem());
    }

    private static ViewPager pager(View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ViewPager found = pager(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void waitForDialog(String text) throws Exception {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && find(dialog.getWindow().getDecorView(), text) != null) {
                    return;
                }
            }
            Thread.sleep(25);
        }
        throw new AssertionError("no dialog says " + text);
    }

    private static void waitForToast(String text) throws Exception {
        for (int i = 0; i < 100 && !text.equals(toast()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
        }
        assertEquals(text, toast());
    }

}
