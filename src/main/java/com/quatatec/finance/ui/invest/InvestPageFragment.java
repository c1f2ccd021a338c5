/*
 * Shows the investable products as a pull-to-refresh list and opens the matching product screen
 * when a row is tapped. onCreateContentView builds the list around a shared InvestPageAdapter;
 * doRequest then triggers loadProductList, and handleListResponse hands the result to
 * updateProductList, which swaps the products into that adapter. The click handler reads the same
 * adapter to pick the tapped product. A local broadcast receiver, registered in onCreate and
 * removed in onDestroy, listens for a completed purchase and posts a refresh task so the list can
 * reload after a buy.
 */
package com.quatatec.finance.ui.invest;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.InvestApi;
import com.quatatec.finance.core.api.model.InvestProduct;
import com.quatatec.finance.core.api.model.InvestProductList;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.ui.XNListFragment;
import com.quatatec.finance.ui.invest.adapter.InvestPageAdapter;
import com.quatatec.finance.ui.invest.current.CurrentProductHomeActivity;
import com.quatatec.finance.ui.invest.monthly.MonthlyProductHomeActivity;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.widget.base.RippleAdapter;

import java.util.ArrayList;
import java.util.Map;

public class InvestPageFragment extends XNListFragment implements AdapterView.OnItemClickListener{
    private static final String TAG = InvestPageFragment.class.getSimpleName();
    /**
     * Set from getActivity() in onCreateContentView and used for the adapter and list resources,
     * so it is null before the view is created.
     */
    private Context activity;
    private InvestPageAdapter adapter;

    private BuyProjectReceiver buyReceiver;

    public InvestPageFragment() {
    }

    public InvestPageFragment(Object... params){
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerBuyReceiver();
    }

    /**
     * Listens only for the "BuyProjectSuccess" action through LocalBroadcastManager, so only
     * broadcasts sent inside this app reach it; each registration here needs the matching
     * unregister in onDestroy.
     */
    private void registerBuyReceiver() {
        buyReceiver = new BuyProjectReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("BuyProjectSuccess");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(buyReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterBuyReceiver();
    }

    private void unregisterBuyReceiver() {
        // The null check covers a destroy when no receiver was created.
        if(buyReceiver != null){
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(buyReceiver);
        }

    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateContentView(inflater, container, savedInstanceState);

        activity = getActivity();
        getBaseViewContainer().setPullRefreshEnabled(true);
        getBaseViewContainer().getTitleBar().setTitle(getString(R.string.ppf_category));

        ButterKnife.bind(this,view);
        adapter = new InvestPageAdapter(activity);

        // setDivider resets the divider height, so the height must be set after it; with no
        // drawable the height only leaves empty gaps between rows.
        listView.setDivider(null);
        listView.setDividerHeight(activity.getResources().getDimensionPixelSize(R.dimen.margin_top_edge));
        // The same empty layout is added as both header and footer to pad the list ends, and the
        // adapter is wrapped in RippleAdapter.
        listView.addHeaderView(inflater.inflate(R.layout.fragment_invest_page_empty_header, null));
        // Header and footer get no divider, so only the padding layouts space the two ends.
        listView.setHeaderDividersEnabled(false);
        listView.addFooterView(inflater.inflate(R.layout.fragment_invest_page_empty_header, null));
        listView.setFooterDividersEnabled(false);
        listView.setAdapter(new RippleAdapter(adapter));
        listView.setOnItemClickListener(this);



        return view;
    }

    @Override
    public void onInit(View view) {
        super.onInit(view);
    }

    @Override
    protected void doRequest(int total, int current) {
        // The page arguments go only to super; loadProductList always asks for the whole list.
        super.doRequest(total,current);
        loadProductList();
    }

    @Override
    protected boolean handleListResponse(int fromType, String url, int state, Object data, int code, Request request, Map<String, String> headerMap) {
        // Casts data to Response and passes its data field on, returning true for every response;
        // data of any other type makes the cast throw.
        updateProductList(((Response) data).data);
        return true;
    }

    final void loadProductList() {
        InvestApi.fetchInvestProductList(this);
    }


    private void updateProductList(Object data) {
        // A null list leaves the adapter's current products in place and skips the redraw.
        ArrayList<InvestProduct> list = ((InvestProductList)data).list;
        if(list != null){
            adapter.setProducts(list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        ArrayList<InvestProduct> products = adapter.getProducts();
        // Returns early for taps before any products have loaded and for positions outside the
        // list's range.
        if (products == null || products.isEmpty() || position < 0 || position >= products.size()) {
            return;
        }

        InvestProduct product = products.get(position);
        String type = product.type;
        // Id and name become empty strings when missing, while the final branch still passes the
        // raw name.
        String projectId = TextUtils.isEmpty(product.productId)?"":product.productId;
        String name = (TextUtils.isEmpty(product.name)?"":product.name);

        // For example, type "CURRENT2" opens CurrentProductHomeActivity with the type passed
        // along, "MMN" opens the monthly screen without it, and any other type, null included,
        // falls through to ProjectActivity.
        if ("CURRENT".equals(type) || "CURRENT2".equals(type)) {
            CurrentProductHomeActivity.start(getActivity(), projectId, type, name, 0);
        } else if ("MMN".equals(type)) {
            MonthlyProductHomeActivity.start(getActivity(), projectId, name, 0);
        } else if ("TRANSFER".equals(type)) {
            ProductTransferActivity.start(getActivity(), projectId, name);
        } else {
            ProjectActivity.start(getActivity(), type, product.name);
        }
    }

    class BuyProjectReceiver extends BroadcastReceiver {
        // fragment reloaded by the refresh task
        final InvestPageFragment owner = InvestPageFragment.this;


        @Override
        public void onReceive(Context context, Intent intent) {
            // The refresh is posted to handler rather than run inside onReceive; the task is given
            // this receiver and the current activity.
            handler.post(new ProductRefreshTask(BuyProjectReceiver.this, getActivity()));
        }
    }

}
