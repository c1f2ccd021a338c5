package com.quatatec.finance.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quatatec.finance.widget.PullScrollView;
import com.quatatec.finance.widget.XNTitleBar;

/**
 * 功能描述: 定义功能页面显示的视图操作
 * 
 * 
 */
public interface ViewContainer {

	/**
	 * 功能描述: 创建视图并填充
	 * 
	 * @param inflater
	 * @param parent
	 * @param savedInstanceState
	 * @return
	 */
	View createView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState);

	/**
	 * 功能描述: 显示加载中界面
	 */
	void showLoading();

	/**
	 * 功能描述: 设置下拉拖动刷新事件
	 * 
	 * @param listener
	 */
	void setPullEventListener(PullScrollView.OnPullEventListener listener);

	/**
	 * 功能描述: 设置下拉刷新样式配置
	 * 
	 * @param config
	 */
	void setPullConfig(PullScrollView.PullConfig config);

	/**
	 * 功能描述: 设置右侧显示的文字
	 * 
	 * @param text
	 */
	void setRightText(CharSequence text);

	/**
	 * 功能描述: 显示错误界面
	 * 
	 * @param text
	 *            错误文字信息
	 */
	void showError(String text);

	/**
	 * 功能描述: 显示错误界面
	 * 
	 * @param text
	 *            显示的文字，如果为空，则使用默认的文字信息显示
	 * @param resourceId
	 *            显示的图片编号,-1表示不需要显示
	 */
	void showErrorWithIcon(String text, int resourceId);

	/**
	 * 功能描述: 显示加载中状态
	 * 
	 * @param isTitle
	 *            true-表示加载时顶部和标题一起覆盖，false-表示只覆盖底部
	 */
	void showLoadingState(boolean isTitle);

	/**
	 * 功能描述: 显示空数据界面
	 * 
	 * @param isTitle
	 *            true-表示加载时顶部和标题一起覆盖，false-表示只覆盖底部
	 * @param text
	 *            显示的文字，如果为空，则使用默认的文字信息显示
	 * @param resourceId
	 *            显示的图片编号,-1表示不需要显示
	 */
	void showEmpty(boolean isTitle, String text, int resourceId);

	/**
	 * 功能描述: 显示空数据界面，不显示图片，提示信息采取默认
	 */
	void showEmptyDefault();

	/**
	 * 功能描述: 显示带有默认图片的空内容
	 * 
	 * @param text
	 *            为空则采用默认文字
	 */
	void showEmptyWithText(String text);

	/**
	 * 功能描述: 显示带有图片的空内容
	 * 
	 * @param text
	 *            为空则采用默认文字
	 * @param resourceId
	 *            显示的图片编号,-1表示不需要显示
	 */
	void showEmptyWithIcon(String text, int resourceId);

	/**
	 * 功能描述: 设置右侧显示的图片
	 * 
	 * @param resourceId
	 */
	void setRightIcon(int resourceId);

	/**
	 * 功能描述: 设置是否显示错误提示,默认为true .
	 *           如果设置为true，当显示内容已经显示的情况下，如果回调要求显示错误界面，将以toast的形式提示， 否则，将显示错误页面。
	 *           如果设置为false，只要显示错误都是直接发生错误界面
	 * 
	 * @param allow
	 */
	void setRetryToastEnabled(boolean allow);

	/**
	 * 功能描述:显示错误界面，如果设置了允许重试提示，将采用toast，否则一直显示错误界面
	 * 
	 * @param isTitle
	 *            true-表示加载时顶部和标题一起覆盖，false-表示只覆盖底部
	 * @param text
	 *            显示的文字，如果为空，则使用默认的文字信息显示
	 * @param resourceId
	 *            显示的图片编号,-1表示不需要显示
	 */
	void showErrorOrToast(boolean isTitle, String text, int resourceId);

	/**
	 * 功能描述: 显示内容，用于取消上面各种覆盖
	 */
	void showContent();

	/**
	 * 功能描述: 设置中间的标题
	 * 
	 * @param text
	 */
	void setCenterTitle(String text);

	/**
	 * 功能描述: 是否允许下拉刷新
	 * 
	 * @param enable
	 */
	void setPullRefreshEnabled(boolean enable);

	/**
	 * 功能描述: 设置左边显示的标题
	 * 
	 * @param text
	 */
	void setLeftTitle(String text);

	/**
	 * 功能描述: 触发刷新板块滚动
	 * 
	 * @param smooth
	 *            是否启用动画特效
	 */
	void startPullRefresh(boolean smooth);

	/**
	 * 功能描述: 判断内容是否可见
	 * 
	 * @return
	 */
	boolean isContentVisible();

	/**
	 * 功能描述: 设置标题栏模式标记
	 */
	void setTitleBarFlag(boolean visible);

	/**
	 * 功能描述: 是否空，true-表示空界面
	 * 
	 * @return
	 */
	boolean isEmptyVisible();

	/**
	 * 功能描述: 是否是错误界面
	 * 
	 * @return
	 */
	boolean isErrorVisible();

	/**
	 * 功能描述: 判断是否处于loading状态
	 * 
	 * @return
	 */
	boolean isLoadingVisible();

	/**
	 * 功能描述: 启用下拉刷新控件
	 */
	void enablePullRefresh();

	/**
	 * 功能描述: 禁用下拉刷新控件
	 */
	void disablePullRefresh();

	/**
	 * 功能描述: 判断是否处于刷新状态中
	 * 
	 * @return true-下拉刷新中，false表示不是
	 */
	boolean isRefreshing();

	/**
	 * 功能描述: 触发刷新操作
	 */
	void refresh();

	/**
	 * 功能描述: 根据设置启用或禁用下拉刷新
	 */
	void updatePullRefreshState();

	/**
	 * 功能描述: 获取左侧标题
	 */
	TextView getLeftTextView();

	/**
	 * 功能描述: 获取右侧标题
	 */
	TextView getRightTextView();

	/**
	 * 功能描述: 获取刷新视图
	 * 
	 * @return
	 */
	PullScrollView getPullScrollView();

	/**
	 * 功能描述:获取根节点
	 * 
	 * @return
	 */
	View getRootView();

	/**
	 * 功能描述: 返回标题栏
	 * 
	 * @return
	 */
	XNTitleBar getTitleBar();

	/**
	 * 返回标题栏模式标记
	 * @return
     */
	boolean getTitleBarFlag();
}
