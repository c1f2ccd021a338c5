/*
 * Drives a paged list screen on top of BaseFragment: onInit shows loading and asks for page 1, the
 * load-more listener and onRefreshData turn a load type into a page number, and onResponse turns a
 * reply into an error view, an empty view or content. pageIndex holds the page being requested and
 * lastPageIndex the last page that succeeded, so load-more asks for lastPageIndex + 1 and a failed
 * page never advances. isRequesting keeps loads from overlapping, and isListDataEnd, set from
 * totalNum after each page, decides whether more can be loaded. isCustomEmptyEnabled picks a
 * RecyclerView or a ListView backing, and every display helper follows the same choice.
 */
package com.quatatec.finance.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.quatatec.finance.core.R;
import com.quatatec.finance.core.api.model.ListResponeData;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.http.HttpTypes;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.http.RequestDispatcher;
import com.quatatec.finance.widget.LoadMoreListViewWrap;
import com.quatatec.finance.widget.OnRefreshListener;
import com.quatatec.finance.widget.recyclerview.CommRecyclerViewAdapter;
import com.quatatec.finance.widget.recyclerview.DividerItemDecoration;
import com.quatatec.finance.widget.recyclerview.LoadMoreRecyclerViewWrap;
import com.quatatec.finance.widget.recyclerview.OnRecyclerItemClickListener;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * fragment for listview item, support to load data in pager, and display list
 * data to listview, which implements pull to load more operation.
 */
@SuppressWarnings("rawtypes")
public class BaseListFragment extends BaseFragment implements CustomViewCallback {
    /**
     * pull refresh listener.
     */
    protected OnRefreshListener refreshListener = new ListRefreshListener(this);
    /**
     * listView and listViewWrap are created only in the ListView branch of onCreateContentView,
     * and recyclerView and recyclerViewWrap only in the other branch, so the unused pair stays
     * null.
     */
    public ListView listView;
    protected LoadMoreListViewWrap listViewWrap;
    protected RecyclerView recyclerView;
    protected LoadMoreRecyclerViewWrap recyclerViewWrap;
    /**
     * Load type of the latest doRequest, handed back to onResponseSuccess and onRequestFailed when
     * the reply arrives.
     */
    protected int requestType;
    /**
     * Also acts as the request cancel tag: cancelRequest and processRequestCancel both match on
     * the runtime class's simple name, so each subclass gets its own tag.
     */
    public final String logTag = getClass().getSimpleName();
    /**
     * pageIndex.
     */
    private int pageIndex = 1;
    /**
     * lastPageIndex.
     */
    private int lastPageIndex = 1;
    /**
     * handler.
     */
    public Handler handler = new Handler();
    /**
     * isRequesting.
     */
    public boolean isRequesting = false;
    /**
     * load end.
     */
    protected boolean isListDataEnd = true;

    /**
     * processRequestCancel is an event bus subscriber, so this fragment reports that it uses the
     * bus.
     */
    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    /**
     * get errorTip.
     *
     * @param context
     * @param err
     * @param resObj
     * @param checkEmpty
     * @return
     */
    public static String getErrorTip(
            Context context,
            int err,
            Object resObj,
            boolean checkEmpty) {
        // Returns null when nothing is wrong and a null context always gives null; otherwise the
        // tip is chosen in this order: network tip for err 3, loading tip for a null result, token
        // tip for code MF9998, the server message, then the loading tip if that message is empty.
        // With checkEmpty, a successful response whose data is null also yields the loading tip.
        String errorTip = null;
        if (context != null) {
            if (err == 3) {
                errorTip = context.getString(R.string.err_net_tip);
            } else {
                if (resObj == null) {
                    errorTip = context.getString(R.string.err_loading_tip);
                } else {
                    // resObj must be a Response here, because any other type throws
                    // ClassCastException.
                    Response response = (Response) resObj;
                    if (!response.isSuccess()) {
                        if ("MF9998".equals(response.code)) {
                            errorTip = context.getString(
                                    R.string.token_invalid_tip);
                        } else if (TextUtils.isEmpty(response.message)) {
                            errorTip = context
                                    .getString(R.string.err_loading_tip);
                        } else {
                            errorTip = response.message;
                        }
                    } else if (checkEmpty) {
                        if (response.data == null) {
                            errorTip = context.getString(R.string.err_loading_tip);
                        }
                    }
                }
            }
        }
        return errorTip;
    }

    @Override
    public void onInit(View container) {
        // Type 1 resets to page 1 without the extra showLoading that type 0 gets in onRefreshData,
        // so the loading view is shown here directly.
        showLoading();
        loadData(1);
    }

    @Override
    public IBaseViewCallback createBaseViewCallback() {
        return this;
    }

    @Override
    public View onCreateOutsideContentView(ContentViewType type, LayoutInflater layoutInflater,
                                           ViewGroup vg, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public View onCreateTitle(ViewGroup vg) {
        return null;
    }

    /**
     * create ContentView views.
     */
    @Override
    public View onCreateContentView(LayoutInflater layoutInflater, ViewGroup vg, Bundle savedInstanceState) {
        View rootView;
        // Returning true from isCustomEmptyEnabled selects the RecyclerView layout and false
        // selects the ListView layout; this class returns false, so ListView is the default.
        if (isCustomEmptyEnabled()) {
            rootView = layoutInflater.inflate(R.layout.fragment_recyclerview, null);
            recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(),
                    1, R.color.divider, 1));
            // Runs before the wrap is created and needs the RecyclerView to already have a parent
            // in the inflated layout, because the footer is added to that parent.
            addFooterView();
            //create RecyclerViewWrap
            recyclerViewWrap = new LoadMoreRecyclerViewWrap(recyclerView);
            //  pull refresh listener.
            recyclerViewWrap.setOnRefreshListener(refreshListener);
        } else {
            rootView = layoutInflater.inflate(R.layout.fragment_listview, null);
            listView = (ListView) rootView.findViewById(R.id.listview);
            //create ListViewWrap
            listViewWrap = new LoadMoreListViewWrap(listView);
            //  pull refresh listener.
            listViewWrap.setOnRefreshListener(refreshListener);
        }
        return rootView;
    }

    /**
     * create content container.
     */
    @Override
    public View onCreateContentContainer(LayoutInflater layoutInflater, ViewGroup vg,
                                         Bundle savedInstanceState) {
        return null;
    }

    /**
     * create error views.
     */
    @Override
    public View createErrorView(ViewGroup vg) {
        return null;
    }

    @Override
    public View createEmptyView(ViewGroup vg) {
        return null;
    }

    @Override
    public boolean needParentPullScrollView() {
        return true;
    }

    @Override
    public boolean isCustomEmptyEnabled() {
        return false;
    }

    /**
     * create loading views.
     */
    @Override
    public View createLoadingView() {
        return null;
    }

    /**
     * add footView.
     */
    private void addFooterView() {
        // createLoadingView returns null in this class, so no footer is added unless it is
        // overridden.
        View footerView = createLoadingView();
        if (footerView != null) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            ((ViewGroup) recyclerView.getParent()).addView(footerView, layoutParams);
        }

    }

    /**
     * cancel request.
     */
    private void cancelRequest() {
        // The tag equals logTag, and isRequesting is cleared at once instead of waiting for the
        // cancel event.
        RequestDispatcher.getInstance().cancel(getClass().getSimpleName());
        isRequesting = false;
    }

    protected ListResponeData getListData(Response response) {
        // Returns null unless the response carries a ListResponeData payload, so callers treat a
        // missing or wrongly typed payload like an empty list.
        ListResponeData listData = null;
        if (response != null && response.data != null
                && response.data instanceof ListResponeData) {
            listData = (ListResponeData) response.data;
        }
        return listData;
    }

    protected boolean isFirstPageEmpty(ListResponeData responeData) {
        // True only while page 1 or lower is being requested and the list is null or empty; an
        // empty later page is not caught here and instead ends the list in checkListEnd.
        boolean isFirstPageEmpty = pageIndex <= 1
                && (responeData == null
                || responeData.list == null || responeData.list.isEmpty());
        return isFirstPageEmpty;
    }

    /**
     * 加载数据.
     *
     * @param type 用于区分首次进入，刷新列表和加载更多
     */
    public void loadData(int type) {
        // The page comes from updatePageIndex before doRequest: after pages 1 and 2 succeed, type
        // 2 requests page 3, while type 0 or 1 requests page 1.
        doRequest(type, updatePageIndex(type));
    }

    protected void doRequest(int fromType, int requestPageIndex) {
        // Only records the in-flight state and the load type and logs them; this method sends
        // nothing itself.
        isRequesting = true;
        requestType = fromType;
        Logger.info(logTag, "doRequest fromType:" + fromType
                + ",requestPageIndex:" + requestPageIndex);
    }

    private int updatePageIndex(int fromType) {
        // Types 0 and 1 restart at page 1, and any other type asks for the page after the last
        // successful one, so a failed load-more retries the same page; lastPageIndex changes only
        // on success.
        if (fromType == 0
                || fromType == 1) {
            pageIndex = 1;
        } else {
            pageIndex = lastPageIndex + 1;
        }
        return pageIndex;
    }

    protected int getPageIndex() {
        return pageIndex;
    }

    /**
     * 请求回调的解析成功。
     *
     * @param requestType
     * @param url
     * @param httpCode
     * @param obj
     * @param length
     * @param request
     * @param headMap
     * @return
     */
    protected boolean onResponseSuccess(int requestType, String url, int httpCode,
                                        Object obj, int length, final Request request,
                                        Map<String, String> headMap) {
        // The default accepts every response; returning false makes onResponse send a successful
        // page to onRequestFailed instead of showing content.
        return true;
    }

    /**
     * 请求回调失败。
     *
     * @param requestType
     * @param url
     * @param httpCode
     * @param err
     * @param request
     */
    protected void onRequestFailed(int requestType, String url,
                                   int httpCode, int err, final Request request) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processRequestCancel(HttpTypes.RequestWrapper requestWrapper) {
        // Runs on the main thread, and only an event whose tag equals logTag clears isRequesting,
        // so cancels for other screens are ignored.
        Logger.debug(logTag, "tag:" + logTag + "|" + requestWrapper.tag);
        if (logTag.equals(requestWrapper.tag)) {
            isRequesting = false;
            Logger.info(logTag, "onRequestCancel url:" + requestWrapper.request.getUrl());
        }
    }

    public void onResponse(HttpTypes.HttpCall event) {
        String url = event.url;
        int state = event.state;
        Object resObj = event.result;
        int length = event.type;
        final Request request = event.request;
        Map<String, String> headMap = event.headMap;
        // Cleared before anything else so that a new load can start even when this reply is
        // ignored.
        isRequesting = false;
        // A request already marked finished is only logged, with no view or page changes.
        if (request.isFinished()) {
            Logger.verbose(logTag, "onResponse 不处理"
                    + ", isCancelReqesut:"
                    + request.isFinished() + " - url:" + request.getUrl());
        } else {
            // checkEmpty is true, so a successful reply with null data is also handled as an
            // error.
            String errorTip = getErrorTip(getActivity(), state, resObj, true);
            Logger.verbose(logTag, "onResponse 处理请求"
                    + ",  Url:" + request.getUrl()
                    + ",errorTip:" + errorTip);
            if (!TextUtils.isEmpty(errorTip)) {
                showErrorTipWithRetry(errorTip);
                getBaseViewContainer().refresh();
                // Error path: the page indexes stay as they are, and event.type is passed through
                // as the err argument of onRequestFailed.
                onRequestFailed(requestType, url, state, length, request);
            } else {
                ListResponeData responeData = getListData((Response) resObj);
                // An empty first page shows the empty view and skips finishRefresh, the page
                // bookkeeping and onResponseSuccess.
                if (isFirstPageEmpty(responeData)) {
                    showErrorTip(null);
                } else {
                    // checkListEnd must run before finishRefresh, which reads isListDataEnd
                    // through canLoadListMore to tell the recycler wrap whether the list has
                    // ended.
                    isListDataEnd = checkListEnd(responeData);
                    finishRefresh();
                    //将成功分页的 pageIndex作为最后的 页码
                    updateLastPageIndex();
                    Logger.verbose(logTag, "onResponse 处理请求"
                            + " mIsListDataEnd:" + isListDataEnd);
                    // Runs after lastPageIndex is updated, so getLastPageIndex inside
                    // onResponseSuccess returns the page just received.
                    if (onResponseSuccess(requestType, url,
                            state, resObj, length, request,
                            headMap)) {
                        getBaseViewContainer().showContent();
                    } else {
                        onRequestFailed(requestType, url,
                                state, length, request);
                    }
                }
            }
        }
    }

    /**
     * 将成功分页的 pageIndex作为最后的 页码
     */
    protected void updateLastPageIndex() {
        lastPageIndex = pageIndex;
    }

    protected int getLastPageIndex() {
        return lastPageIndex;
    }

    /**
     * Puts paging back to its starting state, so the next load-more after a failed refresh asks
     * for page 2 again.
     */
    protected void resetPage() {
        pageIndex = 1;
        lastPageIndex = 1;
    }

    /**
     * display error tips.
     *
     * @param advText
     */
    public void showErrorTip(String advText) {
        // Shows the empty view without retry; onResponse passes null text here for an empty first
        // page.
        showEmptyView(false, advText);
    }

    /**
     * display error tips withRetry.
     *
     * @param text
     */
    public void showErrorTipWithRetry(String text) {
        showErrorView(true, text);
    }

    /**
     * display the error views.
     *
     * @param retry
     * @param text
     */
    public void showErrorView(boolean retry, String text) {
        // While a pull refresh or the loading view is showing, the error takes over the container;
        // otherwise only the active list's footer switches to its error state.
        if (getBaseViewContainer().isRefreshing()
                || getBaseViewContainer().isLoadingVisible()) {
            getBaseViewContainer().showErrorOrToast(retry, text, R.drawable.loading_error_bg);
        } else {
            if (isCustomEmptyEnabled()) {
                recyclerViewWrap.showErrorFooterView();
            } else {
                listViewWrap.showErrorFooterView();
            }
        }
    }

    /**
     * display empty views.
     *
     * @param retry
     * @param text
     */
    public void showEmptyView(boolean retry, String text) {
        getBaseViewContainer().showEmpty(retry, text, R.drawable.no);
    }

    /**
     * show progress bar.
     */
    public void showLoading() {
        getBaseViewContainer().showLoading();
    }

    public void setAdapter(Object adapter) {
        // Anything that is not a ListAdapter is cast to CommRecyclerViewAdapter, so the adapter
        // must match the backing chosen by isCustomEmptyEnabled, or the wrap used is null.
        if (adapter instanceof ListAdapter) {
            listViewWrap.setAdapter((ListAdapter) adapter);
        } else {
            recyclerViewWrap.setAdapter((CommRecyclerViewAdapter) adapter);
        }
    }

    /**
     * @param itemClickListener
     */
    public void setItemClickListener(Object itemClickListener) {
        // On the RecyclerView path the listener is set on the adapter, so setAdapter must come
        // first; a listener of the wrong type in ListView mode also falls to that branch.
        if (!isCustomEmptyEnabled() && itemClickListener instanceof AdapterView.OnItemClickListener) {
            listView.setOnItemClickListener((AdapterView.OnItemClickListener) itemClickListener);
        } else {
            ((CommRecyclerViewAdapter) recyclerView.getAdapter()).setOnRecycleItemClickListener((OnRecyclerItemClickListener) itemClickListener);
        }
    }

    public void finishRefresh() {
        // Closes a pull refresh the container is still showing, then tells the active wrap that
        // loading is done; only the recycler wrap is also told whether more pages remain.
        if (getBaseViewContainer().isRefreshing()) {
            getBaseViewContainer().refresh();
        }
        if (isCustomEmptyEnabled()) {
            recyclerViewWrap.refreshComplete(!canLoadListMore());
        } else {
            listViewWrap.refreshComplete();
        }
    }

    protected boolean checkListEnd(ListResponeData responeData) {
        // count is the number of rows already in the adapter and stays 0 on page 1. Example: page
        // 2 with a ListView adapter of 21 rows, no header and 1 footer gives count 20, and 10 new
        // rows against totalNum 30 gives 30 >= 30, so the list ends. A null or empty page, or a
        // missing list view, ends it at once.
        int count = 0;
        if (isCustomEmptyEnabled()) {
            if (responeData == null || recyclerView == null || responeData.list == null || responeData.list.isEmpty()) {
                return true;
            }
            if (pageIndex > 1) {
                count = recyclerView.getAdapter() == null ? 0 : recyclerView.getAdapter().getItemCount() - 1;
            }
        } else {
            if (responeData == null || listView == null || responeData.list == null || responeData.list.isEmpty()) {
                return true;
            }
            if (pageIndex > 1) {
                count = listView.getAdapter() == null ? 0 : listView.getAdapter().getCount() - listView.getHeaderViewsCount() - listView.getFooterViewsCount();
            }
        }
        Logger.debug(logTag, "count:" + count + "size:" + responeData.list.size());
        return count + responeData.list.size() >= responeData.totalNum;
    }

    protected boolean canLoadListMore() {
        Logger.verbose(logTag, "isCanLoadListMore"
                + " mIsListDataEnd:"
                + isListDataEnd);
        // isListDataEnd starts as true, so load-more is refused until a non-empty page has been
        // checked.
        return !isListDataEnd;
    }

    public boolean isRequesting() {
        return isRequesting;
    }

    @Override
    public void onRefreshData(int fromType) {
        // Types 0 and 1 are refreshes: a request in flight is cancelled so the refresh can start,
        // and a visible load-more footer is closed, with type 0 also bringing up the loading view.
        // Other types, such as the 2 sent by ListRefreshListener, load only when no request is
        // running, so an overlapping load-more is dropped.
        boolean isRefresh = fromType == 1
                || fromType == 0;
        if (isRefresh) {
            if (isRequesting) {
                Logger.info(logTag, "onRefreshData cancelRequest");
                cancelRequest();
            }
            Logger.info(logTag, "onRefreshData refreshComplete");
            if (isCustomEmptyEnabled()) {
                if (recyclerViewWrap.isShowMoreView()) {
                    recyclerViewWrap.refreshComplete(!canLoadListMore());
                }
            } else if (listViewWrap.isShowMoreView()) {
                listViewWrap.refreshComplete();
            }
            if (fromType == 0) {
                showLoading();
            }

        }
        // After cancelRequest, isRequesting is false, so a refresh always reaches loadData here.
        if (!isRequesting) {
            loadData(fromType);
        }
    }

    @Override
    protected void registerEventBus() {
        super.registerEventBus();
    }

}
