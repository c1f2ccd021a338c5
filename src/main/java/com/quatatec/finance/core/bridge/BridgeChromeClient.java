package com.quatatec.finance.core.bridge;

import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * WebChromeClient that gives the page an object named injectedName whose functions call the
 * public static methods of injectedClass (see JsCallJava). The object is injected once per page,
 * when loading passes 25%; calls arrive through prompt().
 */
public class BridgeChromeClient extends WebChromeClient {
    private final JsCallJava jsCallJava;
    private boolean injected;

    public BridgeChromeClient(String injectedName, Class<?> injectedClass) {
        jsCallJava = new JsCallJava(injectedName, injectedClass);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // Alerts are confirmed at once and never shown, so alert() in the page returns
        // immediately.
        result.confirm();
        return true;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        // Only prompts carrying the bridge marker are calls; any other prompt gets the default
        // handling.
        if (jsCallJava.isCall(message)) {
            result.confirm(jsCallJava.call(view, message));
            return true;
        }
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Progress at or below 25 means a new load has started, so reset the flag and inject again
        // once that load passes 25.
        if (newProgress <= 25) {
            injected = false;
        } else if (!injected) {
            view.loadUrl(jsCallJava.getPreloadJs());
            injected = true;
        }
        super.onProgressChanged(view, newProgress);
    }
}
