/*
 * VIP booking form: the user enters a name and an amount and picks one of four plan options, and
 * submit validates them and sends UserApi.submitCustomPlan. While the request runs, showLoading
 * disables the inputs and slides a loading label in place of the submit label.
 * VipBookResponseRunnable later either restores the form through hideLoading or replaces it with a
 * success image. VipBookViewCallback binds every view field in onInit, and the rule text arrives
 * as an XNAppTipConfigBean event filtered by this class's name.
 */
package com.quatatec.finance.ui.user.account2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.UserApi;
import com.quatatec.finance.core.api.model.XNAppTipConfigBean;
import com.quatatec.finance.core.span.AppTipEvents;
import com.quatatec.finance.ui.BaseActivity;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.utils.StringUtils;
import com.quatatec.finance.utils.ToastUtil;
import com.quatatec.finance.utils.http.ResponseCallback;
import com.quatatec.finance.widget.inputview.XNInputRelativeLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 贵宾预约页
 */
@NBSInstrumented
public class VipBookActivity extends BaseActivity implements TraceFieldInterface {
    XNInputRelativeLayout nameInput;
    XNInputRelativeLayout moneyInput;
    RadioGroup planRadioGroup;
    TextView ruleText;
    TextView submitText;
    TextView requestingText;
    View submitButton;
    View formLayout;
    View okImage;
    View planText;

    /**
     * Used as the tag both when asking for the tip config and when filtering incoming config
     * events, so both sides must see the same value.
     */
    String className = getClass().getName();
    /**
     * The original text of requestingText, captured before the dots animation changes it.
     */
    String loadingBaseText;
    /**
     * The four plan radio buttons, filled in by onInit and enabled or disabled together during
     * loading.
     */
    List<View> radioButtons = new ArrayList<View>();

    /**
     * Current dot count of the loading text, kept within 0..5 by LoadingDotsRunnable.
     */
    int dotCount = 0;
    public NBSTraceUnit traceUnit;

    /**
     * These helpers are created with the activity and hold it, so each can reach the
     * package-visible view fields.
     */
    IBaseViewCallback viewCallback = new VipBookViewCallback(this);

    ResponseCallback requestCallback = new VipBookRequestCallback(this);
    View.OnClickListener submitClickListener = new SubmitClickListener(this);

    public static void start(Activity context) {
        Intent it = new Intent(context, VipBookActivity.class);
        context.startActivity(it);
    }

    private void showVipRules(XNAppTipConfigBean bean) {
        // A null vipRules leaves the current rule text unchanged; otherwise the text is rendered
        // as HTML.
        String vipRules = bean.vipRules;
        if (vipRules != null) {
            ruleText.setText(Html.fromHtml(vipRules));
        }
    }

    private void setViewsEnabled(List<View> views, boolean enabled) {
        // A null list is treated as empty.
        for (int index = 0; views != null && index < views.size(); ++index) {
            View view = views.get(index);
            view.setEnabled(enabled);
        }
    }

    /**
     * 显示loading
     */
    private void showLoading() {
        submitButton.setEnabled(false);
        nameInput.setEnabled(false);
        moneyInput.setEnabled(false);
        setViewsEnabled(radioButtons, false);
        // The slide distance is the width of submitText's parent, so the labels move by exactly
        // one container width.
        View contanerView = (View) submitText.getParent();
        int width = contanerView.getWidth();
        // requestingText starts one width to the right and fully opaque, which also undoes the
        // fade left by a previous hideLoading.
        com.nineoldandroids.view.ViewHelper.setTranslationX(requestingText, width);
        com.nineoldandroids.view.ViewHelper.setAlpha(requestingText, 1.0F);
        requestingText.setVisibility(View.VISIBLE);

        // Cancelling first stops a half-finished show or hide animation from fighting the new one.
        com.nineoldandroids.view.ViewPropertyAnimator.animate(submitText).cancel();
        com.nineoldandroids.view.ViewPropertyAnimator.animate(requestingText).cancel();
        com.nineoldandroids.view.ViewPropertyAnimator.animate(submitText).translationX(-width).setDuration(500L).start();
        com.nineoldandroids.view.ViewPropertyAnimator.animate(requestingText).translationX(0).setDuration(500L).start();
    }

    final void hideLoading() {
        submitButton.setEnabled(true);
        nameInput.setEnabled(true);
        moneyInput.setEnabled(true);
        setViewsEnabled(radioButtons, true);

        com.nineoldandroids.view.ViewPropertyAnimator.animate(submitText).cancel();
        com.nineoldandroids.view.ViewPropertyAnimator.animate(requestingText).cancel();
        com.nineoldandroids.view.ViewPropertyAnimator.animate(submitText).translationX(0).setDuration(500L).start();
        // requestingText stays where it is and fades out, while submitText slides back in from the
        // left.
        com.nineoldandroids.view.ViewPropertyAnimator.animate(requestingText).alpha(0.0F).setDuration(500L).start();
    }

    protected void submit() {
        String name = nameInput.getInputValue();
        // Empty names and names rejected by StringUtils.isValidName get the same message.
        if (TextUtils.isEmpty(name) || !StringUtils.isValidName(name)) {
            ToastUtil.showToast(R.string.VBA_name_empty);
            return;
        }
        String moneyStr = moneyInput.getInputValue();
        if (TextUtils.isEmpty(moneyStr)) {
            ToastUtil.showToast(R.string.VBA_money_empty);
            return;
        }
        // The amount is parsed as a float. Input that is not numeric is treated like an empty
        // amount.
        float money;
        try {
            money = Float.parseFloat(moneyStr);
        } catch (NumberFormatException e) {
            ToastUtil.showToast(R.string.VBA_money_empty);
            return;
        }
        // Amounts below 50 are rejected; for example "49.9" fails and "50" passes.
        if (money < 50) {
            ToastUtil.showToast(R.string.VBA_money_less);
            return;
        }
        int selectedId = planRadioGroup.getCheckedRadioButtonId();
        // With no option selected, a hint is shown and nothing is sent.
        if (selectedId == View.NO_ID) {
            ToastUtil.showToast(R.string.VBA_date_tip);
        } else {
            int dateType;
            // The first three options map to 1 to 3 by id; any other checked id maps to 4.
            if (selectedId == R.id.VBA_rb_1) {
                dateType = 1;
            } else if (selectedId == R.id.VBA_rb_2) {
                dateType = 2;
            } else if (selectedId == R.id.VBA_rb_3) {
                dateType = 3;
            } else {
                dateType = 4;
            }
            // The request is sent before the loading state starts, and its reply arrives at
            // requestCallback.
            UserApi.submitCustomPlan(name, money, dateType, requestCallback);
            showLoading();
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

    @Override
    protected boolean isUseEventBus() {
        // Returns true; processConfig is a @Subscribe method that receives config events on the
        // main thread.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processConfig(XNAppTipConfigBean configBean) {
        // Config events for other pages are ignored; only beans whose tag matches className update
        // the rules.
        if (AppTipEvents.isTagMatch(className, configBean)) {
            showVipRules(configBean);
        }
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
}
