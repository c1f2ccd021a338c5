/*
 * One tab of the funds record screen: a list fragment for this tab's record category, with a type
 * filter bar and a year/month filter bar above it. onCreateView runs bindViews, readArguments,
 * setupListFragment and bindListener in that order. Picking an entry in a popup updates
 * selectedType or year and month, relabels the bar and calls reloadList. reloadList disables both
 * filter layouts and pushes new params to the list, and the list's loaded callback enables them
 * again. Each popup is built on its first tap, and tapping one filter dismisses the other's popup.
 */
package com.quatatec.finance.ui.user.fundrecord;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.FundsRecordListParams;
import com.quatatec.finance.setting.KeyConstants;
import com.quatatec.finance.ui.BaseFragment;
import com.quatatec.finance.ui.DefaultFrameCallback;
import com.quatatec.finance.ui.frame.ModulePageCallback;
import com.quatatec.finance.ui.user.filter.FilterSelection;
import com.quatatec.finance.ui.user.filter.DatePickerPresenter;
import com.quatatec.finance.ui.user.popup.BasePopup;
import com.quatatec.finance.ui.user.popup.PopupCallback;
import com.quatatec.finance.ui.user.popup.PopupItem;
import com.quatatec.finance.ui.user.filter.TitlePopupPresenter;
import com.quatatec.finance.widget.ActionItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class FundsRecordContainerFragment extends BaseFragment {

	public static final String TAG = FundsRecordContainerFragment.class.getSimpleName();
	/**
	 * Argument key that carries the category type into FundsRecordListFragment.
	 */
	public static final String KEY_CATEGORY_TYPE = "category_type";

	public static FundsRecordContainerFragment newInstance(int pageIndex) {
		FundsRecordContainerFragment fragment = new FundsRecordContainerFragment();
		Bundle args = new Bundle();
		args.putInt(FundsRecordActivity.PAGE_INDEX_KEY, pageIndex);
		fragment.setArguments(args);
		return fragment;
	}

	TextView      monthText;
	TextView      typeText;
	ImageView     monthArrow;
	ImageView     typeArrow;
	LinearLayout  monthLayout;
	LinearLayout  typeLayout;
	FundsRecordListFragment other_fragment;
	/**
	 * Query type codes from a resource array; readArguments makes the first entry the default
	 * selection.
	 */
	String[] queryTypes;
	String   selectedType;       // 选中的查询类型
	/**
	 * Year and month stay 0 until a date is picked; buildDateLabel treats 0 as no limit, and
	 * reloadList sends them as they are.
	 */
	int      year;
	int      month;

    private BasePopup typePopup;
    private BasePopup monthPopup;

	private int pageIndex;

	/**
	 * The text's enabled state and the arrow's selected state together show whether that filter's
	 * popup is open.
	 */
	final void setFilterState(TextView textView, ImageView arrow, boolean isToOpen) {
		textView.setEnabled(isToOpen);
		arrow.setSelected(isToOpen);
	}

	/**
	 * Maps each query type code to its display label, filled by readArguments; a repeated code
	 * keeps the last label but its first position.
	 */
	LinkedHashMap<String, String> queryLabels = new LinkedHashMap<>();
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			NBSEventTraceEngine.onClickEventEnter(v, this);
			onFilterClick(v);
			NBSEventTraceEngine.onClickEventExit();
		}
	};

	/**
	 * Any index other than the three page constants falls through to the default xn channel.
	 */
	@NonNull
	private String keyForPage(int pageIndex) {
		String categoryType = KeyConstants.RecordChannel.xnChannel;
		switch (pageIndex) {
		case FundsRecordActivity.PAGE_INDEX_FIRST:
			categoryType = KeyConstants.RecordChannel.xnChannel;
			break;
		case FundsRecordActivity.PAGE_INDEX_SECOND:
			categoryType = KeyConstants.RecordChannel.exchangeChannel;
			break;
		case FundsRecordActivity.PAGE_INDEX_THIRD:
			categoryType = KeyConstants.RecordChannel.fundChannel;
			break;
		default:
			break;
		}
		return categoryType;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.activity_fund_record_container_fragment, null);
		bindViews(contentView);
		// Must run before setupListFragment and createTypePopup, which read pageIndex and
		// queryTypes.
		readArguments();
		setupListFragment();
		bindListener();
		return contentView;
	}

	private void readArguments() {
		Bundle arguments = getArguments();
		pageIndex = arguments == null ? FundsRecordActivity.PAGE_INDEX_FIRST : arguments.getInt(FundsRecordActivity.PAGE_INDEX_KEY);
		// The third (fund) page uses the fund query types; every other page uses the p2p types.
		queryTypes = (pageIndex == FundsRecordActivity.PAGE_INDEX_THIRD ? getResources().getStringArray(R.array.funds_recored_fund_query_types) :
				getResources().getStringArray(R.array.funds_recored_p2p_query_types));
		selectedType = queryTypes[0];
		String[] labelPairs = getResources().getStringArray(R.array.funds_recored_query_type_key_value);
		for (String labelPair : labelPairs) {
			// Each entry is split on the blank_space string into code and label; an entry without
			// that separator makes keyValue[1] throw ArrayIndexOutOfBoundsException.
			String[] keyValue = labelPair.split(getString(R.string.blank_space));
			queryLabels.put(keyValue[0], keyValue[1]);
		}
	}

	private void bindViews(View contentView) {
		monthText = (TextView) contentView.findViewById(R.id.type_month);
		typeText = (TextView) contentView.findViewById(R.id.type_text);
		monthArrow = (ImageView) contentView.findViewById(R.id.month_arrow);
		typeArrow = (ImageView) contentView.findViewById(R.id.type_arrow);
		monthLayout = (LinearLayout) contentView.findViewById(R.id.month);
		typeLayout = (LinearLayout) contentView.findViewById(R.id.type);

		monthLayout.setOnClickListener(clickListener);
		typeLayout.setOnClickListener(clickListener);
	}

	private void setupListFragment() {
		other_fragment = FundsRecordListFragment.newInstance(keyForPage(pageIndex));

		// The list goes into layout_content through the child fragment manager, so it is tied to
		// this fragment's lifecycle.
		getChildFragmentManager().beginTransaction()
				.add(R.id.layout_content, other_fragment)
				.commit();
		// Both filters start in the closed look.
		setFilterState(typeText, typeArrow, false);
		setFilterState(monthText, monthArrow, false);
	}

	private void bindListener() {
		// Every response the list accepts for this category enables the filter layouts again after
		// reloadList disabled them.
		other_fragment.setOnLoadedListener(new FundsRecordListFragment.OnLoadedListener() {
			@Override
			public void onLoaded() {
				setLayoutsEnabled(true);
			}
		});
	}

	/**
	 * Toggles the clickable layouts themselves, blocking filter taps while a reload is pending.
	 */
	private void setLayoutsEnabled(boolean enabled) {
		typeLayout.setEnabled(enabled);
		monthLayout.setEnabled(enabled);
	}


    /**
     * Items are added in queryTypes order, so a popup item's index maps straight back into
     * queryTypes.
     */
    private void createTypePopup() {
        ArrayList<ActionItem> items = new ArrayList<>();
        for (String type : queryTypes) {
            items.add(new ActionItem(mActivity, queryLabels.get(type)));
        }
        this.typePopup = new TitlePopupPresenter.Factory()
                .setItems(items)
                .setTouchable(true)
                .setListener(new PopupCallback<PopupItem>() {
					@Override
					public void onPopupCreated(PopupItem item) {
						// For example, tapping the second item (index 1) selects queryTypes[1] and
						// shows its label from queryLabels.
						selectedType = queryTypes[item.index];
						typeText.setText(queryLabels.get(selectedType));
						reloadList();
					}

					@Override
					public void onDismiss() {
						// Any dismissal, by a pick or otherwise, returns the bar to its closed
						// look.
						setFilterState(typeText, typeArrow, false);
					}
				})
				.build(mActivity);
    }

    private void createMonthPopup() {
        this.monthPopup = new DatePickerPresenter.Factory()
                .setTouchable(true)
                .setListener(new PopupCallback<FilterSelection>() {
					@Override
					public void onPopupCreated(FilterSelection filterSelection) {
                        // The picked values replace both fields; a 0 from the picker means "all"
                        // for that part.
                        year = filterSelection.year;
                        month = filterSelection.month;
                        monthText.setText(buildDateLabel());
                        reloadList();
                    }

                    @Override
                    public void onDismiss() {
						setFilterState(monthText, monthArrow, false);
                    }
                })
                .build(mActivity);
    }

	/**
	 * Both values 0 give the all-dates label. Only month 0 gives the whole-year label. Otherwise
	 * year and month are formatted as plain decimal strings, so year 0 with month 5 shows "0" as
	 * the year.
	 */
	final String buildDateLabel() {
		String dateLabel;
		if (year == 0 && month == 0) {
			dateLabel = getString(R.string.fund_record_all_date_limit);
		} else if (month == 0) {
			dateLabel = getString(R.string.fund_record_all_year_limit, "" + year);
		} else {
			dateLabel = getString(R.string.fund_record_year_month, "" + year, "" + month);
		}
		return dateLabel;
	}

	final void reloadList() {
		setLayoutsEnabled(false);
		// applyParams reads only the category, type, year and month from these params, so the
		// leading 0 is not used there.
		other_fragment.applyParams(new FundsRecordListParams(0, keyForPage(pageIndex), selectedType, year, month));
	}

	/**
	 * Null checks are needed because each popup exists only after its filter was first tapped.
	 */
	public void dismissPopups() {
		if (typePopup != null) {
			typePopup.dismiss();
		}
		if (monthPopup != null) {
			monthPopup.dismiss();
		}
	}

	public void onFilterClick(View v) {
        if (v.getId() == R.id.month) {
            // Closes the type popup so only the month popup is open.
            if (typePopup != null) {
                typePopup.dismiss();
            }
			if (monthPopup == null) {
				createMonthPopup();
			}
			// If binding throws, the stack trace is printed and the popup is dismissed, and its
			// onDismiss leaves the bar closed.
			try {
				monthPopup.bindView(typeLayout);
				setFilterState(monthText, monthArrow, true);
			} catch (Exception e) {
				e.printStackTrace();
				monthPopup.dismiss();
			}
        } else if (v.getId() == R.id.type) {
            // Closes the month popup so only the type popup is open.
            if (monthPopup != null) {
                monthPopup.dismiss();
            }
			if (typePopup == null) {
				createTypePopup();
			}
			try {
				typePopup.bindView(typeLayout);
				setFilterState(typeText, typeArrow, true);
			} catch (Exception e) {
				e.printStackTrace();
				typePopup.dismiss();
			}
        }
    }

	@Override
	public ModulePageCallback createModulePageCallback() {
		// A page refresh is handed to the list fragment's own page callback.
		return new DefaultFrameCallback() {
			@Override
			public void onPageRefresh() {
				other_fragment.getModulePageCallback().onPageRefresh();
			}
		};
	}
}
