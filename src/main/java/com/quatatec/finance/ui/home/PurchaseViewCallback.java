/*
 * Builds the purchase screen's content for the activity. It inflates the layout, stores each view
 * in the activity's fields, wires the click, text and keyboard listeners, reads the intent extras
 * and starts the first pre-purchase request; a refresh sends that request again. While the
 * keyboard is open, it pulls the offset layout up by a negative top margin so the purchase button
 * sits above the keyboard.
 */
package com.quatatec.finance.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.quatatec.finance.fund.R;
import com.quatatec.finance.ui.AbstractViewCallback;
import com.quatatec.finance.ui.home.adapter.vo.FundPurcharseItem;
import com.quatatec.finance.utils.DisplayUtils;
import com.quatatec.finance.utils.HandlerUtils;
import com.quatatec.finance.widget.inputview.XNInputRelativeLayout;
import com.quatatec.finance.widget.keyboard.XNKeyBoardEditText;

class PurchaseViewCallback extends AbstractViewCallback {

    final FundPurchaseActivity owner;

    PurchaseViewCallback(FundPurchaseActivity owner) {
        this.owner = owner;
    }

    @Override
    public boolean needParentPullScrollView() {
        return true;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fund_home_purchase, null);
    }

    @Override
    public void onInit(View rootView) {
        owner.fundNameView = (TextView) rootView.findViewById(R.id.fundname);
        owner.payMethodView = (TextView) rootView.findViewById(R.id.paymethod);
        owner.fundLimitView = (TextView) rootView.findViewById(R.id.fund_limit);
        owner.amountInput = (XNInputRelativeLayout) rootView.findViewById(R.id.edit_input_amount);
        owner.buyRateView = (TextView) rootView.findViewById(R.id.fund_buy_rate);
        owner.rateView = (TextView) rootView.findViewById(R.id.fund_rate);
        owner.purchaseButton = (Button) rootView.findViewById(R.id.btn_purchase);
        owner.purchaseButton.setOnClickListener(owner);
        owner.rateLayout = (LinearLayout) rootView.findViewById(R.id.ll_rate);
        owner.buyRateLayout = (LinearLayout) rootView.findViewById(R.id.ll_buyrate);
        owner.offsetLayout = (LinearLayout) rootView.findViewById(R.id.offsetY);
        rootView.findViewById(R.id.fund_rate_click).setOnClickListener(owner);
        // setupViews must run before the request, because requestPurchaseInfo reads fundItem,
        // which is set there from the intent.
        setupViews(rootView);
        owner.requestPurchaseInfo(true);
    }

    private void setupViews(View rootView) {
        owner.getBaseViewContainer().setCenterTitle(owner.getString(R.string.fund_home_purchase_title));
        owner.getBaseViewContainer().getTitleBar().OnClickBack(new TitleBackClickListener2(this));

        Intent intent = owner.getIntent();
        if (intent != null) {
            // If the extra is missing, fundItem stays null and the next line throws.
            owner.fundItem = (FundPurcharseItem) intent.getSerializableExtra(FundPurchaseActivity.EXTRA_FUND_ITEM);
            owner.fundNameView.setText(owner.fundItem.fundname);
            // Defaults to 0 when the caller passed no origin flag.
            owner.fromFlag = owner.getIntent().getIntExtra(FundPurchaseActivity.EXTRA_FROM_FUND_TAG, 0);
        }

        owner.amountInput.setOnKeyBoardStateListener(new KeyboardStateListener(this));
        owner.amountInput.getInputView().addTextChangedListener(owner.textWatcher);
    }

    @Override
    public void onRefreshData(int currentShowViewType) {
        // A refresh also goes through the requesting guard, so it is skipped while a request is
        // still outstanding.
        owner.requestPurchaseInfo(true);
    }

    /**
     * 设置键盘弹出时位置偏移
     */
    public void setKeyboardOffset(boolean isShow) {
        if (isShow) {
            //如果获得不到键盘高度,延迟50毫秒再试
            XNKeyBoardEditText inputView = (XNKeyBoardEditText) owner.amountInput.getInputView();
            int keyBoardHeight = inputView.getKeyBoardHeight();
            // A height of 0 means the keyboard has not been measured yet; the call repeats every
            // 50 ms until the height is non-zero or a state change clears the HandlerUtils queue.
            if (keyBoardHeight == 0) {
                HandlerUtils.postDelayed(new KeyboardOffsetRunnable(this, isShow), 50L);
            } else {
                //设置偏移
                LayoutParams params = (LayoutParams) owner.offsetLayout.getLayoutParams();
                int[] args = new int[2];
                owner.purchaseButton.getLocationInWindow(args);
                // Example: screen height 1920, keyboard 700 and button top 1500 give 1920 - 700 -
                // 1500 = -280. The absolute value 280, plus a button height of 120, plus 10 dp at
                // 30 px, gives 430, so the top margin becomes -430.
                int yoffset = DisplayUtils.getCachedScreenHeight() - keyBoardHeight - args[1];
                yoffset = Math.abs(yoffset) + owner.purchaseButton.getHeight() + DisplayUtils.dp2pxWithContext(owner.mActivity, 10.0F);
                params.setMargins(0, -yoffset, 0, 0);
                owner.offsetLayout.setLayoutParams(params);
            }
        } else {
            //设置偏移为0
            LayoutParams params = (LayoutParams) owner.offsetLayout.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            owner.offsetLayout.setLayoutParams(params);//使钮位还原
        }
    }
}
