package com.quatatec.finance.ui.discover.news;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quatatec.finance.R;

/**
 * Binding of NewsInfoActivity, made by its _ViewBinder: wires its click handlers.
 */
public class NewsInfoActivityUnbinder<T extends NewsInfoActivity> implements Unbinder {
    private T target;

    private View viewWeixin;

    private View viewWeixinFriend;

    private View viewWeiboSina;

    private View viewMore;

    public NewsInfoActivityUnbinder(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // Three share buttons call the same handler, which tells them apart by the view passed in.
        view = finder.findRequiredView(source, R.id.weixin, "method 'onclickOneShare'");
        viewWeixin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclickOneShare(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.weixin_friend, "method 'onclickOneShare'");
        viewWeixinFriend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclickOneShare(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.weibo_sina, "method 'onclickOneShare'");
        viewWeiboSina = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclickOneShare(p0);
            }
        });
        // The more button's handler takes no view argument.
        view = finder.findRequiredView(source, R.id.more, "method 'onclickMoreShare'");
        viewMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclickMoreShare();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the views, so a second unbind throws instead of running twice.
        this.target = null;

        // The listeners capture target, so removing them stops the views from holding the
        // activity.
        viewWeixin.setOnClickListener(null);
        viewWeixin = null;
        viewWeixinFriend.setOnClickListener(null);
        viewWeixinFriend = null;
        viewWeiboSina.setOnClickListener(null);
        viewWeiboSina = null;
        viewMore.setOnClickListener(null);
        viewMore = null;
    }
}
