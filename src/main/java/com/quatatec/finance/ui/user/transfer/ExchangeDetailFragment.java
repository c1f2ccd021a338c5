package com.quatatec.finance.ui.user.transfer;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.InvestApi;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.UserExchangeProductDetailInfo;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.http.BankCardEvents;
import com.quatatec.finance.ui.BaseFragment;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.WebActivity;
import com.quatatec.finance.utils.ErrorMessageUtils;
import com.quatatec.finance.utils.FormatUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 债权详情: one exchange holding of the user (by its invest id), with its two agreements.
 */
public class ExchangeDetailFragment extends BaseFragment {
    /**
     * The key is shared by start, ExchangeDetailActivity and requestViewDatas, so all three must
     * use the same string.
     */
    static final String EXTRA_INVEST_ID = "investId";

    TextView productNameView;
    TextView productStatusView;
    TextView buyTimeView;
    TextView investAmountView;
    TextView expectedEarningsTextView;
    TextView expectedEarningsView;
    LinearLayout startEarningTimeLayout;
    TextView startEarningTimeView;
    LinearLayout returnedAmountTimeLayout;
    TextView returnedAmountTimeView;
    LinearLayout refundTimeLayout;
    TextView refundTimeView;
    TextView expectedAprView;
    TextView deadlineView;
    TextView payModeView;
    View subscriptionAgreementView;

    View.OnClickListener clickListener = new ExchangeDetailClickListener(this);

    private UserExchangeProductDetailInfo detail;

    /**
     * Opens the detail of the holding with this invest id.
     */
    public static void start(Context context, String investId) {
        Intent intent = new Intent(context, ExchangeDetailActivity.class);
        intent.putExtra(EXTRA_INVEST_ID, investId);
        context.startActivity(intent);
    }

    @Override
    public IBaseViewCallback createViewCallback() {
        return new ExchangeDetailViewCallback(this);
    }

    @Override
    protected boolean isUseEventBus() {
        // Registers the fragment on the event bus. Without this, processUserCurrentProjectDetail
        // never receives BankCall50.
        return true;
    }

    /**
     * Passing false reloads while the current content stays on screen, without the loading view.
     */
    final void requestViewDatas(boolean showLoading) {
        if (showLoading) {
            getBaseViewContainer().showLoading();
        }
        // Without arguments the request is still sent, with a null invest id.
        String investId = getArguments() == null ? null : getArguments().getString(EXTRA_INVEST_ID);
        InvestApi.fetchUserExchangeProductDetail(investId,
                new ResponseEventDispatcher<>(new BankCardEvents.BankCall50()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processUserCurrentProjectDetail(BankCardEvents.BankCall50 event) {
        // The answer may arrive after the fragment has left its activity. The strings and dialogs
        // below need that activity.
        if (getActivity() == null) {
            return;
        }
        getBaseViewContainer().refresh();
        String error = ErrorMessageUtils.getErrorMessage(getActivity(), event.state, event.result);
        // On error the content is not shown and detail keeps its previous value, so the agreement
        // links still use the last good detail.
        if (!TextUtils.isEmpty(error)) {
            getBaseViewContainer().showError(error);
            return;
        }
        getBaseViewContainer().showContent();
        // detail is set only on success, so the agreement openers see null until the first good
        // answer.
        detail = (UserExchangeProductDetailInfo) ((Response) event.result).data;
        productNameView.setText(detail.name);
        productStatusView.setText(detail.statusText);
        buyTimeView.setText(detail.invsetTime);
        investAmountView.setText(FormatUtils.formatCurrency(true, detail.investAmount));
        // Once interest has been paid the earned amount is shown, before that the expected one.
        if (detail.earning > 0) {
            expectedEarningsTextView.setText(R.string.exchange_detail_earned);
            expectedEarningsView.setText(FormatUtils.formatCurrency(true, detail.earning));
        } else {
            expectedEarningsTextView.setText(R.string.exchange_detail_expected_earnings);
            expectedEarningsView.setText(FormatUtils.formatCurrency(true, detail.expectedEarning));
        }
        showTime(startEarningTimeLayout, startEarningTimeView, detail.interestTime);
        showTime(returnedAmountTimeLayout, returnedAmountTimeView, detail.repayTime);
        showTime(refundTimeLayout, refundTimeView, detail.refundTime);
        expectedAprView.setText(detail.expectedRate);
        deadlineView.setText(detail.term);
        payModeView.setText(detail.repayType);
        // With no subscription URL the entry is hidden, and openSubscriptionAgreement checks the
        // URL again.
        subscriptionAgreementView.setVisibility(TextUtils.isEmpty(detail.subscribeAgreementUrl) ? View.GONE : View.VISIBLE);
    }

    /**
     * A null or empty time hides the whole row. The text is still set, so a hidden row never keeps
     * an old value.
     */
    private static void showTime(LinearLayout layout, TextView view, String time) {
        layout.setVisibility(TextUtils.isEmpty(time) ? View.GONE : View.VISIBLE);
        view.setText(time);
    }

    /**
     * Does nothing before the first successful load, or when the URL is null or empty.
     */
    final void openSubscriptionAgreement() {
        if (detail != null && !TextUtils.isEmpty(detail.subscribeAgreementUrl)) {
            WebActivity.startMe(getActivity(), detail.subscribeAgreementUrl);
        }
    }

    /**
     * Same guard as openSubscriptionAgreement, but for the exchange agreement URL.
     */
    final void openExchangeAgreement() {
        if (detail != null && !TextUtils.isEmpty(detail.exchangeAgreementUrl)) {
            WebActivity.startMe(getActivity(), detail.exchangeAgreementUrl);
        }
    }
}
