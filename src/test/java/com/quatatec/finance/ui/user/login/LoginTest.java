package com.quatatec.finance.ui.user.login;

import static com.quatatec.finance.testing.AppTests.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.setting.AppCacheDirs;
import com.quatatec.finance.testing.AppTests;
import com.quatatec.finance.ui.MainActivity;
import com.quatatec.finance.ui.user.account2.PwdSecurityActivity;
import com.quatatec.finance.widget.gestureLock.GestureLockView;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The login screen against the stand-in server: its checks, a refused and an accepted login. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * One server serves every test of the class; each test uses its own phone number.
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
     * Polls with real sleeps because the server answers from other threads, and the main looper
     * runs only when idled. The limit is 800 × 25 ms, about 20 s. A timeout returns without
     * failing, so callers assert afterwards. The last idle runs work posted by the final answer.
     */
    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 800 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loginChecksInputLogsInAndTheGestureIsSetUnlocksAndModified() throws Exception {
        // the server keeps the password as the app sends it (Base64)
        server.state.addUser("13800001111", java.util.Base64.getEncoder().encodeToString("pass1234".getBytes()));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        final Activity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        // The code row starts hidden.
        assertEquals(View.GONE, login.findViewById(R.id.rl_code).getVisibility());
        XNInputRelativeLayout name = (XNInputRelativeLayout) login.findViewById(R.id.login_et_name);
        XNInputRelativeLayout pwd = (XNInputRelativeLayout) login.findViewById(R.id.login_et_password);
        View button = login.findViewById(R.id.login_btn_login);
        name.setText("13800001111");
        assertFalse("no password: login off", button.isEnabled());

        pwd.setText("wrong999");
        assertTrue(button.isEnabled());
        button.performClick();
        // The refused login only shows a toast; no screen starts.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("用户名或密码错误", toast());
        assertFalse(AccountManager.getInstance().isLogin());

        pwd.setText("pass1234");
        button.performClick();
        // A lambda can capture only effectively final locals, so the array carries out the intent.
        // The read removes it from the queue, so a second read would not see it.
        Intent[] started = {null};
        waitFor(() -> (started[0] = shadowOf(login).getNextStartedActivity()) != null);
        Intent next = started[0];
        assertTrue(AccountManager.getInstance().isLogin());
        assertEquals(GestureKeySettingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13800001111", AccountManager.getInstance().getUserName());
        // the push token's update, 30 s after the login, keeps the device id in its file
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(31));
        assertTrue(new java.io.File(AppCacheDirs.getDeviceIdFile()).exists());

        // the gesture set screen the login opened: a short pattern is refused, then a pattern drawn twice is kept
        Activity set = Robolectric.buildActivity(GestureKeySettingActivity.class, next).setup().get();
        GestureLockView setView = (GestureLockView) set.findViewById(R.id.gksGestureLockView);
        TextView setResult = (TextView) set.findViewById(R.id.gksGestureResultTv);
        // Three cells are refused. The five-cell pattern then asks for a second drawing, and the
        // same five cells kept it.
        draw(setView, 0, 1, 2);
        assertEquals(set.getString(R.string.gesture_first_set_error), setResult.getText().toString());
        draw(setView, 0, 1, 2, 5, 8);
        assertEquals(set.getString(R.string.gesture_second_set), setResult.getText().toString());
        draw(setView, 0, 1, 2, 5, 8);
        // The screen finishes after a delay; 500 ms of looper time lets it run.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertTrue(set.isFinishing());
        assertFalse(android.text.TextUtils.isEmpty(AccountManager.getInstance().getGestureKey()));
        // Robolectric delivers no result between activities built apart, so the login screen is
        // handed it here and then finishes.
        shadowOf(login).receiveResult(next, Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());
        assertTrue("the lock is on after the login's gesture setup", AccountManager.getInstance().isGestureLockOn());

        // the lock screen: a wrong pattern counts down, the right one unlocks
        Activity lock = Robolectric.buildActivity(GestureLockActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GestureLockActivity.class).putExtra("key_type", 1))
                .setup().get();
        GestureLockView lockView = (GestureLockView) lock.findViewById(R.id.gksGestureLockView);
        draw(lockView, 0, 3, 6, 7);
        assertEquals(lock.getString(R.string.gesture_error, 4),
                ((TextView) lock.findViewById(R.id.gksGestureResultTv)).getText().toString());
        // Lets delayed work after the wrong pattern run before the next drawing.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        draw(lockView, 0, 1, 2, 5, 8);
        assertTrue(lock.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());

        // password security's "modify gesture": the old pattern is checked, then a new one is set
        String oldKey = AccountManager.getInstance().getGestureKey();
        Activity security = Robolectric.buildActivity(PwdSecurityActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PwdSecurityActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        AppTests.assertShows(security, R.id.v_gesture_pwd, "手势密码", R.id.v_login_pwd, "登录密码",
                R.id.v_modify_gesture_pwd, "修改手势密码", R.id.v_trade_pwd, "交易密码");
        security.findViewById(R.id.v_modify_gesture_pwd).performClick();
        // The old-pattern check screen. Its RESULT_OK is passed back below before security starts
        // the setting screen.
        Intent check = shadowOf(security).getNextStartedActivity();
        Activity verify = Robolectric.buildActivity(GestureLockActivity.class, check).setup().get();
        draw((GestureLockView) verify.findViewById(R.id.gksGestureLockView), 0, 1, 2, 5, 8);
        assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());
        shadowOf(security).receiveResult(check, Activity.RESULT_OK, null);
        Intent modify = shadowOf(security).getNextStartedActivity();
        Activity reset = Robolectric.buildActivity(GestureKeySettingActivity.class, modify).setup().get();
        GestureLockView resetView = (GestureLockView) reset.findViewById(R.id.gksGestureLockView);
        // Four cells are accepted where three were refused above.
        draw(resetView, 6, 7, 8, 5);
        draw(resetView, 6, 7, 8, 5);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertTrue(reset.isFinishing());
        assertFalse(oldKey.equals(AccountManager.getInstance().getGestureKey()));
        assertTrue(AccountManager.getInstance().isGestureLockOn());

        // back after 2 minutes away: the lock is asked for once; neither the lock screen nor the login
        // screen it opens asks for another, nor the lock screen when it is left for 2 minutes again
        ActivityController<PwdSecurityActivity> away = Robolectric.buildActivity(PwdSecurityActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PwdSecurityActivity.class)).setup().pause();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(2));
        // Robolectric keeps one application-wide queue of started activities, so reading it
        // through any shadow drains starts from every activity. It is emptied here so the read
        // after resume sees only what resume started.
        while (shadowOf(login).getNextStartedActivity() != null) {
        }
        away.resume();
        Intent ask = shadowOf(login).getNextStartedActivity();
        assertEquals(GestureLockActivity.class.getName(), ask.getComponent().getClassName());
        away.pause();
        // The lock screen is shown, and the screen it covers is paused beneath it.
        ActivityController<GestureLockActivity> asked = Robolectric.buildActivity(GestureLockActivity.class, ask).setup();
        shadowOf(Looper.getMainLooper()).idle();
        asked.get().findViewById(R.id.glOtherLogin).performClick();
        Intent other = shadowOf(login).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), other.getComponent().getClassName());
        asked.pause();
        Robolectric.buildActivity(LoginActivity.class, other).setup().pause();
        asked.resume().pause();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(2));
        asked.resume();
        // None of the later resumes started another lock screen.
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aRefusedAutoLoginTokenAtTheStartUnlockAsksForANewLogin() throws Exception {
        State.User user = AppTests.login(server, "13800003333", "pass1234");
        Activity set = Robolectric.buildActivity(GestureKeySettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GestureKeySettingActivity.class)).setup().get();
        GestureLockView setView = (GestureLockView) set.findViewById(R.id.gksGestureLockView);
        draw(setView, 0, 1, 2, 5, 8);
        draw(setView, 0, 1, 2, 5, 8);
        AccountManager.getInstance().setGestureLockEnabled(true);
        // the session ended and the token was replaced by a login elsewhere
        server.state.sessions.clear();
        user.autoToken = "elsewhere";

        // the start-up unlock (LoadingEndTask) with auto-login: the server refuses the token
        GestureLockActivity.launchFromContext(RuntimeEnvironment.getApplication(), true);
        Activity lock = AppTests.open(set, GestureLockActivity.class);
        draw((GestureLockView) lock.findViewById(R.id.gksGestureLockView), 0, 1, 2, 5, 8);
        // Peeking leaves the intent in the queue for the read below.
        assertTrue(AppTests.waitFor(() -> shadowOf(lock).peekNextStartedActivity() != null));
        Intent invalid = shadowOf(lock).getNextStartedActivity();
        assertEquals(TokenInvalidActivity.class.getName(), invalid.getComponent().getClassName());
        ActivityController<TokenInvalidActivity> screen = Robolectric.buildActivity(TokenInvalidActivity.class, invalid).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(AppTests.find(dialog.getWindow().getDecorView(), "登录已失效，请重新登录"));
        TextView relogin = (TextView) dialog.findViewById(R.id.btn_right);
        assertEquals("登录", relogin.getText().toString());
        // Emptied so the two reads below see only the starts made by the relogin click.
        while (shadowOf(lock).getNextStartedActivity() != null) {
        }
        relogin.performClick();
        assertTrue(screen.get().isFinishing());
        screen.destroy();
        assertFalse(AccountManager.getInstance().isLogin());
        // the login screen on top of the main screen (the latest start comes first)
        assertEquals(LoginActivity.class.getName(), shadowOf(lock).getNextStartedActivity().getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), shadowOf(lock).getNextStartedActivity().getComponent().getClassName());
    }

    /** Draws a pattern through the cells' centres (cell ids 0..8, row by row) with touch events. */
    static void draw(GestureLockView view, int... cells) {
        // Cell views carry ids 1..9, one more than the cell number used here. Every event carries
        // the same time t.
        long t = android.os.SystemClock.uptimeMillis();
        View first = view.findViewById(cells[0] + 1);
        // Down at the first cell's centre. The moves then pass every cell, the first included, and
        // the up is at the last one.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN,
                first.getLeft() + first.getWidth() / 2f, first.getTop() + first.getHeight() / 2f, 0));
        float x = 0, y = 0;
        for (int cell : cells) {
            View c = view.findViewById(cell + 1);
            x = c.getLeft() + c.getWidth() / 2f;
            y = c.getTop() + c.getHeight() / 2f;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the work the view posts after the release, such as the result text.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
