/*
 * Shows repayment records in a ListView that can load more, with a tip bar underneath and no
 * visible title. Each successful page of records becomes display rows of amount, date and remark,
 * and those rows are appended to the adapter. Responses arrive through an event bus subscriber on
 * the main thread.
 */
package com.quatatec.finance.ui.user.repayment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ListView;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.RepaymentRecordList;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.extra.event.MessageEvent.RepaymentRecordResponseEvent;
import com.quatatec.finance.ui.BaseListFragment;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.widget.LoadMoreListViewWrap;
import com.quatatec.finance.widget.base.RippleAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Deprecated
public class PaymentListFragment extends BaseListFragment {
    private static final String TAG = PaymentListFragment.class.getSimpleName();

    private static final int PAGE_SIZE = 30;
    private RepaymentRecordAdapter adapter;

    @Override
    protected void doRequest(final int type, final int page) {
        super.doRequest(type, page);
        updatePageIndex(page);
    }

    private void updatePageIndex(int index) {
    }

    @Override
    protected boolean onResponseSuccess(int type, final String url, final int requestCode, final Object result,
                                        final int state, final Request request, final Map<String, String> header) {
        // The result is cast to a Response whose data is a RepaymentRecordList. A null or empty
        // list returns true without touching the adapter, so rows already shown stay.
        RepaymentRecordList data = (RepaymentRecordList) ((Response) result).data;
        if (data.list == null || data.list.size() == 0) {
            return true;
        }

        // Each record becomes one row: the amount goes through formatCurrency with its flag set to
        // true, the date goes through formatDateString, and a null remark becomes an empty string.
        List<RepaymentRecordAdapter.RecordItem> items = new ArrayList<>(data.list.size());
        for (RepaymentRecordList.RepaymentRecordData record : data.list) {
            RepaymentRecordAdapter.RecordItem item = new RepaymentRecordAdapter.RecordItem();
            item.amount = FormatUtils.formatCurrency(true, record.paymentAmount);
            item.date = FormatUtils.formatDateString(record.paymentDate);
            item.type = record.paymentRemark == null ? "" : record.paymentRemark;
            items.add(item);
        }

        // Rows are always appended and never replaced, so each page adds to what is already shown.
        adapter.addMore(items);
        adapter.notifyDataSetChanged();

        return true;
    }

    @Override
    public View onCreateContentView(final LayoutInflater inflater, final ViewGroup container,
                                    final Bundle savedInstanceState) {
        // The new Handler binds to the calling thread's looper. The list is wrapped in
        // LoadMoreListViewWrap, which receives the inherited refreshListener.
        handler = new Handler();
        final View view = inflater.inflate(R.layout.fragment_payment_listview, null);
        listView = (ListView) view.findViewById(R.id.listview);
        listViewWrap = new LoadMoreListViewWrap(listView);
        listViewWrap.setOnRefreshListener(refreshListener);

        adapter = new RepaymentRecordAdapter(getActivity());

        // The base class gets the RippleAdapter wrapper, while adapter stays the object that
        // receives new rows.
        RippleAdapter rippleAdapter = new RippleAdapter(adapter);
        setAdapter(rippleAdapter);

        return view;
    }

    @Override
    public View onCreateOutsideContentView(final IBaseViewCallback.ContentViewType contentViewType,
                                           final LayoutInflater inflater,
                                           final ViewGroup container,
                                           final Bundle savedInstanceState) {
        // Only the bottom slot gets content; every other slot type returns null.
        if (contentViewType == IBaseViewCallback.ContentViewType.contentBottomView) {
            // With a non-null root, inflate attaches the layout to container and returns
            // container, so the tip text is looked up through container.
            View v = inflater.inflate(R.layout.bottom_text, container);
            TextView tvBottomText = (TextView) v.findViewById(R.id.tv_botton_tip);
            tvBottomText.setText(R.string.calender_tip);
            // setCompoundDrawables draws with the drawable's current bounds, which are empty by
            // default. The bounds are therefore set to the intrinsic size first, or the bulb icon
            // would not show.
            Drawable drawable = getResources().getDrawable(R.drawable.ic_yellow_bulb_tip);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            tvBottomText.setCompoundDrawables(drawable, null, null, null);
            return v;
        }
        return null;
    }

    @Override
    public View onCreateTitle(final ViewGroup viewGroup) {
        // An empty ViewStub fills the title slot, so the screen has no visible title.
        return new ViewStub(getActivity());
    }


    @Override
    public void onInit(final View v) {
        super.onInit(v);
        v.setBackgroundColor(getResources().getColor(R.color.app_bg));
    }


    /**
     * Runs on the main thread and passes the event to the base onResponse.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processRepaymentRecordResponseEvent(
            RepaymentRecordResponseEvent result) {
        super.onResponse(result);
    }

}
