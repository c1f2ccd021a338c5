/*
 * Shows the registration-success screen. start packs a button label, an HTML tip and an optional
 * URL into the intent. RegisterResultViewCallback inflates the layout and calls bindViews, then
 * initContent, which fills the views from those extras. When a URL is given, initContent also
 * embeds a WebFragment that carries a web access token and the login flag. The confirm button
 * opens the recharge page and closes this screen; title back and system back both record a click
 * and set RESULT_CANCELED.
 */
package com.quatatec.finance.ui.user.register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.core.user.R;
import com.quatatec.finance.ui.BaseActivity;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.WebFragment;
import com.quatatec.finance.ui.pay.RechargeBankActivity;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.helper.HttpFacade;

@NBSInstrumented
public class RegisterResultActivity extends BaseActivity implements View.OnClickListener, TraceFieldInterface{
    /**
     * Intent extra keys written by start and read by initContent; changing one side alone loses
     * the value.
     */
    private static final String BUTTON_NAME_KEY = "button_name";
    private static final String MESSAGE_TIP_KEY = "messageTip";
    Button confirmButton;
    TextView messageTipView, messageView;
    public NBSTraceUnit traceUnit;
    private String url;
    /**
     * Created at field initialisation and returned to the base class by createBaseViewCallback.
     */
    IBaseViewCallback viewCallback = new RegisterResultViewCallback(this);

    public static void start(Context context, String buttonName, String messageTip, String url) {
        Intent intent = new Intent(context, RegisterResultActivity.class);
        intent.putExtra("url", url);
        intent.putExtra(BUTTON_NAME_KEY, buttonName);
        intent.putExtra(MESSAGE_TIP_KEY, messageTip);
        context.startActivity(intent);
    }

    @Override
    protected boolean isNeedLogin() {
        // Always reports true to the base class for this screen.
        return true;
    }

    @Override
    public IBaseViewCallback createBaseViewCallback() {
        return viewCallback;
    }

    /**
     * Back through the title bar records the same click id as the system back key, sets
     * RESULT_CANCELED and finishes.
     */
    @Override
    protected void onClickTitleBack() {
        ClickStatistics.recordClick("80012");
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onBackPressed() {
        ClickStatistics.recordClick("80012");
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    /**
     * Must run before initContent, which writes into the views found here; the confirm button gets
     * RegisterResultButtonListener.
     */
    final void bindViews(View view) {
        messageView = (TextView) view.findViewById(R.id.tv_message);
        messageTipView = (TextView) view.findViewById(R.id.tv_msgTip);
        confirmButton = (Button) view.findViewById(R.id.btn_get);
        confirmButton.setOnClickListener(new RegisterResultButtonListener(this));
    }

    final void initContent() {
        // The left title text is routed to onClick, which treats titlebar_tv_left as a title back.
        getBaseViewContainer().getLeftTextView().setOnClickListener(this);
        // Without an intent there are no extras to show, so the screen closes and nothing below
        // runs.
        if (getIntent() == null) {
            finish();
            return;
        }
        this.url = getIntent().getStringExtra("url");
        Logger.d(this.TAG, "mUrl: " + this.url);
        String stringExtra = getIntent().getStringExtra(MESSAGE_TIP_KEY);
        // The tip is parsed as HTML; an absent or empty tip hides its view instead of leaving
        // blank text.
        if (!TextUtils.isEmpty(stringExtra)) {
            messageTipView.setText(Html.fromHtml(stringExtra));
        } else {
            messageTipView.setVisibility(View.GONE);
        }
        stringExtra = getIntent().getStringExtra(BUTTON_NAME_KEY);
        // An absent or empty button name keeps the label set in the layout.
        if (!TextUtils.isEmpty(stringExtra)) {
            confirmButton.setText(stringExtra);
        }
        // The web page is added into R.id.container only when a non-empty URL was passed;
        // otherwise no fragment is created.
        if (!TextUtils.isEmpty(this.url)) {
            WebFragment webFragment = new WebFragment();
            webFragment.setArguments(buildWebArguments());
            getSupportFragmentManager().beginTransaction().add(R.id.container, webFragment).commit();
        }
    }

    /**
     * Builds the WebFragment arguments from the account's auto token converted by
     * HttpFacade.getWebAccessToken, the current login state and the page URL.
     */
    private Bundle buildWebArguments() {
        Bundle bundle = new Bundle();
        String token = AccountManager.getInstance().getAutoToken();
        boolean isLogin = AccountManager.getInstance().isLogin();
        bundle.putString("token", HttpFacade.getWebAccessToken(token));
        bundle.putBoolean("isLogin", isLogin);
        bundle.putString("url", this.url);
        return bundle;
    }

    /**
     * Called by RegisterResultButtonListener. It starts the recharge bank page with argument 1 and
     * finishes this screen, so back from that page does not return here.
     */
    void openPayPage() {
        RechargeBankActivity.startPayActivity(mActivity, 1);
        finish();
    }

    @Override
    public void onStart() {
        // The monitor is told of the start before the superclass runs; onStop below follows the
        // same order.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    /**
     * Only the left title text is handled; clicks from other views do nothing beyond the trace
     * calls.
     */
    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        if (view.getId() == R.id.titlebar_tv_left) {
            onClickTitleBack();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }
}
