/*
 * Shows the title, date and body of one message on a screen that requires login. start carries the
 * message id in the Intent extra. requestDetail shows loading and fetches the detail once through
 * InvestApi.getMessageDetail with httpCallback, and showDetail fills the three bound TextViews.
 * These two methods are package-private, and the MessageInfoViewCallback and
 * MessageInfoHttpCallback helpers both receive this activity. The lifecycle overrides only report
 * to the NBS agent around the superclass calls.
 */
package com.quatatec.finance.ui.user.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import butterknife.BindView;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.MessageDataDetail;
import com.quatatec.finance.core.api.InvestApi;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.XNBaseActivity;
import com.quatatec.finance.utils.http.ResponseCallback;

/**
 * 消息中心详情
 *
 */
@NBSInstrumented
public class MessageInfoActivity extends XNBaseActivity implements TraceFieldInterface {

	@BindView(R.id.title)
	TextView mTitle;
	@BindView(R.id.date)
	TextView mDate;
	@BindView(R.id.content)
	TextView mContent;

	private static final String EXTRA_ID = "ID";
	Handler handler = new Handler();
	/**
	 * Guards requestDetail so the detail is fetched at most once per instance; nothing shown here
	 * resets it.
	 */
	boolean requested;
	String messageId;

	public static void start(Context context, String id) {
		Intent intent = new Intent(context, MessageInfoActivity.class);
		intent.putExtra(EXTRA_ID, id);
		context.startActivity(intent);
	}

	/**
	 * Created once per instance and returned unchanged from every createViewCallback call.
	 */
	private IBaseViewCallback viewCallback = new MessageInfoViewCallback(this);

	@Override
	public IBaseViewCallback createViewCallback() {
		return viewCallback;
	}

	void requestDetail(String id) {
		if (!requested) {
			requested = true;
			// Loading is shown before the request is sent, so the screen has a state while the
			// response is pending.
			getContentDelegate().showLoading();
			InvestApi.getMessageDetail(id, httpCallback);
		}
	}
	
	/**
	 * Copies the detail's fields into the views as they are; the detail object itself must not be
	 * null.
	 */
	void showDetail(MessageDataDetail result) {
		mTitle.setText(result.title);
		mDate.setText(result.time);
		mContent.setText(result.content);
	}
	
	ResponseCallback httpCallback = new MessageInfoHttpCallback(this);

	@Override
	protected boolean requiresLogin() {
		// True marks this screen as needing a signed-in user for the base activity.
		return true;
	}
	 @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        // Tracing begins after the superclass create and is keyed by class name, as every NBS
	        // hook in this class is.
	        NBSTraceEngine.startTracing(this.getClass().getName());
	    }
	 @Override
	 public void onPostCreate(Bundle savedInstanceState) {
	        // The post hooks report to the agent first and then call the superclass, the reverse
	        // of onCreate.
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
