/*
 * Contract for a base screen view. It covers setting up the root view and building the title, the
 * error view, the content, the shared content container and the extra views outside the content.
 * onRefreshData is called with one of the three refresh modes declared here.
 */
package com.quatatec.finance.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface IBaseViewCallback {
    /**
     * Refresh modes passed to onRefreshData; as interface fields they are implicitly public,
     * static and final.
     */
    static final int REFRESH_TYPE_DEFAULT = 0;
    static final int REFRESH_TYPE_PULL = 1;
    static final int REFRESH_TYPE_SILENT = 2;

    /**
     * Tells onCreateOutsideContentView which of the two outside-content slots it is building a
     * view for.
     */
    public static enum ContentViewType{
        contentTopView,
        contentBottomView,
    }

    void onInit(View rootView);
    /**
     * 如果数据需要是否显示，则实现当前方法
     * @param type 当前刷新数据的模式REFRESH_TYPE_DEFAULT、REFRESH_TYPE_PULL、REFRESH_TYPE_SILENT
     */
    void onRefreshData(int type);

    boolean needParentPullScrollView();
    View createErrorView(ViewGroup errorContainer);
    View onCreateTitle(ViewGroup titleContainer);
    View onCreateOutsideContentView(ContentViewType type, LayoutInflater inflater, ViewGroup parent,
                                    Bundle savedInstanceState);
    View onCreateContentView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState);

    /**
     * 统一的容器
     */
    View onCreateContentContainer(LayoutInflater inflater, ViewGroup container,
                                  Bundle savedInstanceState);
}
