/*
 * Shows a paged, pull-to-refresh list of the user's records, ten per page. doRequest asks
 * DuobaoApi for a page, and the reply comes back as a UserInvestTreasureResponseEvent that
 * processUserInvestTreasureResponseEvent hands to the base onListResponse. extractListData and
 * handleListResponse read a MyDuobaoRecord from the response. They update currentTzdbId and the
 * header text and replace or append adapter rows. The adapter and listView are set up in
 * onCreateContentView and headerView in createHeaderView, and both must exist before any response
 * is handled.
 */
package com.quatatec.finance.ui.tzdb;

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
import com.quatatec.finance.core.extra.EventCallback;
import com.quatatec.finance.core.extra.event.MessageEvent;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.XNListFragment;
import com.quatatec.finance.ui.frame.FragmentPresenter;
import com.quatatec.finance.ui.tzdb.adapter.UserInvestTreasureAdapter;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.widget.base.RippleAdapter;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserInvestTreasureFragment extends XNListFragment {
    /**
     * Every request asks for exactly this many rows.
     */
    private static final int PAGE_SIZE = 10;
    private static final String RECORDS_KEY = "records";
    public static final String TAG = UserInvestTreasureFragment.class.getSimpleName();
    UserInvestTreasureAdapter adapter;
    private TextView headerView;
    /**
     * Stays null until the first response. Both extractListData and handleListResponse overwrite
     * it.
     */
    String currentTzdbId = null;

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // listView is used below, so it must already exist once the super call returns.
        View view = super.onCreateContentView(inflater, container, savedInstanceState);
        // Pull-to-refresh is switched on for this list.
        getBaseViewContainer().setPullRefreshEnabled(true);
        getBaseViewContainer().updatePullRefreshState();
        adapter = new UserInvestTreasureAdapter(mActivity);
        // The list shows the RippleAdapter wrapper. The inner adapter is kept to update records
        // and stop its countdown.
        setAdapter(new RippleAdapter(adapter));
        // Items are separated by a transparent ui_16 gap. The list is padded by ui_10 on the left,
        // top and right and by 0 at the bottom.
        int decorationSize = mActivity.getResources().getDimensionPixelSize(R.dimen.ui_16);
        int paddingSize = mActivity.getResources().getDimensionPixelSize(R.dimen.ui_10);
        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.transparent)));
        listView.setDividerHeight(decorationSize);
        listView.setPadding(paddingSize, paddingSize, paddingSize, 0);
        // The listener field is created at construction with this, so it already exists here.
        listView.setOnItemClickListener(itemClickListener);

        return view;
    }

    /**
     * Intentionally empty, because all setup happens in onCreateContentView.
     */
    @Override
    public void onInit(View view) {
    }

    @Override
    protected void doRequest(int fromType, int pageIndex) {
        super.doRequest(fromType, pageIndex);
        // When no rows are loaded yet, content is shown before the fetch starts.
        if (adapter.getCount() == 0) {
            showContent();
        }
        // pageIndex is passed as the page argument. The 10-row size is fixed.
        fetchPage(pageIndex);
    }


    private void fetchPage(int pageIndex) {
        // The callback posts a new UserInvestTreasureResponseEvent, which arrives at
        // processUserInvestTreasureResponseEvent on the main thread.
        DuobaoApi.getMyDuobaoRecords(new EventCallback<>(new MessageEvent.UserInvestTreasureResponseEvent()), RECORDS_KEY, pageIndex, PAGE_SIZE);
    }

    @Override
    public View onCreateOutsideContentView(IBaseViewCallback.ContentViewType type, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The bottom slot gets no view. Every other slot type gets a fresh header, and each call
        // replaces headerView with the newest one.
        if (type == IBaseViewCallback.ContentViewType.contentBottomView) {
            return null;
        } else {
            return createHeaderView(inflater, container);
        }
    }

    private View createHeaderView(LayoutInflater inflater, ViewGroup container) {
        // With a non-null container, this form of inflate attaches the layout to container and
        // returns container, so the lookup below searches inside it.
        View headView = inflater.inflate(R.layout.item_tzdb_header, container);
        headerView = (TextView) headView.findViewById(R.id.tv_item_header);
        headerView.setOnClickListener(new TreasureHeaderClickListener(this));
        return headView;
    }


    @Override
    protected ListResponeData extractListData(Response response) {
        ListResponeData listResponeData = super.extractListData(response);
        // response.data must be a MyDuobaoRecord, or the cast throws ClassCastException.
        currentTzdbId = ((MyDuobaoRecord) response.data).currentTzdbId;
        String tzdbJoinDesc = ((MyDuobaoRecord) response.data).tzdbJoinDesc;
        // A null or empty description hides the header. For example, "" sets it to GONE, and any
        // other text is shown as is.
        if (tzdbJoinDesc != null && !tzdbJoinDesc.equals("")) {
            headerView.setVisibility(View.VISIBLE);
            headerView.setText(tzdbJoinDesc);
        } else {
            headerView.setVisibility(View.GONE);
        }

        return listResponeData;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processUserInvestTreasureResponseEvent(final MessageEvent.UserInvestTreasureResponseEvent event) {
        super.onListResponse(event);
    }

    @Override
    protected boolean handleListResponse(int fromType, String url, int state, Object resObj, int code, com.quatatec.finance.utils.http.Request request, Map<String, String> headerMap) {
        Response res = (Response) resObj;
        this.currentTzdbId = ((MyDuobaoRecord) res.data).currentTzdbId;
        List tzdbListBeans = ((MyDuobaoRecord) res.data).list;
        // A null or empty list returns early without touching the adapter, so a refresh that
        // returns no rows keeps the rows already shown.
        if (tzdbListBeans == null || tzdbListBeans.size() == 0) {
            return true;
        }
        // fromType 2 means load more and appends rows. Any other value replaces them and scrolls
        // back to the top.
        if (fromType == 2) {
            this.adapter.appendRecords(tzdbListBeans);
        } else {
            this.adapter.setRecords(tzdbListBeans);
        }

        // One notify covers both the append case and the replace case.
        this.adapter.notifyDataSetChanged();
        if (fromType != 2) {
            listView.setSelection(0);
        }

        return true;
    }

    @Override
    protected void onRequestFailed(int fromType, String url, int state, int code, com.quatatec.finance.utils.http.Request request) {
        // A failure is only logged. No retry or error view is triggered here.
        Logger.error(TAG, "onHandleRequestError");
    }


    @Override
    public View createEmptyView(ViewGroup root) {
        // An empty ViewStub is returned, so nothing visible is shown when the list is empty.
        return new ViewStub(getActivity());
    }

    @Override
    public FragmentPresenter createFrame() {
        return new TreasureFrameCallback(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the adapter's countdown when the view goes away. The null check covers a view that
        // was never created.
        if (adapter != null) adapter.stopCountDown();
    }


    AdapterView.OnItemClickListener itemClickListener = new TreasureItemClickListener(this);

}
