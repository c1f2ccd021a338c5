/*
 * Shows one investment type's product list under a summary header with the total and yesterday's
 * earning, and loads it page by page. onInit sets up the title bar, then addFooterView reads the
 * arguments, picks a title, builds the adapter and header, and only on success lets the base
 * fragment initialise. doRequest calls updatePageIndex, which queries the API with a dispatcher
 * tagged by investType; the EventBus subscriber drops responses whose tag differs and forwards the
 * rest to the base onResponse. The getListData override writes the summary into both headers and
 * stores earnwayProduct, which the shared click listener reads; the onResponseSuccess override
 * fills the adapter.
 */
package com.quatatec.finance.ui.user.transfer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.UserApi;
import com.quatatec.finance.core.api.model.EarnwayProductBean;
import com.quatatec.finance.core.api.model.ListResponeData;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.event.response.user.EarnwayProductResponse;
import com.quatatec.finance.ui.BaseListFragment;
import com.quatatec.finance.ui.user.invest.adapter.EarnProductAdapter;
import com.quatatec.finance.utils.ColorUtils;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.StringUtils;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.widget.CommonAdapter;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 投资的灵活投资详情
 */
public class EarnwayInvestFragment extends BaseListFragment {

	/**
	 * Request code checked in onActivityResult; a RESULT_OK result with this code reloads page 0.
	 */
	public static final int REQUEST_REFRESH_CODE = 1;
    /**
     * Argument keys; InvestDetailActivity.start puts the same literal strings ("extra_type",
     * "extra_title") into its intent.
     */
    public static final String EXTRA_TYPE = "extra_type";
    public static final String EXTRA_TITLE="extra_title";

	/**
	 * Items requested per page from queryEarnwayProducts.
	 */
	private static final int PAGE_SIZE = 20;

	/**
	 * Set from the arguments in addFooterView; used as the event tag, the API type and the type
	 * passed to the adapter and click handling.
	 */
	String investType;
	/**
	 * 产品总收益
	 */
	EarnwayProductBean earnwayProduct;
	/**
	 * Views of the list header, assigned in addFooterView; bindSummary writes to them, so it
	 * relies on addFooterView having run.
	 */
	TextView totalEarnText;
	TextView titleEarnText;
	TextView yesterdayEarnText;
	View llLinear;
	View viewDivider;
	private CommonAdapter adapter;
	private String title;
	private TextView headerTotalEarn;
	private TextView headerYesterdayEarn;

	/**
	 * Builds the empty-state view, which has its own copy of the summary header so totals stay
	 * visible with no rows; container is not used. headerTotalEarn and headerYesterdayEarn are
	 * assigned here, and bindSummary writes to them too.
	 */
	private View inflateEmptyView(boolean isFlexible, ViewGroup container) {
		View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_flexible_invest_empty, null);
		View header = emptyView.findViewById(R.id.ll_header);
		header.findViewById(R.id.ll_yesterday_earn).setOnClickListener(clickListener);
		header.findViewById(R.id.view_backed_products).setOnClickListener(clickListener);

		headerYesterdayEarn = ((TextView) header.findViewById(R.id.tv_yestaday_earn));
		headerTotalEarn = ((TextView) header.findViewById(R.id.tv_total_ernings));
		ColorUtils.matchHeightOnPreDraw(header.findViewById(R.id.ll_linear), header.findViewById(R.id.view_divider));
		View err = emptyView.findViewById(R.id.layout_error);
		// createEmptyView always passes true, so the header is shown there.
		if (!isFlexible) {
			header.setVisibility(View.GONE);
		}
		((ImageView) err.findViewById(R.id.img_loading_err)).setImageResource(R.drawable.no);
		((TextView) err.findViewById(R.id.tv_error_tip)).setText(R.string.err_nodata);
		// Tapping the error area hits the layout_error case of the listener, which reloads page 0.
		err.setOnClickListener(clickListener);
		return emptyView;
	}

	/**
	 * Formats both amounts to two decimals, puts them into the small_money string, parses it as
	 * HTML and writes the same text to the list header and to the empty-view header. The value
	 * under the total label comes from totalInvestAmount.
	 */
	private void bindSummary(EarnwayProductBean earnwayPrd) {
		earnwayProduct = earnwayPrd;
		String totalEarning = mActivity.getString(R.string.small_money,StringUtils.formatTwoDecimals(earnwayPrd.totalInvestAmount));
		String totalLastEarning = mActivity.getString(R.string.small_money,StringUtils.formatTwoDecimals(earnwayPrd.totalLastEarning));
		totalEarnText.setText(Html.fromHtml(totalEarning));
		yesterdayEarnText.setText(Html.fromHtml(totalLastEarning));

		headerTotalEarn.setText(Html.fromHtml(totalEarning));
		headerYesterdayEarn.setText(Html.fromHtml(totalLastEarning));
	}
	
	@Override
	public View createEmptyView(ViewGroup container) {
		return inflateEmptyView(true, container);
	}

	/**
	 * 添加每个fragment的头部信息
	 * @return 是否成功地添加
	 */
	private boolean addFooterView() {

		// With no arguments the activity is finished and false is returned, so onInit skips
		// super.onInit.
		Bundle bundle = getArguments();

		if (bundle == null) {
			getActivity().finish();
			return false;
		}

		investType = bundle.getString(EXTRA_TYPE);
		title = bundle.getString(EXTRA_TITLE);

		// Fallback title when none was passed, chosen by exact, case-sensitive type code: for
		// example "SSN" gives my_earnway_title formatted with flexible_SSN, and an unknown code
		// gives account_myinvest. A null investType here would throw, because a switch on a null
		// String throws NullPointerException.
		if (TextUtils.isEmpty(title)) {
			switch (investType) {
			case "MMN":
				title = getString(R.string.my_earnway_title, getString(R.string.monthly_title));
				break;

			case "SSN":
				title = getString(R.string.my_earnway_title, getString(R.string.flexible_SSN));
				break;
			case "MRN":
				title = getString(R.string.my_earnway_title, getString(R.string.flexible_MRN));
				break;
			case "DMN":
				title = getString(R.string.my_earnway_title, getString(R.string.flexible_DMN));
				break;
			case "YYN":
				title = getString(R.string.my_earnway_title, getString(R.string.flexible_YYN));
				break;
			case "WWN":
				title = getString(R.string.my_earnway_title, getString(R.string.flexible_WWN));
				break;
			default:
				title = getString(R.string.account_myinvest);
				break;
			}
		}
		getBaseViewContainer().setCenterTitle(title);
		adapter = new EarnProductAdapter(this, investType, title);
		listView.setVerticalScrollBarEnabled(false);
		listView.setDivider(new ColorDrawable(Color.TRANSPARENT));
		// Converts 12dp to pixels for the gap between rows; for example, at a display density of
		// 2.0 this gives 24px.
		int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, mActivity.getResources().getDisplayMetrics());
		listView.setDividerHeight(space);

		// Header is added before setAdapter, which older ListView versions require; header
		// dividers are then turned off.
		View headerView = View.inflate(mActivity, R.layout.fragment_flexible_invest_header, null);
		totalEarnText = (TextView) headerView.findViewById(R.id.tv_total_ernings);
		titleEarnText = (TextView) headerView.findViewById(R.id.tv_title_earn);
		yesterdayEarnText = (TextView) headerView.findViewById(R.id.tv_yestaday_earn);
		llLinear = headerView.findViewById(R.id.ll_linear);
		viewDivider = headerView.findViewById(R.id.view_divider);
		headerView.findViewById(R.id.ll_yesterday_earn).setOnClickListener(clickListener);
		headerView.findViewById(R.id.view_backed_products).setOnClickListener(clickListener);
		listView.addHeaderView(headerView);
		listView.setHeaderDividersEnabled(false);
		setAdapter(adapter);
		ColorUtils.matchHeightOnPreDraw(llLinear, viewDivider);

		// Case-insensitive: "MRN" labels the first amount accounts_receivable; every other type
		// uses total_money.
		if ("MRN".equalsIgnoreCase(investType)) {
			titleEarnText.setText(mActivity.getString(R.string.accounts_receivable));
		} else {
			titleEarnText.setText(mActivity.getString(R.string.total_money));
		}
		return true;
	}

	/**
	 * Created when the fragment is constructed, so it already exists when onInit and
	 * inflateEmptyView attach it to views.
	 */
	private View.OnClickListener clickListener = new InvestDetailClickListener(this);

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reloads from page 0 when a child screen started with REQUEST_REFRESH_CODE reports
		// success.
		if (requestCode == REQUEST_REFRESH_CODE && resultCode == Activity.RESULT_OK) {
			onRefreshData(0);
		}
	}

	@Override
	public void onInit(View view) {
		// Title bar first; its right text opens the record screens through the titlebar_tv_right
		// case of the listener.
		getBaseViewContainer().setTitleBarFlag(true);
		getBaseViewContainer().setRightText((CharSequence) mActivity.getString(R.string.title_fund_detail));
		getBaseViewContainer().getRightTextView().setOnClickListener(clickListener);
		if (addFooterView()) {
			super.onInit(view);
		}
	}

	/**
	 * Subscribed on the main thread; every instance subscribed receives each
	 * EarnwayProductResponse, so the tag check keeps only responses requested for this fragment's
	 * type and logs the rest.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void proccessListResponse(EarnwayProductResponse request) {
		if (this.investType != null && this.investType.equals(request.tag)) {
			super.onResponse(request);
		} else {
			Logger.d(logTag, "误入，当前被触发类的tag：" + investType + ",hashcode:" + this.hashCode());
		}

	}

	/**
	 * Tags the response object with investType before the request so the subscriber above can
	 * match it.
	 */
	protected void updatePageIndex(int page) {
		EarnwayProductResponse request = new EarnwayProductResponse();
		request.tag = this.investType;
		ResponseEventDispatcher<EarnwayProductResponse> dispatcher = new ResponseEventDispatcher<>(request);
		UserApi.queryEarnwayProducts(page, PAGE_SIZE, investType, dispatcher);
	}

	@Override
	protected void doRequest(int loadType, int page) {
		// Base bookkeeping runs before the network call is made.
		super.doRequest(loadType, page);
		updatePageIndex(page);
	}

	@Override
	protected boolean onResponseSuccess(int loadType, String byParam, int loadFrom, Object bean, int tagInt,
			Request request, Map<String, String> requestBundles) {
		// Assumes the bean is a Response whose data is an EarnwayProductBean; any other type would
		// fail the cast.
		Response result = (Response) bean;
		proccessListResponse((EarnwayProductBean) result.data, loadType);
		return true;
	}

	/**
	 * A loadType of 2 appends; any other value replaces the rows and scrolls to the top. A null
	 * list leaves the adapter unchanged, while an empty list on a replace clears it.
	 */
	private void proccessListResponse(EarnwayProductBean earnwayProductBean, int loadType) {
		ArrayList<EarnwayProductBean.EarnwayProductItem> tradingResult = earnwayProductBean.list;
		if (tradingResult != null) {
			// 2 = 加载更多
			if (loadType == 2) {
				adapter.addMore(tradingResult);
			} else {
				adapter.setDataList(tradingResult);
			}
			if (loadType != 2) {
				listView.setSelection(0);
			}
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected ListResponeData getListData(Response response) {
		// Returns null unless data is a ListResponeData, and casts it to EarnwayProductBean; as a
		// side effect it binds the summary headers.
		EarnwayProductBean result = null;
		if (null != response && null != response.data && response.data instanceof ListResponeData) {
			result = (EarnwayProductBean) response.data;
			bindSummary(result);
		}
		return result;
	}
}
