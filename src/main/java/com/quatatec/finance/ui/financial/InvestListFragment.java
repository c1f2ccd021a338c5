/*
 * Shows the list for one product category, chosen by the p2p_type argument, with paging and pull
 * refresh from the base list fragment. Loading starts lazily: becoming visible calls lazyLoad,
 * which waits for initAdapter to finish and then requests page 1 when the list is empty. Requests
 * go out through FinancialApi with an InvestListEvent tagged with type. dealWithListResponse
 * passes on only responses whose tag matches, so sibling fragments can share one event class.
 * applyFilter switches requests between requestParam and filteredParam. MAIN adds a banner header,
 * and EXCHANGE adds a tip view whose text comes from the sticky category list.
 */
package com.quatatec.finance.ui.financial;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.FinancialApi;
import com.quatatec.finance.core.api.model.ListResponeData;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.financial.AbstractModel;
import com.quatatec.finance.core.api.model.financial.InvestCategory;
import com.quatatec.finance.core.api.model.financial.InvestListModelWrapperVer1;
import com.quatatec.finance.core.api.model.financial.InvestListReqParam;
import com.quatatec.finance.core.api.model.financial.OneKeyBannerMode;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.http.BankCardEvents;
import com.quatatec.finance.ui.BaseListFragment;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.financial.adapter.CurrentAndNetLoanAdapter;
import com.quatatec.finance.ui.financial.adapter.FixInvestAdapter;
import com.quatatec.finance.utils.DisplayUtils;
import com.quatatec.finance.utils.HandlerUtils;
import com.quatatec.finance.utils.ToastUtil;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.widget.CommonAdapter;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Per-category investment list fragment.
 * <p>
 * 标签下的内容: listFragment 页面
 */
public class InvestListFragment extends BaseListFragment {
    private static final String DEFAULT_ORDER_BY = "default";

    /**
     * Category key read from the p2p_type argument in onCreate. It picks the adapter and the
     * header, and it tags requests and responses.
     */
    public String type;
    /**
     * Set at the end of initAdapter; lazyLoad polls it.
     */
    private boolean initialized;
    private InvestListReqParam requestParam;
    private CommonAdapter adapter;
    /**
     * Holds a description that applyCategoryDesc received while tipView was null. It is shown once
     * the tip view is created.
     */
    private String pendingDesc;
    public HeaderTipController tipView;
    public boolean userVisible;
    /**
     * When true, loadData sends filteredParam instead of requestParam.
     */
    private boolean filtered;
    private InvestListReqParam filteredParam;
    public ImageView oneKeyImage;
    private DisplayImageOptions imageOptions;

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected boolean onResponseSuccess(int state, String url, int httpCode, Object result, int flag, Request request, Map<String, String> headers) {
        // A null list or a missing adapter returns false without touching the list.
        Response body = (Response) result;
        ListResponeData data = (ListResponeData) body.data;
        if (data.list == null || adapter == null) {
            return false;
        }
        loadBanner(body);
        renderList(state, data.list);
        return true;
    }

    private void loadBanner(Response data) {
        if ("MAIN".equals(type)) {
            // The cast expects a MAIN response body to be an InvestListModelWrapperVer1.
            // oneKeyImage exists here because setupBannerHeader built it for the same type.
            OneKeyBannerMode banner = ((InvestListModelWrapperVer1) data.data).banner;
            if (banner != null && !TextUtils.isEmpty(banner.imgUrl)) {
                ImageLoader.getInstance().displayImage(banner.imgUrl, oneKeyImage, imageOptions);
            }
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void renderList(int state, List<AbstractModel> list) {
        // State 2 appends the page to the list. Any other state replaces the list, scrolls to the
        // top and shows the tip again.
        if (state != 2) {
            listView.setSelection(0);
            if (tipView != null) {
                tipView.setTipShown(true);
            }
        }
        if (state == 2) {
            adapter.addMore(list);
        } else {
            adapter.setDataList(list);
        }
        getBaseViewContainer().showContent();
        adapter.notifyDataSetChanged();
        getBaseViewContainer().setPullRefreshEnabled(true);
        getBaseViewContainer().refresh();
    }

    private void initAdapter() {
        // Type matching here ignores case, while the banner header and the tip view compare
        // exactly. A type outside these four leaves adapter null: setAdapter then shows a toast,
        // loadData sends nothing and onResponseSuccess returns false.
        if ("EXCHANGE".equalsIgnoreCase(type)) {
            adapter = new FixInvestAdapter(getActivity());
        } else if ("TRANSFER".equalsIgnoreCase(type) ||
                "COMMON".equalsIgnoreCase(type) ||
                "MAIN".equalsIgnoreCase(type)) {
            adapter = new CurrentAndNetLoanAdapter(getActivity());
        }
        // The header is added before setAdapter, because older platform ListViews accept header
        // views only before an adapter is set.
        setupBannerHeader();
        setAdapter(adapter);
        listView.setVerticalScrollBarEnabled(false);
        listViewWrap.setOnScrollListener(new ListScrollListener(this));
        listView.setDivider(null);
        // Set last, after the list view is configured, so lazyLoad never loads into a half-built
        // list.
        initialized = true;
    }

    private void setupBannerHeader() {
        if ("MAIN".equals(type)) {
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.netloan_onekey_invest_layout, null);
            oneKeyImage = (ImageView) v.findViewById(R.id.iv_onekey_invest);
            oneKeyImage.setOnClickListener(new OneKeyClickListener(this));
            imageOptions = new DisplayImageOptions
                    .Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build();
            // Keeps a 1080:300 ratio to the screen width. A 1080 px wide screen gives 300 px, and
            // a 720 px screen gives 200 px.
            int bannerHeight = (int) (DisplayUtils.getCachedScreenWidth() * 1f / 1080 * 300);
            FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            param.height = bannerHeight;
            oneKeyImage.setLayoutParams(param);
            listView.addHeaderView(v, null, true);
        }
    }

    public ListView getListView() {
        return listView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must be non-null here and must carry p2p_type. requestParam is built once
        // per instance and keeps this type for unfiltered requests.
        type = getArguments().getString("p2p_type");
        if (requestParam == null) {
            requestParam = new InvestListReqParam();
            requestParam.type = type;
        }
    }

    @Override
    public View onCreateOutsideContentView(IBaseViewCallback.ContentViewType viewType, LayoutInflater inflater, ViewGroup parent, Bundle args) {
        // init common tip view
        View contentView = null;
        if (viewType == IBaseViewCallback.ContentViewType.contentTopView) {
            if ("EXCHANGE".equals(type)) {
                // Inflating with a parent attaches the layout and returns the parent, so the
                // divider lookup searches inside the parent. Only EXCHANGE gets this tip view, and
                // any description already held in pendingDesc is applied now.
                contentView = inflater.inflate(R.layout.financial_common_tip_view_layout, parent);
                contentView.findViewById(R.id.divider).setVisibility(View.VISIBLE);
                HeaderTipController tipView = new HeaderTipController(contentView);
                setTipView(tipView);
                if (!TextUtils.isEmpty(pendingDesc)) {
                    tipView.setTipText(pendingDesc);
                }
            }
        }
        return contentView;
    }

    @Override
    public View onCreateTitle(ViewGroup parent) {
        // An empty ViewStub fills the title slot, so no title is shown.
        return new ViewStub(getActivity());
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adapter != null) {
            // Releases the adapter together with its view, but only when initAdapter created one.
            adapter.release();
        }
    }


    @Override
    public void onInit(View rootView) {
        // Builds the adapter and list before showing the loading state. lazyLoad waits for the
        // initialized flag that this step sets.
        initAdapter();
        showLoading();
    }

    /**
     * Loads lazily: the call is skipped while a request is
     * running, it retries every 100ms until the fragment is initialized, and it loads page 1 only
     * when the list is empty.
     */
    final void lazyLoad() {
        if (isRequesting) {
            return;
        }
        if (!initialized) {
            HandlerUtils.postDelayed(new LazyLoadRunnable(this), 100);
        } else {
            if (initialized
                    && (adapter == null || adapter.getCount() == 0)) {
                showLoading();
                loadData(1);
            }
        }
    }

    /**
     * A param whose orderBy is default sends requests back to requestParam. Anything else,
     * including a subtype-only param whose orderBy is null, is kept as filteredParam, with this
     * fragment's type written into it. Either way page 1 is reloaded.
     */
    public void applyFilter(InvestListReqParam param) {
        showLoading();
        // 筛选 or 排序 不等于默认值时,  标记为过滤态
        if (DEFAULT_ORDER_BY.equals(param.orderBy)) {
            filtered = false;
        } else {
            filtered = true;
            filteredParam = param;
            filteredParam.type = type;
        }
        loadData(1);
    }

    public void setTipView(HeaderTipController tipView) {
        this.tipView = tipView;
    }

    private void applyCategoryDesc(InvestCategory category) {
        // Stores the text for later when the tip view is missing; otherwise shows it at once.
        if (tipView == null) {
            pendingDesc = category.desc;
        } else {
            tipView.setTipText(category.desc);
        }
    }

    @Override
    public void setAdapter(Object object) {
        // Checks the field rather than the argument, so a null adapter from initAdapter gives a
        // toast instead of a base setAdapter call.
        if (adapter != null) {
            super.setAdapter(object);
        } else {
            ToastUtil.showToast("异常产品类型.");
        }
    }

    /**
     * Sticky, so a fragment that registers after FinancialTabFragment posted the module list still
     * receives it. It applies the description of the category whose type equals its own, but only
     * when it has a tip view. In this class only onCreateOutsideContentView creates one, for
     * EXCHANGE.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onTabCategoryRequestDone(List<InvestCategory> categories) {
        for (InvestCategory category : categories) {
            if (type != null && tipView != null && category != null) {
                if (type.equals(category.type)) {
                    applyCategoryDesc(category);
                }
            }
        }
    }

    @Override
    public void loadData(int state) {
        // super.loadData runs first, and the page number is read from getPageIndex afterwards.
        // Both branches tag the event with type so that dealWithListResponse can match the reply.
        if (adapter != null) {
            super.loadData(state);
            if (adapter.getCount() == 0) {
                showLoading();
            }
            if (filtered) {
                filteredParam.pageNum = getPageIndex();
                BankCardEvents.InvestListEvent event = new BankCardEvents.InvestListEvent();
                event.tag = type;
                FinancialApi.queryInvestListByMainType(new ResponseEventDispatcher<>(event), filteredParam);
            } else {
                requestParam.pageNum = getPageIndex();
                BankCardEvents.InvestListEvent event = new BankCardEvents.InvestListEvent();
                event.tag = type;
                FinancialApi.queryInvestListVer1(new ResponseEventDispatcher<>(event), requestParam);
            }
        }
    }

    /**
     * Handle list response.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dealWithListResponse(BankCardEvents.InvestListEvent response) {
        // Every list fragment receives every InvestListEvent. A null or empty tag, or a tag for
        // another type, is dropped.
        String tag = response.tag == null ? "" : (String) response.tag;
        if (!TextUtils.isEmpty(tag) && tag.equals(type)) {
            super.onResponse(response);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // userVisible mirrors the hint, and only becoming visible triggers lazyLoad.
        userVisible = isVisibleToUser;
        if (isVisibleToUser) {
            lazyLoad();
        }
    }
}
