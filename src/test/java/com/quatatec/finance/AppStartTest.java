package com.quatatec.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quatatec.finance.core.prefs.SettingPrefs;
import com.quatatec.finance.core.span.SplashHelper;
import com.quatatec.finance.testing.AppTests;
import com.quatatec.finance.ui.MainActivity;
import com.quatatec.finance.ui.MainFragment;
import com.quatatec.finance.ui.WebActivity;
import com.quatatec.finance.ui.discover.DiscoverPageFragment;
import com.quatatec.finance.ui.financial.CombineFinancialFragment;
import com.quatatec.finance.ui.home.HomePageFragment;
import com.quatatec.finance.ui.other.LoadingFragment;
import com.quatatec.finance.ui.user.AccountPageFragment;

import financeserver.FinanceServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's start, as the launcher does it; the README's start command runs this test, so it
 * also prints what the main screen shows and saves a PNG of it under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    private static FinanceServer server;

    /** The stand-in finance server (stubs/server), which the app's server setting points at. */
    @BeforeClass
    public static void startServer() throws Exception {
        server = FinanceServer.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.close();
    }

    @Test
    public void launcherIntentReachesMainScreenAndItsTabsShowTheirPages() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.quatatec.finance");
        assertNotNull("manifest names a launcher activity", launch);
        assertTrue(RuntimeEnvironment.getApplication() instanceof XNApplication);

        // a returning user: the first-run guide (MainActivityTest) was seen, as the app records it
        new SettingPrefs().putInt2(RuntimeEnvironment.getApplication(), SettingPrefs.KEY_ID_GUIDE_VERSION, 13);
        MainActivity activity = (MainActivity) Robolectric.buildActivity(MainActivity.class, launch)
                .setup().get();
        // the loading screen hands over to the main screen after its delay; the tab config is read
        // on a background thread, so the main looper is run until the main screen shows and the
        // tab bar has its tabs (the main screen is added hidden under the loading screen)
        MainFragment main = null;
        ViewGroup tabs = null;
        // At most 100 rounds of 200 ms of looper time each. tabs is non-null only when main is, so
        // main.isVisible() is never reached with a null main.
        for (int i = 0; i < 100 && (tabs == null || tabs.getChildCount() == 0 || !main.isVisible()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // A real pause, so the background thread reading the tab config can finish; idleFor
            // only moves the main looper's clock.
            Thread.sleep(50);
            main = find(fragments(activity.getSupportFragmentManager()), MainFragment.class);
            tabs = main == null || main.getView() == null ? null
                    : (ViewGroup) main.getView().findViewById(R.id.fragment_main_menu);
        }
        assertNotNull("main fragment shown", main);
        assertTrue(main.isVisible());
        assertTrue("tab bar shown with its tabs", tabs.isShown() && tabs.getChildCount() > 0);

        System.out.println(describe(activity));
        // save prints and swallows any failure, so the screenshot never decides the test.
        save(activity.getWindow().getDecorView(), new File("target/main-screen.png"));

        // each tab shows the page that PageRegistry names for it
        Class<?>[] pages = {HomePageFragment.class, CombineFinancialFragment.class, DiscoverPageFragment.class,
                AccountPageFragment.class};
        // One tab per page, so every index in pages has a tab to click.
        assertEquals(pages.length, tabs.getChildCount());
        // Runs from the last tab back to the first. Each click gets 500 ms of looper time before
        // its page and selected state are checked.
        for (int k = pages.length - 1; k >= 0; k--) {
            tabs.getChildAt(k).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Fragment page = (Fragment) find(fragments(activity.getSupportFragmentManager()), pages[k]);
            assertTrue(pages[k].getSimpleName() + " shown", page != null && page.isVisible());
            assertTrue(tabs.getChildAt(k).isSelected());
        }
    }

    /**
     * The splash picture: the first start (on Wi-Fi) fetches the server's picture of the day, the
     * second start shows it, and its tap opens its page.
     */
    @Test
    public void secondStartShowsTheSplashPictureWhoseTapOpensItsPage() throws Exception {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // An active, connected Wi-Fi network, which the first start needs to fetch the splash
        // picture.
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // a device up for more than the minute that the app waits between splash requests
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        new SettingPrefs().putInt2(RuntimeEnvironment.getApplication(), SettingPrefs.KEY_ID_GUIDE_VERSION, 13);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.quatatec.finance");
        Robolectric.buildActivity(MainActivity.class, launch).setup();
        // The key the image loader's disk cache files the picture under.
        String picture = server.url() + "/mobile/splash/1.png";
        // The second start can only show the picture once it is on disk.
        assertTrue(AppTests.waitFor(() -> ImageLoader.getInstance().getDiskCache().get(picture) != null
                && ImageLoader.getInstance().getDiskCache().get(picture).exists()));

        // the second start, a minute later, is a new process: the loading screen shows again and asks
        // for the splash again (the first one's request is not running)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        XNApplicationProxy.getApplicationProxy().setLoadingShowed(false);
        // requesting is static, hence setBoolean(null, ...), and it would keep the first start's
        // value across activity builds in this JVM. Renaming the field makes getDeclaredField
        // throw.
        Field requesting = SplashHelper.class.getDeclaredField("requesting");
        requesting.setAccessible(true);
        requesting.setBoolean(null, false);
        MainActivity second = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        LoadingFragment loading = find(fragments(second.getSupportFragmentManager()), LoadingFragment.class);
        View open = loading.getView().findViewById(R.id.btn_open);
        // the main looper's clock stands still until the picture shows, as the default one would after 500 ms
        for (int i = 0; i < 800 && !open.isShown(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(open.isShown());
        assertTrue(AppTests.waitFor(() -> server.requests.contains("/mobile/splash/detail.json")));
        open.performClick();
        // getNextStartedActivity is null if the tap started nothing, and the test then fails on a
        // NullPointerException.
        assertEquals(server.url() + "/html/rookie.html",
                shadowOf(second).getNextStartedActivity().getStringExtra(WebActivity.EXTRA_URL));
    }

    /** The support library's list may be null and may hold nulls. */
    private static List<Fragment> fragments(FragmentManager manager) {
        List<Fragment> out = new ArrayList<>();
        if (manager.getFragments() != null) {
            for (Fragment f : manager.getFragments()) {
                if (f != null) {
                    out.add(f);
                }
            }
        }
        return out;
    }

    /**
     * Returns the first fragment of the type, or null.
     */
    private static <T> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** Which fragments show, and the visible texts of the view tree. */
    private static String describe(FragmentActivity activity) {
        StringBuilder out = new StringBuilder("== screen of " + activity.getClass().getSimpleName() + "\n");
        for (Fragment f : fragments(activity.getSupportFragmentManager())) {
            out.append("fragment ").append(f.getClass().getSimpleName())
                    .append(f.isVisible() ? " (showing)" : " (hidden)").append('\n');
            if (f.isVisible()) {
                for (Fragment child : fragments(f.getChildFragmentManager())) {
                    if (child.isVisible()) {
                        out.append("  child ").append(child.getClass().getSimpleName()).append('\n');
                    }
                }
            }
        }
        texts(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        // A hidden view's whole subtree is left out, including visible-flagged children.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("text: ").append(((TextView) view).getText())
                    .append(view.isSelected() ? " [selected]" : "").append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }

    private static void endDisappearing(View view) {
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).clearDisappearingChildren();
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                endDisappearing(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void save(View root, File png) {
        try {
            // At least 1x1, since createBitmap rejects a zero width or height before the window is
            // laid out.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                    Bitmap.Config.ARGB_8888);
            // Robolectric ends view animations without drawing them, so the loading screen's faded-out
            // view would stay among its parent's disappearing children: end them as a device's last
            // frame does
            endDisappearing(root);
            root.draw(new Canvas(bitmap));
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + png);
        } catch (Throwable e) {
            System.out.println("no screenshot: " + e);
        }
    }
}
