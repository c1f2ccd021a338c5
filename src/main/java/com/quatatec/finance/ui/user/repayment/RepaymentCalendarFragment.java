/*
 * Shows a repayment calendar in which days with repayments get dots, two labels show the repaying
 * and total amounts, and a text line shows the tapped day's note. requestRepayments hands a
 * RepaymentRequestTask to an executor; that task stores its key in pendingRequest and fetches
 * through ResponseCache. The callback posts a RepaymentResponseTask to the handler, which drops
 * stale keys and calls handleRepaymentResponse to store the list, mark its dates and refresh the
 * note. DateClickListener and DateSelectListener reach back into the package-visible members.
 */
package com.quatatec.finance.ui.user.repayment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.support.v4.view.ViewPager;

import com.calendar.decorators.DotDecorator;
import com.calendar.decorators.SelectedDotDecorator;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.CalendarUtils;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.format.ArrayWeekDayFormatter;
import com.viewpagerindicator.TabPageIndicator;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.RepaymentInfo;
import com.quatatec.finance.core.api.model.RepaymentList;
import com.quatatec.finance.core.support.ResponseCache;
import com.quatatec.finance.ui.BaseFragment;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.NetworkUtils;
import com.quatatec.finance.utils.taskexecutor.TaskExecutorManager;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.http.ResponseCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class RepaymentCalendarFragment extends BaseFragment {

    private static final String TAG = RepaymentCalendarFragment.class.getSimpleName();

    private static final int MONTH_RANGE = 12;

    Context context;

    TextView paymentAmountText;

    TextView expectAmountText;

    TextView totalAmountText;

    TextView dateText;

    TextView yearText;

    TabPageIndicator indicator;

    MaterialCalendarView calendarView;

    /**
     * Holds the latest month's repayments from handleRepaymentResponse; it is null until the first
     * successful response, and showRepaymentForDate treats null as no repayment.
     */
    private ArrayList<RepaymentInfo> repayments;

    private DotDecorator repaymentDecorator;

    private SelectedDotDecorator selectedDecorator;

    /**
     * Key of the most recent request. RepaymentRequestTask writes it on the executor thread and
     * RepaymentResponseTask reads it, so volatile makes the latest write visible to both sides.
     */
    volatile ResponseCache.CacheKey pendingRequest;

    /**
     * Created on the thread that constructs the fragment, so posted response tasks run on that
     * thread's looper.
     */
    private Handler handler = new Handler();

    /**
     * Accumulates repayment days from every response since the last month change;
     * DateSelectListener clears it and markRepaymentDates appends to it.
     */
    List<CalendarDay> markedDays = new ArrayList<>();


    /**
     * Parses each paymentDate as yyyy-MM-dd. The decorator gets only this response's days, while
     * markedDays keeps growing. If any one date fails to parse, the catch skips both the append
     * and every decorator update.
     */
    private void markRepaymentDates() {
        if (repayments != null) {
            try {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                List<CalendarDay> newMarkedsDays = new ArrayList<>();
                for (RepaymentInfo info : repayments) {
                    newMarkedsDays.add(CalendarDay.from(format.parse(info.paymentDate)));
                }

                markedDays.addAll(newMarkedsDays);
                repaymentDecorator.setDates(newMarkedsDays);
                if (markedDays.contains(calendarView.getSelectedDate())) {
                    selectedDecorator.setDate(calendarView.getSelectedDate());
                } else {
                    selectedDecorator.setDate(null);
                }
                
                calendarView.invalidateDecorators();
            } catch (Exception e) { 
                e.printStackTrace();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.activity_repayment, null);

        totalAmountText = (TextView)contentView.findViewById(R.id.payment_total_amount);
        expectAmountText = (TextView)contentView.findViewById(R.id.payment_expect_amount);
        paymentAmountText = (TextView)contentView.findViewById(R.id.payment_amount);
        dateText = (TextView)contentView.findViewById(R.id.payment_date);
        yearText = (TextView)contentView.findViewById(R.id.text_year);
        indicator = (TabPageIndicator)contentView.findViewById(R.id.indicator);
        calendarView = (MaterialCalendarView)contentView.findViewById(R.id.calendarView);

        context = getActivity();
        // Sets the range from getToday to the last day of the eleventh month after the current
        // one.
        Calendar from = getToday();
        Calendar to = getMonthOffsetCalendar(MONTH_RANGE);
        setupCalendar(from, to);
        showSelectedDate(CalendarDay.today());

        ResponseCache.getInstance().clear();
        requestRepayments(from.get(Calendar.YEAR), from.get(Calendar.MONTH) + 1);
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (handler != null) {
            // Drops any queued RepaymentResponseTask so that no response reaches the views after
            // destruction.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Adds the offset in months, moves to day 1 and steps back one day. With an offset of 12 from
     * any day in month M, the result is the last day of month M+11.
     */
    private Calendar getMonthOffsetCalendar(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setTime(getToday().getTime());
        calendar.add(Calendar.MONTH, offset);
        // Set it at first day of month
        calendar.set(Calendar.DATE, 1);
        calendar.add(Calendar.DATE, -1);
        return calendar;
    }

    private Calendar getToday() {
        Calendar today = CalendarUtils.getInstance();
        CalendarUtils.setToFirstDay(today);
        return today;
    }

    private void setupCalendar(Calendar from, Calendar to) {
        calendarView.state().edit().setMinimumDate(from).setMaximumDate(to).commit();
        calendarView.clearSelection();
        calendarView.setTopbarVisible(false);
        calendarView.setShowOtherDates(MaterialCalendarView.SHOW_OTHER_MONTHS);
        calendarView.setSelectionColor(getResources().getColor(R.color.apf_my_red));
        calendarView.state().edit().setFirstDayOfWeek(1).commit();
        calendarView.setWeekDayFormatter(new ArrayWeekDayFormatter(getResources().getTextArray(R.array.custom_weekdays)));
        // Relies on the calendar's second child being its ViewPager, so that the tab indicator
        // follows its pages.
        indicator.setViewPager((ViewPager) calendarView.getChildAt(1));
        
        repaymentDecorator = new DotDecorator(getResources().getDimension(R.dimen.calendar_view_day_dot_raduis),
                getResources().getColor(R.color.blue_tv_item));
        selectedDecorator = new SelectedDotDecorator(getResources().getDimension(R.dimen.calendar_view_day_dot_raduis), getResources()
                .getColor(R.color.white));
        calendarView.addDecorator(repaymentDecorator);
        calendarView.addDecorator(selectedDecorator);
        calendarView.setOnMonthChangedListener(new DateSelectListener(this));
        
        calendarView.setOnDateChangedListener(new DateClickListener(this));
        
        calendarView.setSelectedDate(CalendarDay.today());
        yearText.setText(CalendarDay.today().getYear() + "");
    }
    
    
    /**
     * Applies the whole accumulated markedDays, unlike markRepaymentDates; CalendarDay equality
     * decides whether the selected day gets the white dot.
     */
    final void refreshMarkers() {
        repaymentDecorator.setDates(markedDays);
        
        if (markedDays.contains(calendarView.getSelectedDate())) {
            selectedDecorator.setDate(calendarView.getSelectedDate());
        } else {
            selectedDecorator.setDate(null);
        }
        
        calendarView.invalidateDecorators();
    }

    void requestRepayments(int year, int month) {
        // A refresh is forced only when the network is reachable; offline, fetch gets false.
        boolean forceUpdate = NetworkUtils.isNetworkAvailable(getActivity());
        TaskExecutorManager.getExecutor(1).execute(
                new RepaymentRequestTask(this, year, month, forceUpdate));
    }

    /**
     * Called after an error tip. It zeroes both amounts while keeping the current markers.
     */
    final void resetAmounts() {
        expectAmountText.setText(FormatUtils.formatCurrency(true, 0.0, true));
        totalAmountText.setText(FormatUtils.formatCurrency(true, 0.0, true));
        refreshMarkers();
    }

    private CharSequence[] buildMonthLabels(int monthRange) {
        CharSequence[] monthLabels = new CharSequence[monthRange];
        Calendar monthStart = CalendarUtils.getInstance();
        for (int i = 0; i < monthLabels.length; i++) {
            CalendarDay monthView = CalendarDay.from(monthStart);
            monthLabels[i] = monthView.getMonth() + "月";
        }
        return monthLabels;
    }

    void showSelectedDate(CalendarDay day) {
        // CalendarDay months are zero-based, hence the +1. Fields are unpadded, so day 9 of month
        // index 0 shows as year-1-9.
        String date = day.getYear() + "-" + (day.getMonth() + 1) + "-" + day.getDay();
        dateText.setText(date);
    }

    class RepaymentResponseCallback implements ResponseCallback {

        final RepaymentCalendarFragment fragment = RepaymentCalendarFragment.this;

        ResponseCache.CacheKey requestParams;

        public RepaymentResponseCallback(ResponseCache.CacheKey requestParams) {
            this.requestParams = requestParams;
        }

        @Override
        public void onResponse(String url, int method, Object obj, int version, Request request,
                Map<String, String> headers) {
            // Moves the view work onto the handler's thread; the request method is passed on as
            // the task's status.
            handler.post(new RepaymentResponseTask(this, getActivity(), method, obj));
        }

    }

    /**
     * Starts from the no-repayment text and takes the paymentDesc of the first repayment whose
     * parsed date equals the given Date at the same local-midnight instant. An empty paymentDesc
     * keeps the default, and a parse failure stops the search.
     */
    void showRepaymentForDate(Date date) {
        String paymentDesc = context.getString(R.string.repayment_currentday_no_tip);
        if (repayments == null) {
            paymentAmountText.setText(paymentDesc);
            return;
        }

        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            for (RepaymentInfo info : repayments) {
                Logger.debug(TAG, date.toString() + "|" + format.parse(info.paymentDate).toString());
                if (format.parse(info.paymentDate).equals(date)) {
                    paymentDesc = TextUtils.isEmpty(info.paymentDesc) ? paymentDesc : info.paymentDesc;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        paymentAmountText.setText(paymentDesc);

    }

    /**
     * Ignores a null payload. The day note refreshes only when version, the 1-based month that was
     * requested, equals the selected date's month.
     */
    void handleRepaymentResponse(Object obj, int version) {
        if (obj != null) {
            RepaymentList repaymentList = (RepaymentList)obj;
            expectAmountText.setText(FormatUtils.formatMoney(repaymentList.repayingAmount));
            totalAmountText.setText(FormatUtils.formatMoney(repaymentList.totalPaymentAmount));
            repayments = repaymentList.list;

            markRepaymentDates();
            if (calendarView.getSelectedDate().getMonth() + 1 == version) {
                showRepaymentForDate(calendarView.getSelectedDate().getDate());
            }
        }
    }

}
