/*
 * Hosts a WebFragment that loads the URL passed in the intent, while URLs that begin with the
 * app's own scheme are sent out as a VIEW intent instead. The static startMe and startWeb helpers
 * build the launch intent with url, title, recordback, token and isLogin extras. onCreate counts
 * open instances in the static openCount, adds the fragment and registers three receivers limited
 * to senders holding the app permission; the login receiver posts a reload of loadUrl to mHandler,
 * the reload receiver posts a ReloadWebTask, and the shutdown receiver zeroes the count and
 * finishes. onDestroy lowers the count, drops pending posts and unregisters all three receivers,
 * and back presses go through the web history first.
 */
package com.quatatec.finance.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.quatatec.finance.R;
import com.quatatec.finance.core.event.CallbackEvent;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.setting.SettingsConfig;
import com.quatatec.finance.utils.helper.HttpFacade;
import com.quatatec.finance.utils.Logger;

/**
 * Intent需要的参数
 * WebActivity.EXTRA_URL(url地址),WebActivity.EXTRA_TITLE(标题),recordback
 */
public class WebActivity extends XNBaseActivity {
    public static final String TAG = WebActivity.class.getSimpleName();

	public static final String EXTRA_URL = "url";
	public static final String EXTRA_TITLE = "title";

	/**
	 * 打开的WebActivity数量.
	 */
	static int openCount = 0;
    /**
     * Set in the register methods; the unregister methods check for null before unregistering.
     */
    private ShutdownReceiver shutdownReceiver;
    private ReloadReceiver reloadReceiver;

    private LoginReceiver loginReceiver;

    WebFragment webFragment;
    String loadUrl;
    /**
     * The handler belongs to the thread that builds the activity, so work posted by the receivers
     * runs there; onDestroy clears whatever is still queued.
     */
    protected Handler mHandler = new Handler();
    WebFragment.WebTitleListener mFragmentListener=new WebActivityTitleListener(this);

	public static void startMe(Context context, String url) {
		startMe(context, null, url);
	}

	public static void startMe(Context context, String title, String url) {
		// An empty or null title sets recordback to true. Example: startMe(context, url) passes a
		// null title, so the extra is true.
		boolean isComeFromtempCodeActivity = false;
		if (TextUtils.isEmpty(title))
			isComeFromtempCodeActivity = true;
		startWeb(context, title, url, null, isComeFromtempCodeActivity);
	}

	public static void startMe(Context context, String title, String url, String tips) {
		startWeb(context, title, url, tips, false);
	}

	public static void startWeb(Context context, String title, String url, String tips, boolean isComeFromtempCodeActivity) {
		String appScheme = context.getString(R.string.appScheme);

		// An empty or null URL opens nothing. A URL starting with the appScheme string goes to a
		// VIEW intent with FLAG_ACTIVITY_CLEAR_TOP and that URI as data; any other URL opens this
		// activity with the extras.
		if (!TextUtils.isEmpty(url)) {
			Uri uri = Uri.parse(url);

			//跳转到自家的activity
			if (!TextUtils.isEmpty(url) && url.startsWith(appScheme)) {
				Intent mIntent = new Intent("android.intent.action.VIEW");
				mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				mIntent.setData(uri);
				context.startActivity(mIntent);
			} else {
				Intent intent = new Intent();
				intent.setClass(context, WebActivity.class);
				intent.putExtra(WebActivity.EXTRA_URL, url);
				intent.putExtra(WebActivity.EXTRA_TITLE, title);
				intent.putExtra("recordback", isComeFromtempCodeActivity);
				putLoginParams(intent);
				context.startActivity(intent);
			}
		}
	}

	public static void putLoginParams(Intent intent) {
		if (intent != null) {
			// The token and login state are read once at launch time, so the page gets the values
			// current when the intent was built.
			intent.putExtra("token", HttpFacade.getWebAccessToken(AccountManager.getInstance().getAutoToken()));
			intent.putExtra("isLogin", AccountManager.getInstance().isLogin());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // openCount rises here, falls in onDestroy and is set to 0 by the shutdown receiver.
        openCount++;//每打开一个就增加一个
        setContentView(R.layout.activity_web_fragment_container);
        webFragment=new WebFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.frame_web_container, webFragment).commit();
        webFragment.setOnWebviewEvent(mFragmentListener);
        // The fragment receives every extra of the launch intent as its arguments, including url,
        // title, recordback, token and isLogin.
        webFragment.setArguments(getIntent().getExtras());
        registerShutdownReceiver();
        registerReloadReceiver();
        registerLoginReceiver();
        // loadUrl is kept so that reloadFragment can load the same address again.
        loadUrl = getIntent().getStringExtra(WebActivity.EXTRA_URL);
        Logger.debug(TAG,"onCreate mLoadUrl:"+loadUrl);
	}

    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent delivered to this instance replaces loadUrl, so later reloads use the new
        // address.
        loadUrl = intent.getStringExtra(WebActivity.EXTRA_URL);
        Logger.debug(TAG,"onNewIntent mLoadUrl:"+loadUrl);

        webFragment.loadUrl(loadUrl, null);
        webFragment.mIsFirstLoadUrl=true;
    }

    @Override protected void onRestart() {
        super.onRestart();
        Logger.debug(TAG, "onRestart");
       webFragment.onRestart();
    }

	@Override
	protected void onClickTitleBack() {
		// goBack returning false means there is no web history left, so the base class closes the
		// screen.
		if (!webFragment.goBack())
			super.onClickTitleBack();
	}

	@Override
	public void onBackPressed() {
		// The hardware back key takes the same path as the title back button.
		onClickTitleBack();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Logger.info(TAG, "onResume()");
		// The permission argument limits delivery of these resume and pause broadcasts to
		// receivers holding it.
		sendBroadcast(new Intent("com.quatatec.finance.web.resum"), getString(R.string.permission));
	}

	@Override
	protected void onPause() {
		super.onPause();
		Logger.info(TAG, "onPause()");
		sendBroadcast(new Intent("com.quatatec.finance.web.pause"), getString(R.string.permission));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		openCount--;//每关闭一个就减少一个
        // Dropping queued callbacks keeps a reload posted by a receiver from reaching the fragment
        // after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
		unregisterShutdownReceiver();
        unregisterReloadReceiver();
        unregisterLoginReceiver();
	}

	@Override
	public void finish() {
		super.finish();
	}

	public void onEventSuccess(CallbackEvent evt) {

	}

	public void onEventFailure(CallbackEvent evt) {

	}

	@Override
	public IBaseViewCallback createViewCallback() {
		return null;
	}

	protected boolean enableSwipeBack() {
		return false;
	}

    /**
     * Both parameters are ignored; the fragment always reloads the latest loadUrl from onCreate or
     * onNewIntent.
     */
    protected void reloadFragment(Context context, Intent intent) {
        webFragment.loadUrl(loadUrl, null);
    }

    @Override
    protected boolean requiresLogin() {
        return false;
    }

    public boolean hasDefaultUrl() {
        return getDefaultUrl() != null;
    }

    public static String getDefaultUrl() {
        return AccountManager.getString(SettingsConfig.KEY_DEFAULT_WEB_URL);
    }

    private void registerLoginReceiver() {
        loginReceiver=new LoginReceiver();
        IntentFilter intentFilter = new IntentFilter("com.quatatec.finance.login");
        // Only senders holding the app permission can reach this receiver, and the null handler
        // delivers onReceive on the main thread.
        registerReceiver(loginReceiver, intentFilter, getString(R.string.permission), null);
    }

    private void unregisterLoginReceiver() {
        if(loginReceiver != null)
            unregisterReceiver(loginReceiver);
    }

    private void registerShutdownReceiver() {
        shutdownReceiver = new ShutdownReceiver();
        IntentFilter intentFilter = new IntentFilter("com.quatatec.finance.shutdown");
        registerReceiver(shutdownReceiver, intentFilter, getString(R.string.permission), null);
    }

    private void registerReloadReceiver() {
        reloadReceiver = new ReloadReceiver();
        IntentFilter intentFilter = new IntentFilter("com.quatatec.finance.webview.reload");
        registerReceiver(reloadReceiver, intentFilter, getString(R.string.permission), null);
    }

    public void unregisterShutdownReceiver() {
        if (shutdownReceiver != null) {
            unregisterReceiver(shutdownReceiver);
        }
    }

    public void unregisterReloadReceiver() {
        if (reloadReceiver != null) {
            unregisterReceiver(reloadReceiver);
        }
    }

    class LoginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.info(TAG, "LoginBroadCastReceiver");
            if ("com.quatatec.finance.login".equals(intent.getAction())) {
                // The reload is posted to mHandler rather than done inside onReceive, so onDestroy
                // can still drop it before it runs.
                mHandler.post(new LoginRunnable(this,context,intent));
            }
        }
    }

    class LoginRunnable implements Runnable {
        final Context context;
        final Intent intent;

        LoginRunnable(LoginReceiver receiver, Context context, Intent intent) {
            this.context = context;
            this.intent = intent;
        }

        @Override
        public void run() {
            // The reload runs on the handler's thread once the post is dequeued.
            reloadFragment(context, intent);
        }
    }

    class ReloadRunnable implements Runnable {
        final Context context;

        ReloadRunnable(ReloadReceiver receiver, Context context) {
            this.context = context;
        }

        @Override
        public void run() {
            // A null intent is fine here, because reloadFragment ignores both of its arguments.
            reloadFragment(context, null);
        }
    }

    class ReloadReceiver extends BroadcastReceiver {
        final WebActivity activity = WebActivity.this;

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.quatatec.finance.webview.reload".equals(intent.getAction())) {
                mHandler.post(new ReloadWebTask(this, WebActivity.this));
            }
        }
    }

    class ShutdownReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.quatatec.finance.shutdown".equals(intent.getAction())) {
                Logger.info(TAG, "onReceive");
                if (context != null) {
                    // The counter is reset before finishing so that all web screens can be closed
                    // by one shutdown broadcast.
                    openCount = 0;
                    finish();
                }
            }
        }
    }
}
