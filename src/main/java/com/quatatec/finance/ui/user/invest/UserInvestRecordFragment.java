/*
 * Shows one tab of the user's investment records as a paged list, where the tab's category is
 * chosen by investType. doRequest from the list base class turns that category into a status
 * string and asks InvestApi for one page of records. The reply comes back as a
 * UserInvestRecordResponseEvent on the fragment's own EventBus.
 * processUserInvestRecordResponseEvent hands it to the base class, which calls handleListResponse
 * to build or extend the adapter. The bus is registered in onCreate and unregistered in onDestroy,
 * so responses are only delivered while the fragment exists.
 */
package com.quatatec.finance.ui.user.invest;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ListView;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.InvestApi;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.UserInvestment;
import com.quatatec.finance.core.extra.EventCallback;
import com.quatatec.finance.core.extra.event.MessageEvent;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.XNListFragment;
import com.quatatec.finance.ui.frame.FragmentPresenter;
import com.quatatec.finance.ui.user.invest.adapter.UserInvestRecordAdapter;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.widget.LoadMoreListViewWrap;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserInvestRecordFragment extends XNListFragment {

    public static final String TAG = UserInvestRecordFragment.class.getSimpleName();

    /**
     * Category of this tab: HOLDING, INVESTING or REPAID from UserInvestRecordGroupFragment. When
     * the no-argument constructor is used, as on re-creation by the platform, it keeps its default
     * 0, which is HOLDING.
     */
    int investType;

    UserInvestRecordAdapter adapter;
    TextView tipView;

    private Context context;
    /**
     * Number of records asked for per page request.
     */
    private static final int PAGE_SIZE = 10;
    boolean initialized = false;
    /**
     * Built per instance instead of using a shared default bus, so each tab's subscriber is
     * registered only on its own bus.
     */
    private EventBus eventBus = EventBus.builder().build();

    public UserInvestRecordFragment() {
    }

    public UserInvestRecordFragment(int type) {
        investType = type;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_myinvest_listview, null);
        context = getActivity();
        listView = (ListView) view.findViewById(R.id.listview);
        // The wrapper drives pull-to-refresh and load-more on the list, and reports gestures to
        // refreshListener, which comes from the list base class.
        refresher = new LoadMoreListViewWrap(listView);
        refresher.setOnRefreshListener(refreshListener);
        getViewDelegate().setPullRefreshEnabled(true);
        // Keeps the loading state up until the first page reaches handleListResponse.
        getViewDelegate().showLoading();
        return view;
    }


    @Override
    public View onCreateOutsideContentView(IBaseViewCallback.ContentViewType contentViewType, LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Only the bottom slot gets a view, and the other slots get none.
        if (contentViewType != IBaseViewCallback.ContentViewType.contentBottomView) {
            return null;
        }
        // Because a non-null root is passed, the footer is attached to viewGroup and inflate
        // returns viewGroup itself, which is then searched for the tip text.
        View v = layoutInflater.inflate(R.layout.activity_myinvest_text_footer, viewGroup);
        tipView = (TextView) v.findViewById(R.id.myrecord_tip);
        return v;
    }


    @Override
    public void onInit(View view) {
        super.onInit(view);
    }

    @Override
    protected void doRequest(int fromType, int pageIndex) {
        super.doRequest(fromType, pageIndex);
        Logger.d(TAG, "doRequest " + investType + " - fromType:" + fromType);
        // The base class bookkeeping runs first, and then the network call for the requested page
        // starts.
        computePageIndex(pageIndex);
    }

    private void computePageIndex(int pageIndex) {
        // Gives null for any investType other than the three group constants, and that null is
        // passed on as the status.
        String statusName = UserInvestRecordGroupFragment.getTypeName(context, investType);
        EventCallback<MessageEvent.UserInvestRecordResponseEvent> eventCallback =
                new EventCallback<>(new MessageEvent.UserInvestRecordResponseEvent());
        // Points the callback at this instance's bus, where processUserInvestRecordResponseEvent
        // is subscribed.
        eventCallback.setEventBus(eventBus);
        InvestApi.fetchUserInvestment(statusName, pageIndex, PAGE_SIZE, eventCallback);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processUserInvestRecordResponseEvent(MessageEvent.UserInvestRecordResponseEvent event) {
        // Runs on the main thread because of ThreadMode.MAIN, so the list can be changed safely in
        // handleListResponse.
        super.onListResponse(event);
    }

    @Override
    protected boolean handleListResponse(int type, String result, int totalCount, Object data, int curPageIndex, Request request, Map<String, String> headers) {
        Response response = (Response) data;
        List userInvestItems = ((UserInvestment) response.data).list;
        // An empty or missing page leaves the rows already shown untouched.
        if (userInvestItems == null || userInvestItems.size() == 0) {
            return true;
        }
        // type 2 appends a loaded page to the existing list
        if (type == 2) {
            adapter.addData(userInvestItems);
        } else {
            // Every load that is not an append builds a fresh adapter, so earlier pages are
            // dropped rather than merged.
            adapter = new UserInvestRecordAdapter(context, investType, userInvestItems);
            View footerView = new View(getActivity());
            // The header-count check stops each reload from stacking another empty header view. It
            // also adds the header before setAdapter, which older platform versions require.
            if (listView.getHeaderViewsCount() == 0) {
                listView.addHeaderView(footerView);
            }
            setAdapter(adapter);
        }
        adapter.notifyDataSetChanged();
        if (type != 2) {
            // After a full reload the list jumps back to its first row.
            listView.setSelection(0);
        }

        Logger.d(TAG, "userInvestRecord---" + response.code);
        return true;
    }

    @Override
    protected void onRequestFailed(int type, String result, int statuCode, int curPageIndex, Request request) {
        Logger.error(TAG, "onHandleRequestError");
    }

    @Override
    public View createLoadingView() {
        // A ViewStub is invisible and takes no space until it is inflated, so no separate loading
        // view is drawn.
        return new ViewStub(getActivity());
    }


    @Override
    public FragmentPresenter createFrame() {
        return new FragmentPresenter();
    }

    @Override
    public boolean canRefresh() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, hence the check.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from reaching a destroyed fragment and releases the reference
        // the bus holds to it.
        if (eventBus != null && eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
    }
}
