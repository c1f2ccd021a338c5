package com.quatatec.finance.ui.pay;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quatatec.finance.R;

/**
 * Binding of SelectFinanceCouponActivity, made by its _ViewBinder: the views it binds.
 */
public class SelectFinanceCouponActivityUnbinder<T extends SelectFinanceCouponActivity> implements Unbinder {
    private T target;

    /**
     * All four views are required; a missing id or a wrong type throws here naming the quoted
     * field.
     */
    public SelectFinanceCouponActivityUnbinder(final T target, Finder finder, Object source) {
        this.target = target;

        target.mListView = finder.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", ListView.class);
        // Only the list is cast; the other three are plain Views, used only as click targets.
        target.mEmptyView = finder.findRequiredView(source, R.id.iv_emptyview, "field 'mEmptyView'");
        target.mIvClose = finder.findRequiredView(source, R.id.iv_close, "field 'mIvClose'");
        target.mTvDone = finder.findRequiredView(source, R.id.tv_done, "field 'mTvDone'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;
        target.mEmptyView = null;
        target.mIvClose = null;
        target.mTvDone = null;
    }
}
