package com.quatatec.finance.ui.invest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.XNBaseActivity;
import com.quatatec.finance.ui.frame.VerticalPageFragment;

/**
 * The view callback of the product pages that stack their two detail pages in a VerticalPageFragment:
 * builds the title from the intent's product name and the container, and routes first show, retry and
 * pull-to-refresh to the page's detail request.
 */
public abstract class StackedDetailViewCallback implements IBaseViewCallback {
    final XNBaseActivity activity;
    /**
     * Set in onCreateContentView and used by onInit, so it is null until the content view has been
     * built.
     */
    VerticalPageFragment container;

    protected StackedDetailViewCallback(XNBaseActivity activity) {
        this.activity = activity;
    }

    /** The page keeps its title view, where it changes the title later. */
    protected void onTitleView(TextView title) {
    }

    /** The page keeps the container made for it and adds its pages to it. */
    protected abstract void addPages(VerticalPageFragment container);

    /** The page's detail request, with or without the loading view. */
    protected abstract void requestDetail(boolean showLoading);

    @Override
    public View onCreateTitle(ViewGroup parent) {
        // Inflating with a parent attaches the bar to it and returns the parent, so lookups below
        // search the whole parent.
        View root = LayoutInflater.from(activity).inflate(R.layout.xn_titlebar_red, parent);
        TextView title = (TextView) root.findViewById(R.id.titlebar_tv_center);
        String name = activity.getIntent().getStringExtra("productName");
        // A missing productName extra leaves an empty title rather than null.
        title.setText(name == null ? "" : name);
        // Called after the text is set, so a page that keeps the view starts from the intent's
        // title.
        onTitleView(title);
        root.findViewById(R.id.titlebar_tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        return root;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        activity.getContentDelegate().setPullRefreshEnabled(true);
        // Inflated with no parent; commit() runs later, so this view must be in the activity's
        // hierarchy by then for empty_layout_content to be found.
        ViewGroup content = (ViewGroup) inflater.inflate(R.layout.activity_empty_fragment2, null);
        container = new VerticalPageFragment();
        activity.getSupportFragmentManager().beginTransaction().add(R.id.empty_layout_content, container).commit();
        // addPages runs right after the commit is queued, before the container's own views exist.
        addPages(container);
        return content;
    }

    @Override
    public void onInit(View rootView) {
        // The pull scroll view may be absent; the container gets scroll touches only when it
        // exists.
        if (activity.getContentDelegate().getPullScrollView() != null) {
            activity.getContentDelegate().getPullScrollView().setOnScrollHandleTouch(container);
        }
        requestDetail(true);
    }

    /**
     * Types other than 0 and 1 request nothing.
     */
    @Override
    public void onRefreshData(int type) {
        // Type 0 (retry) shows the loading view, type 1 (pull) reloads quietly.
        if (type == 1) {
            requestDetail(false);
        } else if (type == 0) {
            requestDetail(true);
        }
    }

    @Override
    public boolean needParentPullScrollView() {
        return true;
    }

    @Override
    public View createErrorView(ViewGroup parent) {
        return null;
    }

    @Override
    public View onCreateOutsideContentView(ContentViewType type, LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public View onCreateContentContainer(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return null;
    }
}
