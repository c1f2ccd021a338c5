/*
 * Static methods called from JavaScript in a WebView, each taking the calling WebView first and
 * mostly using its context. Many turn a call into a broadcast. Share, invite, original-info,
 * assessment-over and back-toast go through LocalBroadcastManager inside the process. User-info
 * refresh, accelerometer and download go through Context.sendBroadcast with the app's permission
 * string. Others return data: device parameters as JSON, the stored web token, WebFragment's login
 * flag and whether notifications are enabled. The remaining two show a toast and vibrate.
 */
package com.quatatec.finance.core;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.webkit.WebView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.api.model.AssessmentResult;
import com.quatatec.finance.core.prefs.SecurePrefs;
import com.quatatec.finance.tinker.BaseApplicationProxy;
import com.quatatec.finance.ui.WebFragment;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.helper.DeviceInfoParams;

import java.util.Map;

@NBSInstrumented
public class XNJsScope {
    
    static final String TAG = XNJsScope.class.getSimpleName();

	/**
	 * Logs the message and shows it in a short Toast on the view's context. A null view throws
	 * here.
	 */
	public static void testFun(WebView view, String message) {
		Logger.info(TAG, "testFun :" + message);
		Toast.makeText(view.getContext(), message, Toast.LENGTH_SHORT)
				.show();
	}

	public static void vibrator(WebView view) {
		Logger.info(TAG, "vibrator webView:" + view);
		// Only vibrator checks for a null view. The other methods call view.getContext() directly
		// and would throw.
		if (view != null) {
			Vibrator vibrator = (Vibrator) view.getContext()
					.getSystemService(Context.VIBRATOR_SERVICE);
			// Android reads the pattern as wait, vibrate, wait, vibrate: 100 ms off, 400 ms on,
			// 100 ms off, 400 ms on, one second in all.
			long[] pattern = { 100, 400, 100, 400 }; // 停止 开启 停止 开启
			// A repeat index of -1 plays the pattern once.
			vibrator.vibrate(pattern, -1);
		}
	}

	public static void share(WebView view, String title, String desc,
			String img, String url) {
		// Share data goes out as four string extras, img, title, desc and url. A receiver
		// registered with LocalBroadcastManager for this action gets them.
		Intent intent = new Intent(
				"com.quatatec.finance.webview.share.redpacket");
		intent.putExtra("img", img);
		intent.putExtra("title", title);
		intent.putExtra("desc", desc);
		intent.putExtra("url", url);
		LocalBroadcastManager.getInstance(view.getContext()).sendBroadcast(
				intent);
	}

	public static void onClickInviteContact(WebView view) {
		LocalBroadcastManager.getInstance(view.getContext()).sendBroadcast(
				new Intent("com.quatatec.finance.webview.invitefriend.contact"));

	}

	public static void onClickOriginalInfo(WebView view) {
		LocalBroadcastManager.getInstance(view.getContext()).sendBroadcast(
				new Intent("com.quatatec.finance.webview.originalinfo"));
	}

	/**
	 * 获取当前应用的基础信息
	 * 
	 * @return 以json串返回的设备参数
	 */
	public static String getAppInfo(WebView view) {
		Logger.verbose(TAG, "XNJScope getAppInfo");
		Gson gson = new Gson();
		// If the cached parameters are null or empty they are built once with init and read again.
		// A second empty result is still serialized.
		Map<String, String> map = DeviceInfoParams.getDeviceParams(view
				.getContext());
		if (map == null || map.isEmpty()) {
			DeviceInfoParams.init(view.getContext());
			map = DeviceInfoParams.getDeviceParams(view.getContext());
		}
		// A freshly created Gson is never anything but a Gson, so the NBSGsonInstrumentation
		// branch is the one that always runs.
		String json = !(gson instanceof Gson) ? gson.toJson(map)
				: NBSGsonInstrumentation.toJson(gson, map);
		return json;
	}

	public static void forceClose(WebView view) {

		Context context = view.getContext();

		Logger.warn(TAG, "webView==result:forceClose");
		LocalBroadcastManager localBroadcastManager = LocalBroadcastManager
				.getInstance(context);

		// Receivers registered locally for this action decide what closing means; this method only
		// announces it.
		Intent intent = new Intent("com.quatatec.finance.webview.ACTION_ASSESS_OVER");

		localBroadcastManager.sendBroadcast(intent);
	}

	/**
	 * java 给js调用的方法 刷新用户信息
	 * 
	 * @param view
	 * @param accesorResult
	 */
	public static void refreshUserInfo(WebView view, String accesorResult) {
		// result stays null when the JSON is malformed. The broadcast is still sent, with a null
		// extra under the class-name key.
		AssessmentResult result = null;
		Logger.warn(TAG, "webView==result:refreshUserInfo===" + accesorResult);

		Context context = view.getContext();

		Intent intent = new Intent("com.quatatec.finance.account.info.refresh");

		try {

			Gson gson = new Gson();
			result = !(gson instanceof Gson) ? gson.fromJson(accesorResult,
					AssessmentResult.class) : NBSGsonInstrumentation.fromJson(gson,
							accesorResult, AssessmentResult.class);

		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		// The extra key is AssessmentResult's fully qualified class name, so receivers must read
		// it with the same key.
		intent.putExtra(AssessmentResult.class.getName(), result);

		// Receivers must hold the app's broadcast permission to get this broadcast, unlike the
		// local broadcasts above.
		context.sendBroadcast(intent, context.getString(R.string.permission));

	}

	/**
	 * 动态设置加速计
	 * 
	 * @param view
	 * @param accelerometer
	 */
	public static void setAccelerometer(WebView view, boolean accelerometer) {
		Logger.warn(TAG, "webView==result:disableAccelerometer===" + accelerometer);
		Intent intent = new Intent("com.quatatec.finance.accelerometer.refresh");
		intent.putExtra("accelerometer", accelerometer);
		// Sent as a permission-guarded broadcast, like refreshUserInfo. The boolean travels under
		// the extra "accelerometer".
		view.getContext().sendBroadcast(intent,
				view.getContext().getString(R.string.permission));
	}

	/**
	 * 获取token
	 */
	public static String getToken(WebView view) {
		// Reads the value stored under "webAccessToken", with "" passed as the default. The view
		// argument is not used.
		SecurePrefs securePrefs = new SecurePrefs(BaseApplicationProxy.getApplicationContext());
		return securePrefs.getEncryptedString("webAccessToken", "");
	}

	/**
	 * 是否打开下载
	 */
	public static void openDownload(WebView view, boolean download) {
		Logger.warn(TAG, "webView==result:openDownload===" + download);
		Intent intent = new Intent("com.quatatec.finance.open.download");
		intent.putExtra("download", download);
		// Same pattern as setAccelerometer: a permission-guarded broadcast with the flag under the
		// extra "download".
		view.getContext().sendBroadcast(intent,
				view.getContext().getString(R.string.permission));
	}
	
	/**
	 * 是否登陆
	 */
	public static boolean isLogin(WebView view) {
		// Returns WebFragment's static login flag, so it reflects whatever value was last written
		// there, not the state of this WebView.
		return WebFragment.sIsLogin;
	}
	
	/**
     * 点返回键有弹出 返回按钮时呼叫此方法 参数为true 时 提示 false 时不提示
     */
    public static void isNeedToastWhenClickBack(WebView view, boolean isNeedToast ,String prompt) {
        Logger.warn(TAG, "webView==result:isNeedToastWhenClickBack===" + isNeedToast +" "+prompt);
		Context context = view.getContext();
		Intent intent = new Intent("com.quatatec.finance.webview.ACTION_BACK_NEED_TOAST");
        intent.putExtra("popToast", isNeedToast);
		intent.putExtra("popToastContent", prompt);
		// Local broadcast carrying the toast switch under "popToast" and its text under
		// "popToastContent". The prompt may be null.
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
    
    /**
     * 推送是否允许
     */
    public static boolean isAllowedNotification(WebView view) {
		// Asks the notification manager compatibility helper whether the app's notifications are
		// enabled for the view's context.
		return NotificationManagerCompat.from(view.getContext()).areNotificationsEnabled();
	}
			
}
