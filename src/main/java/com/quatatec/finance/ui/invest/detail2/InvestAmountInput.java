/*
 * Builds and drives the investment amount field, its clear icon and the all-invest button.
 * inflateInput or inflateInputLayout must run first, because they inflate the views, set the
 * starting text and wire the watcher and click listeners that every other method uses. setupInput
 * or setupInputWithHint then store balance, limit and product type, choose a decimal or integer
 * input rule, and set the field's text and enabled state by comparing balance with limit. Text
 * changes reach AmountInputListener through AmountTextWatcher, and the all-invest button fills the
 * field from investAmount and limit.
 */
package com.quatatec.finance.ui.invest.detail2;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quatatec.finance.R;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.NumberParser;
import com.quatatec.finance.utils.StringUtils;
import com.quatatec.finance.widget.inputview.EditInputFactory;
import com.quatatec.finance.widget.keyboard.XNKeyBoardEditText;

public class InvestAmountInput {


    private final static String TAG = InvestAmountInput.class.getSimpleName();
    XNKeyBoardEditText inputView;
    ImageView clearIcon;
    private Context context;
    private View allInvestView;//全投按钮
    AmountInputListener listener;
    /**
     * -1 means setup has not supplied a limit yet. setInvestAmount skips the state update until it
     * is replaced.
     */
    double limit = -1;
    /**
     * The value the all-invest button writes into the field; exactly 0 disables that button.
     */
    double investAmount;
    AllInvestListener allInvestListener;
    private String productType;
    /**
     * The default until setup runs. initInputView writes it as the starting text.
     */
    private double balance = 100;

    /**
     * onInputChanged gets the parsed amount on each non-blank change, and onInputCleared fires
     * when the text goes blank.
     */
    public interface AmountInputListener {
        void onInputChanged(double amount);

        void onInputCleared();
    }

    public InvestAmountInput(Context context) {
        this.context = context;
    }

    /**
     * The starting text is the balance as a double string, "100.0" for the default, with the
     * cursor placed after it.
     */
    void initInputView(View inflate) {
        inputView = (XNKeyBoardEditText) inflate.findViewById(R.id.view_input);
        // 默认跟余额一样
        inputView.setText(String.valueOf(balance));
        inputView.setSelection(inputView.getText().toString().length());// 光标置于末尾
        inputView.setOnEditOnClickListener(new EditClickListener(this));
    }

    /**
     * A null rule leaves the field's current input filtering as it is.
     */
    private void applyInputRule(EditInputFactory.InputRule rule) {
        if (rule != null) {
            EditInputFactory.createInputRule(rule).inputRule(inputView);
        }
    }

    /**
     * 设置输入框Hint, 为空时使用默认提示
     */
    private void setHintText(String productType) {
        // Null or empty text gives the default tip built from invest_buy. Any other argument is
        // used as the hint itself.
        if (TextUtils.isEmpty(productType)) {
            String investTheme = context.getString(R.string.invest_buy);
            inputView.setHint(context.getString(R.string.join_input_amount_tip, investTheme));
        } else {
            inputView.setHint(productType);
        }
    }

    /**
     * 根据产品类型，判断输入的是整数还是小数
     */
    private void applyRuleForType() {
        // DURATION, TRANSFER and MRN accept decimals. Every other type, including null, is limited
        // to whole amounts.
        if ("DURATION".equals(productType) ||
                "TRANSFER".equals(productType) ||
                "MRN".equals(productType)) {
            applyInputRule(EditInputFactory.InputRule.Decimal);
        } else {
            applyInputRule(EditInputFactory.InputRule.AmoutInteger);
        }
    }

    private void addAmountWatcher() {
        inputView.addTextChangedListener(new AmountTextWatcher());
    }

    public void hideKeyboard() {
        inputView.hideKeyBoard();
    }

    /**
     * allInvestView is used without a check, so the layout must be inflated before this is called.
     */
    public void setInvestAmount(double investAmount) {
        this.investAmount = investAmount;
        if (this.investAmount == 0) {
            allInvestView.setEnabled(false);
            allInvestView.setClickable(false);
        } else {
            allInvestView.setEnabled(true);
            allInvestView.setClickable(true);
        }
        if (limit != -1) {
            updateInputState(balance, limit);
        }
    }

    /**
     * When balance covers the limit, the field is fixed to the formatted limit and locked; a zero
     * limit forces "0". Otherwise the text and enabled states are left unchanged. For
     * example balance 500 and limit 200 shows 200, locked.
     */
    public void updateInputState(double balance, double limit) {
        String value = "";
        if (balance >= limit) {
            value = String.valueOf(FormatUtils.formatGroupedPositive(limit));
            inputView.setEnabled(false);
            allInvestView.setEnabled(false);
            allInvestView.setClickable(false);
        }
        // This check runs after the balance check, so its "0" overrides the formatted limit even
        // when balance covered the limit.
        if (limit == 0) {
            value = "0";
            inputView.setEnabled(false);
            allInvestView.setEnabled(false);
            allInvestView.setClickable(false);
        }
        // An empty value means neither case applied, and the user's current text is kept.
        if (!value.isEmpty()) {
            inputView.setText(String.valueOf(value));
        }
    }

    /**
     * 设置输入框和全投按钮
     *
     * @param balance     可用余额
     * @param limit       限购金额
     * @param productType 产品类型
     */
    public void setupInput(double balance, double limit, String productType) {
        this.balance = balance;
        this.limit = limit;
        this.productType = productType;
        applyRuleForType();
        // Passing null always selects the default hint in this variant.
        setHintText(null);
        updateInputState(balance, limit);
    }

    public void setupInputWithHint(double balance, double limit, String productType, boolean showInputAndAllinvest, String hint) {
        this.balance = balance;
        this.limit = limit;
        this.productType = productType;
        applyRuleForType();
        setHintText(hint);
        // Unlike setupInput, this path can re-enable the field and can hide the all-invest button.
        updateFieldState(balance, limit, showInputAndAllinvest);
    }

    /**
     * 更新输入框状态
     *
     * @param balance             可用余额
     * @param limit               限购金额
     * @param showInputAndAllinvest 是否显示全投按钮
     */
    public void updateFieldState(double balance, double limit, boolean showInputAndAllinvest) {
        // When hidden, the field is cleared and enabled. INVISIBLE keeps the button's layout
        // space.
        if (!showInputAndAllinvest) {
            inputView.setText("");
            inputView.setEnabled(true);
            allInvestView.setVisibility(View.INVISIBLE);
        } else {
            allInvestView.setVisibility(View.VISIBLE);
            String value = "";
            // A zero limit shows the formatted limit, not a literal "0", and the text is always
            // overwritten. For example, balance 50 and limit 200 empties the field and enables
            // both views.
            if (balance >= limit || limit == 0) {
                value = String.valueOf(FormatUtils.formatGroupedPositive(limit));
                inputView.setEnabled(false);
                allInvestView.setEnabled(false);
                allInvestView.setClickable(false);
            } else {
                inputView.setEnabled(true);
                allInvestView.setEnabled(true);
                allInvestView.setClickable(true);
            }
            inputView.setText(String.valueOf(value));
        }
    }

    public void setAmountText(int amount) {
        inputView.setText(String.valueOf(amount));
    }

    public void inflateInput(ViewGroup parent) {
        inflateInputLayout(parent, R.layout.view_detail_input);
    }

    /**
     * Inflating with parent as root attaches the layout to it. parent is also handed to
     * AllInvestClickListener, whose tag check selects statistics and formatting.
     */
    public void inflateInputLayout(ViewGroup parent, int layoutId) {
        View inflate = LayoutInflater.from(context).inflate(layoutId, parent);
        clearIcon = (ImageView) inflate.findViewById(R.id.iv_clear);
        allInvestView = inflate.findViewById(R.id.tv_allInvest);
        initInputView(inflate);
        // The watcher is added after initInputView sets the starting text, so that text fires no
        // watcher callback.
        addAmountWatcher();
        clearIcon.setOnClickListener(new ClearInputListener(this));
        allInvestView.setOnClickListener(new AllInvestClickListener(this, parent));
    }

    public void setAllInvestListener(AllInvestListener allInvestListener) {
        this.allInvestListener = allInvestListener;
    }

    public void setListener(AmountInputListener listener) {
        this.listener = listener;
    }

    /**
     * The keyboard is hidden whether or not focus is cleared.
     */
    public void clearFocusAndHide(boolean clearFocus) {
        if (clearFocus) {
            inputView.clearFocus();
        }
        inputView.hideKeyBoard();
    }

    /**
     * Returns -1 when the text is missing or blank; otherwise NumberParser converts the text.
     */
    public double getAmount() {
        if (inputView.getText() != null && !StringUtils.isBlank(inputView.getText().toString())) {
            return NumberParser.parseDouble(inputView.getText().toString());
        }
        return -1d;
    }

    /**
     * Turns focusability on or off and passes the same flag to restoreLayout on the keyboard edit
     * text.
     */
    public void setEditable(boolean editable) {
        inputView.setFocusable(editable);
        inputView.setFocusableInTouchMode(editable);
        inputView.restoreLayout(editable);
    }

    /**
     * Returns the current text, or "" when the field is empty.
     */
    public String getText() {

        return (inputView.getText().toString() != null && !inputView.getText().toString().equals("")) ? inputView.getText().toString() : "";
    }

    public XNKeyBoardEditText getInputView() {
        return inputView;
    }

    /**
     * Only afterTextChanged acts; the other two callbacks do nothing.
     */
    class AmountTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String amountText = s.toString();
            if (StringUtils.isBlank(amountText)) {
                clearIcon.setVisibility(View.GONE);
                if (listener != null) listener.onInputCleared();
            } else {
                // The icon shows only while the field is enabled. updateInputState disables the
                // field before it sets text, so locked values leave the icon hidden.
                clearIcon.setVisibility(inputView.isEnabled() ? View.VISIBLE : View.GONE);
                if (listener != null && !StringUtils.isBlank(amountText)) {
                    listener.onInputChanged(NumberParser.parseDouble(amountText));
                }
            }
        }

    }

    /**
     * Called after each all-invest tap, once the field has been filled.
     */
    public interface AllInvestListener {
        public void onAllInvest();
    }
}
