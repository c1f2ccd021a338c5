/*
 * Shows a pageable list of spendable red packets for one product and lets the user pick at most
 * one of them. onCreateContentView builds the adapter, wires its selection callback and reads the
 * preselected item, product id and product type from the arguments. doRequest then calls
 * computePageIndex, which asks InvestApi for a page and routes the reply back as a
 * CostRedPacketListResponseEvent. The event handler hands that reply to the base class, which
 * calls handleListResponse to append or replace adapter rows. Each selection change flows from the
 * adapter through itemClickListener to the footer button and to any OnRedPacketSelectedListener.
 */
package com.quatatec.finance.ui.user.redpacket;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.InvestApi;
import com.quatatec.finance.core.api.model.CostBonusList;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.extra.EventCallback;
import com.quatatec.finance.core.extra.event.MessageEvent;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.XNListFragment;
import com.quatatec.finance.ui.user.redpacket.adapter.CostUserRedPacketAdapter;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.http.Request;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CostUserRedPacketFragment extends XNListFragment {
    private static final String TAG = CostUserRedPacketFragment.class.getSimpleName();

    /**
     * Every list request asks for 10 rows per page.
     */
    private static final int PAGE_SIZE = 10;
    private Context context;
    CostUserRedPacketAdapter adapter;
    private Button footerButton;
    private String productId;
    private String productType;

    /**
     * Optional outside receiver of selection changes; while it is null, selection only updates the
     * footer button.
     */
    OnRedPacketSelectedListener selectionListener;

    public interface OnRedPacketSelectedListener {
        void onRedPacketSelected(CostBonusList.CostBonusListItem item);
    }

    public void setSelectionListener(OnRedPacketSelectedListener listener) {
        selectionListener = listener;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateContentView(inflater, container, savedInstanceState);
        context = getActivity();
        getBaseViewContainer().setPullRefreshEnabled(true);
        listView.setDivider(null);
        adapter = new CostUserRedPacketAdapter(context);
        adapter.setOnItemSelectedListener(itemClickListener);
        setAdapter(adapter);
        // The arguments are read after the adapter exists because the preselected item is stored
        // on it as a pending selection, which the adapter applies when that row is first drawn.
        Bundle bundle = getArguments();
        if (bundle != null) {
            CostBonusList.CostBonusListItem item = ((CostBonusList.CostBonusListItem) bundle.get("bundle_data"));
            adapter.setPendingSelection(item);
            productId = (String) bundle.get("productId");
            productType = (String) bundle.get("productType");
        }
        return view;
    }

    /**
     * Receives every selection change from the adapter, including a null item when the current
     * choice is cleared. A null item disables the footer button and any other item enables it, and
     * the same item is then forwarded outward.
     */
    private CostUserRedPacketAdapter.OnItemSelectedListener itemClickListener = new CostUserRedPacketAdapter.OnItemSelectedListener() {

        @Override
        public void onItemSelected(CostBonusList.CostBonusListItem item) {
            if (footerButton != null) {
                footerButton.setEnabled(item != null);
            }
            if (selectionListener != null) {
                selectionListener.onRedPacketSelected(item);
            }
        }

    };

    @Override
    public View createEmptyView(ViewGroup parent) {
        // Returns a bare ViewStub, so this empty view draws nothing by itself.
        return new ViewStub(getActivity());
    }

    @Override
    protected void doRequest(int direct, int loadType) {
        super.doRequest(direct, loadType);
        Logger.log(TAG, "doRequest");
        // The loading indicator appears only while the list is still empty, so refreshes and
        // next-page loads keep existing rows on screen.
        if (adapter.getCount() == 0) {
            getBaseViewContainer().showLoading();
        }
        computePageIndex(loadType);
    }

    protected void computePageIndex(int loadType) {
        // loadType is sent as the page index, with productId and productType taken from the
        // arguments; both stay null when no arguments were given.
        InvestApi.getCostRedPacketList(loadType, //pageIndex
                PAGE_SIZE, //pageSize
                productId, //productId
                productType, //productType
                new EventCallback(new MessageEvent.CostRedPacketListResponseEvent()));
    }

    /**
     * Runs on the main thread when the list reply event arrives; the base class then drives
     * handleListResponse.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessListResponse(MessageEvent.CostRedPacketListResponseEvent e) {
        super.onListResponse(e);
    }

    @Override
    protected boolean handleListResponse(int requestId, String url, int responseCode, Object obj, int pageIndex,
                                     Request request, Map<String, String> responseHeaders) {
        // The payload is cast to Response and its data to CostBonusList; a null list leaves the
        // adapter and scroll position untouched.
        ArrayList<CostBonusList.CostBonusListItem> items = ((CostBonusList) ((Response) obj).data).list;
        if (null != items) {
            // 2 = next page appended; anything else replaces the list
            if (requestId == 2) {
                adapter.addItems(items);
            } else {
                adapter.setItems(items);
            }
            adapter.notifyDataSetChanged();
            if (requestId != 2) {
                // After a replacing load the list jumps back to its first row, while appended
                // pages keep the current scroll position.
                listView.setSelection(0);
            }
        }
        // Returns true in every case, including when the list was null.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateOutsideContentView(IBaseViewCallback.ContentViewType type, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        // Only the bottom slot gets a view, inflated from activity_btn_footer; every other type
        // returns null. The footer button kept here is the one itemClickListener enables and
        // disables.
        switch (type) {
            case contentBottomView:
                view = inflater.inflate(R.layout.activity_btn_footer, container);
                footerButton = (Button) view.findViewById(R.id.footer_btn);
                footerButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
        }
        return view;
    }

    @Override
    public void showEmpty(String message) {
        showEmptyView(true, message);
    }

}
