/*
 * Hosts a repayment record list beneath a strip with two filters: type, and year/month. On view
 * creation it adds a RepaymentRecordFragment2 as a child, and the child's first request fetches
 * the filter conditions. That response comes back here through the event bus. The first condition
 * supplies the default type and year range, and reloadRecords then hands the filter to the child.
 * Both bars stay locked during each query, and the popup callbacks write the chosen values into
 * the shared fields before reloading.
 */
package com.quatatec.finance.ui.user.repayment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.date.time.DateTimeProvider;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.RepaymentConditionBean;
import com.quatatec.finance.core.api.model.RepaymentRecordListParams;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.event.response.user.RepaymentConditionListResponseEvent;
import com.quatatec.finance.ui.BaseFragment;
import com.quatatec.finance.ui.frame.ModulePageCallback;
import com.quatatec.finance.ui.user.filter.DatePickerPresenter;
import com.quatatec.finance.ui.user.filter.TitlePopupPresenter;
import com.quatatec.finance.ui.user.popup.BasePopup;
import com.quatatec.finance.utils.CommonUtils;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.widget.ActionItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RepaymentFilterFragment extends BaseFragment {
    public static final String TAG = RepaymentFilterFragment.class.getSimpleName();
    
    /**
     * 回款类型筛选layout
     */
    LinearLayout typeLayout;
    /**
     * 回款时间筛选layout
     */
    LinearLayout monthLayout;
    /**
     * 时间小箭头
     */
    ImageView monthArrow;
    /**
     * 类型小箭头
     */
    ImageView typeArrow;
    /**
     * 回款时间text
     */
    TextView monthText;
    /**
     * 回款类型text
     */
    TextView typeText;
    /**
     * 回款筛选view
     */
    LinearLayout filterContainer;

    RepaymentRecordFragment2 recordFragment;
    private BasePopup monthPopup;
    private BasePopup typePopup;
    /**
     * 接口请求之后实际的type
     */
    int selectedRepayType;
    /**
     * 接口请求之后实际的type对应的年份
     */
    int selectedYear;
    /**
     * 接口请求之后实际的type对应的月份
     */
    int selectedMonth;

    /**
     * These are the year bounds handed to the date picker. applyConditions overwrites the defaults
     * with the first condition's values.
     */
    private int maxRepayTime = 2023;
    private int minRepayTime = 2013;
    /**
     * 请求的type列表
     */
    List<RepaymentConditionBean> conditions = new ArrayList<RepaymentConditionBean>();

    private View.OnClickListener clickListener = new FilterClickListener(this);

    /**
     * Shows a bar as open or closed: the text's enabled state and the arrow's selected state both
     * follow enable. The popup callbacks pass false when a popup closes.
     */
    final void setFilterEnabled(TextView textView, ImageView imgView, boolean enable) {
        textView.setEnabled(enable);
        imgView.setSelected(enable);
    }

    /**
     * Static entry point that lets RecordLoadedCallback reach the private setLayoutsEnabled.
     */
    static void enableLayouts(RepaymentFilterFragment fragment, boolean enable) {
        fragment.setLayoutsEnabled(enable);
    }

    /**
     * Controls whether the bars accept clicks, whereas setFilterEnabled only changes how they
     * look.
     */
    private void setLayoutsEnabled(boolean enable) {
        typeLayout.setEnabled(enable);
        monthLayout.setEnabled(enable);
    }

    private void applyConditions() {
        // With no conditions, the child shows its empty state and no record query is made.
        if (conditions == null || conditions.isEmpty()) {
            recordFragment.cancelRequest();
            return;
        }
        // The first condition is the default: it sets the type and the picker's max and min years.
        // Records are then reloaded with the current year and month.
        final RepaymentConditionBean bean = conditions.get(0);
        selectedRepayType = bean.type;
        maxRepayTime = bean.maxRepayTime;
        minRepayTime = bean.minRepayTime;
        reloadRecords();
    }

    private void initDefaults() {
        // Runs after the views are found in onCreateView, because it writes the month label. It
        // puts the child list into layout_content.
        recordFragment = RepaymentRecordFragment2.newInstance();
        getChildFragmentManager().beginTransaction().add(R.id.layout_content, recordFragment).commit();

        setFilterEnabled(typeText, typeArrow, false);
        setFilterEnabled(monthText, monthArrow, false);
        selectedYear = DateTimeProvider.getCalendar().get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so adding 1 gives 1 to 12. This leaves 0 free to mean the
        // whole year in buildDateLabel.
        selectedMonth = DateTimeProvider.getCalendar().get(Calendar.MONTH) + 1;
        monthText.setText(buildDateLabel());
    }

    private void bindListeners() {
        recordFragment.setDataLoadedListener(new RecordLoadedCallback(this));
    }

    /**
     * 回款类型筛选弹框
     */
    private void showTypePicker() {
        // Rows follow the order of conditions, which lets TypeFilterCallback map a row index back
        // to a condition.
        ArrayList<ActionItem> items = new ArrayList<ActionItem>();
        for (RepaymentConditionBean bean : conditions) {
            items.add(new ActionItem(mActivity, bean.name));
        }
        typePopup = new TitlePopupPresenter.Factory().setItems(items)
                .setTouchable(true).setListener(new TypeFilterCallback(this)).build(mActivity);
    }

    /**
     * 回款时间筛选弹框
     */
    private void showMonthPicker() {
        // maxRepayTime goes in through setXOffset and minRepayTime through setYOffset, using the
        // values current when the picker is built.
        monthPopup = new DatePickerPresenter.Factory().setTouchable(true)
                .setListener(new MonthFilterCallback(this))
                .setXOffset(maxRepayTime)
                .setYOffset(minRepayTime)
                .setOutsideTouchable(false).setFocusable(true).build(mActivity);
    }

    /**
     * Year 0 with month 0 gives the all-dates text. Month 0 with a year gives the whole-year text.
     * Any other pair gives the year-and-month text.
     */
    final String buildDateLabel() {
        String str = "";
        if (selectedYear == 0 && selectedMonth == 0)
            str = getString(R.string.fund_record_all_date_limit);
        else if (selectedMonth == 0)
            str = getString(R.string.fund_record_all_year_limit, "" + selectedYear);
        else
            str = getString(R.string.fund_record_year_month, "" + selectedYear, ""
                    + selectedMonth);
        return str;
    }

    final void reloadRecords() {
        // Locks both bars until RecordLoadedCallback unlocks them, so a second filter cannot be
        // picked mid-query.
        setLayoutsEnabled(false);
        recordFragment.applyFilter(new RepaymentRecordListParams(0, selectedRepayType, selectedYear, selectedMonth));
    }

    public void dismissPickers() {
        // Each popup is built on first use, so either one may still be null.
        if (typePopup != null) {
            typePopup.dismiss();
        }
        if (monthPopup != null) {
            monthPopup.dismiss();
        }
    }

    public void onFilterClick(View v) {
        // Dismisses the other popup first so that at most one is shown. Each popup is built once
        // and then reused.
        if (v.getId() == R.id.month) {
            if (typePopup != null) {
                typePopup.dismiss();
            }
            if (monthPopup == null) {
                showMonthPicker();
            }
            // If binding throws, the stack trace is printed and the popup is dismissed instead of
            // the exception propagating.
            try {
                monthPopup.bindView(typeLayout);
                setFilterEnabled(monthText, monthArrow, true);
            } catch (Exception e) {
                e.printStackTrace();
                monthPopup.dismiss();
            }
        } else if (v.getId() == R.id.type) {
            if (monthPopup != null) {
                monthPopup.dismiss();
            }
            if (typePopup == null) {
                showTypePicker();
            }
            try {
                typePopup.bindView(typeLayout);
                setFilterEnabled(typeText, typeArrow, true);
            } catch (Exception e) {
                e.printStackTrace();
                typePopup.dismiss();
            }
        }
    }

    @Override
    public ModulePageCallback createModulePageCallback() {
        return new FilterPageCallback(this);
    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Registers before the child is created, so the conditions response can reach this
        // fragment's subscriber.
        registerEventBus();
        View view = null;

        view = inflater.inflate(R.layout.activity_repayment_record_container_fragment, null);
        filterContainer = (LinearLayout) view.findViewById(R.id.ll_filter);

        monthText = (TextView) view.findViewById(R.id.type_month);
        typeText = (TextView) view.findViewById(R.id.type_text);
        monthArrow = (ImageView) view.findViewById(R.id.month_arrow);
        typeArrow = (ImageView) view.findViewById(R.id.type_arrow);
        monthLayout = (LinearLayout) view.findViewById(R.id.month);
        typeLayout = (LinearLayout) view.findViewById(R.id.type);
        typeLayout.setOnClickListener(clickListener);
        monthLayout.setOnClickListener(clickListener);
        // initDefaults must run before bindListeners, because bindListeners needs recordFragment.
        initDefaults();
        bindListeners();

        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessRepaymentConditionListResponse(RepaymentConditionListResponseEvent result) {
        final Object obj = result.result;
        final Request request = result.request;
        final int state = result.state;
        // Acts only while the request is not marked finished. A non-empty formatted text is shown
        // as an error by the child; otherwise the conditions are read from the response and
        // applied.
        if (!request.isFinished()) {
            final String error = CommonUtils.getFormattedText(getActivity(),
                    state, obj);
            if (!TextUtils.isEmpty(error)) {
                recordFragment.showMessage(error);
            } else {
                conditions = ((RepaymentConditionBean) ((Response) obj).data).list;
                applyConditions();
            }
        }
    }

}
