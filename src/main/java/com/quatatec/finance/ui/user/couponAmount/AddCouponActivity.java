/*
 * Runs a login-only screen for adding a coupon, shown as a dialog opened from onCreate with no
 * title bar. The dialog's show, cancel and click callbacks are separate listener objects built
 * with this activity, and couponCodeInput and loadingDialog are public so code outside this class
 * can reach them. requestCoupon checks the network, shows a loading dialog and sends the code
 * through ApiClient2.addCoupon, leaving the reply to a CouponAddCallback. finish is overridden to
 * post a CouponRefreshTask 300 ms later, and finishNow is what actually closes the activity.
 */
package com.quatatec.finance.ui.user.couponAmount;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.ApiClient2;
import com.quatatec.finance.ui.XNBaseActivity;
import com.quatatec.finance.ui.user.coupon.CouponAddCallback;
import com.quatatec.finance.ui.user.coupon.CouponAddDialogListener;
import com.quatatec.finance.ui.user.coupon.CouponCancelListener;
import com.quatatec.finance.ui.user.coupon.CouponInputShowListener;
import com.quatatec.finance.ui.user.coupon.CouponRefreshTask;
import com.quatatec.finance.utils.LoadingHelper;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.NetworkUtils;
import com.quatatec.finance.utils.ToastUtils;
import com.quatatec.finance.widget.dialog.CommonDialog;

/**
 * 添加理财券
 */
public class AddCouponActivity extends XNBaseActivity {
    private static final String TAG = AddCouponActivity.class.getSimpleName();
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity; its
     * only use is the delayed step in finish.
     */
    private Handler handler = new Handler();

    //添加理财券弹出框
    private Dialog dialog;
    /**
     * The listeners are created during field initialization, before onCreate, so showCouponDialog
     * can pass them straight to the builder.
     */
    private DialogInterface.OnShowListener showListener = new CouponInputShowListener(this);

    private DialogInterface.OnCancelListener cancelListener = new CouponCancelListener(this);

    DialogInterface.OnClickListener clickListener = new CouponAddDialogListener(this);

    /**
     * Stays null until showCouponDialog runs in onCreate.
     */
    public EditText couponCodeInput;

    /**
     * Created lazily on the first requestCoupon and reused by later requests.
     */
    public LoadingHelper loadingDialog;

    /**
     * 带返回参数启动
     */
    public static void startForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, AddCouponActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Starting from the fragment makes the support library deliver the result to that fragment's
     * onActivityResult rather than only to its activity.
     */
    public static void startForResult(Fragment from, int requestCode) {
        Intent intent = new Intent(from.getActivity(), AddCouponActivity.class);
        from.startActivityForResult(intent, requestCode);
    }

    @Override
    protected boolean requiresLogin() {
        return true;
    }

    @Override
    protected View createTitleBar() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog is shown without any setContentView call, so it makes up the whole visible
        // interface.
        showCouponDialog();
        Logger.debug(TAG, "onCreate");
    }

    private void showCouponDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);
        // The input is looked up in this detached view before the dialog is built, so
        // couponCodeInput is set by the time any listener fires.
        View contentView = inflater.inflate(R.layout.dialog_add_coupon, null);
        couponCodeInput = (EditText) contentView.findViewById(R.id.et_coupon_code);

        // Each button's id is the resource id of its own label string. The dialog is configured
        // not to close on outside touch but to stay cancelable, with cancelListener attached.
        dialog = new CommonDialog.DialogBuilder()
                .setBtn1(getString(R.string.common_cancel))
                .setBtn2(getString(R.string.common_sure))
                .setBtnId1(R.string.common_cancel)
                .setBtnId2(R.string.common_sure)
                .setContentView(contentView)
                .setCloseOnTouchOutside(false)
                .setCancelable(true)
                .setOnCancelListener(cancelListener)
                .setOnShowListener(showListener)
                .setOnClickListener(clickListener)
                .show(this);
    }

    /**
     * 请求添加理财券
     */
    public void requestCoupon(String code) {
        // With no network, the method shows a toast and calls the overridden finish, which closes
        // the screen after the delay. It returns before any loading dialog or request.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showToast(this.getString(R.string.err_net_tip), this);
            this.finish();
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingHelper();
        }
        loadingDialog.showDialog(this, false, getString(R.string.coupon_add_requesting));

        // The call returns at once; success or failure is handled later by CouponAddCallback,
        // which is given this activity.
        ApiClient2.addCoupon(code, new CouponAddCallback(this));
    }

    /**
     * Every finish call, including the one on the no-network path, goes through this delay. The
     * posted CouponRefreshTask receives this activity twice.
     */
    @Override
    public void finish() {
        // 延迟300毫秒结束
        handler.postDelayed(new CouponRefreshTask(this,this), 300);
    }

    /**
     * The delayed finish's own step: closes the screen.
     */
    public void finishNow() {
        // Calls the framework finish directly; calling the overridden finish here would only post
        // another delayed task.
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
