/*
 * Builds the gold-bean shop home: a header with a banner, the user's points, a sign-in button and
 * links to the detail and exchange-record screens, above a list of exchange items shown two per
 * row. onInit registers for config and login broadcasts, binds the header views with Butter Knife,
 * listens to GoldSignManager and asks for tip config. doRequest fetches a page, and the reply
 * event reaches handleListResponse, which fills the header and the rows. extractListData and
 * checkListEnd feed the base paging, while createEmptyView and showEmptyView build a separate
 * header shown when there are no items. onDestroy undoes the registrations made in onInit.
 */
package com.quatatec.finance.ui.goldshop.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.InvestApi;
import com.quatatec.finance.core.api.model.GoldShopHomeBean;
import com.quatatec.finance.core.api.model.GoldShopHomeWrapBean;
import com.quatatec.finance.core.api.model.ImageInfo;
import com.quatatec.finance.core.api.model.ListResponeData;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.XNAppTipConfigBean;
import com.quatatec.finance.core.gold.GoldSignManager;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.core.extra.EventCallback;
import com.quatatec.finance.core.extra.event.MessageEvent;
import com.quatatec.finance.core.span.AppTipEvents;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.widget.XNTitleBar;
import com.quatatec.finance.ui.XNListFragment;
import com.quatatec.finance.ui.goldshop.GoldDetailActivity;
import com.quatatec.finance.ui.goldshop.GoldShopConversionRecordActivity;
import com.quatatec.finance.ui.goldshop.adapter.GoldShopHomeAdapter;
import com.quatatec.finance.ui.home.HomePageBannerUIHelper;
import com.quatatec.finance.ui.other.NetworkErrorViewController;
import com.quatatec.finance.ui.user.login.LoginActivity;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.widget.AutoScrollViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoldShopHomeFragment extends XNListFragment {
    /**
     * Passed to LoginActivity.start by every header tap made while signed out; onActivityResult
     * only logs it.
     */
    public static final int LOGIN_REQUEST_CODE = 0x01;

    @BindView(R.id.item_mygold)
    View item_mygold;

    @BindView(R.id.item_sign)
    View item_sign;

    @BindView(R.id.item_excrecord)
    View item_excrecord;

    /**
     * goldText and signText belong to the empty-view header and are assigned only in
     * createEmptyView; the bound mTvTotalGold and mTvSign are the list header's matching views.
     */
    TextView goldText;

    TextView signText;

    @BindView(R.id.dot_container)
    LinearLayout mDotContainer;

    @BindView(R.id.view_pager)
    AutoScrollViewPager mViewPager;

    @BindView(R.id.tv_gold)
    TextView mTvTotalGold; //金豆总数

    @BindView(R.id.tv_sign)
    TextView mTvSign;

    /**
     * Drives the list header's banner; the empty view builds a helper of its own.
     */
    private HomePageBannerUIHelper bannerHelper;

    private XNTitleBar titleBar;

    private View rootView;

    private GoldShopHomeAdapter adapter;

    private boolean emptyShown;

    /**
     * Used by adjustHeights to post retries 200 ms apart until the header items have been
     * measured.
     */
    Handler layoutRetryHandler;

    /**
     * The class name, used both as the log tag and as the key that matches tip-config replies to
     * this fragment.
     */
    String tag = this.getClass().getName();

    private int pageSize = 20;

    /**
     * signed and myPoints are refreshed from each reply in extractListData and read by
     * showEmptyView; myPoints reads "--" until a reply sets it.
     */
    private boolean signed;

    private String myPoints = "--";

    private GoldSignManager signManager;

    @Override
    public View onCreateContentView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Created first so the handler exists before onResume can call adjustHeights.
        layoutRetryHandler = new Handler();
        // Kept in a field because onInit binds the Butter Knife views against this root.
        rootView = super.onCreateContentView(inflater, container, savedInstanceState);
        // Inflated with no parent so it can be added as a list header; it holds the views bound by
        // @BindView.
        View header = inflater.inflate(R.layout.item_header_4_goldshop_home, null);
        listView.addHeaderView(header);
        listView.setDivider(null);
        adapter = new GoldShopHomeAdapter(mActivity);
        // Here the adapter is set directly on the list, with no RippleAdapter around it.
        listView.setAdapter(adapter);
        getBaseViewContainer().setPullRefreshEnabled(true);
        return rootView;
    }

    @Override
    public View onCreateOutsideContentView(ContentViewType contentViewType, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning null adds no view outside the content area.
        return null;
    }

    @Override
    public IBaseViewCallback createViewCallback() {
        return this;
    }

    @Override
    public void onInit(View rootView) {
        super.onInit(rootView);
        // Config and login receivers are registered on the local broadcast manager and removed
        // again in onDestroy.
        LocalBroadcastManager.getInstance(mActivity).registerReceiver(configReceiver, new IntentFilter("com.quatatec.finance.remote.config"));
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.quatatec.finance.login");
        filter.addAction("com.quatatec.finance.logout");
        LocalBroadcastManager.getInstance(mActivity).registerReceiver(loginReceiver, filter);
        // Binds against the root saved in onCreateContentView, so that method must have run first;
        // the @BindView fields and @OnClick handlers are usable only from here on.
        ButterKnife.bind(this, this.rootView);
        networkErrorController = new NetworkErrorViewController(this);

        // A sign success reloads page 1, and status callbacks forward to this fragment's onResume
        // and onDestroy; both listeners are removed in onDestroy.
        signManager = GoldSignManager.getInstance(getActivity());
        signManager.addEventListener(eventListener);
        signManager.addStatusListener(statusListener);

        titleBar = getBaseViewContainer().getTitleBar();
        titleBar.setTitle(getString(R.string.goldShop));
        titleBar.setRightText((CharSequence) getString(R.string.goldRule));

        bannerHelper = new HomePageBannerUIHelper(mActivity);
        bannerHelper.setCurrentPosition(2);
        bannerHelper.setupBanner(mViewPager, mDotContainer);

        // Asks for tip config at start; the answer arrives later, through processConfig.
        requestConfig();
    }

    /**
     * 获取配置
     */
    final void requestConfig() {
        // Posts an update keyed by this fragment's tag; the matching XNAppTipConfigBean comes back
        // through the event bus to processConfig.
        AppTipEvents.postTagUpdate(tag);
    }

    String ruleUrl;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processConfig(XNAppTipConfigBean xnAppTipConfigBean) {
        // Config beans meant for other tags are ignored.
        if (AppTipEvents.isTagMatch(tag, xnAppTipConfigBean)) {
            applyRuleUrl(xnAppTipConfigBean);
        }
    }

    /**
     * Stores jifenRuleUrl, and a click listener is put on the title bar's right text only when
     * that URL is non-empty.
     */
    private void applyRuleUrl(XNAppTipConfigBean bean) {
        ruleUrl = bean.jifenRuleUrl;
        if (!TextUtils.isEmpty(ruleUrl)) {
            titleBar.setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    @Override
    protected ListResponeData extractListData(Response response) {
        // Copies products into list so the base paging reads the product page, and saves signFlag
        // and myPoints for showEmptyView. Returns null when the reply or its data is missing, or
        // when the data is not a ListResponeData.
        ListResponeData listData = null;
        if (response != null && response.data != null && response.data instanceof ListResponeData) {
            GoldShopHomeBean goldShopHomeBean = (GoldShopHomeBean) response.data;
            goldShopHomeBean.list = goldShopHomeBean.products;
            this.signed = goldShopHomeBean.signFlag;
            this.myPoints = goldShopHomeBean.myPoints;
            listData = goldShopHomeBean;
        }
        return listData;
    }

    @Override
    protected boolean checkListEnd(ListResponeData listData) {
        // Returns true, meaning the list has ended, when there is no data, no list view, or an
        // empty page. Otherwise it counts items, not rows: on page 2 with two rows of two already
        // shown and 20 new items, the count is 4 + 20 = 24, and the end is reported only if
        // totalNum is 24 or less.
        if (listData != null && listView != null) {
            if (listData.list != null && !listData.list.isEmpty()) {
                int currentListSize = 0;
                // On page 1 the adapter's current rows are not counted, because a first page
                // replaces them.
                if (getPageIndex() > 1 && adapter != null) {
                    List<GoldShopHomeWrapBean> list = adapter.getDatas();
                    if (list != null) {
                        for (int i = 0; i < list.size(); i++) {
                            currentListSize += list.get(i).wrapBeans.size();
                        }
                    }
                }
                currentListSize += listData.list.size();
                if (currentListSize >= listData.totalNum) {
                    return true;
                }
                return false;
            }
        }
        return true;
    }

    @Override
    public View createEmptyView(ViewGroup parentView) {
        // This path always asks for the variant with the header shown.
        return createEmptyView(true, parentView);
    }

    @Override
    public void showEmptyView(boolean animate, String errMsg) {
        // After the base class shows the empty view, its header gets the points and sign state
        // saved by extractListData; this relies on createEmptyView having already set goldText and
        // signText.
        super.showEmptyView(animate, errMsg);

        goldText.setText(myPoints);
        if (signed) {
            ((View) signText.getParent()).setEnabled(false);
            signText.setText(getString(R.string.signed));
        } else {
            ((View) signText.getParent()).setEnabled(true);
            signText.setText(getString(R.string.sign));
        }
    }

    private View createEmptyView(boolean netFailed, ViewGroup parent) {
        emptyShown = true;
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_golds_home_empty,
                null);
        View headview = view.findViewById(R.id.ll_header);
        HomePageBannerUIHelper bannerUIHelper = new HomePageBannerUIHelper(mActivity);
        bannerUIHelper.setCurrentPosition(2);
        bannerUIHelper.setupBanner((AutoScrollViewPager) headview.findViewById(R.id.view_pager),
                (LinearLayout) headview.findViewById(R.id.dot_container));

        headview.findViewById(R.id.item_mygold).setOnClickListener(clickListener);
        headview.findViewById(R.id.item_sign).setOnClickListener(clickListener);
        headview.findViewById(R.id.item_excrecord).setOnClickListener(clickListener);
        this.goldText = (TextView) headview.findViewById(R.id.tv_gold);
        this.signText = (TextView) headview.findViewById(R.id.tv_sign);
        View errorView = view.findViewById(R.id.layout_error);
        if (!netFailed) {
            headview.setVisibility(View.GONE);
        }
        ((ImageView) errorView.findViewById(R.id.img_loading_err))
                .setImageResource(R.drawable.no);
        ((TextView) errorView.findViewById(R.id.tv_error_tip)).setText(R.string.no_record);
        // Tapping the error area reloads from page 1.
        view.findViewById(R.id.layout_error).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestPage(1);
            }
        });
        return view;
    }

    NetworkErrorViewController networkErrorController;

    @Override
    protected void doRequest(int requestType, int pageIndex) {
        super.doRequest(requestType, pageIndex);
        // Fetches pageSize (20) exchange items for the given page; the reply arrives as a
        // GoldShopHomeListResponseEvent.
        InvestApi.getGoldShopHomeList(pageIndex, pageSize, new EventCallback(new MessageEvent.GoldShopHomeListResponseEvent()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessListResponse(MessageEvent.GoldShopHomeListResponseEvent event) {
        super.onListResponse(event);
    }

    @Override
    protected boolean handleListResponse(int fromType, String url, int statusCode, Object response,
                                      int code, Request request,
                                      Map<String, String> headerMap) {
        // The network error view is hidden as soon as any reply is handled.
        networkErrorController.setErrorViewHide(true);
        // The data is read as a GoldShopHomeBean; a null list leaves the banner, the header and
        // the rows unchanged.
        GoldShopHomeBean goldShopHomeBean = (GoldShopHomeBean) ((Response) response).data;
        ArrayList<GoldShopHomeBean.ExchangeItem> list = goldShopHomeBean.list;
        if (list != null) {
            ArrayList<ImageInfo> imageInfos = goldShopHomeBean.adImages;
            // A missing or empty image list keeps the banner's current images.
            if (imageInfos != null && !imageInfos.isEmpty()) {
                bannerHelper.refreshImages(imageInfos);
            }
            // Points and sign state are shown only to a signed-in user; an empty points string is
            // shown as 0.
            if (AccountManager.getInstance().isLogin()) {
                myPoints = TextUtils.isEmpty(goldShopHomeBean.myPoints) ? "0" : goldShopHomeBean.myPoints;
                mTvTotalGold.setText(myPoints);

                if (goldShopHomeBean.signFlag) {
                    item_sign.setEnabled(false);
                    mTvSign.setText(getString(R.string.signed));
                } else {
                    item_sign.setEnabled(true);
                    mTvSign.setText(getString(R.string.sign));
                }
            }

            // two exchange items per list row
            ArrayList<GoldShopHomeWrapBean> dataList = new ArrayList<GoldShopHomeWrapBean>();
            GoldShopHomeWrapBean wrapBean = new GoldShopHomeWrapBean();
            // A new row starts at every even index, and the contains check adds each row only
            // once, so five items become rows [0,1], [2,3] and [4]. Pairing starts over on each
            // page, so an odd-sized page leaves a one-item row before the next page's rows.
            for (int i = 0; i < list.size(); i++) {
                GoldShopHomeBean.ExchangeItem exchangeItem = list.get(i);
                if (i % 2 == 0) {
                    wrapBean = new GoldShopHomeWrapBean();
                }
                wrapBean.wrapBeans.add(exchangeItem);
                if (!dataList.contains(wrapBean)) {
                    dataList.add(wrapBean);
                }
            }

            // request type 2: the next page is appended
            if (fromType == 2) {
                adapter.addMore(dataList);
            } else {
                adapter.setDataList(dataList);
            }
            adapter.notifyDataSetChanged();

            if (fromType != 2) {
                // A fresh load scrolls back to the top, while an appended page keeps the scroll
                // position.
                listView.setSelection(0);
            }

        }
        return true;
    }

    @OnClick(R.id.item_mygold)
    public void onClickMyGold() {
        // A signed-out tap opens login instead; a signed-in tap opens the gold details and records
        // a click statistic.
        if (!AccountManager.getInstance().isLogin()) {
            LoginActivity.start(this, LOGIN_REQUEST_CODE);
        } else {
            GoldDetailActivity.start(mActivity);
            ClickStatistics.recordClick("30019");
        }
    }

    @OnClick(R.id.item_sign)
    public void onClickSign() {
        // Signing goes through GoldSignManager; on success, eventListener reloads page 1 so the
        // header shows the new state.
        if (!AccountManager.getInstance().isLogin()) {
            LoginActivity.start(this, LOGIN_REQUEST_CODE);
        } else {
            signManager.sign();
            ClickStatistics.recordClick("30018");
        }
    }

    @OnClick(R.id.item_excrecord)
    public void onClickExc() {
        // Opens the exchange record list for a signed-in user and records a click statistic.
        if (!AccountManager.getInstance().isLogin()) {
            LoginActivity.start(this, LOGIN_REQUEST_CODE);
        } else {
            GoldShopConversionRecordActivity.start(getActivity());
            ClickStatistics.recordClick("30020");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only logs the request and result codes; nothing is reloaded here.
        Logger.debug(tag, "onActivityResult,requestCode:" + requestCode + ",resultCode:" + resultCode);
    }

    BroadcastReceiver configReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any remote-config broadcast asks for the config again.
            Logger.debug(tag, "configReceiver-onReceive:" + intent.getAction());
            requestConfig();
        }
    };

    private GoldSignManager.GoldStatusListener statusListener = new GoldSignManager.GoldStatusListener() {
        @Override
        public void onResume() {
            // Forwards the sign manager's status callbacks to this fragment's own lifecycle
            // methods, so onResume reruns adjustHeights and onDestroy unregisters everything.
            GoldShopHomeFragment.this.onResume();
        }

        @Override
        public void onDestroy() {
            GoldShopHomeFragment.this.onDestroy();
        }
    };

    private GoldSignManager.GoldEventListener eventListener = new GoldSignManager.GoldEventListener() {
        @Override
        public void onEvent(String eventId) {
            if (GoldSignManager.GOLD_SIGN_SUCCESS.equals(eventId)) {
                // A successful sign reloads page 1, which brings fresh points and signFlag into
                // the header.
                requestPage(1);
            }
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Handles taps on the empty view's header, which Butter Knife does not bind. It
            // applies the same sign-in check as the @OnClick handlers but records no click
            // statistics.
            switch (v.getId()) {
                case R.id.item_mygold:
                    if (!AccountManager.getInstance().isLogin()) {
                        LoginActivity.start(GoldShopHomeFragment.this, LOGIN_REQUEST_CODE);
                    } else {
                        GoldDetailActivity.start(getActivity());
                    }
                    break;
                case R.id.item_sign:
                    if (!AccountManager.getInstance().isLogin()) {
                        LoginActivity.start(GoldShopHomeFragment.this, LOGIN_REQUEST_CODE);
                    } else {
                        signManager.sign();
                    }
                    break;
                case R.id.item_excrecord:
                    if (!AccountManager.getInstance().isLogin()) {
                        LoginActivity.start(GoldShopHomeFragment.this, LOGIN_REQUEST_CODE);
                    } else {
                        GoldShopConversionRecordActivity.start(getActivity());
                    }
                    break;
            }
        }
    };

    // gives the three header items the height of the tallest one, retrying until they are laid out
    final void adjustHeights() {
        // A zero height means an item has not been laid out yet, so the method reschedules itself
        // every 200 ms until all three items have a size. For example, heights of 120, 150 and 130
        // set all three to 150.
        int height = item_mygold.getHeight();
        int height2 = item_sign.getHeight();
        int height3 = item_excrecord.getHeight();

        if (height == 0 || height2 == 0 || height3 == 0) {
            layoutRetryHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    GoldShopHomeFragment.this.adjustHeights();
                }
            }, 200);
        } else {
            int maxH = height > height2 ? height : height2;
            maxH = Math.max(maxH, height3);
            Logger.debug(tag, "maxH：" + maxH);
            item_mygold.getLayoutParams().height = maxH;
            item_sign.getLayoutParams().height = maxH;
            item_excrecord.getLayoutParams().height = maxH;
            // Setting the changed params back asks for a new layout with the new height.
            item_mygold.setLayoutParams(item_mygold.getLayoutParams());
            item_sign.setLayoutParams(item_sign.getLayoutParams());
            item_excrecord.setLayoutParams(item_excrecord.getLayoutParams());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the header items are evened out again each time the user comes
        // back to this screen.
        adjustHeights();
    }

    BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Login and logout broadcasts are only logged.
            Logger.debug(tag, "loginReceiver-onReceive:" + intent.getAction());
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // networkErrorController is created in initViews, so this assumes initViews ran before destroy.
        networkErrorController.unregister();
        // Removes both receivers registered in onInit.
        LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(configReceiver);
        LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(loginReceiver);
        if (signManager != null) {
            // Both listeners are removed so the long-lived sign manager does not keep this
            // fragment.
            signManager.removeEventListener(eventListener);
            signManager.removeStatusListener(statusListener);
        }
    }

}
