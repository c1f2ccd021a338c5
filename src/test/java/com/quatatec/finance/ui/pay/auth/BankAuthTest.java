package com.quatatec.finance.ui.pay.auth;

import static com.quatatec.finance.testing.AppTests.waitFor;
import static com.quatatec.finance.ui.pay.InvestConfirmTest.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;
import android.widget.ListView;

import java.io.File;

import com.cipher.crypto.codec.util.Base64;
import com.quatatec.finance.R;
import com.quatatec.finance.testing.AppTests;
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
import org.robolectric.shadows.ShadowLog;

/**
 * Bank payment auth against the stand-in server: on the auth page that the recharge page opens for
 * a user without a card, the bank is picked from the server's list, and the code sent to the
 * card's phone binds the card on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class BankAuthTest {

    private static FinanceServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = FinanceServer.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.close();
    }

    private static Activity next(Activity caller, Class<? extends Activity> expected) throws Exception {
        assertTrue(waitFor(() -> shadowOf(caller).peekNextStartedActivity() != null));
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((XNInputRelativeLayout) activity.findViewById(id)).getInputView().setText(text);
    }

    private static ListView listView(android.view.View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ListView found = listView(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void bankFromTheServersListIsBoundWithTheCodeSentToItsPhone() throws Exception {
        State.User user = server.state.addUser("13900007777", Base64.encode("abc12345"));
        AppTests.login(user.mobile, "abc12345");
        // the intent the recharge page builds for a user without a bound card (startBankPay)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayAuthActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("accountType", "XN");
        PayAuthActivity auth = Robolectric.buildActivity(PayAuthActivity.class, intent).setup().get();

        // the bank comes from the server's list in the bank picker; the card number lookup reads the
        // bank card info file that the app fetched at its start
        assertTrue(waitFor(() -> server.requests.contains("/mobile/400/banks.json")
                && new File(auth.getFilesDir(), "bank_card_info.txt").exists()));
        shadowOf(Looper.getMainLooper()).idle();
        auth.findViewById(R.id.dual_bank_card_type).performClick();
        Activity picker = next(auth, BankSelectActivity.class);
        waitForText(picker.getWindow().getDecorView(), "工商银行");
        ListView list = listView(picker.getWindow().getDecorView());
        list.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(picker.isFinishing());
        // the picker's answer goes back to the auth page
        shadowOf(auth).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(),
                shadowOf(picker).getResultIntent());
        waitForText(auth.getWindow().getDecorView(), "工商银行");

        type(auth, R.id.input_name, "张三");
        type(auth, R.id.input_user_card_no, "110101199001011234");
        // a number of a CCB card: the lookup sets its bank in place of the one picked
        type(auth, R.id.input_bank_card_no, "6217000012345678");
        waitForText(auth.getWindow().getDecorView(), "建设银行");
        type(auth, R.id.input_bank_phone_num, "13900007778");
        ((android.widget.CompoundButton) auth.findViewById(R.id.check_agreement)).setChecked(true);
        auth.findViewById(R.id.btn_submit).performClick();
        Activity validate = next(auth, DepositAuthPayActivity.class);
        assertTrue(waitFor(() -> server.sentCode("13900007778") != null));
        type(validate, R.id.input_validate_code, server.sentCode("13900007778"));
        validate.findViewById(R.id.btn_submit).performClick();
        assertTrue(waitFor(validate::isFinishing));
        synchronized (server.state) {
            assertNotNull(PayArea.card(user));
            assertEquals("CCB", PayArea.card(user).bankType);
            assertEquals("张三", user.realName);
        }
    }

    @Test
    public void pickerOpenedBeforeTheAuthPagesListCameLoadsTheBanksWithoutAHandlerError() throws Exception {
        State.User user = server.state.addUser("13900007779", Base64.encode("abc12345"));
        AppTests.login(user.mobile, "abc12345");
        // what BankSelectActivity.start puts in the intent while the auth page has no bank list yet
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BankSelectActivity.class);
        intent.putExtra(BankPickFragment.ACCOUNT_TYPE_KEY, "XN");
        ShadowLog.clear();
        Activity picker = Robolectric.buildActivity(BankSelectActivity.class, intent).setup().get();
        waitForText(picker.getWindow().getDecorView(), "工商银行");
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EventBus")) {
            assertTrue(item.msg, item.type < Log.ERROR);
        }
    }

    @Test
    public void quickPayPickerOpenedWithoutAListLoadsTheBanksWithoutAHandlerError() throws Exception {
        // what AuthPayBanksActivity.start puts in the intent while the quick pay auth page has no list yet
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthPayBanksActivity.class);
        ShadowLog.clear();
        Activity picker = Robolectric.buildActivity(AuthPayBanksActivity.class, intent).setup().get();
        waitForText(picker.getWindow().getDecorView(), "工商银行");
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EventBus")) {
            assertTrue(item.msg, item.type < Log.ERROR);
        }
    }
}
