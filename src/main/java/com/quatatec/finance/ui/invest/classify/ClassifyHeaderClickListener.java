/*
 * Sends clicks on the classify product list header to the owning fragment. Each of the three
 * header ids calls one fragment method: open the rookie product, open the introduction page, or
 * run the view-all action. Any other id does nothing, and every click is wrapped in enter and exit
 * calls to the trace engine.
 */
package com.quatatec.finance.ui.invest.classify;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.R;

@NBSInstrumented
class ClassifyHeaderClickListener implements View.OnClickListener {

    final ClassifyProductFragment owner;

    ClassifyHeaderClickListener(ClassifyProductFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View anchor) {
        NBSEventTraceEngine.onClickEventEnter(anchor, this);
        switch (anchor.getId()) {
            case R.id.rl_classify_rookie_introduction:
                //新手标
                owner.openRookieProduct();
                break;
            case R.id.rl_classify_product_introduction:
                //产品介绍
                owner.openIntroduction();
                break;
            case R.id.ll_classify_product_all:
                // 查看全部理财类型
                owner.onProductAllClick();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
