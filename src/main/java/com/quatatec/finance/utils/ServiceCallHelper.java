/*
 * Shows a customer-service call dialog. The static phone and caption fields are shared with
 * DialPhoneClickListener, ServiceConfigLoader and ServiceConfigPostTask. callService either stores
 * the values it is given and shows the dialog at once, or, when either value is empty, runs
 * ServiceConfigLoader on an executor. That loader fills the fields and posts back to show the
 * dialog. serviceCallDialog keeps a second dialog from opening while one is showing.
 */
package com.quatatec.finance.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.quatatec.finance.core.R;
import com.quatatec.finance.utils.taskexecutor.TaskExecutorManager;
import com.quatatec.finance.widget.dialog.DialogHelper;

public class ServiceCallHelper {
    static String servicePhone;
    static String serviceTimeCaption;

    /**
     * Click ids passed to the listener. DialPhoneClickListener dials only on id 2, the second
     * button.
     */
    private static final int BUTTON_ID_1 = 1;
    private static final int BUTTON_ID_2 = 2;

    private static Dialog serviceCallDialog;

    /**
     * Each button is added only when its label is non-empty, and the title only when it is
     * non-empty. Auto-dismiss closes the dialog on any click.
     */
    public static Dialog showConfirmDialog(Context ctx, DialogInterface.OnClickListener onClickListener, String msg, String btn1, String btn2, String title, boolean cancelable) {
        DialogHelper.Builder helper = new DialogHelper.Builder();
        helper.setCancelable(cancelable).setAutoDismiss(true).setMsg(msg).setIsTitleTextSingleLine(false).setOnClickListener(onClickListener);
        if (!TextUtils.isEmpty(btn1)) {
            helper.setBtnId1(BUTTON_ID_1);
            helper.setBtn1(btn1);
        }
        if (!TextUtils.isEmpty(btn2)) {
            helper.setBtnId2(BUTTON_ID_2);
            helper.setBtn2(btn2);
        }

        if (!TextUtils.isEmpty(title)) helper.setTitle(title);

        return DialogHelper.showDialog(ctx, helper);
    }

    /**
     * 显示拨打客服电话弹窗，客服信息为空时先异步加载配置
     *
     * @param ctx         上下文
     * @param mainHandler 主线程
     */
    public static void callService(Context ctx, Handler mainHandler, String servicePhone, String serviceTimeCaption) {
        // While the last dialog is still showing, the call does nothing.
        if (serviceCallDialog == null || !serviceCallDialog.isShowing()) {
            if (TextUtils.isEmpty(servicePhone) || TextUtils.isEmpty(serviceTimeCaption)) {
                // On this path the arguments are discarded; the dialog later shows the values
                // loaded from config. The parameters shadow the static fields, so the assignments
                // below are class-qualified.
                TaskExecutorManager.getExecutor(0).execute(new ServiceConfigLoader(mainHandler, ctx));
                return;
            } else {
                ServiceCallHelper.servicePhone = servicePhone;
                ServiceCallHelper.serviceTimeCaption = serviceTimeCaption;
            }
            showServiceCallDialog(ctx);
        }
    }

    /**
     * 显示拨打客服电话弹窗
     */
    static void showServiceCallDialog(Context ctx) {
        String msg = ctx.getString(R.string.about_call_service_phone) + "\n" + (TextUtils.isEmpty(servicePhone) ? "" : servicePhone);
        // The service text is passed as the title and the time caption as the message. Cancel is
        // button 1 and dial is button 2.
        serviceCallDialog = ServiceCallHelper.showConfirmDialog(ctx, new DialPhoneClickListener(ctx), serviceTimeCaption,
                ctx.getString(R.string.common_cancel), ctx.getString(R.string.about_call_tip), msg, true);
    }

    /**
     * 打开拨号界面
     */
    static void dialPhone(Context context, String phoneNumber) {
        // Works like CommonUtils.callPhone, but its failure toast goes through ToastUtils with the
        // given context.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(phoneNumber));
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast("无法拨打电话", context);
        }
    }

}
