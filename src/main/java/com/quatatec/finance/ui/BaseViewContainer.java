/*
 * Keeps one page's layout in one of four exclusive states (loading, error, empty or content)
 * inside a template that createView builds from an IBaseViewCallback. createView inflates the
 * template and fills the title slot from the callback. It then builds the content through
 * createContentContainer, attaches a PullScrollView when the content holds one, and finishes in
 * onViewInflated. State changes asked for before onViewInflated runs are queued in pendingActions
 * and replayed there. Taps on the error view and the default empty view, and pull-refresh events,
 * all come back through refreshData to the callback.
 */
package com.quatatec.finance.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatatec.finance.core.R;
import com.quatatec.finance.utils.DisplayUtils;
import com.quatatec.finance.utils.ToastUtils;
import com.quatatec.finance.widget.PullScrollView;
import com.quatatec.finance.widget.XNTitleBar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 功能页面视图容器
 *
 */
public class BaseViewContainer implements ViewContainer {
    /**
     * log tag
     */
    private String tag = "BaseViewContainer";
    /**
     * activity,用于获取资源
     */
    Activity activity;
    /**
     * 错误视图
     */
    private View errorView;
    /**
     * 空数据视图
     */
    private View emptyView;
    /**
     * 加载中视图
     */
    private View loadingView;
    /**
     * 实际展示视图
     */
    private View contentView;
    /**
     * 错误提示
     */
    private TextView errorTextView;
    /**
     * 空数据提示
     */
    private TextView emptyTextView;
    /**
     * 顶部，标题部分
     */
    private ViewGroup topContainer;
    /**
     * 底部，需要显示的部分
     */
    private ViewGroup bottomContainer;

    /**
     * 左侧标题
     */
    private TextView leftTitleView;
    /**
     * 右侧标题
     */
    private TextView rightTitleView;
    /**
     * 中间的标题
     */
    private TextView centerTitleView;
    /**
     * 根节点
     */
    private View rootView;
    /**
     * 用于刷新用的views
     */
    private PullScrollView pullScrollView;
    /**
     * 用于展示错误信息的图片视图
     */
    private ImageView errorImageView;
    /**
     * 用于展示空数据信息的图片视图
     */
    private ImageView emptyImageView;
    /**
     * 刷新事件监听
     */
    private PullScrollView.OnRefreshListener refreshListener = new RefreshListener(this);


    /**
     * 标题
     */
    private XNTitleBar titleBar;
    /**
     * 标题栏模式标记
     */
    private boolean titleBarFlag;
    /**
     * 是否允许下拉刷新，默认是false
     */
    private boolean pullRefreshEnabled = false;
    /**
     * 下拉刷新样式配置
     */
    private PullScrollView.PullConfig pullConfig;
    /**
     * 标题栏中间文字
     */
    private String centerTitle;
    /**
     * 标题栏左边文字
     */
    private String leftTitle;
    /**
     * 缓存需要延迟执行的动作
     */
    private List<Runnable> pendingActions = new ArrayList<Runnable>();
    /**
     * 表示界面的初始化是否已经初始化完毕
     */
    private boolean viewInitialized = false;

    /**
     * 是否已经显示实际内容
     */
    private boolean contentShown = false;
    /**
     * 生成各种视图所用的回调
     */
    private IBaseViewCallback callback;
    /**
     * 是否允许错误提示
     */
    private boolean retryToastEnabled = true;


    /**
     * callback may be null; createView then builds nothing and returns null. activity supplies
     * strings, colors, the layout inflater and finish() for the back button.
     */
    public BaseViewContainer(Activity activity, IBaseViewCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * 初始化界面控件初始化完毕后调用
     *
     * @param view
     */
    private void onViewInflated(View view) {
        // The flag is set before the replay so that replayed show calls run at once instead of
        // queueing themselves again. Example: showLoading then showContent before inflation queue
        // two tasks, which are replayed here in that order, so the page ends on its content.
        viewInitialized = true;
        Iterator<Runnable> iterator = pendingActions.iterator();
        while (iterator.hasNext()) {
            iterator.next().run();
            iterator.remove();
        }
        // The title views are bound after the replay, so text given earlier to setLeftTitle or
        // setCenterTitle is applied here from the stored fields.
        View titleView = view.findViewById(R.id.titlebar_tv_left);
        if (null != titleView) {
            leftTitleView = (TextView) titleView;
            leftTitleView.setText(null == leftTitle ? "" : leftTitle);
        }

        titleView = view.findViewById(R.id.titlebar_tv_center);
        if (null != titleView) {
            centerTitleView = (TextView) titleView;
            setCenterTitle(centerTitle);
        }
        titleView = view.findViewById(R.id.titlebar_tv_right);
        if (null != titleView) {
            rightTitleView = (TextView) titleView;
        }

        // Checks the field set by createContentContainer, not the returned container, so onInit
        // runs only when the callback's onCreateContentView returned a view.
        if (null != contentView) {
            callback.onInit(view);
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentRootView = null;
        // Without a callback nothing is inflated and null is returned.
        if (null != callback) {//需要通过回调来生成
            contentRootView = inflater.inflate(R.layout.activity_base_template, null, false);
            this.rootView = contentRootView;
            ViewGroup titleContainer = (ViewGroup) rootView.findViewById(R.id.layout_title);

            // Top and bottom containers must be found before createContentContainer runs, because
            // it hands them to onCreateOutsideContentView as parents.
            this.topContainer = (ViewGroup) rootView.findViewById(R.id.layout_top);
            this.bottomContainer = (ViewGroup) rootView.findViewById(R.id.layout_bottom);
            View titleView = createTitleBar(titleContainer);//用于标题栏的生成
            // A ViewStub, or a view the callback already attached, is left where it is; adding a
            // view that already has a parent would throw.
            if (null != titleView && !(titleView instanceof ViewStub) && titleView.getParent() == null)
                titleContainer.addView(titleView);

            View contentView = createContentContainer(inflater, (ViewGroup) rootView.findViewById(R.id.page_container), savedInstanceState);
            if (null == contentView) {
                onViewInflated(contentRootView);
                return contentRootView;
            }
            // The pull view is searched for only inside the content container, so the callback's
            // container or the layout picked in createContentContainer decides whether one exists.
            View view = contentView.findViewById(R.id.layout_base_container);
            if (null == view) {//没有找到该视图，说明不需要下拉刷新控件
                onViewInflated(contentRootView);
                return contentRootView;
            }

            pullScrollView = (PullScrollView) view;
            // The config takes effect only if setPullConfig was called before createView; calls
            // made later are only stored.
            if (null != this.pullConfig)
                pullScrollView.setPullHeaderBackground(this.pullConfig);

            // Applies pullRefreshEnabled to the newly found pull view before onViewInflated
            // replays queued states, which may turn it off again.
            updatePullRefreshState();//用于设置刷新状态
            onViewInflated(contentRootView);
        }
        return contentRootView;
    }

    /**
     * 功能描述: 生成标题
     *
     * @param parent
     * @return
     */
    public View createTitleBar(ViewGroup parent) {
        // A null title from the callback gets a default XNTitleBar. Any other non-XNTitleBar view
        // is used as it is but leaves titleBar null, so the back listener, setRightText,
        // setRightIcon and setTitleBarHidden then do nothing.
        View titleView = callback.onCreateTitle(parent);
        if (null == titleView) {
            titleBar = new XNTitleBar(activity);
            titleView = this.titleBar;
        } else if (titleView instanceof XNTitleBar) {//如果是标题，则记录下
            titleBar = (XNTitleBar) titleView;
        }
        if (titleBar != null)
            titleBar.findViewById(R.id.titlebar_tv_left).setOnClickListener(new BackClickListener(this));
        return titleView;
    }

    /**
     * 功能描述: 显示加载中，顶部连同标题一起覆盖
     */
    @Override
    public void showLoading() {
        showLoadingState(true);
    }

    /**
     * 功能描述: 刷新数据
     *
     * @param type 刷新的类型，0-表示错误重试，1-表示下拉刷新
     */
    public void refreshData(int type) {
        // RetryClickListener passes 0 and RefreshListener passes 1; the container only forwards
        // the value.
        callback.onRefreshData(type);
    }

    /**
     * 功能描述: 添加刷新事件监听
     *
     * @param listener
     */
    @Override
    public void setPullEventListener(PullScrollView.OnPullEventListener listener) {
        // Before createView has found a pull view, the listener is not stored and is lost.
        if (null != this.pullScrollView)
            pullScrollView.setOnPullEventListener(listener);

    }

    /**
     * 功能描述: 下拉刷新样式设置
     *
     * @param config
     */
    @Override
    public void setPullConfig(PullScrollView.PullConfig config) {
        // Read only once, in createView.
        this.pullConfig = config;
    }

    /**
     * 功能描述: 设置右侧显示的内容
     *
     * @param text
     */
    @Override
    public void setRightText(CharSequence text) {
        if (null != this.titleBar)
            titleBar.setRightBtnText(text);

    }

    /**
     * 功能描述: 显示错误页面
     *
     * @param text
     */
    @Override
    public void showError(String text) {
        // Uses the default error image; the title is covered.
        showErrorWithIcon(text, R.drawable.loading_error_bg);
    }

    /**
     * 功能描述: 显示带有图片的错误页面
     *
     * @param text
     * @param iconId
     */
    @Override
    public void showErrorWithIcon(String text, int iconId) {
        // Whether the error page or a toast appears is decided in showErrorOrToast.
        showErrorOrToast(true, text, iconId);
    }

    /**
     * 功能描述: 显示加载中界面。
     *
     * @param containHead, true-表示顶部连同标题一起覆盖，false表示只是覆盖住底部
     */
    @Override
    public void showLoadingState(boolean containHead) {
        // Before the views exist the request is queued; replay calls showLoading, so the containHead
        // value passed here is not kept.
        if (!viewInitialized) {
            pendingActions.add(new PendingShowTask(this));
            return;
        }
        // Every non-content state switches pull refresh off; showContent restores it later through
        // PendingLayoutTask.
        disablePullRefresh();
        loadingView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        if (null != emptyView)
            emptyView.setVisibility(View.GONE);
        if (null != contentView) {
            contentView.setVisibility(View.GONE);
            contentShown = false;
        }
        // containHead true hides both the top and bottom containers so that loading fills the
        // page; false keeps them visible.
        topContainer.setVisibility(containHead ? View.GONE : View.VISIBLE);
        bottomContainer.setVisibility(containHead ? View.GONE : View.VISIBLE);
    }

    /**
     * 功能描述: 显示空数据界面。
     *
     * @param text
     * @param iconId
     */
    @Override
    public void showEmpty(boolean containHead, String text, int iconId) {
        if (!viewInitialized) {
            // Replay goes through showEmptyDefault, so the containHead, text and iconId passed
            // here are dropped.
            pendingActions.add(new PendingEmptyTask(this));
            return;
        }
        if (null != contentView) {
            contentView.setVisibility(View.GONE);//隐藏内容
            contentShown = false;
        }
        topContainer.setVisibility(containHead ? View.GONE : View.VISIBLE);
        bottomContainer.setVisibility(containHead ? View.GONE : View.VISIBLE);

        errorView.setVisibility(View.GONE);
        // A bare ViewStub has no layout to inflate: it stays as it is and the page shows empty.
        if (null != emptyView && !(emptyView instanceof ViewStub))
            emptyView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        disablePullRefresh();

        if (null != emptyImageView) {
            // -1 hides the image; any other value is treated as a drawable to show.
            if (iconId == -1)
                emptyImageView.setVisibility(View.GONE);
            else {
                emptyImageView.setImageResource(iconId);
                emptyImageView.setVisibility(View.VISIBLE);
            }
        }
        // emptyTextView and emptyImageView exist only for the default empty view built from
        // error_view. A custom empty view gets neither, so its text and icon are not set. A null
        // or empty text becomes err_nodata.
        if (null != emptyTextView) {
            if (TextUtils.isEmpty(text))
                text = activity.getString(R.string.err_nodata);
            emptyTextView.setText(text);
        }
    }

    @Override
    public void showEmptyDefault() {
        // Resolves to showEmpty(true, null, -1): title covered, no image, default text.
        showEmptyWithIcon(null, -1);
    }

    /**
     * 功能描述:设置右侧显示的图片
     *
     * @param iconId
     */
    @Override
    public void setRightIcon(int iconId) {
        if (null != titleBar)
            titleBar.setRightBtnTextIcon(iconId);
    }

    /**
     * 显示带有默认图片的空内容
     */
    @Override
    public void showEmptyWithText(String text) {
        // Default image, with the title covered.
        showEmptyWithIcon(text, R.drawable.no);
    }

    @Override
    public void showEmptyWithIcon(String text, int iconId) {
        showEmpty(true, text, iconId);
    }

    /**
     * 功能描述: 是否允许错误提示
     *
     * @param allow
     */
    @Override
    public void setRetryToastEnabled(boolean allow) {
        retryToastEnabled = allow;
    }

    @Override
    public void showErrorOrToast(boolean containHead, String text, int iconId) {
        // Example: content on screen and toasts allowed, so a null text becomes
        // err_loading_retry_tip4 in a toast and the page stays as it is. With contentShown true
        // but contentView not on screen (isShown also needs every ancestor visible), nothing at
        // all is shown. Otherwise the full error view appears in app_text_gray.
        if (retryToastEnabled && contentShown) {
            if (null != contentView && contentView.isShown()) {
                text = TextUtils.isEmpty(text) ? activity.getString(R.string.err_loading_retry_tip4) : text;
                ToastUtils.showToast(text, activity);
            }
        } else {
            showErrorView(containHead, text, iconId, activity.getResources().getColor(R.color.app_text_gray));
        }
    }

    /**
     * 功能描述: 显示错误提示界面
     */
    public void showErrorView(boolean containHead, String text, int iconId, int textColor) {
        // A finishing activity gets no error view, and nothing is queued.
        if (activity.isFinishing())
            return;

        if (!viewInitialized) {
            // Replay goes through showErrorWithIcon, so containHead and textColor are not kept.
            pendingActions.add(new PendingErrorTask(this, text, iconId));
            return;
        }
        // Any running pull animation is stopped before the pull view is disabled and hidden behind
        // the error.
        if (pullScrollView != null)
            pullScrollView.abortScrollAnimation();
        disablePullRefresh();
        errorView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        if (null != contentView) {
            contentView.setVisibility(View.GONE);
            contentShown = false;
        }
        if (null != emptyView)
            emptyView.setVisibility(View.GONE);
        topContainer.setVisibility(containHead ? View.GONE : View.VISIBLE);
        bottomContainer.setVisibility(containHead ? View.GONE : View.VISIBLE);
        // Only null falls back to err_loading_tip; unlike in showEmpty, an empty string is shown
        // as it is.
        if (text == null) text = activity.getString(R.string.err_loading_tip);
        if (errorImageView != null) {
            // -1 hides the image, as in showEmpty.
            if (iconId == -1) {
                errorImageView.setVisibility(View.GONE);
            } else {
                errorImageView.setImageResource(iconId);
                errorImageView.setVisibility(View.VISIBLE);
            }
        }
        if (errorTextView != null)
            errorTextView.setText(text);
    }

    /**
     * 功能描述: 生成主体数据，即内容等数据
     *
     * @param inflater
     * @param parent
     * @param savedInstanceState
     * @return
     */
    public View createContentContainer(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // A container returned by the callback is used as it is, and none of the error, loading,
        // empty or content fields are set.
        View contentContainer = callback.onCreateContentContainer(inflater, parent, savedInstanceState);
        if (contentContainer == null) {
            // Top extras are built first, into the topContainer that createView found earlier.
            callback.onCreateOutsideContentView(IBaseViewCallback.ContentViewType.contentTopView, inflater,
                    topContainer, savedInstanceState);
            ViewGroup contentLayout = (ViewGroup) rootView.findViewById(R.id.layout_content);
            // needParentPullScrollView picks between two layouts; whichever holds
            // layout_base_container decides whether createView later attaches a PullScrollView.
            if (callback.needParentPullScrollView())
                contentContainer = activity.getLayoutInflater().inflate(R.layout.view_scrollview_content, null);
            else
                contentContainer = activity.getLayoutInflater().inflate(R.layout.view_content_main, null);
            contentLayout.addView(contentContainer, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

            ViewGroup mainContainer = (ViewGroup) contentContainer.findViewById(R.id.layout_main);

            // Counting children before and after createErrorView tells whether the callback
            // already attached its view. Example: 2 children before and 3 after means it did, so
            // the view is not added a second time.
            int childCount = mainContainer.getChildCount();
            View errView = callback.createErrorView(mainContainer);
            if (null == errView)
                errView = inflater.inflate(R.layout.error_view, null);
            if (mainContainer.getChildCount() == childCount)
                mainContainer.addView(errView);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            lp.gravity = Gravity.CENTER_VERTICAL;
            // Replaces the error view's layout params with full size, centered vertically.
            errView.setLayoutParams(lp);

            // 空数据视图设置
            if (callback instanceof CustomViewCallback) {
                CustomViewCallback c = (CustomViewCallback) callback;
                emptyView = c.createEmptyView(mainContainer);
                if (emptyView == null) {
                    // The default empty view reuses the error layout and the retry listener, so
                    // tapping it calls refreshData(0).
                    emptyView = inflater.inflate(R.layout.error_view, null);
                    emptyView.setOnClickListener(retryClickListener);
                    emptyTextView = (TextView) emptyView.findViewById(R.id.tv_error_tip);
                    emptyImageView = (ImageView) emptyView.findViewById(R.id.img_loading_err);
                }
                mainContainer.addView(emptyView);
                lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                lp.gravity = Gravity.CENTER_VERTICAL;
                emptyView.setLayoutParams(lp);
                emptyView.setVisibility(View.GONE);
            }
            // Error and loading start hidden, so nothing of them shows until a show method runs.
            errorView = errView;
            loadingView = mainContainer.findViewById(R.id.layout_loaing);
            errorTextView = (TextView) errorView.findViewById(R.id.tv_error_tip);
            errorImageView = (ImageView) errorView.findViewById(R.id.img_loading_err);
            errorView.setOnClickListener(retryClickListener);
            errorView.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
            // The content is added after the error, empty and loading views, and only if the
            // callback did not attach it itself.
            View contentView = createContentView(inflater, mainContainer, savedInstanceState);
            this.contentView = contentView;
            if (null != contentView) {
                if (contentView.getParent() == null)
                    mainContainer.addView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT, -1F));
            }
            // Bottom extras come last, after the content view exists.
            callback.onCreateOutsideContentView(IBaseViewCallback.ContentViewType.contentBottomView, inflater, bottomContainer,
                    savedInstanceState);
        }
        return contentContainer;
    }

    /**
     * 创建主体数据视图
     *
     * @param inflater
     * @param parent
     * @param savedInstanceState
     * @return
     */
    public View createContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return callback.onCreateContentView(inflater, parent, savedInstanceState);
    }

    /**
     * 功能描述: 该功能用于显示实际内容，同showEmpty区别，
     *
     * @see #showEmpty(boolean containHead, String text, int iconId)
     */
    @Override
    public void showContent() {
        if (!viewInitialized) {
            pendingActions.add(new PendingContentTask(this));
            return;
        }
        if (null != contentView) {
            contentView.setVisibility(View.VISIBLE);
            // contentShown makes later errors sent through showErrorOrToast appear as toasts while
            // content is up.
            contentShown = true;
        }
        // Unlike loading, error and empty, this always shows the top and bottom containers,
        // whatever containHead hid before.
        bottomContainer.setVisibility(View.VISIBLE);
        topContainer.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        if (null != emptyView)
            emptyView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        // The state shown before this one disabled pull refresh; the task posted on the pull
        // view's queue reapplies pullRefreshEnabled after the current pass.
        if (pullScrollView != null)
            pullScrollView.postDelayed(new PendingLayoutTask(this), 1L);
    }

    /**
     * 功能描述: 设置中间的标题
     *
     * @param text
     */
    @Override
    public void setCenterTitle(String text) {
        // Stored so that onViewInflated can apply it once the title view is bound.
        centerTitle = text;
        if (null != centerTitleView) {
            centerTitleView.setText(null == text ? "" : text);
            updateCenterTitleWidth();
        }
    }

    /**
     * 功能描述: 是否允许下拉刷新
     *
     * @param enable
     */
    @Override
    public void setPullRefreshEnabled(boolean enable) {
        this.pullRefreshEnabled = enable;
    }

    /**
     * 功能描述: 按登录状态启用或禁用下拉刷新，登录后才允许下拉刷新
     *
     * @param isLogin
     */
    public void setLoginState(boolean isLogin) {
        // The login state becomes the pull-refresh flag and is applied at once, so a logged-out
        // page loses pull refresh immediately.
        setPullRefreshEnabled(isLogin);
        updatePullRefreshState();
    }

    /**
     * 功能描述: 设置左边显示的标题
     *
     * @param text
     */
    @Override
    public void setLeftTitle(String text) {
        // Stored for onViewInflated, in case the title view is not bound yet.
        leftTitle = text;
        if (null != leftTitleView)
            leftTitleView.setText(text);

    }

    /**
     * 功能描述: 触发刷新板块滚动
     *
     * @param smooth
     */
    @Override
    public void startPullRefresh(boolean smooth) {
        if (pullScrollView != null) {
            // Does nothing until createView has found a pull view.
            pullScrollView.doPullRefresh(smooth);
        }
    }

    /**
     * 功能描述: 判断内容是否可见
     *
     * @return
     */
    @Override
    public boolean isContentVisible() {
        // Checks only the content view's own visibility, unlike showErrorOrToast, which uses
        // isShown and so also needs the ancestors visible.
        return contentView != null && contentView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void setTitleBarFlag(boolean visible) {
        // Only stored and returned by getTitleBarFlag; nothing in this class acts on it.
        titleBarFlag = visible;
    }

    public void setTitleBarHidden(boolean hidden) {
        if (titleBar != null) {
            titleBar.setVisibility(hidden ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * 功能描述: 是否空，true-表示空界面
     *
     * @return
     */
    @Override
    public boolean isEmptyVisible() {
        return emptyView != null && emptyView.getVisibility() == View.VISIBLE;
    }

    /**
     * 功能描述: 是否是错误界面
     *
     * @return
     */
    @Override
    public boolean isErrorVisible() {
        return errorView != null && errorView.getVisibility() == View.VISIBLE;
    }

    /**
     * 功能描述: 判断是否处于loading状态
     *
     * @return
     */
    @Override
    public boolean isLoadingVisible() {
        // loadingView is set only when createContentContainer builds the default layout.
        return loadingView.getVisibility() == View.VISIBLE;
    }

    /**
     * 功能描述: 启用下拉刷新控件
     */
    @Override
    public void enablePullRefresh() {
        if (pullScrollView != null) {
            pullScrollView.setRefreshPull(true);
            pullScrollView.setShowRefresh(true);
            // refreshListener turns each refresh event into refreshData(1).
            pullScrollView.setOnRefreshListener(refreshListener);
            pullScrollView.resetScrollTopOnScrollEnd();

        }
    }

    /**
     * 功能描述: 禁用下拉刷新控件
     */
    @Override
    public void disablePullRefresh() {
        if (pullScrollView != null) {
            // The refresh listener stays attached; only pulling and the refresh header are turned
            // off.
            pullScrollView.setRefreshPull(false);
            pullScrollView.setShowRefresh(false);
            pullScrollView.resetScrollTopOnScrollEnd();
        }
    }

    /**
     * 功能描述: 判断是否处于刷新状态中
     *
     * @return true-下拉刷新中，false表示不是
     */
    @Override
    public boolean isRefreshing() {
        // False whenever there is no pull view.
        return (pullScrollView != null && pullScrollView.getRefreshState() == 4);
    }

    /**
     * 功能描述: 触发刷新操作
     */
    @Override
    public void refresh() {
        if (pullScrollView != null) {
            pullScrollView.refresh();
        }
    }

    /**
     * 功能描述: 根据设置启用或禁用下拉刷新
     */
    @Override
    public void updatePullRefreshState() {

        // Called from createView, setLoginState and PendingLayoutTask, so a change made only
        // through setPullRefreshEnabled takes effect at one of those.
        if (pullRefreshEnabled)
            enablePullRefresh();
        else
            disablePullRefresh();
    }

    /**
     * 功能描述: 该方法用于计算中间标题框的宽度
     */
    public void updateCenterTitleWidth() {
        if (null == leftTitleView || null == centerTitleView)
            return;
        // measure(0,0) passes UNSPECIFIED specs, which gives the label's natural width. The center
        // title gets the screen width minus that width on both sides, keeping it centered: a 1080
        // screen with a 200 left label gives a maximum of 680.
        leftTitleView.measure(0, 0);
        float w = leftTitleView.getMeasuredWidth();
        float width = DisplayUtils.getCachedScreenWidth() - 2 * w;
        centerTitleView.setMaxWidth((int) width);
    }

    /**
     * 功能描述: 获取左侧标题
     */
    @Override
    public TextView getLeftTextView() {
        // before the content is inflated (a page's onCreateContentView) the title bar already holds it
        if (null == leftTitleView && null != titleBar)
            leftTitleView = (TextView) titleBar.findViewById(R.id.titlebar_tv_left);
        return leftTitleView;
    }

    /**
     * 功能描述: 获取右侧标题
     */
    @Override
    public TextView getRightTextView() {
        return rightTitleView;
    }

    /**
     * 功能描述: 获取刷新视图
     *
     * @return
     */
    @Override
    public PullScrollView getPullScrollView() {
        return pullScrollView;
    }


    /**
     * 功能描述:获取根节点
     *
     * @return
     */
    @Override
    public View getRootView() {
        return rootView;
    }

    /**
     * 功能描述: 返回标题栏
     *
     * @return
     */
    @Override
    public XNTitleBar getTitleBar() {
        return titleBar;
    }

    @Override
    public boolean getTitleBarFlag() {
        return titleBarFlag;
    }

    /**
     * Created in a field initializer, before the constructor body runs, so it already exists when
     * createContentContainer attaches it to the error view and the default empty view.
     */
    View.OnClickListener retryClickListener = new RetryClickListener(this);


}
