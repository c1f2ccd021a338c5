/*
 * Base for paged list screens: it builds a ListView wrapped in LoadMoreListViewWrap and turns each
 * page response into an error, empty or content state. Subclasses send the request in doRequest
 * and consume the data in handleListResponse. Responses arrive through onResponse or
 * onListResponse, and handlePageResponse deals with both. fromType 0 and 1 restart at page 1,
 * while any other value asks for the page after lastPageIndex. The requesting flag keeps load-more
 * from overlapping a pending request; a response, a refresh's cancel or a matching
 * RequestCancelEvent clears it.
 */
package com.quatatec.finance.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.quatatec.finance.core.R;
import com.quatatec.finance.core.api.model.ListResponeData;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.extra.event.ListRefreshEvents;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.http.RequestDispatcher;
import com.quatatec.finance.utils.http.ResponseCallback;
import com.quatatec.finance.widget.LoadMoreListViewWrap;
import com.quatatec.finance.widget.OnRefreshListener;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XNListFragment extends BaseFragment implements CustomViewCallback, ResponseCallback {

    public final String simpleName = this.getClass().getSimpleName();
    public Handler handler = new Handler();
    public ListView listView;
    protected LoadMoreListViewWrap refresher;
    protected boolean requesting = false;
    /**
     * Starts true, so canLoadMore is false until checkListEnd computes the end from a response.
     */
    protected boolean listDataEnd = true;
    protected OnRefreshListener refreshListener = new ListRefreshCallback(this);
    /**
     * fromType of the latest request, handed back to handleListResponse and onRequestFailed.
     */
    protected int requestType;
    /**
     * Page of the latest request, set by computePageIndex; lastPageIndex is the last page whose
     * non-empty, error-free response was processed.
     */
    private int pageIndex = 1;
    private int lastPageIndex = 1;

    protected boolean isAutoLoad() {
        return true;
    }

    @Override
    public IBaseViewCallback createViewCallback() {
        return this;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_listview, null);
        this.listView = (ListView) view.findViewById(R.id.listview);
        this.refresher = new LoadMoreListViewWrap(this.listView);
        this.refresher.setOnRefreshListener(this.refreshListener);

        return view;
    }

    @Override
    public View onCreateOutsideContentView(IBaseViewCallback.ContentViewType type, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onInit(View view) {
        this.showContent();
        // The first load asks for page 1 with fromType 1.
        this.requestPage(1);
    }

    @Override
    public void onRefreshData(int fromType) {
        // A refresh (0 or 1) drops any pending request so it can start at once; type 0 also
        // switches the view back to content.
        if (fromType == 1 || fromType == 0) {
            if (this.requesting) {
                Logger.e(this.simpleName, "onRefreshData cancelRequest");
                this.cancelPendingRequest();
            }

            if (this.refresher.isShowMoreView()) {
                Logger.e(this.simpleName, "onRefreshData refreshComplete");
                this.refresher.refreshComplete();
            }
            if (fromType == 0) {
                this.showContent();
            }
        }

        // Load-more, meaning any other type, is skipped while a request is pending; for example,
        // fromType 2 during a refresh does nothing.
        if (!this.requesting) {
            this.requestPage(fromType);
        }
    }

    public boolean canRefresh() {
        return true;
    }

    @Override
    public boolean needParentPullScrollView() {
        return false;
    }

    @Override
    public View onCreateContentContainer(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public View createErrorView(ViewGroup container) {
        return null;
    }

    @Override
    public boolean isCustomEmptyEnabled() {
        return false;
    }

    @Override
    public View createEmptyView(ViewGroup container) {
        return null;
    }

    public void setAdapter(ListAdapter adapter) {
        this.refresher.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.listView.setOnItemClickListener(itemClickListener);
    }

    public void showEmpty(String tip) {
        this.showEmptyView(false, tip);
    }

    public void showEmptyView(boolean containHead, String tip) {
        int iconResId = R.drawable.no;
        this.getViewDelegate().showEmpty(containHead, tip, iconResId);
    }

    public void showError(String error) {
        this.showErrorView(true, error);
    }

    public void showErrorView(boolean containHead, String error) {
        // A full-screen error replaces the loading or earlier error view; otherwise the items
        // already shown stay and the list footer shows the error.
        if (this.getViewDelegate().isLoadingVisible() || this.getViewDelegate().isErrorVisible()) {
            int iconResId = R.drawable.loading_error_bg;
            this.getViewDelegate().showErrorOrToast(containHead, error, iconResId);
        } else {
            this.refresher.showErrorFooterView();
        }
    }

    public void finishRefresh() {
        if (this.getViewDelegate().isLoadingVisible()) {
            this.getViewDelegate().showContent();
        }

        this.refresher.refreshComplete();
    }

    private void cancelPendingRequest() {
        // The class's simple name is the dispatcher tag, the same tag processRequestCancel
        // matches.
        RequestDispatcher.getInstance().cancel(this.getClass().getSimpleName());
        this.requesting = false;
    }

    /*
     * 接受返回消息，子类复写 handleListResponse 和 onRequestFailed
     */
    public void onListResponse(final ListRefreshEvents.ListResponseEvent event) {
        this.handlePageResponse(event.url, event.state, event.result, event.type, event.request, event.headMap);
    }

    /**
     * The same handling for a page whose request was sent with this fragment as its callback.
     */
    @Override
    public void onResponse(final String url, final int state, final Object data, final int code,
                           final Request request, final Map<String, String> headerMap) {
        this.handlePageResponse(url, state, data, code, request, headerMap);
    }

    private void handlePageResponse(final String url, final int state, final Object data, final int code,
                                    final Request request, final Map<String, String> headerMap) {
        // Cleared first, even for a finished request, so another request can start.
        this.requesting = false;

        // A finished request is ignored and only logged.
        if (request.isFinished()) {
            Logger.d(this.simpleName, "onResponse 不处理, isCancelReqesut:"
                    + request.isFinished() + " - url:" + request.getUrl());
            return;
        }

        // With checkData true, a successful response that carries no data also counts as an error.
        final String err = XNListFragment.getErrorTip(this.getActivity(), state, data, true);
        Logger.d(this.simpleName, "onResponse 处理请求,  Url:" + request.getUrl() + ",errorTip:" + err);
        if (!TextUtils.isEmpty(err)) {
            this.showError(err);
            if (this.getViewDelegate().isLoadingVisible()) {
                this.getViewDelegate().showContent();
            }
            this.onRequestFailed(this.requestType, url, state, code, request);
            return;
        }
        // A body whose data is not a ListResponeData is treated as null here.
        final ListResponeData listData = this.extractListData((Response) data);
        // An empty first page shows the empty view and returns without touching listDataEnd or
        // lastPageIndex.
        if (this.isEmptyResult(listData)) {
            this.showEmpty(null);
            return;
        }
        // Computed before handleListResponse, so the adapter count still covers only earlier
        // pages.
        this.listDataEnd = this.checkListEnd(listData);
        this.finishRefresh();
        // lastPageIndex advances before handleListResponse, so it moves even when the subclass
        // returns false.
        this.updateLastPage();

        Logger.d(this.simpleName, "onResponse 处理请求 mIsListDataEnd:" + this.listDataEnd);
        final boolean ok = this.handleListResponse(this.requestType, url, state, data, code, request, headerMap);
        if (ok) {
            this.getViewDelegate().refresh();
        } else {
            this.onRequestFailed(this.requestType, url, state, code, request);
        }
    }

    protected boolean isEmptyResult(ListResponeData listData) {
        // Only page 1 can be empty; an empty later page goes on to checkListEnd, which marks the
        // end.
        return this.pageIndex <= 1
                && (listData == null || listData.list == null || listData.list.isEmpty());
    }

    protected ListResponeData extractListData(Response response) {
        if (response == null || response.data == null || !(response.data instanceof ListResponeData)) {
            return null;
        }

        return (ListResponeData) response.data;
    }

    protected boolean checkListEnd(ListResponeData listData) {
        boolean listEnd = false;
        if (listData == null || this.listView == null || listData.list == null || listData.list.isEmpty()) {
            return true;
        }

        // Page 1 counts no earlier items because it replaces the list. For page 2, an adapter of
        // 23 rows with 1 header and 2 footers gives a count of 20; 10 new items and a totalNum of
        // 30 then give 30 ≥ 30, which is the end.
        int count = 0;
        if (this.pageIndex > 1) {
            if (this.listView.getAdapter() == null) {
                count = 0;
            } else {
                count = this.listView.getAdapter().getCount() - this.listView.getHeaderViewsCount() - this.listView.getFooterViewsCount();
            }
        }

        Logger.i(this.simpleName, "count:" + count + "size:" + listData.list.size());
        listEnd = count + listData.list.size() >= listData.totalNum;
        return listEnd;
    }

    /**
     * List pages receive their responses and cancel events on the default bus.
     */
    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processRequestCancel(final ListRefreshEvents.RequestCancelEvent event) {
        Logger.i(this.simpleName, "tag:" + this.simpleName + "|" + event.tag);
        // Only cancels tagged with this class's simple name clear the flag.
        if (this.simpleName.equals(event.tag)) {
            this.requesting = false;
            Logger.e(this.simpleName, "onRequestCancel url:" + event.request.getUrl());
        }
    }

    protected boolean canLoadMore() {
        Logger.d(this.simpleName, "isCanLoadListMore mIsListDataEnd:" + this.listDataEnd);
        return !this.listDataEnd;
    }

    /**
     * For example, a lastPageIndex of 3 with fromType 2 asks for page 4.
     */
    public void requestPage(int fromType) {
        this.doRequest(fromType, this.computePageIndex(fromType));
    }

    /**
     * Only records state; subclasses that send the request should call this so requesting and
     * requestType are set.
     */
    protected void doRequest(int fromType, int pageIndex) {
        this.requesting = true;
        this.requestType = fromType;
        Logger.e(this.simpleName, "doRequest fromType:" + fromType + ",requestPageIndex:" + pageIndex);
    }

    protected boolean handleListResponse(int fromType, String url, int state, Object data, int code,
                                         Request request, Map<String, String> headerMap) {
        return true;
    }

    protected void onRequestFailed(int fromType, String url, int state, int code, Request request) {
    }

    public boolean isRequesting() {
        return this.requesting;
    }

    @Override
    public View onCreateTitle(ViewGroup container) {
        return null;
    }

    public View createFooterView(ViewGroup container) {
        return null;
    }

    @Override
    public View createLoadingView() {
        return null;
    }

    public void showContent() {
        this.getViewDelegate().showContent();
    }

    protected int getPageIndex() {
        return this.pageIndex;
    }

    private int computePageIndex(int fromType) {
        if (fromType == 0 || fromType == 1) {
            this.pageIndex = 1;
        } else {
            this.pageIndex = this.lastPageIndex + 1;
        }
        return this.pageIndex;
    }

    protected int getLastPageIndex() {
        return this.lastPageIndex;
    }

    void updateLastPage() {
        this.lastPageIndex = this.pageIndex;
    }

    /**
     * Puts paging back to its starting state, so the next load-more after a failed refresh asks
     * for page 2 again.
     */
    protected void resetPage() {
        this.pageIndex = 1;
        this.lastPageIndex = 1;
    }

    /**
     * Returns null when there is nothing to report, and also for a null context, where nothing is
     * checked. The checks run in order: the network error state, null data, a failed Response
     * (code MF9998 gives the token tip, an empty message the generic tip, otherwise the server's
     * message), and, when checkData is set, a successful Response with null data.
     */
    public static String getErrorTip(final Context context, final int state, final Object data,
                                     boolean checkData) {
        String message = null;
        if (context == null) {
        } else if (state == RequestDispatcher.STATE_NET_ERROR) {
            message = context.getString(R.string.err_net_tip);
        } else if (data == null) {
            message = context.getString(R.string.err_loading_tip);
        } else {
            final Response response = (Response) data;
            if (!response.isSuccess()) {
                if ("MF9998".equals(response.code)) {
                    message = context.getString(R.string.token_invalid_tip);
                } else if (TextUtils.isEmpty(response.message)) {
                    message = context.getString(R.string.err_loading_tip);
                } else {
                    message = response.message;
                }
            } else if (checkData && response.data == null) {
                message = context.getString(R.string.err_loading_tip);
            }
        }
        return message;
    }
}
