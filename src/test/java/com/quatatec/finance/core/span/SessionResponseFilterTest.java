package com.quatatec.finance.core.span;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.UserApi;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.UserInfo;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.testing.LocalHttpServer;
import com.quatatec.finance.ui.user.login.LoginActivity;
import com.quatatec.finance.ui.user.login.TokenInvalidActivity;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.http.ResponseCallback;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * Answers that say the session is over, as every session request of the app receives them: a
 * timed-out login (MF9999) logs the user out and asks for a new login, an invalid token (MF9998)
 * is broadcast and its message shown on the screen that offers a new login.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionResponseFilterTest {

    private static LocalHttpServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Two session requests, each answered with one of the two codes. The second message is
        // later checked verbatim as the dialog's extra.
        server = new LocalHttpServer()
                .answer("/mobile/my/account/assets.json", "{\"code\":\"MF9999\",\"message\":\"会话超时\"}")
                .answer("/mobile/my/account/earnings.json", "{\"code\":\"MF9998\",\"message\":\"账号已在别处登录\"}");
    }

    @AfterClass
    public static void stopServer() {
        server.close();
    }

    /**
     * volatile because the result is written on the thread that delivers it and read by the
     * polling loop.
     */
    private static class Answer implements ResponseCallback {
        volatile Object result;

        @Override
        public void onResponse(String url, int state, Object result, int type, Request request,
                               Map<String, String> headers) {
            this.result = result;
        }
    }

    /**
     * Polls for up to 800 × 25 ms = 20 s, running the main looper. It returns even without an
     * answer, so the caller's cast or assert fails.
     */
    private static Answer await(Answer answer) throws InterruptedException {
        for (int i = 0; i < 800 && answer.result == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return answer;
    }

    @Test
    public void expiredSessionLogsOutAndInvalidTokenShowsTheServerMessage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A fresh singleton, so login state from other tests does not carry over.
        AccountManager.clearInstance();
        UserInfo user = new UserInfo();
        user.userName = "alice";
        AccountManager.getInstance().login(user, "tok-1");
        assertTrue(AccountManager.getInstance().isLogin());

        // MF9999: logged out, the login screen opens with a toast; the caller still gets the answer
        Answer timedOut = new Answer();
        UserApi.getUserAccount(timedOut);
        await(timedOut);
        assertEquals("MF9999", ((Response) timedOut.result).code);
        assertFalse(AccountManager.getInstance().isLogin());
        Intent started = shadowOf(app).getNextStartedActivity();
        // Other screens may have been started first, so this skips to the login screen. Null ends
        // the loop and fails the assert below.
        while (started != null && !LoginActivity.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(app).getNextStartedActivity();
        }
        assertTrue("login screen opened", started != null);
        // The toast uses the app's own view, so its text is read from toast_content.
        TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_content);
        assertEquals(app.getString(R.string.login_timeout), toast.getText().toString());

        // MF9998: the token-invalid broadcast goes out and the server's message is shown (TokenInvalidActivity)
        final boolean[] tokenInvalid = {false};
        // Registered before the request so the broadcast cannot be missed.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                tokenInvalid[0] = true;
            }
        }, new IntentFilter(AccountManager.TOKEN_INVALID_ACTION));
        Answer invalid = new Answer();
        UserApi.queryUserAccountEarnings(invalid);
        await(invalid);
        assertTrue(tokenInvalid[0]);
        // The earlier loop consumed starts up to the login screen, so the very next start must be
        // TokenInvalidActivity.
        Intent dialog = shadowOf(app).getNextStartedActivity();
        assertEquals(TokenInvalidActivity.class.getName(), dialog.getComponent().getClassName());
        assertEquals("账号已在别处登录", dialog.getStringExtra("paramMsg"));
    }
}
