/*
 * Hosts the earnings-history list screen: the static start helpers pack the total income, an
 * optional product id and type, and an integer request type into the launch intent, and
 * createFragment unpacks them into a UserCurrentEarningHistoryFragment. The request type goes to
 * the fragment's constructor, while the total income travels separately in the fragment's argument
 * bundle. The lifecycle overrides report each lifecycle step to the NBS tracing agent.
 */
package com.quatatec.finance.ui.user.invest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.quatatec.finance.ui.frame.BaseFrameActivity;

@NBSInstrumented
public class UserCurrentEarningHistoryActivity extends BaseFrameActivity implements TraceFieldInterface {

    /**
     * Used both as an intent extra key and as the fragment's argument key, so the fragment reads
     * the income under the same name.
     */
    public static final String EXTRA_INCOME = "income";

    public static final String EXTRA_PRODUCT_TYPE = "productType";
    public static final String EXTRA_PRODUCT_ID = "productId";
    public static final String EXTRA_TYPE = "type";

    /**
     * The int type must be one of the fragment's TYPE_ constants, because it selects which
     * earnings endpoint the fragment queries.
     */
    public static void startWithProduct(Context context, double totalEarningsAmount, String productId, String productType, int type) {
        Intent intent = new Intent(context, UserCurrentEarningHistoryActivity.class);
        intent.putExtra(EXTRA_INCOME, totalEarningsAmount);
        intent.putExtra(EXTRA_PRODUCT_ID, productId);
        intent.putExtra(EXTRA_PRODUCT_TYPE, productType);
        intent.putExtra(EXTRA_TYPE, type);
        context.startActivity(intent);
    }

    /**
     * No product id or type is put in the intent, so the fragment receives null for both.
     */
    public static void start(Context context, double totalEarningsAmount, int type) {
        Intent intent = new Intent(context, UserCurrentEarningHistoryActivity.class);
        intent.putExtra(EXTRA_INCOME, totalEarningsAmount);
        intent.putExtra(EXTRA_TYPE, type);
        context.startActivity(intent);
    }

    /**
     * 是否可以显示标题栏
     */
    protected boolean isTitleBarVisible() {
        return true;
    }

    /**
     * 构造Fragment
     *
     * @return Fragment
     */
    @Override
    public Fragment createFragment() {
        // The income stays 0 when there is no intent or the extra is absent.
        double totalIncome = 0;
        if (getIntent() != null) {
            totalIncome = getIntent().getDoubleExtra(EXTRA_INCOME, 0);
        }
        Fragment fragment = buildFragment();
        Bundle bundle = new Bundle();
        bundle.putDouble(EXTRA_INCOME, totalIncome);
        fragment.setArguments(bundle);
        return fragment;
    }

    private Fragment buildFragment() {
        Intent intent = getIntent();
        String type = intent.getStringExtra(EXTRA_PRODUCT_TYPE);
        String id = intent.getStringExtra(EXTRA_PRODUCT_ID);
        // A missing type extra falls back to 0, which is the fragment's TYPE_EARNINGS.
        int request_type = intent.getIntExtra(EXTRA_TYPE, 0);
        return new UserCurrentEarningHistoryFragment(type, id, request_type);
    }

    @Override
    protected View createTitleBar() {
        return null;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Tracing starts only after the base activity has finished its own creation.
        NBSTraceEngine.startTracing(this.getClass().getName());
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // In this and the following lifecycle hooks, the tracing agent is notified before the base
        // implementation runs.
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
