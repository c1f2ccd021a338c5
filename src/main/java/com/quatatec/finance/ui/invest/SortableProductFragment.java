/*
 * Provides a three-tab sort bar (default, deadline, annual rate) above a child
 * SortedInvestListFragment. SortableProductViewCallback first calls bindViews and then setupTabs,
 * which creates one TabState per tab, fills the view arrays and selects the default tab without
 * reloading. Each click goes through TabClickListener to selectTab. applyTabSelection updates the
 * states and redraws the tabs. When it reports a change, notifySortChanged turns the selected tab
 * into a sort key and order for listFragment.reload. The calls must keep this order: bindViews,
 * then setupTabs, then listFragment is set before the first click.
 */
package com.quatatec.finance.ui.invest;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.BaseFragment;
import com.quatatec.finance.ui.IBaseViewCallback;

/**
 * 投资服务列表排序
 */
public class SortableProductFragment extends BaseFragment {

	/**
	 * Order matches sortKeys, which is indexed by tab number.
	 */
	private static final String SORT_DEFAULT = "default"; // 默认
	/** 到期时间 */
	private static final String SORT_BY_DEADLINE = "showDeadline"; // 到期时间
	/** 年化收益率 */
	private static final String SORT_BY_ANNUAL_RATE = "showAnnualRate"; // 年化收益率
	/** 升序 */
	private static final String ORDER_ASC = "asc"; // 升序
	/** 降序 */
	private static final String ORDER_DESC = "desc"; // 降序

	/**
	 * Tab numbers index tabStates, tabTexts, tabViews and sortKeys. arrowViews uses the tab number
	 * minus 1, because the default tab has no arrow.
	 */
	private static final int TAB_COUNT = 3; // tab总数
	private static final int TAB_DEFAULT = 0; // 默认
	private static final int TAB_DEADLINE = 1; // 到期时间
	private static final int TAB_EARNINGS = 2; // 年化收益率

	/** 默认 */
	RelativeLayout defaultTab;
	/** 到期时间 */
	RelativeLayout deadlineTab;
	/** 年化收益率 */
	RelativeLayout earningsTab;
	/** 默认 */
	TextView defaultText;
	/** 到期时间 */
	TextView deadlineText;
	/** 年化收益率 */
	TextView earningsText;
	/** 到期时间箭头 */
	ImageView deadlineArrow;
	/** 年化收益率箭头 */
	ImageView earningsArrow;
	FragmentActivity hostActivity;
	SortedInvestListFragment listFragment;

	/**
	 * Filled by setupTabs. Until then every entry is null, so applyTabSelection does nothing.
	 */
	private TabState[] tabStates = new TabState[TAB_COUNT];
	private TextView[] tabTexts = new TextView[TAB_COUNT];
	private View[] tabViews = new View[TAB_COUNT];
	private ImageView[] arrowViews = new ImageView[2];
	private String[] sortKeys = new String[] { SORT_DEFAULT, SORT_BY_DEADLINE, SORT_BY_ANNUAL_RATE };

	/**
	 * Builds the content view and runs setup. It is created together with the fragment.
	 */
	IBaseViewCallback viewCallback = new SortableProductViewCallback(this);
	private View.OnClickListener tabClickListener = new TabClickListener(this);

	@Override
	public IBaseViewCallback createBaseViewCallback() {
		return this.viewCallback;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be a FragmentActivity. The view callback uses it to build the title stub.
		this.hostActivity = (FragmentActivity) activity;
	}

	/**
	 * Per-tab state. sortState survives deselection, so a tab that is selected again keeps its
	 * last direction.
	 */
	private static class TabState {
		static final int ORDER_NONE = 0; // 不排序
		static final int ORDER_DESC_STATE = 1; // 降序
		static final int ORDER_ASC_STATE = 2; // 升序
		boolean isSelected;
		int sortState = ORDER_NONE; // 记录tab的排序状态
	}

	private void selectTab(int tabIndex) {
		if (this.applyTabSelection(tabIndex)) {
			// 选中的tab再次点击, 就重新加载数据
			this.notifySortChanged();
		}
	}

	void bindViews(View view) {
		this.defaultTab = (RelativeLayout) view.findViewById(R.id.rl_default);
		this.deadlineTab = (RelativeLayout) view.findViewById(R.id.rl_deadline);
		this.earningsTab = (RelativeLayout) view.findViewById(R.id.rl_earnings);
		this.defaultText = (TextView) view.findViewById(R.id.tv_default);
		this.deadlineText = (TextView) view.findViewById(R.id.tv_deadline);
		this.earningsText = (TextView) view.findViewById(R.id.tv_earnings);
		this.deadlineArrow = (ImageView) view.findViewById(R.id.iv_deadline);
		this.earningsArrow = (ImageView) view.findViewById(R.id.iv_earnings);

		this.defaultTab.setOnClickListener(this.tabClickListener);
		this.deadlineTab.setOnClickListener(this.tabClickListener);
		this.earningsTab.setOnClickListener(this.tabClickListener);
	}

	private boolean applyTabSelection(int tabIndex) {
		boolean isSwitchOver = false;
		if (null != this.tabStates && this.tabStates[tabIndex] != null) {
			// Clicking the default tab while it is already selected changes nothing and returns
			// false. Any other click, including a repeat click on deadline or earnings, toggles
			// the state and returns true.
			if (!(tabIndex == TAB_DEFAULT && this.tabStates[tabIndex].isSelected)) {
				this.toggleTab(tabIndex);
				this.refreshTabViews();
				isSwitchOver = true;
			}
		}
		return isSwitchOver;
	}

	private void toggleTab(int selectedTabIndex) {
		for (int i = 0; i < TAB_COUNT; i++) {
			TabState sortState = this.tabStates[i];
			if (selectedTabIndex == i) { // 当前选中的tab
				if (sortState.isSelected) {
					// 之前已经选中过
					sortState.sortState = (sortState.sortState == TabState.ORDER_DESC_STATE ? TabState.ORDER_ASC_STATE : TabState.ORDER_DESC_STATE);
				} else {
					sortState.isSelected = true;
					// Only a tab's first selection sets a direction. For example: deadline is
					// ascending, then earnings is clicked, then deadline again. Deadline's state
					// is still ascending, so the list sorts ascending again.
					if (sortState.sortState == TabState.ORDER_NONE) { // 0:不排序 1:降序 2:升序
						if (i == TAB_DEADLINE) {
							// 到期时间默认升序
							sortState.sortState = TabState.ORDER_ASC_STATE;
						} else if (i == TAB_EARNINGS) {
							// 年化收益率默认降序
							sortState.sortState = TabState.ORDER_DESC_STATE;
						}
					}
				}
			} else {
				// Other tabs lose their selection but keep their sortState.
				sortState.isSelected = false;
			}
		}
	}

	private void notifySortChanged() {
		String sortKey = null;
		String order = null;
		// Uses the first selected tab. order stays null for the default tab or a tab with no
		// direction. For example, earnings in descending order gives reload("showAnnualRate",
		// "desc"), and the default tab gives reload("default", null).
		for (int i = 0; i < this.tabStates.length; i++) {
			if (this.tabStates[i].isSelected) {
				sortKey = this.sortKeys[i];
				if (i > 0) {
					if (this.tabStates[i].sortState == TabState.ORDER_DESC_STATE) {
						order = ORDER_DESC;
					} else if (this.tabStates[i].sortState == TabState.ORDER_ASC_STATE) {
						order = ORDER_ASC;
					}
				}
				break;
			}
		}
		// listFragment is assigned in onInit after setupTabs, so it is set before any click
		// reaches this line.
		this.listFragment.reload(sortKey, order);
	}

	/**
	 * Needs the views from bindViews, because the arrays copy those fields.
	 */
	final void setupTabs() {
		// tab排序状态控制
		for (int i = 0; i < TAB_COUNT; i++) {
			TabState sortState = new TabState();
			this.tabStates[i] = sortState;
		}
		this.tabViews[TAB_DEFAULT] = this.defaultTab;
		this.tabViews[TAB_DEADLINE] = this.deadlineTab;
		this.tabViews[TAB_EARNINGS] = this.earningsTab;
		this.tabTexts[TAB_DEFAULT] = this.defaultText;
		this.tabTexts[TAB_DEADLINE] = this.deadlineText;
		this.tabTexts[TAB_EARNINGS] = this.earningsText;
		this.arrowViews[0] = this.deadlineArrow;
		this.arrowViews[1] = this.earningsArrow;

		// 默认tab选中状态
		this.applyTabSelection(SortableProductFragment.TAB_DEFAULT);
	}

	private void refreshTabViews() {
		for (int i = 0; i < TAB_COUNT; i++) {
			TabState sortState = this.tabStates[i];
			// Equals -1 for the default tab. It is never used there, because the default tab is
			// skipped before arrowViews is read.
			int arrowIndex = i - 1;
			if (sortState.isSelected) {
				this.tabTexts[i].setSelected(true);
				this.tabViews[i].setSelected(true);
				if (i != TAB_DEFAULT) {
					if (sortState.sortState == TabState.ORDER_DESC_STATE) {
						// 降序标识
						this.arrowViews[arrowIndex].setImageResource(R.drawable.sort_decline);
					} else if (sortState.sortState == TabState.ORDER_ASC_STATE) {
						// 升序标识
						this.arrowViews[arrowIndex].setImageResource(R.drawable.sort_rise);
					} else {
						// 标记排序标识
						this.arrowViews[arrowIndex].setImageResource(R.drawable.sort_default);
					}
				}
			} else {
				this.tabTexts[i].setSelected(false);
				this.tabViews[i].setSelected(false);
				if (i != TAB_DEFAULT) {
					// Unselected tabs show the neutral arrow even though their direction is
					// remembered.
					this.arrowViews[arrowIndex].setImageResource(R.drawable.sort_default);
				}
			}
		}
	}

	public void onDefaultTabClick() {
		this.selectTab(TAB_DEFAULT);
	}

	public void onDeadlineTabClick() {
		this.selectTab(TAB_DEADLINE);
	}

	public void onEarningsTabClick() {
		this.selectTab(TAB_EARNINGS);
	}

}
