package com.quatatec.finance.ui.bank;

import static com.quatatec.finance.testing.AppTests.find;
import static com.quatatec.finance.testing.AppTests.login;
import static com.quatatec.finance.testing.AppTests.toast;
import static com.quatatec.finance.testing.AppTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import java.io.File;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.SendSmsModel;
import com.quatatec.finance.setting.FundUrls;
import com.quatatec.finance.widget.inputview.XNInputRelativeLayout;

import financeserver.BankArea;
import financeserver.FinanceServer;
import financeserver.PayArea;
import financeserver.State;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Binding a bank card to the fund account: the form loads the banks, the bank is picked from the
 * bank list, the SMS is sent to the card's phone, and the code with the trade password binds it.
 */
@RunWith(RobolectricTestRunner.class)
public class BankCardBindTest {

    /**
     * One server serves every test in this class, so users added by one test stay for the next;
     * each test logs in its own phone number.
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

    /** FundUrls puts the server before its path each time an application starts, meant once a process. */
    @Before
    public void resetFundPath() {
        FundUrls.invokePath = server.url() + "/mobile/fund/invoke.json";
    }

    /**
     * Writes into the inner input of the custom field; the id must belong to an
     * XNInputRelativeLayout or the cast throws.
     */
    static void type(Activity activity, int id, String text) {
        ((XNInputRelativeLayout) activity.findViewById(id)).getInputView().setText(text);
    }

    @Test
    public void bindingACardSendsTheSmsAndTheCodeBindsItToTheFundAccount() throws Exception {
        // The returned user is the server's own record, so the test can set its trade password and
        // check its card afterwards.
        State.User user = login(server, "13700001234", "abc12345");
        // a trade password as the app's rule has it (8 to 20 characters, letters and digits)
        user.transPassword = "trade2468";
        // A bare activity stands in as the caller so that the intent it starts can be captured and
        // built.
        Activity account = Robolectric.buildActivity(Activity.class).setup().get();
        // as the account info page starts it
        BankCardBindActivity.startForResult(account, 7);
        // getNextStartedActivity takes the intent off the queue; a second call would not return it
        // again.
        Intent started = shadowOf(account).getNextStartedActivity();
        BankCardBindActivity bind = Robolectric.buildActivity(BankCardBindActivity.class, started).setup().get();
        // the banks' answer fills in the agreement; the card number lookup reads the bank card info
        // file that the app fetched at its start
        assertTrue(waitFor(() -> bind.findViewById(R.id.tv_user_agreement) != null && "《基金账户服务协议》".equals(
                ((android.widget.TextView) bind.findViewById(R.id.tv_user_agreement)).getText().toString())
                && new File(bind.getFilesDir(), "bank_card_info.txt").exists()));

        // the bank is picked from the bank list the form opens
        bind.findViewById(R.id.dual_bank_card_type).performClick();
        Intent pick = shadowOf(bind).getNextStartedActivity();
        assertEquals(FundBankSelectActivity.class.getName(), pick.getComponent().getClassName());
        FundBankSelectActivity select = Robolectric.buildActivity(FundBankSelectActivity.class, pick).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView banks = (ListView) select.findViewById(R.id.listview);
        // The server's bank list has three banks, and row 0 is ICBC, as the result extra below
        // checks.
        assertEquals(3, banks.getAdapter().getCount());
        banks.performItemClick(banks.getAdapter().getView(0, null, banks), 0, 0);
        assertTrue(select.isFinishing());
        assertEquals("ICBC", shadowOf(select).getResultIntent().getStringExtra("bankType"));
        // Hands the picker's result back to the form under the picker's intent, as the framework
        // would on return.
        shadowOf(bind).receiveResult(pick, Activity.RESULT_OK, shadowOf(select).getResultIntent());

        type(bind, R.id.input_name, "张三");
        type(bind, R.id.input_user_card_no, "11010119900307123");
        // a number of a CMB card: the lookup sets its bank in place of the one picked
        type(bind, R.id.input_bank_card_no, "6225880112345678");
        // Waits until the card number lookup has replaced the picked ICBC with 招商银行; the bind at
        // the end checks that CMB wins.
        assertTrue(waitFor(() -> find(bind.getWindow().getDecorView(), "招商银行") != null));
        type(bind, R.id.input_bank_phone_num, "13700001234");
        bind.findViewById(R.id.btn_submit).performClick();
        // The ID number above has 17 digits, one short of 18, so the form refuses it before any
        // SMS is sent.
        assertEquals(bind.getString(R.string.fund_bind_check_input_err_user_card_id), toast());

        type(bind, R.id.input_user_card_no, "110101199003071234");
        bind.findViewById(R.id.btn_submit).performClick();
        assertTrue(waitFor(() -> server.sentCode("13700001234") != null));
        // peek leaves the intent queued so that the next line can take it.
        assertTrue(waitFor(() -> shadowOf(bind).peekNextStartedActivity() != null));
        Intent verify = shadowOf(bind).getNextStartedActivity();
        assertEquals(SmsVerifyActivity.class.getName(), verify.getComponent().getClassName());

        SmsVerifyActivity sms = Robolectric.buildActivity(SmsVerifyActivity.class, verify).setup().get();
        ((EditText) sms.findViewById(R.id.et_sms_code)).setText(server.sentCode("13700001234"));
        ((EditText) sms.findViewById(R.id.et_trade_password)).setText("trade2468");
        sms.findViewById(R.id.btn_sms_verify).performClick();
        assertTrue(waitFor(sms::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(sms).getResultCode());
        PayArea.BankCard card = BankArea.fundCard(user);
        assertNotNull(card);
        assertEquals("6225880112345678", card.cardNo);
        assertEquals("CMB", card.bankType);
        assertEquals("张三", user.realName);
    }

    @Test
    public void theTaxFormAsksForEachFieldAndSubmitsTheTaxInfo() throws Exception {
        State.User user = login(server, "13700004321", "abc12345");
        Activity fund = Robolectric.buildActivity(Activity.class).setup().get();
        // as the fund purchase starts it
        FundTaxActivity.start(fund, 9);
        FundTaxActivity tax = Robolectric.buildActivity(FundTaxActivity.class, shadowOf(fund).getNextStartedActivity())
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ProfileFormFragment form = tax.taxFragment;
        // A new form fails validation and shows the toast of its first missing field, the
        // birthday.
        assertTrue(form.isIncomplete());
        assertFalse(form.validate());
        assertEquals(tax.getString(R.string.fund_tax_tip_birthday), toast());
        // the birthday picker's answer
        new DateCallback(form).onCallBackResult(1990, 3, 7);
        ((EditText) tax.findViewById(R.id.fund_tax_birthplace)).setText("香港");
        ((EditText) tax.findViewById(R.id.fund_tax_current_address)).setText("香港中环1号");
        ((EditText) tax.findViewById(R.id.fund_tax_place)).setText("香港");
        assertFalse(form.validate());
        assertEquals(tax.getString(R.string.fund_tax_tip_tax_code), toast());
        // Ticking "no code" swaps the missing tax code for a missing reason.
        tax.findViewById(R.id.fund_tax_no_code_check).performClick();
        assertFalse(form.validate());
        assertEquals(tax.getString(R.string.fund_tax_tip_no_code_reason), toast());
        ((EditText) tax.findViewById(R.id.fund_tax_remark_input)).setText("居民国不发放");
        assertTrue(form.isValid());

        tax.findViewById(R.id.btn_submit).performClick();
        assertTrue(waitFor(tax::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(tax).getResultCode());
        // Month 3 comes out as 03, so the callback's month is used as given, not as a zero-based
        // month.
        assertEquals("19900307", BankArea.taxInfo(user).get("investorsbirthday"));
        assertEquals("居民国不发放", BankArea.taxInfo(user).get("nogetreason"));
    }
}
