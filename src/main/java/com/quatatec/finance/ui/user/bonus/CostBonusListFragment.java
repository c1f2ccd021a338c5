/*
 * Shows a pageable list of cost bonuses for one product and lets the user confirm a pick with a
 * footer button. The arguments supply the product id and type used in every page request, plus an
 * item the adapter holds as pending. Requests go out through InvestApi with a CostBonusListEvent,
 * and the main-thread handler passes the event to the base class's response handling. The footer
 * tap sends the adapter's selected item to the listener set through setOnBonusSelectedListener.
 */
package com.quatatec.finance.ui.user.bonus;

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
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.event.type.response.CostBonusListEvent;
import com.quatatec.finance.ui.BaseListFragment;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.user.redpacket.CostBonusAdapter;
import com.quatatec.finance.utils.StringUtils;
import com.quatatec.finance.utils.http.Request;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CostBonusListFragment extends BaseListFragment {
    private static final String TAG = CostBonusListFragment.class.getSimpleName();
    private static final int PAGE_SIZE = 10;
    CostBonusAdapter adapter;
    private Context activity;
    private Button footerButton;
    /**
     * Receives the confirmed pick; while it is null, a footer tap reports nothing.
     */
    OnBonusSelectedListener listener;
    private String productId;
    private String productType;
    /**
     * This is created with the field so it is ready when onCreateContentView hands it to the
     * adapter. It ignores selection changes, because the pick is read only when the footer button
     * is tapped.
     */
    private CostBonusAdapter.OnItemSelectListener selectionListener = new EmptySelectListener(this);

    public CostBonusListFragment() {
    }

    public interface OnBonusSelectedListener {
        void onBonusSelected(CostBonusList.CostBonusListItem item);
    }

    protected void updatePageIndex(int page) {
        // Asks for one page of 10 items; productId and productType stay null when the fragment was
        // created without arguments.
        InvestApi.getCostRedPacketList(page, 10, productId, productType, new ResponseEventDispatcher(new CostBonusListEvent()));
    }

    @Override
    protected void doRequest(int type, int page) {
        super.doRequest(type, page);
        StringUtils.logStackTrace(TAG);
        // The full loading view covers only the first load; once rows exist, refresh and next-page
        // requests keep the list visible.
        if (adapter.getCount() == 0) {
            getBaseViewContainer().showLoading();
        }

        this.updatePageIndex(page);
    }

    public void setOnBonusSelectedListener(OnBonusSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void showErrorTip(String message) {
        this.showEmptyView(true, message);
    }

    @Override
    protected boolean onResponseSuccess(int type, String message, int code, Object result, int page, Request request,
                                        Map<String, String> headers) {
        // result must be a Response whose data is a CostBonusList; a null list leaves the adapter
        // untouched and success is still returned.
        ArrayList<CostBonusList.CostBonusListItem> list = ((CostBonusList) ((Response) result).data).list;
        if (list != null) {
            // type 2 appends the next page, anything else replaces the list
            if (type == 2) {
                adapter.addItems(list);
            } else {
                adapter.setItems(list);
            }

            adapter.notifyDataSetChanged();
            if (type != 2) {
                // Only a replaced list jumps back to the first row; an appended page keeps the
                // current scroll position.
                listView.setSelection(0);
            }
        }

        return true;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        View view = super.onCreateContentView(inflater, group, bundle);
        activity = this.getActivity();
        this.getBaseViewContainer().setPullRefreshEnabled(true);
        listView.setDivider(null);
        adapter = new CostBonusAdapter(activity);
        adapter.setOnSelectListener(selectionListener);
        this.setAdapter(adapter);
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            // This is read after the adapter is built, because the pending item is given to the
            // adapter directly.
            CostBonusList.CostBonusListItem item = (CostBonusList.CostBonusListItem) arguments.get("bundle_data");
            adapter.setPendingItem(item);
            productId = (String) arguments.get("productId");
            productType = (String) arguments.get("productType");
        }

        return view;
    }

    @Override
    public View onCreateOutsideContentView(IBaseViewCallback.ContentViewType viewType, LayoutInflater inflater, ViewGroup group,
                                           Bundle bundle) {
        if (viewType == IBaseViewCallback.ContentViewType.contentBottomView) {
            // Inflating with a parent attaches the footer layout to group and returns group
            // itself, so the button is looked up inside the parent.
            View view = inflater.inflate(R.layout.activity_btn_footer, group);
            footerButton = (Button) view.findViewById(R.id.footer_btn);
            footerButton.setOnClickListener(new SelectButtonClickListener(this));
            return view;
        } else {
            return null;
        }
    }

    @Override
    public View onCreateTitle(ViewGroup group) {
        // An empty ViewStub takes the place of the title, so no title content is drawn.
        return new ViewStub(this.getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void proccessListResponse(CostBonusListEvent event) {
        super.onResponse(event);
    }
}
