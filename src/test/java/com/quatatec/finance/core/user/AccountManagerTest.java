package com.quatatec.finance.core.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quatatec.finance.core.api.UserApi;
import com.quatatec.finance.testing.LocalHttpServer;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.http.ResponseCallback;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The login state the app keeps in AccountManager: a password login through the server, the
 * token it keeps for later requests, and the logout that clears them.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountManagerTest {

    private static LocalHttpServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // No answer is set for the assets request below; only what was sent is checked.
        server = new LocalHttpServer()
                .answer("/mobile/220/login.json",
                        "{\"code\":\"M00000\",\"data\":{\"userName\":\"alice\",\"userId\":\"u-1\",\"autoToken\":\"tok-1\"}}")
                .answer("/mobile/my/account/details/v2.json",
                        "{\"code\":\"M00000\",\"data\":{\"userName\":\"alice\",\"userId\":\"u-1\"}}");
    }

    @AfterClass
    public static void stopServer() {
        server.close();
    }

    @Before
    public void freshManager() {
        // A fresh singleton for each test, so every test starts logged out.
        AccountManager.clearInstance();
    }

    /**
     * Only records that the callback ran. volatile because it is written on the delivering thread
     * and read by the polling loop.
     */
    private static class Answer implements ResponseCallback {
        volatile boolean called;

        @Override
        public void onResponse(String url, int state, Object result, int type, Request request,
                               Map<String, String> headers) {
            called = true;
        }
    }

    @Test
    public void passwordLoginKeepsUserAndTokenAndLogoutClearsThem() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        final List<Intent> broadcasts = new ArrayList<Intent>();
        IntentFilter filter = new IntentFilter(AccountManager.LOGIN_ACTION);
        filter.addAction(AccountManager.LOGOUT_ACTION);
        // Registered before the login so both the login and the logout broadcasts are caught in
        // order.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, filter);

        AccountManager accounts = AccountManager.getInstance();
        assertFalse(accounts.isLogin());
        Answer answer = new Answer();
        accounts.loginByPassword("alice", "secret", "", answer);

        // The recorded login request; its fields sit under "body".
        JsonObject login = body(server.await("/mobile/220/login.json"));
        assertEquals("alice", login.get("userName").getAsString());
        // Only checks that the sent password differs from the typed one, not how it is encoded.
        assertFalse("password is not sent in plain text", "secret".equals(login.get("password").getAsString()));
        // Runs the main looper for up to 800 × 25 ms = 20 s until the callback has run.
        for (int i = 0; i < 800 && !answer.called; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(answer.called);
        assertTrue(accounts.isLogin());
        assertEquals("alice", accounts.getUserName());
        assertEquals("u-1", accounts.getUserId());
        assertEquals("tok-1", accounts.getAutoToken());
        assertEquals(AccountManager.LOGIN_ACTION, broadcasts.get(0).getAction());
        assertTrue(broadcasts.get(0).getBooleanExtra(AccountManager.IS_LOGIN_OK_EXTRA, false));

        // the kept token travels with the next request that needs the session
        UserApi.getUserAccount(new Answer());
        JsonObject sent = JsonParser.parseString(server.await("/mobile/my/account/assets.json").body).getAsJsonObject();
        // The token travels in the request's "header" object, not in "body".
        assertEquals("tok-1", sent.getAsJsonObject("header").get("autoToken").getAsString());

        accounts.logout(null);
        // Runs what logout posted to the main looper before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(accounts.isLogin());
        assertNull(accounts.getUserInfo2());
        // After logout the token reads as an empty string while the user info is null.
        assertEquals("", accounts.getAutoToken());
        // The logout broadcast is the last one received and must carry the clear flag.
        Intent logout = broadcasts.get(broadcasts.size() - 1);
        assertEquals(AccountManager.LOGOUT_ACTION, logout.getAction());
        assertTrue(logout.getBooleanExtra(AccountManager.LOGOUT_CLEAR_EXTRA, false));
    }

    private static JsonObject body(LocalHttpServer.Recorded recorded) {
        return JsonParser.parseString(recorded.body).getAsJsonObject().getAsJsonObject("body");
    }
}
