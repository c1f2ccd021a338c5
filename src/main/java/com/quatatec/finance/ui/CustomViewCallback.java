package com.quatatec.finance.ui;

import android.view.View;
import android.view.ViewGroup;

/**
 * 界面显示类中的回调类，包含了生成各种view所用的回调
 * 
 * 
 */
public interface CustomViewCallback extends IBaseViewCallback {

    /**
     * 功能描述: 是否启用空数据自定义界面
     * 
     * @return
     */
    public boolean isCustomEmptyEnabled();

    /**
     * 功能描述: 创建自定义空数据界面，返回空时使用默认的空数据界面
     * 
     * @param parent
     * @return
     */
    View createEmptyView(ViewGroup parent);

    /**
     * 功能描述: 创建自定义的加载界面
     * 
     * @return
     */
    View createLoadingView();

}
