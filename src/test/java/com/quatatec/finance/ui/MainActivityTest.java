package com.quatatec.finance.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.quatatec.finance.R;
import com.quatatec.finance.XNApplication;
import com.quatatec.finance.core.prefs.SettingPrefs;
import com.quatatec.finance.testing.LocalHttpServer;
import com.quatatec.finance.ui.user.AccountPageFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The first start: loading hands over to the main screen with the guide over it; leaving the
 * guide records it, and PageController then switches the main screen's pages.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * JUnit builds a new instance for each test, so each test has its own server and the server
     * property is set before any activity is built.
     */
    private final LocalHttpServer server;

    public MainActivityTest() throws Exception {
        server = new LocalHttpServer();
    }

    @After
    public void stopServer() {
        server.close();
    }

    @Test
    public void firstStartShowsGuideOverMainScreenThenTabsSwitchByPageController() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.quatatec.finance");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // The main looper is paused, so each round advances 200 ms of its clock and also sleeps 50
        // ms of real time for background work. It stops after 100 rounds, or once the main screen
        // is visible with the home tab selected.
        for (int i = 0; i < 100 && !(activity.mainFragment != null && activity.mainFragment.isVisible()
                && PageController.getSelectedTab() == PageRegistry.PAGE_HOME); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
        assertTrue("main screen shown", activity.mainFragment.isVisible());
        assertFalse("loading screen gone", activity.loadingFragment.isAdded());
        assertTrue("guide shown over it", activity.userGuideFragment.isVisible());
        assertEquals(PageRegistry.PAGE_HOME, PageController.getSelectedTab());
        // The app is not initialized yet; it becomes initialized only after the guide is left.
        assertFalse(XNApplication.getInstance().isInitialized());

        // the begin-use button sits on the last guide page
        ViewPager pager = find(activity.userGuideFragment.getView(), ViewPager.class);
        // This jumps to the last page without smooth scrolling, and idle() then lets that page be
        // laid out.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        shadowOf(Looper.getMainLooper()).idle();
        View beginUse = null;
        // The pager also keeps neighbouring pages as children, so every child is searched. Only a
        // button that has a click listener counts.
        for (int i = 0; i < pager.getChildCount() && beginUse == null; i++) {
            View button = pager.getChildAt(i).findViewById(R.id.btn_begin_use);
            beginUse = button != null && button.hasOnClickListeners() ? button : null;
        }
        assertNotNull(beginUse);
        beginUse.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse("guide removed", activity.userGuideFragment.isAdded());
        assertTrue(XNApplication.getInstance().isInitialized());
        // After the guide is left, the stored guide version must read 13.
        assertEquals(13, new SettingPrefs().getInt3(activity, SettingPrefs.KEY_ID_GUIDE_VERSION));

        // other screens switch the main screen's page through PageController
        PageController.selectTabAnimated(PageRegistry.PAGE_ACCOUNT, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(PageRegistry.PAGE_ACCOUNT, PageController.getSelectedTab());
        AccountPageFragment account = null;
        // If there are several account page fragments, the last one in the list is kept.
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            account = f instanceof AccountPageFragment ? (AccountPageFragment) f : account;
        }
        assertTrue("account page shown", account != null && account.isVisible());
    }

    /**
     * Depth-first search in child order; returns the first view of the type, or null when there is
     * none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
