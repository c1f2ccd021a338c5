/*
 * Shows lottery numbers grouped by date: either the current user's own, fetched page by page, or
 * another user's, passed in through the intent. onInit reads the intent extras and picks the mode
 * from type, which defaults to 2. Type 2 sets tzdbId and calls super.onInit, and doRequest asks
 * for 20 entries per page. Type 1 shows the numbers from the "numbers" extra and does not call
 * super.onInit. Each response is flattened into rows for the DuobaoNumAdapter, getListData and
 * checkListEnd adapt paging to those rows, and showTermsAndNumbers refreshes the header text from
 * terms, awardName and joinNums.
 */
package com.quatatec.finance.ui.duobao;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.InvestApi;
import com.quatatec.finance.core.api.model.DuobaoNumWrapBean;
import com.quatatec.finance.core.api.model.ListResponeData;
import com.quatatec.finance.core.api.model.MyDuobaoBean;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.extra.event.MessageEvent.MyDuobaoNumListResponseEvent;
import com.quatatec.finance.ui.BaseListFragment;
import com.quatatec.finance.ui.ViewContainer;
import com.quatatec.finance.ui.duobao.adapter.DuobaoNumAdapter;
import com.quatatec.finance.utils.DisplayUtils;
import com.quatatec.finance.utils.http.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的夺宝号码或者查看别人夺宝号码
 */
public class MyDuobaoNumFragment extends BaseListFragment {

    TextView tvNo;
    TextView tvJoinAmountTip;

    private ViewContainer viewContainer;

    private View contentView;
    private View rootView;

    private DuobaoNumAdapter adapter;

    private String joinNums;
    private String terms;
    private String awardName;

    /**
     * maybe from other user's numbers or from me;
     */
    private int type;


    private String tzdbId;
    private ArrayList<MyDuobaoBean.Item> myItems;

    @Override
    protected ListResponeData getListData(Response response) {
        // The server puts the entries in myNumbers, so they are copied into list, the field the
        // base class reads, before returning. Returns null when the payload is not a
        // ListResponeData.
        if (response == null || response.data == null || !(response.data instanceof ListResponeData)) {
            return null;
        }
        MyDuobaoBean data = (MyDuobaoBean) response.data;
        data.list = data.myNumbers;
        return data;
    }

    @Override
    protected void doRequest(int reqType, int index) {
        super.doRequest(reqType, index);
        InvestApi.getMyDuobaoNums(tzdbId, index, 20, new ResponseEventDispatcher(new MyDuobaoNumListResponseEvent()));
    }

    @Override
    protected boolean onResponseSuccess(int requestType, String url, int httpCode, Object data,
                                        int length, Request request, Map<String, String> headMap) {
        Response<MyDuobaoBean> response = (Response<MyDuobaoBean>) data;
        MyDuobaoBean myDuobaoBean = response.data;
        ArrayList<MyDuobaoBean.Item> items = myDuobaoBean.list;
        if (items != null) {
            // Flattens each dated entry into one type-1 row carrying the date, followed by type-2
            // rows of up to four numbers each. For example, an entry with 9 numbers becomes a date
            // row and then rows of 4, 4 and 1. An entry with no numbers yields just the date row.
            List<DuobaoNumWrapBean> wrapItems = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                DuobaoNumWrapBean wrap = new DuobaoNumWrapBean();
                MyDuobaoBean.Item item = items.get(i);
                wrap.dateTime = item.date;
                wrap.type = 1;
                wrapItems.add(wrap);
                DuobaoNumWrapBean itemWrap = null;
                for (int j = 0; item.numbers != null && j < item.numbers.size(); j++) {
                    // Every fourth number starts a new row, and j starts at 0, so itemWrap is set
                    // before the first number is added.
                    if (j % 4 == 0) {
                        itemWrap = new DuobaoNumWrapBean();
                        itemWrap.type = 2;
                        wrapItems.add(itemWrap);
                    }
                    itemWrap.nums.add(item.numbers.get(j));
                }
            }
            if (requestType == 2) {
                adapter.appendItems(wrapItems);
            } else {
                adapter.setItems(wrapItems);
            }
            adapter.notifyDataSetChanged();
            if (requestType != 2)
                listView.setSelection(0);

            // The header fields take the server's values only when the list is non-null; otherwise
            // the intent values stay.
            terms = myDuobaoBean.terms;
            awardName = myDuobaoBean.awardName;
            joinNums = myDuobaoBean.myJoinNums;
            // This refreshes the title and join-count header after every page.
            showTermsAndNumbers();
        }
        return true;
    }

    @Override
    protected boolean checkListEnd(ListResponeData result) {
        boolean isEnd = false;
        if (result == null || listView == null || result.list == null || result.list.isEmpty()) {
            return true;
        }
        // From page 2 on, each type-1 date row in the adapter is counted. For example, on page 2
        // with 20 entries returned, 3 date rows already shown and totalNum 22, 20 + 3 = 23 is at
        // least 22, so the list ends. On page 1 monthCount stays 0 and only the returned size is
        // compared.
        int monthCount = 0;
        if (getPageIndex() > 1 && adapter != null) {
            List<DuobaoNumWrapBean> items = adapter.getItems();
            for (int i = 0; items != null && i < items.size(); i++) {
                if (items.get(i).type == 1) {
                    monthCount++;
                }
            }
        }
        if (result.list.size() + monthCount >= result.totalNum) {
            return true;
        }
        return isEnd;
    }

    // 刷新期号和参与次数；查看别人号码时直接展示传入的号码
    private void showTermsAndNumbers() {
        // Builds the title as terms plus the term suffix, then a dash and awardName when both are
        // present. With no terms, the award name is shown on its own. For example, terms "12" and
        // awardName "Phone" give "12", the term text, then "-Phone".
        String prefixNo = TextUtils.isEmpty(terms) ? "" :
                terms + getString(R.string.term);
        String postfixAwardName = TextUtils.isEmpty(terms) ? awardName :
                TextUtils.isEmpty(awardName) ? "" :
                        "-" + awardName;
        tvNo.setText(prefixNo + postfixAwardName);
        // Type 2 turns pull refresh on here and shows joinNums inside the take_bao_desc string,
        // rendered as HTML.
        if (type == 2) {
            getBaseViewContainer().setPullRefreshEnabled(true);
            String str = String.format(getString(R.string.take_bao_desc), joinNums);
            tvJoinAmountTip.setText(Html.fromHtml(str));
        } else if (type == 1) {
            // In type 1 the rows come from myItems, grouped the same way as server pages. This
            // happens only when joinNums is not "0" and the list has entries. Otherwise the
            // no-data error with its icon is shown and the error layout's click listener is
            // cleared.
            if (!"0".equals(joinNums) && myItems != null && myItems.size() != 0) {
                String otherName = mActivity.getIntent().getStringExtra("awardsUserName");
                String str = otherName + String.format(getString(R.string.user_take_bao_desc), joinNums);
                tvJoinAmountTip.setText(Html.fromHtml(str));
                List<DuobaoNumWrapBean> wrapItems = new ArrayList<>();
                for (int i = 0; myItems != null && i < myItems.size(); i++) {
                    DuobaoNumWrapBean wrap = new DuobaoNumWrapBean();
                    MyDuobaoBean.Item item = myItems.get(i);
                    wrap.dateTime = item.date;
                    wrap.type = 1;
                    wrapItems.add(wrap);
                    DuobaoNumWrapBean itemWrap = null;
                    for (int j = 0; item.numbers != null && j < item.numbers.size(); j++) {
                        if (j % 4 == 0) {
                            itemWrap = new DuobaoNumWrapBean();
                            itemWrap.type = 2;
                            wrapItems.add(itemWrap);
                        }
                        itemWrap.nums.add(item.numbers.get(j));
                    }
                }
                adapter.setItems(wrapItems);
                adapter.notifyDataSetChanged();
            } else {
                viewContainer.showErrorWithIcon(
                        getString(R.string.err_nodata), R.drawable.no);
                rootView.findViewById(R.id.layout_error).setOnClickListener(null);
            }

        }
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container,
                                    Bundle savedInstanceState) {
        // Pull refresh starts off and is only turned on for type 2 in showTermsAndNumbers.
        getBaseViewContainer().setPullRefreshEnabled(false);

        contentView = super.onCreateContentView(inflater, container, savedInstanceState);

        View header = inflater.inflate(R.layout.item_head_myduobao_num, null);
        listView.addHeaderView(header);

        listView.setDivider(null);
        listView.setDividerHeight(DisplayUtils.dp2pxWithContext(mActivity, 14.0F));

        listView.setBackgroundColor(Color.WHITE);
        adapter = new DuobaoNumAdapter(mActivity, listView);
        listView.setAdapter(adapter);
        return contentView;
    }


    @Override
    public void onInit(View v) {
        // The text views and viewContainer are looked up first because showTermsAndNumbers, called
        // below in both modes, writes to them.
        tvNo = (TextView) v.findViewById(R.id.tv_no);
        tvJoinAmountTip = (TextView) v.findViewById(R.id.tv_join_amount_tip);

        rootView = v;
        viewContainer = getBaseViewContainer();
        terms = mActivity.getIntent().getStringExtra("terms");
        awardName = mActivity.getIntent().getStringExtra("awardName");
        joinNums = mActivity.getIntent().getStringExtra("joinNums");
        type = mActivity.getIntent().getIntExtra("type", 2);
        if (type == 2) {
            viewContainer.setCenterTitle(getString(R.string.my_duobao_num));
            // tzdbId must be set before doRequest runs, since it is passed to getMyDuobaoNums.
            tzdbId = mActivity.getIntent().getStringExtra("tzdbId");
            showTermsAndNumbers();
            super.onInit(v);
        } else if (type == 1) {
            viewContainer.setCenterTitle(getString(R.string.see_duobao_num));
            // The other user's entries come as a serializable list in the "numbers" extra. It may
            // be null, which showTermsAndNumbers treats as no data.
            myItems = (ArrayList<MyDuobaoBean.Item>) mActivity.getIntent().getSerializableExtra("numbers");
            showTermsAndNumbers();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessListResponse(MyDuobaoNumListResponseEvent event) {
        super.onResponse(event);
    }
}
