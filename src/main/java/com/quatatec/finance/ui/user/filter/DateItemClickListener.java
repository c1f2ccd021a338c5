/*
 * Handles taps in the two-list date popup. A tap in the year list (id 100) either clears the whole
 * selection or fills the month list for the tapped year. A tap in the month list (id 101) commits
 * both year and month. It writes straight into the presenter's package-private fields and then
 * calls dispatchSelection, so those fields must be set before the dispatch.
 */
package com.quatatec.finance.ui.user.filter;

import com.quatatec.finance.R;
import com.quatatec.finance.utils.NumberParser;
import com.quatatec.finance.widget.ActionItem;
import com.quatatec.finance.widget.XNSelectTextListPopup;

import java.util.ArrayList;

class DateItemClickListener implements XNSelectTextListPopup.OnItemOnClickListener {

    final DatePickerPresenter presenter;

    DateItemClickListener(DatePickerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onItemClick(int listId, ActionItem item, int index) {
        if (listId == 100) {
            // With outsideTouchable set, the presenter puts an extra "all" entry at index 0 of
            // each list, so that index maps to 0, meaning no filter.
            if (presenter.options.outsideTouchable && index == 0) {
                // 所有日期
                ArrayList<ActionItem> months = new ArrayList<ActionItem>();
                presenter.popup.setActionList(101, months);
                presenter.popup.dismiss();
                presenter.initialYear = 0;
                presenter.selectedYear = 0;
                presenter.selectedMonth = 0;
                presenter.dispatchSelection();
            } else {
                presenter.initialYear = NumberParser.parseInt(item.mTitle.toString());
                ArrayList<ActionItem> months = presenter.buildMonthList(presenter.initialYear);
                presenter.popup.setActionList(101, months);
                presenter.popup.setSelectionRightList(0);
            }
        } else if (listId == 101) {
            // The month list always belongs to initialYear, so confirming a month also commits
            // that year.
            presenter.selectedYear = presenter.initialYear;
            if (presenter.options.outsideTouchable && index == 0) {
                // 某年所有月份
                presenter.selectedMonth = 0;
            } else {
                // The month unit text is removed so that only the number is left to parse.
                String title = item.mTitle.toString().replaceAll(presenter.context.getString(R.string.fund_record_month_unit), "");
                presenter.selectedMonth = NumberParser.parseInt(title);
            }
            presenter.dispatchSelection();
        }
    }
}
