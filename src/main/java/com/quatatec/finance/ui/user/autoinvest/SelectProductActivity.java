/*
 * Shows a list of renewal products on a screen that slides up from the bottom, lets the user tick
 * one, and returns the chosen position to the caller as the activity result. A caller launches it
 * with start, which passes the product list and the initially selected index as intent extras. The
 * view callback inflates the layout, and its onInit calls bindViews, which builds a
 * ContinueInvestProductAdapter from those extras. Row taps move the single check mark inside the
 * adapter. The click listener sends the outside area to cancel and the done button to
 * confirmSelection, which reads the adapter field set in bindViews.
 */
package com.quatatec.finance.ui.user.autoinvest;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.ContinueInvestProject;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.BaseActivity;
import com.quatatec.finance.ui.user.continueinvest.adapter.ContinueInvestProductAdapter;

import java.io.Serializable;
import java.util.List;

/**
 * 选择续投项目
 *
 */
@NBSInstrumented
public class SelectProductActivity extends BaseActivity implements AdapterView.OnItemClickListener,TraceFieldInterface{
    public NBSTraceUnit _nbs_trace;

    /**
     * Key for the Serializable product list extra; verifyIntentData checks it and bindViews reads
     * it back.
     */
    private static final String EXTRA_PRODUCT_LIST = "productList";
    /**
     * Used both for the launch extra and for the result intent built in confirmSelection, so
     * callers read the chosen position under the same key.
     */
    private static final String EXTRA_SELECT_INDEX = "selectProductIndex";

    /**
     * Both helpers keep a reference to this activity and call back into its package-private
     * bindViews, cancel and confirmSelection.
     */
    private IBaseViewCallback viewCallback = new SelectProductViewCallback(this);
    View.OnClickListener closeClickListener = new SelectProductClickListener(this);
    private ContinueInvestProductAdapter productAdapter;

    /**
     * The cast to Serializable requires the passed List implementation to be serializable, for
     * example an ArrayList, or it throws ClassCastException. The result arrives in the caller's
     * onActivityResult under reqCode. The screen slides in from the bottom, and the exit animation
     * for the caller is 0, meaning none.
     */
    public static void start(Activity activity, List<ContinueInvestProject> items, int selectIndex, int reqCode){
        Intent intent = new Intent(activity, SelectProductActivity.class);
        intent.putExtra(EXTRA_PRODUCT_LIST, (Serializable)items);
        intent.putExtra(EXTRA_SELECT_INDEX, selectIndex);

        activity.startActivityForResult(intent, reqCode);
        activity.overridePendingTransition(R.anim.push_bottom_in, 0);
    }

    @Override
    protected boolean verifyIntentData(Bundle savedInstanceState) {
        // The screen is accepted only when the bundle holds a product list under the list key; an
        // empty list still passes.
        List<ContinueInvestProject> items = (List<ContinueInvestProject>)savedInstanceState.getSerializable(EXTRA_PRODUCT_LIST);

        return items != null;
    }

    @Override
    public IBaseViewCallback createBaseViewCallback() {
        return viewCallback;
    }

    /**
     * Runs with the inflated content view from the view callback's onInit. Without a list extra no
     * adapter is created, but the outside area and the done button are still wired.
     */
    final void bindViews(View view) {
        // parse params
        Intent intent = this.getIntent();
        List<ContinueInvestProject> items = (List<ContinueInvestProject>)intent.getSerializableExtra(EXTRA_PRODUCT_LIST);
        // A missing index falls back to 0, which setProducts then marks as checked.
        int selectIndex = intent.getIntExtra(EXTRA_SELECT_INDEX, 0);

        if (items != null) {
            ListView listView = (ListView)view.findViewById(R.id.listview);
            productAdapter = new ContinueInvestProductAdapter(this);
            productAdapter.setProducts(items, selectIndex);
            listView.setOnItemClickListener(this);
            listView.setAdapter(productAdapter);
        }

        view.findViewById(R.id.outside_view).setOnClickListener(closeClickListener);
        view.findViewById(R.id.tv_done).setOnClickListener(closeClickListener);
    }

    void cancel() {
        // No setResult is called first, so the caller receives the platform default,
        // RESULT_CANCELED.
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // Only moves the check mark; nothing goes back to the caller until the done button calls
        // confirmSelection.
        productAdapter.setSelectedIndex(position);
        NBSEventTraceEngine.onItemClickExit();
    }


    /**
     * Returns the adapter's checked position as RESULT_OK, or -1 when no row is checked. For
     * example, launched with three products and index 0, a tap on the third row makes the caller
     * receive 2.
     */
    void confirmSelection() {
        int selectIndex = productAdapter.getSelectedIndex();
        Intent intent = new Intent();
        intent.putExtra(EXTRA_SELECT_INDEX, selectIndex);
        setResult(RESULT_OK, intent);

        finish();
    }
    @Override
    protected boolean isNeedLogin() {
        // Returning true tells the base activity that this screen needs a logged-in user.
        return true;
    }
    @Override
    public void onStart() {
        // Lifecycle start and stop are reported to the NBS state monitor before the base
        // implementation runs.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    @Override
    public void onPostResume() {
        // Post-resume and post-create events are traced before delegating to the base class.
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
    }
}
