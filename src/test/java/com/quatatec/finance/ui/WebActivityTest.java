package com.quatatec.finance.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.quatatec.finance.core.api.model.UserInfo;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.testing.LocalHttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * A web page opened by its URL in WebActivity, and the page's calls into the app through the
 * XNJsScope bridge. Robolectric's WebView runs no script, so the test does what the page's script
 * does: the bridge object calls prompt() with its marker, which reaches the chrome client.
 */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    /**
     * Each test gets its own server, because JUnit builds a new instance per test.
     */
    private final LocalHttpServer server;

    public WebActivityTest() throws Exception {
        server = new LocalHttpServer();
    }

    @After
    public void stopServer() {
        server.close();
    }

    @Test
    public void pageOpenedByUrlGetsTitleTokenAndBridgeCallsReachTheApp() throws Exception {
        String pageUrl = server.url() + "/h5/activity.html";
        WebActivity web = openAsCallerDoes("活动", pageUrl);
        WebFragment fragment = web.webFragment;

        // the page is loaded with the web token the caller put into the intent
        String token = web.getIntent().getStringExtra(WebFragment.TOKEN);
        // The token is appended as the query parameter s.
        assertEquals(pageUrl + "?s=" + token, shadowOf(fragment.mWebView).getLastLoadedUrl());
        assertEquals("活动", web.getTitleText());

        // past 25% of loading the bridge object is put into the page
        WebChromeClient chrome = shadowOf(fragment.mWebView).getWebChromeClient();
        // 60 is past the 25% threshold, so the bridge script is loaded.
        chrome.onProgressChanged(fragment.mWebView, 60);
        assertTrue(shadowOf(fragment.mWebView).getLastLoadedUrl().contains("window['XNJsScope']"));

        // XNJsScope.getToken(): the page reads the token the app stored for it
        JSONObject answer = pageCalls(fragment.mWebView, "getToken");
        // The stored token may not be readable yet, so this asks again, up to 50 times 50 ms (2.5
        // s), until it matches.
        for (int i = 0; i < 50 && !token.equals(answer.opt("result")); i++) {
            Thread.sleep(50);
            answer = pageCalls(fragment.mWebView, "getToken");
        }
        assertEquals(token, answer.get("result"));

        // XNJsScope.openDownload(true): the page lets its links download
        assertEquals(200, pageCalls(fragment.mWebView, "openDownload", true).getInt("code"));
        // The download listener is set through the main looper, so the looper is idled before
        // checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(fragment.mDownloadListener, shadowOf(fragment.mWebView).getDownloadListener());
    }

    @Test
    public void riskAssessmentFinishedInPageUpdatesTheUserThroughTheMainScreen() throws Exception {
        // The update reaches the user through the main screen, so the main fragment must be added
        // first.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < 50 && (main.mainFragment == null || !main.mainFragment.isAdded()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        UserInfo user = new UserInfo();
        // The check reads this same object afterwards. The finally block clears it, so the
        // singleton's user does not carry over to other tests.
        AccountManager.getInstance().saveUserInfo(user);
        try {
            WebActivity web = openAsCallerDoes("风险测评", server.url() + "/h5/assess.html");

            pageCalls(web.webFragment.mWebView, "refreshUserInfo",
                    "{\"riskAssessmentLevelName\":\"稳健型\",\"riskAssessmentScore\":42}");
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(user.hasRiskAssessment);
            assertEquals("稳健型", user.riskAssessmentLevelName);
            assertEquals(42, user.riskAssessmentScore);
        } finally {
            AccountManager.getInstance().saveUserInfo(null);
        }
    }

    @Test
    public void startWebRoutesAppLinksAndCarriesLoginParams() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

        // an empty URL opens nothing
        WebActivity.startMe(caller, "t", "");
        // An empty URL starts nothing at all.
        assertNull(shadowOf(caller).getNextStartedActivity());

        // a link with the app's own scheme is opened as a VIEW intent, not in the web screen
        WebActivity.startMe(caller, "t", "xnfinance://finance.quatatec.com/ACCOUNT");
        Intent view = shadowOf(caller).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("xnfinance://finance.quatatec.com/ACCOUNT"), view.getData());
        assertTrue((view.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // no title means the page titles are followed back (recordback); the token and login flag
        // always travel with the intent
        WebActivity.startMe(caller, null, server.url() + "/a.html");
        Intent noTitle = shadowOf(caller).getNextStartedActivity();
        assertTrue(noTitle.getBooleanExtra(WebFragment.RECORDBACK, false));
        // The default true is asked for, so reading false proves the extra was put into the
        // intent.
        assertFalse(noTitle.getBooleanExtra(WebFragment.IS_LOGIN, true));
        assertFalse(noTitle.getStringExtra(WebFragment.TOKEN).isEmpty());
        WebActivity.startMe(caller, "t", server.url() + "/a.html", "tips");
        // Default true again, so false shows that a given title turns recordback off.
        assertFalse(shadowOf(caller).getNextStartedActivity().getBooleanExtra(WebFragment.RECORDBACK, true));
    }

    @Test
    public void tokenIsAddedOnlyToUrlsWithoutOneAndBridgeAnswersErrorsAndLoginFlag() throws Exception {
        WebActivity web = openAsCallerDoes("t", server.url() + "/a.html");
        WebFragment fragment = web.webFragment;

        fragment.setIdParam("tk1");
        fragment.loadUrl(server.url() + "/b.html?x=1", null);
        // The URL already has a query, so the token joins it with & instead of ?.
        assertEquals(server.url() + "/b.html?x=1&s=tk1", shadowOf(fragment.mWebView).getLastLoadedUrl());
        fragment.loadUrl(server.url() + "/c.html?s=own", null);
        // A URL that already carries s is loaded unchanged.
        assertEquals(server.url() + "/c.html?s=own", shadowOf(fragment.mWebView).getLastLoadedUrl());
        // a page on another host is loaded without the user's token
        fragment.loadUrl("https://pages.other.example/d.html", null);
        assertEquals("https://pages.other.example/d.html", shadowOf(fragment.mWebView).getLastLoadedUrl());

        // the login flag of the intent is what the page reads; an unknown method is an error
        assertEquals(Boolean.FALSE, pageCalls(fragment.mWebView, "isLogin").get("result"));
        assertEquals(500, pageCalls(fragment.mWebView, "noSuchMethod").getInt("code"));

        // the reload broadcast loads the screen's URL again
        fragment.mWebView.loadUrl("about:blank");
        // The broadcast is sent with the app's permission, so a receiver that requires it gets it.
        web.sendBroadcast(new Intent("com.quatatec.finance.webview.reload"), web.getString(com.quatatec.finance.R.string.permission));
        shadowOf(Looper.getMainLooper()).idle();
        // The reload uses the screen's own URL with the token tk1 set above.
        assertEquals(server.url() + "/a.html?s=tk1", shadowOf(fragment.mWebView).getLastLoadedUrl());
    }

    /** Starts WebActivity with the intent WebActivity.startMe builds, and waits for the page load. */
    private static WebActivity openAsCallerDoes(String title, String url) throws InterruptedException {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        WebActivity.startMe(caller, title, url);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());

        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        // the URL is loaded from a short-lived thread that posts back to the main thread
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            WebView webView = web.webFragment.mWebView;
            if (webView != null && shadowOf(webView).getLastLoadedUrl() != null) {
                break;
            }
            Thread.sleep(20);
        }
        assertNotNull(shadowOf(web.webFragment.mWebView).getLastLoadedUrl());
        return web;
    }

    /** What the injected XNJsScope object does for a call: prompt() with the bridge's message. */
    private static JSONObject pageCalls(WebView webView, String method, Object... args) throws Exception {
        JSONObject call = new JSONObject();
        call.put("method", method);
        call.put("args", new org.json.JSONArray(java.util.Arrays.asList(args)));
        // The result callback does nothing; the answer is read from getStringResult() afterwards.
        JsPromptResult result = new JsPromptResult(r -> { });
        boolean handled = shadowOf(webView).getWebChromeClient().onJsPrompt(webView, webView.getUrl(),
                "XNJsBridge:" + call, "", result);
        assertTrue(handled);
        return new JSONObject(result.getStringResult());
    }
}
