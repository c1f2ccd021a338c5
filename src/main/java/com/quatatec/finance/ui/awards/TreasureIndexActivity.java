/*
 * Screen that requires a logged-in user, supplies no title bar and shows a BaskOrderListFragment;
 * start() launches it from any Context with an explicit intent. The lifecycle overrides report
 * each event to the NBS trace engine before they delegate to the base activity.
 */
package com.quatatec.finance.ui.awards;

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
import com.quatatec.finance.ui.duobao.BaskOrderListFragment;
import com.quatatec.finance.ui.frame.BaseFrameActivity;

@NBSInstrumented
public class TreasureIndexActivity extends BaseFrameActivity implements TraceFieldInterface {

    public static void start(Context context) {
        Intent intent = new Intent(context, TreasureIndexActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected View createTitleBar() {
        // No title bar view is handed to the base frame.
        return null;
    }

    @Override
    protected boolean isNeedLogin() {
        // Tells the base frame that this screen needs a logged-in user.
        return true;
    }

    @Override
    public Fragment createFragment() {
        return new BaskOrderListFragment();
    }
    /**
     * Public trace unit field; nothing in this class reads or writes it.
     */
    public NBSTraceUnit _nbs_trace;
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
