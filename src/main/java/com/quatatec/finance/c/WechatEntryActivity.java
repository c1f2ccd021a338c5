/*
 * Activity built on the ShareSDK WeChat handler. It leaves both WeChat message callbacks empty and
 * reports its lifecycle to the NetworkBench agent. Post-create and post-resume go to the event
 * trace engine, while start and stop go to the application state monitor. Each report passes the
 * class name and is made before the call to super.
 */
package com.quatatec.finance.c;

import android.os.Bundle;

import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

@NBSInstrumented
public class WechatEntryActivity extends WechatHandlerActivity implements TraceFieldInterface{

	/**
	 * Both WeChat request callbacks have empty bodies, so a message arriving from WeChat produces
	 * no action here.
	 */
	@Override
    public void onGetMessageFromWXReq(WXMediaMessage msg) {  
    }

    @Override
    public void onShowMessageFromWXReq(WXMediaMessage msg) {

    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        // Prefixing "" only forces a String. The monitor gets the same class name as the trace
        // engine calls.
        com.networkbench.agent.impl.background.NBSApplicationStateMonitor.getInstance().activityStarted("" + this.getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped("" + this.getClass().getName());
        super.onStop();
    }

    /**
     * Public trace-unit field that nothing in this class reads or writes.
     */
    public NBSTraceUnit _nbs_trace;

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

}
