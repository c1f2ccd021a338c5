/*
 * Shows a paged, pull-to-refresh list of the user's "awards" records with an optional header line
 * above it. doRequest asks DuobaoApi for a page of 10; the reply returns as a
 * UserPrizeRecordResponseEvent on the main thread and is passed to the base class through
 * onResponse. The getListData and onResponseSuccess overrides update the header, remember
 * currentTzdbId and fill or extend the adapter. Tapping a row or the header opens a detail screen
 * by tzdbId, and onActivityResult patches one row after a claim, an address entry or a cancel.
 * onCreateContentView must run first, since it creates the adapter the rest uses.
 */
package com.quatatec.finance.ui.awards;

import android.content.Intent;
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
import com.quatatec.finance.core.api.model.SaveAdressBeanIn;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.extra.event.MessageEvent.UserPrizeRecordResponseEvent;
import com.quatatec.finance.ui.BaseListFragment;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.duobao.adapter.PrizeRecordAdapter;
import com.quatatec.finance.ui.frame.ModulePageCallback;
import com.quatatec.finance.utils.StringUtils;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.widget.base.RippleAdapter;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PrizeRecordFragment extends BaseListFragment {
    private TextView headerText;
    private static final String AWARDS_TYPE = "awards";
    private static final int PAGE_SIZE = 10;
    /**
     * Id from the latest reply; the header click does nothing while it is null or empty.
     */
    String currentTzdbId = null;
    PrizeRecordAdapter adapter;
    /**
     * Compared against requestCode in onActivityResult, as is REQUEST_ADDRESS, to pick how a
     * successful result updates the row.
     */
    public static final int RESULT_AWARDS_CLAIMED = 100;

    /**
     * Same value as Android's Activity.RESULT_OK.
     */
    public static final int RESULT_OK_CODE = -1;
    public static final int RESULT_PRIZE_CANCELED = 101;//放弃奖品

    public static final String EXTRA_POSITION = "position";//在list中的位置
    public static final int REQUEST_ADDRESS = 200;

    private View createHeaderView(LayoutInflater inflater, ViewGroup parent) {
        // With a non-null parent the two-argument inflate attaches the layout and returns parent,
        // so the lookup below searches the parent.
        View header = inflater.inflate(R.layout.item_tzdb_header, parent);
        headerText = (TextView) header.findViewById(R.id.tv_item_header);
        headerText.setOnClickListener(new TzdbHeaderClickListener(this));
        return header;

    }

    @Override
    protected boolean onResponseSuccess(int requestType, String url, int httpCode, Object obj, int length,
        Request request, Map<String, String> headMap) {
        Response response = (Response) obj;

        // Read before the empty check, so the id updates even when the page has no rows.
        currentTzdbId = ((MyDuobaoRecord) response.data).currentTzdbId;
        List list = ((MyDuobaoRecord) response.data).list;
        // An empty page leaves the adapter untouched, so rows already shown stay, and the reply
        // still counts as handled.
        if (list == null || list.size() == 0) {
            return true;
        }

        // Type 2 appends the rows through addMore and keeps the scroll position; any other type
        // replaces all rows and jumps back to the first one.
        if (requestType == 2) {
            adapter.addMore(list);

        } else {
            adapter.setDataList(list);
        }
        adapter.notifyDataSetChanged();
        if (requestType != 2) {
            listView.setSelection(0);
        }
        return true;
    }

    @Override
    protected ListResponeData getListData(Response response) {

        ListResponeData listResponeData = (super.getListData(response));
        String tzdbJoinDesc = ((MyDuobaoRecord) response.data).tzdbJoinDesc;
        currentTzdbId = ((MyDuobaoRecord) response.data).currentTzdbId;
        // A null or empty description hides the header, otherwise it shows the text; headerText
        // comes from createHeaderView, so the header must exist before the first reply.
        if (tzdbJoinDesc == null || tzdbJoinDesc.equals("")) {
            headerText.setVisibility(View.GONE);
        } else {
            headerText.setVisibility(View.VISIBLE);
            headerText.setText(tzdbJoinDesc);
        }
        return listResponeData;
    }

    @Override
    protected void onRequestFailed(int requestType, String url, int httpCode, int err, Request request) {
    }

    /**
     * Asks for one page of "awards" records, PAGE_SIZE rows per page; the reply arrives as a
     * UserPrizeRecordResponseEvent.
     */
    private void fetchPage(int page) {
        ResponseEventDispatcher<UserPrizeRecordResponseEvent> dispatcher =
            new ResponseEventDispatcher<>(new UserPrizeRecordResponseEvent());
        DuobaoApi.getMyDuobaoRecords(dispatcher, AWARDS_TYPE, page, PAGE_SIZE);
    }

    @Override
    protected void doRequest(int fromType, int page) {
        super.doRequest(fromType, page);
        // The spinner shows only while there are no rows, so a refresh or next page keeps existing
        // rows visible.
        if (adapter.getCount() == 0) {
            showLoading();
        }
        fetchPage(page);
    }

    AdapterView.OnItemClickListener itemClickListener = new RecordItemClickListener(this);

    /**
     * Delivered on the main thread because the base response handling updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processUserPrizeRecordResponseEvent(UserPrizeRecordResponseEvent event) {
        super.onResponse(event);
    }

    @Override
    public ModulePageCallback createModulePageCallback() {
        return new ListPageCallback(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with no data intent or a missing or negative position are ignored; position is
        // the row index in adapter.getDatas().
        if (data == null || data.getIntExtra(EXTRA_POSITION, -1) < 0) {
            return;
        }
        if (resultCode == RESULT_OK_CODE) {//确认领取奖品成功
            int position = data.getIntExtra(EXTRA_POSITION, -1);
            List<MyDuobaoRecord.DuobaoRecord> datas = adapter.getDatas();
            MyDuobaoRecord.DuobaoRecord record = datas.get(position);
            // A claim sets state 4. An address result sets state 7 and rebuilds the address as
            // name, mobile, then province, city, area and street run together, the three parts
            // joined by "\r" with nulls turned into "". Example: name "A", mobile "1", province
            // "P", city "C", area null, street "R" gives "A\r1\rPCR".
            if (requestCode == RESULT_AWARDS_CLAIMED) {
                record.awardsState = 4;
            } else if (requestCode == REQUEST_ADDRESS && data != null) {
                SaveAdressBeanIn addressBeanIn = (SaveAdressBeanIn) data.getSerializableExtra(SaveAdressBeanIn.class.getName());
                record.awardsState = 7;
                record.address = StringUtils.nullToEmpty(addressBeanIn.realName) + "\r"
                    + StringUtils.nullToEmpty(addressBeanIn.mobile) + "\r"
                    + StringUtils.nullToEmpty(addressBeanIn.provinceName) + StringUtils.nullToEmpty(addressBeanIn.cityName) + StringUtils.nullToEmpty(addressBeanIn.areaName) + StringUtils.nullToEmpty(addressBeanIn.address);
            }

            // The record goes back at the same index and the list is set again so the adapter
            // redraws the changed row.
            datas.remove(position);
            datas.add(position, record);
            adapter.setDataList(datas);
            adapter.notifyDataSetChanged();
        } else if (resultCode == RESULT_PRIZE_CANCELED) {
            int position = data.getIntExtra(EXTRA_POSITION, -1);
            List<MyDuobaoRecord.DuobaoRecord> datas = adapter.getDatas();
            MyDuobaoRecord.DuobaoRecord record = datas.get(position);
            // A cancel result always sets state 8, whatever the request code.
            record.awardsState = 8;
            datas.remove(position);
            datas.add(position, record);
            adapter.setDataList(datas);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateTitle(ViewGroup parent) {
        return new ViewStub(getActivity());
    }

    @Override
    public View onCreateOutsideContentView(IBaseViewCallback.ContentViewType inContentStub, LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Every outside stub except the bottom one gets the header view.
        return inContentStub == IBaseViewCallback.ContentViewType.contentBottomView ? null : createHeaderView(inflater, parent);
    }

    @Override
    public void onInit(View content) {

    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = super.onCreateContentView(inflater, parent, savedInstanceState);
        getBaseViewContainer().setPullRefreshEnabled(true);
        getBaseViewContainer().updatePullRefreshState();
        // doRequest, onResponseSuccess and the click listeners dereference this adapter, so they
        // rely on this method running first.
        adapter = new PrizeRecordAdapter(this, mActivity);
        setAdapter(new RippleAdapter(adapter));
        // ui_16 becomes the transparent gap between rows; ui_10 pads the top and sides, with no
        // bottom padding.
        int margin = mActivity.getResources().getDimensionPixelSize(R.dimen.ui_16);
        int padding = mActivity.getResources().getDimensionPixelSize(R.dimen.ui_10);
        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.transparent)));
        listView.setDividerHeight(margin);
        listView.setPadding(padding, padding, padding, 0);
        listView.setOnItemClickListener(itemClickListener);
        showLoading();
        return view;
    }
}
