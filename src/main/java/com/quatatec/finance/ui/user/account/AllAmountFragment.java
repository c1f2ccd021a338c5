/*
 * Shows the user's total assets: a header with a formatted total, a pie chart of the positive
 * category values and a tappable description link, above category rows bound by AmountAdapter.
 * onCreateContentView wires pull-to-refresh and calls initListView, which builds the header, chart
 * and adapter. doRequest sends one account query, answered by a UserAccountEvent. On success,
 * proccessListResponse fills the total, the optional title, the list and the chart from that
 * event, and shows a tip once, tracked by a preference. The description dialog is created once and
 * kept in descriptionDialog, which AllAmountDismissListener closes.
 */
package com.quatatec.finance.ui.user.account;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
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
import com.quatatec.finance.core.api.UserApi;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.UserAccountV3;
import com.quatatec.finance.core.api.model.UserAmountInfoItem;
import com.quatatec.finance.core.api.model.XNAppTipConfigBean;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.event.api.user.UserAccountEvent;
import com.quatatec.finance.core.prefs.CommonPrefs;
import com.quatatec.finance.core.span.AppTipEvents;
import com.quatatec.finance.ui.BaseListFragment;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.utils.CommonUtils;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.widget.LoadMoreListViewWrap;
import com.quatatec.finance.widget.PullListView;
import com.quatatec.finance.widget.dialog.DialogHelper;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AllAmountFragment extends BaseListFragment {

    private View headerView;
    private PullListView listView;
    private AmountAdapter adapter;

    private PieChart pieChart;
    private View bottomView;

    private TextView totalAssetsText;
    
    private me.grantland.widget.AutofitTextView amountValueView;
    
    /**
     * Created on the first showDescriptionDialog call and reused afterwards; package-visible
     * because AllAmountDismissListener dismisses it.
     */
    Dialog descriptionDialog;

    /**
     * Builds one slice per item whose value parses above zero, colored by the item's color string;
     * for example values "30", "0" and "70" give slices 30 and 70, and the zero is skipped. When
     * no slice survives, when totalAssets is zero or less, or when items is null or empty, a
     * single 100 slice in the zero-amount color fills the chart instead. A null account leaves the
     * chart as it was, and the label list is always passed empty.
     */
    private void updatePieChart(UserAccountV3 accountInfoItem) {
        ArrayList<PieEntry> yValues = new ArrayList<>();
        ArrayList<String> xValues = new ArrayList<>();
        ArrayList<Integer> xColors = new ArrayList<>();
        if (accountInfoItem != null) {
            if (accountInfoItem.totalAssets > 0 && accountInfoItem.items != null
                    && accountInfoItem.items.size() >= 1) {
                float sumValue = 0;

                for (UserAmountInfoItem item : accountInfoItem.items) {
                    // Each value string must parse as a float and each color string must parse as
                    // a color, or these calls throw.
                    float value = Float.valueOf(item.value);
                    if (value > 0) {
                        sumValue += value;
                        yValues.add(new PieEntry(value, 0));
                        xColors.add(Color.parseColor(item.color));
                    }
                }
                if (sumValue > 0) {
                    AmountChartHelper.fillPieChart(pieChart, yValues, xValues, xColors);
                } else {
                    yValues.add(new PieEntry(100, 0));
                    xColors.add(ContextCompat.getColor(mActivity, R.color.amount_zero));
                    AmountChartHelper.fillPieChart(pieChart, yValues, xValues, xColors);
                }
            } else {
                yValues.add(new PieEntry(100, 0));
                xColors.add(ContextCompat.getColor(mActivity, R.color.amount_zero));
                AmountChartHelper.fillPieChart(pieChart, yValues, xValues, xColors);
            }
        }
    }

    private void initListView() {
        listView.setDivider(ContextCompat.getDrawable(mActivity, R.color.light_grey_line));
        listView.setVerticalScrollBarEnabled(false);
        listView.setFooterDividersEnabled(false);
        listView.setDividerHeight(1);

        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_account_amount_char, null);
        pieChart = (PieChart) headerView.findViewById(R.id.aaa_pie_chart);
        this.totalAssetsText = (TextView) headerView.findViewById(R.id.AAIF_Tv_Total);
        this.amountValueView = (me.grantland.widget.AutofitTextView) headerView.findViewById(R.id.amount_text);
        amountValueView.setText(mActivity.getString(R.string.wealth_total_assets));
        
        // Tapping this header area opens the asset description dialog.
        headerView.findViewById(R.id.amount_click_content).setOnClickListener(new AllAmountInfoClickListener(this));
        
        float radius = 80;
        AmountChartHelper.setupPieChart(pieChart, radius);

        listView.addHeaderView(headerView);

        adapter = new AmountAdapter(getContext(), R.layout.activity_account_amount_adapter);
        listView.setAdapter(adapter);
    }

    /**
     * Shown only while preference slot 23 still holds its default true. The flag is written false
     * right after show rather than on the button click, so the tip appears at most once even if
     * the screen closes with it open. The dialog is built non-cancelable and is closed by
     * FirstTipDismissListener.
     */
    private void showFirstTipDialog() {
        CommonPrefs commonPrefs = new CommonPrefs();
        // preference slot 23 holds whether the first-visit tip is still due
        boolean isFirst = commonPrefs.getBoolean3(mActivity, 23, true);
        if (isFirst) {
            String msg = mActivity.getString(R.string.first_in_my_assets_tip);
            new DialogHelper.Builder().setBtn1(mActivity.getString(R.string.common_sure)).setBtnId1(R.string.common_sure).setAutoDismiss(false)
            .setCancelable(false).setMsg(msg).setTitle(mActivity.getString(R.string.first_in_my_assets_tip_title))
            .setOnClickListener(new FirstTipDismissListener(this))
                    .show(mActivity);
            commonPrefs.putBoolean2(mActivity, 23, false);
        }
    }
    
    /**
     * The first call builds and stores the dialog; later calls reopen the same instance, so its
     * message is fixed at first use.
     */
    public void showDescriptionDialog() {
        if (descriptionDialog == null) {
            String msg = mActivity.getString(R.string.amount_property_description_product_sum);
            descriptionDialog = new DialogHelper.Builder().setBtn1(mActivity.getString(R.string.common_sure)).setBtnId1(R.string.common_sure)
            .setAutoDismiss(false)
            .setCancelable(true).setMsg(msg)
                    .setTitle(mActivity.getString(R.string.amount_property_description))
                    .setOnClickListener(new AllAmountDismissListener(this)).show(getActivity());
        } else {
            descriptionDialog.show();
        }
    }

    @Override
    protected void doRequest(int pageIndex, int pageSize) {
        super.doRequest(pageIndex, pageSize);
        if (adapter.getCount() == 0) {
            getBaseViewContainer().showLoading();
        }
        UserApi.getUserAccount(new ResponseEventDispatcher(new UserAccountEvent()));
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View mContentView = inflater.inflate(R.layout.activity_account_amount_list, null);
        listView = (PullListView) mContentView.findViewById(R.id.listview);
        listViewWrap = new LoadMoreListViewWrap(listView);
        listViewWrap.setOnRefreshListener(refreshListener);
        getBaseViewContainer().setPullRefreshEnabled(true);
        // Needs listView assigned above, and creates the adapter that doRequest reads.
        initListView();
        return mContentView;
    }

    @Override
    public View onCreateOutsideContentView(IBaseViewCallback.ContentViewType type, LayoutInflater inflater, ViewGroup parent,
            Bundle savedInstanceState) {
        if (type == IBaseViewCallback.ContentViewType.contentBottomView) {
            bottomView = inflater.inflate(R.layout.bottom_text, parent, false);
            bottomView.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.white));
            TextView tvBottomText = (TextView) bottomView.findViewById(R.id.tv_botton_tip);
            String text = mActivity.getString(R.string.amount_coupon_frozen_tip);
            tvBottomText.setText(text);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            parent.addView(bottomView, lp);
            bottomView.setVisibility(View.GONE);
            return parent;
        }
        return null;
    }

    @Override
    public View onCreateTitle(ViewGroup parent) {
        View baseTitleView = new ViewStub(mActivity);
        return baseTitleView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessListResponse(UserAccountEvent responseObj) {
        getBaseViewContainer().refresh();
        String msg = CommonUtils.getFormattedText(getActivity(), responseObj.state, responseObj.result);
        if (!TextUtils.isEmpty(msg)) {
            getBaseViewContainer().showError(msg);
        } else {
            // Called on every successful response; the preference flag limits the tip to one
            // showing.
            showFirstTipDialog();
            Response proxy = (Response) responseObj.result;
            getBaseViewContainer().showContent();
            if (proxy != null && proxy.data != null) {
                UserAccountV3 proxyData = (UserAccountV3) proxy.data;
                // A negative fund total is added in and lowers the figure, while a positive one is
                // ignored: 1000 with fund total -50 gives 950, and with fund total 200 still gives
                // 1000.
                double totalAssets =  proxyData.totalAssets;
                if (proxyData.fundTotalAmount < 0) {
                    totalAssets += proxyData.fundTotalAmount;
                }
                String value = FormatUtils.formatSignedCurrency(true, totalAssets, true, false);
                totalAssetsText.setText(mActivity.getString(R.string.user_monthly_remain_amount, value));
                
                // An empty title keeps the default label set in initListView.
                if (!TextUtils.isEmpty(proxyData.totalAssetsTitle)) {
                    this.amountValueView.setText(proxyData.totalAssetsTitle);
                }
                
                adapter.setDataList(proxyData.items);
                updatePieChart((UserAccountV3) proxy.data);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processConfig(XNAppTipConfigBean configBean) {
        if (!AppTipEvents.isTagMatch(this.logTag, configBean)) {
            return;
        }
    }

}
