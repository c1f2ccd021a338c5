/*
 * Shows one message's title, date and content, fetched by id, and requires login. In onInit,
 * MessageDetailViewCallback binds the three text views, reads the id extra and calls loadDetail.
 * The reply reaches MessageDetailResponseListener, which posts a MessageDetailPostRunTask on this
 * activity's handler. That task clears the loading flag and fills the views. The lifecycle
 * overrides only report events to the tracing engine and then call the superclass.
 */
package com.quatatec.finance.ui.user.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quatatec.finance.core.api.model.MessageDataDetail;
import com.quatatec.finance.core.api.InvestApi;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.BaseActivity;
import com.quatatec.finance.utils.http.ResponseCallback;

/**
 * 消息详情
 *
 */
@NBSInstrumented
@Deprecated
public class MessageDetailActivity extends BaseActivity implements TraceFieldInterface {

    /**
     * Intent extra key for the message id. MessageDetailViewCallback reads the same literal "ID",
     * so the two must stay equal.
     */
    private static final String EXTRA_ID = "ID";

    @Override
    protected boolean isNeedLogin() {
        return true;
    }

    /**
     * Launches the screen for one message id, which is the only extra the screen reads from its
     * intent.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, MessageDetailActivity.class);
        intent.putExtra(EXTRA_ID, id);
        context.startActivity(intent);
    }

    /**
     * 标题
     */
    TextView title;
    /**
     * 日期
     */
    TextView date;
    /**
     * 内容
     */
    TextView content;
    String id;
    /**
     * Created with the activity on the main thread, so tasks posted to it run on the UI thread.
     */
    Handler handler = new Handler();
    /**
     * Blocks overlapping requests. It is set in loadDetail and cleared only when the posted result
     * task runs.
     */
    boolean loading;
    private IBaseViewCallback mViewCallback = new MessageDetailViewCallback(this);

    @Override
    public IBaseViewCallback createBaseViewCallback() {
        return mViewCallback;
    }

    /**
     * Expects a non-null detail; it is called only on the successful-response branch.
     */
    void showDetail(MessageDataDetail data) {
        title.setText(data.title);
        date.setText(data.time);
        content.setText(data.content);
    }

    /**
     * 加载消息详情
     *
     * @param id
     */
    void loadDetail(String id) {
        // A call made while a request is in flight is dropped, so a refresh during loading does
        // nothing.
        if (loading) {
            return;
        }

        loading = true;
        getBaseViewContainer().showLoading();
        InvestApi.getMessageDetail(id, responseListener);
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

    public NBSTraceUnit _nbs_trace;

    /**
     * Field initialisers run before the constructor body, so this listener already exists when
     * onInit later calls loadDetail.
     */
    ResponseCallback responseListener = new MessageDetailResponseListener(this);
}
