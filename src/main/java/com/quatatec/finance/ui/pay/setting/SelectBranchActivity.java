/*
 * Lists the bank branches for one city code and bank type so the user can pick one, and is
 * launched for a result through start. checkArguments reads the three extras and rejects the
 * launch if any is missing. loadData requests the branch list with this activity as the
 * ResponseCallback, and onResponse hands the outcome to a BranchResultRunnable on handler.
 * showBranchesFrom lets such package-level helpers reach the private showBranches, which builds
 * the list. Item taps go to BranchPickListener and view state to ViewCallbackImpl, both given this
 * activity.
 */
package com.quatatec.finance.ui.pay.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.PaymentRequests;
import com.quatatec.finance.core.api.model.BranchListResponse;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.XNBaseActivity;
import com.quatatec.finance.ui.pay.setting.bean.ClassItem;
import com.quatatec.finance.utils.http.ResponseCallback;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.widget.base.RippleAdapter;

import java.util.ArrayList;
import java.util.Map;

/**
 * Activity that displays the list of bank branches to select from.
 */
@NBSInstrumented
public class SelectBranchActivity extends XNBaseActivity implements ResponseCallback,
        TraceFieldInterface {

    /**
     * All three extras are required: checkArguments fails if any of them is null.
     */
    public static final String EXTRA_CODE = "CODE";
    public static final String EXTRA_CITY_NAME = "CITYNAME";
    public static final String EXTRA_BANK_TYPE = "BANKTYPE";
    private String code;
    private String cityName;
    private String bankType;
    boolean firstLoad = true;
    @BindView(R.id.listview)
    ListView listview;//listview 控件
    ClassItemAdapter adapter;//adapter

    Context context;
    Handler handler;
    ArrayList<ClassItem> items;//class实体类选项 集合

    /**
     * These field initializers run during construction, so the helpers receive the activity before
     * onCreate has run.
     */
    IBaseViewCallback viewCallback = new ViewCallbackImpl(SelectBranchActivity.this);
    AdapterView.OnItemClickListener itemClickListener = new BranchPickListener(SelectBranchActivity.this);

    public static void start(Activity ctx, String code, String cityName, String bankType, int reqCode) {
        Intent it = new Intent(ctx, SelectBranchActivity.class);
        it.putExtra(EXTRA_CODE, code);
        it.putExtra(EXTRA_CITY_NAME, cityName);
        it.putExtra(EXTRA_BANK_TYPE, bankType);
        ctx.startActivityForResult(it, reqCode);
    }

    @Override
    protected boolean checkArguments(Bundle args) {
        code = args.getString(EXTRA_CODE);
        cityName = args.getString(EXTRA_CITY_NAME);
        bankType = args.getString(EXTRA_BANK_TYPE);
        // Only null fails the check; an empty string still passes.
        return code != null && cityName != null && bankType != null;
    }

    @Override
    protected boolean requiresLogin() {
        return true;
    }

    @Override
    public IBaseViewCallback createViewCallback() {
        return viewCallback;
    }

    /**
     * 获取数据
     */
    final void loadData() {
        // The reply comes back asynchronously through onResponse.
        PaymentRequests.requestBranchList(this, code, bankType);
    }

    /**
     * 设置监听器
     */
    final void initListener() {
        // listview is injected through @BindView, so this must run after binding, or the listener
        // would be set on a null view.
        listview.setOnItemClickListener(itemClickListener);//注册OnItemClickListener监听器。
    }

    private void showBranches(BranchListResponse branchListResponse) {
        // Each call rebuilds items and the adapter from scratch, so a second response replaces the
        // list rather than extending it.
        items = new ArrayList<ClassItem>();
        for (int i = 0; i < branchListResponse.list.size(); i++) {
            ClassItem sortItem = new ClassItem();
            // Only the first branch is flagged ifTop. For example, with 3 branches only item 0
            // gets it, and an empty list produces no items.
            if (i == 0) {
                sortItem.ifTop = true;
            }
            sortItem.setClassName(branchListResponse.list.get(i).bankBranchName);
            // Every item carries the same city name as its part name.
            sortItem.setPartName(cityName);
            items.add(sortItem);
        }
        adapter = new ClassItemAdapter(this, items);
        listview.setAdapter(new RippleAdapter(adapter));
    }

    @Override
    public void onResponse(String what, int arg1, Object result,
                             int arg3, Request req, Map<String, String> resHeader) {
        // Only arg1 and result are passed on; what, arg3, req and resHeader are ignored. All
        // further handling happens when handler runs the runnable.
        handler.post(new BranchResultRunnable(this, this,  arg1, result));
    }

    /**
     * Package-level static entry point to the private showBranches.
     */
    static void showBranchesFrom(SelectBranchActivity activity, BranchListResponse branchListResponse) {
        activity.showBranches(branchListResponse);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
}
