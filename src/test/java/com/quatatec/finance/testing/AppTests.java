package com.quatatec.finance.testing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cipher.crypto.codec.util.Base64;
import com.quatatec.finance.R;
import com.quatatec.finance.core.user.AccountManager;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import financeserver.FinanceServer;
import financeserver.State;

/**
 * What the screen tests share: running the app's paused main looper while its requests run on
 * their threads, logging a user in as the login screen does, and finding what a screen shows.
 */
public final class AppTests {

    private AppTests() {
    }

    /**
     * Runs the main looper until the condition holds, for 20 s of its clock and at least 20 s of real
     * time (requests run on real threads, slower on a busy machine); says whether it held.
     */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // Real-time deadline of 20 s.
        long end = System.currentTimeMillis() + 20000;
        // The first 200 rounds advance the looper clock 100 ms each, 20 s in all, so delayed posts
        // fire. After that the loop only idles until the real deadline. The condition is tested
        // before each round.
        for (int i = 0; (i < 200 || System.currentTimeMillis() < end) && !condition.getAsBoolean(); i++) {
            if (i < 200) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            } else {
                shadowOf(Looper.getMainLooper()).idle();
            }
            Thread.sleep(25);
        }
        // A final idle delivers what the last round posted, and the condition is read again.
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }

    /** Adds the user to the server and logs in through AccountManager, as the login screen does. */
    public static State.User login(FinanceServer server, String mobile, String password) throws Exception {
        // The server state holds the password Base64-encoded, while the login below is given the
        // plain one.
        State.User user = server.state.addUser(mobile, Base64.encode(password));
        login(mobile, password);
        return user;
    }

    /** Logs a user that the server holds in through AccountManager, as the login screen does. */
    public static void login(String mobile, String password) throws InterruptedException {
        final boolean[] done = {false};
        AccountManager.getInstance().loginByPassword(mobile, password, "",
                (url, state, result, type, req, headers) -> done[0] = true);
        assertTrue(waitFor(() -> done[0]));
        assertTrue(AccountManager.getInstance().isLogin());
    }

    /** The text of the latest toast (the app's own toast view, or a plain one), or null. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        // A plain toast may have no view or no toast_content, so the text falls back to
        // ShadowToast.
        View content = toast.getView() == null ? null : toast.getView().findViewById(R.id.toast_content);
        return content instanceof TextView ? ((TextView) content).getText().toString()
                : ShadowToast.getTextOfLatestToast();
    }

    /** A shown TextView under view whose text contains text, or null. */
    public static TextView find(View view, String text) {
        // isShown excludes hidden views and views under hidden parents.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Checks that each view of the screen, given as id and text pairs, shows its text (a label or value). */
    public static void assertShows(Activity screen, Object... idsAndTexts) {
        // Reads pairs; a trailing unpaired element is ignored. An id the screen lacks finds
        // nothing, so the assert fails with the text.
        for (int i = 0; i + 1 < idsAndTexts.length; i += 2) {
            String text = (String) idsAndTexts[i + 1];
            assertTrue(text, find(screen.findViewById((Integer) idsAndTexts[i]), text) != null);
        }
    }

    /** Whether a TextView under view, shown or not, holds text. */
    public static boolean has(View view, String text) {
        // Unlike find, hidden views count.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (has(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The first shown ListView under view, or null. */
    public static ListView list(View view) {
        if (view instanceof ListView && view.isShown()) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = list(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The URLs last loaded by the WebViews under view (Robolectric's WebView only keeps them). */
    public static List<String> loadedUrls(View view) {
        List<String> urls = new ArrayList<>();
        if (view instanceof WebView && shadowOf((WebView) view).getLastLoadedUrl() != null) {
            urls.add(shadowOf((WebView) view).getLastLoadedUrl());
        }
        // The instanceof test in the loop condition guards the cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            urls.addAll(loadedUrls(((ViewGroup) view).getChildAt(i)));
        }
        return urls;
    }

    /** The first WebView under view, or null. */
    public static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The page at url, fetched as a WebView would. */
    public static String fetch(String url) throws Exception {
        try (Scanner in = new Scanner(new URL(url).openStream(), "UTF-8")) {
            // The "\\A" delimiter reads the whole stream as one token; an empty page throws
            // instead of returning "".
            return in.useDelimiter("\\A").next();
        }
    }

    /** Waits for the screen that from starts, checks that it is a type, and starts it as Android would. */
    public static <T extends Activity> T open(Activity from, Class<T> type) throws Exception {
        // peek leaves the intent in place; the get on the next line takes it.
        assertTrue(waitFor(() -> shadowOf(from).peekNextStartedActivity() != null));
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // setup runs create, start and resume.
        return Robolectric.buildActivity(type, next).setup().get();
    }
}
