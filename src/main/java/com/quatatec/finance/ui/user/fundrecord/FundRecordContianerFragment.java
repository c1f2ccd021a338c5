/*
 * Drives the fund-record screen: two filter bars, record type and year/month, sit above a child
 * FundRecordFragment that shows the records. Clicking a bar shows its popup and closes the other
 * one. Separate listener and runnable classes are built with this fragment and can use its
 * package-private fields (selectedType, selectedYear, selectedMonth, initialYear) and helpers such
 * as applyFilter, buildDateLabel and setArrowHighlight. applyFilter passes the three selections to
 * the child and disables both bars. Local broadcasts about the total amount and request completion
 * are received between onCreate and onDestroy and are handled on a later main-loop message.
 */
package com.quatatec.finance.ui.user.fundrecord;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import com.prolificinteractive.materialcalendarview.CalendarUtils;
import com.rey.material.widget.LinearLayout;
import com.quatatec.finance.R;
import com.quatatec.finance.setting.KeyConstants;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.widget.ActionItem;
import com.quatatec.finance.widget.XNSelectTextListPopup;
import com.quatatec.finance.widget.XNTitlePopup;

import java.util.ArrayList;
import java.util.Calendar;

public class FundRecordContianerFragment extends Fragment implements OnClickListener {
	/**
	 * Despite its name, this keys the year list of the month popup; REQUEST_MONTH_POPUP keys its
	 * month list.
	 */
	private static final int REQUEST_TYPE_POPUP = 100;
	private static final int REQUEST_MONTH_POPUP = 101;
	/**
	 * Oldest year offered; buildYearItems and yearToPosition both stop here.
	 */
	private static final int START_YEAR = 2013;
	private static final int MAX_MONTHS = 12;
	private static final int FIRST_MONTH = 1;
	/**
	 * Number of rows kept above the selected month when the month list is scrolled on reopening.
	 */
	private static final int FIRST_INDEX = 2;
	/**
	 * Offset for the leading "all" entry that heads both the year list and the month list.
	 */
	private static final int TYPE_ALL_PLACEHOLDER = 1;
	public static final String TAG = FundRecordContianerFragment.class.getSimpleName();
	
	private LinearLayout typeLayout;
	private LinearLayout monthLayout;
	
	ImageView typeArrow;
	ImageView monthArrow;
	
	TextView typeText;
	TextView monthText;
	
	String selectedType;//类型
	

	/**
	 * 0 means no date limit (the "all" year entry); otherwise a year from START_YEAR to
	 * currentYear.
	 */
	int selectedYear;
	
	XNSelectTextListPopup monthPopup;
	private XNTitlePopup typePopup;	//类型
	private TextView totalAmountText;
	
	/**
	 * 0 means the whole selected year; otherwise 1 to 12.
	 */
	int selectedMonth;
	
	private FundRecordFragment recordFragment;
	
	/**
	 * Created during field initialisation, so it posts to the looper of the thread that builds the
	 * fragment.
	 */
	private Handler handler = new Handler();
	/** 当前年份 */
	private static int currentYear;
	
	/** 类型筛选的key */
	static final String[] TYPE_KEYS = new String[] { KeyConstants.XnRecordType.allType, KeyConstants.XnRecordType.rechargeType, KeyConstants.XnRecordType.withdrawType, KeyConstants.XnRecordType.rewardType};
	
	private XNTitlePopup.OnItemOnClickListener titleItemListener = new TypeItemSelectListener(this);
	
	
	/**
	 * Looks up the child fragment before adding one, so a child restored by the child manager
	 * after recreation is reused and no second copy is added.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_fund_record_container_fragment, null);
		
		recordFragment = (FundRecordFragment) getChildFragmentManager().findFragmentById(R.id.layout_content);
		if (recordFragment == null) {
			recordFragment = new FundRecordFragment();
			getChildFragmentManager().beginTransaction().add(R.id.layout_content, recordFragment).commit();
		}
		bindViews(view);
		
		
		return view;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registerReceiver2();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver2();
		
	}
	
	private RecordBroadcastReceiver receiver;
	
	/**
	 * onReceive does not act directly; it posts a RecordBroadcastRunnable, which defers the work
	 * to a later main-loop message.
	 */
	class RecordBroadcastReceiver extends BroadcastReceiver {
		FundRecordContianerFragment getFragment() {
			return FundRecordContianerFragment.this;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			handler.post(new RecordBroadcastRunnable(this, getActivity(), intent));
		}
	}
	
	/**
	 * Registers for the two actions with the local broadcast manager; unregisterReceiver2 in
	 * onDestroy removes the same receiver.
	 */
	private void registerReceiver2() {
		receiver = new RecordBroadcastReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.quatatec.finance.fund.record.total.amount");
		filter.addAction("com.quatatec.finance.fund.record.request.complete");
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, filter);
	}
	
	private void unregisterReceiver2() {
		if (receiver != null) LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
	}
	
	final void setSelectorsEnabled(boolean enabled) {
		typeLayout.setEnabled(enabled);
		monthLayout.setEnabled(enabled);
	}
	
	private void bindViews(View view) {
		typeLayout = (LinearLayout) view.findViewById(R.id.type);
		monthLayout = (LinearLayout) view.findViewById(R.id.month);
		
		typeLayout.setOnClickListener(this);
		monthLayout.setOnClickListener(this);
		typeLayout.post(new TypeLayoutRunnable(this,getActivity()));
		monthLayout.post(new MonthLayoutRunnable(this,getActivity()));
		
		typeArrow = (ImageView) view.findViewById(R.id.type_arrow);
		monthArrow = (ImageView) view.findViewById(R.id.month_arrow);
		
		typeText = (TextView) view.findViewById(R.id.type_text);
		monthText = (TextView) view.findViewById(R.id.type_month);
		
		setArrowHighlight(typeText, typeArrow, false);
		setArrowHighlight(monthText, monthArrow, false);
		
		totalAmountText = (TextView) view.findViewById(R.id.type_total_amount);
	}
	
	/**
	 * Zero or negative totals hide the label. Recharge totals show only the part before the first
	 * dot, so a formatted "1234.50" appears as "1234". Other types keep the full formatted amount.
	 */
	final void showTotalAmount(double totalAmount) {
		if (totalAmount == 0 || totalAmount < 0) {
			totalAmountText.setVisibility(View.GONE);
		} else {
			totalAmountText.setVisibility(View.VISIBLE);
			if (!KeyConstants.XnRecordType.rechargeType.equals(selectedType)) {
				String amountStr = FormatUtils.formatCurrency(true, totalAmount);
				totalAmountText.setText(getResources().getString(R.string.fund_record_type_total_amount, getTypeLabel(selectedType), amountStr));
			} else {
				String amountStrSections = FormatUtils.formatCurrency(true, totalAmount);
				String[] sections = amountStrSections.split("\\.");
				String amountStr = sections != null && sections.length > 0 ? sections[0] : "0";
				totalAmountText.setText(getResources().getString(R.string.fund_record_type_total_amount, getTypeLabel(selectedType), amountStr));
			}
		}
	}
	
	final void setArrowHighlight(TextView view, ImageView arrowView, boolean isHighlight) {
		if (isHighlight) {
			arrowView.setBackgroundResource(R.drawable.arrow_down_highlight);
			view.setTextColor(getResources().getColor(R.color.ui_E));
		} else {
			arrowView.setBackgroundResource(R.drawable.arrow_down_normal);
			view.setTextColor(getResources().getColor(R.color.ui_C));
		}
	}

	/**
	 * 设置类型筛选的弹窗。
	 */
	final void setupTypePopup() {
		// Adds one item per TYPE_KEYS entry in array order, so popup index i matches TYPE_KEYS[i];
		// index 0 and selectedType are set to the "all" key.
		typePopup = new XNTitlePopup(getActivity(), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		for (String key : TYPE_KEYS) {
			ActionItem item = new ActionItem(getActivity(), getTypeLabel(key));
			typePopup.addAction(item);
		}
		typePopup.setItemOnClickListener(titleItemListener);
		typePopup.setSelectIndex(0);
		typePopup.setOnDismissListener(new TypePopupDismissListener(this));
		selectedType = TYPE_KEYS[0];
		
	}
	
	/**
	 * 设置时间筛选弹窗
	 */
	final void setupMonthPopup() {
		// 首先获取当前日期是几几年的几号
		maxYear = CalendarUtils.getInstance().get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so 1 is added to get a 1 to 12 month. currentYear and
		// maxYear end up equal, and the position math depends on that.
		maxMonth = CalendarUtils.getInstance().get(Calendar.MONTH) + 1;
		currentYear = maxYear;
		
		selectedYear = 0;
		selectedMonth = 0;
		
		// 给对话框设置内容
		monthPopup = new XNSelectTextListPopup(getActivity(), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, false, REQUEST_TYPE_POPUP, REQUEST_MONTH_POPUP);
		monthPopup.setActionList(REQUEST_TYPE_POPUP, buildYearItems());
		// Year 0 yields an empty list, so no month column appears until a concrete year is picked.
		monthPopup.setActionList(REQUEST_MONTH_POPUP, buildMonthItems(0));
		monthPopup.setSelectIndex(REQUEST_TYPE_POPUP, 0);
		monthPopup.setItemOnClickListener(selectListListener);
		monthPopup.setOnDismissListener(new MonthPopupDismissListener(this));
	}
	
	/** 当前年份 */
	private int maxYear;
	
	/** 当前年份的当前月份 */
	private int maxMonth;
	
	int initialYear;
	
	private XNSelectTextListPopup.OnItemOnClickListener selectListListener = new MonthSelectListener(this);
	
	/**
	 * Only year and month choose the branch; the text itself uses the selectedYear and
	 * selectedMonth fields.
	 */
	final String buildDateLabel(int year, int month) {
		if (year == 0 && month == 0) { //年份选择--->全部
			return getString(R.string.fund_record_all_date_limit);
		} else if (month == 0) {//月份选择--->全部
			return getString(R.string.fund_record_all_year_limit, "" + selectedYear);
		} else {
			return getString(R.string.fund_record_year_month, "" + selectedYear, "" + selectedMonth);
		}
	}
	
	/**
	 * The bars stay disabled until setSelectorsEnabled(true) is called again. The total label is
	 * hidden until a new total is passed to showTotalAmount.
	 */
	final void applyFilter() {
		setSelectorsEnabled(false);
		monthPopup.dismiss();
		recordFragment.setFilter(selectedType, selectedYear, selectedMonth);
		totalAmountText.setVisibility(View.GONE);
	}
	
	private ArrayList<ActionItem> buildYearItems() {
		ArrayList<ActionItem> items = new ArrayList<ActionItem>();
		items.add(new ActionItem(getActivity(), getString(R.string.fund_record_all_date_limit)));
		// Lists years newest first after the "all" entry, which matches yearToPosition:
		// currentYear is at 1, currentYear-1 at 2, and so on.
		for (int i = maxYear; i >= START_YEAR; i--) {
			items.add(new ActionItem(getActivity(), "" + i));
		}
		return items;
	}
	
	final ArrayList<ActionItem> buildMonthItems(int year) {
		ArrayList<ActionItem> items = new ArrayList<ActionItem>();
		// Year 0 is the "all dates" choice, which has no months.
		if (year == 0) return items;
		
		items.add(new ActionItem(getActivity(), getString(R.string.fund_record_all_year_limit, "" + year)));
		int from;
		// For the current year only months up to maxMonth exist. If maxMonth is 5, the list is
		// [whole year, 5, 4, 3, 2, 1].
		if (year == currentYear) {//选择的年份为当前的年份
			from = maxMonth;
		} else {//其他年份
			from = MAX_MONTHS;
		}
		int to = FIRST_MONTH;
		for (int i = from; i >= to; i--) {
			items.add(new ActionItem(getActivity(), getString(R.string.fund_record_month, "" + i)));
		}
		return items;
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.month) {
			if (typePopup != null && typePopup.isShowing()) {
				typePopup.dismiss();
			}
			if (monthPopup != null && monthPopup.isShowing()) {
				return;
			}
			
			monthPopup.show(typeLayout);
			setArrowHighlight(monthText, monthArrow, true);
			// The popup is opened first and then synced to the current selection. initialYear is
			// only updated after updateMonthPopup, so inside that call it still holds the year
			// from the previous opening.
			monthPopup.setSelectIndex(REQUEST_TYPE_POPUP, yearToPosition(selectedYear));
			updateMonthPopup(selectedYear, selectedMonth);
			initialYear = selectedYear;
		} else if (v.getId() == R.id.type) {
			if (monthPopup != null && monthPopup.isShowing()) {
				monthPopup.dismiss();
			}
			if (typePopup != null && typePopup.isShowing()) {
				return;
			}
			typePopup.show(typeLayout);
			setArrowHighlight(typeText, typeArrow, true);
		}
	}
	
	/**
	 * Years outside START_YEAR to currentYear fall back to the "all" entry at 0. Otherwise the
	 * position is currentYear - year + 1, so the year two before currentYear maps to 3.
	 */
	private int yearToPosition(int year) {
		if (year == 0) {
			return 0;
		} else if (year < START_YEAR || year > currentYear) {
			return 0;
		} else {
			return currentYear - year + TYPE_ALL_PLACEHOLDER;
		}
	}
	
	/**
	 * Mirrors buildMonthItems. In the current year with maxMonth 5, month 3 gives 5-3+1 = 3. In
	 * other years month 12 gives 1 and month 1 gives 12. Month 0 is the "whole year" entry.
	 */
	final int monthToPosition(int year, int month) {
		if (month == 0) {
			return 0;
		} else if (year == currentYear) {
			return maxMonth - month + TYPE_ALL_PLACEHOLDER;
		} else {
			return MAX_MONTHS - month + TYPE_ALL_PLACEHOLDER;
		}
	}
	
	/**
	 * Rebuilds the month list for the chosen year and marks the stored month in it. Year 0 clears
	 * the list.
	 */
	private void updateMonthPopup(int selected, int selectedMonth) {
		if (selected == 0) {
			ArrayList<ActionItem> emptyList = new ArrayList<ActionItem>();
			monthPopup.setActionList(REQUEST_MONTH_POPUP, emptyList);
		} else {//选择了具体的年份
			ArrayList<ActionItem> items = buildMonthItems(selected);
			monthPopup.setActionList(REQUEST_MONTH_POPUP, items);
			int selectedPosition = monthToPosition(selected, selectedMonth);
			monthPopup.setSelectIndex(REQUEST_MONTH_POPUP, selectedPosition);
			// 选中项之前保留两行
			if (selected == initialYear && selectedPosition - FIRST_INDEX > 0) {
				// Scrolls only when the year matches initialYear and the selection is past index
				// 2. A selection at 5 scrolls to 3, leaving two rows above it.
				monthPopup.setSelectionRightList(selectedPosition - FIRST_INDEX);
			}
		}
	}

	/** 获取类型key的文案 */
	public String getTypeLabel(String key) {
		// Any key outside the four known ones falls back to the "all" label.
		if (KeyConstants.XnRecordType.allType.equals(key)) {
			return getString(R.string.fund_record_all_item);
		} else if (KeyConstants.XnRecordType.rechargeType.equals(key)) {
			return getString(R.string.fund_record_recharge_item);
		} else if (KeyConstants.XnRecordType.withdrawType.equals(key)) {
			return getString(R.string.fund_record_withdraw_item);
		} else if (KeyConstants.XnRecordType.rewardType.equals(key)) {
			return getString(R.string.fund_record_reward_item);
		} else {
			return getString(R.string.fund_record_all_item);
		}
	}
}
