package com.quatatec.finance.ui.pay.auth;

import static com.quatatec.finance.testing.AppTests.find;
import static com.quatatec.finance.testing.AppTests.list;
import static com.quatatec.finance.testing.AppTests.login;
import static com.quatatec.finance.testing.AppTests.open;
import static com.quatatec.finance.testing.AppTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.CompoundButton;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.pay.RechargeBankActivity;
import com.quatatec.finance.ui.user.account2.ModifyMobileActivity;
import com.quatatec.finance.widget.dialog.DialogHelper;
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
import org.robolectric.shadows.ShadowDialog;

/**
 * Card binding as the recharge page starts it for a user without a card: the depository dialog
 * opens the bind-card page, the bank comes from the server's list, and the code sent to the card's
 * phone binds the card on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class BankCardAuthTest {

    /**
     * One server per class. Each test logs in under its own mobile.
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

    private static void type(Activity activity, int id, String text) {
        ((XNInputRelativeLayout) activity.findViewById(id)).getInputView().setText(text);
    }

    /**
     * Counts every auth request so far. Comparing against a count taken earlier shows whether a
     * click reached the server.
     */
    private static int authRequests() {
        return java.util.Collections.frequency(server.requests, "/mobile/my/pay/authentification.json");
    }

    /**
     * Returns the input's value, which may be masked (for example "137****7777").
     */
    private static String phone(Activity activity) {
        return ((XNInputRelativeLayout) activity.findViewById(R.id.input_bank_phone_num)).getInputValue();
    }

    /** Picks the bank (shown at index in the server's list) in the picker the bank row opens, and hands the answer back. */
    private static void pickBank(Activity auth, String bank, int index) throws Exception {
        // The index is the bank's position in the picker's list and is passed as both position and
        // id. The helper passes only once the bank's name is shown on the auth page.
        auth.findViewById(R.id.layout_bank_info).performClick();
        SelectBankActivity picker = open(auth, SelectBankActivity.class);
        assertTrue(waitFor(() -> find(picker.getWindow().getDecorView(), bank) != null));
        list(picker.getWindow().getDecorView()).performItemClick(null, index, index);
        waitFor(picker::isFinishing);
        shadowOf(auth).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(),
                shadowOf(picker).getResultIntent());
        assertTrue(waitFor(() -> find(auth.getWindow().getDecorView(), bank) != null));
    }

    @Test
    public void rechargeWithoutACardBindsOneThroughTheDepositoryDialog() throws Exception {
        // The logged-in user has no card, so the recharge page's next step offers the depository
        // dialog instead of the commit page.
        State.User user = login(server, "13900008888", "abc12345");
        RechargeBankActivity recharge = Robolectric.buildActivity(RechargeBankActivity.class,
                new android.content.Intent()).setup().get();
        // The click waits until the page's first request has gone out, so the page has the
        // server's answer about the account before next step is pressed.
        waitFor(() -> server.requests.contains("/mobile/my/recharge/step1.json"));
        recharge.findViewById(R.id.nextstep_btn).performClick();
        // Next step with no card shows a dialog, not a page. Its button opens the bind-card page.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.findViewById(R.id.button).performClick();
        BankCardAuthActivity auth = open(recharge, BankCardAuthActivity.class);
        assertTrue(waitFor(() -> server.requests.contains("/mobile/400/banks.json")));
        assertTrue(waitFor(() -> find(auth.getWindow().getDecorView(), "绑定银行卡") != null));
        type(auth, R.id.input_name, "李四");
        type(auth, R.id.input_user_card_no, "110101199001011234");
        type(auth, R.id.input_bank_card_no, "6217000012345678");
        // the phone is the account's, filled in by the page
        assertTrue(waitFor(() -> !phone(auth).isEmpty()));
        ((CompoundButton) auth.findViewById(R.id.check_agreement)).setChecked(true);

        // The bank is picked after the card number is typed, so the chosen 建设银行 is the bank that
        // gets bound.
        pickBank(auth, "建设银行", 2);

        auth.findViewById(R.id.btn_submit).performClick();
        DepositAuthPayActivity validate = open(auth, DepositAuthPayActivity.class);
        assertTrue(waitFor(() -> server.sentCode("13900008888") != null));
        type(validate, R.id.input_validate_code, server.sentCode("13900008888"));
        validate.findViewById(R.id.btn_submit).performClick();
        assertTrue(waitFor(validate::isFinishing));
        // the validate page's close broadcast reaches the bind-card page
        assertTrue(waitFor(auth::isFinishing));
        synchronized (server.state) {
            assertEquals("CCB", PayArea.card(user).bankType);
            assertEquals("李四", user.realName);
        }
    }

    @Test
    public void wrongEntriesAreRefusedOnThePageOrByTheServer() throws Exception {
        login(server, "13900009999", "abc12345");
        BankCardAuthActivity auth = Robolectric.buildActivity(BankCardAuthActivity.class,
                new android.content.Intent().putExtra("accountType", "XN")).setup().get();
        assertTrue(waitFor(() -> server.requests.contains("/mobile/400/banks.json")));
        type(auth, R.id.input_name, "王五");
        type(auth, R.id.input_user_card_no, "1101011990");
        type(auth, R.id.input_bank_card_no, "6217000012");
        assertTrue(waitFor(() -> !phone(auth).isEmpty()));
        ((CompoundButton) auth.findViewById(R.id.check_agreement)).setChecked(true);
        pickBank(auth, "工商银行", 1);
        // Baseline for the page-side checks: none of the refused submits below may add an auth
        // request.
        final int sent = authRequests();
        // Each row holds the field's id name, a bad value, the message the page shows for it, and
        // a value that passes the page. The ID number comes first, in the order the page reports
        // the errors.
        String[][] steps = {
                {"input_user_card_no", "1101011990", "身份证号格式不正确", "110101199001011234"},
                {"input_bank_card_no", "6217000012", "银行卡号格式不正确", "62170000123456789012"}};
        for (String[] step : steps) {
            auth.findViewById(R.id.btn_submit).performClick();
            assertTrue(step[2], waitFor(() -> find(auth.getWindow().getDecorView(), step[2]) != null));
            // The field id is looked up from its resource name in the step row.
            type(auth, auth.getResources().getIdentifier(step[0], "id", auth.getPackageName()), step[3]);
        }
        // Both bad entries were refused on the page, so the server received no auth request.
        assertEquals(sent, authRequests());

        // a number the page lets through, refused by the server: its message shows, nothing opens
        auth.findViewById(R.id.btn_submit).performClick();
        // The 20-digit card number passes the page's format check, so this submit does reach the
        // server.
        assertTrue(waitFor(() -> authRequests() > sent));
        assertTrue(waitFor(() -> find(auth.getWindow().getDecorView(), "银行卡号不正确") != null));
        // A server refusal opens no next page.
        assertNull(shadowOf(auth).peekNextStartedActivity());
    }

    @Test
    public void thePhoneTipChangesTheNumberAndFillsInTheNewOne() throws Exception {
        login(server, "13900007777", "abc12345");
        BankCardAuthActivity auth = Robolectric.buildActivity(BankCardAuthActivity.class,
                new android.content.Intent().putExtra("accountType", "XN")).setup().get();
        assertTrue(waitFor(() -> !phone(auth).isEmpty()));
        auth.findViewById(R.id.image_bank_phone_num_tip).performClick();
        // The dialog's right button starts the page for changing the mobile.
        ShadowDialog.getLatestDialog().findViewById(DialogHelper.BUTTON_RIGHT_ID).performClick();
        android.content.Intent request = shadowOf(auth).getNextStartedActivity();
        assertEquals(ModifyMobileActivity.class.getName(), request.getComponent().getClassName());
        // the phone page's answer: its result code and the new number
        shadowOf(auth).receiveResult(request, ModifyMobileActivity.RESULT_CODE,
                new android.content.Intent().putExtra(ModifyMobileActivity.EXTRA_RESULT, "13700007777"));
        // The new number 13700007777 is filled in masked: the first three digits, four stars, and
        // the last four digits.
        assertEquals("137****7777", phone(auth));
    }
}
