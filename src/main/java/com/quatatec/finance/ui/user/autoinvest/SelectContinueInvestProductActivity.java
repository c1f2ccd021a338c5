/*
 * Lets the user pick one continue-invest project from a list passed by the launching activity and
 * returns its index. initListView builds a ContinueInvestProductListAdapter from the list and
 * current index extras and marks the current entry. Item taps only move the adapter's selection.
 * Only Done returns the selected position with RESULT_OK; Cancel finishes without a result, so the
 * caller keeps its previous project.
 */
package com.quatatec.finance.ui.user.autoinvest;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.OnClick;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.ContinueInvestProject;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.XNBaseActivity;
import com.quatatec.finance.ui.user.autoinvest.adapter.ContinueInvestProductListAdapter;

import java.io.Serializable;
import java.util.List;

/**
 * 选择续投项目
 */
@NBSInstrumented
public class SelectContinueInvestProductActivity extends XNBaseActivity implements AdapterView.OnItemClickListener,
        TraceFieldInterface {


    /**
     * The index key must match the one AutoInvestSettingActivity reads from the result.
     */
    private static final String KEY_PRODUCT_LIST = "productList";
    private static final String KEY_SELECT_PRODUCT_INDEX = "selectProductIndex";

    /**
     * Holds the list and the current selection; it is created only when the intent carries a
     * project list.
     */
    private ContinueInvestProductListAdapter mAdapter;

    private IBaseViewCallback mViewCallback = new SelectContinueInvestProductViewCallback(this);
    public static void start(Activity activity, List<ContinueInvestProject> productList, int selectedIndex, int requestCode) {
        Intent intent = new Intent(activity, SelectContinueInvestProductActivity.class);
        // The runtime list must be Serializable, or this cast throws ClassCastException.
        intent.putExtra(KEY_PRODUCT_LIST, (Serializable)productList);
        intent.putExtra(KEY_SELECT_PRODUCT_INDEX, selectedIndex);

        activity.startActivityForResult(intent, requestCode);
        // The picker slides in from the bottom; 0 gives the caller no exit animation.
        activity.overridePendingTransition(R.anim.push_bottom_in, 0);
    }

    @Override
    protected boolean checkArguments(Bundle bundle) {
        // Only the list is required; a missing index falls back to 0 in initListView.
        List<ContinueInvestProject> projects = (List<ContinueInvestProject>) bundle.getSerializable(KEY_PRODUCT_LIST);
        return projects != null;
    }

    @Override
    public IBaseViewCallback createViewCallback() {
        return mViewCallback;
    }

    @Override
    protected boolean requiresLogin() {
        return true;
    }

    void initListView(View view) {
        // Reads the extras again from the intent; the given view must contain R.id.listview.
        Intent intent = getIntent();
        List<ContinueInvestProject> projects = (List<ContinueInvestProject>) intent.getSerializableExtra(KEY_PRODUCT_LIST);
        int selectedIndex = intent.getIntExtra(KEY_SELECT_PRODUCT_INDEX, 0);
        if (projects != null) {
            ListView listView = (ListView) view.findViewById(R.id.listview);
            mAdapter = new ContinueInvestProductListAdapter(this);
            mAdapter.setProductsAndSelect(projects, selectedIndex);
            listView.setOnItemClickListener(this);
            listView.setAdapter(mAdapter);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        NBSEventTraceEngine.onItemClickEnter(view, i, this);
        // Only moves the highlight; nothing is returned until Done is pressed.
        mAdapter.selectPosition(i);
        NBSEventTraceEngine.onItemClickExit();
    }

    @OnClick(R.id.tv_cancel)
    void onCancelClick() {
        finish();
    }

    @OnClick(R.id.tv_done)
    void onClickDone() {
        // An index into the same list the caller passed, so the caller can use it directly with
        // list.get.
        int selectedIndex = mAdapter.getSelectedPosition();
        Intent intent = new Intent();
        intent.putExtra(KEY_SELECT_PRODUCT_INDEX, selectedIndex);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        NBSTraceEngine.startTracing(getClass().getName());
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
