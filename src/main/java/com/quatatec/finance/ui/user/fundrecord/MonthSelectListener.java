package com.quatatec.finance.ui.user.fundrecord;

import com.quatatec.finance.R;
import com.quatatec.finance.utils.NumberParser;
import com.quatatec.finance.widget.ActionItem;
import com.quatatec.finance.widget.XNSelectTextListPopup;

import java.util.ArrayList;

/**
 * The month popup's two lists: a year (row 0 of the left list is all dates) fills the month list;
 * a month (row 0 of the right list is the whole year) sets the date and reloads the records.
 */
class MonthSelectListener implements XNSelectTextListPopup.OnItemOnClickListener {
    final FundRecordContianerFragment fragment;

    MonthSelectListener(FundRecordContianerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int listId, ActionItem item, int position) {
        // 100 is the year list and 101 the month list. Other ids are ignored.
        if (listId == 100) {
            if (position == 0) {
                // All dates: the month list is emptied and both the year and the month are zeroed,
                // so the label and the filter cover every record.
                fragment.monthPopup.setActionList(101, new ArrayList<ActionItem>());
                fragment.initialYear = 0;
                fragment.selectedYear = 0;
                fragment.selectedMonth = 0;
                fragment.monthText.setText(fragment.buildDateLabel(0, 0));
                fragment.applyFilter();
            } else {
                // Picking a year only fills the months and highlights row 0. initialYear holds the
                // pick and the filter waits for a month tap.
                fragment.initialYear = NumberParser.parseInt(item.mTitle.toString());
                fragment.monthPopup.setActionList(101, fragment.buildMonthItems(fragment.initialYear));
                fragment.monthPopup.setSelectionRightList(0);
            }
        } else if (listId == 101) {
            // The year is committed only here, together with the month, so browsing years without
            // picking a month leaves the filter unchanged.
            fragment.selectedYear = fragment.initialYear;
            if (position == 0) {
                // Row 0 is the whole year, with 0 as the month.
                fragment.selectedMonth = 0;
            } else {
                // Strips the month unit from the title so that only the number is parsed.
                String title = item.mTitle.toString().replaceAll(fragment.getString(R.string.fund_record_month_unit), "");
                fragment.selectedMonth = NumberParser.parseInt(title);
            }
            fragment.monthText.setText(fragment.buildDateLabel(fragment.selectedYear, fragment.selectedMonth));
            fragment.applyFilter();
        }
    }
}
