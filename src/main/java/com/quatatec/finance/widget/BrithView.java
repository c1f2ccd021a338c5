/*
 * Shows a popup at the bottom of the screen with three non-looping wheels for year, month and day,
 * ranging from START_YEAR/START_MONTH/START_DAY up to the date at construction. bindData fills the
 * shared year, month and day string lists and positions the wheels on a given date. After that,
 * each wheel's listener calls updateDate, but only once all three wheels have stopped. updateDate
 * rebuilds the month and day lists for the chosen year and month, and moves a wheel back to its
 * first item when its old choice no longer fits. Done reads each wheel's selected index, looks it
 * up in the same lists and reports the numbers to the listener. Both buttons are ignored while any
 * wheel is still moving.
 */
package com.quatatec.finance.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.fund.R;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.widget.wheel.view.LoopView;
import com.quatatec.finance.widget.wheel.view.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@NBSInstrumented
public class BrithView extends PopupWindow implements View.OnClickListener {
    private Context mContext;
    private TextView mCancel;
    private TextView mDone;
    LoopView mYear;
    LoopView mMonth;
    LoopView mDay;
    private OnCallBackResultListener mOnCallBackResultListener;
    private static final float TEXT_SIZE = 16F; 
    /**
     * Upper bound of the range: the year, month (1–12) and day when the popup was created. It is
     * not refreshed while the popup lives.
     */
    private int mEndYear;
    private int mEndMonth;
    private int mEndDay;
    /**
     * Lists shared by the wheels and callBackResult: position i on a wheel is entry i of its list.
     */
    private List<String> mYearsStr = new ArrayList<String>();
    private List<String> mMonthsStr = new ArrayList<String>();
    private List<String> mDaysStr = new ArrayList<String>();
    private static final int START_YEAR = 1921;
    private static final int START_MONTH = 1;
    private static final int START_DAY = 1;
    
    private static final int DAY_28 = 28;
    private static final int DAY_29 = 29;
    private static final int DAY_30 = 30;
    private static final int DAY_31 = 31;
    
    /**
     * Month numbers stored as strings and matched by isContains against String.valueOf(month).
     */
    private static final String[] months_big = {"1","3", "5","7","8","10","12"};
    private static final String[] months_little = {"4", "6", "9", "11"};
    static final String TAG = BrithView.class.getSimpleName();

    public interface OnCallBackResultListener {
        void onCallBackResult(int year, int month, int day);
    }

    public BrithView(Context context) {
        // -2 is WRAP_CONTENT, used for both width and height.
        this(context, -2, -2);
    }

    public BrithView(Context context, int width, int height) {
        super(LayoutInflater.from(context).inflate(R.layout.xn_brith_popup, null), width, height);
        mContext = context;
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // A background drawable is set so that touches outside dismiss the popup; on older
        // platform releases PopupWindow only does this when a background is present.
        setBackgroundDrawable(new BitmapDrawable());
        setAnimationStyle(android.R.style.Animation_InputMethod);
        
        initEndDate();
        initUI();
    }
    
    private void initEndDate(){
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        mEndYear = cal.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so adding 1 gives the 1–12 numbering used in the month
        // list.
        mEndMonth = cal.get(Calendar.MONTH) + 1;
        mEndDay = cal.get(Calendar.DATE);
    }

    private void initUI(){
        ViewGroup root = (ViewGroup) this.getContentView();
        // The year, month and day wheels are looked up under these layout ids, in that order.
        mYear = (LoopView) root.findViewById(R.id.id_province);
        mMonth = (LoopView) root.findViewById(R.id.id_city);
        mDay = (LoopView) root.findViewById(R.id.id_district);
        
        mYear.setNotLoop();
        mMonth.setNotLoop();
        mDay.setNotLoop();

        mCancel = (TextView) root.findViewById(R.id.btn_cancel);
        mDone = (TextView) root.findViewById(R.id.btn_done);

        mCancel.setOnClickListener(this);
        mDone.setOnClickListener(this);
        
        mYear.setListener(new OnItemSelectedListener() {
            
            @Override
            public void onItemSelected(int index) {
                Logger.debug(TAG, "year item:" + mYear.isStop() + mMonth.isStop() + mDay.isStop() + "index:" + index);
                // Acts only when all three wheels are stopped, so no rebuild runs mid-scroll. A
                // year change resets the month and day indices to 0.
                if (mYear.isStop() && mMonth.isStop() && mDay.isStop()) {
                    updateDate(index, 0 , 0);
                }
            }
        });
        
        mMonth.setListener(new OnItemSelectedListener() {
            
            @Override
            public void onItemSelected(int index) {
                Logger.debug(TAG, "month item:" + mYear.isStop() + mMonth.isStop() + mDay.isStop() + "index:" + index);
                if (mYear.isStop() && mMonth.isStop() && mDay.isStop()) {
                    // A month change keeps the current year index and resets the day index to 0.
                    updateDate(mYear.getSelectedItem(), index , 0);
                }
            }
        });
        
        mDay.setListener(new OnItemSelectedListener() {
            
            @Override
            public void onItemSelected(int index) {
                Logger.debug(TAG, "day item:" + mYear.isStop() + mMonth.isStop() + mDay.isStop() + "index:" + index);
                if (mYear.isStop() && mMonth.isStop() && mDay.isStop()) {
                    updateDate(mYear.getSelectedItem(), mMonth.getSelectedItem() , index);
                }
            }
        });
    }
    
    /**
     * Parameters are wheel indices. Only the sign of selectedItemY matters, because the year is
     * read from the year wheel's current text. Example: if the end month is 5 and the user moves
     * to the end year while month index 9 is shown, the list becomes 1–5, its size 5 is <= 9, so
     * the month wheel returns to item 0 and days are rebuilt for month 1.
     */
    final void updateDate(int selectedItemY,int selectedItemM,int selectedItemD){
        if (selectedItemY >= 0) {
            getMaxMonth(Integer.parseInt(mYear.getItemText()));
            mMonth.setItems(mMonthsStr);
            mMonth.setTextSize(TEXT_SIZE);
            // month index 0: move the month wheel back to the first item
            if(selectedItemM == 0){
                mMonth.setInitPosition(0);
                mMonth.resumeTotalScrollY(); 
                mMonth.invalidate();
            }
            Logger.debug(TAG, "monthIndex:" + selectedItemM);
            // Also resets when the month wheel's current text is missing from the rebuilt list.
            if(!isValidMonth()){
                mMonth.setInitPosition(0);
                mMonth.resumeTotalScrollY(); 
                mMonth.invalidate();
            }
            if(mMonthsStr.size() <= selectedItemM){
                // month index lies beyond the current month list
                mMonth.setInitPosition(0);
                mMonth.resumeTotalScrollY(); 
                mMonth.invalidate();
                selectedItemM = 0;
            }
            if (selectedItemM >= 0) {
                // Takes the month from the month wheel's text after any reset above.
                getMaxDay(Integer.parseInt(mYear.getItemText()), Integer.parseInt(mMonth.getItemText()));
                mDay.setItems(mDaysStr);
                
                Logger.debug(TAG, "dayIndex:" + selectedItemD);
                // A day index of 0, or a day missing from the new list (such as 31 after moving to
                // a 30-day month), sends the day wheel back to its first item.
                if(selectedItemD == 0 || !isValidDay()){
                    mDay.setInitPosition(0);
                    mDay.resumeTotalScrollY(); 
                    mDay.invalidate();
                }
                mDay.setTextSize(TEXT_SIZE);
            }
        }
    }
    
    /**
     * Converts a year index to a year: index 0 gives START_YEAR.
     */
    private int getYear(int selectedItem){
        return selectedItem + START_YEAR;
    }

    /**
     * Positions the wheels on the given date. The month and day lists are built from the year and
     * month as passed, and a value missing from its list falls back to index 0.
     */
    public void bindData(int year, int month, int day) {
        getMaxYear();
        mYear.setItems(mYearsStr);
        mYear.setInitPosition(getYearIndex(year));
        mYear.setTextSize(TEXT_SIZE);
        
        getMaxMonth(year);
        mMonth.setItems(mMonthsStr);
        mMonth.setInitPosition(getMonthIndex(month));
        mMonth.setTextSize(TEXT_SIZE);

        getMaxDay(year, month);
        mDay.setItems(mDaysStr);
        mDay.setInitPosition(getDayIndex(day));
        mDay.setTextSize(TEXT_SIZE);
        
    }
    
    private void getMaxYear() {
		mYearsStr.clear();
		// Inclusive range, so index 0 is START_YEAR and the last index is the end year.
		for (int i = START_YEAR; i <= mEndYear; i++) {
			mYearsStr.add(String.valueOf(i));
		}
	}

	private void getMaxMonth(int year){
	    mMonthsStr.clear();
	    // In the end year, months stop at the end month; in every other year all 12 months are
	    // listed.
	    if(mEndYear == year){
            for (int i = START_MONTH; i <= mEndMonth; i++) {
                mMonthsStr.add(String.valueOf(i));
            }
        }else{
            int maxmonth = 12;
            for (int i = START_MONTH; i <= maxmonth; i++) {
                mMonthsStr.add(String.valueOf(i));
            }
        }
	}
	
	private void getMaxDay(int year , int month){
	    mDaysStr.clear();
	    int maxday;
	    // In the end year and month, days stop at the end day; otherwise the list has the month's
	    // full length.
	    if(mEndYear == year && mEndMonth == month){
	        for (int i = START_DAY; i <= mEndDay; i++) {
                mDaysStr.add(String.valueOf(i));
            }
        }else{
	        if(isContains(months_big, month)){
    	        maxday = DAY_31;
    	    }else if(isContains(months_little, month)){
    	        maxday = DAY_30;
    	    }else if((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)){
    	        maxday = DAY_29;
    	    }else{
    	        maxday = DAY_28;
    	    }
    	    
    	    mDaysStr = new ArrayList<String>(maxday);
            for (int i = START_DAY; i <= maxday; i++) {
                mDaysStr.add(String.valueOf(i));
            }
        }
	}
	
	/**
	 * Returns false for a null or empty array. It compares decimal text, so 3 matches "3".
	 */
	private boolean isContains(String[] str,int strToCheck){
	    boolean result = false;
	    if(str == null || str.length == 0){
	        return result;
	    }
	    for(int i =0;i< str.length;i++){
	        if((String.valueOf(strToCheck)).equals(str[i])){
	            result = true;
	            break;
	        }
	    }
	    return result;
	}
	
	/**
	 * Returns the first match, or 0 when the year is absent, so a year before START_YEAR selects
	 * START_YEAR.
	 */
	private int getYearIndex(int year) {
		int index = 0;
		for (int i = 0; i < mYearsStr.size(); i++) {
			if ((String.valueOf(year)).equalsIgnoreCase(mYearsStr.get(i))) {
				index = i;
				break;
			}
		}
		return index;
	}

    private int getMonthIndex(int month){
        int index = 0;
        for(int i=0;i<mMonthsStr.size();i++){
            if((String.valueOf(month)).equalsIgnoreCase(mMonthsStr.get(i))){
                index = i;
                break;
            }
        }
        return index;
    }
    
     private int getDayIndex(int day){
        int index = 0;
        for(int i=0;i<mDaysStr.size();i++){
            if((String.valueOf(day)).equalsIgnoreCase(mDaysStr.get(i))){
                index = i;
                break;
            }
        }
        return index;
    }
     
    /**
     * True when the day wheel's current text is still an entry in the rebuilt day list.
     */
    private boolean isValidDay(){
        boolean result = false;
        for(String item:mDaysStr){
            if(item.equals(mDay.getItemText())){
                result = true;
                break;
            }
        }
        return result;
    }
    
    private boolean isValidMonth(){
        boolean result = false;
        for(String item:mMonthsStr){
            if(item.equals(mMonth.getItemText())){
                result = true;
                break;
            }
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        // Every path out of this handler pairs this trace-enter call with a trace-exit call.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Taps are ignored unless all three wheels exist and have stopped, so the result never
        // comes from a wheel still in motion.
        if(mMonth != null && mDay != null && mYear != null 
                && mMonth.isStop() && mYear.isStop() && mDay.isStop()){
                
            } else {
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
        
        if (v.getId() == R.id.btn_cancel) {
            dismiss();
        } else if (v.getId() == R.id.btn_done) {
            // Dismisses the popup first, then reports the selection.
            dismiss();
            callBackResult();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void callBackResult() {
        int year = mYear.getSelectedItem();
        int month = mMonth.getSelectedItem();
        int day = mDay.getSelectedItem();
        // A negative index, meaning no selection, is clamped to 0, the first entry of each list.
        if(year < 0){
            year = 0;
        }
        if(month < 0){
            month = 0;
        }
        if(day < 0){
            day = 0;
        }
        
        if (mOnCallBackResultListener != null) {
            // Example: indices 3, 2 and 9 report START_YEAR + 3, month 3 and day 10, since the
            // month and day lists start at 1.
            mOnCallBackResultListener.onCallBackResult(Integer.parseInt(mYearsStr.get(year))
                    ,Integer.parseInt(mMonthsStr.get(month)),Integer.parseInt(mDaysStr.get(day)));
        }

    }

    public void setCallBackResultListener(OnCallBackResultListener l) {
        mOnCallBackResultListener = l;
    }

    /**
     * Shows the popup only if it is not already visible, anchored at the bottom centre of the
     * window that holds v.
     */
    public void show(View v) {
        if (!isShowing()) {
            showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, -1, -2);
        }
    }
}
