/*
 * Drives a popup with two lists: years on the left (id 100) and months on the right (id 101). Each
 * list runs from newest to oldest, and each can start with an "all" entry when outsideTouchable is
 * set. init must run before bindView, because it works out the year and month bounds, creates the
 * popup and fills both lists. DateItemClickListener updates initialYear, selectedYear and
 * selectedMonth, and reports them through dispatchSelection. refreshSelection maps the committed
 * values back to list positions whenever the popup is shown again. A year or month of 0 means
 * "all".
 */
package com.quatatec.finance.ui.user.filter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.date.time.DateTimeProvider;
import com.quatatec.finance.R;
import com.quatatec.finance.ui.user.popup.BasePopup;
import com.quatatec.finance.ui.user.popup.PopupCallback;
import com.quatatec.finance.ui.user.popup.PopupOptions;
import com.quatatec.finance.widget.ActionItem;
import com.quatatec.finance.widget.XNSelectTextListPopup;

import java.util.ArrayList;
import java.util.Calendar;

public class DatePickerPresenter extends BasePopup<PopupOptions<PopupCallback<FilterSelection>>> {
    private static final int MONTHS_PER_YEAR = 12;
    private static final int SHOW_ALL_OPTION = 1;
    /**
     * Lowest year offered. It is per instance, and init replaces it when custom bounds are given.
     */
    private int minYear = 2013;
    /**
     * Static, so every instance shares it. It holds the maxYear of the instance that ran init most
     * recently.
     */
    private static int currentYear;
    private static final  int popupStyle = 1;
    private static final int LEFT_LIST_ID = 100;
    private static final int RIGHT_LIST_ID = 101;
    private static final int DEFAULT_LIST_ID = 2;
    /**
     * Stays false until the first bindView. Only later shows reapply the stored selection.
     */
    private boolean popupShown;
    private int maxYear;
    /**
     * Number of months listed for currentYear. Other years always list 12.
     */
    private int maxMonth;
    /**
     * Year whose months are currently in the right list. This can differ from selectedYear while
     * the user is browsing.
     */
    int initialYear;
    int selectedYear;
    int selectedMonth;
    XNSelectTextListPopup popup;

    protected DatePickerPresenter(Context context, PopupOptions options) {
        super(context, options);
    }

    /**
     * The year list runs down from currentYear, so the offset is the distance from the top, plus
     * one for a leading "all" entry. For example, with currentYear 2020, year 2018 and
     * outsideTouchable set, the index is 2020-2018+1 = 3. A year of 0 or one outside the range
     * gives 0.
     */
    private int yearIndex(int year) {
        int index = 0;
        if (year != 0 && year >= minYear && year <= currentYear) {
            index = currentYear - year + (options.outsideTouchable ? SHOW_ALL_OPTION : 0);
        }
        return index;
    }

    /**
     * Months are listed in descending order. For the current year with maxMonth 5, month 3 and the
     * "all" entry, the index is 5-3+1 = 3. For other years the count starts from 12. A month of 0
     * maps to the top entry.
     */
    private int monthIndex(int year, int month) {
        if (month == 0) {
            return 0;
        }
        if (year == currentYear) {
            return maxMonth - month + (options.outsideTouchable ? SHOW_ALL_OPTION : 0);
        } else {
            return MONTHS_PER_YEAR - month + (options.outsideTouchable ? SHOW_ALL_OPTION : 0);
        }
    }

    private XNSelectTextListPopup.OnItemOnClickListener createItemClickListener() {
        return new DateItemClickListener(this);
    }

    /**
     * Nothing is reported when no listener is set. The selection travels through onPopupCreated.
     */
    final void dispatchSelection() {
        if (options.listener != null) {
            FilterSelection selection = new FilterSelection();
            selection.year = selectedYear;
            selection.month = selectedMonth;
            options.listener.onPopupCreated(selection);
        }
    }

    @NonNull
    ArrayList<ActionItem> buildMonthList(int displayYear) {
        ArrayList<ActionItem> actions = new ArrayList<ActionItem>();
        if (displayYear == 0) {
            return actions;
        }

        if (options.outsideTouchable) {
            actions.add(new ActionItem(context, context.getString(R.string.fund_record_all_year_limit, displayYear + "")));
        }

        int i = displayYear == minYear ? 1 : 1;
        int max = displayYear == currentYear ? maxMonth : MONTHS_PER_YEAR;
        for (i = max; i >= 1; i--) {
            actions.add(new ActionItem(context, context.getString(R.string.fund_record_month, i + "")));
        }

        return actions;
    }

    @NonNull
    private ArrayList<ActionItem> buildYearList() {
        ArrayList<ActionItem> actions = new ArrayList<ActionItem>();
        if (options.outsideTouchable) {
            actions.add(new ActionItem(context, context.getString(R.string.fund_record_all_date_limit)));
        }
        for (int i = maxYear; i >= minYear; i--) {
            actions.add(new ActionItem(context, i + ""));
        }
        return actions;
    }

    /**
     * Brings the popup back in line with the committed selection. If the user browsed to another
     * year without picking a month, the right list is rebuilt for selectedYear, and initialYear is
     * brought back in step with it.
     */
    private void refreshSelection() {
        int idx = yearIndex(selectedYear);
        popup.setSelectIndex(LEFT_LIST_ID, idx);
        // The list scrolls so that the selected row sits two rows below the top. For example,
        // index 5 scrolls to 3. Indices of 2 or less leave the scroll position unchanged.
        if (idx - DEFAULT_LIST_ID > 0) {
            popup.setSelectionLeftList(idx - DEFAULT_LIST_ID);
        }

        if (selectedYear != initialYear) {
            // 选中了新的年份
            ArrayList<ActionItem> months = buildMonthList(selectedYear);
            popup.setActionList(RIGHT_LIST_ID, months);
            initialYear = selectedYear;
        }
        idx = monthIndex(selectedYear, selectedMonth);
        popup.setSelectIndex(RIGHT_LIST_ID, idx);
        if (idx - DEFAULT_LIST_ID > 0) {
            popup.setSelectionRightList(idx - DEFAULT_LIST_ID);
        }
    }

    @Override
    public void init() {
        // The xOffset and yOffset options carry a custom maximum and minimum year. When both are
        // 0, the calendar's current year and month are used instead. With custom bounds, the top
        // year also lists all 12 months.
        int defaultMaxYear = options.xOffset;
        int defaultMinYear = options.yOffset;
        if (defaultMaxYear != 0 || defaultMinYear != 0) {
            // 自定义上下限
            maxYear = defaultMaxYear;
            maxMonth = MONTHS_PER_YEAR;
            // minYear belongs to this instance, so a custom minimum does not affect later instances
            // that use the defaults.
            minYear = defaultMinYear;
        } else {
            // 默认上下限
            maxYear = DateTimeProvider.getCalendar().get(Calendar.YEAR);
            maxMonth = DateTimeProvider.getCalendar().get(Calendar.MONTH) + 1;
        }
        // This must be set before the lists are built, because buildMonthList and the index
        // helpers compare against currentYear.
        currentYear = maxYear;

        // 初始化
        popup = new XNSelectTextListPopup(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, options.touchable, LEFT_LIST_ID, RIGHT_LIST_ID);
        popup.setActionList(LEFT_LIST_ID, buildYearList());
        // focusable preselects the calendar's current year and month. Otherwise nothing is
        // selected.
        if (options.focusable) {
            // 设置初始值
            selectedYear = DateTimeProvider.getCalendar().get(Calendar.YEAR);
            initialYear = selectedYear;
            selectedMonth = DateTimeProvider.getCalendar().get(Calendar.MONTH) + 1;
            popup.setActionList(RIGHT_LIST_ID, buildMonthList(selectedYear));

            refreshSelection();
        } else {
            // 没有初始值，全部显示
            selectedYear = 0;
            selectedMonth = 0;
            // selectedMonth is 0 here, so the month list starts empty until a year is tapped.
            popup.setActionList(RIGHT_LIST_ID, buildMonthList(selectedMonth));
            popup.setSelectIndex(LEFT_LIST_ID, 0);
        }

        popup.setItemOnClickListener(createItemClickListener());
        if (options.listener != null) {
            popup.setOnDismissListener(options.listener);
        }
    }

    @Override
    public void bindView(View popJartTo) throws Exception {
        if (popup != null && popup.isShowing()) {
            throw new Exception("PopupWindow is already opened!");
        }
        popup.show(popJartTo);

        // The first show keeps the state that init set. Later shows restore the committed
        // selection.
        if (popupShown) {
            refreshSelection();
        }

        popupShown = true;
    }

    @Override
    public void dismiss() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    /**
     * Declares PopupOptions as the options type and passes the builder's options to the new
     * presenter.
     */
    public static class Factory extends BasePopup.PopupBuilder<PopupOptions, PopupCallback> {
        @Override
        public Class<? extends PopupOptions> getOptionsClass() {
            return PopupOptions.class;
        }

        @Override
        public BasePopup build(Context context) {
            return new DatePickerPresenter(context, options);
        }
    }
}
