/*
 * Forwards every toast request to ToastUtils. The overloads without a Context use the application
 * context from BaseApplicationProxy, so they work where no activity is at hand.
 */
package com.quatatec.finance.utils;

import android.content.Context;

import com.quatatec.finance.tinker.BaseApplicationProxy;

/**
 * toast封装类
  * @ClassName ToastUtil
  */
public class ToastUtil {

    public static void showToast(int resid) {
        ToastUtils.showToast(BaseApplicationProxy.getApplicationContext(), resid);
    }

    public static void showToast(Context context, int resid) {
        ToastUtils.showToast2(context, resid);
    }

    public static void showToast(Context context, String str) {
        ToastUtils.showToast(context, str);
    }

    public static void showToast(String resid) {
    	ToastUtils.showToast(resid, BaseApplicationProxy.getApplicationContext());
    }

    public static void showToast(String resid, Context ctx) {
        ToastUtils.showToast(resid, ctx);
    }
}
