/*
 * Shows a product's transaction records under a header that ranks the top three investors. The
 * product is set through initWithProduct. If the view is not built yet, the call is queued in
 * deferredRunner and replayed at the end of onCreateContentView. A page request goes through
 * InvestApi, the response event returns on the main thread, and handleListResponse fills the
 * ranking header and appends the converted records to the adapter. resetState clears the flag and
 * the rows so the next initWithProduct loads afresh.
 */
package com.quatatec.finance.ui.invest;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.InvestApi;
import com.quatatec.finance.core.api.model.InvestProjectTranHistory;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.extra.EventCallback;
import com.quatatec.finance.core.extra.event.MessageEvent;
import com.quatatec.finance.ui.XNListFragment;
import com.quatatec.finance.ui.frame.RunnableQueue;
import com.quatatec.finance.ui.invest.adapter.ProjectTransactionRecordAdapter;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.helper.HttpFacade;
import com.quatatec.finance.utils.http.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 交易记录栏
 */
public class ProjectTransactionRecordFragment extends XNListFragment {

    private static final String TAG = ProjectTransactionRecordFragment.class.getSimpleName();

    /**
     * Records requested per page.
     */
    private static final int PAGE_SIZE = 20;

    private ProjectTransactionRecordAdapter adapter;

    private String productId;

    private String productType;

    /**
     * True from the first initWithProduct that runs with a view until resetState. While it is
     * true, further initWithProduct calls do nothing.
     */
    private boolean initialized = false;

    LinearLayout topItemLayout;
    TextView traderCountView;
    LinearLayout firstRankLayout;
    LinearLayout secondRankLayout;
    LinearLayout thirdRankLayout;

    ImageView firstRankImage;
    ImageView secondRankImage;
    ImageView thirdRankImage;

    TextView firstRankName;
    TextView secondRankName;
    TextView thirdRankName;

    TextView firstRankAmount;
    TextView secondRankAmount;
    TextView thirdAmountView;

    /**
     * Holds initWithProduct calls made before the view delegate exists; onCreateContentView drains
     * it once the list and adapter are ready.
     */
    private RunnableQueue deferredRunner = new RunnableQueue();

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Sets productId from the intent as a starting value; initWithProduct overwrites it later.
        loadProductIdFromIntent();
        handler = new Handler();
        getViewDelegate().setCenterTitle(getString(R.string.transcation_record_title));
        View root = super.onCreateContentView(inflater, container, savedInstanceState);
        // The header is added before setAdapter, the order that older ListView versions require
        // for header views.
        View header = getLayoutInflater(null).inflate(R.layout.project_transaction_record_header, null);
        bindRankViews(header);
        listView.addHeaderView(header);
        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.divider)));
        listView.setDividerHeight(1);
        adapter = new ProjectTransactionRecordAdapter(getActivity());
        setAdapter(adapter);
        Logger.info(TAG, "onCreateContentView");
        // Runs initWithProduct calls queued while the view delegate was missing, now that the
        // list and adapter exist.
        deferredRunner.runAll();
        return root;
    }

    @Override
    public View createEmptyView(ViewGroup container) {
        return new ViewStub(getActivity());
    }

    @Override
    public boolean canRefresh() {
        // Returns false to the base list. A new load comes only from resetState followed by
        // initWithProduct.
        return false;
    }

    private void bindRankViews(View root) {
        // The three rank blocks reuse the same child ids, so each name, amount and image is looked
        // up inside its own block; only the medal images are fixed here.
        topItemLayout = (LinearLayout) root.findViewById(R.id.ll_top_item);
        traderCountView = (TextView) root.findViewById(R.id.tv_traderCount);

        firstRankLayout = (LinearLayout) root.findViewById(R.id.item_raking_1st);
        firstRankImage = (ImageView) firstRankLayout.findViewById(R.id.item_image);
        firstRankImage.setImageResource(R.drawable.icon_records_1st);
        firstRankName = (TextView) firstRankLayout.findViewById(R.id.item_name);
        firstRankAmount = (TextView) firstRankLayout.findViewById(R.id.item_amount);

        secondRankLayout = (LinearLayout) root.findViewById(R.id.item_raking_2st);
        secondRankImage = (ImageView) secondRankLayout.findViewById(R.id.item_image);
        secondRankImage.setImageResource(R.drawable.icon_records_2st);
        secondRankName = (TextView) secondRankLayout.findViewById(R.id.item_name);
        secondRankAmount = (TextView) secondRankLayout.findViewById(R.id.item_amount);

        thirdRankLayout = (LinearLayout) root.findViewById(R.id.item_raking_3st);
        thirdRankImage = (ImageView) thirdRankLayout.findViewById(R.id.item_image);
        thirdRankImage.setImageResource(R.drawable.icon_records_3st);
        thirdRankName = (TextView) thirdRankLayout.findViewById(R.id.item_name);
        thirdAmountView = (TextView) thirdRankLayout.findViewById(R.id.item_amount);
    }

    private boolean loadProductIdFromIntent() {
        productId = getActivity().getIntent().getStringExtra("productId");
        if (productId != null) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onInit(View view) {
        Logger.info(TAG, "onInit");
        // Only shows the loading state; no request starts until initWithProduct. resetState calls
        // this with null because the view argument is not read.
        getViewDelegate().showLoading();
    }

    public void resetState() {
        initialized = false;
        // Without a view delegate only the flag is cleared, since the list and adapter may not
        // exist yet.
        if (getViewDelegate() != null) {
            onInit(null);
            // Passing null clears the rows, so the next product's first page starts from an empty
            // list.
            adapter.setRecords((List) null);
            adapter.notifyDataSetChanged();
        }
    }

    public void initWithProduct(String productId, String productType) {
        if (!initialized) {
            // With no view delegate the view is not built yet, so the call is queued and
            // initialized stays false until it runs.
            if (getViewDelegate() == null) {
                deferredRunner.enqueue(new InitProductTask(this, productId, productType));
            } else {
                // The flag is set before the request, so any call that arrives while page 1 loads
                // is ignored. The parameters replace the productId read from the intent.
                initialized = true;
                Logger.info(TAG, "init");
                this.productId = productId;
                this.productType = productType;
                getViewDelegate().showLoading();
                requestPage(1);
            }
        }
    }

    @Override
    protected void doRequest(final int type, int pageIndex) {
        super.doRequest(type, pageIndex);
        fetchPage(pageIndex);
    }

    private void fetchPage(int pageIndex) {
        final MessageEvent.ProjectTransactionRecordResponseEvent responseEvent = new MessageEvent.ProjectTransactionRecordResponseEvent();
        // Sends the current productId and productType, so the request targets whichever product
        // initWithProduct last set.
        InvestApi.fetchInvestTransactionHistory(this.productId, this.productType, null, pageIndex, PAGE_SIZE, new EventCallback<MessageEvent.ProjectTransactionRecordResponseEvent>(responseEvent));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessNewsResponse(MessageEvent.ProjectTransactionRecordResponseEvent event) {
        // Every ProjectTransactionRecordResponseEvent goes to the base onListResponse; there is no
        // tag filter.
        super.onListResponse(event);
    }

    @Override
    protected boolean handleListResponse(int type, String tag, int resultCode,
                                         Object data, int clientErrorCode, Request request,
                                         Map<String, String> customParams) {
        // Logs the server time before the response is read; this has no effect on the list.
        Logger.debug("", "HttpUtil.getServerTime()---------" + HttpFacade.ServerTime.getServerTime());
        Response response = (Response) data;
        InvestProjectTranHistory projectTranHistory = (InvestProjectTranHistory) response.data;

        // Initialize rank list.
        if (projectTranHistory.orderList == null || projectTranHistory.orderList.size() < 3) {
            // Fewer than three orders, or none, hides the whole ranking header. With five orders,
            // the first three fill ranks one to three and the rest are not shown.
            topItemLayout.setVisibility(View.GONE);
        } else {
            topItemLayout.setVisibility(View.VISIBLE);
            traderCountView.setText(getString(R.string.trade_count, projectTranHistory.traderCount));
            InvestProjectTranHistory.InvestProjectOrderItem projectOrderItemR1 = projectTranHistory.orderList.get(0);
            InvestProjectTranHistory.InvestProjectOrderItem projectOrderItemR2 = projectTranHistory.orderList.get(1);
            InvestProjectTranHistory.InvestProjectOrderItem projectOrderItemR3 = projectTranHistory.orderList.get(2);
            firstRankName.setText(projectOrderItemR1.userName);
            // Amounts pass through FormatUtils.formatCurrency with true and get the yuan suffix "元".
            firstRankAmount.setText(FormatUtils.formatCurrency(true, projectOrderItemR1.amount) + "元");
            secondRankName.setText(projectOrderItemR2.userName);
            secondRankAmount.setText(FormatUtils.formatCurrency(true, projectOrderItemR2.amount) + "元");
            thirdRankName.setText(projectOrderItemR3.userName);
            thirdAmountView.setText(FormatUtils.formatCurrency(true, projectOrderItemR3.amount) + "元");
        }

        // Initialize list below.
        if (projectTranHistory.list != null && projectTranHistory.list.size() != 0) {
            List<ProjectTransactionRecordAdapter.ProjectTransactionRecord> list =
                    new ArrayList<ProjectTransactionRecordAdapter.ProjectTransactionRecord>(
                            projectTranHistory.list.size());
            for (InvestProjectTranHistory.InvestProjectTranHistoryItem item : projectTranHistory.list) {
                ProjectTransactionRecordAdapter.ProjectTransactionRecord record = new ProjectTransactionRecordAdapter.ProjectTransactionRecord();
                // A null user name becomes an empty string, and amounts are formatted the same way
                // as in the ranking header.
                record.username = item.userName == null ? "" : item.userName;
                record.time = item.investedTime;
                record.amount = FormatUtils.formatCurrency(true, item.amount);
                record.gradeIconUrl = item.gradeImg;
                record.channel = item.investedChannel;
                list.add(record);
            }
            // Records are appended whatever the request type, so a fresh list depends on
            // resetState having cleared the rows. An empty or null list leaves the adapter
            // untouched and sends no notification.
            adapter.addRecords(list);
            adapter.notifyDataSetChanged();
        }
        // Returns true even when both the ranking list and the record list are empty.
        return true;
    }
}
