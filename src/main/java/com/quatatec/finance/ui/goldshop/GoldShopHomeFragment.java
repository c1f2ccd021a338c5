/*
 * Runs the gold shop home screen: a header with a banner and three action items (my gold, sign in,
 * exchange record), above a product list shown two items per row. doRequest asks InvestApi for a
 * page of 20 products, and the reply reaches proccessListResponse through the event bus.
 * onResponseSuccess then pairs the products into rows, updates the points and sign state, and
 * fills the adapter; getListData and checkListEnd serve the base class's paging. An empty list
 * shows a separate layout with its own copy of the header, so points and sign state are written to
 * both headers. Sign-in goes through a SignOnController whose results return via SignStateListener
 * and GoldRequestCallback.
 */
package com.quatatec.finance.ui.goldshop;

import android.content.BroadcastReceiver;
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

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.InvestApi;
import com.quatatec.finance.core.api.model.GoldShopHomeBean;
import com.quatatec.finance.core.api.model.GoldShopHomeWrapBean;
import com.quatatec.finance.core.api.model.ImageInfo;
import com.quatatec.finance.core.api.model.ListResponeData;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.XNAppTipConfigBean;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.extra.event.MessageEvent.GoldShopHomeListResponseEvent;
import com.quatatec.finance.core.signon.SignOnController;
import com.quatatec.finance.core.span.AppTipEvents;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.ui.BaseListFragment;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.ViewContainer;
import com.quatatec.finance.ui.gold.GoldDetailActivity;
import com.quatatec.finance.ui.gold.GoldShopActivity;
import com.quatatec.finance.ui.gold.adapter.GoldShopHomeAdapter;
import com.quatatec.finance.ui.home.HomeBannerController;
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

public class GoldShopHomeFragment extends BaseListFragment {

    /**
     * Request code passed to LoginActivity by each header action when no user is logged in;
     * onActivityResult only logs it.
     */
    public static final int REQUEST_LOGIN = 1;
    LinearLayout headerContainer;
    LinearLayout footerContainer;
    LinearLayout listContainer;
    AutoScrollViewPager bannerPager;
    LinearLayout dotContainer;
    NetworkErrorViewController networkErrorController;
    /**
     * Runtime class name. It serves as the log tag, as the AppTipEvents tag that filters config
     * messages, and as the base of the two banner controllers' names.
     */
    String logTag = getClass().getName();
    private int PAGE_SIZE = 20;
    private GoldShopHomeAdapter adapter;
    private HomeBannerController bannerController;
    /**
     * Banner controller of the empty layout's header, created in createEmptyView and unregistered
     * in onDestroy.
     */
    private HomeBannerController emptyBannerController;
    private View contentView;
    /**
     * goldText and signText belong to the empty layout and stay null until it is built, which is
     * why SignStateListener checks them for null.
     */
    TextView goldText;
    TextView signText;
    private boolean emptyShown;

    View myGoldItem;
    View signItem;
    View excRecordItem;
    /**
     * goldCountText and signButtonText are the normal header's views, looked up in onInit.
     */
    TextView goldCountText;
    TextView signButtonText;
    /**
     * signFlag and myPoints cache the latest values from getListData so that showEmptyView can
     * fill the empty header. myPoints shows "--" until a response arrives.
     */
    private boolean signFlag;
    private String myPoints = "--";
    /**
     * Rule page URL from the remote config; RuleClickListener reads it when the title's right text
     * is tapped.
     */
    String ruleUrl;

    private ViewContainer baseContainer;
    /**
     * Receivers and listeners are created together with the fragment and each holds a reference to
     * it. The two receivers are registered in onInit and unregistered in onDestroy.
     */
    BroadcastReceiver remoteConfigReceiver = new RemoteConfigReceiver(this);
    /**
     * Created in onCreateContentView. adjustHeights and RemoteConfigReceiver post delayed tasks to
     * it.
     */
    Handler handler;
    private SignOnController signOnController;
    private SignOnController.PointsListener goldListener = new SignStateListener(this);
    private SignOnController.SignOnListener signListener = new GoldRequestCallback(this);
    private View.OnClickListener clickListener = new HomeClickDispatcher(this);
    BroadcastReceiver loginReceiver = new LoginStateReceiver(this);


    /**
     * Builds the empty-state layout, which has two parts. The first is a copy of the header with
     * its own banner controller and the shared click dispatcher. The second is a "no record" error
     * area whose tap reloads the list. With creationWithData false the header is hidden; the
     * public override always passes true.
     */
    private View createEmptyView(final boolean creationWithData, ViewGroup container) {
        View ret = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_golds_home_empty, null);
        emptyShown = true;
        View header = ret.findViewById(R.id.ll_header);
        emptyBannerController = new HomeBannerController(mActivity);
        emptyBannerController.setStyle(2);
        emptyBannerController.init((AutoScrollViewPager) header.findViewById(R.id.view_pager),
                (LinearLayout) header.findViewById(R.id.dot_container), logTag + "error");
        header.findViewById(R.id.item_mygold).setOnClickListener(clickListener);
        header.findViewById(R.id.item_sign).setOnClickListener(clickListener);
        header.findViewById(R.id.item_excrecord).setOnClickListener(clickListener);
        goldText = (TextView) header.findViewById(R.id.tv_gold);
        signText = (TextView) header.findViewById(R.id.tv_sign);
        View layout_error = ret.findViewById(R.id.layout_error);

        if (!creationWithData) {
            header.setVisibility(View.GONE);
        }

        ImageView err_image = (ImageView) layout_error.findViewById(R.id.img_loading_err);
        err_image.setImageResource(R.drawable.no);
        TextView tv_error_tip = (TextView) layout_error.findViewById(R.id.tv_error_tip);
        tv_error_tip.setText(R.string.no_record);

        // Tapping the error area calls onRefreshData(0) through RetryClickListener.
        ret.findViewById(R.id.layout_error).setOnClickListener(new RetryClickListener(this));

        return ret;
    }

    @Override
    public View createEmptyView(ViewGroup container) {
        return createEmptyView(true, container);
    }

    @Override
    protected boolean checkListEnd(ListResponeData aListData) {
        // A missing or empty page, or a list view not yet created, counts as the end of the list.
        if (aListData == null || listView == null || aListData.list == null || aListData.list.isEmpty()) {
            return true;
        }
        // items are shown two per row, so count the wrapped items
        int size = 0;
        // On page 1 size stays 0, so only the page's own count is compared with totalNum. Example:
        // if the adapter rows hold 20 products, the page brings 15, and totalNum is 40, then 35 <
        // 40 and more pages remain.
        if (getPageIndex() > 1 && adapter != null) {
            List<GoldShopHomeWrapBean> dataLst = adapter.getDatas();
            for (int i = 0; dataLst != null && i < dataLst.size(); i++) {
                size += dataLst.get(i).wrapBeans.size();
            }
        }
        return size + aListData.list.size() >= aListData.totalNum;
    }

    @Override
    public void showEmptyView(boolean retry, String text) {
        super.showEmptyView(retry, text);
        // Copies the cached points and sign state into the empty header. Enabling is applied to
        // signText's parent, which is the tappable sign item.
        goldText.setText(myPoints);
        if (signFlag) {
            ((View) signText.getParent()).setEnabled(false);
            signText.setText(getString(R.string.signed));
        } else {
            ((View) signText.getParent()).setEnabled(true);
            signText.setText(getString(R.string.sign));
        }
    }

    @Override
    public IBaseViewCallback createBaseViewCallback() {
        return this;
    }

    @Override
    public View onCreateOutsideContentView(IBaseViewCallback.ContentViewType contentViewType, LayoutInflater inflater,
                                           ViewGroup container, Bundle bundle) {
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.d(logTag, "onActivityResult,requestCode:" + requestCode + ",resultCode:" + resultCode);
    }

    @Override
    protected ListResponeData getListData(Response response) {
        if (response != null && response.data != null && response.data instanceof ListResponeData) {
            GoldShopHomeBean result = (GoldShopHomeBean) response.data;
            // Points result.list at the products array so the base paging code treats the products
            // as the list. It also caches the sign flag and points for showEmptyView.
            result.list = result.products;
            signFlag = result.signFlag;
            myPoints = result.myPoints;
            return result;
        } else {
            return null;
        }
    }

    public void onMyGoldClick() {
        // When logged in, opens the gold detail screen and records a click statistic under a fixed
        // id; otherwise starts login with REQUEST_LOGIN.
        if (AccountManager.getInstance().isLogin()) {
            GoldDetailActivity.launch(mActivity);
            ClickStatistics.recordClick("30019");
        } else {
            LoginActivity.start(this, REQUEST_LOGIN);
        }
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container,
                                    Bundle args) {
        // Created here, before onResume calls adjustHeights, which posts to it.
        handler = new Handler();
        contentView = super.onCreateContentView(inflater, container, args);
        // add header view
        View headerView = inflater.inflate(R.layout.item_header_4_goldshop_home, null);
        // The header goes onto listView before the adapter is set, the order older ListView
        // versions require for header views.
        listView.addHeaderView(headerView);

        listView.setDivider(null);
        adapter = new GoldShopHomeAdapter(mActivity);
        // Unlike the other list fragments here, the adapter is set on listView directly, without a
        // RippleAdapter wrapper.
        listView.setAdapter(adapter);
        getBaseViewContainer().setPullRefreshEnabled(true);
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // networkErrorController is assigned only in onInit. It is null if onInit never ran.
        if (networkErrorController != null) {
            networkErrorController.unregister();
        }
        if (bannerController != null) {
            bannerController.unregisterBus();
            bannerController = null;
        }
        if (emptyBannerController != null) {
            emptyBannerController.unregisterBus();
            emptyBannerController = null;
        }
        // Both receivers are unregistered here, matching their registration in onInit.
        LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(remoteConfigReceiver);
        LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(loginReceiver);
        if (signOnController != null) {
            // Removes the points listener so the controller stops calling into this destroyed
            // fragment.
            signOnController.removeListener(goldListener);
        }
    }

    @Override
    public void onInit(View rootView) {
        super.onInit(rootView);

        bannerPager = (AutoScrollViewPager) rootView.findViewById(R.id.view_pager);
        dotContainer = (LinearLayout) rootView.findViewById(R.id.dot_container);
        myGoldItem = rootView.findViewById(R.id.item_mygold);
        signItem = rootView.findViewById(R.id.item_sign);
        excRecordItem = rootView.findViewById(R.id.item_excrecord);
        goldCountText = (TextView) rootView.findViewById(R.id.tv_gold);
        signButtonText = (TextView) rootView.findViewById(R.id.tv_sign);
        myGoldItem.setOnClickListener(clickListener);
        signItem.setOnClickListener(clickListener);
        excRecordItem.setOnClickListener(clickListener);
        // A remote config broadcast leads, through RemoteConfigReceiver, to refreshData one second
        // later.
        LocalBroadcastManager.getInstance(mActivity).registerReceiver(remoteConfigReceiver,
                new IntentFilter("com.quatatec.finance.remote.config"));
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.quatatec.finance.login");
        filter.addAction("com.quatatec.finance.logout");
        LocalBroadcastManager.getInstance(mActivity).registerReceiver(loginReceiver, filter);
        networkErrorController = new NetworkErrorViewController(this);
        signOnController = SignOnController.create(getActivity());
        // signListener receives request outcomes and goldListener receives points updates; only
        // goldListener is removed in onDestroy.
        signOnController.setListener(signListener);
        signOnController.addListener(goldListener);

        baseContainer = getBaseViewContainer();
        baseContainer.setCenterTitle(getString(R.string.goldShop));
        // The right text is the rule link. It gets a click handler only once a config supplies a
        // rule URL, in applyRuleConfig.
        baseContainer.setRightText((CharSequence) getString(R.string.goldRule));
        bannerController = new HomeBannerController(mActivity);
        bannerController.setStyle(2);
        bannerController.init(bannerPager, dotContainer, logTag + "normal");

        // Posts a tag update for logTag. processConfig acts only on config messages that match the
        // same tag.
        refreshData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Equalises the header item heights each time the fragment resumes.
        adjustHeights();
    }

    @Override
    protected boolean onResponseSuccess(int requestType, String url, int httpCode, Object parsedData,
                                        int length, Request request, Map<String, String> headMap) {

        // Any successful response hides the network error view first.
        networkErrorController.setErrorViewHide(true);
        GoldShopHomeBean detailBean = (GoldShopHomeBean) ((Response) parsedData).data;
        ArrayList<GoldShopHomeBean.ExchangeItem> list = detailBean.list;
        // A response without a list leaves the banner, adapter, points and sign state untouched.
        if (list != null) {
            ArrayList<ImageInfo> gifImageInfos = detailBean.adImages;
            // Banner images are replaced only when the response has some; an empty image list
            // keeps the current banner.
            if (gifImageInfos != null && !gifImageInfos.isEmpty()) {
                bannerController.saveImages(gifImageInfos);
            }

            // Points and sign state are shown only for a logged-in user. myPoints is also cached
            // here for showEmptyView.
            if (AccountManager.getInstance().isLogin()) {
                myPoints = TextUtils.isEmpty(detailBean.myPoints) ? "0" : detailBean.myPoints;
                goldCountText.setText(myPoints);
                if (detailBean.signFlag) {
                    signItem.setEnabled(false);
                    signButtonText.setText(this.getString(R.string.signed));
                } else {
                    signItem.setEnabled(true);
                    signButtonText.setText(this.getString(R.string.sign));
                }
            }
            // group the items two per row
            ArrayList<GoldShopHomeWrapBean> groupList = new ArrayList<GoldShopHomeWrapBean>();
            GoldShopHomeWrapBean wrapBean = new GoldShopHomeWrapBean();
            for (int i = 0; i < list.size(); i++) {
                GoldShopHomeBean.ExchangeItem item = list.get(i);
                // A new pair starts at every even index. For five products p0 to p4 the rows come
                // out as [p0,p1], [p2,p3], [p4], so the last row can hold a single item.
                if (i % 2 == 0) {
                    wrapBean = new GoldShopHomeWrapBean();
                }
                wrapBean.wrapBeans.add(item);
                if (!groupList.contains(wrapBean)) {
                    groupList.add(wrapBean);
                }
            }
            // action 2 appends the next page
            if (requestType == 2) {
                adapter.addMore(groupList);
            } else {
                adapter.setDataList(groupList);
            }
            adapter.notifyDataSetChanged();
            // Replacing the list scrolls to the top; appending keeps the position.
            if (requestType != 2) {
                listView.setSelection(0);
            }
        }

        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessListResponse(GoldShopHomeListResponseEvent event) {
        super.onResponse(event);
    }

    @Override
    protected void doRequest(int fromType, int requestPageIndex) {
        super.doRequest(fromType, requestPageIndex);
        // The answer comes back as a GoldShopHomeListResponseEvent to proccessListResponse on the
        // main thread.
        InvestApi.getGoldShopHomeList(requestPageIndex, PAGE_SIZE,
                new ResponseEventDispatcher(new GoldShopHomeListResponseEvent()));
    }

    public void onSignClick() {
        if (AccountManager.getInstance().isLogin()) {
            // The controller reports the result through GoldRequestCallback for request outcomes
            // and SignStateListener for the new points and sign state.
            signOnController.signOn();
            ClickStatistics.recordClick("30018");
        } else {
            LoginActivity.start(this, REQUEST_LOGIN);
        }
    }

    /**
     * Called from onInit and, one second after a remote config broadcast, from DelayedRefreshTask.
     */
    final void refreshData() {
        AppTipEvents.postTagUpdate(logTag);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processConfig(XNAppTipConfigBean config) {
        // Config messages tagged for other screens are ignored.
        if (!AppTipEvents.isTagMatch(logTag, config)) {
            return;
        }
        applyRuleConfig(config);
    }

    private void applyRuleConfig(XNAppTipConfigBean config) {
        ruleUrl = config.jifenRuleUrl;
        // Without a rule URL the right text gets no click handler. Each matching config with a URL
        // installs a new RuleClickListener, which reads ruleUrl at click time.
        if (!TextUtils.isEmpty(ruleUrl)) {
            baseContainer.getRightTextView().setOnClickListener(new RuleClickListener(this));
        }
    }

    // gives the three header items the same height, retrying until they are laid out
    final void adjustHeights() {
        int height1 = myGoldItem.getHeight();
        int height2 = signItem.getHeight();
        int height3 = excRecordItem.getHeight();
        // A zero height means the items are not laid out yet, so the check repeats every 200 ms
        // through HeightMeasureTask until all three are measured. Example: heights 120, 150 and 0
        // schedule a retry; heights 120, 150 and 140 set all three to 150.
        if (height1 == 0 || height2 == 0 || height3 == 0) {
            handler.postDelayed(new HeightMeasureTask(this, mActivity), 200L);
        } else {
            int max = height1 > height2 ? height1 : height2;
            max = max > height3 ? max : height3;
            Logger.d(logTag, "maxH：" + max);
            myGoldItem.getLayoutParams().height = max;
            signItem.getLayoutParams().height = max;
            excRecordItem.getLayoutParams().height = max;
            // Setting the changed LayoutParams back on each view makes it request a new layout
            // with the new height.
            myGoldItem.setLayoutParams(myGoldItem.getLayoutParams());
            signItem.setLayoutParams(signItem.getLayoutParams());
            excRecordItem.setLayoutParams(excRecordItem.getLayoutParams());
        }
    }

    public void onExcRecordClick() {
        // When logged in, opens the exchange screen and records a click statistic under a fixed
        // id; otherwise starts login with REQUEST_LOGIN.
        if (AccountManager.getInstance().isLogin()) {
            GoldShopActivity.launch(getActivity());
            ClickStatistics.recordClick("30020");
        } else {
            LoginActivity.start(this, REQUEST_LOGIN);
        }
    }

}
