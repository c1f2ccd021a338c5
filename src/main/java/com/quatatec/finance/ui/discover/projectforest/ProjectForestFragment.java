/*
 * Shows the project forecast list below a header with the forecast date, with a tip view in the
 * bottom slot. onCreateContentView sets the title, enables pull refresh, adds the header and
 * attaches a ProjectForestAdapter. Each load from the base list fragment calls queryProjectForest.
 * The answer comes back as a ProjectForestResponseEvent on the main thread and is passed to the
 * base list logic, which leads to handleListResponse. That method replaces all rows and updates
 * the header date.
 */
package com.quatatec.finance.ui.discover.projectforest;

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
import com.quatatec.finance.core.extra.EventCallback;
import com.quatatec.finance.core.extra.event.MessageEvent;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.XNListFragment;
import com.quatatec.finance.utils.http.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProjectForestFragment extends XNListFragment {

    private static final int PAGE_SIZE = 20;
    private ProjectForestAdapter adapter;
    private TextView dateView;

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Title and pull refresh are set on the base container before super; listView is used only
        // after the super call returns.
        getBaseViewContainer().getTitleBar().setTitle(getString(R.string.project_forecast));
        getBaseViewContainer().setPullRefreshEnabled(true);

        View v = super.onCreateContentView(inflater, container, savedInstanceState);

        // The header is inflated with no parent, and dateView is kept so handleListResponse can
        // show the forecast date.
        View headView = getLayoutInflater(null).inflate(R.layout.item_project_forest_header,null);
        dateView = (TextView) headView.findViewById(R.id.tv_current_item);
        listView.setDivider(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // A transparent divider with height taken from R.dimen.ui_18 in pixels spaces the rows
        // apart.
        int dividerHeight = getActivity().getResources().getDimensionPixelSize(R.dimen.ui_18);
        listView.setDividerHeight(dividerHeight);
        // The header is added before setAdapter, which older ListView versions require.
        listView.addHeaderView(headView);
        listView.setHeaderDividersEnabled(false);
        adapter = new ProjectForestAdapter(getActivity());
        setAdapter(adapter);
        return v;
    }

    @Override
    protected void doRequest(int fromType, int pageNum) {
        super.doRequest(fromType, pageNum);
        // This sends the forecast request; pageNum is not used, so every load
        // gets the same full list.
        fetchProjectForest();
    }

    private void fetchProjectForest() {
        // The request carries no page or size, and its result comes back only through the posted
        // ProjectForestResponseEvent.
        UserRewardApi.queryProjectForest(new EventCallback(new MessageEvent.ProjectForestResponseEvent()));
    }

    /**
     * Runs on the main thread so the base list handling can update views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessNewsResponse(MessageEvent.ProjectForestResponseEvent evt) {
        super.onListResponse(evt);

    }

    @Override
    protected boolean handleListResponse(int fromType, String url, int state,
                                     Object dataObj, int code, Request request, Map<String, String> headerMap) {
        ProjectForest result = (ProjectForest) ((Response) dataObj).data;
        List<ProjectForest.ProjectForestItem> forestItems = result.list;

        // A null or empty list leaves the previous rows and date on screen.
        if (forestItems == null || forestItems.size() == 0) {
            return true;
        }
        dateView.setText(result.date);
        ArrayList<ProjectForest.ProjectForestItem> adapterItems = result.list;

        // setItems swaps in the whole response list, so each load replaces the rows rather than
        // appending.
        adapter.setItems(adapterItems);
        adapter.notifyDataSetChanged();
        return true;
    }

    @Override
    public View onCreateOutsideContentView(IBaseViewCallback.ContentViewType contentViewType, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the bottom slot gets a view; every other slot type returns null.
        if (contentViewType == IBaseViewCallback.ContentViewType.contentBottomView) {
            return createBottomView(inflater,container);
        }
        return null;
    }
    /**
     * 底部view
     */
    private View createBottomView(LayoutInflater inflater, ViewGroup container) {
        // With a non-null root, inflate attaches the layout to container and returns container, so
        // the lookup below searches the whole container.
        View bottomView = inflater.inflate(R.layout.award_tip_view, container);
        TextView tipTv = (TextView) bottomView.findViewById(R.id.tv_award_tip);
        tipTv.setText(getResources().getString(R.string.forecast_tip));
        return bottomView;
    }
}
