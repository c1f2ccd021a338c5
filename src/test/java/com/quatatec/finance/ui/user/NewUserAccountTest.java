package com.quatatec.finance.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.PaymentRequests;
import com.quatatec.finance.core.api.UserApi2;
import com.quatatec.finance.core.api.model.Registration;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.prefs.SettingPrefs;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.ui.MainActivity;
import com.quatatec.finance.utils.http.ResponseCallback;

import financeserver.FinanceServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.Consumer;

/**
 * A new user against the stand-in finance server: registers with a code sent to the phone, logs in,
 * and the account tab shows the user with a zero balance.
 */
@RunWith(RobolectricTestRunner.class)
public class NewUserAccountTest {

    private static FinanceServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = FinanceServer.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.close();
    }

    /** Sends a request through the app's code and runs the main looper until its answer is back. */
    private static Response<?> send(Consumer<ResponseCallback> request) throws InterruptedException {
        // One-element arrays, because the callback lambda cannot assign local variables.
        final Object[] answer = {null};
        final boolean[] done = {false};
        request.accept((url, state, result, type, req, headers) -> {
            answer[0] = result;
            done[0] = true;
        });
        // The answer arrives on the main looper, so it is idled between sleeps: at most 800 × 25
        // ms, about 20 s.
        for (int i = 0; i < 800 && !done[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // A request that never answers fails here instead of returning null.
        assertTrue("answered", done[0]);
        return (Response<?>) answer[0];
    }

    @Test
    public void registeredUserLogsInAndTheAccountTabShowsAZeroBalance() throws Exception {
        String mobile = "13912345678";
        // the register screen's code field asks a code for "reg", then the screen registers with it
        assertTrue(send(cb -> PaymentRequests.requestPayAuthSms("reg", "sms", mobile, false, cb)).isSuccess());
        Registration registration = new Registration();
        registration.mobile = mobile;
        registration.password = "abc12345";
        registration.deviceId = "device-1";
        // Picks a code that surely differs from the one sent: "111111" if that was "000000", else
        // "000000".
        registration.vcode = "000000".equals(server.sentCode(mobile)) ? "111111" : "000000";
        assertFalse("a wrong code is refused", send(cb -> UserApi2.register(registration, cb)).isSuccess());
        registration.vcode = server.sentCode(mobile);
        assertNotNull(registration.vcode);
        assertTrue(send(cb -> UserApi2.register(registration, cb)).isSuccess());

        // the login screen's call
        send(cb -> AccountManager.getInstance().loginByPassword(mobile, "abc12345", "", cb));
        assertTrue(AccountManager.getInstance().isLogin());

        new SettingPrefs().putInt2(RuntimeEnvironment.getApplication(), SettingPrefs.KEY_ID_GUIDE_VERSION, 13);
        // Built as the launcher builds it, so MainActivity starts the way it does from the home
        // screen.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.quatatec.finance");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        ViewGroup tabs = null;
        // Up to 100 rounds of 200 ms looper time plus 50 ms real time, until the tab bar has
        // children and is shown.
        for (int i = 0; i < 100 && (tabs == null || tabs.getChildCount() == 0 || !tabs.isShown()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
            tabs = (ViewGroup) activity.findViewById(R.id.fragment_main_menu);
        }
        // Child 3 is the account tab.
        tabs.getChildAt(3).performClick();
        TextView total = null;
        // The total view may not exist until the tab's page is created, and shows "0.00" only once
        // the account data is back.
        for (int i = 0; i < 100 && (total == null || !"0.00".equals(total.getText().toString())); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
            total = (TextView) activity.findViewById(R.id.total_amount);
        }
        assertEquals("0.00", total.getText().toString());
        // The account tab shows the full mobile, not a masked one.
        assertEquals(mobile, ((TextView) activity.findViewById(R.id.tv_user_name)).getText().toString());
    }
}
