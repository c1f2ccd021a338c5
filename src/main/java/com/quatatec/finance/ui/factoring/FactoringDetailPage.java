/*
 * Page callback that builds the factoring product detail screen for its host activity.
 * onCreateContentView inflates the layout. onInit then binds the widgets into fields of the host,
 * sets the title from the host's product name, hides the keyboard on touch, inflates and
 * initialises the bottom popup, and requests the detail. The page keeps no view state of its own,
 * so those host fields stay null until onInit has run bindViews. Pull-to-refresh reaches the host
 * through onRefreshData.
 */
package com.quatatec.finance.ui.factoring;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.quatatec.finance.fixed.R;
import com.quatatec.finance.ui.AbstractViewCallback;
import com.quatatec.finance.widget.RateTextView;

/* 介绍：页面的创建 */
class FactoringDetailPage extends AbstractViewCallback {
    /**
     * Activity that receives every bound view; this page writes into its fields instead of holding
     * views itself.
     */
    final FixedFactoringDetailActivity host;

    FactoringDetailPage(FixedFactoringDetailActivity fixedFactoringDetailActivity) {
		host = fixedFactoringDetailActivity;
    }

    @Override
    public boolean needParentPullScrollView() {
        // Always true, so this page always asks for the parent pull scroll view.
        return true;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container,
                                    Bundle savedInstanceState) {
        host.getBaseViewContainer().setTitleBarFlag(true);
        // Inflated with a null parent, so the root's XML layout params are not resolved against a
        // container at this point.
        return inflater.inflate(R.layout.fixed_activity_factoring_produce_detail, null);
    }

    /**
     * Looks up each widget in the inflated view and stores it on the host. Every id must exist in
     * this layout, or the cast or a later call on a null field fails.
     */
    private void bindViews(View view) {
        host.rootLayout = (LinearLayout) view.findViewById(R.id.linear_project_detail);
        /* 第一层：预期年化  及其解释 */
        host.annualRateView = (RateTextView) view.findViewById(R.id.factoring_expected_annual_yield);
        host.extraRateText = (TextView) view.findViewById(R.id.tv_extra_annual_rate);
        host.extraRateRow = (RelativeLayout) view.findViewById(R.id.ll_extra_annual_rate);
        /* 第二层：变现期限 剩余可投 还款方式 */
        host.cashDayView = (RateTextView) view.findViewById(R.id.factoring_realizable_days);
        host.expireDateText = (TextView) view.findViewById(R.id.factoring_expire_date);
        host.remainingAmountText = (TextView) view.findViewById(R.id.factoring_can_cast);
        host.paymentTypeText = (TextView) view.findViewById(R.id.factoring_repayment_way);
        /* 第三层：标签 */
        host.extensionsLayout = (RelativeLayout) view.findViewById(R.id.factoring_notice_tag_full_lay);
        // The host handles taps on the tag area itself, so it must implement View.OnClickListener.
        host.extensionsLayout.setOnClickListener(host);
        host.extensionsTagLayout = (LinearLayout) view.findViewById(R.id.factoring_notice_tag_lay);
        /* 第四层：进度  阶段名字 阶段介绍 */
        // 进度  阶段名字
        TextView collectNameView = (TextView) view.findViewById(R.id.factoring_step_collect_name);
        TextView carryInterestNameView = (TextView) view.findViewById(R.id.factoring_step_carry_interest_name);
        TextView realizableNameView = (TextView) view.findViewById(R.id.factoring_step_realizable_name);
        TextView expireNameView = (TextView) view.findViewById(R.id.factoring_step_expire_name);
        TextView expectReceivableNameView = (TextView) view.findViewById(R.id.factoring_step_expect_receivable_name);

        // Stage names in a fixed order: collect, carry interest, realizable, expire, expected
        // receivable. earningDescViews below uses the same order, so index i of both arrays
        // belongs to the same stage; for example, index 2 is the realizable name and the
        // realizable description.
        host.earningNodeViews = new TextView[]{collectNameView, carryInterestNameView, realizableNameView, expireNameView, expectReceivableNameView};

        // 进度  阶段描述
        TextView collectDescView = (TextView) view.findViewById(R.id.factoring_step_collect);
        TextView carryInterestDescView = (TextView) view.findViewById(R.id.factoring_step_carry_interest);
        TextView realizableDescView = (TextView) view.findViewById(R.id.factoring_step_realizable);
        TextView expireDescView = (TextView) view.findViewById(R.id.factoring_step_expire);
        TextView expectReceivableDescView = (TextView) view.findViewById(R.id.factoring_step_expect_receivable);

        host.earningDescViews = new TextView[]{collectDescView, carryInterestDescView, realizableDescView, expireDescView, expectReceivableDescView};
        /* 第五层： 产品简介 */
        host.productDescriptionText = (TextView) view.findViewById(R.id.factoring_product_introduction);
        host.buyLimitText = (TextView) view.findViewById(R.id.factoring_purchase_request);
        host.interestDateText = (TextView) view.findViewById(R.id.factoring_breath_day);
        host.advanceQuitLimitText = (TextView) view.findViewById(R.id.factoring_exit_rules);
        /* 第六层： 退出提前的表格 */
        host.feeTable = (TableLayout) view.findViewById(R.id.factoring_exit_rules_table);
        // The fee table and the name and value cells of its first row are kept as separate host
        // fields.
        host.firstFeeNameText = (TextView) view.findViewById(R.id.factoring_row_title_name);
        host.firstFeeValueText = (TextView) view.findViewById(R.id.factoring_row_title_value);
        /* 第七层：底下基础资料 */
        host.assetsSourceText = (TextView) view.findViewById(R.id.factoring_assets_from);
        host.assetsCustodianText = (TextView) view.findViewById(R.id.factoring_assets_custody_institution);
        host.bankCustodianText = (TextView) view.findViewById(R.id.factoring_bank_custody_institution);
        host.linksLayout = (LinearLayout) view.findViewById(R.id.factoring_detail_links_lay);
        host.assetsSourceLayout = (LinearLayout) view.findViewById(R.id.ll_factoring_assets_from);
        /* 预期年化和最快回现的提示图片  */
        ((ImageView) view.findViewById(R.id.factoring_expected_annual_yield_toast)).setOnClickListener(host);
        ((ImageView) view.findViewById(R.id.factoring_cash_day_toast)).setOnClickListener(host);
    }

    @Override
    public void onInit(View view) {
        // bindViews must run first, because every later step reads fields it fills, such as
        // host.rootLayout.
        bindViews(view);
        // The title comes from host.productName, so that field must be set before onInit runs.
        host.getBaseViewContainer().setCenterTitle(host.productName);
        /* 触摸页面时隐藏软键盘  */
        host.rootLayout.setOnTouchListener(new KeyboardHideTouchListener(this));
        /* 请求底部弹出布局  */
        host.popupView = LayoutInflater.from(host).inflate(R.layout.fixed_activity_factoring_produce_detail_bottom, null);
        // The popup view has to be inflated into host.popupView before initPopupView receives it.
        // With a null parent it stays detached from the page layout.
        host.initPopupView(host.popupView);
        /* 请求 网络 页面  */
        host.refreshDetail(1);
    }

    @Override
    public void onRefreshData(int requestId) {
        super.onRefreshData(requestId);
        // The two request ids swap: id 0 reloads with refreshDetail(1), and any other id reloads
        // with refreshDetail(0). The first load in onInit also passes 1.
        if (requestId == 0) {
            host.refreshDetail(1);
        } else {
            host.refreshDetail(0);
        }
    }
}
