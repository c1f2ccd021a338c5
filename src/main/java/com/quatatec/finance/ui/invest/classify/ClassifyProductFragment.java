/*
 * Shows the classify product list, with a header for the rookie product, the product introduction
 * and a view-all link. loadData sends the list request, and the response comes back as a
 * BankResponse115 event to proccessListResponse. That method hands it to the base class, which
 * ends in getListData and onResponseSuccess. onResponseSuccess moves rookie items out of the list
 * into the header and gives the remaining rows to the adapter. A local broadcast receiver reloads
 * the first page after purchase or refresh broadcasts, and a row click opens a screen chosen by
 * the item type.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.InvestApi;
import com.quatatec.finance.core.api.model.ClassifyProductListBean;
import com.quatatec.finance.core.api.model.ListResponeData;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.http.BankCardEvents;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.ui.BaseListFragment;
import com.quatatec.finance.ui.WebActivity;
import com.quatatec.finance.ui.invest.adapter.ClassifyProductListAdapter;
import com.quatatec.finance.ui.invest.ProductTransferActivity;
import com.quatatec.finance.ui.invest.current.CurrentProjectDetailActivity;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.widget.base.RippleAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 理财-分类理财模块的一级fragment
 */
@NBSInstrumented
public class ClassifyProductFragment extends BaseListFragment implements AdapterView.OnItemClickListener {

    /**
     * Holds the product rows; it is wrapped in a RippleAdapter before it is set on the list.
     */
    private ClassifyProductListAdapter adapter;
    private ProductRefreshReceiver receiver;

    TextView rookieTitle;
    LinearLayout rookieIntroduction;
    LinearLayout productIntroduction;
    LinearLayout productAll;
    /**
     * Holds the last rookie item found in a response, and stays set when a later response has
     * none.
     */
    private ClassifyProductListBean.ClassifyProductListItem rookieItem;

    public ClassifyProductFragment() {
    }

    /**
     * getListData replaces this on every list response, with null if the bean carries none.
     */
    private String introductionUrl = "";
    /**
     * One listener serves all three header views and picks the action by view id.
     */
    private View.OnClickListener headerClickListener = new ClassifyHeaderClickListener(this);

    /**
     * Removes every ROOKIE item from the list in place and keeps the last one. For example,
     * [ROOKIE a, AXN, ROOKIE b] leaves [AXN] and returns b. With no ROOKIE item it returns the
     * earlier value of rookieItem, which may be null.
     */
    private ClassifyProductListBean.ClassifyProductListItem extractRookieItem(ArrayList<ClassifyProductListBean.ClassifyProductListItem> list) {
        Iterator<ClassifyProductListBean.ClassifyProductListItem> iterator = list.iterator();
        ClassifyProductListBean.ClassifyProductListItem item;
        while (iterator.hasNext()){
            item = iterator.next();
            if("ROOKIE".equals(item.type)){
                rookieItem = item;
                iterator.remove();
            }
        }
        return rookieItem;
    }

    /**
     * A null item leaves the title text as it was.
     */
    private void showRookieTitle(ClassifyProductListBean.ClassifyProductListItem item) {
        if(item != null){
            rookieTitle.setText(item.typeText);
        }
    }

    /**
     * Maps a product type to a fixed click id; for example, MMN records 20010. Any type not
     * listed, null included, records nothing.
     */
    private void logTypeEvent(String productType){
        String recordId = "";
        if ("AXN".equals(productType)) {
            recordId = "20005";
        } else if("COMMON".equals(productType)) {
            recordId = "20006";
        } else if("MMN".equals(productType)) {
            recordId = "20010";
        } else if("WWN".equals(productType)) {
            recordId = "20011";
        } else if("MRN".equals(productType)){
            recordId = "20012";
        } else if("DMN".equals(productType)) {
            recordId = "20013";
        } else if("SSN".equals(productType)) {
            recordId = "20014";
        } else if("YYN".equals(productType)) {
            recordId = "20015";
        } else if("COUPON".equals(productType)) {
            recordId = "20016";
        } else if("MIN".equals(productType)) {
            recordId = "20017";
        } else if("DURATION".equals(productType)) {
            recordId = "20018";
        } else if("PERSONAL".equals(productType)) {
            recordId = "20019";
        } else {
            return;
        }
        ClickStatistics.recordClick(recordId);
    }

    /**
     * Reloads the list on purchase, current-invest and self-refresh broadcasts; the fragment field
     * lets RefreshTask reach the fragment.
     */
    class ProductRefreshReceiver extends BroadcastReceiver {

        final ClassifyProductFragment fragment = ClassifyProductFragment.this;

        @Override
        public void onReceive(Context context, Intent intent) {
            // The reload is posted to the handler instead of running inside onReceive.
            handler.post(new RefreshTask(this, getActivity()));
        }
    }

    /**
     * The receiver is registered with the local broadcast manager, so only broadcasts sent inside
     * the app arrive; onDestroy unregisters it.
     */
    private void registerRefreshReceiver() {
        receiver = new ProductRefreshReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("BuyProjectSuccess");
        filter.addAction("com.quatatec.finance.current.invest");
        filter.addAction("com.quatatec.finance.back.self.refresh");
        LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).registerReceiver(receiver, filter);
    }

    /**
     * The header is added before setAdapter because older ListView implementations reject headers
     * added after an adapter is set. This always returns true, so onInit always goes on to the
     * base setup.
     */
    private boolean initHeader(){
        adapter = new ClassifyProductListAdapter(this.mActivity);
        listView.setVerticalScrollBarEnabled(false);
        View headerView = View.inflate(this.mActivity, R.layout.fragment_classify_product_header, null);
        listView.addHeaderView(headerView);
        listView.setOnItemClickListener(this);

        RippleAdapter wrapperAdapter = new RippleAdapter(adapter);
        setAdapter(wrapperAdapter);

        rookieTitle = (TextView) headerView.findViewById(R.id.tv_classify_product_rookie_title);
        rookieIntroduction = (LinearLayout) headerView.findViewById(R.id.rl_classify_rookie_introduction);
        productIntroduction = (LinearLayout) headerView.findViewById(R.id.rl_classify_product_introduction);
        productAll = (LinearLayout) headerView.findViewById(R.id.ll_classify_product_all);

        rookieIntroduction.setOnClickListener(headerClickListener);
        productIntroduction.setOnClickListener(headerClickListener);
        productAll.setOnClickListener(headerClickListener);

        return true;
    }

    /**
     * The result is not returned here; it arrives later as the BankResponse115 event handled by
     * proccessListResponse.
     */
    private void requestProductList() {
        BankCardEvents.BankResponse115 event = new BankCardEvents.BankResponse115();
        InvestApi.fetchClassifyProducts(new ResponseEventDispatcher(event));
    }

    /**
     * Returns null for a null response or for data that is not list data. Otherwise it stores the
     * introduction url as a side effect and returns the bean. Any list data is cast to
     * ClassifyProductListBean, so another ListResponeData subtype would throw.
     */
    @Override
    protected ListResponeData getListData(Response response) {
        ListResponeData listData = null;
        if (response != null) {
            if ((response.data != null) && (response.data instanceof ListResponeData)) {
                ClassifyProductListBean bean = (ClassifyProductListBean) response.data;
                introductionUrl = bean.introductionUrl;
                listData = bean;
            }
        }
        return listData;
    }

    /**
     * Opens the rookie product page, and only once the container is ready
     * and a rookie item has been found.
     */
    protected void openRookieProduct() {
        if(this.getBaseViewContainer().isContentVisible()) {
            if(rookieItem != null){
                ProductDetailLauncher.launch(mActivity, rookieItem.type, rookieItem.typeText);
            }
        }
    }

    /**
     * A null list reports failure. Rookie items are taken out before setDataList, so they appear
     * only in the header and never as rows. Any event type except 2 scrolls back to the first row;
     * type 2 keeps the scroll position.
     */
    @Override
    protected boolean onResponseSuccess(int eventType, String url, int httpCode, Object obj, int length, Request request, Map<String, String> headMap) {
        boolean success = false;
        Response component = (Response) obj;
        ClassifyProductListBean data = (ClassifyProductListBean) component.data;
        ArrayList<ClassifyProductListBean.ClassifyProductListItem> dataList = data.list;
        if (dataList == null) {
            success = false;
        } else {
            // 获取rookieItem并显示
            showRookieTitle(extractRookieItem(dataList));
            adapter.setDataList(dataList);
            adapter.notifyDataSetChanged();
            if (eventType != 2) {
                listView.setSelection(0);
            }
            success = true;
        }
        return success;
    }

    /**
     * Opens the product introduction page, and does nothing until a response
     * has supplied the url.
     */
    protected void openIntroduction() {
        if (!TextUtils.isEmpty(introductionUrl)) {
            WebActivity.startMe(this.mActivity, introductionUrl);
        }
    }

    protected void onProductAllClick() {
    }

    @Override
    public void loadData(int pageNum) {
        super.loadData(pageNum);

        this.requestProductList();
    }

    @Override
    public View onCreateTitle(ViewGroup parent) {
        // An empty ViewStub takes the place of a title bar.
        return new ViewStub(this.mActivity);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // receiver is null if onInit never ran, and in that case nothing was registered.
        if (receiver != null) {
            LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).unregisterReceiver(receiver);
        }
    }

    @Override
    public void onInit(View root) {
        // Pull refresh and the receiver are set up first, then the header, and only then the base
        // setup.
        this.getBaseViewContainer().setPullRefreshEnabled(true);
        registerRefreshReceiver();
        if (this.initHeader()) {
            super.onInit(root);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // The item is read at position + 1 from the list view's own adapter, and this check keeps
        // that index below getCount().
        if (listView != null && position+1 < listView.getCount()) {
            ClassifyProductListBean.ClassifyProductListItem item =
                    (ClassifyProductListBean.ClassifyProductListItem)listView.getAdapter().getItem(position+1);
            // A null item ends the click, closing the trace before returning.
            if(item == null){
                NBSEventTraceEngine.onItemClickExit();
                return;
            }
            // CURRENT2 and TRANSFER each have their own screen and click id; every other type is
            // logged through logTypeEvent and opened by ProductDetailLauncher.
            if("CURRENT2".equals(item.type)) {
                ClickStatistics.recordClick("20004");
                // The screen is started for a result with request code 101.
                CurrentProjectDetailActivity.launchForResult(mActivity,"", item.type, item.typeText, 101);
            } else if("TRANSFER".equals(item.type)) {
                // 统计点击转让标列表
                ClickStatistics.recordClick("20008");
                ProductTransferActivity.start(mActivity, item.type, item.typeText);
            } else {
                logTypeEvent(item.type);
                ProductDetailLauncher.launch(mActivity,item.type, item.typeText);
            }
        }
        NBSEventTraceEngine.onItemClickExit();
    }

    /**
     * Runs on the main thread and passes the event to the base response handling.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessListResponse(BankCardEvents.BankResponse115 event) {
        super.onResponse(event);
    }
}
