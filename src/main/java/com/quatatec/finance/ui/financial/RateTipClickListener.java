/*
 * Handles taps on the rate tip line that CurrentFragment adds below the product descriptions. It
 * records a click statistic and shows a dialog with the tip text and a single acknowledge button,
 * with animation off and auto-dismiss on. The tracing enter and exit calls bracket this work.
 */
package com.quatatec.finance.ui.financial;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.R;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.widget.dialog.DialogHelper;

@NBSInstrumented
class RateTipClickListener implements View.OnClickListener {

    final CurrentFragment fragment;

    RateTipClickListener(CurrentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        ClickStatistics.recordClick("91044");
        DialogHelper.Builder builder = new DialogHelper.Builder();
        builder
                .setMsg(fragment.getString(R.string.current_tip_content))
                .setIsDialogAnim(false).setAutoDismiss(true)
                .setBtn1(fragment.getString(R.string.i_know));
        // The dialog is shown against the fragment's mActivity field.
        DialogHelper.showDialog(fragment.mActivity, builder);
        NBSEventTraceEngine.onClickEventExit();
    }
}
