/*
 * Shows the outcome of a submit step, described by a SubmitButtonBean passed in the launching
 * intent. verifyIntentData reads the bean into submitData. ConfirmResultViewCallback then inflates
 * the layout, binds messageView, tipView and container, and calls showResult. showResult sets the
 * title, status icon, message and tip, and can add one clickable item row whose listener finishes
 * the screen and may route elsewhere. Back from the system key or the title bar returns the result
 * code carried in the intent. The lifecycle overrides only report to the NBS monitoring agent
 * before or after delegating.
 */
package com.quatatec.finance.ui.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quatatec.finance.core.api.model.SubmitButtonBean;
import com.quatatec.finance.fixed.R;
import com.quatatec.finance.ui.BaseActivity;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.invest.InvestTabActivity;
import com.quatatec.finance.utils.AppSchemeRouter;
import com.quatatec.finance.utils.StringUtils;
import com.quatatec.finance.widget.iconText.DualIconTxtView;

/**
 * 购买结果界面
 */
@NBSInstrumented
public class ConfirmResultActivity extends BaseActivity implements TraceFieldInterface {
    /**
     * Intent extra holding the result code sent back on back navigation. start does not put it, so
     * a screen opened through start returns -1.
     */
    private static final String RESULT_CODE_KEY = "defaultFinishResultCode";

    /**
     * These three views are assigned by ConfirmResultViewCallback.onInit just before it calls
     * showResult.
     */
    TextView messageView;
    TextView tipView;
    ViewGroup container;

    private SubmitButtonBean submitData;

    private ResultActionListener itemClickListener;

    /**
     * Built when the field is initialised and handed to the base activity through
     * createBaseViewCallback.
     */
    IBaseViewCallback viewCallback = new ConfirmResultViewCallback(this);

    /**
     * Needs submitData already set by verifyIntentData, since every step reads from it.
     */
    final void showResult() {
        getBaseViewContainer().setCenterTitle(submitData.title);//设置标题

        // Status 0 gives the success icon and success text colour, 1 the error icon, and any other
        // value, e.g. 2, the wait icon. Only status 0 changes the message colour.
        int statusIconRes = R.drawable.fixed_ic_operate_success;
        int status = submitData.status;
        if (status == 0) {
            statusIconRes = R.drawable.fixed_ic_operate_success;
            messageView.setTextColor(ContextCompat.getColor(mActivity, R.color.tip_success));
        } else if (status == 1) {
            statusIconRes = R.drawable.fixed_ic_operate_error;
        } else {
            statusIconRes = R.drawable.fixed_ic_operate_wait;
        }
        messageView.setCompoundDrawablesWithIntrinsicBounds(null,
                ContextCompat.getDrawable(mActivity, statusIconRes), null, null);
        messageView.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.ui_20));

        // The message is rendered as HTML. A blank message leaves whatever text the layout already
        // has.
        if (!StringUtils.isBlank(submitData.message)) {
            messageView.setText(Html.fromHtml(submitData.message));
        }
        if (!StringUtils.isBlank(submitData.messageTip)) {
            tipView.setText(submitData.messageTip);
            tipView.setVisibility(View.VISIBLE);
        } else {
            tipView.setVisibility(View.GONE);
        }
        setupItemView();
    }

    /**
     * The bean is keyed by its class name, the same key verifyIntentData reads back.
     */
    public static void start(Activity activity, SubmitButtonBean itemData, int requestCode) {
        Intent intent = new Intent(activity, ConfirmResultActivity.class);
        intent.putExtra(SubmitButtonBean.class.getName(), itemData);
        activity.startActivityForResult(intent, requestCode);
    }

    public NBSTraceUnit _nbs_trace;

    /**
     * Without the item row, the container only gets a white background. With it, one inflated row
     * is appended on each call, so showResult should run once per content view.
     */
    private void setupItemView() {
        if (!submitData.isShowItem) {
            container.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.white));
        } else {
            // The listener is created lazily and reused if this runs again.
            if (itemClickListener == null) {
                itemClickListener = new ResultActionListener();
            }

            View v = getLayoutInflater().inflate(R.layout.fixed_submit_view_dual_icon_txt, null);
            DualIconTxtView itemBtn = (DualIconTxtView) v.findViewById(R.id.btn_dualicon);
            itemBtn.setOnClickListener(itemClickListener);
            itemBtn.getTitleView(0).setText(submitData.itemName);

            // Full width with a top margin of ui_30. The same params are set on the view and
            // passed to addView.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.topMargin = (int) getResources().getDimension(R.dimen.ui_30);
            v.setLayoutParams(lp);
            container.addView(v, lp);

            itemBtn.getDividerBottomView().setVisibility(View.VISIBLE);
            itemBtn.getDividerTopView().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Click handler for the item row. It ends the NBS click trace on both the early-return path
     * and the normal path.
     */
    @NBSInstrumented
    class ResultActionListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            // An empty targetActivityType makes the row do nothing; the screen stays open.
            if (TextUtils.isEmpty(submitData.targetActivityType)) {
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            // The screen is finished first. Routing happens only when clearAllActivity is set and
            // a module name is present, and for "FACTORING" the invest tab "1" is opened.
            finish();
            if (submitData.clearAllActivity && !TextUtils.isEmpty(submitData.redirectShowMainModule)) {
                AppSchemeRouter.showMainModule(mActivity, submitData.redirectShowMainModule);
            }
            if ("FACTORING".equals(submitData.targetActivityType)) {
                InvestTabActivity.startWithTab(mActivity, "1");
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    @Override
    public IBaseViewCallback createBaseViewCallback() {
        return viewCallback;
    }

    @Override
    protected boolean isNeedLogin() {
        return true;
    }

    /**
     * The result must be set before super.onBackPressed finishes the activity, or the caller would
     * not see it.
     */
    @Override
    public void onBackPressed() {
        setResult(getIntent().getIntExtra(RESULT_CODE_KEY, -1));
        super.onBackPressed();
    }

    @Override
    protected void onClickTitleBack() {
        setResult(getIntent().getIntExtra(RESULT_CODE_KEY, -1));
        finish();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    /**
     * Returns false when the intent carries no bean under the class-name key.
     */
    @Override
    protected boolean verifyIntentData(Bundle bundle) {
        submitData = (SubmitButtonBean) bundle.getSerializable(SubmitButtonBean.class.getName());
        return submitData != null;
    }
}
