/*
 * Inflates and fills one row of the home product list, and is reused as rows recycle. bind has two
 * branches. A "transfer" row shows only the transfer block. Any other row fills rate, reward,
 * deadline, tag badges and a header chosen by project.loc from the Project detail, and greys the
 * text when the product is unavailable. bind also stores the parsed status, the remaining seconds
 * and an elapsed-realtime base; updateCountDown reads these later to draw the countdown label and
 * report whether another tick is needed. onItemClick opens a detail activity picked by product
 * type and casts context to Activity.
 */
package com.quatatec.finance.ui.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.HomeProject;
import com.quatatec.finance.core.api.model.Project;
import com.quatatec.finance.core.api.model.ProjectFlagIcon;
import com.quatatec.finance.core.span.TextSpanUtils;
import com.quatatec.finance.setting.KeyConstants.ProjectStatus;
import com.quatatec.finance.ui.invest.cuppon.CupponProjectDetailActivity;
import com.quatatec.finance.ui.invest.current.CurrentProductHomeActivity;
import com.quatatec.finance.ui.invest.deposit.DepositContinueDetailActivity;
import com.quatatec.finance.ui.invest.general.GeneralProjectDetailActivity;
import com.quatatec.finance.ui.invest.monthly.MonthlyProductHomeActivity;
import com.quatatec.finance.ui.invest.wealth.WealthDetailInfoActivity;
import com.quatatec.finance.utils.CommonUtils;
import com.quatatec.finance.utils.DisplayUtils;
import com.quatatec.finance.utils.StringUtils;

import java.util.ArrayList;

/**
 * ViewHolder对应于首页item布局文件.
 *
 */
public class HomeItemViewHolder {

    /**
     * 上下文
     */
    Context context;

    /**
     * itemView
     */
    public View itemView;

    @BindView(R.id.ll_top)
    View mTopView;

    @BindView(R.id.iv_icon)
    ImageView mIvIcon;

    @BindView(R.id.tv_name)
    TextView mTvTitle;

    @BindView(R.id.tv_desc)
    TextView mTvDesc;

    @BindView(R.id.pivh_tv_name)
    TextView mTvName;

    @BindView(R.id.pivh_tv_tip)
    TextView mTvCountDown;

    @BindView(R.id.pivh_tv_rate)
    TextView mTvRate;

    @BindView(R.id.tv_raise_rate)
    TextView mTvRaiseRate;

    @BindView(R.id.pivh_tv_time)
    TextView mTvDeadline;

    @BindView(R.id.pivh_tv_time_title)
    TextView mTvDeadlineTip;

    @BindView(R.id.ll_tag)
    LinearLayout mTagLayout;

    @BindView(R.id.ll_content)
    View mContentView;

    @BindView(R.id.rl_transfer)
    View mTransferView;

    @BindView(R.id.ll_transfer)
    View mTransferLayout;

    @BindView(R.id.transfer_name)
    TextView mTransferName;

    @BindView(R.id.transfer_desc)
    TextView mTransferDesc;

    /**
     * 是否正在倒计时
     */
    private boolean countingDown;

    /**
     * 距开始投资的剩余秒数
     */
    private long countDownSeconds;

    /**
     * 开始倒计时的时间
     */
    private long countDownBaseTime;

    /**
     * 状态
     */
    private int status;

    /**
     * 是否为AXN类型项目
     */
    private boolean isAxn;

    /**
     * 12dp in pixels, applied by setTopMargin to the header of every row except the first.
     */
    private int topMarginPx;

    /**
     * One params instance (wrap content, 4dp left margin) is shared by every tag badge added to
     * mTagLayout.
     */
    private LinearLayout.LayoutParams layoutParams;

    public HomeItemViewHolder(Context context) {
        this.context = context;
        // ButterKnife.bind below fills the @BindView fields from this view, so it must run before
        // any call to bind.
        itemView = LayoutInflater.from(context)
                .inflate(R.layout.item_home_project, null);
        ButterKnife.bind(this, itemView);
        int padding4Px = DisplayUtils.dp2pxWithContext(context, 4);
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = padding4Px;
        topMarginPx = DisplayUtils.dp2pxWithContext(context, 12);
    }

    /**
     * One listener instance serves every icon load made by this holder.
     */
    private ImageLoadingListener imageLoadingListener = new ImageLoadingCallback(this);

    /**
     * 绑定数据
     *
     * @param project 详情
     */
    public void bind(HomeProject project, int position, DisplayImageOptions displayOptions) {
        // Only the transfer block is visible and clickable for this type.
        if ("transfer".equals(project.type)) {
            mTopView.setVisibility(View.GONE);
            mContentView.setVisibility(View.GONE);
            mTransferView.setVisibility(View.VISIBLE);

            mTransferName.setText(project.title);
            mTransferDesc.setText(project.desc);
            mTransferLayout.setOnClickListener(new ProjectClickListener(this, project));
        } else {
            Project projectDetail = project.project;
            // Without detail the row is hidden and its click targets cleared, since this holder is
            // reused.
            if (projectDetail == null) {
                mTopView.setVisibility(View.GONE);
                mContentView.setVisibility(View.GONE);
                mTransferView.setVisibility(View.GONE);
                mContentView.setOnClickListener(null);
                mTopView.setOnClickListener(null);
                mTransferLayout.setOnClickListener(null);
                status = -1;
                countingDown = false;
                return;
            }

            // The helper's result is in seconds; updateCountDown multiplies
            // it by 1000.
            countDownSeconds = CommonUtils.getRemainingSeconds(projectDetail.startInvestingTime);
            // The base time uses elapsedRealtime rather than the wall clock, so changing the
            // device time does not shift the countdown.
            countDownBaseTime = SystemClock.elapsedRealtime();

            isAxn = "AXN".equals(projectDetail.type);

            // status stays -1 when the field is null or is not a number.
            status = -1;
            try {
                status = projectDetail.status == null ? -1 : Integer.parseInt(projectDetail.status);
            } catch (NumberFormatException e) {
                // ignore
            }

            // A future start time starts the countdown. If the start time has passed and status is
            // not DEFAULT, the label is cleared. If it has passed and status is DEFAULT,
            // countingDown and the label keep their earlier values for updateCountDown to settle.
            if (countDownSeconds > 0) {
                countingDown = true;
            } else if (status != ProjectStatus.DEFAULT.getIndex()) {
                countingDown = false;
                mTvCountDown.setText("");
                mTvCountDown.setVisibility(View.GONE);
            }
            mTvName.setText(projectDetail.typeName);
            // AXN always uses bindRate. MMN and FLEX use rookieRate as a single rate when
            // specialArea is 2 and bindRate otherwise. Every other type shows annualRate.
            if ("AXN".equals(projectDetail.type)) {
                bindRate(projectDetail);
            } else if ("MMN".equals(projectDetail.type) || "FLEX".equals(projectDetail.type)) {
                if (projectDetail.specialArea == 2) {
                    mTvRate.setText(Html.fromHtml(context.getString(R.string.detail_single_rate_html,
                            StringUtils.formatTwoDecimals(projectDetail.rookieRate))));
                } else {
                    bindRate(projectDetail);
                }
            } else {
                mTvRate.setText(Html.fromHtml(context.getString(R.string.detail_single_rate_html,
                        StringUtils.formatTwoDecimals(projectDetail.annualRate))));
            }

            // A reward of zero or less clears the label, so a reused row does not keep another
            // project's bonus.
            if (projectDetail.rewardRatio > 0) {
                mTvRaiseRate.setText("+" + StringUtils.formatTwoDecimals(projectDetail.rewardRatio) + "%");
            } else {
                mTvRaiseRate.setText("");
            }

            // Unavailable rows grey the rate, name and deadline; available rows set the normal
            // colours back, because the holder is reused.
            final boolean isUnavailable = isUnavailable(status, projectDetail.type, projectDetail.remainingAmount);
            if (isUnavailable) {
                mTvRate.setTextColor(context.getResources().getColor(R.color.home_list_deadline_text_color));
                mTvName.setTextColor(context.getResources().getColor(R.color.home_list_deadline_text_color));
                mTvDeadline.setTextColor(context.getResources().getColor(R.color.home_list_deadline_text_color));
            } else {
                mTvRate.setTextColor(context.getResources().getColor(R.color.gesture_item_on));
                mTvName.setTextColor(context.getResources().getColor(R.color.ui_C));
                mTvDeadline.setTextColor(context.getResources().getColor(R.color.ui_C));
            }

            // The caption above the deadline depends on type; CURRENT2 hides it entirely.
            if ("MMN".equals(projectDetail.type) || "FLEX".equals(projectDetail.type)) {
                mTvDeadlineTip.setText(R.string.monthly_list_lock_deadline);
                mTvDeadlineTip.setVisibility(View.VISIBLE);
            } else if ("CURRENT2".equals(projectDetail.type)) {
                mTvDeadlineTip.setVisibility(View.GONE);
            } else if ("DURATION".equals(projectDetail.type)) {
                mTvDeadlineTip.setText(R.string.duration_tip);
                mTvDeadlineTip.setVisibility(View.VISIBLE);
            } else {
                mTvDeadlineTip.setText(R.string.ppf_item_time_title);
                mTvDeadlineTip.setVisibility(View.VISIBLE);
            }

            // The size is reset to ui_text_48 on every bind before CURRENT2 shrinks it, so a
            // recycled row does not keep the smaller size.
            mTvDeadline.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    context.getResources().getDimensionPixelSize(R.dimen.ui_text_48));
            if ("CURRENT2".equals(projectDetail.type)) {
                mTvDeadline.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        context.getResources().getDimensionPixelSize(R.dimen.ui_text_34));
                mTvDeadline.setText(R.string.ttn_item_rTip);
            } else if ("MMN".equals(projectDetail.type) || "FLEX".equals(projectDetail.type)) {
                mTvDeadline.setText(Html.fromHtml(context.getString(R.string.home_product_deadline_html,
                        String.valueOf(projectDetail.lockTerms),
                        TextSpanUtils.getTermUnitText(projectDetail.unitOfLockTerms) )));
            } else {
                mTvDeadline.setText(Html.fromHtml(context.getString(R.string.home_product_deadline_html,
                        String.valueOf(projectDetail.terms),
                        TextSpanUtils.getTermUnitText(projectDetail.unitOfTerms))));
            }

            // Badges from the previous bind are removed before new ones are added.
            mTagLayout.removeAllViews();
            ArrayList<ProjectFlagIcon> extensions = projectDetail.extensions;
            if (null != extensions && !extensions.isEmpty()) {
                int size = extensions.size();
                for (int i = 0; i < size; i++) {
                    ProjectFlagIcon extension = extensions.get(i);

                    TextView tagView = (TextView) LayoutInflater.from(context)
                            .inflate(R.layout.layout_home_product_mark, null);
                    // Color.parseColor throws on a missing or malformed colour string, so each
                    // extension needs a valid colour.
                    int labelColor = Color.parseColor(extension.color);
                    // Unavailable products override every badge colour with the same grey used for
                    // the text.
                    if (isUnavailable(status, projectDetail.type, projectDetail.remainingAmount)) {
                        labelColor = context.getResources().getColor(R.color.home_list_deadline_text_color);
                    }
                    // Each badge gets its own GradientDrawable, so the badges do not share outline
                    // colour state.
                    tagView.setBackgroundDrawable(createBadgeBackground(labelColor));
                    tagView.setText(extension.name);
                    tagView.setTextColor(labelColor);

                    mTagLayout.addView(tagView, layoutParams);
                }
            }

            mContentView.setVisibility(View.VISIBLE);
            mTransferView.setVisibility(View.GONE);

            // With loc 1 the header is shown over a white body, and with loc 3 over the
            // bottom-background drawable. With loc 2 there is no header but the drawable is used,
            // and any other value gives no header and a white body. The icon is loaded only when
            // the header is shown.
            if (project.loc == 1) { // 有顶部标识
                mTvTitle.setText(project.title);
                mTvDesc.setText(project.desc);
                mTopView.setVisibility(View.VISIBLE);
                setTopMargin(position, mTopView);
                mContentView.setBackgroundColor(context.getResources().getColor(R.color.white));
                ImageLoader.getInstance().displayImage(project.img,
                        mIvIcon, displayOptions,
                        imageLoadingListener);
            } else if (project.loc == 3) {
                mTvTitle.setText(project.title);
                mTvDesc.setText(project.desc);
                mTopView.setVisibility(View.VISIBLE);
                setTopMargin(position, mTopView);
                mContentView.setBackgroundResource(R.drawable.home_list_content_bottom_bg);
                ImageLoader.getInstance().displayImage(project.img,
                        mIvIcon, displayOptions,
                        imageLoadingListener);
            } else if (project.loc == 2) { // 无顶部标识，带底部背景
                mTopView.setVisibility(View.GONE);
                mContentView.setBackgroundResource(R.drawable.home_list_content_bottom_bg);
            } else { // 无顶部标识
                mTopView.setVisibility(View.GONE);
                mContentView.setBackgroundColor(context.getResources().getColor(R.color.white));
            }

            // Listeners are replaced on every bind, so a recycled row opens the project it now
            // shows.
            mContentView.setOnClickListener(new DetailClickListener(this, project, position, projectDetail));
            mTopView.setOnClickListener(new TopClickListener(this, project));
        }
    }

    private void bindRate(Project projectDetail) {
        // Exact equality of min and max gives a single rate. Otherwise the multi-rate string shows
        // both bounds.
        if (projectDetail.minAnnualRate == projectDetail.maxAnnualRate) {
            mTvRate.setText(Html.fromHtml(context.getString(R.string.detail_single_rate_html,
                    StringUtils.formatTwoDecimals(projectDetail.minAnnualRate))));
        } else {
            mTvRate.setText(Html.fromHtml(context.getString(R.string.detail_multi_rate_html,
                    StringUtils.formatTwoDecimals(projectDetail.minAnnualRate),
                    StringUtils.formatTwoDecimals(projectDetail.maxAnnualRate))));
        }
    }

    /**
     * CURRENT and CURRENT2 are judged only by remaining amount: zero or less means unavailable,
     * whatever the status. Other types are unavailable in any of four finished or repayment
     * statuses, and MMN and FLEX also when sold out. For example, "CURRENT" with 0 left gives
     * true, and "MMN" with 0 left gives true even while its status is open.
     */
    private boolean isUnavailable(int status, String type, double remainAmount) {
        boolean ret = false;
        if ("CURRENT".equals(type) || "CURRENT2".equals(type)) {
            if (remainAmount <= 0) {
                ret = true;
            }
        } else {
            ret = (status == ProjectStatus.FINISHED_INVESTING.getIndex()
                    || status == ProjectStatus.REPAYMENT.getIndex()
                    || status == ProjectStatus.PAYMENT_SUC.getIndex()
                    || status == ProjectStatus.PAYMENT_FAIL.getIndex() || (("MMN".equals(type) || "FLEX".equals(type))
                    && remainAmount <= 0));
        }
        return ret;
    }

    /**
     * A 2px outline in the label colour with a transparent fill, used as the tag badge background.
     */
    private Drawable createBadgeBackground(int labelColor) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setStroke(2, labelColor);  //描边
        gradientDrawable.setColor(context.getResources().getColor(R.color.transparent));        //填充色
        return gradientDrawable;
    }

    /**
     * 项目点击响应
     *
     * @param projectDetail 项目详情
     */
    final void onItemClick(Project projectDetail) {
        // A null detail makes the click do nothing.
        if (null != projectDetail) {
            String type = projectDetail.type;
            // Routing by type. Unlisted types fall through to the general detail screen. CURRENT
            // and COUPON pass name, the others pass typeName, and every route passes 0 as the last
            // argument.
            if ("CURRENT2".equals(type) || "CURRENT".equals(type)) {
                CurrentProductHomeActivity.start((Activity) context, projectDetail.id, projectDetail.type,
                        projectDetail.name, 0);
            } else if ("MMN".equals(type)) {
                MonthlyProductHomeActivity.start((Activity) context, projectDetail.id, projectDetail.typeName, 0);
            } else if ("COUPON".equals(type)) {
                CupponProjectDetailActivity.start((Activity) context, projectDetail.id, projectDetail.type, projectDetail.name,
                        0);
            } else if ("FLEX".equals(type)) {
                WealthDetailInfoActivity.start((Activity) context, projectDetail.id, projectDetail.typeName, 0);
            } else if ("DURATION".equals(type)) {
                DepositContinueDetailActivity.start((Activity) context, projectDetail.id, projectDetail.type, projectDetail.typeName,
                        0);
            } else {
                GeneralProjectDetailActivity.start((Activity) context, projectDetail.id, projectDetail.type, projectDetail.typeName,
                        0);
            }
        }
    }

    /**
     * The first row's header sits flush at the top; later rows get the 12dp gap. The cast assumes
     * the header lives in a LinearLayout.
     */
    private void setTopMargin(int position, View v) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v.getLayoutParams();
        if (position == 0) {
            params.topMargin = 0;
        } else {
            params.topMargin = topMarginPx;
        }
        v.setLayoutParams(params);
    }

    /**
     * 更新倒计时
     *
     * @return 是否仍在倒计时
     */
    public boolean updateCountDown() {
        // Only status DEFAULT touches the label. Any other status leaves it as is and returns
        // false.
        boolean needRefresh = false;
        if (status == ProjectStatus.DEFAULT.getIndex()) {
            if (!countingDown) {
                mTvCountDown.setText(R.string.hot_forestall_buy);
                mTvCountDown.setVisibility(View.VISIBLE);
            } else {
                long baseTime = countDownBaseTime;
                // The countdown is live while the elapsed milliseconds stay within
                // countDownSeconds × 1000. For example, with 90 seconds stored and 30,000 ms
                // elapsed, 90 − 30 = 60 seconds are passed to splitSeconds and true is returned to
                // ask for another refresh. The integer division drops partial seconds.
                if (countDownSeconds > 0
                        && SystemClock.elapsedRealtime() - baseTime <= countDownSeconds * 1000) {
                    int[] times = StringUtils.splitSeconds((int) (countDownSeconds - (SystemClock.elapsedRealtime() - baseTime) / 1000));

                    String text = StringUtils.formatDuration(times[0], times[1], times[2], times[3]) + "后可抢购";
                    mTvCountDown.setText(text);
                    mTvCountDown.setVisibility(View.VISIBLE);
                    needRefresh = true;
                } else {
                    mTvCountDown.setText(R.string.hot_forestall_buy);
                    mTvCountDown.setVisibility(View.VISIBLE);
                    countingDown = false;
                }
            }
        }
        return needRefresh;
    }
}
