package com.quatatec.finance.ui.goldshop.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quatatec.finance.R;
import com.quatatec.finance.widget.AutoScrollViewPager;

/**
 * Binding of GoldShopHomeFragment, made by its _ViewBinder: the views it binds and their click handlers.
 */
public class GoldShopHomeUnbinder<T extends GoldShopHomeFragment> implements Unbinder {
    private T target;

    /**
     * Kept apart from the target's fields so unbind can still remove the listeners after those
     * fields are nulled.
     */
    private View viewItemMygold;

    private View viewItemSign;

    private View viewItemExcrecord;

    /**
     * Each lookup throws if source lacks the id; the quoted text names the field and method in
     * that error.
     */
    public GoldShopHomeUnbinder(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        view = finder.findRequiredView(source, R.id.item_mygold, "field 'item_mygold' and method 'onClickMyGold'");
        target.item_mygold = view;
        viewItemMygold = view;
        // ButterKnife's debouncing listener ignores rapid repeat taps, so a double tap runs the
        // handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickMyGold();
            }
        });
        view = finder.findRequiredView(source, R.id.item_sign, "field 'item_sign' and method 'onClickSign'");
        target.item_sign = view;
        viewItemSign = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSign();
            }
        });
        view = finder.findRequiredView(source, R.id.item_excrecord, "field 'item_excrecord' and method 'onClickExc'");
        target.item_excrecord = view;
        viewItemExcrecord = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickExc();
            }
        });
        target.mDotContainer = finder.findRequiredViewAsType(source, R.id.dot_container, "field 'mDotContainer'", LinearLayout.class);
        target.mViewPager = finder.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", AutoScrollViewPager.class);
        target.mTvTotalGold = finder.findRequiredViewAsType(source, R.id.tv_gold, "field 'mTvTotalGold'", TextView.class);
        target.mTvSign = finder.findRequiredViewAsType(source, R.id.tv_sign, "field 'mTvSign'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.item_mygold = null;
        target.item_sign = null;
        target.item_excrecord = null;
        target.mDotContainer = null;
        target.mViewPager = null;
        target.mTvTotalGold = null;
        target.mTvSign = null;

        // Listeners are removed through the kept views because the target's fields were nulled
        // above; this order must stay.
        viewItemMygold.setOnClickListener(null);
        viewItemMygold = null;
        viewItemSign.setOnClickListener(null);
        viewItemSign = null;
        viewItemExcrecord.setOnClickListener(null);
        viewItemExcrecord = null;
    }
}
