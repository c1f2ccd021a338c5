/*
 * Shows a paged list of the user's earnway products of one type, with a summary of the total and
 * yesterday amounts above it. The arguments supply the type and an optional title. The type picks
 * the default title, goes into each page query and tags the response event, so only the fragment
 * with a matching type passes the event on to the base list's onListResponse. extractListData
 * refreshes the summary from each response, and handleListResponse replaces or appends adapter
 * rows. One click listener serves the title bar, the headers and the empty view, and a RESULT_OK
 * for REQUEST_REFRESH reloads from page 0.
 */
package com.quatatec.finance.ui.user.invest;

import com.quatatec.finance.core.api.UserApi;
import android.app.Activity;
import android.content.Intent;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.EarnwayProductBean;
import com.quatatec.finance.core.api.model.ListResponeData;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.extra.EventCallback;
import com.quatatec.finance.core.extra.event.MessageEvent;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.XNListFragment;
import com.quatatec.finance.ui.user.invest.adapter.EarnProductAdapter;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.StringUtils;
import com.quatatec.finance.utils.ColorUtils;
import com.quatatec.finance.utils.http.Request;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserEarnwayListFragment extends XNListFragment {

    public static final int REQUEST_REFRESH = 1;
    public static final String EXTRA_TYPE = "extra_type";
    public static final String EXTRA_TITLE = "extra_title";
    @BindView(R.id.view_divider)
    View mDivView;
    /**
     * Product type code taken from the arguments: it selects the default title, is sent as a query
     * parameter and is the tag that response events are filtered by.
     */
    String type;    //获取数据的类型
    @BindView(R.id.ll_linear)
    View mLinerView;
    @BindView(R.id.tv_total_ernings)
    TextView mTotalEarnTv;
    @BindView(R.id.tv_yestaday_earn)
    TextView mYestadayEarnTv;
    private String title;
    private EarnProductAdapter adapter;
    /**
     * Summary text views inside the empty view's header, assigned only in createEmptyView;
     * updateSummary writes to them, so it relies on the empty view having been created first.
     */
    private TextView totalEarnTvHeader;
    private TextView yesterdayEarnTvHeader;
    /**
     * Rows requested per page by computePageIndex.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * A single listener instance shared by the title bar's right text, the yesterday-earn and
     * backed-products views of both headers, and the empty view's error area.
     */
    private View.OnClickListener clickListener = new ListClickListener(this);

    /**
     * Latest summary bean, stored by updateSummary.
     */
    EarnwayProductBean product;

    @Override
    public void onInit(View v) {

        getViewDelegate().setRightText((CharSequence) mActivity.getString(R.string.title_fund_detail));
        getViewDelegate().getRightTextView().setOnClickListener(clickListener);
        // super.onInit runs only when arguments were present; with none the activity is already
        // finishing and the list is never set up.
        if (setupFromArguments()) {
            super.onInit(v);
        }

    }

    /**
     * Returns false after finishing the activity when there are no arguments; otherwise sets the
     * title, configures the list and its header, and binds views. Without EXTRA_TITLE the type
     * code picks the title: for example "MMN" gives my_earnway_title filled with monthly_title,
     * and an unknown code falls back to account_myinvest.
     */
    private boolean setupFromArguments() {

        Bundle b = getArguments();
        if (b == null) {
            getActivity().finish();
            return false;
        }
        type = b.getString(EXTRA_TYPE);
        title = b.getString(EXTRA_TITLE);
        if (TextUtils.isEmpty(title)) {
            switch (type) {
                case "WWN":
                    title = getString(R.string.my_earnway_title, getString(R.string.flexible_WWN));
                    break;
                case "DMN":
                    title = getString(R.string.my_earnway_title, getString(R.string.flexible_DMN));
                    break;
                case "MRN":
                    title = getString(R.string.my_earnway_title, getString(R.string.flexible_MRN));
                    break;
                case "SSN":
                    title = getString(R.string.my_earnway_title, getString(R.string.flexible_SSN));
                    break;
                case "YYN":
                    title = getString(R.string.my_earnway_title, getString(R.string.flexible_YYN));
                    break;
                case "MMN":
                    title = getString(R.string.my_earnway_title, getString(R.string.monthly_title));
                    break;
                default:
                    title = getString(R.string.account_myinvest);
                    break;
            }
        }
        getViewDelegate().setCenterTitle(title);
        adapter = new EarnProductAdapter(this, type, title);
        listView.setVerticalScrollBarEnabled(false);
        listView.setDivider(new ColorDrawable(0));
        // Converts the 12 dp gap to pixels for this screen, e.g. 24 px at a display density of
        // 2.0; with the transparent ColorDrawable the divider is plain empty space.
        int divHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, mActivity.getResources().getDisplayMetrics());
        listView.setDividerHeight(divHeight);

        /*添加listView头部*/
        View header = View.inflate(mActivity, R.layout.fragment_flexible_invest_header, null);
        header.findViewById(R.id.ll_yesterday_earn).setOnClickListener(clickListener);
        header.findViewById(R.id.view_backed_products).setOnClickListener(clickListener);

        listView.addHeaderView(header);
        // The header is added before setAdapter, and no divider is drawn after it, so no 12 dp gap
        // sits under the header.
        listView.setHeaderDividersEnabled(false);
        setAdapter(adapter);

        // The @BindView fields are looked up under listView, after the header has been added to
        // it.
        ButterKnife.bind(this, listView);
        ColorUtils.matchHeightOnPreDraw(mLinerView, mDivView);
        return true;
    }

    /**
     * Formats both amounts to two decimals inside the small_money template and renders them as
     * HTML into both pairs of summary views, the bound ones and the empty view's, so whichever is
     * on screen shows the same figures.
     */
    private void updateSummary(EarnwayProductBean product) {
        this.product = product;
        String income = mActivity.getString(R.string.small_money, StringUtils.formatTwoDecimals(product.totalInvestAmount));
        String yesterdayEarn = mActivity.getString(R.string.small_money, StringUtils.formatTwoDecimals(product.totalLastEarning));
        mTotalEarnTv.setText(Html.fromHtml(income));
        mYestadayEarnTv.setText(Html.fromHtml(yesterdayEarn));
        totalEarnTvHeader.setText(Html.fromHtml(income));
        yesterdayEarnTvHeader.setText(Html.fromHtml(yesterdayEarn));
    }

    @Override
    public View onCreateOutsideContentView(IBaseViewCallback.ContentViewType contentViewType, LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Only the bottom area gets a view: inflating with a root attaches the footer layout to
        // viewGroup and returns viewGroup, so the tip view is found inside it. Every other area
        // gets null.
        if (contentViewType == IBaseViewCallback.ContentViewType.contentBottomView) {
            View rootView = layoutInflater.inflate(R.layout.activity_myinvest_text_footer, viewGroup);
            final TextView footer = (TextView) rootView.findViewById(R.id.myrecord_tip);
            footer.setText(R.string.user_monthly_product_list_footer_tip);
            return rootView;
        }

        return null;
    }

    @Override
    public View createEmptyView(ViewGroup viewGroup) {

        // Always asks for the variant with the summary header visible.
        return createEmptyView(true, viewGroup);
    }

    /**
     * Inflates the empty layout without a parent, wires its header to the shared listener and
     * keeps its summary text views for updateSummary; a false state hides that header, while the
     * no-data image and text still show.
     */
    private View createEmptyView(boolean state, ViewGroup viewGroup) {

        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_flexible_invest_empty, null);
        //设置顶部头
        View header = rootView.findViewById(R.id.ll_header);
        header.findViewById(R.id.ll_yesterday_earn).setOnClickListener(clickListener);
        header.findViewById(R.id.view_backed_products).setOnClickListener(clickListener);
        yesterdayEarnTvHeader = (TextView) header.findViewById(R.id.tv_yestaday_earn);
        totalEarnTvHeader = (TextView) header.findViewById(R.id.tv_total_ernings);
        ColorUtils.matchHeightOnPreDraw(header.findViewById(R.id.ll_linear), header.findViewById(R.id.view_divider));
        //下面没有数据
        View errorView = rootView.findViewById(R.id.layout_error);
        if (!state) {
            header.setVisibility(View.GONE);
        }
        ((ImageView) errorView.findViewById(R.id.img_loading_err)).setImageResource(R.drawable.no);
        ((TextView) errorView.findViewById(R.id.tv_error_tip)).setText(R.string.err_nodata);
        errorView.setOnClickListener(clickListener);
        return rootView;
    }

    @Override
    protected void doRequest(int direction, int pageIndex) {
        // The base request work runs first, then the page query for this fragment's type is sent.
        super.doRequest(direction, pageIndex);
        computePageIndex(pageIndex);
    }

    /**
     * 获取当前项目投资列表
     */
    protected void computePageIndex(int pageIndex) {
        // The event is tagged with type so proccessListResponse can tell it apart from events
        // meant for fragments that show another type.
        final MessageEvent.FlexibleInvestListResponseEvent event = new MessageEvent.FlexibleInvestListResponseEvent();
        event.tag = type;
        final EventCallback eventCallback = new EventCallback(event);
        UserApi.queryEarnwayProducts(pageIndex, PAGE_SIZE, type, eventCallback);
    }

    /**
     * Runs on the main thread; only an event whose tag equals this fragment's non-null type goes
     * on to the base list handling, and any other is logged with this instance's hash code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessListResponse(MessageEvent.FlexibleInvestListResponseEvent event) {
        if (type != null && type.equals(event.tag)) {
            super.onListResponse(event);
        } else {
            Logger.d(simpleName, "误入，当前被触发类的tag：" + type + ",hashcode:" + hashCode());
        }
    }

    @Override
    protected ListResponeData extractListData(Response response) {
        ListResponeData listResponeData = null;
        // Only a ListResponeData payload is treated as the bean and used to refresh the summary;
        // otherwise null is returned and the summary stays as it was.
        if (response != null && response.data != null && response.data instanceof ListResponeData) {
            listResponeData = (EarnwayProductBean) response.data;
            updateSummary((EarnwayProductBean) listResponeData);
        }
        return listResponeData;
    }

    @Override
    protected boolean handleListResponse(int direction, String msg, int code, Object data, int requestType, Request request, Map<String, String> requestHeaders) {
        final Response response = (Response) data;
        final EarnwayProductBean listData = (EarnwayProductBean) response.data;
        final ArrayList<EarnwayProductBean.EarnwayProductItem> list = listData.list;
        if (list != null) {
            // Direction 2 appends the page; any other direction replaces the rows and scrolls back
            // to the first item. A null list leaves the adapter untouched, and true is returned in
            // every case.
            if (direction == 2) {
                adapter.addMore(list);
            } else {
                adapter.setDataList(list);
            }
            if (direction != 2) {
                listView.setSelection(0);
            }
            adapter.notifyDataSetChanged();
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Other request codes and result codes are ignored.
        if (requestCode == REQUEST_REFRESH && resultCode == Activity.RESULT_OK) {
            //刷新
            onRefreshData(0);
        }
    }
}
