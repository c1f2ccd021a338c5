/*
 * Opens the earnings detail screen and hands its launch extras to an EarningsDetailFragment. The
 * static start methods put the income, the mode and, optionally, the product id and type into the
 * intent. createFragment copies these values into the fragment's arguments under the keys the
 * fragment reads. The lifecycle overrides report each start, stop, post-create and post-resume to
 * the NBS tracing agent before calling the superclass.
 */
package com.quatatec.finance.ui.user.transfer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quatatec.finance.ui.frame.BaseFrameActivity;

/**
 * 收益详情
 */
@NBSInstrumented
public class EarningsDetailActivity extends BaseFrameActivity implements TraceFieldInterface {
    public static final String EXTRA_PRODUCT_ID = "productId";
    public static final String EXTRA_PRODUCT_TYPE = "productType";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_INCOME = "income";
    public static final String ARG_PRODUCT_TYPE = "product_type";
    public static final String ARG_PRODUCT_ID = "product_id";
    public static final String ARG_KEY_TYPE = "key_type";
    public NBSTraceUnit traceUnit;


    /**
     * Leaves the product id and type unset, so the fragment receives null for both; this suits
     * modes that do not query by product.
     */
    public static void start(Context context, double totalIncome, int type) {
        Intent intent = new Intent(context, EarningsDetailActivity.class);
        intent.putExtra(EXTRA_INCOME, totalIncome);
        intent.putExtra(EXTRA_TYPE, type);
        context.startActivity(intent);
    }

    public static void start(Context context, double totalIncome, String productId, String productType, int type) {
        Intent intent = new Intent(context, EarningsDetailActivity.class);
        intent.putExtra(EXTRA_INCOME, totalIncome);
        intent.putExtra(EXTRA_PRODUCT_ID, productId);
        intent.putExtra(EXTRA_PRODUCT_TYPE, productType);
        intent.putExtra(EXTRA_TYPE, type);
        context.startActivity(intent);
    }

    /**
     * When the intent is null the bundle stays empty, so the fragment reads null strings, income
     * 0.0 and type 0, which is TYPE_PRODUCT.
     */
    public Fragment createFragment() {
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        if (intent != null) {
            // A missing income extra becomes 0.0 and a missing type becomes 0, so a launch without
            // extras shows the single-product mode.
            double totalIncome = intent.getDoubleExtra(EXTRA_INCOME,0.0);
            String productType = intent.getStringExtra(EXTRA_PRODUCT_TYPE);
            String productId = intent.getStringExtra(EXTRA_PRODUCT_ID);
            int type = intent.getIntExtra(EXTRA_TYPE, 0);
            bundle.putString(ARG_PRODUCT_TYPE, productType);
            bundle.putString(ARG_PRODUCT_ID, productId);
            bundle.putInt(ARG_KEY_TYPE, type);
            // Stored under EXTRA_INCOME ("income") and not under an ARG_ key, because the
            // fragment's ARG_INCOME is that same string.
            bundle.putDouble(EXTRA_INCOME, totalIncome);

        }
        EarningsDetailFragment fragment = new EarningsDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected View createTitleBar() {
        // Returns null so that no activity-level title bar is built; the fragment sets its own
        // title through the base view container.
        return null;
    }

    @Override
    protected boolean isNeedLogin() {
        // Marks the screen as requiring a logged-in user.
        return true;
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Reports the event to the tracing engine before the superclass runs.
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
}
