/*
 * Shows one "current" product: its rate, progress, name, remaining amount, up to two description
 * lines with a rate tip, images and a detail link. Loading starts when the page becomes visible
 * with nothing loaded. requestProduct reschedules itself every 100 ms through RefreshTask until
 * CurrentViewCallback has inflated the content and set requested, and only then asks for the
 * product tagged PRODUCT_REQUEST_TAG. The BankCall48 reply is bound on the main thread or turned
 * into an error view, and login or logout broadcasts and refreshes also call requestProduct. Tip
 * text comes from the sticky category list and waits in pendingDescription until the tip view
 * exists.
 */
package com.quatatec.finance.ui.financial;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.FinancialApi;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.financial.InvestCategory;
import com.quatatec.finance.core.api.model.financial.ProductModelVer2;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.http.BankCardEvents.BankCall48;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.ui.BaseFragment;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.financial.currentdetail.CurrentDetailActivity;
import com.quatatec.finance.utils.CommonUtils;
import com.quatatec.finance.utils.DisplayUtils;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.HandlerUtils;
import com.quatatec.finance.utils.StringUtils;
import com.quatatec.finance.widget.RateTextView;
import com.quatatec.finance.widget.RoundProgressBar;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class CurrentFragment extends BaseFragment implements View.OnClickListener {

    public static final String CURRENT_SECTION_URL = "exampleapp://app.example/FINANCIAL_MODULE?section=CURRENT";

    /**
     * Set on the product request and checked in onCurrentAboutRequestDone, so replies to other
     * BankCall48 requests are ignored.
     */
    public static final Integer PRODUCT_REQUEST_TAG = 1048832;

    public static final Integer CURRENT_REQUEST_TAG = 1048833;

    /**
     * These view fields are assigned by CurrentViewCallback and stay null until it has run.
     */
    public HeaderTipController tipView;
    public RateTextView rateView;
    public RoundProgressBar progressBar;
    public TextView productNameView;
    public ImageView tipIcon;
    public TextView remainAmountView;
    public LinearLayout descriptionContainer;
    public ImageView bottomIcon;
    public ViewGroup lookDetailView;

    private ProductModelVer2 product;
    /**
     * Tip text that arrived before tipView existed; CurrentViewCallback applies it when it creates
     * the tip view.
     */
    String pendingDescription;
    /**
     * Set by CurrentViewCallback when the content view is inflated; until then requestProduct only
     * reschedules itself.
     */
    boolean requested;
    /**
     * Set once a product is bound; decides whether becoming visible loads data or only replays the
     * progress animation.
     */
    public boolean loaded;
    private boolean hasPendingRequest;
    private BroadcastReceiver loginReceiver = new CurrentReceiver(this);

    private void updateTipDescription(InvestCategory category) {
        // The sticky category event can arrive before the header view is created, so the text is
        // parked for later.
        if (tipView == null) {
            pendingDescription = category.desc;
        } else {
            tipView.setTipText(category.desc);
        }
    }

    private void bindProduct(ProductModelVer2 product) {
        loaded = true;
        this.product = product;
        getBaseViewContainer().showContent();
        rateView.setPrefix(StringUtils.formatPercent(product.minAnnualRate)).apply(true);
        // If progress is 0.35, the bar receives 35.0.
        progressBar.setProgress(product.progress * 100.0);
        progressBar.animateProgress();
        productNameView.setText(product.name);
        // The remaining amount is formatted as currency and inserted into the resource's format
        // pattern.
        remainAmountView.setText(String.format(getString(R.string.current_remain_amount_replace_str), FormatUtils.formatCurrency(true, product.remainingAmount)));

        bindDescriptions(product.descriptions);

        getBaseViewContainer().refresh();
        ImageLoader.getInstance().displayImage(product.currentTagImg, tipIcon);
        ImageLoader.getInstance().displayImage(product.currentSupplierImg, bottomIcon);
        // The detail link is visible only when the product is buyable.
        setLookDetailVisible(product.buyable);
    }

    /**
     * Adds at most two description texts, each followed by a 1 by 15 dp grey divider, then a tip
     * line with a trailing icon that opens the rate dialog. Example: three descriptions give text,
     * divider, text, divider, tip, and the third text is dropped. A null or empty list returns
     * early and leaves the existing children as they were.
     */
    private void bindDescriptions(List<String> descriptions) {
        if (descriptions == null || descriptions.isEmpty()) {
            return;
        }

        // Clearing first stops repeated binds from stacking views.
        descriptionContainer.removeAllViews();
        for (int i = 0; i < descriptions.size(); i++) {
            if (i < 2) {
                String description = descriptions.get(i);
                TextView descView = new TextView(getActivity());
                descView.setTextColor(ContextCompat.getColor(getActivity(), R.color.detail_gray2_text_color));
                descView.setTextSize(14f);
                LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // 20 dp is converted to pixels and applied as the left and right margins.
                int margin = DisplayUtils.dp2pxWithContext(getActivity(), 20f);
                descParams.setMargins(margin, 0, margin, 0);
                descView.setLayoutParams(descParams);
                descView.setText(description);
                descriptionContainer.addView(descView);

                descParams = new LinearLayout.LayoutParams(DisplayUtils.dp2pxWithContext(getActivity(), 1f), DisplayUtils
                        .dp2pxWithContext
                                (getActivity(), 15f));

                ImageView spaceView = new ImageView(getActivity());
                spaceView.setBackgroundColor(Color.parseColor("#EEEEEE"));
                spaceView.setLayoutParams(descParams);
                descriptionContainer.addView(spaceView);
            }

        }

        TextView tipTextView = new TextView(getActivity());
        tipTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.detail_gray2_text_color));
        tipTextView.setTextSize(14f);
        LinearLayout.LayoutParams tipParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin = DisplayUtils.dp2pxWithContext(getActivity(), 20f);
        tipParam.setMargins(margin, 0, margin, 0);
        tipTextView.setLayoutParams(tipParam);
        tipTextView.setText(R.string.current_financal_rate_tips);

        Drawable tipIconDrawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_current_tip);
        // setCompoundDrawables draws nothing without bounds, so the drawable's minimum size is set
        // explicitly.
        tipIconDrawable.setBounds(0, 0, tipIconDrawable.getMinimumWidth(), tipIconDrawable.getMinimumHeight());
        tipTextView.setCompoundDrawables(null, null, tipIconDrawable, null);
        tipTextView.setOnClickListener(new RateTipClickListener(this));
        descriptionContainer.addView(tipTextView);
    }

    private void setLookDetailVisible(boolean show) {
        if (show) {
            lookDetailView.setVisibility(View.VISIBLE);

        } else {
            lookDetailView.setVisibility(View.GONE);
        }
    }

    @Override
    public IBaseViewCallback createBaseViewCallback() {
        return new CurrentViewCallback(this);
    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }


    /**
     * Called from CurrentViewCallback.onCreateContentView; onDestroy unregisters the same
     * receiver.
     */
    final void registerLoginReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.quatatec.finance.login");
        filter.addAction("com.quatatec.finance.logout");
        LocalBroadcastManager.getInstance(this.mActivity).registerReceiver(this.loginReceiver, filter);
    }

    final void requestProduct() {
        // requested is false until the content view exists, and setUserVisibleHint can fire before
        // that, so the call is retried after 100 ms until it goes through.
        if (!requested) {
            // content view not created yet, retry shortly
            HandlerUtils.postDelayed(new RefreshTask(this), 100L);
        } else {
            // The loading view is shown only before the first product arrives, so a reload keeps
            // the old content on screen.
            if (product == null) {
                getBaseViewContainer().showLoading();
            }
            BankCall48 request = new BankCall48();
            request.tag = PRODUCT_REQUEST_TAG;
            FinancialApi.queryProductVer2(new ResponseEventDispatcher<BankCall48>(request));
        }
    }

    @Override
    public void onClick(View v) {
        // The tracing enter and exit calls bracket the click handling; only the detail view's id
        // is acted on.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.current_look_detail:
                onLookDetailClick();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    public void onLookDetailClick() {
        ClickStatistics.recordClick("91043");
        // Without a bound product, only the click statistic is recorded.
        if (product != null) {
            CurrentDetailActivity.start(getActivity(), product.id, product.type, product.name, 0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentAboutRequestDone(BankCall48 event) {
        if (event.tag == PRODUCT_REQUEST_TAG) {
            int state;
            Object result;
            state = event.state;
            result = event.result;

            String formattedText = CommonUtils.getFormattedText(getActivity(), state, result);
            // An error text and a success with no data both end in the same error message.
            if (TextUtils.isEmpty(formattedText)) {
                Response<ProductModelVer2> response = (Response<ProductModelVer2>) result;
                ProductModelVer2 product = response.data;
                if (product == null) {
                    getBaseViewContainer().showError(getString(R.string.err_loading_tip));
                } else {
                    bindProduct(product);
                }
            } else {
                getBaseViewContainer().showError(getString(R.string.err_loading_tip));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(loginReceiver);
    }

    /**
     * Being sticky, the latest list posted by CombineFinancialFragment is delivered even when this
     * fragment registers later; only the first CURRENT category is used.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onTabCategoryRequestDone(List<InvestCategory> tabs) {
        for (InvestCategory tab : tabs) {
            if ("CURRENT".equals(tab.type)) {
                updateTipDescription(tab);
                break;
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visible and not loaded requests data, visible and loaded replays the animation, and
        // becoming hidden does nothing.
        if (isVisibleToUser && !loaded) {
            requestProduct();
        } else if (isVisibleToUser && loaded) {
            progressBar.animateProgress();
        }
    }
}
