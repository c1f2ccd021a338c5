/*
 * Shows the user's account either as an asset breakdown or as an earnings breakdown, with matching
 * amount texts and a pie chart; the mode is chosen once per launch. The mode comes from a
 * deep-link query parameter or an intent extra, and it is fixed before the base class's onCreate
 * runs. setupChart configures the chart, requestAccount sends the account request to dataCallback,
 * and showAccount fills the texts and chart from a UserAccount. When these run is left to the view
 * and data callbacks built with this activity. A tap on the frozen-tip icon shows a dialog built
 * from dialogContent.
 */
package com.quatatec.finance.ui.user.accountAmount;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.InvestApi;
import com.quatatec.finance.core.api.model.UserAccount;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.XNBaseActivity;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.http.ResponseCallback;
import com.quatatec.finance.widget.dialog.CommonDialog;

import java.util.ArrayList;

public class AccountAmountAct extends XNBaseActivity {

    private static final String PROFIT_KEY = "isProfit";

    @BindView(R.id.aaa_pie_chart)PieChart mChart;
    @BindView(R.id.amount_rl_available)TextView dAvailable;
    @BindView(R.id.amount_rl_frozen)TextView dFrozen;
    @BindView(R.id.amount_rl_principal)TextView dPrincipal;
    @BindView(R.id.amount_rl_profit)TextView dProfit;
    @BindView(R.id.AAIF_Tv_Total)TextView dAllAmount;

    @BindView(R.id.amount_rl_income_friend)TextView mDitFriend;
    @BindView(R.id.amount_rl_income_game)TextView mDitGame;
    @BindView(R.id.amount_rl_income_receive)TextView mDitReceive;
    @BindView(R.id.amount_rl_income_will)TextView mDitWill;

    @BindView(R.id.amount_rl_hqn)TextView mDitHqn;
    @BindView(R.id.amount_rl_lcj)TextView mDitLcj;
    @BindView(R.id.tr_lcj)TableRow mTrLcj;
    @BindView(R.id.AAIF_tv_title)TextView mTvTitle;

    @BindView(R.id.aaa_tl_profit)View mTlProfit;
    @BindView(R.id.aaa_tl_amount)View mTlAmount;

    @BindView(R.id.amount_tv_lcj_tip)TextView mTvLcjTip;
    /**
     * Message for the tip dialog; it is read only when the dialog is first built.
     */
    String dialogContent;
    Dialog tipDialog;

    /**视图的回调*/
    IBaseViewCallback viewCallback = new AccountAmountViewCallback(this);
    /**数据请求的回调**/
    ResponseCallback dataCallback = new AccountAmountDataCallback(this);

    /**
     * True shows the earnings texts and slices, false shows the asset ones. It is set only in
     * onCreate and read on every showAccount call.
     */
    boolean earningMode;

    public static void start(Context context, boolean earningMode){
        Intent it = new Intent(context, AccountAmountAct.class);
        it.putExtra(PROFIT_KEY, earningMode);
        context.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A deep-link URI wins over the extra. The mode is on only when the type parameter is
        // exactly EARNING, so a missing parameter or a different case such as earning gives asset
        // mode, and the extra is then ignored.
        Uri uri = getIntent().getData();
        if(uri != null) {
            String type = uri.getQueryParameter("type");
            earningMode = "EARNING".equals(type);
        } else {
            earningMode = getIntent().getBooleanExtra(PROFIT_KEY, false);
        }
        // super.onCreate runs after earningMode is set, so anything the base class runs during
        // creation already sees the final mode.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean requiresLogin() {
        return true;
    }

    @Override
    public IBaseViewCallback createViewCallback() {
        return viewCallback;
    }

    /**
     * Percent values make each slice's size its share of the entries' sum, so raw amounts can be
     * passed in unchanged. The large transparent hole turns the pie into a ring, and touch, slice
     * labels and legend are off, so the chart only displays.
     */
    final void setupChart() {
        mChart.setDescription(null);
        mChart.setDrawHoleEnabled(true);
        mChart.setHoleRadius(80.0f);
        mChart.setHoleColorTransparent(true);
        mChart.setTransparentCircleColor(Color.TRANSPARENT);
        mChart.setUsePercentValues(true);
        mChart.setTouchEnabled(false);
        mChart.setDrawSliceText(false);
        mChart.getLegend().setEnabled(false);
    }

    /**
     * 更新金额和饼图的显示
     */
    final void showAccount(UserAccount ua) {
        bindAmountTexts(ua);
        // fillChartData adds entries and colours in matching order, so colour i paints entry i.
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        ArrayList<String> xVals = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();
        fillChartData(ua, yVals1, colors);
        // PieData needs one x label per entry. The labels p0, p1 and so on are never drawn because
        // slice text is off; five asset entries give p0 to p4.
        for (int i = 0; i < yVals1.size(); i++) {
            xVals.add("p" + i);
        }
        PieDataSet dataSet = new PieDataSet(yVals1, null);
        dataSet.setSliceSpace(0f);
        dataSet.setColors(colors);
        PieData data = new PieData(xVals, dataSet);
        // Values are switched off on both the data and the set so no numbers appear on the slices.
        data.setDrawValues(false);
        dataSet.setDrawValues(false);
        mChart.setData(data);
        // undo all highlights
        mChart.highlightValues(null);
        mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
        mChart.invalidate();
    }

    /**
     * A total of zero or less gets a single entry of 100 in the zero colour, so the ring is drawn
     * whole rather than empty. For asset mode with 400 available, 100 frozen, 300 principal, 50
     * profit and 150 current invest, the slices take 40, 10, 30, 5 and 15 percent. The percentages
     * follow the sum of the entries, not totalAssets itself.
     */
    private void fillChartData(UserAccount ua, ArrayList<Entry> yVals1, ArrayList<Integer> colors) {
        if(!earningMode) {
            if(ua.totalAssets <= 0) {
                yVals1.add(new Entry(100, 0));
                colors.add(getResources().getColor(R.color.amount_zero));
            } else {
                yVals1.add(new Entry((float)ua.availableBalance, 0));
                yVals1.add(new Entry((float)ua.freezedAmount, 1));
                yVals1.add(new Entry((float)ua.collectionPrincipalAmount, 2));
                yVals1.add(new Entry((float)ua.collectionEarningsAmount, 3));
                yVals1.add(new Entry((float)ua.currentInvestAmount, 4));
                colors.add(getResources().getColor(R.color.amount_available));
                colors.add(getResources().getColor(R.color.amount_frozen));
                colors.add(getResources().getColor(R.color.amount_principal));
                colors.add(getResources().getColor(R.color.amount_profit));
                colors.add(getResources().getColor(R.color.amount_hqn));
            }
        } else {
            // Earnings mode tests totalEarningsAmount instead. It draws four slices from
            // dueEarningsAmount, collectionEarningsAmount, fpEarningAmount and actRewardsAmount,
            // reusing the first four asset colours.
            if(ua.totalEarningsAmount <= 0) {
                yVals1.add(new Entry(100, 0));
                colors.add(getResources().getColor(R.color.amount_zero));
            } else {
                yVals1.add(new Entry((float)ua.dueEarningsAmount, 0));
                yVals1.add(new Entry((float)ua.collectionEarningsAmount, 1));
                yVals1.add(new Entry((float)ua.fpEarningAmount, 2));
                yVals1.add(new Entry((float)ua.actRewardsAmount, 3));
                colors.add(getResources().getColor(R.color.amount_available));
                colors.add(getResources().getColor(R.color.amount_frozen));
                colors.add(getResources().getColor(R.color.amount_principal));
                colors.add(getResources().getColor(R.color.amount_profit));
            }
        }
    }

    /**
     * Fills only the texts of the current mode and leaves the other mode's texts untouched. Every
     * amount goes through FormatUtils.formatCurrency with its first flag set to true.
     */
    private void bindAmountTexts(UserAccount ua) {
        if(!earningMode) {
            dAllAmount.setText(FormatUtils.formatCurrency(true, ua.totalAssets));
            dAvailable.setText(FormatUtils.formatCurrency(true, ua.availableBalance));
            dFrozen.setText(FormatUtils.formatCurrency(true, ua.freezedAmount));
            dPrincipal.setText(FormatUtils.formatCurrency(true, ua.collectionPrincipalAmount));
            dProfit.setText(FormatUtils.formatCurrency(true, ua.collectionEarningsAmount));
            mDitHqn.setText(FormatUtils.formatCurrency(true, ua.currentInvestAmount));
            // The coupon row and its tip are shown only for a positive couponAmount. Zero or less
            // hides both and leaves the row's amount text as it was.
            if(ua.couponAmount>0){
                mTrLcj.setVisibility(View.VISIBLE);
                mDitLcj.setText(FormatUtils.formatCurrency(true, ua.couponAmount));
                mTvLcjTip.setVisibility(View.VISIBLE);
            }else{
                mTrLcj.setVisibility(View.GONE);
                mTvLcjTip.setVisibility(View.GONE);
            }

        } else {
            dAllAmount.setText(FormatUtils.formatCurrency(true, ua.totalEarningsAmount));
            mDitFriend.setText(FormatUtils.formatCurrency(true, ua.fpEarningAmount));
            mDitGame.setText(FormatUtils.formatCurrency(true, ua.actRewardsAmount));
            mDitReceive.setText(FormatUtils.formatCurrency(true, ua.dueEarningsAmount));
            mDitWill.setText(FormatUtils.formatCurrency(true, ua.collectionEarningsAmount));
        }
    }

    /**
     * The response goes to dataCallback, which was built with this activity.
     */
    final void requestAccount() {
        InvestApi.requestUserAccount(this.dataCallback);
    }

    @OnClick(R.id.iv_frozen_tip)
    protected void onclickLcjTip(){
        // The dialog is built only on the first tap and later taps reuse it. The message is taken
        // from dialogContent at that moment, so later changes to dialogContent are not shown. Every
        // tap shows the dialog.
        if (tipDialog == null) {
            tipDialog = ((CommonDialog.DialogBuilder) ((CommonDialog.DialogBuilder) new CommonDialog.DialogBuilder()
                    .setBtn1(getString(R.string.common_kown)).setBtnId1(R.string.common_kown)
                    .setCancelable(false).setMsg(dialogContent))
                    .setTitle(getString(R.string.amount_frozen_tip_title)))
                    .setOnButtonClickListener(new CommonDialog.OnButtonClickListener(){
                        @Override
                        public void onConfirm() {
                            // The field is read when the button is pressed, after create has
                            // returned and the field has been assigned.
                            if (tipDialog != null) {
                                tipDialog.cancel();
                            }
                        }
                        @Override
                        public void onCancel() {
                        }
                    }).create(this);
            tipDialog.show();
        } else {
            tipDialog.show();
        }
    }
}
