/*
 * Binds the title bar's right TextView into RepaymentActivity and sends its clicks to
 * onClickRightBtn; reset drops the reference.
 */
package com.quatatec.finance.ui.user.repayment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quatatec.finance.R;

public class RepaymentActivity$$ViewInjector<T extends com.quatatec.finance.ui.user.repayment.RepaymentActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing titlebar_tv_right id makes findRequiredView fail with this description.
        view = finder.findRequiredView(source, R.id.titlebar_tv_right, "field 'mTvTitleRight' and method 'onClickRightBtn'");
        target.mTvTitleRight = finder.castView(view, R.id.titlebar_tv_right, "field 'mTvTitleRight'");
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override public void onClick(
                            android.view.View p0
                    ) {
                        target.onClickRightBtn();
                    }
                });
    }

    @Override public void reset(T target) {
        target.mTvTitleRight = null;
    }
}
