/*
 * Hosts a WebView inside a fragment. onCreateView reads the title, URL, flags and token from the
 * arguments, then builds and configures the WebView, and each page load goes through a
 * LoadUrlThread. loadUrl adds the shared token as an "s" query parameter when the target is the
 * app server's host. If init is called before the WebView exists, the call is parked in a
 * RunnableQueue and replayed at the end of initWebView. File picking is split: the chrome client
 * stores a pending callback and starts a chooser under FILE_CHOOSER_REQUEST, and onActivityResult
 * later delivers the pick and clears that callback. sToken and sIsLogin are static, so every
 * instance sees the same values.
 */
package com.quatatec.finance.ui;

import permissions.OnPermissionGranted;
import permissions.PermissionHelper;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;
import android.webkit.DownloadListener;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebChromeClient;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.quatatec.finance.core.CurrentTarget;
import com.quatatec.finance.core.R;
import com.quatatec.finance.core.bridge.BridgeChromeClient;
import com.quatatec.finance.tinker.BaseApplicationProxy;
import com.quatatec.finance.ui.frame.RunnableQueue;
import com.quatatec.finance.ui.other.UpdateActivity;
import com.quatatec.finance.utils.DeviceManager;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.NetworkUtils;
import com.quatatec.finance.utils.ReflectionUtils;
import com.quatatec.finance.utils.helper.HttpFacade;
import com.quatatec.finance.utils.http.request.UrlUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Webview Fragment
 */
@NBSInstrumented
public class WebFragment extends BaseFragment implements PermissionHelper.PermissionCallbacks {
    /**
     * Bundle keys for the fragment arguments. TILTE, URL, RECORDBACK, IS_LOGIN and TOKEN are the
     * ones readParam reads.
     */
    public static final String TILTE = "title";
    public static final String URL = "url";
    public static final String RECORDBACK = "recordback";
    public static final String IS_LOGIN = "isLogin";
    public static final String TOKEN = "token";
    public static final String DOWNLOAD = "download";
    public static final String ACCELEROMETER = "accelerometer";
    public static final String TAG = WebFragment.class.getSimpleName();
    /**
     * Static, so it is shared by all WebFragment instances. readParam overwrites it on each
     * creation that has arguments, and it falls back to false when the key is absent.
     */
    public static boolean sIsLogin = false;
    /**
     * Shared by every instance and written only through setIdParam. loadUrl appends it for
     * app-host URLs and masks it in its log line.
     */
    public static String sToken;//Token
    protected String mTitle;
    /**
     * Bound to the looper of the thread that constructs the fragment. onDestroyView drops all of
     * its pending posts, including SaveAccessTokenTask.
     */
    protected Handler mHandler = new Handler();
    protected ViewGroup mWebContainer;
    protected WebView mWebView;
    protected Object mTag;
    protected ProgressBar mProgressbaBar;
    protected String mUrl;
    protected View mErrorView;
    protected TextView mErrorTipView;
    protected boolean mIsRecordBack;
    boolean mIsLoadOk = false;
    SensorManager mSensorManager;
    boolean accelerometerEnabled = false;
    boolean downloadEnable = false;
    /**
     * Copy-on-write lets the listeners be iterated while others are added. addOnPageChangeListener
     * keeps out duplicates.
     */
    CopyOnWriteArrayList<PageChangeListener> mPageChangeListeners = new CopyOnWriteArrayList<PageChangeListener>();
    String mAppScheme;
    /**
     * Checked before offering camera capture in onShowFileChooser, and requested under
     * PHONE_STATE_PERMISSION_REQUEST when missing.
     */
    String[] permissions = new String[]{Manifest.permission.CAMERA};
    /**
     * Registered in onCreate with a broadcast permission and unregistered in onDestroy, so it
     * lives for the fragment's whole lifetime rather than just its view's.
     */
    BroadcastReceiver mMainProcessReceiver = new WebMessageReceiver(this);
    /**
     * Unregistered in onStop.
     */
    SensorEventListener mAccelerometerListener = new AccelerometerListener(this);
    boolean mIsFirstLoadUrl = true;
    /**
     * webViewClient
     */
    private WebViewClient mWebViewClient = new FragmentWebViewClient(this);
    /**
     * 编辑文件回调接口 > 5.0
     */
    private ValueCallback<Uri[]> mFilePathCallback;//Uri[]
    /**
     * 编辑文件回调接口 <= 5.0
     */
    private ValueCallback<Uri> mUploadMsg;
    /**
     * Detached from the WebView in onDestroyView.
     */
    DownloadListener mDownloadListener = new WebDownloadListener(this);
    /**
     * Used by both the legacy openFileChooser path and onShowFileChooser. onActivityResult routes
     * results by this code.
     */
    private static final int FILE_CHOOSER_REQUEST = 0x01;//选择文件请求码
    /**
     * Used for the camera permission request, which is why the empty requiresPermissions handler
     * carries the same code.
     */
    private static final int PHONE_STATE_PERMISSION_REQUEST = 126;
    private static final String FILE_CHOOSER = "选择操作";
    /**
     * Holds InitUrlRunnable jobs queued by init before a WebView exists. initWebView drains it
     * after the first load starts.
     */
    private RunnableQueue mWattingRunner = new RunnableQueue();
    /**
     * Set on the error view in onCreateView. showSSLError removes it so a tap cannot reload a page
     * whose certificate failed.
     */
    View.OnClickListener mOnErrorClickListener = new ReloadClickListener(this);
    /**
     * WebTitle Listener
     */
    private WebTitleListener mOnWebviewEvent;

    /**
     * Set only when camera capture is offered. onActivityResult uses it when the picker returns no
     * data Uri, and resets it to "" once the file has been delivered.
     */
    private String mCameraFilePath;//拍照后临时路径
    private String mAppHost;

    /**
     * Close Accessibility
     */
    private void disableAccessibility() {
        // Acts only on API 17 (JELLY_BEAN_MR1), and only while an activity is attached.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.JELLY_BEAN_MR1 || this.mActivity == null) {
            return;
        }
        try {
            AccessibilityManager e = (AccessibilityManager) this.mActivity.getSystemService(Context.ACCESSIBILITY_SERVICE);
            if (!e.isEnabled()) {
                return;
            }
            // setState is reached by reflection. Invoking it with 0 switches the manager's state
            // off when accessibility is enabled, and any reflection failure is swallowed.
            Method sendState = e.getClass().getDeclaredMethod("setState", new Class[]{Integer.TYPE});
            sendState.setAccessible(true);
            sendState.invoke(e, new Object[]{Integer.valueOf(0)});
        } catch (Exception ignored) {

        }
    }

    /**
     * APP回退，判断当前Webview是否能goBack, 即url是否重复
     */
    private int getWebBackIndex(int currentIndex, WebBackForwardList backForwardList) {
        // Integer.MIN_VALUE means "no back step"; otherwise the result is a negative step count
        // for goBackOrForward.
        int returnIndex = Integer.MIN_VALUE;
        WebHistoryItem webCurrentItem = backForwardList.getCurrentItem();
        int backIndex = currentIndex - 1;
        if (webCurrentItem == null)
            return returnIndex;

        if (backIndex < 0)
            return returnIndex;
        Logger.error(TAG, "onClickTitleBack currentIndex:" + currentIndex);
        WebHistoryItem webLastItem = backForwardList.getItemAtIndex(backIndex);

        // Walks back from the entry before the previous one and counts entries sharing the
        // previous entry's URL. It stops at the first different URL, so navigation lands on the
        // oldest entry of that run. Example: history [A, B, B, C] with current 3 gives B at 2;
        // index 1 is B (i becomes 2) and index 0 is A, so it returns -2 and lands on index 1.
        backIndex = currentIndex - 2;
        int i = 1;
        if (backIndex >= 0) {
            for (int j = backIndex; j >= 0; j--) {
                Logger.error(TAG, "onClickTitleBack i:" + j);
                WebHistoryItem webItem = backForwardList.getItemAtIndex(j);
                if (webItem != null) {
                    if (!webLastItem.getUrl().equals(webItem.getUrl())) {
                        returnIndex = -i;//需要返回i步
                        Logger.error(TAG, "getWebBackIndex returnIndex:" + i);
                        return returnIndex;
                    }
                    i++;
                }
            }
        }
        // Reached only when every earlier entry has the previous entry's URL. Example: [B, B, C]
        // with current 2 returns -2 and lands on index 0, while [A, A] with current 1 returns
        // MIN_VALUE because the previous URL equals the current one.
        String lastUrl = webLastItem.getUrl();
        String currentUrl = backForwardList.getCurrentItem().getUrl();
        if (lastUrl.equals(currentUrl))
            return returnIndex;

        returnIndex = -i;//需要返回i步
        Logger.error(TAG, "getWebBackIndex returnIndex:" + i);

        return returnIndex;
    }

    /**
     * 生成回退之后的title。
     */

    private String getWebTitle(WebBackForwardList backForwardList, int currentIndex, int goBack) {
        // Returns the title of the entry at currentIndex + goBack, or "" when the list, index,
        // entry or title is missing. goBack is negative, so this looks backwards.
        if (backForwardList == null)
            return "";

        if (currentIndex + goBack > backForwardList.getSize() || currentIndex + goBack < 0)
            return "";

        if (backForwardList.getItemAtIndex(currentIndex + goBack) == null)
            return "";

        if (backForwardList.getItemAtIndex(currentIndex + goBack).getTitle() == null)
            return "";

        return backForwardList.getItemAtIndex(currentIndex + goBack).getTitle();
    }

    final void initWebView() {
        this.mWebView = onCreateWebView();
        if (this.mWebView != null) {
            // Only API 27 (O_MR1) gets software rendering for this WebView.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
                this.mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
            // -1 is MATCH_PARENT for both width and height.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    -1, -1);
            mWebContainer.addView(this.mWebView, layoutParams);
            showContentView();
            // A title given in the arguments is pushed to the listener before any page loads.
            // onReceivedTitle then leaves it alone.
            if (!TextUtils.isEmpty(this.mTitle) && this.mOnWebviewEvent != null) {
                this.mOnWebviewEvent.onTitleReceived(this.mTitle);
            }
            WebSettings webSettings = this.mWebView.getSettings();
            webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            try {
                // The same settings are applied first by reflection and again directly below.
                // Reflection failures are only printed, so the direct calls still take effect.
                ReflectionUtils.invoke(webSettings, "setJavaScriptEnabled", new Object[]{Boolean.valueOf(true)});
                ReflectionUtils.invoke(webSettings, "setJavaScriptCanOpenWindowsAutomatically", new Object[]{Boolean.valueOf(true)});
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    ReflectionUtils.invoke(webSettings, "setMixedContentMode", new Integer[]{WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE});

            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            webSettings.setJavaScriptEnabled(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            //Support file access
            webSettings.setAllowFileAccess(true);
            //Hide the built-in zoom controls
            webSettings.setBuiltInZoomControls(false);

            webSettings.setSupportZoom(true);

            webSettings.setDomStorageEnabled(true);

            this.mWebView.requestFocusFromTouch();
            NBSWebLoadInstrument.setWebViewClient(this.mWebView, mWebViewClient);

            this.mWebView.setWebChromeClient(new FileChooserChromeClient(CurrentTarget.targetName, CurrentTarget.targetClass));
            //删除js接口
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                this.mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
            }
            // A null mUrl is ignored by loadUrlWithCooke, so a fragment without a URL argument
            // still shows an empty WebView.
            loadUrlWithCooke(mUrl, null);
            // Must come after the WebView is attached, so queued init(url) calls find mWebView
            // set.
            mWattingRunner.runAll();//运行所有带执行的对象
        }
    }

    private boolean isShowContentView() {
        return mWebView != null && mWebView.getVisibility() == View.VISIBLE;
    }

    /**
     * Calls the page's onAddressChange with the escaped JSON, or with an empty string for null. It
     * does nothing when there is no WebView.
     */
    final void loadSelectAddress(String addressJson) {
        Logger.warn(TAG, "addressJSON:" + addressJson);
        if (mWebView != null) {
            if (addressJson == null) {
                this.mWebView.loadUrl("javascript:onAddressChange('')");
                return;
            }
            this.mWebView.loadUrl("javascript:onAddressChange('" + escapeJsString(addressJson) + "')");
            return;
        }
    }

    private static String escapeJsString(String value) {
        StringBuilder builder = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                builder.append(c);
            } else {
                builder.append(String.format("\\u%04x", (int) c));
            }
        }
        return builder.toString();
    }

    /**
     * Nothing is read when there are no arguments. When there are, setIdParam runs even for a
     * missing token, which sets sToken to null.
     */
    private void readParam() {
        Bundle args = this.getArguments();
        if (args != null) {
            mTitle = args.getString(TILTE);
            mUrl = args.getString(URL);
            mIsRecordBack = args.getBoolean(RECORDBACK, false);
            sIsLogin = args.getBoolean(IS_LOGIN, false);
            setIdParam(args.getString(TOKEN));
        }
    }

    /**
     * Delivers results to the LOLLIPOP-style callback and cancels any legacy callback with null.
     * Both fields are then cleared, so each pending callback is answered at most once.
     */
    private void receiveFilePathCallback(Uri[] results) {
        if (mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(results);
            mFilePathCallback = null;
        }
        if (mUploadMsg != null) {
            mUploadMsg.onReceiveValue(null);
            mUploadMsg = null;
        }
    }

    /**
     * Mirror of receiveFilePathCallback for the single-Uri legacy callback: the array callback is
     * cancelled and this one receives the result.
     */
    private void receiveUploadMessage(Uri results) {
        if (mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(null);
            mFilePathCallback = null;
        }
        if (mUploadMsg != null) {
            mUploadMsg.onReceiveValue(results);
            mUploadMsg = null;
        }
    }

    /**
     * Marked for PHONE_STATE_PERMISSION_REQUEST; its body is empty.
     */
    @OnPermissionGranted(requestCode = PHONE_STATE_PERMISSION_REQUEST)
    private void requiresPermissions() {
    }

    /**
     * Content and error views are shown exclusively. mErrorView must already be bound by
     * onCreateView before this runs.
     */
    private void showContentView() {
        if (this.mWebView != null) {
            this.mWebView.setVisibility(View.VISIBLE);
        }
        this.mErrorView.setVisibility(View.GONE);
    }

    final void showErrorView() {
        this.showErrorView(null);
    }

    private void showErrorView(String message) {
        if (this.mWebView != null) {
            this.mWebView.setVisibility(View.GONE);
        }

        this.mErrorView.setVisibility(View.VISIBLE);

        // With no message given, the text depends on connectivity at the moment of failure: a
        // network tip when offline, otherwise a loading tip.
        if (message == null) {
            if (!NetworkUtils.isNetworkConnected(this.mActivity)) {
                message = getString(R.string.err_net_tip);
            } else {
                message = getString(R.string.err_loading_tip);
            }
        }
        this.mErrorTipView.setText(message);
    }

    final void showSSLError() {
        // Removing the click listener keeps the error view from triggering a reload after an SSL
        // failure.
        this.mErrorView.setOnClickListener((View.OnClickListener) null);
        if (this.mWebView != null) {
            this.mWebView.stopLoading();
        }
        this.showErrorView(getString(R.string.web_ssl_error));
        if (this.mActivity != null) {
            // Falls back to the application context for the dialog when the fragment is no longer
            // attached to an activity.
            UpdateActivity.showDialog(this.mActivity, getString(R.string.network_ssl_error), getString(R.string.i_know), null);
        } else {
            UpdateActivity.showDialog(BaseApplicationProxy.getApplicationContext(), getString(R.string.network_ssl_error), getString(R.string.i_know), null);
        }
    }

    public void addOnPageChangeListener(WebFragment.PageChangeListener listener) {
        if (!this.mPageChangeListeners.contains(listener)) {
            this.mPageChangeListeners.add(listener);
        }
    }

    public void clearWebContent() {
        if (this.mWebView != null) {
            // Loads empty content while reusing the current URL as both base and history URL, so
            // the page blanks without changing the URL the WebView reports.
            this.mWebView.loadDataWithBaseURL(this.mWebView.getUrl(), "", null, "utf-8", this.mWebView.getUrl());
        }
    }

    public Object getDataTag() {
        return this.mTag;
    }

    public Map<String, String> getHttpHeader() {
        HashMap<String, String> headers = new HashMap<>();
        // The cookie value is rebuilt by HttpFacade on every call.
        headers.put("Cookie", HttpFacade.createCookie(false, false));
        return headers;
    }

    /**
     * Returns true only when a history step was taken. False means there is no earlier entry with
     * a different URL, or the WebView cannot move that far.
     */
    public boolean goBack() {
        boolean isBack = false;
        if (this.mWebView != null) {
            int backIndex = 0;
            WebBackForwardList backForwardList = this.mWebView.copyBackForwardList();
            int currentIndex = backForwardList.getCurrentIndex();
            backIndex = getWebBackIndex(currentIndex, backForwardList);
            Logger.error(TAG, "onClickTitleBack canGoBack:" + this.mWebView.canGoBackOrForward(backIndex) + " backIndex:" + backIndex + " goBack:" + backIndex);
            if (backIndex == Integer.MIN_VALUE || !this.mWebView.canGoBackOrForward(backIndex)) {
            } else {//存在需要返回的数据 canGoBack()
                isBack = true;
                // With mIsRecordBack set, the target entry's title is sent before navigating,
                // because the fixed-title check in onReceivedTitle would otherwise suppress it.
                if (mIsRecordBack && this.mOnWebviewEvent != null) {
                    this.mOnWebviewEvent.onTitleReceived(getWebTitle(backForwardList, currentIndex, backIndex));
                }
                showContentView();
                this.mWebView.goBackOrForward(backIndex);
            }
        }
        return isBack;
    }

    public void init(String url) {
        // Before the WebView exists, the URL is queued only while the base view container is still
        // null. Otherwise the call is dropped, and mUrl is left unchanged either way.
        if (this.mWebView == null) {
            if (getBaseViewContainer() == null) {
                mWattingRunner.enqueue(new InitUrlRunnable(this, url));
            }
            return;
        }

        mUrl = url;
        loadUrlWithCooke(url, null);
    }

    @Override
    public boolean isStatisticsData() {
        return false;
    }

    /**
     * Expects a full javascript: URL. Empty input or a missing WebView is ignored.
     */
    public void loadJsFunc(String jsUrl) {
        if (mWebView != null && !TextUtils.isEmpty(jsUrl)) {
            this.mWebView.loadUrl(jsUrl);
        }
    }

    public void loadUrl(String url, Map<String, String> headers) {
        if ((this.mWebView == null) || TextUtils.isEmpty(url))
            return;

        Uri uri = Uri.parse(url);
        String txt = null;
        try {
            // getQueryParameter throws on opaque URIs such as mailto:, so the failure is caught
            // and txt stays null.
            txt = uri.getQueryParameter("s");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String host = uri.getHost();
        String serverUrl = HttpFacade.getServerUrl();
        String serverHost = serverUrl == null ? null : Uri.parse(serverUrl).getHost();
        // A host matches when it equals the server host, ignoring case, or ends with "." plus the
        // server host. A subdomain therefore matches, but a host that merely ends with the same
        // letters without the dot does not.
        boolean isAppHost = host != null && !TextUtils.isEmpty(serverHost) && (host.equalsIgnoreCase(serverHost) || host.toLowerCase().endsWith("." + serverHost.toLowerCase()));
        // The token is appended only for app-server hosts and only when the URL has no non-empty
        // "s" parameter yet, so reloading an already tokenised URL does not add a second one.
        if (isAppHost && !TextUtils.isEmpty(sToken) && TextUtils.isEmpty(txt)) {
            try {
                url = UrlUtils.appendQuery(url, "s=" + sToken, false);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
        // The user agent is reset on every load, so the value DeviceManager returns at that moment
        // applies to each request.
        this.mWebView.getSettings().setUserAgentString(DeviceManager.getAppUserAgent(this.mWebView.getContext()));

        // Replaces every occurrence of the token with *** before logging.
        Logger.verbose(TAG, "loadUrl :" + (TextUtils.isEmpty(sToken) ? url : url.replace(sToken, "***")));
        this.mWebView.loadUrl(url, headers);
    }

    /**
     * 加入Cookie到Header中
     */
    public void loadUrlWithCooke(String url, Map<String, String> httpHeader) {
        if (url != null) {
            // Each call starts a new thread. httpHeader may be null, and a null url starts
            // nothing.
            new LoadUrlThread(this, url, httpHeader).start();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.debug(TAG, "onActivityResult");

        Uri[] results = null;
        if (requestCode == FILE_CHOOSER_REQUEST) {
            Logger.debug(TAG, "requestCode:");
            // From LOLLIPOP the array callback set by onShowFileChooser is answered; below that,
            // the single-Uri callback set by openFileChooser is answered.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Logger.debug(TAG, "SDK_INT:" + Build.VERSION.SDK_INT);
                Uri result = (data != null && resultCode == Activity.RESULT_OK) ? data.getData() : null;
                // Camera capture returns no data Uri because the photo is written to
                // mCameraFilePath. The file's existence is what marks a successful shot.
                if (result == null && !TextUtils.isEmpty(mCameraFilePath)) {
                    Logger.debug(TAG, "result==null");
                    File cameraFile = new File(mCameraFilePath);
                    Logger.debug(TAG, "mCameraFilePath==" + mCameraFilePath);
                    if (cameraFile.exists()) {
                        Logger.debug(TAG, "cameraFile.exists");
                        results = new Uri[]{Uri.fromFile(cameraFile)};
                        receiveFilePathCallback(results);
                        mCameraFilePath = "";
                        return;
                    }
                }
                // Only the intent's single data Uri is read. A cancelled or empty result leaves
                // results null, which cancels the page's request.
                if (resultCode == Activity.RESULT_OK) {
                    Logger.debug(TAG, "resultCode: Activity.RESULT_OK");
                    if (data != null) {
                        //data is not null
                        String dataString = data.getDataString();
                        Logger.debug(TAG, "dataString:" + dataString);
                        if (dataString != null) {
                            results = new Uri[]{Uri.parse(dataString)};
                        }
                    }
                    Logger.debug(TAG, "intent:null");
                }
                receiveFilePathCallback(results);
            } else {
                Logger.debug(TAG, "little.SDK_INT:" + Build.VERSION.SDK_INT);
                Uri result = (data != null && resultCode == Activity.RESULT_OK) ? data.getData() : null;
                if (result == null && !TextUtils.isEmpty(mCameraFilePath)) {
                    Logger.debug(TAG, "result==null");
                    File cameraFile = new File(mCameraFilePath);
                    Logger.debug(TAG, "mCameraFilePath==" + mCameraFilePath);
                    if (cameraFile.exists()) {
                        Logger.debug(TAG, "cameraFile.exists");
                        result = Uri.fromFile(cameraFile);
                        mCameraFilePath = "";
                        receiveUploadMessage(result);
                        return;
                    }
                }
                receiveUploadMessage(result);
            }
        }
        // For any other request code this still runs and cancels any pending chooser callback with
        // null. After the branches above, both callbacks are already cleared, so it does nothing.
        receiveFilePathCallback(results);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter("com.quatatec.finance.action.PUSH_MESSAGE_TOKEN");
        filter.addAction("com.quatatec.finance.login");
        filter.addAction("com.quatatec.finance.logout");
        filter.addAction("com.quatatec.finance.webview.ACTION_SELECT_ADDRESS");
        filter.addAction("com.quatatec.finance.accelerometer.refresh");
        filter.addAction("com.quatatec.finance.open.download");
        // The permission string restricts delivery to senders that hold that permission. mActivity
        // must be attached here.
        this.mActivity.registerReceiver(this.mMainProcessReceiver, filter, getString(R.string.permission), null);

        // Fetched here because onStop unregisters from it and assumes it is set.
        this.mSensorManager = (SensorManager) this.mActivity.getSystemService(Context.SENSOR_SERVICE);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        Logger.error(TAG, "onCreate " + hashCode());
        View rootView = layoutInflater.inflate(R.layout.activity_web_broswer, null);
        // Views are bound before readParam and initWebView, because initWebView adds to
        // mWebContainer and showContentView touches mErrorView.
        mAppHost = getString(R.string.appHost);
        mAppScheme = getString(R.string.appScheme);
        this.mWebContainer = (ViewGroup) rootView.findViewById(R.id.frame_web_container);
        this.mProgressbaBar = ((ProgressBar) rootView.findViewById(R.id.progressbar));
        this.mErrorView = rootView.findViewById(R.id.layout_error);
        this.mErrorTipView = ((TextView) rootView.findViewById(R.id.tv_error_tip));
        setConfigCallback((WindowManager) this.mActivity.getSystemService(Context.WINDOW_SERVICE));
        // Must precede initWebView, which loads mUrl and announces mTitle.
        readParam();

        this.mErrorView.setOnClickListener(this.mOnErrorClickListener);

        initWebView();

        return rootView;
    }

    /**
     * 描述：可重写
     */
    protected WebView onCreateWebView() {
        // The application context is preferred, then the fragment's context, then the activity.
        // With none available the process exits. Subclasses may override this to supply their own
        // WebView.
        Context context;
        if (BaseApplicationProxy.getApplicationContext() == null) {
            context = getContext();
        } else {
            context = BaseApplicationProxy.getApplicationContext();
        }

        if (context == null) {
            if (this.mActivity != null) {
                context = this.mActivity;
            } else {
                System.exit(0);
                return null;
            }
        }
        return new WebView(context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in onCreate.
        this.mActivity.unregisterReceiver(this.mMainProcessReceiver);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops pending posts such as SaveAccessTokenTask before the WebView is torn down.
        this.mHandler.removeCallbacksAndMessages(null);
        if (this.mWebView != null) {
            ((ViewGroup) this.mWebView.getParent()).removeAllViews();
            this.mWebView.setVisibility(View.GONE);
            this.mWebView.setDownloadListener(null);
            // Listeners and clients are detached before destroy so no callback reaches the
            // fragment afterwards.
            NBSWebLoadInstrument.setWebViewClient(this.mWebView, null);
            this.mWebView.setWebChromeClient(null);

            this.mWebView.removeAllViews();
            this.mWebView.onPause();
            this.mWebView.destroy();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    public void onRestart() {
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops accelerometer updates whenever the fragment stops.
        this.mSensorManager.unregisterListener(this.mAccelerometerListener);
    }

    /**
     * 通过反射把WindowManager设置到旧版WebView的sConfigCallback上
     */
    public void setConfigCallback(WindowManager windowManager) {
        try {
            // Follows mWebViewCore, then its mBrowserFrame type, then the static sConfigCallback,
            // and sets the callback's mWindowManager. On WebView versions without these fields the
            // lookup throws, and only a fail line is logged.
            Field field = WebView.class.getDeclaredField("mWebViewCore").getType().getDeclaredField("mBrowserFrame").getType().getDeclaredField("sConfigCallback");
            field.setAccessible(true);
            Object configCallback = field.get(null);
            if (configCallback != null) {
                Field sField = field.getType().getDeclaredField("mWindowManager");
                sField.setAccessible(true);
                sField.set(configCallback, windowManager);
                Logger.info(TAG, "setConfigCallback success");
            }
        } catch (Exception e) {
            Logger.info(TAG, "setConfigCallback fail");
        }
    }

    public void setDataTag(Object object) {
        this.mTag = object;
    }

    public void setIdParam(String id) {
        // Changes the token for every instance, then posts SaveAccessTokenTask so the save runs
        // later on the handler's thread. Only whether a token is present is logged.
        sToken = id;
        this.mHandler.post(new SaveAccessTokenTask(this));
        Logger.verbose(TAG, "setIdParam token set:" + !TextUtils.isEmpty(id));
    }

    public void setOnWebviewEvent(WebTitleListener listener) {
        this.mOnWebviewEvent = listener;
    }

    /**
     * Listeners are kept in mPageChangeListeners.
     */
    public interface PageChangeListener {
        void onReceivedError(WebView view, int errorCode, String description, String failingUrl);

        void onPageFinished(WebView view, String url);
    }

    /**
     * Receives the fixed title, titles found by back navigation, and page titles.
     */
    public interface WebTitleListener {
        void onTitleReceived(String title);
    }

    /**
     * WebChromeClient
     */
    public class FileChooserChromeClient extends BridgeChromeClient {

        /**
         * Forwards the bridge's name and class unchanged to BridgeChromeClient.
         */
        public FileChooserChromeClient(String injectedName, Class<?> injectedClass) {
            super(injectedName, injectedClass);
        }

        // For Android < 3.0
        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            Logger.warn(TAG, "openFileChooser > < 3.0");
            openFileChooser(valueCallback, "", "");
        }

        // For Android > 3.0
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
            Logger.warn(TAG, "openFileChooser > for 3.0+:" + acceptType);
            // acceptType is only logged; "" is passed on, so the image filter is not applied on
            // this path.
            openFileChooser(valueCallback, "", "");
        }

        //For Android > 4.1
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            // A request still waiting is cancelled with null before the new callback replaces it,
            // so the earlier one is not left unanswered.
            if (mUploadMsg != null) {
                mUploadMsg.onReceiveValue(null);
            }
            mUploadMsg = valueCallback;

            Logger.warn(TAG, "openFileChooser > 4.1.1:" + acceptType + ";capture" + capture);

            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            if (acceptType.contains("image")) {
                intent.setType("image/*");
            } else {
                intent.setType("*/*");
            }


            Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
            chooserIntent.putExtra(Intent.EXTRA_TITLE, "File Chooser");
            chooserIntent.putExtra(Intent.EXTRA_INTENT, intent);

            // Camera capture is offered only when capture contains "camera". The photo goes to a
            // timestamped .jpg whose path onActivityResult checks later.
            boolean isCaptureEnabled = !TextUtils.isEmpty(capture) && capture.contains("camera");
            if (isCaptureEnabled) {
                mCameraFilePath = DeviceManager.getSdCardPath() + File.separator + System.currentTimeMillis() + ".jpg";
                Intent captureImage = new Intent("android.media.action.IMAGE_CAPTURE");
                captureImage.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mCameraFilePath)));
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{captureImage});
            }
            startActivityForResult(chooserIntent, FILE_CHOOSER_REQUEST);
        }

        @Override
        public boolean onJsAlert(WebView view, String url,
                                 String message, JsResult result) {
            // Delegates unchanged to BridgeChromeClient.
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url,
                                  String message, String defaultValue,
                                  JsPromptResult result) {
            // Delegates unchanged to BridgeChromeClient.
            return super.onJsPrompt(view, url, message,
                    defaultValue, result);
        }

        @Override
        public void onProgressChanged(WebView view, int progress) {
            NBSWebChromeClient.initJSMonitor(view, progress);
            super.onProgressChanged(view, progress);
            // Progress is floored at 3, so the bar is never set below 3. Example: 0 becomes 3,
            // while 50 stays 50.
            int newProgress = progress;
            if (newProgress < 3)
                newProgress = 3;
            Logger.error(TAG, "onProgressChanged newProgress:" + newProgress);
            WebFragment.this.mProgressbaBar.setProgress(newProgress);
        }

        @Override
        public void onReceivedIcon(WebView webView, Bitmap bitmap) {
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // A non-empty title from the arguments always wins over page titles.
            if (WebFragment.this.mTitle != null && !WebFragment.this.mTitle.equals(""))
                return;
            // Titles are ignored while the error view is showing instead of the WebView.
            if (title == null || !isShowContentView()) {
                return;
            }
            // A title that starts with http, such as a URL shown in place of a title, is blanked.
            if (title.startsWith("http"))
                title = "";
            if (WebFragment.this.mOnWebviewEvent != null) {
                WebFragment.this.mOnWebviewEvent.onTitleReceived(title);
            }
            Logger.error(TAG, "onReceivedTitle title:" + title);
        }

        // For Android 5.0+
        @SuppressLint("NewApi")
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            Logger.debug(TAG, "fileChooserParams:" + fileChooserParams);
            mFilePathCallback = filePathCallback;
            String mAcceptType = "*/*";
            if (fileChooserParams.getAcceptTypes() != null && fileChooserParams.getAcceptTypes().length > 0 && !TextUtils.isEmpty(fileChooserParams.getAcceptTypes()[0])) {
                if (fileChooserParams.getAcceptTypes()[0].contains("image")) {
                    mAcceptType = "image/*";
                }
            }
            boolean isMultiple = fileChooserParams.getMode() == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE;
            boolean isCaptureEnabled = fileChooserParams.isCaptureEnabled();
            if (isCaptureEnabled) {
                boolean isPermission = PermissionHelper.hasPermissions(mActivity, permissions);
                // Without camera permission, the permission is requested and the callback dropped.
                // Returning false tells the WebView this client will not invoke filePathCallback
                // for this request.
                if (!isPermission) {//无相机权限，申请权限
                    PermissionHelper.requestPermissions(mActivity, "此功能需授予相机权限才能使用", PHONE_STATE_PERMISSION_REQUEST, permissions);
                    mFilePathCallback = null;
                    return false;
                }
                mCameraFilePath = DeviceManager.getSdCardPath() + File.separator + System.currentTimeMillis() + ".jpg";
            }

            Intent intent;
            // From API 24 (N), image picks use ACTION_PICK on the external images collection;
            // other types, and older versions, use an openable GET_CONTENT.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (mAcceptType.contains("image")) {
                    intent = new Intent(Intent.ACTION_PICK, null);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                } else {
                    intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("*/*");
                }
            } else {
                intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                if (mAcceptType.contains("image")) {
                    intent.setType("image/*");
                } else {
                    intent.setType("*/*");
                }
            }

            // The multiple-selection flag is passed to the picker, but onActivityResult reads only
            // one Uri.
            if (isMultiple) {
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, isMultiple);
            }

            Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
            chooserIntent.putExtra(Intent.EXTRA_TITLE, "File Chooser");
            chooserIntent.putExtra(Intent.EXTRA_INTENT, intent);

            if (isCaptureEnabled) {
                Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(mActivity, "com.quatatec.finance.core.fileprovider", new File(mCameraFilePath)));
                } else {
                    captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mCameraFilePath)));
                }
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{captureIntent});
            }
            startActivityForResult(chooserIntent, FILE_CHOOSER_REQUEST);
            // Returning true commits this client to answering filePathCallback, which happens in
            // onActivityResult.
            return true;//并不走openFileChooser
        }
    }
}
