/*
 * Builds the home tab: a pull list whose header holds the banner pager, module icons, one featured
 * product, two smaller products and a news strip, and whose footer holds totals and a risk
 * warning. loadHomeData records a shared static state, sets a guard flag and requests the home
 * module through ContentApi. The reply comes back on the main thread as a BankResponse45 EventBus
 * event in handleHomeData, which clears the flag. It then either reports an error or binds every
 * section, shows the list, offers a server popup and passes the data to the registered listeners.
 * Local broadcasts trigger reloads, popup release and prompt updates, and requestData reschedules
 * itself through the handler. initHeadView, initFooterView and initListViews must run before any
 * load or bind, because every later method reads the views they assign.
 */
package com.quatatec.finance.ui.home;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.ContentApi;
import com.quatatec.finance.core.api.model.HomePopInfo;
import com.quatatec.finance.core.api.model.ImageInfo;
import com.quatatec.finance.core.api.model.MsgPrompt;
import com.quatatec.finance.core.api.model.RaidersWinInfo;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.XNAppTipConfigBean;
import com.quatatec.finance.core.api.model.home.HomeAboutUs;
import com.quatatec.finance.core.api.model.home.HomeCategory;
import com.quatatec.finance.core.api.model.home.HomeInfo;
import com.quatatec.finance.core.api.model.home.HomeModulesEntry;
import com.quatatec.finance.core.api.model.home.HomeNewsBanners;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.http.BankCardEvents;
import com.quatatec.finance.core.span.AppTipEvents;
import com.quatatec.finance.core.span.ServiceCallHolder;
import com.quatatec.finance.core.support.MsgPromptManager;
import com.quatatec.finance.core.support.UpdateManager;
import com.quatatec.finance.push.PushManager;
import com.quatatec.finance.ui.BaseFragment;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.frame.ModulePageCallback;
import com.quatatec.finance.ui.home.adapter.HomeAboutUsAdapter;
import com.quatatec.finance.utils.CommonUtils;
import com.quatatec.finance.utils.DialogQueueManager;
import com.quatatec.finance.utils.ToastUtil;
import com.quatatec.finance.utils.taskexecutor.TaskExecutorManager;
import com.quatatec.finance.widget.AutoScrollViewPager;
import com.quatatec.finance.widget.PullListView;
import com.quatatec.finance.widget.RateTextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomePageFragment  extends BaseFragment {

    private static final long REFRESH_DELAY_MS = 9 * 60 * 1000;
    /**
     * The only message code handleMessage reacts to; requestData sends it with REFRESH_DELAY_MS
     * and onDestroy clears it.
     */
    private static final int MSG_REFRESH = 0x6f;
    private static final int DEFAULT_LIMIT = 5;

    private LinearLayout newsContainer;
    private View littleItemsLayout;
    private View productsLayout;
    private View firstProductContainer;
    private View leftProductItem;
    private View rightProductItem;
    private View newsGroupLayout;
    /**
     * Its visibility acts as a switch: GONE means no content has been shown yet, so loading and
     * errors use the full-screen tip layout; once it is visible, errors become toasts.
     */
    PullListView listView;
    private HomeAboutUsAdapter aboutUsAdapter;
    private TextView leftAmountText;
    private TextView rightAmountText;
    private ImageView leftAmountImage;
    private ImageView rightAmountImage;
    private TextView footerWarningText;

    TitleBarController floatHelper;
    private HomeBannerController headerPagerHelper;
    private HomeBannerController loadingPagerHelper;
    private RookieGuideHolder rookieGuideHelper;
    /**
     * popupPending, popupReceived and pendingPopup form a handshake: showPopup marks a displayable
     * dialog as pending, LoadingFinishReceiver marks that the start-up screens are done, and the
     * dialog is enqueued once both hold.
     */
    private boolean popupPending;
    private boolean popupReceived;
    private RaidersWinInfo pendingPopup;
    private BroadcastReceiver loadingReceiver;
    /**
     * Filled by initDataListeners; while it is null, dispatchHomeInfo does nothing.
     */
    private HomePageFragment.HomeDataListener[] dataListeners;
    private TextView firstProductName;
    private ImageView newProductLogo;
    private TextView additionalRateTip;

    private RateTextView firstProductRate;
    private RateTextView firstProductRate2;
    private TextView firstProductRiseImage;
    private TextView firstProductDescription;
    private TextView firstProductHistoryProfit;
    private  LinearLayout termsLayout;
    private  TextView termsUnit;
    private  TextView itemBottomLabel;
    private  TextView firstProductIllustrations;
    private View firstProductLabelsContainer;
    /**
     * True from loadHomeData until handleHomeData runs, so any load requested meanwhile is dropped
     * rather than queued.
     */
    private  boolean loadingInProgress = false;

    IBaseViewCallback baseViewCallback = new HomeViewCallback(this);

    /**
     * Retries with STATE_LOADING so the full-screen loading view is shown again.
     */
    private View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            loadHomeData(HomeState.STATE_LOADING);
        }
    };
    /**
     * Registered for purchase, invest, login, logout and self-refresh actions; each one forces a
     * fresh home load.
     */
    class LoginRefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The guard is cleared and the request tagged TAG is cancelled first, otherwise a load
            // still in flight would make loadHomeData return without doing anything.
            loadingInProgress = false;
            ContentApi.cancelRequest(TAG);
            // STATE_CACHE skips the base container's loading view, so the refresh happens without
            // a spinner.
            loadHomeData(HomeState.STATE_CACHE);
            // Of the actions in the filter, only login turns push on.
            if ("com.quatatec.finance.login".equals(intent.getAction())) {
                PushManager.getInstance().enablePush(context);
            }
        }
    }

    /**
     * Fires when the loading screen, gesture lock or guide finishes. A popup held back by
     * showPopup is enqueued here, and both branches leave popupReceived true, so a later showPopup
     * enqueues at once.
     */
    class LoadingFinishReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (popupPending && pendingPopup != null) {
                // Uses the same dialog type code, 3, as showPopup, with the held dialog as its
                // payload.
                DialogQueueManager.getInstance().enqueue(new DialogQueueManager.DialogInfo(3, mActivity,
                        null, null, null, pendingPopup));
                popupPending = false;
                popupReceived = false;
                pendingPopup = null;
            }
            popupReceived = true;
        }
    }

    /**
     * Receives the HomeInfo of each load that bound without error, through dispatchHomeInfo.
     */
    interface HomeDataListener {

        void onData(Object data);
    }

    /**
     * The state is static, so every instance shares it. Only loadHomeData changes it, so it holds
     * the state of the latest request, whether that request has finished or not.
     */
    public static class HomeState {
        public static final int STATE_LOADING = 0;
        public static final int STATE_CACHE = 1;
        public static final int STATE_NO_NETWORK = 3;
        public static final int STATE_FAILED = 4;

        /**
         * Starting at STATE_NO_NETWORK means showPopup holds back any popup until a load records
         * another state or the loading-finish broadcast arrives.
         */
        private static int currentState = STATE_NO_NETWORK;

        public static int getCurrentState() {
            return currentState;
        }

        public static boolean isLoading(int state) {
            return state == STATE_LOADING;
        }

        public static boolean isFailed(int state) {
            return state == STATE_FAILED;
        }

        public static boolean isNoNetwork(int state) {
            return state == STATE_NO_NETWORK;
        }

        public static boolean isCache(int state) {
            return state == STATE_CACHE;
        }

        public static void setCurrentState(int value) {
            currentState = value;
        }
    }

    /**
     * Shows the full-screen loading only while no content is visible. It then always records the
     * state and fires the request, unless the guard shows a request already in flight.
     */
    void loadHomeData(int state) {
        if (!loadingInProgress) {
            loadingInProgress = true;
        } else {
            return;
        }

        if (listView.getVisibility() == View.GONE) {
            // The loading-area banner is created once. autoScrollEnabled marks it for release by
            // releaseAutoScroll after the first successful bind.
            if (loadingPagerHelper == null) {
                loadingPagerHelper = new HomeBannerController(mActivity);
                loadingPagerHelper.init(commentViewPager, commentDotContainer, TAG + "error");
                autoScrollEnabled = true;
            }
            commonTipLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);

            // Only STATE_LOADING and STATE_NO_NETWORK show the base container's loading view;
            // STATE_CACHE and STATE_FAILED load without it.
            if (HomeState.isLoading(state) || HomeState.isNoNetwork(state)) {
                getBaseViewContainer().showLoading();
            }
        }
        // Stored before the request so that showPopup and remoteConfigReceiver can read it.
        HomeState.setCurrentState(state);
        // The reply is posted as a BankResponse45 event and handled by handleHomeData. TAG lets
        // LoginRefreshReceiver cancel the request.
        ContentApi.getHomeModule(new ResponseEventDispatcher(new BankCardEvents.BankResponse45()), TAG);
    }

    View commonTipLayout;
    View errorLayout;
    View loadingLayout;
    AutoScrollViewPager commentViewPager;
    LinearLayout commentDotContainer;
    TextView errorTipText;
    /**
     * Set true only when loadHomeData creates the loading pager, and set false again by
     * releaseAutoScroll.
     */
    private Boolean autoScrollEnabled;

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    /**
     * Must run before initDataListeners and any bind, since they use headViewPager and these
     * views. The "normal" tag suffix keeps this banner controller apart from the "error" one built
     * in loadHomeData.
     */
    void initHeadView(LayoutInflater inflater) {
        headView = inflater.inflate(R.layout.layout_home_head, null);
        headViewPager = (AutoScrollViewPager) headView.findViewById(R.id.view_pager);
        LinearLayout dotContainer = (LinearLayout) headView.findViewById(R.id.dot_container);
        headView.findViewById(R.id.msg_layout).setOnClickListener(new HomeMessageClickListener(this));
        msgIcon = (ImageView) headView.findViewById(R.id.msg_icon);
        msgDotIcon = (ImageView) headView.findViewById(R.id.msg_dot_icon);
        moduleContainer = (LinearLayout) headView.findViewById(R.id.ll_module);
        headerPagerHelper = new HomeBannerController(mActivity);
        headerPagerHelper.init(headViewPager, dotContainer, TAG + "normal");
        rookieGuideHelper = new RookieGuideHolder(mActivity, headView);
        littleItemsLayout = headView.findViewById(R.id.home_little_items);
        firstProductContainer = headView.findViewById(R.id.home_first_product_layout_container);
        leftProductItem = headView.findViewById(R.id.home_left_product_item);
        rightProductItem = headView.findViewById(R.id.home_right_product_item);
        newsContainer = (LinearLayout) headView.findViewById(R.id.home_page_news_container);
        productsLayout = headView.findViewById(R.id.home_products_layout);
        ((TextView) productsLayout.findViewById(R.id.group_name)).setText(R.string.home_products_group_title);
        newsGroupLayout = headView.findViewById(R.id.ll_horizontal_container);
        ((TextView) newsGroupLayout.findViewById(R.id.group_name)).setText(R.string.home_news_group_title);
        firstProductName = (TextView) headView.findViewById(R.id.home_first_product_name);
        newProductLogo = (ImageView) headView.findViewById(R.id.new_product_logo);
        additionalRateTip = (TextView) headView.findViewById(R.id.tv_additional_rate_tip);
        firstProductRate = (RateTextView) headView.findViewById(R.id.home_first_product_rate);
        firstProductRate2 = (RateTextView) headView.findViewById(R.id.home_first_product_rate2);
        firstProductRiseImage = (TextView) headView.findViewById(R.id.home_first_product_rise_image);
        firstProductDescription = (TextView) headView.findViewById(R.id.home_first_product_description);
        firstProductHistoryProfit = (TextView) headView.findViewById(R.id.home_first_product_history_profit);
        termsLayout = (LinearLayout) headView.findViewById(R.id.terms_layout);
        termsUnit = (TextView) headView.findViewById(R.id.terms_unit);
        itemBottomLabel = (TextView) headView.findViewById(R.id.home_item_bottom_label);
        firstProductIllustrations = (TextView) headView.findViewById(R.id.home_first_product_additional_illustrations);
        firstProductLabelsContainer = headView.findViewById(R.id.home_first_product_labels_container);
    }

    void initListViews(View view) {
        listView = (PullListView) view.findViewById(R.id.listview);

        commonTipLayout = view.findViewById(R.id.ll_commontip);
        errorLayout = view.findViewById(R.id.layout_error);
        loadingLayout = view.findViewById(R.id.layout_loaing);
        commentViewPager = (AutoScrollViewPager) view.findViewById(R.id.view_pager_com);
        commentDotContainer = (LinearLayout) view.findViewById(R.id.dot_container_com);

        errorTipText = (TextView) view.findViewById(R.id.tv_error_tip);

        // Tapping the error view retries through retryClickListener.
        errorLayout.setOnClickListener(retryClickListener);
    }

    /**
     * Two dialog kinds qualify: "webview" with content, and "img" with both content and imgurl.
     * pendingPopup is stored even when neither matches, but only a qualifying one is enqueued.
     */
    private void showPopup(HomePopInfo info) {
        if (info != null && info.popupdialog != null) {
            if ("webview".equals(info.popupdialog.dialogtype) && !TextUtils.isEmpty(info.popupdialog.content)) {
                popupPending = true;
            }
            if ("img".equals(info.popupdialog.dialogtype) && !TextUtils.isEmpty(info.popupdialog.content) && !TextUtils.isEmpty(info.popupdialog.imgurl)) {
                popupPending = true;
            }
            pendingPopup = info.popupdialog;
            // If popupReceived is true the popup is shown; otherwise it is shown only when the
            // state is not STATE_NO_NETWORK. Example: the first load at STATE_LOADING shows it at
            // once, while a load at STATE_NO_NETWORK leaves it for LoadingFinishReceiver.
            if (popupPending && (popupReceived ? popupReceived : HomeState.getCurrentState() != HomeState.STATE_NO_NETWORK)) {
                popupPending = false;
                popupReceived = false;
                DialogQueueManager.getInstance().enqueue(new DialogQueueManager.DialogInfo(3, mActivity,
                        null, null, null, info.popupdialog));
            }
        }
    }

    /**
     * An empty riskRemind keeps the footer's current text. serviceCall is copied into the static
     * holder even when it is empty.
     */
    private void applyTipConfig(XNAppTipConfigBean tipConfig) {
        if (!TextUtils.isEmpty(tipConfig.riskRemind)) {
            footerWarningText.setText(tipConfig.riskRemind);
        }
        ServiceCallHolder.serviceCall = tipConfig.serviceCall;
    }

    /**
     * Reads info.statistics directly; if it is null, the exception is raised inside
     * handleHomeData's try block and shown as a load error.
     */
    private void updateStatistics(HomeInfo info) {
        leftAmountText.setText(info.statistics.totalInvestAmount);
        ImageLoader.getInstance().displayImage(info.statistics.investAmountIcon, leftAmountImage);
        rightAmountText.setText(info.statistics.totalRegisterCount);
        ImageLoader.getInstance().displayImage(info.statistics.registerCountIcon, rightAmountImage);
    }

    /**
     * Acts only when the controller exists and the pager's state differs from the one asked for,
     * so after releaseAutoScroll the loading pager is skipped.
     */
    private void setAutoScroll(HomeBannerController strategy, AutoScrollViewPager viewPager, boolean autoScroll) {
        if (strategy != null && viewPager != null && autoScroll != viewPager.isAutoScroll()) {
            if (autoScroll) {
                viewPager.startAutoScroll();
            } else {
                viewPager.stopAutoScroll();
            }
        }
    }

    /**
     * Index 0 fills the featured card, and indexes 1 and 2 fill the small left and right cards.
     * Example: a two-item list shows the featured card and hides the small row. A null or empty
     * list hides productsLayout but leaves littleItemsLayout as it was.
     */
    private void bindCategories(List<HomeCategory> list) {
        if (list != null && list.size() >= 1) {
            if (list.size() > 0 && list.get(0) != null) {
                productsLayout.setVisibility(View.VISIBLE);
                final HomeCategory firstProduct = list.get(0);
                if (firstProduct != null) {
                    HomeCategoryRouter.bindProductText(firstProduct, firstProductName, firstProductDescription, firstProductHistoryProfit, newProductLogo, additionalRateTip, true);
                    HomeCategoryRouter.bindRate(firstProduct, firstProductRate, firstProductRate2, firstProductRiseImage, true);
                    HomeCategoryRouter.applyStatusColors(mActivity, firstProduct.status, firstProductName, firstProductDescription, firstProductHistoryProfit,
                            firstProductRate, firstProductRate2, firstProductRiseImage, termsUnit, itemBottomLabel, firstProductIllustrations, true);
                    HomeCategoryRouter.bindTerms(mActivity, termsLayout, termsUnit, firstProduct);
                    HomeCategoryRouter.bindActivityTag(mActivity, firstProduct, firstProductContainer, itemBottomLabel, firstProductIllustrations, firstProductLabelsContainer);
                    // The listener is replaced on every bind, so a tap opens the product from the
                    // latest data.
                    firstProductContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HomeCategoryRouter.openProductUrl(mActivity, firstProduct);
                        }
                    });
                }
            } else {
                productsLayout.setVisibility(View.GONE);
            }
            // Needs at least three items, with both the second and third non-null, before the
            // small row is shown.
            if (list.size() > 2 && list.get(1) != null && list.get(2) != null) {
                littleItemsLayout.setVisibility(View.VISIBLE);
                HomeCategory secondProduct = list.get(1);
                if (secondProduct != null) {
                    HomeCategoryRouter.bindProduct(mActivity, leftProductItem, secondProduct);
                }
                HomeCategory thirdProduct = list.get(2);
                if (thirdProduct != null) {
                    HomeCategoryRouter.bindProduct(mActivity, rightProductItem, thirdProduct);
                }
            } else{
                littleItemsLayout.setVisibility(View.GONE);
            }
        } else {
            productsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Both footer items use the same layout, so each id is looked up inside left_item or
     * right_item; the lint suppression covers these repeated lookups.
     */
    @SuppressLint("CutPasteId")
    void initFooterView(LayoutInflater inflater) {
        footerView = inflater.inflate(R.layout.home_page_footer, null);
        leftAmountText = ((TextView) footerView.findViewById(R.id.left_item).findViewById(R.id.amount_text));
        rightAmountText = ((TextView) footerView.findViewById(R.id.right_item).findViewById(R.id.amount_text));
        ((TextView) footerView.findViewById(R.id.left_item).findViewById(R.id.amount_description)).setText(R.string.home_footer_cumulative_transaction);
        ((TextView) footerView.findViewById(R.id.right_item).findViewById(R.id.amount_description)).setText(R.string.home_footer_cumulative_registration);
        leftAmountImage = (ImageView) footerView.findViewById(R.id.left_item).findViewById(R.id.amount_image);
        rightAmountImage = (ImageView) footerView.findViewById(R.id.right_item).findViewById(R.id.amount_image);
        footerWarningText = (TextView) footerView.findViewById(R.id.page_footer_warning_text);
    }

    /**
     * Passes the HomeInfo to listeners in array order; the array set by initDataListeners holds
     * only the pop controller.
     */
    private void dispatchHomeInfo(HomeInfo info) {
        if (dataListeners != null) {
            for (int i = 0; i < dataListeners.length; i++) {
                dataListeners[i].onData(info);
            }
        }
    }

    /**
     * Clears the strip and rebuilds it from the list each time. An empty list hides both the strip
     * and its group title.
     */
    private void bindNewsBanners(List<HomeNewsBanners> list) {
        newsContainer.removeAllViews();
        if (list != null && list.size() > 0) {
            for (final HomeNewsBanners banners : list) {
                View itemView = mActivity.getLayoutInflater().inflate(R.layout.home_page_horizontal_item, null);
                ImageView newsImage = (ImageView) itemView.findViewById(R.id.news_image);
                TextView newsTitle = (TextView) itemView.findViewById(R.id.news_title);
                ImageLoader.getInstance().displayImage(banners.imgUrl, newsImage);
                newsTitle.setText(banners.title);
                itemView.findViewById(R.id.news_item).setOnClickListener(new HomeNewsBannerClickListener(this, banners));
                LinearLayout.LayoutParams layParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // Margins are left, top, right and bottom, taken from dimension resources in
                // pixels.
                layParams.setMargins(mActivity.getResources().getDimensionPixelSize(R.dimen.ui_12),
                        mActivity.getResources().getDimensionPixelSize(R.dimen.ui_10),
                        mActivity.getResources().getDimensionPixelSize(R.dimen.ui_12),
                        mActivity.getResources().getDimensionPixelSize(R.dimen.ui_18));
                newsContainer.addView(itemView, layParams);
            }
            newsContainer.setVisibility(View.VISIBLE);
            newsGroupLayout.setVisibility(View.VISIBLE);
        } else {
            newsContainer.setVisibility(View.GONE);
            newsGroupLayout.setVisibility(View.GONE);
        }
    }
    /**
     * Ignores the broadcast when the latest recorded state is STATE_LOADING, and otherwise reloads
     * with STATE_LOADING.
     */
    BroadcastReceiver remoteConfigReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (HomeState.isLoading(HomeState.getCurrentState())) {
                return;
            }
            loadHomeData(HomeState.STATE_LOADING);
        }
    };

    /**
     * Called from onCreate. The login, remote-config and loading receivers use the
     * application-context manager, and the prompt receiver uses the activity one; onDestroy
     * unregisters each with the same context.
     */
    private void registerReceivers() {
        loginReceiver = new LoginRefreshReceiver();
        IntentFilter myReceiverFilter = new IntentFilter();
        myReceiverFilter.addAction("BuyProjectSuccess");
        myReceiverFilter.addAction("com.quatatec.finance.current.invest");
        myReceiverFilter.addAction("com.quatatec.finance.logout");
        myReceiverFilter.addAction("com.quatatec.finance.login");
        myReceiverFilter.addAction("com.quatatec.finance.back.self.refresh");
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(mActivity.getApplicationContext());
        broadcastManager.registerReceiver(loginReceiver, myReceiverFilter);
        broadcastManager.registerReceiver(remoteConfigReceiver, new IntentFilter("com.quatatec.finance.remote.config"));

        LocalBroadcastManager.getInstance(mActivity).registerReceiver(promptRefreshReceiver,
                new IntentFilter("com.quatatec.finance.msg.prompt.refresh"));

        loadingReceiver = new LoadingFinishReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.quatatec.finance.ui.home.ACTION_LOADINGSHOW_FINISH");
        filter.addAction("com.quatatec.finance.ui.home.ACTION_GESTURELOCK_FINISH");
        filter.addAction("com.quatatec.finance.ui.home.ACTION_GUIDE_FINISH");
        broadcastManager.registerReceiver(loadingReceiver, filter);
    }

    /**
     * 处理首页模块
     */
    private void bindModules(List<HomeModulesEntry> modules) {
        moduleContainer.removeAllViews();
        moduleContainer.setBackgroundColor(Color.WHITE);
        if(modules==null||modules.isEmpty()){
            return;
        }
        // One params object is shared by every item, and weight 1 on each gives the items equal
        // shares of the row.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;
        for (int i = 0; i < modules.size(); i++) {
            final HomeModulesEntry moduleItem = modules.get(i);
            View itemView =LayoutInflater.from(mActivity).inflate(R.layout.layout_home_module, null);
            ImageView iconImageView = (ImageView) itemView.findViewById(R.id.iv_icon);
            TextView nameTextView = (TextView) itemView.findViewById(R.id.tv_name);
            nameTextView.setText(moduleItem.title);

            // imageOptions comes from onCreate, with memory and disk caching turned on.
            ImageLoader.getInstance().displayImage(moduleItem.img, iconImageView, imageOptions);

            itemView.setOnClickListener(new HomeModuleClickListener(this, moduleItem));
            moduleContainer.addView(itemView, layoutParams);
        }
    }

    /**
     * Each run sends another MSG_REFRESH, so prompts reload every 9 minutes (9 * 60 * 1000 =
     * 540000 ms) until onDestroy removes the pending message. Each run also
     * calls addListener again with the same listener.
     */
    final void requestData() {
        MsgPromptManager.getInstance().addListener(promptListener);
        // MsgPromptLoader is handed this fragment and run on executor 0; results come back through
        // promptListener.
        TaskExecutorManager.getExecutor(0).execute(new MsgPromptLoader(this));
        handler.sendEmptyMessageDelayed(MSG_REFRESH, REFRESH_DELAY_MS);
    }

    /**
     * The first non-empty list attaches the header, footer and adapter; later lists only swap the
     * data. Until such a list arrives, the header and footer are not part of listView.
     */
    private void bindAboutUs(List<HomeAboutUs> list) {
        if (list != null && !list.isEmpty()) {
            if (aboutUsAdapter == null) {
                aboutUsAdapter = new HomeAboutUsAdapter(mActivity);
                // The header and footer are added before setAdapter, which older ListView versions
                // require.
                listView.addHeaderView(headView, null, false);
                listView.addFooterView(footerView, null, false);
                listView.setHeaderDividersEnabled(false);
                listView.setFooterDividersEnabled(false);
                aboutUsAdapter.setDataList(list);
                listView.setAdapter(aboutUsAdapter);
            } else {
                aboutUsAdapter.setDataList(list);
                aboutUsAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Needs listView from initListViews and the base container's root view.
     */
    final void initFloatHelper() {
        floatHelper = new TitleBarController();
        floatHelper.init(mActivity, (ViewGroup) getBaseViewContainer().getRootView(), listView);
    }

    /**
     * Asks MsgPromptManager to update prompts on each refresh broadcast; results reach
     * updatePrompt through promptListener.
     */
    private BroadcastReceiver promptRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            MsgPromptManager.getInstance().updatePrompt();
        }
    };

    /**
     * After the first successful bind the loading-area banner is no longer needed. Dropping the
     * controller makes setAutoScroll skip it in onPause and onResume.
     */
    private void releaseAutoScroll() {
        if (autoScrollEnabled) {
            if (loadingPagerHelper != null) {
                loadingPagerHelper.unregisterBus();
                loadingPagerHelper = null;
            }
            commentViewPager.stopAutoScroll();
            autoScrollEnabled = false;
        }
    }

    /**
     * The dot shows when the four counts sum above zero. Example: 0 + 0 + 1 + 0 = 1 shows the dot
     * and starts the icon rotating. A null prompt leaves the views as they are. floatHelper must
     * already be set.
     */
    public void updatePrompt(MsgPrompt prompt) {
        boolean promptVisible;
        if (prompt != null) {
            promptVisible = prompt.msgNum + prompt.noticeNum + prompt.activityNum + prompt.importantNum > 0;
            msgDotIcon.setVisibility(promptVisible ? View.VISIBLE : View.GONE);
            if (promptVisible) {
                TitleBarController.setRotating(msgIcon, true);
            } else {
                TitleBarController.setRotating(msgIcon, false);
            }
            floatHelper.setMsgDotVisible(promptVisible);
        }
    }

    /**
     * The pop controller is attached to headViewPager, so initHeadView must run first.
     */
    final void initDataListeners() {
        HomePopController popController = new HomePopController();
        popController.attach(mActivity, (ViewGroup) getBaseViewContainer().getRootView(), headViewPager);

        dataListeners = new HomePageFragment.HomeDataListener[]{popController};
    }

    /**
     * Each visibility is set only when it differs from the one wanted.
     */
    void showContent() {
        if (listView.getVisibility() != View.VISIBLE) {
            listView.setVisibility(View.VISIBLE);
        }
        if (commonTipLayout.getVisibility() != View.GONE) {
            commonTipLayout.setVisibility(View.GONE);
        }
    }

    /**
     * With no content yet, the tip goes into the full-screen error view. Otherwise a toast appears
     * only if the list is enabled and on screen, using a default message when the tip is empty.
     */
    void showError(String tip) {
        if (listView.getVisibility() == View.GONE) {
            errorTipText.setText(tip);
            errorLayout.setVisibility(View.VISIBLE);
        } else {
            if (listView.isEnabled() && listView.isShown()) {
                ToastUtil.showToast(TextUtils.isEmpty(tip) ? getString(R.string.err_loading_retry_tip4) : tip);
            }
        }
    }

    /**
     * Passes 0, which is STATE_LOADING.
     */
    protected void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        loadHomeData(0);
    }

    /**
     * 功能 {@link BaseFragment#onCreate(Bundle)}
     * 1、大量图片缓存器
     * 2、注册广播
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 首页模块图片显示配置
        imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
        /** 广播 */
        registerReceivers();
    }

    @Override
    public IBaseViewCallback createBaseViewCallback() {
        return baseViewCallback;
    }

    @Override
    public ModulePageCallback createModulePageCallback() {
        // Builds a new HomeTabItem on every call.
        return new HomeTabItem(this);
    }
    /**
     * 功能 {@link BaseFragment#onDestroy()}
     * 1、移除消息提醒监听
     * 2、反注册广播
     * 3、释放轮播
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the pending MSG_REFRESH ends the requestData cycle.
        handler.removeCallbacksAndMessages(null);
        // One removal is made here, even though requestData adds the listener on each run.
        MsgPromptManager.getInstance().removeListener(promptListener);
        if (loginReceiver != null) {
            LocalBroadcastManager.getInstance(mActivity.getApplicationContext()).unregisterReceiver(loginReceiver);
        }

        if (loadingReceiver != null) {
            LocalBroadcastManager.getInstance(mActivity.getApplicationContext()).unregisterReceiver(loadingReceiver);
        }

        LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(promptRefreshReceiver);
        LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(remoteConfigReceiver);
        if (headerPagerHelper != null) {
            headerPagerHelper.unregisterBus();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        setAutoScroll(headerPagerHelper, headViewPager, false);
        setAutoScroll(loadingPagerHelper, commentViewPager, false);
    }

    /**
     * 功能 {@link BaseFragment#onResume()}
     * 1、更新信息
     * 2、根据翻页进行自动换页
     */
    @Override
    public void onResume() {
        super.onResume();

        // A pending version is queued as dialog type 1 and then cleared, so it is queued only
        // once.
        if (UpdateManager.pendingVersion != null) {
            DialogQueueManager.getInstance().enqueue(new DialogQueueManager.DialogInfo(
                    1, mActivity, UpdateManager.pendingVersion, null, null, null));
            UpdateManager.pendingVersion = null;
        }

        setAutoScroll(headerPagerHelper, headViewPager, true);
        setAutoScroll(loadingPagerHelper, commentViewPager, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleHomeData(BankCardEvents.BankResponse45 event) {
        // Cleared before any check, so a failed reply still lets the next load go ahead.
        loadingInProgress = false;
        int state = event.state;
        Object result = event.result;
        String tip = CommonUtils.getFormattedText(mActivity, state, result);
        getBaseViewContainer().refresh();
        // A non-empty tip from getFormattedText counts as a failure, and binding is skipped.
        if (!TextUtils.isEmpty(tip)) {
            showError(tip);
            return;
        }

        Response<HomeInfo> response = (Response<HomeInfo>) result;
        HomeInfo info = response.data;

        if (info == null) {
            showError(mActivity.getString(R.string.err_loading_tip));
            return;
        }

        // Ad images are saved only when non-empty, so an empty list keeps the banner's current
        // images.
        if (info.extData != null) {
            ArrayList<ImageInfo> imgs = info.extData.adImages;
            if (imgs != null && !imgs.isEmpty()) {
                headerPagerHelper.saveImages(imgs);
            }
        }
        // If any step throws, the load is reported as an error and the content is not revealed;
        // sections bound before the throw keep their new data.
        try {
            bindModules(info.entries);
            bindAboutUs(info.aboutUs);
            bindCategories(info.categories);
            bindNewsBanners(info.newsBanners);
            rookieGuideHelper.refreshGuide(info.rookieGuide);
            updateStatistics(info);
        } catch (Exception e) {
            showError(mActivity.getString(R.string.err_loading_tip));
            return;
        }
        // The content is shown and the loading pager released before the popup check and the
        // listener dispatch.
        getBaseViewContainer().showContent();
        loadingLayout.setVisibility(View.GONE);
        showContent();
        releaseAutoScroll();
        showPopup(info.extData);
        dispatchHomeInfo(info);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processAgreementConfig(XNAppTipConfigBean tipConfig) {
        // Applied only when the config's tag matches this fragment's TAG.
        if (AppTipEvents.isTagMatch(TAG, tipConfig)) {
            applyTipConfig(tipConfig);
        }
    }

    private LoginRefreshReceiver loginReceiver;

    /**
     * Built at construction, so the same listener object is added in requestData and removed in
     * onDestroy.
     */
    private MsgPromptManager.MsgPromptListener promptListener = new HomePageFragment.PromptListener(this);

    /**
     * 消息提醒回调，切回主线程更新提示
     */
    static class PromptListener implements MsgPromptManager.MsgPromptListener {
        private WeakReference<HomePageFragment> fragmentRef;

        public PromptListener(HomePageFragment fragment) {
            fragmentRef = new WeakReference<HomePageFragment>(fragment);
        }

        @Override
        public void onPromptLoaded(final MsgPrompt prompt) {
            final HomePageFragment fragment = fragmentRef.get();
            if (fragment != null && !fragment.mActivity.isFinishing()) {
                fragment.handler.post(new MsgPromptTask2(this, fragment.mActivity, fragment, prompt));
            }
        }
    }

    /**
     * Created without a Looper argument, so it is bound to the thread that constructs the
     * fragment. MSG_REFRESH calls requestData, which posts the next MSG_REFRESH.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REFRESH:
                    requestData();
                    break;
                default:
                    break;
            }
        }
    };

    // ==================================================================
    //           首页 控件设置
    // ==================================================================
    private LinearLayout moduleContainer;

    /**
     * Assigned in initHeadView; updatePrompt toggles its rotation.
     */
    ImageView msgIcon;

    /**
     * Shown when updatePrompt finds any unread count.
     */
    ImageView msgDotIcon;

    private AutoScrollViewPager headViewPager;
    private View headView;
    private View footerView;

    private DisplayImageOptions imageOptions;

}
