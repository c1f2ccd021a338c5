/*
 * Lists the user's asset breakdown under a pie-chart header. onCreateContentView inflates the list
 * and wraps it in a LoadMoreListViewWrap refresher. initListView inflates the header holding the
 * chart, total text and description link, and attaches the adapter. doRequest fetches
 * UserAccountV2. The reply reaches proccessListResponse on the main thread, which posts an
 * AccountV2ResponseRunnable. updatePieChart and showClassifyList turn the data into slices and
 * rows, and a bottom tip shows only when coupon-frozen money exists. The header's description link
 * opens a dialog that is built once and reused.
 */
package com.quatatec.finance.ui.user.accountAmount;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.InvestApi;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.UserAccountV2;
import com.quatatec.finance.core.api.model.XNAppTipConfigBean;
import com.quatatec.finance.core.extra.EventCallback;
import com.quatatec.finance.core.extra.event.MessageEvent;
import com.quatatec.finance.core.span.AppTipEvents;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.XNListFragment;
import com.quatatec.finance.utils.ErrorMessageUtils;
import com.quatatec.finance.ui.user.account.AmountChartHelper;
import com.quatatec.finance.widget.LoadMoreListViewWrap;
import com.quatatec.finance.widget.PullListView;
import com.quatatec.finance.widget.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 金额明细列表
 */

public class AccountAmountListFragment extends XNListFragment {


    private PullListView listView2;
    private AccountAmountAdapter adapter;
    private PieChart pieChart;
    private View bottomView;
    private View chartHeader;

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_account_amount_list, null);
        listView2 = (PullListView) view.findViewById(R.id.listview);
        // refresher is not declared in this class, so it comes from a superclass. Pull-to-refresh
        // events go to its refreshListener.
        refresher = new LoadMoreListViewWrap(listView2);
        refresher.setOnRefreshListener(refreshListener);
        getBaseViewContainer().setPullRefreshEnabled(true);
        initListView();
        // Must run after initListView, because pieChart is only assigned there; called earlier, it
        // would receive null.
        AmountChartHelper.setupPieChart(pieChart, 80);
        return view;
    }

    @Override
    public View onCreateTitle(ViewGroup view) {
        // An empty ViewStub takes the title slot, so this page draws no title bar of its own.
        return new ViewStub(mActivity);
    }

    private void initListView() {
        // The divider is a colour resource drawn 1 px high between rows.
        listView2.setDivider(getResources().getDrawable(R.color.divider));
        listView2.setVerticalScrollBarEnabled(false);
        listView2.setFooterDividersEnabled(false);
        listView2.setDividerHeight(1);

        chartHeader = LayoutInflater.from(getActivity()).inflate(R.layout.activity_account_amount_char, null);
        pieChart = (PieChart) chartHeader.findViewById(R.id.aaa_pie_chart);
        totalText = (TextView) chartHeader.findViewById(R.id.AAIF_Tv_Total);
        chartHeader.findViewById(R.id.tv_property_description).setOnClickListener(new PropertyDescriptionClickListener(this));
        // The header is added before setAdapter, which ListView requires on API levels below 19.
        listView2.addHeaderView(chartHeader);

        adapter = new AccountAmountAdapter(getContext(), R.layout.activity_account_amount_adapter);
        listView2.setAdapter(adapter);
    }

    @Override
    public View onCreateOutsideContentView(IBaseViewCallback.ContentViewType type, LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        View view = null;
        // Only the contentBottomView slot gets content and every other type returns null. The tip
        // starts hidden, and showClassifyList toggles it.
        if (type == IBaseViewCallback.ContentViewType.contentBottomView) {
            bottomView = inflater.inflate(R.layout.bottom_text, container, false);
            bottomView.setBackgroundColor(mActivity.getResources().getColor(R.color.white));
            TextView text = (TextView) bottomView.findViewById(R.id.tv_botton_tip);
            text.setText(getString(R.string.amount_coupon_frozen_tip));
            container.addView(bottomView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT));
            bottomView.setVisibility(View.GONE);
            view = container;
        }
        return view;
    }

    TextView totalText;

    @Override
    protected void doRequest(int fromType, int requestPageIndex) {
        super.doRequest(fromType, requestPageIndex);
        // The full-page loader appears only while the list has no rows, so a refresh over existing
        // data keeps the rows visible.
        if (adapter.getCount() == 0)
            getBaseViewContainer().showLoading();
        // The whole breakdown comes from one call, and its result returns as a
        // UserAccountV2ResponseEvent.
        InvestApi.requestUserAccountV2(new EventCallback(new MessageEvent.UserAccountV2ResponseEvent()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processConfig(XNAppTipConfigBean config) {
        if (AppTipEvents.isTagMatch(simpleName, config)) {
            return;
        }
    }

    /**
     * Built lazily by showPropertyDialog and then kept for reuse.
     */
    Dialog propertyDialog;

    /**
     * 更新扇形图
     */
    final void updatePieChart(UserAccountV2 v) {
        ArrayList<PieEntry> entries = new ArrayList<>();
        ArrayList<String> pieXValues = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();
        if (v != null) {
            // 总资产为0
            if (v.totalAssets <= 0) {
                entries.add(new PieEntry(100, 0));
                colors.add(getResources().getColor(R.color.amount_zero));
                AmountChartHelper.fillPieChart(pieChart, entries, pieXValues, colors);
            } else {
                // Balance and withdraw-frozen slices are always added, even when zero. Renew- and
                // coupon-frozen slices are added only when positive, and list items are added
                // whatever their sign. For example, balance 100, withdrawFrozen 0, couponFrozen 50
                // and one list item of 0 give slices 100/0/50/0.
                entries.add(new PieEntry((float) v.balance));
                colors.add(getResources().getColor(AmountChartHelper.colorForKey("balance")));

                entries.add(new PieEntry((float) v.withdrawFrozen));
                colors.add(getResources().getColor(AmountChartHelper.colorForKey("withdrawFrozen")));
                if (v.renewFrozen > 0) {
                    entries.add(new PieEntry((float) v.renewFrozen));
                    colors.add(getResources().getColor(AmountChartHelper.colorForKey("renewFrozen")));
                }

                if (v.couponFrozen > 0) {
                    entries.add(new PieEntry((float) v.couponFrozen));
                    colors.add(getResources().getColor(AmountChartHelper.colorForKey("couponFrozen")));
                }

                if (v.list != null) {
                    for (int i = 0; i < v.list.size(); i++) {
                        UserAccountV2.ClassifyAmount amount = v.list.get(i);
                        entries.add(new PieEntry((float) amount.amount));
                        // Each list slice is coloured by its type key through colorForKey, the
                        // same lookup used for the fixed keys above.
                        colors.add(getResources().getColor(AmountChartHelper.colorForKey(amount.type)));
                    }

                }

                AmountChartHelper.fillPieChart(pieChart, entries, pieXValues, colors);
            }
        }
    }


    /**
     * 数据重组
     */
    public void showClassifyList(UserAccountV2 v) {
        // v must be non-null, and onCreateOutsideContentView must already have created bottomView,
        // or this throws. Rows come in this order: balance, withdrawFrozen, renewFrozen if
        // positive, couponFrozen if positive, then list items. Unlike the chart, list items with
        // zero or negative amounts are dropped, so the row count can be lower than the slice
        // count.
        List<UserAccountV2.ClassifyAmount> classifyAmounts = new ArrayList<>();
        classifyAmounts.add(new UserAccountV2.ClassifyAmount("balance", getString(R.string.amount_balance), v.balance));
        classifyAmounts.add(new UserAccountV2.ClassifyAmount("withdrawFrozen", getString(R.string.amount_withdraw_frozen), v.withdrawFrozen));
        if (v.renewFrozen > 0) {
            classifyAmounts.add(new UserAccountV2.ClassifyAmount("renewFrozen", getString(R.string.amount_renew_frozen), v.renewFrozen));
        }

        if (v.couponFrozen > 0) {
            // The frozen-coupon tip at the bottom shows only while there is coupon-frozen money.
            bottomView.setVisibility(View.VISIBLE);
            classifyAmounts.add(new UserAccountV2.ClassifyAmount("couponFrozen", getString(R.string.amount_coupon_frozen), v.couponFrozen));
        } else {
            bottomView.setVisibility(View.GONE);
        }
        if (v.list != null) {
            for (UserAccountV2.ClassifyAmount amount : v.list) {
                if (amount.amount > 0) {
                    classifyAmounts.add(amount);
                }
            }
        }
        adapter.setData(classifyAmounts);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessListResponse(MessageEvent.UserAccountV2ResponseEvent event) {
        // Any pull refresh is ended before the result is inspected, on both the error path and the
        // success path.
        getBaseViewContainer().refresh();
        String errorMsg = ErrorMessageUtils.getErrorMessage(getActivity(), event.state, event.result);
        if (!TextUtils.isEmpty(errorMsg)) {
            getBaseViewContainer().showError(errorMsg);
        } else {
            // This unchecked cast relies on a successful event carrying a Response of
            // UserAccountV2.
            Response<UserAccountV2> response = (Response<UserAccountV2>) event.result;

            getBaseViewContainer().showContent();
            // Posting to the root view defers rendering until after showContent has laid the view
            // out.
            getBaseViewContainer().getRootView().post(new AccountV2ResponseRunnable(this, response));
        }
    }

    public void showPropertyDialog() {
        // The first call builds a non-cancelable dialog with a single confirm button, whose clicks
        // go to PropertyDialogClickListener. Later calls show that same instance again.
        if (null == propertyDialog) {
            propertyDialog = ((CommonDialog.DialogBuilder) new CommonDialog.DialogBuilder()
                    .setBtn1(getString(R.string.common_sure))
                    .setBtnId1(R.string.common_sure).setCancelable(false).setIsTitleTextSingleLine(true)
                    .setMsg(getString(R.string.amount_property_description_product_sum))
                    .setTitle(getString(R.string.amount_property_description)))
                    .setOnButtonClickListener(new PropertyDialogClickListener(this)).show(getActivity());
        } else {
            propertyDialog.show();
        }
    }
}
