package com.quatatec.finance.ui.pay;

import static com.quatatec.finance.testing.AppTests.toast;
import static com.quatatec.finance.testing.AppTests.waitFor;
import static com.quatatec.finance.ui.pay.InvestConfirmTest.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.cipher.crypto.codec.util.Base64;
import com.quatatec.finance.R;
import com.quatatec.finance.testing.AppTests;
import com.quatatec.finance.core.prefs.SettingPrefs;
import com.quatatec.finance.ui.MainActivity;
import com.quatatec.finance.ui.SubmitResultActivity;
import com.quatatec.finance.ui.user.repayment.RepaymentAndFundRecordsTest;
import com.quatatec.finance.ui.user.register.verifycode.VerifyCodeFragment;
import com.quatatec.finance.widget.inputview.XNInputRelativeLayout;

import financeserver.FinanceServer;
import financeserver.PayArea;
import financeserver.State;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.time.Duration;

/**
 * Recharge and withdraw from the account tab against the stand-in server: the pages show the
 * user's bound card, refuse wrong entries, and with the code sent to the phone and the trade
 * password the server moves the money and the result page opens.
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeWithdrawTest {

    private static FinanceServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = FinanceServer.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.close();
    }

    /** The main screen on the account tab, for a user with a bound card and a trade password. */
    private static MainActivity accountTab(State.User user) throws Exception {
        PayArea.bindCard(user, new PayArea.BankCard("CMB", "招商银行", "6225880112345678", user.mobile));
        user.transPassword = "123456";
        user.balance = new BigDecimal("1000");
        AppTests.login(user.mobile, "abc12345");
        new SettingPrefs().putInt2(RuntimeEnvironment.getApplication(), SettingPrefs.KEY_ID_GUIDE_VERSION, 13);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.quatatec.finance");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertTrue(waitFor(() -> {
            ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.fragment_main_menu);
            return tabs != null && tabs.getChildCount() > 0 && tabs.isShown();
        }));
        ((ViewGroup) activity.findViewById(R.id.fragment_main_menu)).getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return activity;
    }

    /** The activity the caller asked for last, started. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Activity caller, Class<T> expected) throws Exception {
        assertTrue(waitFor(() -> shadowOf(caller).peekNextStartedActivity() != null));
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((XNInputRelativeLayout) activity.findViewById(id)).getInputView().setText(text);
    }

    /** Fills the commit page's code (sent to the phone when it opened) and the trade password. */
    private static void commit(FragmentActivity page, String mobile, String password, int button) throws Exception {
        assertTrue(waitFor(() -> server.requests.contains("/mobile/my/payment/vcode/v2.json") && server.sentCode(mobile) != null));
        VerifyCodeFragment codeField = (VerifyCodeFragment) page.getSupportFragmentManager()
                .findFragmentByTag(VerifyCodeFragment.TAG);
        ((XNInputRelativeLayout) codeField.getView().findViewById(R.id.verify_code)).getInputView()
                .setText(server.sentCode(mobile));
        type(page, R.id.rl_tradepass, password);
        page.findViewById(button).performClick();
    }

    @Test
    public void rechargeFromTheAccountTabRaisesTheBalance() throws Exception {
        State.User user = server.state.addUser("13900003333", Base64.encode("abc12345"));
        MainActivity main = accountTab(user);
        main.findViewById(R.id.account_recharge).performClick();
        RechargeBankActivity recharge = next(main, RechargeBankActivity.class);
        View root = recharge.getWindow().getDecorView();
        waitForText(root, "招商银行");
        waitForText(root, "6225********5678");

        // no amount: nothing is asked of the server
        recharge.findViewById(R.id.nextstep_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(server.requests.contains("/mobile/my/recharge/step2.json"));
        assertNull(shadowOf(recharge).peekNextStartedActivity());

        type(recharge, R.id.rl_recharge_amount, "500");
        recharge.findViewById(R.id.nextstep_btn).performClick();
        RechargeCommitActivity commit = next(recharge, RechargeCommitActivity.class);
        commit(commit, user.mobile, "654321", R.id.recharge_btn);
        assertTrue(waitFor(() -> "交易密码错误".equals(toast())));
        type(commit, R.id.rl_tradepass, "123456");
        commit.findViewById(R.id.recharge_btn).performClick();
        next(commit, SubmitResultActivity.class);
        synchronized (server.state) {
            assertEquals(0, new BigDecimal("1500").compareTo(user.balance));
            assertEquals("recharge", user.records.get(user.records.size() - 1).kind);
        }

        // the withdraw page, opened next without pulling the account tab, offers the new balance
        main.findViewById(R.id.account_withdraw).performClick();
        WithdrawActivity withdraw = next(main, WithdrawActivity.class);
        XNInputRelativeLayout amount = (XNInputRelativeLayout) withdraw.findViewById(R.id.rl_withdraw_amount);
        // the hint takes the balance once the page's first load is back
        assertTrue(waitFor(() -> "本次最多可提现1,500.00元".equals(String.valueOf(amount.getInputView().getHint()))));
    }

    @Test
    public void rechargeOfAUserWithoutACardShowsThePageUnbound() throws Exception {
        AppTests.login(server, "13900005555", "abc12345");
        MainActivity main = RepaymentAndFundRecordsTest.accountTab();
        main.findViewById(R.id.account_recharge).performClick();
        RechargeBankActivity recharge = next(main, RechargeBankActivity.class);
        waitForText(recharge.getWindow().getDecorView(), recharge.getString(R.string.recharge_tip));
        assertFalse(recharge.findViewById(R.id.item_bank_bankno).isShown());
    }

    @Test
    public void withdrawFromTheAccountTabLowersTheBalance() throws Exception {
        State.User user = server.state.addUser("13900004444", Base64.encode("abc12345"));
        MainActivity main = accountTab(user);
        main.findViewById(R.id.account_withdraw).performClick();
        WithdrawActivity withdraw = next(main, WithdrawActivity.class);
        View root = withdraw.getWindow().getDecorView();
        waitForText(root, "招商银行");

        // more than the balance: refused on the page
        type(withdraw, R.id.rl_withdraw_amount, "1200");
        withdraw.findViewById(R.id.nextstep_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("提现金额不能大于可提现金额", toast());
        assertFalse(server.requests.contains("/mobile/my/withdraw/step2.json"));

        type(withdraw, R.id.rl_withdraw_amount, "300");
        withdraw.findViewById(R.id.nextstep_btn).performClick();
        WithdrawCommitActivity commit = next(withdraw, WithdrawCommitActivity.class);
        commit(commit, user.mobile, "123456", R.id.withdraw_btn);
        assertTrue(waitFor(() -> shadowOf(commit).peekNextStartedActivity() != null || commit.isFinishing()));
        synchronized (server.state) {
            assertEquals(0, new BigDecimal("700").compareTo(user.balance));
            assertEquals("withdraw", user.records.get(user.records.size() - 1).kind);
        }

        // the withdraw page, opened next, offers the XN balance less the amount plus one
        main.findViewById(R.id.account_withdraw).performClick();
        XNInputRelativeLayout amount = (XNInputRelativeLayout) next(main, WithdrawActivity.class)
                .findViewById(R.id.rl_withdraw_amount);
        // the hint takes the balance once the page's first load is back
        assertTrue(waitFor(() -> "本次最多可提现699.00元".equals(String.valueOf(amount.getInputView().getHint()))));
    }
}
