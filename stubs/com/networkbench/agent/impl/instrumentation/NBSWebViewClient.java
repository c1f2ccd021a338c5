// Stand-in for the Tingyun APM agent (not served): a plain WebViewClient; nothing is traced.
package com.networkbench.agent.impl.instrumentation;

import android.webkit.WebViewClient;

public class NBSWebViewClient extends WebViewClient {
}
