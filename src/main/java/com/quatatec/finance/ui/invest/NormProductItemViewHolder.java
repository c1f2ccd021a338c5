/*
 * Holds and fills the views of one list row for a NormProject. The constructor inflates the row
 * layout and caches its child views. bind writes the name, rate, reward rate and term, then
 * bindProject derives the status, the full-or-not styling, the flag labels and the countdown
 * state. That state lives in fields (status, countDownTime, countingDown, baseElapsedTime), so
 * updateCountDown can run repeatedly after bind and refresh the tip text without the item. Each
 * bind sets every view it touches in both branches, so a holder can be rebound to another item
 * without stale values in those views.
 */
package com.quatatec.finance.ui.invest;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.NormProject;
import com.quatatec.finance.core.api.model.ProjectFlagIcon;
import com.quatatec.finance.core.span.TextSpanUtils;
import com.quatatec.finance.setting.KeyConstants;
import com.quatatec.finance.utils.CommonUtils;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.StringUtils;
import com.quatatec.finance.widget.ActivitiesTextViewLayout;
import com.quatatec.finance.widget.UpCornerMark;

import java.util.ArrayList;

public class NormProductItemViewHolder {

	private static String TAG = "ClassifyNormProductItemViewHolder";
	
	public View itemView;

	private Context context;

	ImageView icon;
	TextView nameText;
	TextView rateText;
	TextView timeText;
	TextView timeTitleText;
	TextView rateTitleText;
	
	TextView stateText;
	TextView leftMoneyText;
	TextView leftMoneyTitleText;
	ActivitiesTextViewLayout activitiesLayout;
	TextView tipText;
	//新增项目的加息奖励
	TextView raiseRateText;
	UpCornerMark cornerMark;
	
	// 倒计时状态判断参数
	private long countDownTime;
	/**
	 * Millisecond reading supplied by the caller at bind. updateCountDown subtracts it from
	 * SystemClock.elapsedRealtime(), so it must come from that same clock.
	 */
	private long baseElapsedTime;
	private boolean countingDown;
	/**
	 * Status of the bound item, or -1 if it could not be read. updateCountDown shows the tip only
	 * when this equals the COUNT status.
	 */
	private int status;

	public NormProductItemViewHolder(LayoutInflater inflater) {
		this.context = inflater.getContext();
		// Inflated with no parent, so the caller attaches itemView. Child views are looked up once
		// here rather than on every bind.
		itemView = inflater.inflate(R.layout.item_classify_product_listview, null);
		bindViews(itemView);
	}

	private void bindViews(View itemView) {
		icon = (ImageView) itemView.findViewById(R.id.pivh_iv_icon);
		nameText = (TextView) itemView.findViewById(R.id.pivh_tv_name);
		rateText = (TextView) itemView.findViewById(R.id.pivh_tv_rate);
		timeText = (TextView) itemView.findViewById(R.id.pivh_tv_time);
		timeTitleText = (TextView) itemView.findViewById(R.id.pivh_tv_time_title);
		tipText = (TextView) itemView.findViewById(R.id.pivh_tv_tip);
		rateTitleText = (TextView) itemView.findViewById(R.id.pivh_tv_rate_title);
		
		stateText = (TextView) itemView.findViewById(R.id.tv_tip_state);
		leftMoneyText = (TextView) itemView.findViewById(R.id.pivh_tv_left_money);
		leftMoneyTitleText = (TextView) itemView.findViewById(R.id.pivh_tv_left_money_title);
		
		activitiesLayout = (ActivitiesTextViewLayout) itemView.findViewById(R.id.net_loan_activity);
		raiseRateText = (TextView) itemView.findViewById(R.id.tv_raise_rate);
		cornerMark = (UpCornerMark) itemView.findViewById(R.id.net_loan_mark);
		
	}
	
	private void bindProject(NormProject item) {
		
		// Reset first so a failed read leaves -1 rather than the previous item's status.
		status = -1;
		try {
			status = item.status;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Funded, repaying, paid and transferred statuses count as full. Full rows are drawn grey,
		// and their flags are applied with false.
		boolean isFull = false;
		if (status == KeyConstants.NormProjectStatus.FINISHED_INVESTING.getIndex() 
				|| status == KeyConstants.NormProjectStatus.REPAYMENT.getIndex() 
				|| status == KeyConstants.NormProjectStatus.PAYMENT_SUC.getIndex()
				|| status == KeyConstants.NormProjectStatus.TRANSFER.getIndex()) {
			isFull = true;
		}
		
		bindFlags(item, isFull);
		applyTextColors(isFull);

		// 倒计时
		countDownTime = CommonUtils.getRemainingSeconds(item.startInvestingTime);
		countingDown = false;
		if (countDownTime > 0 && status == KeyConstants.ProjectStatus.DEFAULT.getIndex()) {
			countingDown = true;
		}
	}

	private void bindFlags(NormProject item, boolean isFull) {

		// 把属性都置为没有值的状态
		boolean isNeedLabel = false;
		// Clears labels left by the previously bound item before this item's flags are added.
		activitiesLayout.reset();

		// 设置 Flag
		ArrayList<ProjectFlagIcon> flagIcons = item.extensions;
		if (null != flagIcons && !flagIcons.isEmpty()) {

			for (ProjectFlagIcon iconItem : flagIcons) {
				// Flags with positionStyle 1 become activity labels. Among the remaining flags,
				// only the first sets the corner mark; later ones are skipped because isNeedLabel
				// is already true. Example: flags [style 1 A, style 0 B, style 0 C] give activity
				// label A and corner mark B. Color.parseColor throws on a colour string it cannot
				// parse.
				if (iconItem.positionStyle == 1) {
					activitiesLayout.addItems(iconItem.name, iconItem.color, iconItem.bgColor);
					continue;
				}

				if (!isNeedLabel) {
					isNeedLabel = true;
					cornerMark.setMarkColor(iconItem.bgColor);
					cornerMark.setTextColor(Color.parseColor(iconItem.color));
					cornerMark.setText(iconItem.name);
				}
			}

			// apply receives true only when the item is not full.
			activitiesLayout.apply(isFull ? false : true);
		}

		// 设置右侧标签的显示效果
		if (activitiesLayout.size() == 0) {
			activitiesLayout.setVisibility(View.GONE);
		} else {
			activitiesLayout.setVisibility(View.VISIBLE);
		}
		
		if (isNeedLabel) {
			cornerMark.setVisibility(View.VISIBLE);
		} else {
			cornerMark.setVisibility(View.GONE);
		}
		
		// Runs after the flag loop, so a full item's corner mark is greyed over whatever colours
		// the flag set. The mark stays hidden if no label flag was found.
		if (isFull) {
			cornerMark.setMarkColor("#E9E9E9");
			cornerMark.setTextColor(Color.parseColor("#9B9B9B"));
		}
	}

	/**
	 * For a full item every text is grey. Otherwise name, state and time use the normal colour and
	 * rate and reward rate use the highlight colour. The two titles are grey in both cases.
	 */
	private void applyTextColors(boolean isFull) {
		int disableColor = itemView.getResources().getColor(R.color.disable_color);
		int normalColor = itemView.getResources().getColor(R.color.ui_C);
		int highColor = context.getResources().getColor(R.color.my_coupon_orange);
		
		if(isFull) {
			nameText.setTextColor(disableColor);
			stateText.setTextColor(disableColor);
			rateTitleText.setTextColor(disableColor);
			rateText.setTextColor(disableColor);
			raiseRateText.setTextColor(disableColor);
			timeText.setTextColor(disableColor);
			timeTitleText.setTextColor(disableColor);
		} else {
			nameText.setTextColor(normalColor);
			stateText.setTextColor(normalColor);
			rateTitleText.setTextColor(disableColor);
			rateText.setTextColor(highColor);
			raiseRateText.setTextColor(highColor);
			timeText.setTextColor(normalColor);
			timeTitleText.setTextColor(disableColor);
		}
	}

	public void bind(NormProject item, long baseElapsedTime) {
		// Stored before bindProject, so the countdown base and the countdown length come from the
		// same bind.
		this.baseElapsedTime = baseElapsedTime;
		
		icon.setVisibility(View.GONE);
		
		nameText.setText(item.name);
		
		String rateString = null;
		// Equal min and max show one percentage; otherwise a range is shown. Example: min 8 and
		// max 10 give the two formatted values joined by "-", each followed by the % sign
		// formatted through small_value, all rendered with Html.fromHtml.
		if(item.minAnnualRate == item.maxAnnualRate) {
			rateString = StringUtils.formatPercent(item.minAnnualRate) 
							+ context.getString(R.string.small_value, "%");
		} else {
			rateString = StringUtils.formatPercent(item.minAnnualRate) 
							+ context.getString(R.string.small_value, "%") 
							+ "-" + StringUtils.formatPercent(item.maxAnnualRate) 
							+ context.getString(R.string.small_value, "%");
		}
		rateText.setText(Html.fromHtml(rateString));
		//绑定加息奖励项
		if(item.rewardRatio > 0) {
			String raiseRateString = "+" + StringUtils.formatPercent(item.rewardRatio) +"%";
			raiseRateText.setText(Html.fromHtml(raiseRateString));
		} else {
			// Cleared explicitly so no earlier reward text remains.
			raiseRateText.setText(null);
		}
		timeText.setPadding(0, 0, 0, 0);
		if(item.term > 0) {
			timeText.setVisibility(View.VISIBLE);
			timeTitleText.setVisibility(View.VISIBLE);
			timeTitleText.setText(item.termText);
			String timeString = item.term + context.getString(R.string.small_value,TextSpanUtils.getTermUnitText(item.termUnit));
			timeText.setText(Html.fromHtml(timeString));
		} else {
			// INVISIBLE rather than GONE keeps the term columns' layout space.
			timeText.setVisibility(View.INVISIBLE);
			timeTitleText.setVisibility(View.INVISIBLE);
		}
		
		// Called last; it sets status and the countdown fields that updateCountDown reads.
		bindProject(item);
	}

	/**
	 * 更新倒计时
	 */
	public boolean updateCountDown() {
    	// Returns true only when a remaining-time text was written. It returns false when the tip
    	// is hidden or shows the buy text.
    	boolean isTimeEnd = false;
		if (status != KeyConstants.NormProjectStatus.COUNT.getIndex()) {
            tipText.setVisibility(View.GONE);
        } else {
	    	// No countdown is pending, so the buy text is shown at once.
	    	if(!countingDown) {
	    		tipText.setText(R.string.hot_forestall_buy);
				tipText.setVisibility(View.VISIBLE);
	    	} else {
	    		long tempTime = baseElapsedTime;
	            // The countdown ends once the milliseconds elapsed since the base exceed
	            // countDownTime * 1000. countingDown is then cleared, so later calls go straight
	            // to the buy text.
	            if (countDownTime <= 0 || (SystemClock.elapsedRealtime() - tempTime) > (countDownTime * 1000)) {
	            	
	            	Logger.d(TAG, "倒计时判断结束，mCountDownTime:" + countDownTime);
	                tipText.setText(R.string.hot_forestall_buy);
	                tipText.setVisibility(View.VISIBLE);
	                countingDown = false;
	            } else {
	
	                // Example: countDownTime 90 with 30500 ms elapsed gives 90 - 30500/1000 = 90 -
	                // 30 = 60 seconds; integer division drops the partial second. The four parts
	                // from splitSeconds are passed to formatDuration in order.
	                int remainSecond = (int) (countDownTime - (SystemClock.elapsedRealtime() - tempTime) / 1000);
	
	                int[] countdown = StringUtils.splitSeconds(remainSecond);
	
	                String countdownText = StringUtils.formatDuration(countdown[0], countdown[1], countdown[2], countdown[3]) + "后可抢购";
	                tipText.setVisibility(View.VISIBLE);
	                tipText.setText(countdownText);
	                isTimeEnd = true;
	            }
	    	}
        }
		return isTimeEnd;
	}
}
