/*
 * Shows a paged list of the user's gold shop conversion records. doRequest asks InvestApi for 20
 * records per page and routes the reply as a GoldShopConversionRecordListResponseEvent onto the
 * event bus. proccessListResponse receives that event on the main thread and hands it to the base
 * list class, whose success handling lands in onResponseSuccess to replace or extend the adapter.
 * ConversionItemClickListener reads the adapter field directly to resolve taps.
 */
package com.quatatec.finance.ui.goldshop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.InvestApi;
import com.quatatec.finance.core.api.model.GolodShopConversionRecord;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.extra.event.MessageEvent.GoldShopConversionRecordListResponseEvent;
import com.quatatec.finance.ui.BaseListFragment;
import com.quatatec.finance.ui.gold.adapter.ConversionRecordAdapter;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.widget.base.RippleAdapter;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConversionRecordFragment extends BaseListFragment {

    /**
     * Package-visible so ConversionItemClickListener can read its data; it is null until onInit
     * assigns it.
     */
    ConversionRecordAdapter adapter;

    private static final int PAGE_SIZE = 20;

    /**
     * Holds a reference back to this fragment. It is attached to the list in onInit only after the
     * adapter is assigned, so a click always finds an adapter.
     */
    private AdapterView.OnItemClickListener itemClickListener = new ConversionItemClickListener(this);

    @Override
    protected void doRequest(int fromType, int requestPageIndex) {
        super.doRequest(fromType, requestPageIndex);
        InvestApi.getGoldShopConversionRecords(requestPageIndex, PAGE_SIZE, new ResponseEventDispatcher(new GoldShopConversionRecordListResponseEvent()));
    }

    @Override
    protected boolean onResponseSuccess(int requestType, String url, int httpCode, Object parsedData,
                                        int length, Request request, Map<String, String> headMap) {
        // Each early exit (no body, failed response, no data, empty page) leaves the adapter
        // unchanged; the method returns true in every case.
        if (parsedData == null) {
            return true;
        }
        Response result = (Response) parsedData;
        if (!result.isSuccess() || result.data == null) {
            return true;
        }
        List list = ((GolodShopConversionRecord) result.data).list;
        if (list == null || list.isEmpty()) {
            return true;
        }
        // action 2 appends the next page
        if (requestType == 2) {
            adapter.addMore(list);
        } else {
            adapter.setDataList(list);
        }
        adapter.notifyDataSetChanged();

        return true;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container,
                                    Bundle args) {
        getBaseViewContainer().setCenterTitle(getResources().getString(R.string.my_treasure));
        getBaseViewContainer().setPullRefreshEnabled(true);
        return super.onCreateContentView(inflater, container, args);
    }

    @Override
    public void onInit(View rootView) {
        listView.setDivider(null);
        adapter = new ConversionRecordAdapter(getActivity());
        // Only the wrapper goes to the list; the inner adapter stays in the field so responses and
        // clicks work on the record data directly.
        setAdapter(new RippleAdapter(adapter));
        listView.setOnItemClickListener(itemClickListener);
        super.onInit(rootView);
    }

    /**
     * Runs on the main thread, so the base response handling and the adapter updates it leads to
     * happen on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessListResponse(GoldShopConversionRecordListResponseEvent event) {
        super.onResponse(event);
    }

}
