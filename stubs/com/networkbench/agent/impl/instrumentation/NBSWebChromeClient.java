// Stand-in for the Tingyun APM agent (not served): web page JS monitor hook; nothing is traced.
package com.networkbench.agent.impl.instrumentation;

import android.webkit.WebView;

public class NBSWebChromeClient {

    public static void initJSMonitor(WebView webView, int newProgress) {
    }
}
