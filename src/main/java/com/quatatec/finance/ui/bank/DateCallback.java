/*
 * Receives a date picked in BrithView, stores it on the owning ProfileFormFragment as
 * "year-month-day" text, and shows it in the title bar's middle view, marked as selected.
 */
package com.quatatec.finance.ui.bank;

import com.quatatec.finance.widget.BrithView;

class DateCallback
    implements BrithView.OnCallBackResultListener
{

    @Override
    public void onCallBackResult(int year, int month, int day)
    {
        // Month and day are zero-padded to two digits, while the year is padded with spaces to a
        // width of four.
        owner.birthDate = String.format("%4d-%02d-%02d", new Object[] {
            Integer.valueOf(year), Integer.valueOf(month), Integer.valueOf(day)
        });
        owner.titleBar.getMidTitleView(0).setText(owner.birthDate);
        owner.titleBar.getMidTitleView().setSelected(true);
    }

    final ProfileFormFragment owner;

    DateCallback(ProfileFormFragment profileformfragment)
    {
        owner = profileformfragment;
    }

}
