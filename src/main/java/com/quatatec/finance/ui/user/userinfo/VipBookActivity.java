/*
 * Collects a name, an amount and a term of one to four months for a custom plan request, checks
 * them in order, submits them through UserApi and switches the form into a requesting state. A
 * click on the submit view runs onclickSumbit, which shows a toast for the first failing check or,
 * once all checks pass, calls submitCustomPlan with httpCallback and then startRequesting.
 * startRequesting and stopRequesting toggle the same inputs and animate the same two labels, so
 * each one cancels running animations before starting its own. Rule text arrives separately as an
 * XNAppTipConfigBean event and is shown only when its tag matches this class name.
 */
package com.quatatec.finance.ui.user.userinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.UserApi;
import com.quatatec.finance.core.api.model.XNAppTipConfigBean;
import com.quatatec.finance.core.span.AppTipEvents;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.XNBaseActivity;
import com.quatatec.finance.utils.StringUtils;
import com.quatatec.finance.utils.ToastUtil;
import com.quatatec.finance.utils.ToastUtils;
import com.quatatec.finance.utils.http.ResponseCallback;
import com.quatatec.finance.widget.inputview.XNInputRelativeLayout;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class VipBookActivity extends XNBaseActivity implements TraceFieldInterface {
    public NBSTraceUnit _nbs_trace;
    /**
     * Full class name, set in the constructor, that processConfig compares against each config's
     * tag.
     */
    String className;
    int pendingCount;
    String pendingText;

    @BindView(R.id.VBA_sumbit)
    View mSumbit;
    @BindView(R.id.VBA_ll_form)
    View mForm;
    @BindView(R.id.VBA_tv_sumbit)
    TextView mTvSumbit;
    @BindView(R.id.VBA_tv_requesting)
    TextView mTvRequesting;
    @BindView(R.id.VBA_image_ok)
    View mVOkImage;
    @BindView(R.id.VBA_tv_plan)
    View mTvPlan;
    @BindView(R.id.VBA_rule)
    TextView mTvRule;
    @BindView(R.id.VBA_name)
    XNInputRelativeLayout mIRLName;
    @BindView(R.id.VBA_money)
    XNInputRelativeLayout mIRLMoney;
    @BindView(R.id.VBA_radio_group)
    RadioGroup mRgGroup;
    @BindViews({R.id.VBA_rb_1, R.id.VBA_rb_2, R.id.VBA_rb_3, R.id.VBA_rb_4})
    List<View> mRadioButtons;

    public VipBookActivity() {
        className = getClass().getName();
        pendingCount = 0;
    }

    @Override
    public void _nbs_setTrace(NBSTraceUnit traceUnit) {
        _nbs_trace = traceUnit;
    }

    @Override
    protected boolean requiresLogin() {
        return true;
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, VipBookActivity.class));
    }

    @Override
    public IBaseViewCallback createViewCallback() {
        return viewCallback;
    }

    /**
     * Runs on the main thread because it touches mTvRule. A config whose tag does not match
     * className is ignored, so the rule text keeps whatever it showed before.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processConfig(final XNAppTipConfigBean configBean) {
        boolean showContent = AppTipEvents.isTagMatch(className, configBean);
        if (showContent) {
            showVipRules(configBean);
        }
    }

    private void showVipRules(final XNAppTipConfigBean configBean) {
        String rule = configBean.vipRules;
        // A config without vipRules leaves the current text in place; otherwise the rule is parsed
        // as HTML markup before it is shown.
        if (rule != null) {
            mTvRule.setText(Html.fromHtml(rule));
        }
    }

    @OnClick(R.id.VBA_sumbit)
    protected void onclickSumbit() {
        // Checks stop at the first failure with one toast, in this order: empty or invalid name,
        // empty amount, unparsable amount, amount under 50, no term chosen. For example "49.9"
        // parses but fails the 50 check and shows VBA_money_less, while "abc" shows the same toast
        // as an empty amount.
        String name = mIRLName.getInputValue();
        if (!TextUtils.isEmpty(name) && StringUtils.isValidName(name)) {
            String money = mIRLMoney.getInputValue();

            if (TextUtils.isEmpty(money)) {
                ToastUtil.showToast(R.string.VBA_money_empty);
            } else {
                // Float.parseFloat throws NumberFormatException on text that is not a number. Such
                // text is treated like an empty amount.
                float userMoney;
                try {
                    userMoney = Float.parseFloat(money);
                } catch (NumberFormatException e) {
                    ToastUtil.showToast(R.string.VBA_money_empty);
                    return;
                }

                if (userMoney < 50f) {
                    ToastUtil.showToast(R.string.VBA_money_less);
                } else {
                    int id = mRgGroup.getCheckedRadioButtonId();

                    // getCheckedRadioButtonId returns -1 when no button in the group is checked.
                    if (id == -1) {
                        ToastUtil.showToast(R.string.VBA_date_tip);

                    } else {
                        int monthNum;
                        if (id == R.id.VBA_rb_1) {
                            monthNum = 1;
                        } else if (id == R.id.VBA_rb_2) {
                            monthNum = 2;
                        } else if (id == R.id.VBA_rb_3) {
                            monthNum = 3;
                        } else {
                            monthNum = 4;
                        }

                        // The request is sent before the form is locked; the inputs then stay
                        // disabled until stopRequesting runs.
                        UserApi.submitCustomPlan(name, userMoney, monthNum, httpCallback);
                        startRequesting();
                    }
                }
            }
        } else {
            ToastUtil.showToast(R.string.VBA_name_empty);
        }

    }

    private void startRequesting() {
        // Disabling the submit view and every input prevents a second submission or an edit while
        // the request is pending.
        mSumbit.setEnabled(false);
        mIRLName.setEnabled(false);
        mIRLMoney.setEnabled(false);
        ButterKnife.apply(mRadioButtons, enabledSetter, false);

        // The parent's width is the slide distance. With a width of 600, the requesting label
        // starts at x=600 and moves to 0, while the submit label moves from 0 to -600, both over
        // 500 ms.
        int width = ((View) mTvSumbit.getParent()).getWidth();
        // Translation and alpha are reset here because stopRequesting fades the requesting label
        // to alpha 0 and leaves it at translation 0.
        com.nineoldandroids.view.ViewHelper.setTranslationX(mTvRequesting, width);
        com.nineoldandroids.view.ViewHelper.setAlpha(mTvRequesting, 1.0f);
        mTvRequesting.setVisibility(View.VISIBLE);

        // Cancelling first keeps an unfinished animation from the previous state change from
        // fighting the new one.
        ViewPropertyAnimator.animate(mTvSumbit).cancel();
        ViewPropertyAnimator.animate(mTvRequesting).cancel();
        ViewPropertyAnimator.animate(mTvSumbit).translationX(-width).setDuration(500).start();
        ViewPropertyAnimator.animate(mTvRequesting).translationX(0).setDuration(500).start();
    }

    final void stopRequesting() {
        mSumbit.setEnabled(true);
        mIRLName.setEnabled(true);
        mIRLMoney.setEnabled(true);
        ButterKnife.apply(mRadioButtons, enabledSetter, true);

        ViewPropertyAnimator.animate(mTvSumbit).cancel();
        ViewPropertyAnimator.animate(mTvRequesting).cancel();
        ViewPropertyAnimator.animate(mTvSumbit).translationX(0).setDuration(500).start();
        // The requesting label fades out in place instead of sliding back, while the submit label
        // slides back to 0.
        ViewPropertyAnimator.animate(mTvRequesting).alpha(0).setDuration(500).start();
    }

    @Override
    protected boolean isStatusBarTransparent() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tracing starts after the base onCreate; the other lifecycle hooks below report to the
        // tracing agent before they call super.
        NBSTraceEngine.startTracing(getClass().getName());
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    /**
     * Built once per activity around this instance; createViewCallback returns this same object
     * every time.
     */
    IBaseViewCallback viewCallback = new ViewCallback(this);

    /**
     * Receives the result of submitCustomPlan; the same instance is reused for every submission
     * from this activity.
     */
    ResponseCallback httpCallback = new HttpCallbackImpl(this);

    /**
     * Static and stateless, so one setter serves every instance. The index argument is ignored and
     * every view gets the same enabled value.
     */
    static final ButterKnife.Setter<View, Boolean> enabledSetter = new ButterKnife.Setter<View, Boolean>() {
        @Override
        public void set(View view, Boolean value, int index) {
            view.setEnabled(value);
        }
    };
}
