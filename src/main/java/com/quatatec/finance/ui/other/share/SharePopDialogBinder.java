package com.quatatec.finance.ui.other.share;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quatatec.finance.R;

/**
 * Binding of XNSharePopDialog, made by XNSharePopDialog_ViewBinder: the views and handlers its annotations name.
 */
public class SharePopDialogBinder<T extends XNSharePopDialog> implements Unbinder {
    private T target;

    private AdapterView<?> viewShareGridView;

    private View viewCancel;

    public SharePopDialogBinder(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // findRequiredView throws at bind time if the layout lacks this id. The quoted text names
        // the field and method in that error.
        view = finder.findRequiredView(source, R.id.share_gridView, "field 'mShareGridView' and method 'onItemClick'");
        target.mShareGridView = finder.castView(view, R.id.share_gridView, "field 'mShareGridView'", GridView.class);
        viewShareGridView = (AdapterView<?>) view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                // Only the item position reaches the dialog. The view and row id are dropped.
                target.onItemClick(p2);
            }
        });
        target.shareTip = finder.findRequiredViewAsType(source, R.id.tv_share_tip, "field 'shareTip'", TextView.class);
        view = finder.findRequiredView(source, R.id.cancel, "method 'onclickCancel'");
        viewCancel = view;
        // Debounced, so a repeat tap within the same frame does not cancel twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclickCancel(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mShareGridView = null;
        target.shareTip = null;

        // Listeners are cleared so the views no longer reach the dialog after unbind.
        viewShareGridView.setOnItemClickListener(null);
        viewShareGridView = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;
    }
}
