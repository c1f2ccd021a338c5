/*
 * Manages the purchase-amount field on a product detail page: it inflates the input layout, wires
 * a text watcher and the clear, all-invest and edit listeners, and applies limits, hint and input
 * rule from FilterOptions. inflateInto or addInputView must run first, because setInvestInfo,
 * setBalance and the text methods use editText and allInvestButton without null checks. The
 * package-private fields are shared with the listener classes in this package. Text edits flow
 * through AmountTextWatcher to InputListener as parsed doubles.
 */
package com.quatatec.finance.business.detail;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quatatec.finance.business.R;
import com.quatatec.finance.business.api.model.FilterOptions;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.NumberParser;
import com.quatatec.finance.utils.StringUtils;
import com.quatatec.finance.widget.inputview.EditInputFactory;
import com.quatatec.finance.widget.keyboard.XNKeyBoardEditText;

/**
 * 产品详情页的购买金额输入
 */
public class AmountInputController {

    private static final String TAG = AmountInputController.class.getSimpleName();
    private Context context;
    ImageView clearButton;
    private View allInvestButton;
    XNKeyBoardEditText editText;

    InputListener inputListener;
    OnAllInvestListener allInvestListener;

    /**
     * Default of 100 seeds the field text in initEditText; setInvestInfo overwrites it.
     */
    private double minAmount = 100;
    /**
     * Stays -1 until setInvestInfo, so setBalance hides the all-invest button before then.
     */
    double maxAmount = -1;

    /**
     * Set by setBalance and read by AllInvestClickListener to choose the filled amount.
     */
    double balance;

    /**
     * Null until setInvestInfo gets a non-null argument; AllInvestClickListener returns early
     * while null, but formatAmount and updateAmountText dereference it.
     */
    FilterOptions investInfo;

    public interface InputListener {
        /**
         * 金额被清空
         */
        void onCleared();

        /**
         * 金额有变化
         *
         * @param currentAmount 输入的金额
         */
        void onAmountChanged(double currentAmount);
    }

    public interface OnAllInvestListener {
        void onAllInvest();
    }

    public AmountInputController(Context context) {
        this.context = context;
    }

    /**
     * 最小起投金额和最大金额的处理
     * @param minAmount
     * @param maxAmount
     */
    private void updateAmountText(double minAmount, double maxAmount) {
        // Without the icon flag the field is emptied and enabled and all-invest is hidden.
        // Otherwise, an empty or non-positive range (min 100, max 100, or max 0) pre-fills the
        // formatted max and enables the field only if isAutoClose; a real range leaves the field
        // empty and enabled.
        if (!investInfo.isShowIcon()) {
            editText.setText("");
            editText.setEnabled(true);
            allInvestButton.setVisibility(View.GONE);
        } else {
            allInvestButton.setVisibility(View.VISIBLE);
            String amountText = "";
            if (minAmount >= maxAmount || maxAmount <= 0) {
                amountText = String.valueOf(FormatUtils.formatMoney(maxAmount));
                editText.setEnabled(investInfo.isAutoClose());
            } else {
                editText.setEnabled(true);
            }
            editText.setText(String.valueOf(amountText));
        }
    }

    private void addTextWatcher() {
        editText.addTextChangedListener(new AmountTextWatcher());
    }

    /**
     * 根据投资信息选择整数或小数的输入规则
     */
    private void applyDefaultInputRule() {
        // isCancelable selects whole-amount input; otherwise decimal input is allowed.
        if (investInfo.isCancelable()) {
            applyInputRule(EditInputFactory.InputRule.AmoutInteger);
        } else {
            applyInputRule(EditInputFactory.InputRule.Decimal);
        }
    }

    public void clearInput() {
        editText.setText("");
        editText.setEnabled(true);
    }

    private void initEditText(View view) {
        editText = (XNKeyBoardEditText) view.findViewById(R.id.view_input);
        // String.valueOf(100.0) yields "100.0"; the cursor goes to its end. The watcher is added
        // only afterwards, so this text reaches no listener.
        editText.setText(String.valueOf(minAmount));
        editText.setSelection(editText.getText().toString().length());
        editText.setOnEditOnClickListener(new EditClickListener(this));
    }

    public void setBalance(double balance) {
        this.balance = balance;
        // Shown only with a positive balance and a real range, e.g. balance 50, min 100, max 1000
        // gives visible. Whichever of this and updateAmountText runs last decides visibility.
        if (this.balance > 0 && maxAmount > minAmount) {
            allInvestButton.setVisibility(View.VISIBLE);
        } else {
            allInvestButton.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化输入相关的view
     *
     * @param parent       输入view消费的布局view的父容器
     */
    public void addInputView(ViewGroup parent) {
        inflateInto(parent, R.layout.finance_default_detail_input);
    }

    public void inflateInto(ViewGroup parent, int resInputView) {
        // Inflating with a parent attaches the layout and returns the parent, so the lookups below
        // search the whole parent.
        View view = LayoutInflater.from(context).inflate(resInputView, parent);
        clearButton = (ImageView) view.findViewById(R.id.iv_clear);
        allInvestButton = view.findViewById(R.id.tv_allInvest);
        initEditText(view);
        addTextWatcher();

        clearButton.setOnClickListener(new ClearClickListener(this));

        allInvestButton.setOnClickListener(new AllInvestClickListener(this));
    }

    private void applyInputRule(final EditInputFactory.InputRule inputRule) {
        // A null rule leaves the current input rule in place.
        if (inputRule != null) {
            EditInputFactory.createInputRule(inputRule).inputRule(editText);
        }
    }

    public void setAllInvestListener(OnAllInvestListener allInvestListener) {
        this.allInvestListener = allInvestListener;
    }

    public void setInputListener(InputListener inputListener) {
        this.inputListener = inputListener;
    }

    /**
     * 设置输入相关的基本数据
     * @param filterOptions
     */
    public void setInvestInfo(FilterOptions filterOptions) {
        // A null argument leaves every setting unchanged. The rule and hint are applied before
        // updateAmountText sets text, which fires the watcher.
        if (null != filterOptions) {
            this.investInfo = filterOptions;

            this.minAmount = filterOptions.getMinValue();
            this.maxAmount = filterOptions.getMaxValue();

            applyDefaultInputRule();
            setHintText(filterOptions.getTitle());

            updateAmountText(minAmount, maxAmount);
        }
    }

    private class AmountTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String content = s.toString();
            // Blank text hides clear and reports onCleared. Otherwise clear is shown only while
            // the field is enabled, and the text is parsed to a double.
            if (StringUtils.isBlank(content)) {
                clearButton.setVisibility(View.GONE);
                if (null != inputListener) {
                    inputListener.onCleared();
                }
            } else {
                clearButton.setVisibility(editText.isEnabled() ? View.VISIBLE : View.GONE);
                if (null != inputListener && !StringUtils.isBlank(content)) {
                    inputListener.onAmountChanged(NumberParser.parseDouble(content));
                }
            }
        }
    }

    /**
     * 设置输入框的提示文本，为空时使用默认提示
     *
     * @param title 提示文本
     */
    private void setHintText(String title) {
        // An empty title falls back to a tip string formatted with the buy-action text.
        if (TextUtils.isEmpty(title)) {
            String text = context.getString(R.string.finance_invest_buy);
            editText.setHint(context.getString(R.string.finance_join_input_amount_tip, text));
        } else {
            editText.setHint(title);
        }
    }

    public void setText(String s) {
        editText.setText(s);
        editText.setEnabled(true);
    }

    public void clearFocusAndHide(boolean needClearFocus) {
        if (needClearFocus) {
            editText.clearFocus();
        }
        editText.hideKeyBoard();
    }

    public void hideKeyboard() {
        editText.hideKeyBoard();
    }

    public void setAmountText(double amount) {
        // String.valueOf(200.0) puts "200.0" in the field.
        editText.setText(String.valueOf(amount));
        editText.setEnabled(true);
    }

    public void setEditable(boolean editable) {
        // Focusability and layout follow the flag together; EditClickListener calls this with true
        // before requesting focus.
        editText.setFocusable(editable);
        editText.setFocusableInTouchMode(editable);
        editText.restoreLayout(editable);
    }

    public double getAmount() {
        // Returns -1 for a blank field so callers can tell it apart from a typed amount.
        if (editText.getText() == null || StringUtils.isBlank(editText.getText().toString())) {
            return -1;
        }
        return NumberParser.parseDouble(editText.getText().toString());
    }

    public String getText() {
        return editText.getText().toString() != null && !editText.getText().toString().equals("") ? editText.getText().toString() : "";
    }

    public XNKeyBoardEditText getEditText() {
        return editText;
    }

    /**
     * 按整数或金额格式输出
     *
     * @param amount
     * @return
     */
    final String formatAmount(double amount) {
        // Whole-number mode truncates, e.g. 1234.56 becomes "1234"; otherwise
        // FormatUtils.formatMoney is used.
        return investInfo.isDismissOnTouch() ? String.valueOf((long) amount) : FormatUtils.formatMoney(amount);
    }
}
