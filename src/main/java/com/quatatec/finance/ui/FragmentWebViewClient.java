/*
 * Handles WebView callbacks for a WebFragment by writing straight into its fields: page start and
 * finish toggle the progress bar and mIsLoadOk, and errors show the fragment's error view. SSL
 * errors are either left to default handling or checked against a configured list of certificate
 * hex strings. URLs are routed by scheme: app-scheme links and other non-http schemes open
 * activities, tel: links go to the service call helper, and http links the fragment takes over are
 * reloaded through loadUrlWithCooke. mIsFirstLoadUrl is read and cleared here to decide which
 * navigations are taken over.
 */
package com.quatatec.finance.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;
import com.quatatec.finance.utils.AppSchemeRouter;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.ReflectionUtils;
import com.quatatec.finance.utils.ServiceCallHelper;
import com.quatatec.finance.utils.helper.HttpFacade;

import java.lang.reflect.InvocationTargetException;
import java.math.BigInteger;

/**
 * WebViewClient
 */
@NBSInstrumented
class FragmentWebViewClient extends NBSWebViewClient {

    final WebFragment fragment;

    FragmentWebViewClient(WebFragment fragment) {
        this.fragment = fragment;
    }

    void proceedSslError(SslErrorHandler handler) {
        try {
            // Calls proceed through reflection; a reflection failure is only printed, and the
            // handler is then neither proceeded nor cancelled.
            ReflectionUtils.invokeMethod(handler, "proceed", null);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Registered listeners run before the fragment hides its progress bar and sets its load
        // flag.
        for (WebFragment.PageChangeListener pageListener : fragment.mPageChangeListeners) {
            pageListener.onPageFinished(view, url);
        }
        Logger.debug(WebFragment.TAG, "onPageFinished url:" + url);
        fragment.mProgressbaBar.setVisibility(View.GONE);
        fragment.mIsLoadOk = true;
        if (fragment.mWebView != null) {
            // Runs enableAccelerometer in the finished page's script through mWebView, not through
            // the view passed in.
            fragment.mWebView.loadUrl("javascript:enableAccelerometer()");
            fragment.mWebView.requestLayout();
        }
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Logger.debug(WebFragment.TAG, "onPageStarted url: " + url);
        fragment.mProgressbaBar.setVisibility(View.VISIBLE);
        // 移除系统注入的 accessibility JS 接口
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            view.removeJavascriptInterface("accessibility");
            view.removeJavascriptInterface("accessibilityTraversal");
        }
        // Cleared on each start, so mIsLoadOk is true only between a finished load and the next
        // start.
        fragment.mIsLoadOk = false;
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        for (WebFragment.PageChangeListener pageListener : fragment.mPageChangeListeners) {
            pageListener.onReceivedError(view, errorCode, description, failingUrl);
        }
        Logger.debug(WebFragment.TAG, "onReceivedError errorCode:" + errorCode);
        fragment.showErrorView();
        if (fragment.mWebView != null) {
            // Stopping and clearing after the error view keeps the failed page's content out of
            // mWebView.
            fragment.mWebView.stopLoading();
            fragment.mWebView.clearView();
        }
    }

    /**
     * SSL报错
     */
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // With validation switched off, or with no SslError, the default handling applies.
        if (!HttpFacade.getHttpFacadeOption().appValidateHttpsCa) {
            super.onReceivedSslError(view, handler, error);
        } else {
            if (error == null) {
                super.onReceivedSslError(view, handler, error);
            } else {
                SslCertificate sslCertificate = error.getCertificate();
                if (sslCertificate == null) {
                    Logger.warn(WebFragment.TAG, "onReceivedSslError 无证书");
                    fragment.showSSLError();
                } else {
                    // The encoded certificate bytes are read from the certificate's saved-state
                    // Bundle under the x509-certificate key; without them the SSL error view is
                    // shown.
                    Bundle bundle = SslCertificate.saveState(sslCertificate);
                    byte[] cerEncoding = bundle.getByteArray("x509-certificate");
                    if (cerEncoding == null) {
                        fragment.showSSLError();
                    } else {
                        Logger.info(WebFragment.TAG, "onReceivedSslError cerEncoding:" + cerEncoding.hashCode());
                        // Signum 1 treats the bytes as unsigned, and toString(16) drops leading
                        // zeros, so bytes 0x0A 0xFF give aff; trust entries must be written the
                        // same way and are compared ignoring case.
                        BigInteger bigInteger = new BigInteger(1, cerEncoding);
                        String certificateSignString = bigInteger.toString(16);
                        String[] trustCAX509Arrays = HttpFacade.getHttpFacadeOption().appTrustCaStr;
                        boolean found = false;
                        // Proceeds on the first match; a null list or no match shows the SSL error
                        // view, and the handler is not called.
                        if (trustCAX509Arrays != null) {
                            for (String trustCA : trustCAX509Arrays) {
                                if (trustCA.equalsIgnoreCase(certificateSignString)) {
                                    found = true;
                                    Logger.info(WebFragment.TAG, "checkServerTrusted 证书认证通过");
                                    proceedSslError(handler);
                                    break;
                                }
                            }
                        }
                        if (!found) {
                            Logger.warn(WebFragment.TAG, "checkServerTrusted 证书认证未通过");
                            fragment.showSSLError();
                        }
                    }
                }
            }
        }
    }

    /**
     * shouldOverrideUrlLoading
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.verbose(WebFragment.TAG, "shouldOverrideUrlLoading url:" + url);
        if (!TextUtils.isEmpty(url) && url.startsWith(fragment.mAppScheme)) {
            Logger.verbose(WebFragment.TAG, "shouldOverrideUrlLoading start activity");
            // App-scheme links the router cannot resolve fall back to normal WebView loading.
            if (!AppSchemeRouter.isSchemeResolvable(url)) {
                return false;
            }
            Uri uri = Uri.parse(url);
            Intent schemelIntent = new Intent(Intent.ACTION_VIEW);
            schemelIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            schemelIntent.setData(uri);
            try {
                // The APP_SETTING path is started for a result with request code 20003 and other
                // app-scheme links are started plainly; a missing target activity is only printed.
                if ("/APP_SETTING".equals(uri.getPath())) {
                    fragment.mActivity.startActivityForResult(schemelIntent, 20003);
                } else {
                    fragment.mActivity.startActivity(schemelIntent);
                }
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            String needClose = null;
            try {
                needClose = uri.getQueryParameter("close");
            } catch (Exception exp) {
                exp.printStackTrace();
            }
            // A close=true query parameter also finishes the hosting activity after the launch.
            if ("true".equalsIgnoreCase(needClose)) {
                fragment.mActivity.finish();
            }
            return true;
        } else if (!TextUtils.isEmpty(url) && url.startsWith("tel:")) {
            // The number in the tel: URL is not passed on, because the helper gets two empty
            // strings.
            ServiceCallHelper.callService(
                    fragment.mActivity, fragment.mHandler,
                    "", "");
            return true;
        } else {
            // The fragment takes over only the first load or a tapped anchor link, and only when
            // the URL contains example; other navigations load in the WebView as usual. A null hit
            // test result goes straight to the example check.
            WebView.HitTestResult hitTestResult = view.getHitTestResult();
            if (hitTestResult != null) {
                int ht_type = hitTestResult.getType();
                if (fragment.mIsFirstLoadUrl
                        || ht_type == WebView.HitTestResult.SRC_ANCHOR_TYPE) {
                    if (url.contains("example")) {
                    } else {
                        return false;
                    }
                } else {
                    Logger.verbose(WebFragment.TAG, "shouldOverrideUrlLoading return false");
                    return false;
                }
            }
            if (url.contains("example")) {
                // Clearing the flag after a URL is taken over means later URLs need an anchor hit.
                fragment.mIsFirstLoadUrl = false;
            } else {
                return false;
            }
            int httpLen = "http".length();
            // A URL that starts with http in any letter case, https included, is reloaded through
            // the fragment; any other non-empty URL opens an external activity in a new task.
            if (!TextUtils.isEmpty(url) && url.length() > httpLen
                    && url.substring(0, httpLen).equalsIgnoreCase("http")) {
                fragment.loadUrlWithCooke(url, null);
                return true;
            } else if (!TextUtils.isEmpty(url)) {
                try {
                    if (!AppSchemeRouter.isSchemeResolvable(url)) {
                        return false;
                    }
                    Uri uri = Uri.parse(url);
                    Intent schemelIntent = new Intent(Intent.ACTION_VIEW);
                    schemelIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    schemelIntent.setData(uri);
                    fragment.mActivity.startActivity(schemelIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            } else {
                return false;
            }

        }
    }
}
