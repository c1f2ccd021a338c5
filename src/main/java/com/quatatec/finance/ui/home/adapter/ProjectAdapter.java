/*
 * Turns a list of Project records into list rows, each showing a name, rate, term, a
 * status-dependent progress label and time line, and tag icons. getView inflates a row or reuses a
 * recycled one through its ViewHolder, fills the fixed texts, then bindStatus picks one status
 * renderer and bindIcons fills the icon container. setProjects installs the list and resets the
 * countdown state; addProjects appends later pages to that same list, so it has to follow
 * setProjects. The server base times recorded per project id feed startCountdown, which drives the
 * shared CountdownTimer keyed by row position.
 */
package com.quatatec.finance.ui.home.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.Project;
import com.quatatec.finance.core.common.CountdownTimer;
import com.quatatec.finance.core.span.TextSpanUtils;
import com.quatatec.finance.utils.CommonUtils;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.setting.KeyConstants;
import com.quatatec.finance.utils.NumberParser;
import com.quatatec.finance.utils.StringUtils;
import com.quatatec.finance.widget.RoundProgressBar;
import com.quatatec.finance.widget.XNProductAttrIconView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ProjectAdapter extends BaseAdapter {

    private static final String TAG = ProjectAdapter.class.getSimpleName();

    private Context context;

    private LayoutInflater inflater;

    /**
     * Held by reference as passed to setProjects, not copied; while it is null, getCount reports
     * 0, getItem returns null and getView returns null.
     */
    ArrayList<Project> projects;

    /**
     * Gets one entry for each row view inflated in getView; nothing in this class removes entries.
     */
    ArrayList<ViewHolder> viewHolders = new ArrayList<ViewHolder>();

    private CountdownTimer countdownTimer;

    /**
     * Maps a project id to the server time recorded when its page was loaded; startCountdown reads
     * it as the start of that project's countdown.
     */
    private Map<String, Long> baseTimes = new HashMap<String, Long>();

    /**
     * Filter passed to setProjects; bindSoldOut compares it with "ALL" to choose which date a
     * sold-out row shows.
     */
    private String filterType;
    /**
     * 倒计时listener
     */
    private CountdownTimer.CountdownListener countdownListener = new ProjectCountdownListener(this);

    /**
     * The timer is created and given the listener here, before any row can call startCountdown.
     */
    public ProjectAdapter(Context context) {
        this.context = context;
        countdownTimer = new CountdownTimer(context);
        countdownTimer.setListener(countdownListener);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return projects == null ? 0 : projects.size();
    }

    @Override
    public Object getItem(int position) {
        return projects == null ? null : projects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (projects == null) {
            view = null;
        } else {
            Project project = projects.get(position);
            ViewHolder viewHolder = null;
            // A null convertView means no recycled row, so a new one is inflated and its holder is
            // stored both in the view tag (for later reuse) and in viewHolders.
            if (convertView == null) {
                view = inflater.inflate(R.layout.item_project, null);
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
                viewHolders.add(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // Refreshed on every bind because a recycled holder may have shown a different
            // position before.
            viewHolder.position = position;
            viewHolder.itemName.setText(project.name);
            String itemRate;
            // Only type "AXN" shows a rate range, built as min + "~" + max + "%"; every other type
            // shows the single annualRate followed by "%".
            if ("AXN".equals(project.type)) {
                itemRate = StringUtils.formatTwoDecimals(project.minAnnualRate) + "~"
                        + StringUtils.formatTwoDecimals(project.maxAnnualRate) + "%";
            } else {
                itemRate = StringUtils.formatTwoDecimals(project.annualRate) + "%";
            }
            // The rate part is highlighted inside the formatted item_rate text; the term text
            // below uses the plain app_text color for its highlight.
            String rateText = String.format(getString2(R.string.item_rate), itemRate);
            SpannableStringBuilder sb = highlightText(rateText, itemRate,
                    getColor2(R.color.app_text_highlight));
            viewHolder.itemRate.setText(sb);

            // Term is the number followed by the unit text for unitOfTerms, then inserted into the
            // item_type format.
            String itemType = project.terms + TextSpanUtils.getTermUnitText(project.unitOfTerms);

            String typeText = String.format(context.getResources().getString(R.string.item_type), itemType);
            SpannableStringBuilder sbType = highlightText(typeText, itemType,
                    context.getResources().getColor(R.color.app_text));

            viewHolder.itemType.setText(sbType);

            // Status binding sets the progress bar and the time line; icons are bound afterwards,
            // independently of status.
            bindStatus(viewHolder, project, position);

            bindIcons(viewHolder, project, position);

        }
        return view;
    }

    private void bindIcons(ViewHolder viewHolder, Project project, int position) {
        XNProductAttrIconView productAttrIconView;
        // A recycled row already holds the icon view as its first child and reuses it; a fresh row
        // only gets one created when the project has extensions. On a recycled row, setIcons is
        // called even when extensions is null.
        if (viewHolder.itemIconContainer.getChildCount() > 0) {
            productAttrIconView = (XNProductAttrIconView) viewHolder.itemIconContainer
                    .getChildAt(0);
        } else {
            if (project.extensions == null) {
                return;
            }
            productAttrIconView = new XNProductAttrIconView(context);
            viewHolder.itemIconContainer.addView(productAttrIconView);
        }
        productAttrIconView.setIcons(project.extensions);
    }

    private void bindStatus(ViewHolder viewHolder, Project project, int position) {
        int statusIndex = NumberParser.parseInt(project.status);
        String projectType = project.type;
        long countDownTime = CommonUtils.getRemainingSeconds(project.startInvestingTime);
        // Branches are checked in order and the first match wins: countdown (AXN or COMMON,
        // DEFAULT status, start time still in the future), then AXN full, repayment and paid
        // states, then sold out for COMMON or TRANSFER in any of those three states. Anything
        // else, including a DEFAULT project whose remaining seconds are zero or less, falls
        // through to the investing display.
        if (("AXN".equals(projectType) || "COMMON".equals(projectType))
                && statusIndex == KeyConstants.ProjectStatus.DEFAULT.getIndex() && countDownTime > 0) {
            // 倒计时显示
            bindCountdown(viewHolder, project, position);
        } else if ("AXN".equals(projectType)
                && statusIndex == KeyConstants.ProjectStatus.FINISHED_INVESTING.getIndex()) {
            // 满标显示
            bindFullStatus(viewHolder, project, position);
        } else if ("AXN".equals(projectType)
                && statusIndex == KeyConstants.ProjectStatus.REPAYMENT.getIndex()) {
            // 计息显示
            bindRevenueStatus(viewHolder, project, position);
        } else if ("AXN".equals(projectType)
                && statusIndex == KeyConstants.ProjectStatus.PAYMENT_SUC.getIndex()) {
            // 还款成功显示
            bindEndStatus(viewHolder, project, position);
        } else if (("COMMON".equals(projectType) || "TRANSFER".equals(projectType))
                && (statusIndex == KeyConstants.ProjectStatus.FINISHED_INVESTING.getIndex()
                || statusIndex == KeyConstants.ProjectStatus.REPAYMENT.getIndex()
                || statusIndex == KeyConstants.ProjectStatus.PAYMENT_SUC.getIndex())) {
            // 满标 计息 还款 显示已售罄
            bindSoldOut(viewHolder, project, position);
        } else {
            // 投资中显示
            bindInvesting(viewHolder, project, position);
        }

    }

    /**
     * Shows the countdown label in the highlight color and starts the timer for this row, using
     * the position as the timer's request code.
     */
    private void bindCountdown(ViewHolder viewHolder, Project project, int position) {
        viewHolder.progressBar.setTextAndColors(getString2(R.string.count_down_tatus),
                getColor2(R.color.progressbar_textcolor_highlight),
                getColor2(R.color.progressbar_bg));
        // 开始倒计时计算
        startCountdown(project, position);
    }

    private void bindInvesting(ViewHolder viewHolder, Project project, int position) {

        // The progress value is shown as text via string concatenation, and the time line shows
        // the remaining amount.
        viewHolder.progressBar.setTextAndColors(project.progress + "", getColor2(R.color.app_text),
                getColor2(R.color.progressbar_bg));

        bindRemainingAmount(viewHolder, project, position);

    }

    private void bindRemainingAmount(ViewHolder viewHolder, Project project, int position) {
        // The formatted amount is inserted into item_remainmoney and then located again by
        // highlightText to color it.
        String itemTime = FormatUtils.formatMoney(project.remainingAmount);

        String timeText = String.format(getString2(R.string.item_remainmoney), itemTime);
        SpannableStringBuilder sbTime = highlightText(timeText, itemTime,
                getColor2(R.color.app_text_highlight));
        viewHolder.itemTime.setText(sbTime);
    }

    private void bindFullStatus(ViewHolder viewHolder, Project project, int position) {
        viewHolder.progressBar.setTextAndColors(getString2(R.string.full_tatus),
                getColor2(R.color.app_text_gray), getColor2(R.color.progressbar_bg_gray));

        bindStartTime(viewHolder, project, position);
    }

    private void bindStartTime(ViewHolder viewHolder, Project project, int position) {
        String itemTime = FormatUtils.formatDateString(project.startDate);

        String timeText = String.format(getString2(R.string.item_starttime), itemTime);
        SpannableStringBuilder sbTime = highlightText(timeText, itemTime,
                getColor2(R.color.app_text));
        viewHolder.itemTime.setText(sbTime);
    }

    private void bindRevenueStatus(ViewHolder viewHolder, Project project, int position) {
        viewHolder.progressBar.setTextAndColors(getString2(R.string.revenue_tatus),
                getColor2(R.color.app_text_gray), getColor2(R.color.progressbar_bg_gray));

        bindEndTime(viewHolder, project, position);
    }

    private void bindEndStatus(ViewHolder viewHolder, Project project, int position) {
        viewHolder.progressBar.setTextAndColors(getString2(R.string.end_tatus),
                getColor2(R.color.app_text_gray), getColor2(R.color.progressbar_bg_gray));

        bindEndTime(viewHolder, project, position);
    }

    private void bindEndTime(ViewHolder viewHolder, Project project, int position) {
        String itemTime = FormatUtils.formatDateString(project.maturityDate);

        String timeText = String.format(getString2(R.string.item_endtime), itemTime);
        SpannableStringBuilder sbTime = highlightText(timeText, itemTime,
                getColor2(R.color.app_text));
        viewHolder.itemTime.setText(sbTime);

    }

    private void bindSoldOut(ViewHolder viewHolder, Project project, int position) {
        viewHolder.progressBar.setTextAndColors(getString2(R.string.sold_out_tatus),
                getColor2(R.color.app_text_gray), getColor2(R.color.progressbar_bg_gray));

        // With the "ALL" filter a sold-out row shows its interest start date; with any other
        // filter value, including null, it shows the maturity date.
        if ("ALL".equals(filterType)) {
            // 若为全部的话，则一直显示起息日
            bindInterestDate(viewHolder, project, position);
        } else {
            // 若为定期
            bindEndTime(viewHolder, project, position);
        }
    }

    private void bindInterestDate(ViewHolder viewHolder, Project project, int position) {
        // 变更成显示起息日
        String itemTime = FormatUtils.formatDateString(project.interestDate);

        String timeText = String.format(getString2(R.string.item_start_interest), itemTime);
        SpannableStringBuilder sbTime = highlightText(timeText, itemTime,
                getColor2(R.color.app_text));
        viewHolder.itemTime.setText(sbTime);
    }

    /**
     * Colors from the first occurrence of itemRate to the end of the whole string, not just the
     * length of itemRate: for "Rate 6.00% p.a." and "6.00%", the span covers "6.00% p.a.". A blank
     * itemRate leaves the text uncolored.
     */
    private SpannableStringBuilder highlightText(String highlightString, String itemRate,
                                                 int color) {
        SpannableStringBuilder sb = new SpannableStringBuilder(highlightString);

        if (!StringUtils.isBlank(itemRate)) {
            int position = highlightString.indexOf(itemRate);
            // SPAN_EXCLUSIVE_INCLUSIVE means text later appended at the end of the builder takes
            // the same color.
            sb.setSpan(new ForegroundColorSpan(color), position, highlightString.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        return sb;
    }

    /**
     * 获取string
     *
     * @param stringId
     * @return
     */
    final String getString2(int stringId) {
        return this.context.getString(stringId);
    }

    /**
     * 获取color
     *
     * @param color
     * @return
     */
    private int getColor2(int color) {
        return this.context.getResources().getColor(color);
    }

    /**
     * 记录服务器基准时，可能有多页
     * @param projectList
     * @param serverTime
     */
    public void addProjects(ArrayList<Project> projectList, long serverTime) {

        // A null page is ignored; otherwise its items are appended to the list installed by
        // setProjects before base times are recorded.
        if (projectList != null) {
            this.projects.addAll(projectList);
            // 记录服务器基准时间
            recordBaseTimes(projectList, serverTime);
        }

    }

    /**
     * 设置数据集
     *
     * @param projectList 列表
     * @param type 定期或者全部
     * @param serverTime 服务器基准时间
     */
    public void setProjects(ArrayList<Project> projectList, String type, long serverTime) {
        // Timers are cancelled and base times cleared before the new times are recorded, so
        // countdowns and ids from the previous list do not carry over.
        this.projects = projectList;
        this.filterType = type;

        // 取消所有倒计时
        countdownTimer.cancelAll();
        baseTimes.clear();
        // 记录服务器基准时间
        recordBaseTimes(projectList, serverTime);
    }

    private void recordBaseTimes(ArrayList<Project> projectList, long serverTime) {
        // Walks the adapter's whole current list (projects), not projectList, so after addProjects
        // every id already in the list, including ids from earlier pages, is stamped with the
        // latest serverTime.
        if (projects != null) {
            int count = projects.size();
            for (int i = 0; i < count; i++) {
                baseTimes.put(projects.get(i).id, serverTime);
            }
        }
    }

    /**
     * 获取列表
     *
     * @return
     */
    public ArrayList<Project> getProjects() {
        return this.projects;
    }

    /**
     * Views are bound by ButterKnife from the row layout in the constructor; one holder lives in
     * each inflated row's tag.
     */
    static class ViewHolder {
        @BindView(R.id.item_tv_name)
        TextView itemName;
        @BindView(R.id.item_tv_rate)
        TextView itemRate;
        @BindView(R.id.item_tv_type)
        TextView itemType;
        @BindView(R.id.item_tv_time)
        TextView itemTime;

        @BindView(R.id.roundProgressBar)
        RoundProgressBar progressBar;

        // 标签中图标容器
        @BindView(R.id.item_icon_container)
        LinearLayout itemIconContainer;

        /**
         * Row position from the most recent getView call; it is also the value passed to the
         * countdown timer as the request code.
         */
        public int position;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 倒计时
     *
     * @param project
     * @param requestCode
     */
    public void startCountdown(Project project, int requestCode) {

        long countDownTime = CommonUtils.getRemainingSeconds(project.startInvestingTime);
        // The remaining seconds are multiplied by 1000 and added to the stored base time, e.g.
        // base 5,000 and 90 seconds give an end time of 95,000.
        long endTime = baseTimes.get(project.id) + countDownTime * 1000;

        // The timer is refreshed for this request code before start, so a rebind of the same
        // position starts again from the recorded base time.
        countdownTimer.refresh(requestCode);
        countdownTimer.start(requestCode, baseTimes.get(project.id), endTime);
    }

}
