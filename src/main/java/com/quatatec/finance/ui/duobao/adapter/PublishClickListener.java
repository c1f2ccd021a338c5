/*
 * Handles the publish button of a prize row. Passed (5) and timed-out (8) records open the
 * treasure index screen. Any other state launches the share-order screen for result from the
 * adapter's fragment with request code 100. It passes the row position, record id, image, period,
 * name, totals, date and maxPoints.
 */
package com.quatatec.finance.ui.duobao.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.ui.awards.ShareOrderActivity;
import com.quatatec.finance.ui.awards.TreasureIndexActivity;

@NBSInstrumented
class PublishClickListener implements View.OnClickListener {
    final PrizeRecordAdapter adapter;
    final int awardsState;
    final int position;
    final String tzdbId;
    final String imageUrl;
    final String terms;
    final String awardName;
    final long totalNums;
    final String awardsDate;
    final int maxPoints;

    PublishClickListener(PrizeRecordAdapter adapter, int awardsState, int position, String tzdbId, String imageUrl, String terms, String awardName, long totalNums, String awardsDate, int maxPoints) {
        this.adapter = adapter;
        this.awardsState = awardsState;
        this.position = position;
        this.tzdbId = tzdbId;
        this.imageUrl = imageUrl;
        this.terms = terms;
        this.awardName = awardName;
        this.totalNums = totalNums;
        this.awardsDate = awardsDate;
        this.maxPoints = maxPoints;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The exit trace call is made before the early return, so every entered click is also
        // exited. The adapter disables the button in state 8, so this path is reached by clicks in
        // state 5.
        if (this.awardsState == 8 || this.awardsState == 5) {
            TreasureIndexActivity.start(this.adapter.mContext);
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        ShareOrderActivity.launchForResult(this.adapter.fragment, this.position, this.tzdbId, this.imageUrl, this.terms, this.awardName, this.totalNums, this.awardsDate, this.maxPoints, 100);
        NBSEventTraceEngine.onClickEventExit();
    }
}
