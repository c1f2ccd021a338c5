/*
 * Static helpers for the app's screens: countdowns against server time from date strings, date
 * parsing, soft-keyboard control, intents for installing an APK, dialing and opening URLs, checks
 * on activity and app state, and password validation with a toast. The methods share no state
 * beyond the log tag. The countdown methods build on parseDateToMillis, which returns 0 on failure
 * and so lets callers return -1. The two password checkers apply the same rules in the same order
 * and stop at the first failing rule.
 */
package com.quatatec.finance.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.quatatec.finance.core.user.R;
import com.quatatec.finance.ui.WebActivity;
import com.quatatec.finance.utils.helper.HttpFacade;

import java.io.File;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@SuppressWarnings("deprecation")
public class CommonUtils {

    private static final String LOG_TAG = "CommonUtils";

    /**
     * Parses the date as "yyyy-MM-dd HH:mm:ss" and subtracts server time. For example, a date
     * 90500 ms ahead gives 90500 / 1000 = 90. Integer division truncates toward zero, so a date
     * 1500 ms in the past also yields -1, the same value returned for empty or unparseable input.
     */
    public static int getRemainingSeconds(String remainingDate) {
        if (!TextUtils.isEmpty(remainingDate)) {
            long remainingMillis = CommonUtils.parseDateTimeToMillis(remainingDate);
            // 0 is the parse-failure result of parseDateToMillis, so a date that parses to the
            // epoch itself is also treated as invalid.
            if (remainingMillis != 0) {
                return (int) ((remainingMillis - HttpFacade.ServerTime.getServerTime()) / 1000);
            }
        }
        return -1;
    }

    /**
     * Returns epoch milliseconds in the default time zone, or 0 when dateStr is empty or does not
     * match. An empty format falls back to the full date-time pattern.
     */
    public static long parseDateToMillis(String dateStr, String dateFormat) {
        long result = 0;
        if (!TextUtils.isEmpty(dateStr)) {
            if (TextUtils.isEmpty(dateFormat)) {
                dateFormat = "yyyy-MM-dd HH:mm:ss";
            }
            // A new formatter is built on each call because SimpleDateFormat instances are not
            // thread-safe and must not be shared.
            SimpleDateFormat dateFormate = new SimpleDateFormat(dateFormat);
            try {
                Date date = dateFormate.parse(dateStr);
                result = date.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Asks for at most one running task, the most recent one, and returns the class name of its
     * top activity.
     */
    public static String getTopActivityClassName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = manager.getRunningTasks(1);
        // A null or empty list gives an empty name.
        if (list != null && !list.isEmpty())
            return list.get(0).topActivity.getClassName();
        return "";
    }

    /**
     * Always passes true for removeTimestamp; use getFormattedTextWithFlag to keep it.
     */
    public static String getFormattedText(Context context, int resId, Object data) {
        return CommonUtils.getFormattedTextWithFlag(context, resId, data, true);
    }

    public static String getFormattedTextWithFlag(Context context, int resId, Object data, boolean removeTimestamp) {
        return ErrorMessageUtils.buildErrorMessage(context, resId, data, removeTimestamp);
    }

    /**
     * 显示软键盘
     */
    public static void showSoftInput2(Activity context, View textView) {
        // A null view is ignored. SHOW_FORCED keeps the keyboard up until it is hidden explicitly.
        if (textView != null) {
            ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(textView, InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * Opens the system installer for the APK as a new task, so a non-activity context works too.
     */
    public static void installApk(Context context, File apkFile) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);

        Uri uri;

        intent.setType("application/vnd.android.package-archive");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 7.0 开始通过 XNFileProvider 提供安装包 uri，7.0 之前直接使用文件路径
            uri = FileProvider.getUriForFile(context, "com.quatatec.finance.XNFileProvider", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        intent.setData(uri);
        // In Intent, setType clears the data and setData clears the type, so only this combined
        // call leaves both set.
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * 拨打电话
     *
     * @param phoneUrl URL格式的电话号码
     */
    public static void callPhone(Context context, String phoneUrl) {
        // ACTION_DIAL only fills in the dialer and places no call. If no app can handle it, the
        // exception is caught and a toast is shown.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(phoneUrl));
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast("无法拨打电话");
        }
    }

    /**
     * SD卡是否存在
     */
    public static boolean isSdCardMounted() {
        // Only a read-write mount counts; a read-only mount returns false.
        String state = Environment.getExternalStorageState();
        return state.equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 判断是否整数
     */
    public static boolean isWholeNumber(double value) {
        // value % 1 keeps the fractional part, so 3.25 gives 0.25 and returns false, while 4.0
        // gives 0 and returns true. NaN or infinite input makes the BigDecimal constructor throw
        // NumberFormatException.
        BigDecimal decimal = new BigDecimal(value % 1);
        return !(decimal.doubleValue() > 0);
    }

    /**
     * 判断字符串是否为null或全为空格,经常用于字符串判断的用途
     *
     * @param cs 需要判断的字符串
     * @return 返回true表示字符串为null或全为空格
     */
    public static boolean isEmpty(CharSequence cs) {
        // trim() strips every character up to U+0020, so tabs and newlines also count as blank.
        return cs == null || (cs.toString().trim()).length() == 0;
    }

    /**
     * 检查密码的合法性
     *
     * @return 密码合法返回true
     */
    public static boolean checkPasswordWithTip(String password, Activity activity, ActivityToast.ToastCallback toastCallback) {
        // Rules are tested in order and only the first failing rule shows its tip. For example,
        // "123" fails the 8–20 length check before the digit rule is reached. The callback is
        // attached to whichever tip is displayed.
        boolean passwordValid = false;
        if (password == null) {
            ActivityToast.show(activity, R.string.please_input_password_tip).addListener(toastCallback).display();

        } else if (password.length() < 8 || password.length() > 20) {
            ActivityToast.show(activity, R.string.password_length_error_tip).addListener(toastCallback).display();

        } else if (RegexUtils.isDigits(password)) {
            ActivityToast.show(activity, R.string.password_number_error_tip).addListener(toastCallback).display();

        } else if (RegexUtils.isUpperCase(password)) {
            ActivityToast.show(activity, R.string.password_capital_letter_error_tip).addListener(toastCallback).display();

        } else if (RegexUtils.isLowerCase(password)) {
            ActivityToast.show(activity, R.string.password_lowercase_error_tip).addListener(toastCallback).display();

        } else if (RegexUtils.isNonWordOnly(password)) {
            ActivityToast.show(activity, R.string.password_symbol_error_tip).addListener(toastCallback).display();

        } else if (RegexUtils.containsWhitespace(password)) {
            ActivityToast.show(activity, R.string.password_space_error_tip).addListener(toastCallback).display();

        } else {
            passwordValid = true;
        }
        return passwordValid;
    }

    /**
     * Parses "yyyy-MM-dd" as local midnight of that day, so the count runs until the day begins.
     * It returns -1 on empty or unparseable input.
     */
    public static int getRemainingSecondsDateOnly(String remainingDate) {
        if (!TextUtils.isEmpty(remainingDate)) {
            long remainingMillis = CommonUtils.parseDateToMillis(remainingDate, "yyyy-MM-dd");
            if (remainingMillis != 0) {
                return (int) ((remainingMillis - HttpFacade.ServerTime.getServerTime()) / 1000);
            }
        }
        return -1;
    }

    /**
     * 隐藏软键盘
     */
    public static void hideSoftInput(Activity context, View v) {
        // Hiding goes through the view's window token, so the view must be attached to a window
        // for the call to take effect.
        if (v != null) {
            ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * 打开url的公共方法，首先打开系统浏览器，不行才会打开自己的浏览器
     */
    public static void openUrl(Context context, String url) {
        // A null URL does nothing. Any failure to start an external viewer, such as having no
        // browser, falls back to the in-app WebActivity.
        if (url != null) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            Uri uri = Uri.parse(url);
            intent.setData(uri);
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                WebActivity.startMe(context, null, url);
            }
        }
    }

    /**
     * 判断app是否在前台
     */
    @SuppressWarnings("deprecation")
    public static boolean isAppForeground(Context context) {
        // Only the process whose name equals the package name is matched, so components running in
        // separately named processes are not counted. Both the foreground and visible importance
        // levels mean true. A null process list or no match gives false.
        if (context == null) {
            return false;
        }
        ActivityManager manger = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);//活动管理器
        List<ActivityManager.RunningAppProcessInfo> procList = manger.getRunningAppProcesses();
        if (procList != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : procList) {
                Logger.d(LOG_TAG, "isAppForeground appProcess:" + appProcess.processName + " importance:" + appProcess.importance);
                if (appProcess.processName.equals(context.getPackageName())) {
                    return appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                            || appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
                }
            }
        }
        return false;
    }

    /**
     * 按 yyyy-MM-dd HH:mm:ss 解析时间，单位为ms
     */
    public static long parseDateTimeToMillis(String dateStr) {
        // Gives the same result as calling parseDateToMillis with an empty format.
        String dateFormat = "yyyy-MM-dd HH:mm:ss";
        return parseDateToMillis(dateStr, dateFormat);
    }

    /**
     * 查看Activity是否已经销毁
     */
    public static boolean isActivityDestroyed(Context context) {
        // A null context counts as destroyed. A non-Activity context counts as alive. An Activity
        // counts as destroyed when it is finishing or, on API 17 and above, destroyed.
        boolean isDestroyed = true;
        if (context != null) {
            isDestroyed = false;
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                // && binds tighter than ||, so isDestroyed() is only called on API 17+, where it
                // exists.
                if (activity.isFinishing() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
                    isDestroyed = true;
                } else {
                    isDestroyed = false;
                }
            }
        }
        return isDestroyed;
    }

    /**
     * 检查密码的合法性
     * @return 密码合法返回true
     */
    public static boolean checkPasswordWithToast(String password) {
        // Uses the same rules and order as checkPasswordWithTip but reports through a global toast
        // with no callback.
        boolean passwordValid = false;
        if (password == null) {
            ToastUtil.showToast(R.string.please_input_password_tip);

        } else if (password.length() < 8 || password.length() > 20) {
            ToastUtil.showToast(R.string.password_length_error_tip);

        } else if (RegexUtils.isDigits(password)) {
            ToastUtil.showToast(R.string.password_number_error_tip);

        } else if (RegexUtils.isUpperCase(password)) {
            ToastUtil.showToast(R.string.password_capital_letter_error_tip);

        } else if (RegexUtils.isLowerCase(password)) {
            ToastUtil.showToast(R.string.password_lowercase_error_tip);

        } else if (RegexUtils.isNonWordOnly(password)) {
            ToastUtil.showToast(R.string.password_symbol_error_tip);

        } else if (RegexUtils.containsWhitespace(password)) {
            ToastUtil.showToast(R.string.password_space_error_tip);

        } else {
            passwordValid = true;
        }
        return passwordValid;
    }
}
