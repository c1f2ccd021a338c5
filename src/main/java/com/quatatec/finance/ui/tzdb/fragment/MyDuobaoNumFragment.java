/*
 * Shows duobao numbers grouped by date in one of two modes, picked by the intent extra type. In
 * type 2 the numbers are fetched from InvestApi page by page for the tzdbId extra, and each
 * response both fills the list and refreshes the header with the term, award name and join count
 * it carries. In type 1 the numbers come in the intent and are drawn once, with no request. Both
 * paths turn each date entry into a date row followed by rows of up to four numbers, and
 * cancelPendingRequest draws the header text and, in type 1, the rows.
 */
package com.quatatec.finance.ui.tzdb.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.InvestApi;
import com.quatatec.finance.core.api.model.DuobaoNumWrapBean;
import com.quatatec.finance.core.api.model.ListResponeData;
import com.quatatec.finance.core.api.model.MyDuobaoBean;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.extra.EventCallback;
import com.quatatec.finance.core.extra.event.MessageEvent;
import com.quatatec.finance.widget.XNTitleBar;
import com.quatatec.finance.ui.XNListFragment;
import com.quatatec.finance.ui.duobao.adapter.DuobaoNumAdapter;
import com.quatatec.finance.utils.DisplayUtils;
import com.quatatec.finance.utils.http.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyDuobaoNumFragment extends XNListFragment {
    private String tzdbId;
    private DuobaoNumAdapter adapter;
    /**
     * Filled only in type 1, from the numbers intent extra.
     */
    private ArrayList<MyDuobaoBean.Item> numbers;
    private XNTitleBar titleBar;
    @BindView(R.id.tv_join_amount_tip)
    TextView tvJoinAmountTip;
    @BindView(R.id.tv_no)
    TextView tvNo;

    /**
     * Header values, read from the intent in onInit and then overwritten by each type 2 response.
     */
    private String terms, awardName, joinNums;
    private int type;       //2我参与的约票  1夺宝结束后查看夺宝号
    private View rootView;
    /**
     * The view handed to onInit, kept so that the type 1 empty state can reach its layout_error
     * view.
     */
    private View contentView;
    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container,
                                  Bundle savedInstanceState) {
        // Pull-to-refresh starts off, and cancelPendingRequest turns it on only for type 2, so a
        // type 1 screen never refreshes.
        getBaseViewContainer().setPullRefreshEnabled(false);
        rootView = super.onCreateContentView(inflater, container, savedInstanceState);
        View headerView = inflater.inflate(R.layout.item_head_myduobao_num,null);
        listView.addHeaderView(headerView);
        listView.setDivider(null);
        // Rows are separated by 14 dp of empty divider height.
        listView.setDividerHeight(DisplayUtils.dp2pxWithContext(mActivity, 14.0F));
        listView.setBackgroundColor(Color.WHITE);
        adapter = new DuobaoNumAdapter(mActivity,listView);
        listView.setAdapter(adapter);
        return rootView;
    }

    @Override
    public void onInit(View view) {
        contentView = view;
        // Binding has to happen before cancelPendingRequest, which writes to tvNo and
        // tvJoinAmountTip.
        ButterKnife.bind(this, rootView);
        titleBar = getBaseViewContainer().getTitleBar();
        terms = mActivity.getIntent().getStringExtra("terms");
        awardName = mActivity.getIntent().getStringExtra("awardName");
        joinNums = mActivity.getIntent().getStringExtra("joinNums");
        // A missing type extra counts as 2.
        type = mActivity.getIntent().getIntExtra("type",2);
        if (type == 2){
            titleBar.setTitle(getString(R.string.my_duobao_num));
            tzdbId = mActivity.getIntent().getStringExtra("tzdbId");
            // The header is drawn from the intent extras before the base onInit runs; only type 2
            // calls the base onInit.
            cancelPendingRequest();
            super.onInit(view);
        }else if (type == 1){
            titleBar.setTitle(getString(R.string.see_duobao_num));
            numbers = (ArrayList<MyDuobaoBean.Item>) mActivity.getIntent().getSerializableExtra("numbers");
            cancelPendingRequest();
        }
    }

    private void cancelPendingRequest() {
        // Builds the header title. For example, terms "12" and awardName "Phone" give "12", then
        // the term string, then "-Phone". With terms empty the award name stands alone, and with
        // awardName empty only the term part shows.
        String terms1 = TextUtils.isEmpty(terms)?"":terms+getString(R.string.term);
        String terms2 = TextUtils.isEmpty(terms)?awardName:TextUtils.isEmpty(awardName)?"":"-"+awardName;
        tvNo.setText(terms1+terms2);
        if (type == 2) {
            getBaseViewContainer().setPullRefreshEnabled(true);
            // joinNums is formatted into the take_bao_desc string and shown as HTML.
            String des = String.format(getString(R.string.take_bao_desc),joinNums);
            tvJoinAmountTip.setText(Html.fromHtml(des));
        } else if (type == 1){
            // A join count of "0" or no numbers shows the empty view instead. Removing the click
            // listener on layout_error stops that view from reacting to taps, and the method
            // returns before any rows are built.
            if ("0".equals(joinNums) || numbers==null || numbers.size()==0){
                titleBar.showEmptyView(getString(R.string.err_nodata),
                        R.drawable.no);
                contentView.findViewById(R.id.layout_error).setOnClickListener(null);//这样不可点击
                return;
            }
            String name = mActivity.getIntent().getStringExtra("awardsUserName");
            String des = name + String.format(getString(R.string.user_take_bao_desc),joinNums);
            tvJoinAmountTip.setText(Html.fromHtml(des));

            List<DuobaoNumWrapBean> items = new ArrayList<>();
            // Turns each date entry into one type 1 row holding the date and type 2 rows of up to
            // four numbers. For example, 10 numbers on one date give a date row plus rows of 4, 4
            // and 2, four rows in all.
            for (int i = 0;numbers!=null && i<numbers.size();i++){
                DuobaoNumWrapBean wrapBean = new DuobaoNumWrapBean();
                MyDuobaoBean.Item item = numbers.get(i);
                wrapBean.dateTime = item.date;
                wrapBean.type = 1;
                items.add(wrapBean);
                DuobaoNumWrapBean wrapBean1 = null;
                for (int j = 0;item.numbers!=null && j<item.numbers.size();j++){
                    // A new number row starts at indexes 0, 4, 8 and so on, so wrapBean1 is always
                    // set before the first add.
                    if (j%4 == 0){
                        wrapBean1 = new DuobaoNumWrapBean();
                        wrapBean1.type = 2;
                        items.add(wrapBean1);
                    }
                    wrapBean1.nums.add(item.numbers.get(j));
                }
            }
            // Rows are appended rather than replaced; in type 1 this path runs from onInit.
            adapter.appendItems(items);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected ListResponeData extractListData(Response newsResponse) {
        // The page's numbers arrive in myNumbers, so they are copied into list, which checkListEnd
        // reads. Any other data gives null.
        if (newsResponse != null && newsResponse.data != null &&
                newsResponse.data instanceof ListResponeData
        ) {
            MyDuobaoBean resultData = (MyDuobaoBean) newsResponse.data;
            resultData.list = resultData.myNumbers;
            return resultData;
        }
        return null;
    }

    @Override
    protected boolean checkListEnd(ListResponeData listResponseData) {
        // No data, or no list view, counts as the end of the list.
        if (listResponseData == null){
            return true;
        }
        if (listView == null)
            return true;
        boolean isListEnd = true;
        if (listResponseData.list != null
                && !listResponseData.list.isEmpty()) {

            int historySize = 0;
            //如果是翻页加载，把当前页之前的条数看成历史条数
            if (getPageIndex() > 1 && adapter != null){
                //拿到所有的items
                List<DuobaoNumWrapBean> items = adapter.getItems();
                for (int i = 0;items!=null && i<items.size();i++){
                    if (items.get(i).type == 1){
                        historySize ++;
                    }
                }
            }

            // For example, 20 date rows already loaded, 5 entries in this page and totalNum 25
            // give 25 >= 25, so the list is at its end; with totalNum 30 it is not.
            isListEnd = historySize+listResponseData.list.size()
                    >= listResponseData.totalNum;
        }
        return isListEnd;
    }
    @Override
    protected void doRequest(int direction, int requestPage) {
        super.doRequest(direction, requestPage);
        // Each page holds 20 entries and is requested for the tzdbId read in onInit.
        InvestApi.getMyDuobaoNums(tzdbId,requestPage,20, new EventCallback(
                new MessageEvent.MyDuobaoNumListResponseEvent()));
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessListResponse(MessageEvent.MyDuobaoNumListResponseEvent event) {
        super.onListResponse(event);
    }

    @Override
    protected boolean handleListResponse(int direction, String reqTag, int requestPage, Object result,
            int totalNum, Request request, Map<String, String> headers
    ) {
        Response resultWrapper = (Response) result;
        MyDuobaoBean resultData = ((MyDuobaoBean) resultWrapper.data);
        ArrayList<MyDuobaoBean.Item> array = resultData.list;
        if (array != null) {
            List<DuobaoNumWrapBean> items = new ArrayList<>();
            for (int i = 0;i<array.size();i++){
                DuobaoNumWrapBean wrapBean = new DuobaoNumWrapBean();
                MyDuobaoBean.Item item = array.get(i);
                wrapBean.dateTime = item.date;
                wrapBean.type = 1;
                items.add(wrapBean);
                DuobaoNumWrapBean wrapBean1 = null;
                for (int j = 0;item.numbers!=null && j<item.numbers.size();j++){
                    if (j%4 == 0){
                        wrapBean1 = new DuobaoNumWrapBean();
                        wrapBean1.type = 2;
                        items.add(wrapBean1);
                    }
                    wrapBean1.nums.add(item.numbers.get(j));
                }
            }
            // As in the sibling fragments: direction 2 appends the items and other directions
            // replace them.
            if (direction != 2) {
                adapter.setItems(items);
            } else {
                adapter.appendItems(items);
            }
            adapter.notifyDataSetChanged();
            if (direction != 2) {
                listView.setSelection(0);
            }
            // The header values are taken from the response and the header is drawn again; for
            // type 2 this also turns pull-to-refresh on.
            terms = resultData.terms;
            awardName = resultData.awardName;
            joinNums = resultData.myJoinNums;

            cancelPendingRequest();
        }
        return true;
    }

}
