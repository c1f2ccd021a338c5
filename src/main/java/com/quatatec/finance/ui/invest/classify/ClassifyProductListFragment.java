/*
 * Shows the investment product categories in a list with a header, and fetches the whole category
 * list from InvestApi each time the base list fragment asks for a page. The reply comes back as an
 * EventBus event on the main thread and is handed to the base class. handleListResponse takes any
 * ROOKIE entry out of the rows to label the header's rookie title, and extractListData keeps the
 * introduction link used by a header click. A row click opens a screen chosen by category type and
 * records a click statistic. Three local broadcast actions schedule a list refresh through a
 * receiver registered in onInit and removed in onDestroy.
 */
package com.quatatec.finance.ui.invest.classify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.InvestApi;
import com.quatatec.finance.core.api.model.ClassifyProductListBean;
import com.quatatec.finance.core.api.model.ListResponeData;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.extra.EventCallback;
import com.quatatec.finance.core.extra.event.MessageEvent;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.ui.WebActivity;
import com.quatatec.finance.ui.XNListFragment;
import com.quatatec.finance.ui.invest.ProductTransferActivity;
import com.quatatec.finance.ui.invest.ProjectActivity;
import com.quatatec.finance.ui.invest.adapter.ClassifyProductListAdapter;
import com.quatatec.finance.ui.invest.current.CurrentProductHomeActivity;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.widget.base.RippleAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class ClassifyProductListFragment extends XNListFragment implements AdapterView.OnItemClickListener {

    private RefreshReceiver receiver;
    private ClassifyProductListAdapter adapter;
    private ClassifyProductListBean.ClassifyProductListItem rookieItem;
    private String introductionUrl = "";

    @BindView(R.id.tv_classify_product_rookie_title)
    TextView tvRookieTitle;

    @Override
    public View onCreateTitle(ViewGroup parent) {
        // An empty ViewStub fills the title slot, so the fragment draws no title bar of its own.
        return new ViewStub(mActivity);
    }

    @Override
    public void onInit(View view) {
        getBaseViewContainer().setPullRefreshEnabled(true);
        registerRefreshReceiver();
        // setupListView returns true on every path, so the base onInit always runs, and only after
        // the header and adapter are attached.
        if (setupListView()) {
            super.onInit(view);
        }
    }


    private void registerRefreshReceiver() {
        receiver = new RefreshReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("BuyProjectSuccess");
        filter.addAction("com.quatatec.finance.current.invest");
        filter.addAction("com.quatatec.finance.back.self.refresh");
        LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).registerReceiver(receiver,
                filter);
    }

    private boolean setupListView() {
        adapter = new ClassifyProductListAdapter(mActivity);

        listView.setVerticalScrollBarEnabled(false);
        View header = View.inflate(mActivity, R.layout.fragment_classify_product_header, null);
        // The header is added before setAdapter, so the list's item positions count the header
        // row.
        listView.addHeaderView(header);
        listView.setOnItemClickListener(this);

        setAdapter(new RippleAdapter(adapter));

        // Fills the @BindView field and @OnClick methods by searching under listView, which now
        // holds the inflated header.
        ButterKnife.bind(this, listView);

        return true;
    }

    @OnClick(R.id.ll_classify_product_rookie_title)
    protected void onClickRookieList() {

        // Clicks are ignored while the content is not shown.
        if (getBaseViewContainer().isContentVisible()) {
            if (rookieItem != null) {
                ProjectActivity.start(mActivity, rookieItem.type, rookieItem.typeText);
            }
        }

    }

    @OnClick(R.id.ll_product_introduction)
    protected void onClickProductIntroduction() {
        if (!TextUtils.isEmpty(introductionUrl)) {
            WebActivity.startMe(mActivity, introductionUrl);
        }
    }

    @OnClick(R.id.ll_get_all_product)
    protected void onClickGetAllProduct() {
        ProjectActivity.start(mActivity, "ALL", getString(R.string.invest_channel));
    }

    @Override
    public void requestPage(int page) {
        // The page number goes only to the base class. The category list is always fetched whole.
        super.requestPage(page);
        requestClassifyList();
    }

    //请求产品分类列表
    private void requestClassifyList() {
        MessageEvent.ClassifyProductListResponseEvent requestEvent = new MessageEvent.ClassifyProductListResponseEvent();
        InvestApi.fetchClassifyProducts(new EventCallback(requestEvent));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessListResponse(MessageEvent.ClassifyProductListResponseEvent requestEvent) {
        super.onListResponse(requestEvent);
    }

    @Override
    protected ListResponeData extractListData(Response response) {
        ClassifyProductListBean data = null;
        if (response != null && response.data != null && response.data instanceof ListResponeData) {
            data = (ClassifyProductListBean) response.data;
            introductionUrl = data.introductionUrl;
        }
        return data;
    }

    @Override
    protected boolean handleListResponse(int pageType, String messageId, int pageIndex, Object listData, int pageAction, Request request, Map<String, String> headers) {
        // listData is the whole Response. A null list returns false and leaves the rows as they
        // were. The rookie entry is removed before the adapter gets the list, so it appears only
        // as the header title and never as a row.
        Response response = (Response) listData;
        ClassifyProductListBean bean = (ClassifyProductListBean) response.data;
        ArrayList<ClassifyProductListBean.ClassifyProductListItem> itemList = bean.list;
        if (itemList == null) {
            return false;
        }

        showRookieTitle(extractRookieItem(itemList));

        adapter.setDataList(itemList);
        adapter.notifyDataSetChanged();

        // Any page type other than 2 scrolls back to the top after the rows are replaced.
        if (pageType != 2) {
            listView.setSelection(0);
        }

        return true;
    }

    /**
     * 显示新手标的title
     */
    private void showRookieTitle(ClassifyProductListBean.ClassifyProductListItem rookieItem) {
        // A null item leaves the title text that was shown before.
        if (rookieItem != null) {
            tvRookieTitle.setText(rookieItem.typeText);
        }
    }

    /**
     * 提取出新手标的信息
     */
    private ClassifyProductListBean.ClassifyProductListItem extractRookieItem(ArrayList<ClassifyProductListBean.ClassifyProductListItem> itemList) {
        Iterator <ClassifyProductListBean.ClassifyProductListItem> it = itemList.iterator();
        while (it.hasNext()) {
            ClassifyProductListBean.ClassifyProductListItem item = it.next();
            if ("ROOKIE".equals(item.type)) {
                rookieItem = item;
                it.remove();
            }
        }
        return rookieItem;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Each return path below calls onItemClickExit to pair with this enter call.
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // Reads position + 1 from the wrapping adapter; this offset relies on how the header and
        // RippleAdapter lay out positions.
        if (listView != null && position + 1 < listView.getCount()) {
            ClassifyProductListBean.ClassifyProductListItem item = (ClassifyProductListBean.ClassifyProductListItem) listView.getAdapter().getItem(position + 1);
            if (item == null) {
                NBSEventTraceEngine.onItemClickExit();
                return;
            }
            // CURRENT2 and TRANSFER open their own screens with fixed click ids. Every other type
            // records through trackClassifyEvent and opens ProjectActivity.
            if ("CURRENT2".equals(item.type)) {
                ClickStatistics.recordClick("20004");
                CurrentProductHomeActivity.start(mActivity, "", item.type, item.typeText, 101);
            } else if ("TRANSFER".equals(item.type)) {
                ClickStatistics.recordClick("20008");
                ProductTransferActivity.start(mActivity, item.type, item.typeText);
            } else {
                trackClassifyEvent(item.type);
                ProjectActivity.start(mActivity, item.type, item.typeText);
            }
            NBSEventTraceEngine.onItemClickExit();
            return;
        }
        NBSEventTraceEngine.onItemClickExit();
    }

    /**
     * Maps a known type to its click id. An unknown or null type records nothing, since equals is
     * called on the literals.
     */
    private void trackClassifyEvent(String type) {
        String eventId = null;
        if ("AXN".equals(type)) {
            eventId = "20005";
        } else if ("COMMON".equals(type)) {
            eventId = "20006";
        } else if ("MMN".equals(type)) {
            eventId = "20010";
        } else if ("WWN".equals(type)) {
            eventId = "20011";
        } else if ("MRN".equals(type)) {
            eventId = "20012";
        } else if ("DMN".equals(type)) {
            eventId = "20013";
        } else if ("SSN".equals(type)) {
            eventId = "20014";
        } else if ("YYN".equals(type)) {
            eventId = "20015";
        } else if ("COUPON".equals(type)) {
            eventId = "20016";
        } else if ("MIN".equals(type)) {
            eventId = "20017";
        } else if ("DURATION".equals(type)) {
            eventId = "20018";
        }

        if (!TextUtils.isEmpty(eventId)) {
            ClickStatistics.recordClick(eventId);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only when onInit created a receiver.
        if (receiver != null) {
            LocalBroadcastManager.getInstance(getActivity().getApplicationContext())
                    .unregisterReceiver(receiver);
        }
    }

    /**
     * The intent is not read, so each of the three registered actions posts the same
     * ListRefreshTask to the fragment's handler instead of refreshing inside onReceive.
     */
    class RefreshReceiver extends BroadcastReceiver {
        final ClassifyProductListFragment fragment = ClassifyProductListFragment.this;

        @Override
        public void onReceive(Context context, Intent intent) {
            handler.post(new ListRefreshTask(this, getActivity()));
        }
    }

}
