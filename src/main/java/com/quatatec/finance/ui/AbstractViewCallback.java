/*
 * Supplies default bodies for most IBaseViewCallback hooks so a subclass only has to build its
 * content view and handle onInit. The creation hooks for outside content, title, content container
 * and error view all return null, refresh notifications are ignored, and needParentPullScrollView
 * answers false. A subclass overrides only the hooks whose defaults it needs to change.
 */
package com.quatatec.finance.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * view回调抽象实现类
 */
public abstract class AbstractViewCallback implements IBaseViewCallback {

    /**
     * 初始化view
     *
     * @param container 视图内容外层容器
     */
    @Override
    public abstract void onInit(View container);

    /**
     * 通知外部把刷新的动作通知处理
     */
    @Override
    public void onRefreshData(int fromType) {
    }

    /**
     * 创建外层内容view,指view中除了此layout之外的其它内容view
     */
    @Override
    public View onCreateOutsideContentView(ContentViewType type, LayoutInflater layoutInflater,
            ViewGroup vg, Bundle savedInstanceState) {
        // Returns null for every ContentViewType, because type is not read here.
        return null;
    }

    /**
     * 创建标题view
     */
    @Override
    public View onCreateTitle(ViewGroup vg) {
        return null;
    }

    /**
     * 创建content view
     */
    @Override
    public abstract View onCreateContentView(LayoutInflater layoutInflater, ViewGroup vg, Bundle savedInstanceState);

    /**
     * 创建content
     */
    @Override
    public View onCreateContentContainer(LayoutInflater layoutInflater, ViewGroup vg, Bundle savedInstanceState) {
        return null;
    }

    /**
     * 创建错误view
     */
    @Override
    public View createErrorView(ViewGroup vg) {
        return null;
    }

    /**
     * 是否需要父外部也处理下拉刷新
     */
    @Override
    public boolean needParentPullScrollView() {
        return false;
    }

}
