/*
 * List screen for project forecasts. onCreateContentView builds the base list, adds a header that
 * shows the forecast date, spaces the rows with transparent dividers and installs a
 * ProjectForestAdapter. onCreateOutsideContentView adds a tip view below the content. Every load
 * goes through doRequest, which asks the reward API for the forecast with a dispatcher that posts
 * a BankResponse94 event. The main-thread subscriber hands that event to the base onResponse, and
 * onResponseSuccess then fills the header date and the list.
 */
package com.quatatec.finance.ui.forecast;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.UserRewardApi;
import com.quatatec.finance.core.api.model.ProjectForest;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.http.BankCardEvents.BankResponse94;
import com.quatatec.finance.ui.BaseListFragment;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.utils.http.Request;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ForecastFragment extends BaseListFragment {

    private ProjectForestAdapter adapter;
    private TextView currentItemView;

    private static final int pageSize = 20;

    private View createTipView(LayoutInflater inflater, ViewGroup container) {
        // With the container as root and no attach flag, the tip layout is attached to the
        // container and the container is returned. findViewById still reaches the tip's text child
        // through it.
        View view = inflater.inflate(R.layout.award_tip_view, container);
        ((TextView) view.findViewById(R.id.tv_award_tip)).setText(getResources().getString(R.string.forecast_tip));

        return view;
    }

    private void requestForecast() {
        // The answer arrives as a BankResponse94 event, which proccessNewsResponse receives.
        UserRewardApi.queryProjectForest(new ResponseEventDispatcher(new BankResponse94()));
    }

    @Override
    protected void doRequest(int fromType, int requestPageIndex) {
        super.doRequest(fromType, requestPageIndex);
        requestForecast();
    }

    @Override
    protected boolean onResponseSuccess(int requestType, String url, int httpCode, Object data, int length, Request request, Map<String, String> headMap) {
        // The cast assumes data is the forecast response for this request.
        Response<ProjectForest> response = (Response<ProjectForest>) data;
        ProjectForest projectForest = response.data;
        // A null or empty list returns true without touching the header or the adapter, so the
        // previous date and rows stay on screen.
        if (projectForest.list == null || projectForest.list.size() == 0) {
            return true;
        }

        currentItemView.setText(projectForest.date);
        final ArrayList<ProjectForest.ProjectForestItem> items = projectForest.list;

        // setItems replaces the list instead of appending to it, so each successful response shows
        // exactly its own items. notifyDataSetChanged then redraws the rows.
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
        return true;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getBaseViewContainer().setCenterTitle(getString(R.string.project_forecast));
        getBaseViewContainer().setPullRefreshEnabled(true);
        View view = super.onCreateContentView(inflater, container, savedInstanceState);

        // The header is added before setAdapter below, which older ListView versions require for
        // addHeaderView.
        View headView = getLayoutInflater(null).inflate(R.layout.item_project_forest_header, null);
        currentItemView = (TextView) headView.findViewById(R.id.tv_current_item);
        // A transparent divider with the ui_18 height separates rows by empty gaps.
        listView.setDivider(new ColorDrawable(0));

        int height = getActivity().getResources().getDimensionPixelSize(R.dimen.ui_18);
        listView.setDividerHeight(height);
        listView.addHeaderView(headView);
        // Disables the divider under the header, so the gaps appear only between items.
        listView.setHeaderDividersEnabled(false);
        adapter = new ProjectForestAdapter(getActivity());
        setAdapter(adapter);
        return view;
    }


    @Override
    public View onCreateOutsideContentView(IBaseViewCallback.ContentViewType type, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the bottom slot gets the tip view; every other slot type gets null.
        if (type == IBaseViewCallback.ContentViewType.contentBottomView) {
            return createTipView(inflater, container);
        }

        return null;
    }

    /**
     * Delivered on the main thread, so the base response handling can update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessNewsResponse(BankResponse94 response94) {
        super.onResponse(response94);
    }
}
