/*
 * Handles the title bar's right text on PayConfirmActivity2: a click ends the screen and, for
 * products whose type is "MRN", records a click statistic.
 */
package com.quatatec.finance.ui.pay;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.support.ClickStatistics;

@NBSInstrumented
class CloseClickListener implements View.OnClickListener {
    final PayConfirmContentView host;

    CloseClickListener(PayConfirmContentView contentView) {
        host = contentView;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // host.host is the activity behind the content view; finish only schedules destruction, so
        // projectDetail is still readable on the next line.
        host.host.finish();
        if ("MRN".equals(host.host.projectDetail.type)) {
            ClickStatistics.recordClick("90166");
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
