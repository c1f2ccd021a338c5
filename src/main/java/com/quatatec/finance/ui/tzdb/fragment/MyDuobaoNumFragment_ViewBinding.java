package com.quatatec.finance.ui.tzdb.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quatatec.finance.R;

/**
 * Binding of MyDuobaoNumFragment, made by its _ViewBinder: the views it binds.
 */
public class MyDuobaoNumFragment_ViewBinding<T extends MyDuobaoNumFragment> implements Unbinder {
    private T target;

    public MyDuobaoNumFragment_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        target.tvJoinAmountTip = finder.findRequiredViewAsType(source, R.id.tv_join_amount_tip, "field 'tvJoinAmountTip'", TextView.class);
        target.tvNo = finder.findRequiredViewAsType(source, R.id.tv_no, "field 'tvNo'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvJoinAmountTip = null;
        target.tvNo = null;
    }
}
