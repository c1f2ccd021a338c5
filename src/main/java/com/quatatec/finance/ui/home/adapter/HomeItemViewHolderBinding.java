package com.quatatec.finance.ui.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quatatec.finance.R;

/**
 * Binding of HomeItemViewHolder, made by its _ViewBinder: finds the views of its bound fields.
 */
public class HomeItemViewHolderBinding<T extends HomeItemViewHolder> implements Unbinder {
    private T target;

    /**
     * Every view is required: if the layout lacks any of these ids, binding throws and names the
     * field in its message.
     */
    public HomeItemViewHolderBinding(T target, Finder finder, Object source) {
        this.target = target;

        // mTopView, mContentView, mTransferView and mTransferLayout stay plain Views; the others
        // are cast to the given type, and binding throws on a mismatch.
        target.mTopView = finder.findRequiredView(source, R.id.ll_top, "field 'mTopView'");
        target.mIvIcon = finder.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
        target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvTitle'", TextView.class);
        target.mTvDesc = finder.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
        target.mTvName = finder.findRequiredViewAsType(source, R.id.pivh_tv_name, "field 'mTvName'", TextView.class);
        target.mTvCountDown = finder.findRequiredViewAsType(source, R.id.pivh_tv_tip, "field 'mTvCountDown'", TextView.class);
        target.mTvRate = finder.findRequiredViewAsType(source, R.id.pivh_tv_rate, "field 'mTvRate'", TextView.class);
        target.mTvRaiseRate = finder.findRequiredViewAsType(source, R.id.tv_raise_rate, "field 'mTvRaiseRate'", TextView.class);
        target.mTvDeadline = finder.findRequiredViewAsType(source, R.id.pivh_tv_time, "field 'mTvDeadline'", TextView.class);
        target.mTvDeadlineTip = finder.findRequiredViewAsType(source, R.id.pivh_tv_time_title, "field 'mTvDeadlineTip'", TextView.class);
        target.mTagLayout = finder.findRequiredViewAsType(source, R.id.ll_tag, "field 'mTagLayout'", LinearLayout.class);
        target.mContentView = finder.findRequiredView(source, R.id.ll_content, "field 'mContentView'");
        target.mTransferView = finder.findRequiredView(source, R.id.rl_transfer, "field 'mTransferView'");
        target.mTransferLayout = finder.findRequiredView(source, R.id.ll_transfer, "field 'mTransferLayout'");
        target.mTransferName = finder.findRequiredViewAsType(source, R.id.transfer_name, "field 'mTransferName'", TextView.class);
        target.mTransferDesc = finder.findRequiredViewAsType(source, R.id.transfer_desc, "field 'mTransferDesc'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A repeated unbind throws. The fields are nulled so the holder no longer keeps the views,
        // and it must not use them afterwards.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopView = null;
        target.mIvIcon = null;
        target.mTvTitle = null;
        target.mTvDesc = null;
        target.mTvName = null;
        target.mTvCountDown = null;
        target.mTvRate = null;
        target.mTvRaiseRate = null;
        target.mTvDeadline = null;
        target.mTvDeadlineTip = null;
        target.mTagLayout = null;
        target.mContentView = null;
        target.mTransferView = null;
        target.mTransferLayout = null;
        target.mTransferName = null;
        target.mTransferDesc = null;
    }
}
