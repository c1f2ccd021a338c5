package com.quatatec.finance.ui.pay.setting;

import static com.quatatec.finance.testing.AppTests.find;
import static com.quatatec.finance.testing.AppTests.waitFor;
import static com.quatatec.finance.ui.pay.InvestConfirmTest.waitForText;
import static com.quatatec.finance.testing.AppTests.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cipher.crypto.codec.util.Base64;
import com.quatatec.finance.R;
import com.quatatec.finance.testing.AppTests;
import com.quatatec.finance.core.api.model.BankInfo;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.ui.SubmitResultActivity;
import com.quatatec.finance.ui.pay.WithdrawActivity;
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
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

/**
 * The trade password and the card's branch against the stand-in server: a user without a trade
 * password is sent from the withdraw page to verify a code and set it, which the server keeps; a
 * forgotten one is cleared with a code; the branch is picked by province and city from the app's
 * region list among the branches the server has in the city, and kept on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class DealPasswordTest {

    private static FinanceServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = FinanceServer.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.close();
    }

    private static <T extends Activity> T next(Activity caller, Class<T> expected) throws Exception {
        assertTrue(waitFor(() -> shadowOf(caller).peekNextStartedActivity() != null));
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((XNInputRelativeLayout) activity.findViewById(id)).getInputView().setText(text);
    }

    /** The code field of the page (a VerifyCodeFragment), once it has sent a code to the phone. */
    private static XNInputRelativeLayout codeField(FragmentActivity page, String mobile) throws Exception {
        // The code only exists once the page has asked the server to send it, so the wait comes
        // before the field is returned.
        assertTrue(waitFor(() -> server.sentCode(mobile) != null));
        VerifyCodeFragment field = (VerifyCodeFragment) page.getSupportFragmentManager()
                .findFragmentByTag(VerifyCodeFragment.TAG);
        return (XNInputRelativeLayout) field.getView().findViewById(R.id.verify_code);
    }

    /**
     * Binds a card and sets a balance of 1000, but sets no trade password. Tests that need one set
     * it themselves.
     */
    private static State.User login(String mobile) throws Exception {
        State.User user = server.state.addUser(mobile, Base64.encode("abc12345"));
        PayArea.bindCard(user, new PayArea.BankCard("CMB", "招商银行", "6225880112345678", mobile));
        user.balance = new BigDecimal("1000");
        AppTests.login(mobile, "abc12345");
        return user;
    }

    @Test
    public void withdrawWithoutTradePasswordLeadsToSettingIt() throws Exception {
        State.User user = login("13900005555");
        WithdrawActivity withdraw = Robolectric.buildActivity(WithdrawActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WithdrawActivity.class)).setup().get();
        waitForText(withdraw.getWindow().getDecorView(), "招商银行");
        type(withdraw, R.id.rl_withdraw_amount, "100");
        withdraw.findViewById(R.id.nextstep_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Without a trade password, the withdraw page's next step shows this dialog instead of
        // starting the commit page.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("asked to set a trade password", dialog);
        // The button is found by its text rather than its id.
        find(dialog.getWindow().getDecorView(), withdraw.getString(R.string.tip_setting_now2)).performClick();

        DealPwdVerifyActivity verify = next(withdraw, DealPwdVerifyActivity.class);
        codeField(verify, user.mobile).getInputView().setText(server.sentCode(user.mobile));
        verify.findViewById(R.id.next_step).performClick();
        DealPwdSettingActivity setting = next(verify, DealPwdSettingActivity.class);

        type(setting, R.id.deal_pwd, "abc12345");
        // A mismatch between the two entries must be refused by the page with the toast before
        // anything is sent.
        type(setting, R.id.deal_pwd_again, "abc12346");
        setting.findViewById(R.id.sure).performClick();
        assertEquals(setting.getString(R.string.deal_password_twice_different), toast());
        type(setting, R.id.deal_pwd_again, "abc12345");
        // Drains the main looper so the first attempt's work is finished before the second click.
        shadowOf(Looper.getMainLooper()).idle();
        setting.findViewById(R.id.sure).performClick();
        next(setting, SubmitResultActivity.class);
        synchronized (server.state) {
            // The server keeps the password exactly as it was entered.
            assertEquals("abc12345", user.transPassword);
        }
        // The app's cached user info is updated as well, not only the server.
        assertTrue(AccountManager.getInstance().getUserInfo2().hasTransPassword);
    }

    @Test
    public void forgottenTradePasswordIsClearedWithTheCode() throws Exception {
        State.User user = login("13900006666");
        user.transPassword = "abc12345";
        ForgetDealPwdActivity forget = Robolectric.buildActivity(ForgetDealPwdActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ForgetDealPwdActivity.class)).setup().get();
        XNInputRelativeLayout code = codeField(forget, user.mobile);
        // Picks a code that is always different from the one sent: "111111" if the sent code is
        // "000000", otherwise "000000".
        code.getInputView().setText("000000".equals(server.sentCode(user.mobile)) ? "111111" : "000000");
        forget.findViewById(R.id.sure).performClick();
        assertTrue(waitFor(() -> "验证码错误或已失效".equals(toast())));
        // A wrong code leaves the page open and the trade password unchanged on the server.
        assertFalse(forget.isFinishing());
        assertEquals("abc12345", user.transPassword);

        code.getInputView().setText(server.sentCode(user.mobile));
        // Lets the refused attempt's work finish before the second click.
        shadowOf(Looper.getMainLooper()).idle();
        forget.findViewById(R.id.sure).performClick();
        assertTrue(waitFor(forget::isFinishing));
        synchronized (server.state) {
            // A correct code clears the trade password on the server rather than replacing it.
            assertNull(user.transPassword);
        }
    }

    private static ListView listView(View view) {
        if (view instanceof ListView) {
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

    /** Clicks the row of the page's list that shows the text. */
    private static void pick(Activity page, String text) throws Exception {
        // Waits for a row with the text, then clicks it at the position the list reports for that
        // row's view.
        android.widget.TextView row = waitForText(page.getWindow().getDecorView(), text);
        ListView list = listView(page.getWindow().getDecorView());
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void branchIsPickedByProvinceAndCityAndKeptOnTheServer() throws Exception {
        State.User user = server.state.addUser("13900008888", Base64.encode("abc12345"));
        PayArea.bindCard(user, new PayArea.BankCard("CMB", "招商银行", "6225880112345678", user.mobile));
        AppTests.login(user.mobile, "abc12345");
        // The page builds its province list from this region request, so the page is only created
        // once the request has been made.
        assertTrue(waitFor(() -> server.requests.contains("/mobile/province/city/district.json")));

        // the intent the withdraw page builds (BranchSelectActivity.start) for a card without branch
        BankInfo bank = new BankInfo();
        bank.bankType = "CMB";
        bank.bankTypeName = "招商银行";
        bank.bankCardNo = "6225********5678";
        bank.needBranch = true;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BranchSelectActivity.class);
        intent.putExtra("BANKINFO", bank);
        intent.putExtra("REALNAME", "张三");
        intent.putExtra("ACCOUNTTYPE", "XN");
        BranchSelectActivity select = Robolectric.buildActivity(BranchSelectActivity.class, intent).setup().get();
        // The province row can only open its picker once the page's province list is loaded.
        assertTrue(waitFor(() -> select.provinces != null && !select.provinces.isEmpty()));

        select.findViewById(R.id.province_rl_name).performClick();
        Activity province = next(select, SelectProvinceActivity.class);
        // Each pick starts the next page from the page it was made on: province, then city, then
        // branch.
        pick(province, "北京市");
        Activity city = next(province, SelectCityActivity.class);
        pick(city, "市辖区");
        Activity branch = next(city, BranchSettingActivity.class);
        pick(branch, "招商银行海淀区支行");
        // The chosen branch comes back through the pages to the branch row on the first page.
        assertTrue(waitFor(() -> "招商银行海淀区支行".equals(select.dBranch.getRightTitleView().getText().toString())));
        // each row shows its label and its value
        AppTests.assertShows(select, R.id.rl_cardholder, "持卡人", R.id.rl_cardholder, "张三",
                R.id.rl_opening_bank, "开户银行", R.id.rl_opening_bank, "招商银行", R.id.rl_bankcard_number, "银行卡号",
                R.id.rl_bankcard_number, "6225********5678", R.id.province_rl_name, "开户省份", R.id.province_rl_name, "北京市",
                R.id.city_rl_name, "开户城市", R.id.city_rl_name, "市辖区", R.id.branch_rl_name, "开户支行",
                R.id.branch_rl_name, "招商银行海淀区支行");

        select.findViewById(R.id.nextstep_btn).performClick();
        assertTrue(waitFor(select::isFinishing));
        synchronized (server.state) {
            // The server stores province, city and branch joined by single spaces.
            assertEquals("北京市 市辖区 招商银行海淀区支行", PayArea.card(user).branch);
        }
    }
}
