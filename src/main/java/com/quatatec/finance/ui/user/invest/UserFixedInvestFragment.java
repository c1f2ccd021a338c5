/*
 * Shows a paged list of the user's fixed-term holdings filtered by the "type" argument, with held
 * principal and accumulated earnings summarised above the rows. onInit configures the list and its
 * summary header before the base initialization runs. doRequest fires
 * InvestApi.requestFixedInvestList, and the FixedInvestListResponseEvent that comes back on the
 * main thread is passed to the base onListResponse. The overridden extractListData and
 * handleListResponse then fill the totals and the adapter. There are two copies of the totals, the
 * bound views in the list header and the views on the empty page, and both headers share
 * mClickListener.
 */
package com.quatatec.finance.ui.user.invest;

import com.quatatec.finance.utils.ColorUtils;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.InvestApi;
import com.quatatec.finance.core.api.model.FixedInvestBean;
import com.quatatec.finance.core.api.model.ListResponeData;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.extra.EventCallback;
import com.quatatec.finance.core.extra.event.MessageEvent;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.XNListFragment;
import com.quatatec.finance.ui.user.invest.adapter.UserFixedInvestAdapter;
import com.quatatec.finance.utils.StringUtils;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.widget.base.RippleAdapter;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *   固投分类列表
 *
 */
public class UserFixedInvestFragment extends XNListFragment {
    /**
     * Bundle key for the list type; cancelPendingRequest reads it, and computePageIndex sends it
     * with each page request.
     */
    static final private String TYPE_KEY = "type";


    /**
     * These four views live in the list header inflated in cancelPendingRequest; they stay null
     * until the bind that follows addHeaderView.
     */
    @BindView(R.id.ll_linear)
    View mLinerView;
    @BindView(R.id.tv_hold_money)
    TextView mHoldOrigMoney; //持有原价
    @BindView(R.id.tv_due_in_earn)
    TextView mDueinEarn; //累积收益
    @BindView(R.id.view_divider)
    View mDivView;

    private UserFixedInvestAdapter mAdapter;

    /**
     * Summary views of the empty page; createEmptyHeader assigns them and extractListData writes
     * to them.
     */
    private TextView mEmptyHoldOrigMoney;//空页持有原价
    private TextView mEmptyDueinEarn;//空页累积收益


    /**
     * Rows requested per page.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * List type from the arguments, passed unchanged to requestFixedInvestList.
     */
    String mType;



    @Override
    public View createLoadingView() {
        // An empty, invisible ViewStub, so no loading indicator is drawn.
        return new ViewStub(mActivity);
    }

    @Override
    public void onInit(View view) {
        getBaseViewContainer().setPullRefreshEnabled(true);
        // Base initialization runs only when setup succeeded; with no arguments the host activity
        // is finished and super.onInit is skipped.
        if (cancelPendingRequest()) {
            super.onInit(view);
        }
    }

    /**
     * Configures the list and returns true when arguments are present; when getArguments() is null
     * it finishes the host activity and returns false.
     */
    private boolean cancelPendingRequest() {
        boolean isComplete = false;
        final Bundle arg = getArguments();
        if (arg == null) {
            getActivity().finish();
        } else {

            mType = arg.getString(TYPE_KEY);

            mAdapter = new UserFixedInvestAdapter(mActivity);
            listView.setVerticalScrollBarEnabled(false);
            // Colour 0 is fully transparent, so rows are separated by empty space rather than a
            // visible line.
            listView.setDivider(new ColorDrawable(0));
            // Converts 12dp to pixels for the row gap; at density 2.0 this gives 24px, and at
            // 2.625 the int cast truncates 31.5 to 31.
            final int gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, mActivity.getResources().getDisplayMetrics());
            listView.setDividerHeight(gap);

            // The summary is a list header, so it scrolls with the rows; its backed-products entry
            // uses the shared click listener.
            View header = View.inflate(mActivity, R.layout.fragment_fixed_invest_header, null);
            header.findViewById(R.id.view_backed_products).setOnClickListener(mClickListener);
            listView.addHeaderView(header);
            listView.setHeaderDividersEnabled(false);

            setAdapter(new RippleAdapter(mAdapter));

            // Binding must come after addHeaderView because the bound ids are inside the header,
            // and ListView's id lookup also searches its header views; binding earlier would leave
            // the fields null.
            ButterKnife.bind(this, listView);
            // Uses two of the bound fields, so it has to run after the bind.
            ColorUtils.matchHeightOnPreDraw(mLinerView, mDivView);

            isComplete = true;

        }
        return isComplete;
    }

    /**
     * Writes both header totals through the small_money string resource; Html.fromHtml lets that
     * resource carry markup around the formatted amount.
     */
    private void showSummary(FixedInvestBean item) {
        String holdOrigMoney = mActivity.getString(R.string.small_money,
                StringUtils.formatTwoDecimals(item.holdingTotalMoney));
        String dueinEarn = mActivity.getString(R.string.small_money,
                StringUtils.formatTwoDecimals(item.collectTotalEarning));
        mHoldOrigMoney.setText(Html.fromHtml(holdOrigMoney));
        mDueinEarn.setText(Html.fromHtml(dueinEarn));
    }

    @Override
    public View onCreateOutsideContentView(IBaseViewCallback.ContentViewType type, LayoutInflater inflater, ViewGroup parent,
                                 Bundle savedInstanceState) {
        // Only the bottom slot gets a footer; every other slot type returns null and stays empty.
        switch (type) {
            case contentBottomView:

                // With a non-null parent, inflate attaches the layout and returns the parent
                // itself, so the tip lookup below searches the parent.
                View myView = inflater.inflate(R.layout.activity_myinvest_text_footer, parent);

                TextView myrecord_tip = (TextView) myView
                        .findViewById(R.id.myrecord_tip);
                myrecord_tip.setText(R.string.user_monthly_product_list_footer_tip);
                return myView;
        }
        return null;
    }


    @Override
    public View createEmptyView(ViewGroup parent) {
        // Passing true keeps the summary header visible above the no-data message.
        return createEmptyHeader(true, parent);
    }

    /**
     * Builds the empty page: a header with its own summary views and backed-products link, plus
     * the no-data block, which reloads when tapped. When show is false only the header is hidden.
     */
    private View createEmptyHeader(boolean show, ViewGroup parentView) {
        LayoutInflater mInflater = LayoutInflater.from(getActivity());

        View view = mInflater.inflate(R.layout.fragment_fixed_invest_empty, null);

        View header = view.findViewById(R.id.ll_header);

        mEmptyHoldOrigMoney = (TextView)header.findViewById(R.id.tv_hold_money);//空页持有原价
        mEmptyDueinEarn = (TextView)header.findViewById(R.id.tv_due_in_earn);//空页累积收益

        header.findViewById(R.id.view_backed_products).setOnClickListener(mClickListener);

        View linearView = header.findViewById(R.id.ll_linear);
        View divLine = header.findViewById(R.id.view_divider);

        // Same pairing as in the list header, applied to the empty page's copies.
        ColorUtils.matchHeightOnPreDraw(linearView, divLine);

        View errorView = view.findViewById(R.id.layout_error);
        if (!show) {
            header.setVisibility(View.GONE);
        }
        final ImageView imgErr = (ImageView) errorView.findViewById(R.id.img_loading_err);
        imgErr.setImageResource(R.drawable.no);
        final TextView tvErrInfo = (TextView) errorView.findViewById(R.id.tv_error_tip);
        tvErrInfo.setText(R.string.err_nodata);
        // Tapping the no-data block refreshes through mClickListener.
        errorView.setOnClickListener(mClickListener);
        return view;
    }

    @Override
    protected void doRequest(int tag, int page) {
        // Base bookkeeping runs first, then the network request for this page.
        super.doRequest(tag, page);
        computePageIndex(page);
    }

    /**
     * Issues the request for one page; the event type created here is the one proccessListResponse
     * subscribes to, so the two must match.
     */
    protected void computePageIndex(int page) {

        MessageEvent.FixedInvestListResponseEvent event = new MessageEvent.FixedInvestListResponseEvent();
        EventCallback eventCallback = new EventCallback<>(event);
        InvestApi.requestFixedInvestList(page, PAGE_SIZE,mType,eventCallback);
    }

    /**
     * Delivered on the main thread so the base handling can update views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessListResponse(MessageEvent.FixedInvestListResponseEvent response) {
        super.onListResponse(response);
    }

    @Override
    protected ListResponeData extractListData(Response response) {
        // Yields null when the response or its data is missing or the data is not a
        // ListResponeData; otherwise the data is cast to FixedInvestBean.
        final FixedInvestBean resultInfo = (response != null && response.data != null
                && response.data instanceof ListResponeData) ? (FixedInvestBean) response.data
                : null;

        // Only the empty-page totals are set here; the list-header totals are set in
        // handleListResponse through showSummary.
        if (resultInfo != null) {
            String dueinEarn = mActivity.getString(R.string.small_money,
                    StringUtils.formatTwoDecimals(resultInfo.collectTotalEarning));
            String holdOrigMoney = mActivity.getString(R.string.small_money,
                    StringUtils.formatTwoDecimals(resultInfo.holdingTotalMoney));

            mEmptyDueinEarn.setText(Html.fromHtml(dueinEarn));
            mEmptyHoldOrigMoney.setText(Html.fromHtml(holdOrigMoney));
        }


        return resultInfo;
    }

    @Override
    protected boolean handleListResponse(int loadType, String url, int reqCount, Object result,
                                     int resultCount, Request orgRequest, Map<String, String> headers) {


        // Nothing changes when the bean's list is null, and true is returned either way.
        FixedInvestBean fixedInvestBean = (FixedInvestBean) ((Response) result).data;

        ArrayList<FixedInvestBean.FixedInvestItem> resultList = fixedInvestBean.list;
        if (resultList != null) {

            showSummary(fixedInvestBean);

            // loadType 2 appends the next page; any other value replaces the rows and scrolls back
            // to the top.
            if (loadType == 2) {
                mAdapter.addItems(resultList);
            } else {
                mAdapter.setItems(resultList);
            }
            if (loadType != 2) {
                listView.setSelection(0);
            }
            mAdapter.notifyDataSetChanged();
        }



        return true;
    }

    /**
     * Shared by the list header and the empty page: the error ids reload from page 0, and the
     * backed-products entry opens NewPaybackToMeProjectsActivity.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {

                case R.id.layout_error:
                case R.id.img_loading_err:
                case R.id.tv_error_tip: {
                    onRefreshData(0);
                    break;
                }
                case R.id.view_backed_products://查看已回款产品
                {
                    NewPaybackToMeProjectsActivity.launch(getActivity());
                    break;
                }
            }
        }

    };


}
