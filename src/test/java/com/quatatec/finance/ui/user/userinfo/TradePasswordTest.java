package com.quatatec.finance.ui.user.userinfo;

import static com.quatatec.finance.testing.AppTests.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.quatatec.finance.R;
import com.quatatec.finance.testing.AppTests;
import com.quatatec.finance.ui.user.account2.TradePwdManageActivity;
import com.quatatec.finance.widget.inputview.XNInputRelativeLayout;

import financeserver.FinanceServer;
import financeserver.State;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Base64;
import java.util.function.BooleanSupplier;

/** Changing the trade password (password security, trade password manage): old password, SMS code, new one. */
@RunWith(RobolectricTestRunner.class)
public class TradePasswordTest {

    /**
     * Shared by every test in the class; it is started once before them and closed after them.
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

    /**
     * Polls up to 800 times, 25 ms apart (about 20 s), idling the main looper so callbacks posted
     * there can run. It never fails on a timeout, so callers assert afterwards. The last idle runs
     * whatever was posted after the final check.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 800 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void changesTheTradePasswordWithTheOldOneAndACode() throws Exception {
        // The login password is stored Base64-encoded in the server state, while transPassword
        // below is kept as plain text.
        State.User user = server.state.addUser("13500000001", Base64.getEncoder().encodeToString("pass1234".getBytes()));
        user.transPassword = "trade111";
        AppTests.login("13500000001", "pass1234");

        // trade password manage (from password security) shows the user has one; its item opens the change screen
        Activity manage = Robolectric.buildActivity(TradePwdManageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TradePwdManageActivity.class)).setup().get();
        // An array, so the lambda can hand the started intent out.
        Intent[] started = {null};
        waitFor(() -> {
            // The click is repeated on every poll until some activity starts, so a click made too
            // early is retried.
            manage.findViewById(R.id.v_current_regular).performClick();
            return (started[0] = shadowOf(manage).getNextStartedActivity()) != null;
        });
        Intent intent = started[0];
        assertEquals(ModifyTradePassActivity.class.getName(), intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(ModifyTradePassActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // the code field counts down, and asks the server for a code, as soon as it shows
        waitFor(() -> server.sentCode("13500000001") != null);
        String code = server.sentCode("13500000001");
        ((XNInputRelativeLayout) screen.findViewById(R.id.verify_code)).setText(code);
        ((XNInputRelativeLayout) screen.findViewById(R.id.deal_pwd)).setText("trade222");
        ((XNInputRelativeLayout) screen.findViewById(R.id.deal_pwd_again)).setText("trade223");
        // Runs whatever setText posted before the click.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.sure).performClick();
        // Asserted with no wait, so the mismatch must be caught on the screen itself, before any
        // request.
        assertEquals(screen.getString(R.string.deal_password_twice_different), toast());

        ((XNInputRelativeLayout) screen.findViewById(R.id.deal_pwd_again)).setText("trade222");
        ((XNInputRelativeLayout) screen.findViewById(R.id.old_deal_pwd)).setText("wrong111");
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.sure).performClick();
        // A wrong old password is rejected only after a server round trip, hence the wait.
        waitFor(() -> "原交易密码错误".equals(toast()));
        assertEquals("原交易密码错误", toast());

        ((XNInputRelativeLayout) screen.findViewById(R.id.old_deal_pwd)).setText("trade111");
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.sure).performClick();
        waitFor(screen::isFinishing);
        assertTrue(screen.isFinishing());
        // Checks the password stored on the server, not only that the screen closed.
        assertEquals("trade222", server.state.users.get("13500000001").transPassword);
    }
}
