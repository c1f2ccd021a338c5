package com.quatatec.finance.push.xgpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.XNApplicationProxy;
import com.quatatec.finance.ui.MainActivity;
import com.quatatec.finance.ui.other.PushDialogActivity;
import com.quatatec.finance.ui.other.PushWebActivity;
import com.tencent.android.tpush.XGPushManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;

/**
 * A message pushed through the Xinge SDK while the app is open: it shows as the push dialog, and
 * its open button shows the page the message names.
 */
@RunWith(RobolectricTestRunner.class)
public class XGPushReceiverTest {

    private static String server;

    @BeforeClass
    public static void pointServerAtClosedPort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            server = "http://127.0.0.1:" + socket.getLocalPort();
        }
        System.setProperty(XNApplicationProxy.SERVER_URL_PROPERTY, server);
    }

    @Test
    public void pushedMessageShowsAsDialogAndOpenShowsItsPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(MainActivity.class).setup();
        String url = server + "/mobile/notice/7.html";

        // the SDK hands the message to the receiver the manifest registers
        app.sendBroadcast(new Intent(XGPushManager.ACTION_PUSH_MESSAGE)
                .setPackage(app.getPackageName())
                .putExtra(XGPushManager.EXTRA_TITLE, "新品上线")
                .putExtra(XGPushManager.EXTRA_CONTENT, "点击查看")
                .putExtra(XGPushManager.EXTRA_CUSTOM_CONTENT,
                        "{\"id\":7,\"msg\":\"点击查看详情\",\"url\":\"" + url + "\"}"));
        shadowOf(Looper.getMainLooper()).idle();

        Intent dialogIntent = nextStarted(app, PushDialogActivity.class);
        ActivityController<PushDialogActivity> dialogActivity =
                Robolectric.buildActivity(PushDialogActivity.class, dialogIntent).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("新品上线", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        assertEquals("点击查看详情", ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());

        dialog.findViewById(R.id.btn_right).performClick();
        assertTrue(dialogActivity.get().isFinishing());
        dialogActivity.pause().stop().destroy();

        Intent pageIntent = nextStarted(app, PushWebActivity.class);
        assertEquals(url, pageIntent.getStringExtra("url"));
        PushWebActivity page = Robolectric.buildActivity(PushWebActivity.class, pageIntent).setup().get();
        WebView webView = find(page.getWindow().getDecorView(), WebView.class);
        assertNotNull("page shows a web view", webView);
        String loaded = null;
        for (int i = 0; i < 400 && loaded == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            loaded = shadowOf(webView).getLastLoadedUrl();
        }
        assertNotNull("page loaded", loaded);
        assertTrue(loaded, loaded.startsWith(url));
    }

    @Test
    public void aMessagePushedWhileTheQueuedOneShowsWaitsForIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(MainActivity.class).setup();
        push(app, 1);
        ActivityController<PushDialogActivity> shown =
                Robolectric.buildActivity(PushDialogActivity.class, nextStarted(app, PushDialogActivity.class)).setup();
        push(app, 2);
        assertNull(shadowOf(app).getNextStartedActivity());

        // closing the first shows the queued second, and the third waits behind it
        shown = closeAndShowNext(app, shown);
        push(app, 3);
        assertNull("the third waits while the second shows", shadowOf(app).getNextStartedActivity());
        assertNotNull("the third shows once the second closes", shown = closeAndShowNext(app, shown));
        assertNull(closeAndShowNext(app, shown));
    }

    private static ActivityController<PushDialogActivity> closeAndShowNext(Application app,
            ActivityController<PushDialogActivity> shown) {
        shown.get().finish();
        shown.pause().stop().destroy();
        Intent next = shadowOf(app).getNextStartedActivity();
        return next == null ? null : Robolectric.buildActivity(PushDialogActivity.class, next).setup();
    }

    private static void push(Application app, int id) {
        app.sendBroadcast(new Intent(XGPushManager.ACTION_PUSH_MESSAGE)
                .setPackage(app.getPackageName())
                .putExtra(XGPushManager.EXTRA_TITLE, "消息" + id)
                .putExtra(XGPushManager.EXTRA_CONTENT, "点击查看")
                .putExtra(XGPushManager.EXTRA_CUSTOM_CONTENT, "{\"id\":" + id + ",\"msg\":\"详情\"}"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent nextStarted(Application app, Class<?> activity) {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && activity.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        throw new AssertionError(activity.getSimpleName() + " not started");
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
