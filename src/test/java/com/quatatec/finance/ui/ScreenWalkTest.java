package com.quatatec.finance.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ScrollView;

import com.quatatec.finance.core.prefs.SettingPrefs;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.testing.AppTests;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The ways in from the start on a phone of 360 by 740 dp: the tabs, the account page's first tip, a
 * product of the home page and of the financial tab's list, and the sign-in from the account tab, each
 * reached by a touch at its control's centre; each control that a screen shows on the way has a size
 * and lies on the screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest {

    private static FinanceServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = FinanceServer.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.close();
    }

    @Test
    public void eachWayInFromTheStartLiesOnTheScreenAndTakesATouch() throws Exception {
        server.state.addUser("13800005555", java.util.Base64.getEncoder().encodeToString("pass1234".getBytes()));
        new SettingPrefs().putInt2(RuntimeEnvironment.getApplication(), SettingPrefs.KEY_ID_GUIDE_VERSION, 13);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.quatatec.finance");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertTrue(AppTests.waitFor(() -> main.mainFragment != null && main.mainFragment.isVisible()
                && ((ViewGroup) main.findViewById(R.id.fragment_main_menu)).getChildCount() == 4));
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.fragment_main_menu);

        // each tab, and what its page shows
        for (int k = tabs.getChildCount() - 1; k >= 0; k--) {
            touch(main, tabs.getChildAt(k));
            assertTrue(tabs.getChildAt(k).isSelected());
            // the account page's first tip comes over the screen; two touches take it away
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            View tip = main.findViewById(R.id.account_tip_mask_top);
            if (tip != null && tip.isShown()) {
                touch(main, (View) tip.getParent());
                touch(main, (View) tip.getParent());
                assertFalse("tip taken away", tip.isShown());
            }
            assertUsable(main);
        }

        // the home page's first product opens its detail
        touch(main, main.findViewById(R.id.home_first_product_layout_container));
        assertNotNull("product detail opened", shadowOf(main).getNextStartedActivity());

        // the financial tab's list: its first product opens its detail
        touch(main, tabs.getChildAt(1));
        touch(main, main.findViewById(R.id.month_and_day_container));
        assertNotNull("product detail opened from the list", shadowOf(main).getNextStartedActivity());

        // the account tab, logged out: its login button opens the sign-in, whose button signs in
        touch(main, tabs.getChildAt(3));
        touch(main, main.findViewById(R.id.login_regiter_button));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        Activity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertUsable(login);
        ((XNInputRelativeLayout) login.findViewById(R.id.login_et_name)).setText("13800005555");
        ((XNInputRelativeLayout) login.findViewById(R.id.login_et_password)).setText("pass1234");
        touch(login, login.findViewById(R.id.login_btn_login));
        assertTrue("signed in", AppTests.waitFor(() -> AccountManager.getInstance().isLogin()));
    }

    /**
     * Touches the view's centre as a finger does, once the view has a size and lies on the screen; the
     * screens take no touch within 200 ms of the last, on the wall clock.
     */
    private static void touch(Activity screen, View view) throws InterruptedException {
        assertOnScreen(view);
        Thread.sleep(250);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View root = screen.getWindow().getDecorView();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The view has a size and shows whole on the screen. */
    private static void assertOnScreen(View view) {
        String name = name(view);
        assertTrue(name + " shown", view.isShown());
        assertTrue(name + " has a size", view.getWidth() > 0 && view.getHeight() > 0);
        Rect shown = new Rect();
        assertTrue(name + " on the screen", view.getGlobalVisibleRect(shown)
                && shown.width() == view.getWidth() && shown.height() == view.getHeight());
    }

    /**
     * Each shown control of the screen (a view with a click listener) has a size, and lies on the
     * screen unless a list or scrolling view holds it.
     */
    private static void assertUsable(Activity screen) {
        List<String> faults = new ArrayList<>();
        faults(screen.getWindow().getDecorView(), faults);
        assertTrue(screen.getClass().getSimpleName() + ": " + faults, faults.isEmpty());
    }

    private static void faults(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view.hasOnClickListeners() && (view.getWidth() == 0 || view.getHeight() == 0)) {
            out.add(name(view) + " is 0 px");
        } else if (view.hasOnClickListeners() && !view.getGlobalVisibleRect(new Rect())) {
            out.add(name(view) + " is off the screen");
        }
        if (view instanceof ViewGroup && !(view instanceof AbsListView) && !(view instanceof ScrollView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                faults(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static String name(View view) {
        return view.getId() == View.NO_ID ? view.toString() : view.getResources().getResourceEntryName(view.getId());
    }
}
