/*
 * Shows the outcome of a one-key invest order, taken from an OnekeyConfirmData passed in the
 * argument bundle. InvestSuccessViewCallback runs setup in a fixed order: views, image options,
 * title bar, then bindData. bindData fills in the amounts, hides the failure row when nothing
 * failed, deducts the succeeded amount from the cached user balance once, and shows an activity
 * banner when the server flag is open. A single ResultClickListener routes the continue, coupon,
 * detail and banner clicks back to the handler methods here. Most of those handlers send tracking
 * events before they navigate.
 */
package com.quatatec.finance.ui.invest.onekey;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.OnekeyConfirmData;
import com.quatatec.finance.core.api.model.UserInfo;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.ui.AbstractViewCallback;
import com.quatatec.finance.ui.BaseFragment;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.PageController;
import com.quatatec.finance.ui.WebActivity;
import com.quatatec.finance.ui.user.coupon.CouponContainerActivity;
import com.quatatec.finance.ui.user.transfer.DurationPlanActivity;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.analytics.EventTracker;
import com.quatatec.finance.widget.KeepRatioImageView;

import java.util.Map;

public class InvestSuccessFragment extends BaseFragment {

    private static final String ARG_DATA = "data";
    private static final String ARG_DEDUCTED = "deducted";

    /**
     * Held in a field so that createBaseViewCallback returns this same instance on every call.
     */
    private AbstractViewCallback viewCallback = new InvestSuccessViewCallback(this);

    /**
     * 成功金额
     */
    TextView successAmountView;

    /**
     * 金额
     */
    TextView amountView;

    /**
     * 失败金额
     */
    TextView failureAmountView;

    /**
     * 描述
     */
    TextView descView;

    /**
     * 失败金额容器
     */
    LinearLayout failureLayout;

    /**
     * 活动图片
     */
    KeepRatioImageView activityImageView;

    /**
     * 活动URL
     */
    private String imgClickUrl;

    /**
     * 投标详情URL
     */
    private String detailUrl;
    /**
     * Built in initImageOptions and passed to displayImage in bindData, so initImageOptions must
     * run first; the view callback calls them in that order.
     */
    private DisplayImageOptions imageOptions;
    /**
     * Set only when the banner is shown. It is sent as click content when the banner is tapped.
     */
    private String resultBannerId;

    /**
     * Stores the data as a Serializable under ARG_DATA, the key bindData reads. Without a bundle
     * or value, bindData returns and leaves the views unfilled.
     */
    public static InvestSuccessFragment newInstance(OnekeyConfirmData data) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_DATA, data);

        InvestSuccessFragment fragment = new InvestSuccessFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Subtracts the amount from the cached user's product balance and stores the user back. With
     * no cached user it does nothing. Example: a balance of 5000 and an amount of 1200 leave 3800.
     */
    private void deductBalance(double amount) {
        UserInfo userInfo = AccountManager.getInstance().getUserInfo2();
        if (userInfo != null) {
            userInfo.xnProductBalance -= amount;
            AccountManager.getInstance().setUserInfo(userInfo);
        }
    }

    @Override
    public IBaseViewCallback createBaseViewCallback() {
        return viewCallback;
    }

    /**
     * Must run before bindData, which writes into these views. All four clickable views share
     * clickListener, which tells them apart by id.
     */
    final void initViews(View rootView) {
        successAmountView = (TextView) rootView.findViewById(R.id.tv_success_amount);
        amountView = (TextView) rootView.findViewById(R.id.tv_amount);
        failureAmountView = (TextView) rootView.findViewById(R.id.tv_failure_amount);
        descView = (TextView) rootView.findViewById(R.id.tv_desc);
        failureLayout = (LinearLayout) rootView.findViewById(R.id.ll_failure);
        activityImageView = (KeepRatioImageView) rootView.findViewById(R.id.iv_activity_img);

        rootView.findViewById(R.id.ll_go_invest).setOnClickListener(clickListener);
        rootView.findViewById(R.id.ll_coupon).setOnClickListener(clickListener);
        rootView.findViewById(R.id.btn_invest_detail).setOnClickListener(clickListener);
        activityImageView.setOnClickListener(clickListener);
    }

    /**
     * The same loading drawable is used while loading, for an empty URI and on failure. Banner
     * images are cached in memory and on disk.
     */
    final void initImageOptions() {
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon_buy_result_activity_loading)
                .showImageForEmptyUri(R.drawable.icon_buy_result_activity_loading)
                .showImageOnFail(R.drawable.icon_buy_result_activity_loading)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    final void bindData() {
        Bundle data = getArguments();
        if (data == null) {
            return;
        }

        OnekeyConfirmData successData = (OnekeyConfirmData) data.getSerializable(ARG_DATA);
        if (successData == null) {
            return;
        }

        // The test is an exact comparison with zero. Any other value, negative included, makes the
        // failure row visible and formats the amount into the remain-amount string.
        if (successData.failAmount == 0) {
            failureLayout.setVisibility(View.GONE);
        } else {
            failureLayout.setVisibility(View.VISIBLE);
            failureAmountView.setText(mActivity.getString(R.string.user_monthly_remain_amount,
                    FormatUtils.formatCurrency(true, successData.failAmount)));
        }

        // The success amount is formatted with the flag false and shown bare. The total amount
        // uses true and is wrapped in the same string resource as the failure amount.
        successAmountView.setText(FormatUtils.formatCurrency(false, successData.successAmount));
        amountView.setText(mActivity.getString(R.string.user_monthly_remain_amount,
                FormatUtils.formatCurrency(true, successData.amount)));
        descView.setText(successData.resultDescription);

        this.detailUrl = successData.detailUrl;


        //投资扣减余额
        if (!data.getBoolean(ARG_DEDUCTED, false)) {
            // The flag is written into the argument bundle itself. A later bindData on the same
            // arguments, for example after the view is rebuilt, therefore skips the deduction and
            // does not charge the balance twice.
            deductBalance(successData.successAmount);
            data.putBoolean(ARG_DEDUCTED, true);
        }

        //活动banner
        if (OnekeyConfirmData.ShowFlagType.open == successData.showflag) {
            // The click URL and banner id are stored only in this branch. In the other branch the
            // image is GONE, so its click handler cannot fire.
            activityImageView.setVisibility(View.VISIBLE);
            this.imgClickUrl = successData.imgClickUrl;
            resultBannerId = successData.resultBannerId;
            ImageLoader.getInstance().displayImage(successData.bannerImgUrl, activityImageView, imageOptions);
        } else {
            activityImageView.setVisibility(View.GONE);
        }
    }

    final void initTitleBar() {
        getBaseViewContainer().setCenterTitle(getString(R.string.onekey_invest_result_title));
        // The title bar's back view goes through ResultBackClickListener2, which sends its own
        // event before finishing the activity.
        getBaseViewContainer().getTitleBar().findViewById(R.id.titlebar_tv_left).setOnClickListener(new ResultBackClickListener2(this));
        // INVISIBLE, not GONE, so the right text still takes up its space in the title bar.
        getBaseViewContainer().getRightTextView().setVisibility(View.INVISIBLE);
    }

    /**
     * One instance serves every clickable view that initViews wires up.
     */
    private View.OnClickListener clickListener = new ResultClickListener(this);

    /**
     * Marks the continue flag, sends the event and records the click. setResult(1001) comes before
     * finish so that the calling activity receives that code. The tab switch through
     * PageController runs last.
     */
    public void onContinueInvest() {
        EventTracker.AfterInvestTracker.continueInvesting = true;
        EventTracker.AutoInvestTracker.access = "投标结果页入口";

        Map<String, Object> params = EventTracker.getCommonParams();
        params.put("ElmentAccess", "购买/一键投标/续投结果页");
        params.put("Element", "一键投标购买结果页-继续投标/出借点击");
        EventTracker.sendEvent(params);

        ClickStatistics.recordClick("90109");
        mActivity.setResult(1001);
        mActivity.finish();
        PageController.selectTabAnimated(200, false);
    }

    /**
     * Ignores the click when imgClickUrl is null or empty. Otherwise it records the banner id as
     * click content and opens the URL in WebActivity.
     */
    void onActivityImageClick(View v) {
        if (!TextUtils.isEmpty(imgClickUrl)) {
            ClickStatistics.recordClickContent("80014", resultBannerId);
            WebActivity.startMe(mActivity, imgClickUrl);
        }
    }

    /**
     * Sets the coupon-viewed flag, sends the event and records the click, then opens the coupon
     * container screen.
     */
    public void onRedPacketClick() {
        EventTracker.AfterInvestTracker.viewCoupons = true;

        Map<String, Object> params = EventTracker.getCommonParams();
        params.put("ElmentAccess", "购买/一键投标/续投结果页");
        params.put("Element", "一键投标购买结果页-红包优惠券点击");
        EventTracker.sendEvent(params);

        ClickStatistics.recordClick("50030");
        CouponContainerActivity.start(mActivity);
    }

    /**
     * The event and the click code are sent on every click. The duration plan page opens only when
     * detailUrl is non-empty, and the URL itself is not passed on.
     */
    public void onDetailClick() {
        Map<String, Object> params = EventTracker.getCommonParams();
        params.put("ElmentAccess", "购买/一键投标/续投结果页");
        params.put("Element", "一键投标购买结果页-查看投标详情点击");
        EventTracker.sendEvent(params);

        if (!TextUtils.isEmpty(detailUrl)) {
            DurationPlanActivity.start(mActivity, getString(R.string.my_duration_title));
        }
        ClickStatistics.recordClick("90108");
    }
}
