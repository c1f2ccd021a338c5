/*
 * Shows the bank branches for a code, city name and bank type that the starter passes as extras.
 * verifyIntentData reads and checks the three extras, and loadBranchList sends the request with
 * this activity as the callback. onResponse hands each result to a BranchListTask posted on the
 * handler. bindBranches turns the response into list rows, with the city name heading the first
 * row, and installs a ripple-wrapped adapter. bindListener routes row taps to
 * BranchItemClickListener.
 */
package com.quatatec.finance.ui.pay.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.AdapterView;
import android.widget.ListView;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quatatec.finance.core.api.PaymentRequests;
import com.quatatec.finance.core.api.model.BranchListResponse;
import com.quatatec.finance.core.user.R;
import com.quatatec.finance.ui.BaseActivity;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.pay.setting.bean.ClassItem;
import com.quatatec.finance.utils.NetworkUtils;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.http.ResponseCallback;
import com.quatatec.finance.widget.base.RippleAdapter;

import java.util.ArrayList;
import java.util.Map;

/**
 * 选择开户支行
 */
@NBSInstrumented
public class BranchSettingActivity extends BaseActivity implements ResponseCallback,TraceFieldInterface{

    /**
     * These extra keys are shared by start, which writes them, and verifyIntentData, which reads
     * them back.
     */
    public static final String CODE_KEY = "CODE";
    public static final String CITY_NAME_KEY = "CITYNAME";
    public static final String BANK_TYPE_KEY = "BANKTYPE";
    private String code;
    private String cityName;
    private String bankType;
    ArrayList<ClassItem> classItems;
    Context context;
    boolean firstLoad = true;
    /**
     * The handler must be non-null by the time onResponse runs, since every response is posted
     * through it.
     */
    Handler handler;
    ListView listView;

    ClassItemAdapter adapter;

    /**
     * Created at field initialisation, so every createBaseViewCallback call returns this same
     * instance.
     */
    IBaseViewCallback baseViewCallback = new BranchSettingCallback(this);

    public NBSTraceUnit _nbs_trace;
    AdapterView.OnItemClickListener itemClickListener = new BranchItemClickListener(this);

    /**
     * No network takes priority over any code. When connected, code 200 gives the data-null text
     * and any other code gives the generic loading error; for example, code 500 while online gives
     * err_loading_tip.
     */
    String getErrorMessage(int requestCode) {
        boolean isConnected = NetworkUtils
                .isNetworkConnected(BranchSettingActivity.this);
        if (!isConnected) {
            return getString(R.string.err_net_tip);
        }
        if (requestCode == 200) {
            return getString(R.string.err_data_null);
        }
        return getString(R.string.err_loading_tip);
    }

    final void loadBranchList() {
        // Uses the code and bankType set by verifyIntentData; the reply comes back to this
        // activity's onResponse.
        PaymentRequests.requestBranchList(this, code, bankType);
    }

    /**
     * 开始激活该Activity
     */
    public static void start(Activity activity, String code, String cityName, String bankType,int requestCode) {
        // Started for result, so the caller receives the outcome under its own requestCode.
        Intent intent = new Intent(activity, BranchSettingActivity.class);
        intent.putExtra(CODE_KEY, code);
        intent.putExtra(CITY_NAME_KEY, cityName);
        intent.putExtra(BANK_TYPE_KEY, bankType);
        activity.startActivityForResult(intent, requestCode);
    }

    void bindBranches(BranchListResponse branchListResponse) {

        // Rebuilt from scratch on each call, replacing both the item list and the adapter.
        classItems = new ArrayList<ClassItem>();
        for (int i = 0; i < branchListResponse.list.size(); i++) {
            ClassItem classItem = new ClassItem();
            // Only the first row is flagged top, so the city heading appears once: three branches
            // give one heading, on row 0.
            if (i == 0) {
                classItem.ifTop = true;
            }
            classItem.setClassName(branchListResponse.list.get(i).bankBranchName);
            classItem.setPartName(cityName);
            classItems.add(classItem);
        }
        adapter = new ClassItemAdapter(this, classItems);
        // The list view gets the ripple wrapper, while the adapter field keeps the inner adapter.
        RippleAdapter rippleAdapter = new RippleAdapter(adapter);
        listView.setAdapter(rippleAdapter);
    }

    final void bindListener() {
        listView.setOnItemClickListener(itemClickListener);
    }

    @Override
    public IBaseViewCallback createBaseViewCallback() {
        return baseViewCallback;
    }

    @Override
    protected boolean isNeedLogin() {
        return true;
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
    public void onResponse(String requestUrl, int resultCode, Object data, int positionInArray, Request request, Map<String, String> responseHeaders) {
        // The result code and data are passed on to a task posted on the handler instead of being
        // handled on the calling thread.
        handler.post(new BranchListTask(this, this, resultCode, data));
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

    @Override
    protected boolean verifyIntentData(Bundle data) {
        code = data.getString(CODE_KEY);
        cityName = data.getString(CITY_NAME_KEY);
        bankType = data.getString(BANK_TYPE_KEY);
        // All three extras must be present, and a null in any one fails the check.
        return (null != code && null != cityName && null != bankType);
    }
}
