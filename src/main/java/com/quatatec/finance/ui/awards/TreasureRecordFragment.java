/*
 * Shows the user's paged purchase list with a tappable header line for the current entry. Requests
 * go out through DuobaoApi carrying a UserInvestTreasureResponseEvent, and the EventBus subscriber
 * passes that event to the base class's onResponse. The getListData and onResponseSuccess
 * overrides read the MyDuobaoRecord payload to update the header, tzdbId and adapter. The adapter
 * (from onCreateContentView) and the header (from onCreateOutsideContentView) must exist before
 * requests and responses use them.
 */
package com.quatatec.finance.ui.awards;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.DuobaoApi;
import com.quatatec.finance.core.api.model.ListResponeData;
import com.quatatec.finance.core.api.model.MyDuobaoRecord;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.extra.event.MessageEvent.UserInvestTreasureResponseEvent;
import com.quatatec.finance.ui.BaseListFragment;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.duobao.adapter.TreasureRecordAdapter;
import com.quatatec.finance.ui.frame.ModulePageCallback;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.widget.base.RippleAdapter;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户购买夺宝列表
 */
public class TreasureRecordFragment extends BaseListFragment {
    public static final String TAG = TreasureRecordFragment.class.getSimpleName();
    /**
     * Ten records per page; every page request sends this together with RECORDS_TYPE.
     */
    private static final int PAGE_SIZE = 10;
    private static final String RECORDS_TYPE = "records";
    TreasureRecordAdapter adapter;
    /**
     * Id of the current entry from the latest response; null until one arrives, and read by the
     * header click listener.
     */
    String tzdbId = null;
    private TextView headerView;
    
    @Override
	public void onDestroyView() {
		super.onDestroyView();
		// Guarded because adapter is assigned only in onCreateContentView.
		if(adapter != null){
			adapter.stopCountDown();
		}
	}

    private View createHeaderView(LayoutInflater inflater, ViewGroup container) {
        // With a non-null container, LayoutInflater attaches the layout to it and returns the
        // container, so the lookup below searches the whole container.
        View v = inflater.inflate(R.layout.item_tzdb_header, container);
        headerView = (TextView) v.findViewById(R.id.tv_item_header);
        headerView.setOnClickListener(new TreasureHeaderClickListener(this));
        return v;
    }

    private void fetchPage(int pageIndex) {
        // The result comes back as a UserInvestTreasureResponseEvent on the EventBus, not as a
        // return value.
        DuobaoApi.getMyDuobaoRecords(new ResponseEventDispatcher<>
                (new UserInvestTreasureResponseEvent()), RECORDS_TYPE, pageIndex, PAGE_SIZE);
    }

    @Override
    protected ListResponeData getListData(Response response) {
        ListResponeData listData = super.getListData(response);

        // A null or empty tzdbJoinDesc hides the header with GONE, so it takes no space; otherwise
        // it shows that text.
        tzdbId = ((MyDuobaoRecord) response.data).currentTzdbId;
        String currentDesc = ((MyDuobaoRecord) response.data).tzdbJoinDesc;
        if (currentDesc == null || currentDesc.equals("")) {
            headerView.setVisibility(View.GONE);
        } else {
            headerView.setVisibility(View.VISIBLE);
            headerView.setText(currentDesc);
        }
        return listData;
    }

    @Override
    public void onInit(View rootView) {
    }

    @Override
    protected void doRequest(int fromType, int pageIndex) {
        super.doRequest(fromType, pageIndex);
        // The loading indicator shows only while the list is empty, so a refresh or next-page
        // request keeps the existing rows on screen.
        if (adapter.getCount() == 0) {
            showLoading();
        }
        fetchPage(pageIndex);
    }

    @Override
    protected void onRequestFailed(int requestType, String url, int httpCode,
                                   int err, Request request) {
        Logger.e(TAG, "onHandleRequestError");
    }

    @Override
    protected boolean onResponseSuccess(int requestType, String url, int httpCode, Object obj, int length,
                                        Request request, Map<String, String> headMap) {
        Response response = (Response) obj;
        tzdbId = ((MyDuobaoRecord) response.data).currentTzdbId;
        List records = ((MyDuobaoRecord) response.data).list;
        // A missing or empty list leaves the adapter untouched and still reports success, so a
        // refresh that returns no records keeps the old rows.
        if (records == null || records.size() == 0) return true;
        // 2 表示加载下一页
        if (requestType == 2) {
            adapter.appendRecords(records);
        } else {
            adapter.setRecords(records);
        }
        adapter.notifyDataSetChanged();
        // Only a full reload scrolls back to the first row; appended pages keep the scroll
        // position.
        if (requestType != 2) {
            listView.setSelection(0);
        }
        return true;
    }

    @Override
    public ModulePageCallback createModulePageCallback() {
        return new TreasurePageCallback(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processUserInvestTreasureResponseEvent(
            UserInvestTreasureResponseEvent event) {
        super.onResponse(event);
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater,
                                    ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateContentView(inflater, container, savedInstanceState);

        getBaseViewContainer().setPullRefreshEnabled(true);
        getBaseViewContainer().updatePullRefreshState();
        adapter = new TreasureRecordAdapter(mActivity);
        // The RippleAdapter wraps the record adapter; the inner one stays in adapter for counts,
        // record access and the countdown.
        setAdapter(new RippleAdapter(adapter));
        int dividerHeight = mActivity.getResources().getDimensionPixelSize(R.dimen.ui_16);
        int paddingSize = mActivity.getResources().getDimensionPixelSize(R.dimen.ui_10);
        // The transparent divider of ui_16 height acts as spacing between rows, and ui_10 padding
        // goes on the left, top and right but not the bottom.
        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.transparent)));
        listView.setDividerHeight(dividerHeight);
        listView.setPadding(paddingSize, paddingSize, paddingSize, 0);
        listView.setOnItemClickListener(itemClickListener);
        return view;
    }

    /**
     * Field initializers run at construction, so this listener exists before onCreateContentView
     * installs it.
     */
    AdapterView.OnItemClickListener itemClickListener = new TreasureRecordItemClickListener(this);

    @Override
    public View onCreateOutsideContentView(IBaseViewCallback.ContentViewType contentType,
                                           LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the non-bottom slot gets the header; the bottom slot stays empty.
        if (contentType == IBaseViewCallback.ContentViewType.contentBottomView)
            return null;
        return createHeaderView(inflater, container);
    }

    @Override
    public View onCreateTitle(ViewGroup container) {
        // An empty ViewStub takes the title's place, so this fragment shows no title of its own
        // inside the group.
        return new ViewStub(getActivity());

    }
}
