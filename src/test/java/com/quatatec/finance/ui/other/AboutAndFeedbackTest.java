package com.quatatec.finance.ui.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.testing.LocalHttpServer;
import com.quatatec.finance.utils.DeviceManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * The about screen (the more page in its host) as AboutActivity.start opens it, and feedback
 * sent from its feedback row.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutAndFeedbackTest {

    /** Started before the application, which reads the server setting when it is created. */
    private static LocalHttpServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Created in the class setup so it is running before any activity in this class is built.
        server = new LocalHttpServer();
    }

    @AfterClass
    public static void stopServer() {
        server.close();
    }

    /** Open about screens; destroyed after each test, so their receivers go with them. */
    static final List<ActivityController<AboutActivity>> opened = new ArrayList<>();

    static AboutActivity openAbout() {
        // A bare activity acts as the caller, so the intent AboutActivity.start builds is the one
        // under test.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AboutActivity.start(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        // The controller is kept, not just the activity, so the screen can be destroyed in
        // closeOpened.
        ActivityController<AboutActivity> controller = Robolectric.buildActivity(AboutActivity.class, intent).setup();
        opened.add(controller);
        // Lets the screen's posted start-up work run before the test reads its views.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @After
    public void closeAbout() {
        closeOpened();
    }

    /**
     * Shared with UpdateCheckTest, which opens screens through openAbout as well.
     */
    static void closeOpened() {
        for (ActivityController<AboutActivity> controller : opened) {
            controller.destroy();
        }
        // Cleared after destroying, so a later test never destroys the same controller twice.
        opened.clear();
    }

    @Test
    public void aboutShowsTitleAndInstalledVersion() {
        AboutActivity about = openAbout();
        // The expected text is built from the installed version, so the test does not depend on
        // the build's version.
        String version = DeviceManager.getVersionName(about);

        assertEquals(about.getString(R.string.user_about_help), about.getTitleText());
        TextView tip = (TextView) about.findViewById(R.id.tv_version_tip);
        assertEquals(about.getString(R.string.about_version_tip, version), tip.getText().toString());
        assertTrue(tip.isShown());
        // nothing newer is known, so the version row shows the installed version
        assertTrue(about.findViewById(R.id.dual_icon_text_version).isShown());
        assertTrue(texts(about.findViewById(R.id.dual_icon_text_version))
                .contains(about.getString(R.string.more_cur_version, version)));
    }

    @Test
    public void feedbackRowOpensFeedbackWhichSendsTheTypedTextToTheServer() throws Exception {
        // The answer is set before the screen opens, so the first send already receives it.
        server.answer("/feedback.json", "{\"code\":\"M00000\",\"message\":\"ok\"}");
        AboutActivity about = openAbout();
        click(about.findViewById(R.id.dual_icon_text_feedback));
        Intent intent = shadowOf(about).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), intent.getComponent().getClassName());
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();

        // an empty entry is not sent; the code's message tells so
        click(feedback.findViewById(R.id.commit_btn));
        assertEquals(feedback.getString(R.string.feedback_no_word_tip), toastText());

        feedback.mEditText.setText("希望增加夜间模式");
        click(feedback.findViewById(R.id.commit_btn));
        // The wait returns null when no request arrives; the next line turns that into a failure.
        LocalHttpServer.Recorded sent = server.await("/feedback.json");
        assertNotNull("feedback reached the server", sent);
        // the advice is sent Base64 and URL encoded
        String advice = new JSONObject(sent.body).getJSONObject("body").getString("advice");
        // Decoding runs in the reverse order of the encoding: URL decoding first, then Base64
        // without line breaks, then UTF-8.
        assertEquals("希望增加夜间模式", new String(Base64.decode(URLDecoder.decode(advice, "UTF-8"),
                Base64.NO_WRAP), "UTF-8"));
        assertEquals(feedback.getString(R.string.feedback_commit_tip), toastText());
        // A sent feedback closes the screen.
        assertTrue(feedback.isFinishing());
    }

    /** ButterKnife's click listeners take one click per main-looper turn. */
    static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    /** The text of the latest toast; the app's toasts carry their own view. */
    public static String toastText() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        // Toasts built with setText are read from the shadow; toasts with their own view have
        // their text collected from that view.
        return toast.getView() == null ? ShadowToast.getTextOfLatestToast() : texts(toast.getView()).trim();
    }

    /**
     * Joins the text of every TextView under view in tree order, one per line, so callers can
     * search with contains.
     */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.append(texts(group.getChildAt(i)));
            }
        }
        return out.toString();
    }
}
