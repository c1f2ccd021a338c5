/*
 * Investment product list with a placeholder header and a risk-tip footer. onCreateContentView
 * builds the list and registers a local broadcast receiver, and onActivityCreated sets up the
 * title bar for the mode chosen by setCategory. Each request first clears the slow-network flag.
 * Answers are wrapped in a ListResponseEvent and handed to the list's response handling through
 * handler, which ends in handleListResponse. handleListResponse either replaces or appends rows
 * and shows the footer only when no more pages can load. onDestroy undoes the registrations and
 * stops the adapter's countdown.
 */
package com.quatatec.finance.ui.home;

import com.quatatec.finance.utils.CommonUtils;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.ContentApi;
import com.quatatec.finance.core.api.InvestApi;
import com.quatatec.finance.core.api.model.AllProjectsResonse;
import com.quatatec.finance.core.api.model.Project;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.extra.event.ListRefreshEvents;
import com.quatatec.finance.ui.WebActivity;
import com.quatatec.finance.ui.XNListFragment;
import com.quatatec.finance.ui.frame.FragmentPresenter;
import com.quatatec.finance.ui.invest.adapter.ProductAdapter;
import com.quatatec.finance.ui.invest.cuppon.CupponProjectDetailActivity;
import com.quatatec.finance.ui.invest.current.CurrentProductHomeActivity;
import com.quatatec.finance.ui.invest.general.GeneralProjectDetailActivity;
import com.quatatec.finance.ui.invest.monthly.MonthlyProductHomeActivity;
import com.quatatec.finance.ui.other.NetworkErrorViewController;
import com.quatatec.finance.ui.other.RiskTipView;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.ToastUtils;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.http.ResponseCallback;
import com.quatatec.finance.widget.base.RippleAdapter;
import com.quatatec.finance.widget.GenereteViewHelper;

import java.util.ArrayList;
import java.util.Map;

/**
 * Product list. With no category it loads every project through InvestApi.fetchProjectsOverview; with a category
 * it pages through ContentApi.getAllProjects, PAGE_SIZE at a time.
 */
public class ProductFragment extends XNListFragment implements
		AdapterView.OnItemClickListener, ResponseCallback, Request.OnFinishedListener {

	private static final String TAG = ProductFragment.class.getSimpleName();
	private static final int PAGE_SIZE = 10;
	private static final int PREFETCH_COUNT = 30;
	/**
	 * A request taking 3000 ms or more may trigger the countdown warning in warnSlowNetwork.
	 */
	private static final long SLOW_NET_THRESHOLD_MS = 3000L;

	private ArrayList<Project> projects;
	private LocalBroadcastManager broadcastManager;
	private StatusReceiver statusReceiver;
	private ProductAdapter productAdapter;
	private Context context;
	private View riskTipView;
	TextView riskTipText;
	RiskTipView webLinkHelper;
	private String categoryId;
	private String defaultTitle;

	public ProductFragment(Object... params) {
		super();
	}

	public ProductFragment() {
		super();
	}

	@Override
	public View onCreateContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = super.onCreateContentView(inflater, container, savedInstanceState);
		context = getActivity();
		// 初始化titlebar
		getViewDelegate().setTitleBarFlag(true);
		setupListView(inflater);

		// This must follow setupListView, which is where riskTipText is found in the footer
		// layout.
		webLinkHelper = new RiskTipView(riskTipText, false);
		webLinkHelper.loadTip(getActivity());

		// 注册用户变更时候的广播接收器
		statusReceiver = new StatusReceiver();
		// The five actions all lead to the same refresh through StatusReceiver.
		IntentFilter filter = new IntentFilter("BuyProjectSuccess");
		filter.addAction("com.quatatec.finance.current.invest");
		filter.addAction("com.quatatec.finance.logout");
		filter.addAction("com.quatatec.finance.login");
		filter.addAction("com.quatatec.finance.back.self.refresh");
		// The receiver is registered with the application context's manager and unregistered in
		// onDestroy through the same field.
		broadcastManager = LocalBroadcastManager.getInstance(getActivity().getApplicationContext());
		broadcastManager.registerReceiver(statusReceiver, filter);

		return root;

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		//这里存在两种方式，一种是首页tab默认加载，通过类别划分了
		if (isCategoryEmpty()) {
			// The controller and the category button exist only in the no-category mode; onDestroy
			// unregisters the controller only when it was created.
			awardManager = new NetworkErrorViewController(this);
			getViewDelegate().setCenterTitle(getString(R.string.ppf_tab_name));
			getViewDelegate().setRightText(getString(R.string.ppf_category));
			getViewDelegate().getLeftTextView().setVisibility(View.GONE);
			getViewDelegate().getRightTextView().setOnClickListener(new ProductCategoryClickListener(this));
		} else {
			// In category mode the title comes from setCategory, or is empty when none was given.
			getViewDelegate().setCenterTitle((TextUtils.isEmpty(defaultTitle)) ? "" : defaultTitle);
		}
	}

	private boolean isCategoryEmpty() {
		return TextUtils.isEmpty(categoryId);
	}

	NetworkErrorViewController awardManager;


	/**
	 * 初始化ListView
	 * 
	 * @param inflater
	 */
	private void setupListView(LayoutInflater inflater) {
		productAdapter = new ProductAdapter(context);
		// A transparent divider uses the ui_18 height, and the same value serves as left and right
		// padding, so rows are evenly spaced.
		listView.setDivider(new ColorDrawable(0));
		int dividerHeight = context.getResources().getDimensionPixelSize(
				R.dimen.ui_18);
		listView.setDividerHeight(dividerHeight);
		listView.setPadding(dividerHeight, 0, dividerHeight, 0);

		// 占位头部
		listView.addHeaderView(inflater.inflate(
				R.layout.fragment_invest_page_empty_header, null));
		listView.setHeaderDividersEnabled(false);

		// 风险提示底部
		riskTipView = inflater.inflate(R.layout.part_risk_tip, null);
		riskTipText = (TextView) riskTipView.findViewById(R.id.tv_risk_tip);
		listView.setVerticalScrollBarEnabled(false);//移除滚动条
		// Wrapping the adapter in RippleAdapter lets the placeholder header and the risk-tip
		// footer sit around the product rows.
		setAdapter(new RippleAdapter(productAdapter));
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void doRequest(int mode, int pageIndex) {
		super.doRequest(mode, pageIndex);
		// Each new request gets its own chance to warn about a slow network.
		slowNetWarned = false;
		requestProducts(pageIndex);
	}

	protected void requestProducts(int pageIndex) {
		if (isCategoryEmpty()) {
			InvestApi.fetchProjectsOverview(this);
		} else {
			// The request tag is this class's simple name, the same tag cancelRequests passes to
			// ContentApi.cancelRequest.
			ContentApi.getAllProjects(getCategoryId(), pageIndex, PAGE_SIZE, this.getClass().getSimpleName(), this, this);
		}
	}

	/**
	 * The product requests answer here; the answer goes through the list's response handling on
	 * the main thread.
	 */
	@Override
	public void onResponse(String url, int state, Object result, int type, Request request,
			Map<String, String> headMap) {
		// Every field of the answer is copied into the event so the posted runnable can pass it on
		// after this method returns.
		final ListRefreshEvents.ListResponseEvent event = new ListRefreshEvents.ListResponseEvent();
		event.url = url;
		event.state = state;
		event.result = result;
		event.type = type;
		event.request = request;
		event.headMap = headMap;
		handler.post(new Runnable() {
			@Override
			public void run() {
				onListResponse(event);
			}
		});
	}

	/**
	 * A cancelled product request frees the list for the next one.
	 */
	@Override
	public void onFinished(Request request) {
		// The requesting flag is cleared only when the request reports itself finished.
		if (request.isFinished()) {
			requesting = false;
		}
	}

	protected void cancelRequests() {
		ContentApi.cancelRequest(this.getClass().getSimpleName());
	}

	boolean slowNetWarned = false;

	@Override
	protected boolean handleListResponse(int what, String tag, int category,
			Object data, int pageIndex, Request reqParams,
			Map<String, String> headers) {
		// The projects field is replaced even when the list is null. A null list returns true
		// without touching the adapter or the footer.
		AllProjectsResonse projectsResponse = (AllProjectsResonse) ((Response) data).data;
		projects = projectsResponse.list;
		if (projectsResponse.list == null) {
			return true;
		}

		// The request's timestamp is used as the time the request took.
		long timeUsed = reqParams.getTimestamp();
		warnSlowNetwork(timeUsed, projects);
		// When what is 2 the rows are appended; any other value replaces them and scrolls back to
		// the first row.
		if (what == 2) {
			productAdapter.appendProjects(projects);
		} else {
			productAdapter.setProjects(projects);
		}

		if (what != 2) {
			listView.setSelection(0);
		}

		// The footer is always removed first and re-added only when canLoadMore is false, so at
		// most one copy exists and it appears after the last page.
		listView.removeFooterView(riskTipView);
		if (!canLoadMore()) {
			listView.addFooterView(riskTipView);
		}
		return true;
	}

	/**
	 * 请求耗时过长且有尚未开始投资的项目时，提示用户倒计时可能不准
	 */
	private void warnSlowNetwork(long timeUsed, ArrayList<Project> listData) {
		if (timeUsed >= SLOW_NET_THRESHOLD_MS && !slowNetWarned) {
			try {
				for (Project pd : listData) {
					// A status that is not a number throws here; the catch below ends the check
					// without a toast.
					Integer status = Integer.valueOf(pd.status);
					String type = pd.type;
					boolean hasStarted = false;

					// Example: a request taking 3500 ms returns a COMMON project with status "1"
					// whose investing starts in 60 seconds. The remaining time is above 0, so one
					// toast is shown and the loop stops.
					if (("AXN".equals(type) || "COMMON".equals(type))
							&& (status == 1)
							&& CommonUtils.getRemainingSeconds(pd.startInvestingTime) > 0) {
						hasStarted = true;
					}
					if (hasStarted) {
						ToastUtils.showToast(
								getActivity(),
								getString(R.string.slow_net_countdowntime_tip));
						return;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The list's position counts the placeholder header; the adapter's does not. Positions at
		// or beyond the adapter count belong to the footer, which opens the risk-tip link when one
		// is present.
		position -= listView.getHeaderViewsCount();
		// Example: with one header, a tap at position 1 becomes 0, the first product. With 10
		// products, a tap at list position 11 becomes 10, which is the footer.
		if (position >= productAdapter.getCount()) {
			if (!TextUtils.isEmpty(webLinkHelper.riskTipUrl)) {
				WebActivity.startMe(getActivity(), null,
						webLinkHelper.riskTipUrl);
			}
		} else if (position >= 0) {
			Project project = (Project) productAdapter.getItem(position);

			// CURRENT and CURRENT2 open the current-product screen, MMN the monthly one, COUPON
			// the coupon detail, and every other type the general detail screen.
			if ("CURRENT".equals(project.type)
					|| "CURRENT2".equals(project.type)) {
				CurrentProductHomeActivity.start(getActivity(),
						project.id, project.type,
						project.name, 0);
			} else if ("MMN".equals(project.type)) {
				MonthlyProductHomeActivity.start(
						getActivity(),
						project.id, project.typeName, 0);
			} else if ("COUPON".equals(project.type)) {
				CupponProjectDetailActivity.start(
						getActivity(),
						project.id, project.type, project.name, 0);
			} else {
				GeneralProjectDetailActivity.start(getActivity(), project.id,project.type, project.typeName, 0);
			}
		}
	}

	public String getCategoryId() {
		return categoryId;
	}

	/**
	 * This must be called before onActivityCreated, which chooses the title-bar mode from the
	 * category.
	 */
	public void setCategory(String category, String defTitle) {
		categoryId = category;
		defaultTitle = defTitle;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the whole GenereteViewHelper memory cache.
		GenereteViewHelper.meMorySizeCache.evictAll();
		if (statusReceiver != null) {
			broadcastManager
					.unregisterReceiver(statusReceiver);
		}
		if (awardManager != null) {
			awardManager.unregister();
		}
		if (productAdapter != null) {
			productAdapter.stopCountDown();
		}
	}

	@Override
	public FragmentPresenter createFrame() {
		return new ProductPresenter(this);
	}


	/**
	 * Runs the refresh for every action in the filter registered in onCreateContentView.
	 */
	class StatusReceiver extends BroadcastReceiver {
		// list reloaded by the refresh runnable
		final ProductFragment owner = ProductFragment.this;

		@Override
		public void onReceive(Context context, Intent intent) {
			Logger.debug(TAG, "onReceive");
			// Receivers may be called off the UI flow, so the refresh is posted to handler.
			handler.post(new StatusRefreshRunnable(this, getActivity()));
		}
	}
}
