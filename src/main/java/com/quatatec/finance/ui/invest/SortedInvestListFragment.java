/*
 * Shows investable products of one category, sorted by a field and direction, as a paged,
 * pull-to-refresh list that can be re-sorted at run time. onCreateContentView builds the adapter
 * and list view and registers the refresh receiver. onInit then reads "ClassifyType", "ORDER_BY"
 * and "DIRECTION" from the arguments and calls reload, which cancels the pending request, clears
 * the list and loads again. Each request and its BankResponse117 carry requestTag, built from the
 * instance's hash code, and the subscriber ignores responses with another tag. Refresh broadcasts
 * reload the list through SortedInvestRefreshReceiver and SortedInvestRefreshTask.
 */
package com.quatatec.finance.ui.invest;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.InvestApi;
import com.quatatec.finance.core.api.model.AllProjectsResonse;
import com.quatatec.finance.core.api.model.Project;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.http.BankCardEvents;
import com.quatatec.finance.ui.BaseListFragment;
import com.quatatec.finance.ui.invest.adapter.ClassifyProductAdapter;
import com.quatatec.finance.ui.invest.coupon.ProjectInvestActivity;
import com.quatatec.finance.ui.invest.current.CurrentProjectDetailActivity;
import com.quatatec.finance.ui.invest.detail3.InvestDetailActivity;
import com.quatatec.finance.ui.invest.detail4.NormProjectDetailActivity;
import com.quatatec.finance.utils.CommonUtils;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.ToastUtil;
import com.quatatec.finance.utils.http.Request;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class SortedInvestListFragment extends BaseListFragment implements AdapterView.OnItemClickListener {

	private SortedInvestRefreshReceiver receiver;
	private ClassifyProductAdapter adapter;
	private String orderBy;
	private String direction;
	/**
	 * Host activity, captured in onCreateContentView and used for the adapter and for resources.
	 */
	private Context context;
	private LocalBroadcastManager broadcastManager;
	/**
	 * Built during construction, after the base class has set logTag. It tags requests so reload
	 * can cancel them, and tags responses so the subscriber can filter them.
	 */
	private String requestTag = logTag + hashCode();
	private String classifyType;

	/**
	 * Product types that onItemClick routes to NormProjectDetailActivity; initDisabledTypes fills
	 * it.
	 */
	private List<String> disabledTypes;
	private String[] disabledTypeArray = new String[] {
            "WWN",
            "MRN",
            "DMN",
            "SSN",
            "YYN",
            "FLEX"};

	private static final int PAGE_SIZE = 10;

	public SortedInvestListFragment() {
        disabledTypes = new ArrayList<String>();
	}


	/**
	 * Set by SortedInvestRefreshTask before a broadcast-driven reload; while true, showSlowNetTip
	 * does nothing.
	 */
	boolean timedOut = false;

	private static final long SLOW_NET_THRESHOLD = 3 * 1000;

    /**
     * Toasts once when the request timestamp value reaches 3000 and timedOut is false, and some
     * AXN or COMMON project has status 1 with positive remaining seconds before
     * startInvestingTime. Any exception while reading the projects is printed and ends the check.
     */
    private void showSlowNetTip(long timestamp, ArrayList<Project> _projects) {
        if ((timestamp >= SLOW_NET_THRESHOLD) && !timedOut) {
            try {
                for (Project p : _projects) {
                    Integer status = Integer.valueOf(p.status);
                    String type = p.type;
                    if (("AXN".equals(type) || "COMMON".equals(type)) && (status == 1) && CommonUtils.getRemainingSeconds(p.startInvestingTime) > 0) {
                        ToastUtil.showToast(getActivity(), getString(R.string.slow_net_countdowntime_tip));
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
	public void onInit(View rootView) {
        // The arguments are optional: without them the three fields stay null and reload still
        // runs with null sort values.
        Bundle bundle = getArguments();
        if (bundle != null) {
            classifyType = bundle.getString("ClassifyType");
            orderBy = bundle.getString("ORDER_BY");
            direction = bundle.getString("DIRECTION");
        }
        // reload needs adapter and listView, which setupListView creates in onCreateContentView.
        reload(orderBy, direction);
	}

	@Override
	public View onCreateTitle(ViewGroup rootView) {
        return new ViewStub(getActivity());
	}

    private void initDisabledTypes() {
        // Fixed-size list backed by disabledTypeArray.
        disabledTypes = Arrays.asList(disabledTypeArray);
    }

    /**
     * Uses context, so it must run after onCreateContentView has assigned it. The ui_24 dimension
     * is both the gap between items and the side padding, and the empty header takes position 0,
     * which onItemClick reads as null.
     */
    private void setupListView(LayoutInflater inflater) {
	    adapter = new ClassifyProductAdapter(context);
        listView.setDivider(new ColorDrawable(Color.TRANSPARENT));
        final int dividerHeight = context.getResources().getDimensionPixelSize(R.dimen.ui_24);
        listView.setDividerHeight(dividerHeight);
        listView.setPadding(dividerHeight, 0, dividerHeight, 0);

        View headerView = inflater.inflate(R.layout.fragment_invest_page_empty_header, null);
        listView.addHeaderView(headerView);
        listView.setHeaderDividersEnabled(false);
        listView.setVerticalScrollBarEnabled(false);

        setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

	@Override
	protected void doRequest(int requestType, int pageIndex) {
        super.doRequest(requestType, pageIndex);

		// Shows the loading state only for an empty list, so a load-more or refresh keeps the
		// current items visible.
		if (adapter.getCount() == 0)
			getBaseViewContainer().showLoading();

		// The response event carries requestTag, and the same tag is passed to the API, so reload
		// can cancel by it and the subscriber can match by it.
		BankCardEvents.BankResponse117 response = new BankCardEvents.BankResponse117();
		response.tag = requestTag;
		InvestApi.fetchFilteredProjects(new ResponseEventDispatcher<BankCardEvents.BankResponse117>(response),
				pageIndex,
				PAGE_SIZE,
				classifyType,
				orderBy,
				direction,
				requestTag);
	}

	/**
	 * Cancels the requests tagged with requestTag before storing the new order. It then shows
	 * loading, scrolls up, empties the adapter and requests again with loadData(1). Example: a
	 * host changing only the direction calls reload with the same orderBy and the new direction.
	 */
	public void reload(String orderBy, String direction) {
		InvestApi.cancelRequest(requestTag);
		this.orderBy = orderBy;
		this.direction = direction;
		showLoading();
		listView.smoothScrollToPosition(0);
		adapter.clearItems();
		loadData(1);
	}

	@Override
	protected boolean onResponseSuccess(int requestType, String url, int httpCode, Object obj,
			int resultCode, Request request, Map<String, String> extraData) {
		// requestType 2 appends the page; any other type replaces the items. It does not scroll,
		// because reload already scrolls to the top. A null list leaves the adapter unchanged and
		// still returns true.
		Response<AllProjectsResonse> resp = (Response<AllProjectsResonse>) obj;
		AllProjectsResonse data = resp.data;
		if (data.list == null) {
			return true;
		} else {
            ArrayList<Project> projects = data.list;
            showSlowNetTip(request.getTimestamp(), projects);
			if (requestType == 2) {
				adapter.appendItems(projects);
			} else {
				adapter.setItems(projects);
			}
		}
		return true;
	}

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateContentView(inflater, container, savedInstanceState);

		// Stored before setupListView, which builds the adapter from it.
		context = getActivity();

		getBaseViewContainer().setPullRefreshEnabled(true);

		initDisabledTypes();
        setupListView(inflater);

		// Five local actions trigger a reload. The receiver is registered with the application
		// context's LocalBroadcastManager and removed in onDestroy.
		receiver = new SortedInvestRefreshReceiver();
		IntentFilter refreshIntentFilter = new IntentFilter("BuyProjectSuccess");
		refreshIntentFilter.addAction("com.quatatec.finance.current.invest");
		refreshIntentFilter.addAction("com.quatatec.finance.logout");
		refreshIntentFilter.addAction("com.quatatec.finance.login");
		refreshIntentFilter.addAction("com.quatatec.finance.back.self.refresh");
		broadcastManager = LocalBroadcastManager.getInstance(getActivity().getApplicationContext());
		broadcastManager.registerReceiver(receiver, refreshIntentFilter);

		return view;
	}

	@Override
    public void onDestroy() {
        super.onDestroy();
		// The receiver is null when onCreateContentView never ran.
		if (receiver != null) {
			LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).unregisterReceiver(receiver);
		}
    }

	/**
	 * Position 0 is the empty header and yields null, which ends the handler early. The branches
	 * are tested in order: CURRENT or CURRENT2, MMN, COUPON, a type in disabledTypes, and
	 * otherwise the detail2 screen with request code 0x65 (101). Example: type "FLEX" opens
	 * NormProjectDetailActivity.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
		Project project = (Project) listView.getAdapter().getItem(position);
		if (project == null) {
            NBSEventTraceEngine.onItemClickExit();
            return;
        }
		if ("CURRENT".equals(project.type) || "CURRENT2".equals(project.type)) {
			CurrentProjectDetailActivity.launchForResult(getActivity(), project.id, project.type, project.name, 101);
		} else if ("MMN".equals(project.type)) {
			InvestDetailActivity.start(getActivity(), project.id, project.typeName, 101);
		} else if ("COUPON".equals(project.type)) {
			ProjectInvestActivity.start(getActivity(), project.id, project.type, project.name, 101);
		} else if (disabledTypes.contains(project.type)) {
			NormProjectDetailActivity.launch(getActivity(), project.id, project.type, project.name, 101);
		} else {
			com.quatatec.finance.ui.invest.detail2.InvestDetailActivity.start(getActivity(), project.id, project.type, project.typeName, 0x65);
		}
        NBSEventTraceEngine.onItemClickExit();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void proccessNewsResponse(BankCardEvents.BankResponse117 response) {
		// Drops and logs responses whose tag differs from requestTag; matching responses go to the
		// base class.
		if (!requestTag.equals(response.tag)) {
			Logger.d(logTag,"误入tag:"+requestTag);
			return;
		}
		super.onResponse(response);
	}

	/**
	 * Posts a SortedInvestRefreshTask on the base handler for every matching broadcast; owner lets
	 * that task reach this fragment.
	 */
	class SortedInvestRefreshReceiver extends BroadcastReceiver {
		// fragment reloaded by the refresh task
		final SortedInvestListFragment owner = SortedInvestListFragment.this;

		@Override
		public void onReceive(Context context, Intent intent) {
			Logger.log(logTag, "onReceive");
			handler.post(new SortedInvestRefreshTask(this, getActivity()));
		}
	}

}
