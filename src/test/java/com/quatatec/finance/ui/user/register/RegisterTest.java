package com.quatatec.finance.ui.user.register;

import static com.quatatec.finance.testing.AppTests.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.user.login.LoginActivity;
import com.quatatec.finance.widget.inputview.XNInputRelativeLayout;

import financeserver.FinanceServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Base64;
import java.util.function.BooleanSupplier;

/** Registering from the login screen: the phone number step, the SMS code and password step. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    private static FinanceServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = FinanceServer.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.close();
    }

    /**
     * Waits up to 800 rounds of 25 ms, about 20 s, running the main looper each round. It returns
     * quietly on timeout, so callers assert the condition afterwards. The final idle runs work
     * posted after the condition came true.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 800 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void registersWithTheCodeSentToThePhone() throws Exception {
        // This number is registered before the flow starts, so the server refuses it as taken.
        server.state.addUser("13700000001", "x");
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_btn_rgister).performClick();
        Intent phoneStep = shadowOf(login).getNextStartedActivity();
        Activity phone = Robolectric.buildActivity(SetPhoneNumActivity.class, phoneStep).setup().get();
        XNInputRelativeLayout number = (XNInputRelativeLayout) phone.findViewById(R.id.register_phone_num);
        ((CheckBox) phone.findViewById(R.id.check_box)).setChecked(true);

        // a malformed number is refused on the screen, a registered one by the server
        number.setText("12345");
        // "12345" is too short and is refused on the screen, with no dialog and no request.
        phone.findViewById(R.id.register_next).performClick();
        assertEquals(phone.getString(R.string.register_verify_invalid_format_phone_num), toast());
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife's click debounce
        number.setText("13700000001");
        phone.findViewById(R.id.register_next).performClick();
        // The confirm dialog's right button is what sends the number to the server.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        waitFor(() -> "该手机号已注册".equals(toast()));
        assertEquals("该手机号已注册", toast());
        // Clears any recorded start, so the check below sees only the intent of the accepted
        // number.
        shadowOf(phone).getNextStartedActivity();

        // Lets the click debounce pass before the next click on the same button.
        shadowOf(Looper.getMainLooper()).idle();
        number.setText("13700000002");
        phone.findViewById(R.id.register_next).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        Intent[] started = {null};
        waitFor(() -> (started[0] = shadowOf(phone).getNextStartedActivity()) != null);
        assertEquals(SetLoginPwdActivity.class.getName(), started[0].getComponent().getClassName());

        // the code and password step: the code goes to the phone, a wrong code is refused, the right one registers
        Activity pwd = Robolectric.buildActivity(SetLoginPwdActivity.class, started[0]).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        pwd.findViewById(R.id.btn_countdown).performClick();
        waitFor(() -> server.sentCode("13700000002") != null);
        String code = server.sentCode("13700000002");
        assertNotNull(code);
        ((XNInputRelativeLayout) pwd.findViewById(R.id.login_pwd)).setText("abc12345");
        ((XNInputRelativeLayout) pwd.findViewById(R.id.verify_code)).setText("000000".equals(code) ? "111111" : "000000");
        // The wrong code is chosen to differ from the one sent: 111111 when the sent code is
        // 000000, otherwise 000000.
        pwd.findViewById(R.id.register).performClick();
        waitFor(() -> "验证码错误或已失效".equals(toast()));
        assertEquals("验证码错误或已失效", toast());
        ((XNInputRelativeLayout) pwd.findViewById(R.id.verify_code)).setText(code);
        // Lets the debounce pass, or the second register click would be dropped.
        shadowOf(Looper.getMainLooper()).idle();
        pwd.findViewById(R.id.register).performClick();
        waitFor(pwd::isFinishing);
        assertTrue(pwd.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pwd).getResultCode());
        // The server keeps the Base64 of the password's bytes, so this checks that the typed
        // password arrived unchanged.
        assertEquals(Base64.getEncoder().encodeToString("abc12345".getBytes()),
                server.state.users.get("13700000002").password);
    }

    @Test
    public void aPasswordOfDigitsOnlyIsRefusedWithATip() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Opens the password step directly, without the phone step, since a digits-only password
        // is refused before any request.
        SetLoginPwdActivity.start(from, "13700000003", "", 2);
        Activity pwd = Robolectric.buildActivity(SetLoginPwdActivity.class, shadowOf(from).getNextStartedActivity())
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((XNInputRelativeLayout) pwd.findViewById(R.id.login_pwd)).setText("12345678");
        ((XNInputRelativeLayout) pwd.findViewById(R.id.verify_code)).setText("123456");
        pwd.findViewById(R.id.register).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife's click debounce
        // The refusal is the screen's own string, and the activity stays open.
        assertEquals(pwd.getString(R.string.register_set_login_pwd), toast());
        assertFalse(pwd.isFinishing());
    }
}
