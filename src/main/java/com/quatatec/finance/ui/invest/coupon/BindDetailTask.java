/*
 * Defers a call to the fragment's loadDetail with one captured detail, so the bind can be queued
 * and run later.
 */
package com.quatatec.finance.ui.invest.coupon;

import com.quatatec.finance.core.api.model.InvestProjectDetail;

class BindDetailTask implements Runnable {
    final CouponDetailFragment owner;
    final InvestProjectDetail detail;
    BindDetailTask(CouponDetailFragment owner,InvestProjectDetail detail){
        this.owner = owner;
        this.detail = detail;
    }
    @Override
    public void run() {
        owner.loadDetail(detail);
    }
}
