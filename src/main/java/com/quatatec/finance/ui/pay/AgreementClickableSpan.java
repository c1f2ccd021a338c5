/*
 * Makes a run of text on the withdraw screen clickable. A tap records a click statistic and opens
 * a web page at the account benefit URL. The text is drawn in the blue foreground color with no
 * shadow and no underline.
 */
package com.quatatec.finance.ui.pay;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.core.user.R;
import com.quatatec.finance.setting.AccountUrls;
import com.quatatec.finance.ui.WebActivity;

@NBSInstrumented
class AgreementClickableSpan extends ClickableSpan {
	final WithdrawActivity activity;

	AgreementClickableSpan(WithdrawActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View widget) {
		NBSEventTraceEngine.onClickEventEnter(widget, this);
		ClickStatistics.recordClick("70026");
		WebActivity.startMe(activity, "", AccountUrls.benefitHtmlUrl);
		NBSEventTraceEngine.onClickEventExit();
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		// Because super is not called, the default link style is skipped, and the color and
		// underline set here are the only ones applied.
		ds.clearShadowLayer();
		ds.setColor(activity.getResources().getColor(
				R.color.simple_blue_foreground));
		ds.setUnderlineText(false);
	}

}
