/*
 * Builds and drives an amount-entry widget for an investment page: it inflates a layout into a
 * given container, wires a custom-keyboard text field, a clear button and an "invest all" view,
 * and reports each text change to an optional listener. attachTo or attachWithLayout must run
 * first, because every other method uses the views they look up. setInputConfig stores the step
 * base, the limit and the type, picks an input rule, sets the hint and may lock the field to the
 * limit. setSelectedAmount sets the amount the "invest all" view fills in and reapplies the limit
 * lock once a limit is set. baseAmount, limitAmount and selectedAmount are shared by these steps.
 */
package com.quatatec.finance.ui.invest.general;

import android.content.Context;
import android.text.Editable;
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

/**
 * 投资金额
 */
public class DetailInputUIHelper {
    private static final String TAG = DetailInputUIHelper.class.getSimpleName();
    private Context context;
    XNKeyBoardEditText amountInput;
    ImageView clearButton;
    private String investType;
    private double baseAmount = 100;//定常量，从哪个数倍增长
    /**
     * -1 means no limit has been configured yet; setSelectedAmount reapplies limits only when this
     * is not -1.
     */
    double limitAmount = -1;//定结果，投资限额
    /**
     * Amount written into the field by the "invest all" view; 0 disables that view in
     * setSelectedAmount.
     */
    double selectedAmount;/**实际我使用金额*/
    private View allInvestView;
    /**
     * May stay null; the text watcher checks it before each callback.
     */
    InputListener listener;
    public interface InputListener{
        /**
         * 输入清除
         */
        void onInputCleared();

        /**
         * 输入的内容发生了变化
         * @param amount
         */
        void onAmountChanged(double amount);
    }

    public DetailInputUIHelper(Context context){
        this.context = context;
    }

    public void attachTo(ViewGroup container){
        attachWithLayout(container, R.layout.view_detail_input);
    }

    public void attachWithLayout(final ViewGroup container, int layoutResId){

        // With a non-null root, inflate attaches the layout to container and returns container, so
        // the lookups below search the whole container.
        View root = LayoutInflater.from(context).inflate(layoutResId, container);

        clearButton = (ImageView) root.findViewById(R.id.iv_clear);
        allInvestView = root.findViewById(R.id.tv_allInvest);
        // The input must be found before the watcher is attached, and initInput's initial setText
        // runs before the watcher exists, so the listener is not told about that first value.
        initInput(root);

        attachTextWatcher();
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clear empties the text, then drops focus and hides the keyboard.
                amountInput.setText("");
                resetInputAndFocus(true);
            }
        });

        allInvestView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // The cast drops any fraction, so a selectedAmount of 1234.56 fills in "1234".
                setAmountText((int) selectedAmount);
            }
        });
    }

    public void initInput(View view) {
        amountInput = (XNKeyBoardEditText)view.findViewById(R.id.view_input);
        // The double is written as-is, so the default 100 shows as "100.0"; the next line puts the
        // cursor after it, at position 5.
        amountInput.setText(String.valueOf(baseAmount));
        amountInput.setSelection(amountInput.getText().toString().length());
        amountInput.setOnKeyBoardStateListener(new XNKeyBoardEditText.OnKeyBoardStateListener() {
            @Override
            public void onKeyBoardState(boolean show) {

            }
        });
    }

    /**
     * The fields are stored before the rule, hint and limits are applied because applyLimits and
     * later setSelectedAmount calls read them.
     */
    public void setInputConfig(double baseAmount, double limitAmount, String investType){
        this.baseAmount = baseAmount;
        this.limitAmount = limitAmount;
        this.investType = investType;
        applyInputRule();
        updateHint();
        applyLimits(baseAmount, limitAmount);
    }

    public void setSelectedAmount(double selectedAmount){
        this.selectedAmount = selectedAmount;
        if (this.selectedAmount == 0){//当可选中值为0时
            allInvestView.setEnabled(false);
            allInvestView.setClickable(false);
        }else{
            allInvestView.setEnabled(true);
            allInvestView.setClickable(true);
        }
        // Needed because the branch above re-enables the "invest all" view; applyLimits disables
        // it again when the limit is small, e.g. base 100 and limit 150.
        if (limitAmount != -1){
            applyLimits(baseAmount,limitAmount);
        }
    }

    /**
     * 更新brief提示信息
     */
    private void updateHint() {
        String brief = context.getString(R.string.invest_buy);
        amountInput.setHint(context.getString(R.string.join_input_amount_tip, brief));
    }

    private void applyInputRule() {
        // Only the exact type "TRANSFER" accepts decimals; any other type, including null, gets
        // the integer rule.
        if ("TRANSFER".equals(investType)) {
            applyRule(EditInputFactory.InputRule.Decimal);
        } else {
            applyRule(EditInputFactory.InputRule.AmoutInteger);
        }
    }

    private void applyRule(EditInputFactory.InputRule inputRule) {
        if (inputRule != null)
            EditInputFactory.createInputRule(inputRule).inputRule(amountInput);
    }

    /** 输入的金额的范围 */
    public void applyLimits(double baseAmount, double limitAmount) {
        // 限额较小或为0时直接填入限额并禁止修改
        String limitString = "";
        // Example: base 100 with limit 150 locks the field to the formatted 150; base 100 with
        // limit 300 matches no branch and leaves the field editable. No branch re-enables the
        // field, and a negative limit such as -1 matches none.
        if (baseAmount == 100 && limitAmount <= 200 && limitAmount > 0){
            limitString = String.valueOf(FormatUtils.formatMoney(limitAmount));
            amountInput.setEnabled(false);
            allInvestView.setEnabled(false);
            allInvestView.setClickable(false);
        }
        // Example: base 1000 with limit 800 locks the field to the formatted 800.
        if (baseAmount == 1000 && limitAmount <= 1000 && limitAmount > 0){
            limitString = String.valueOf(FormatUtils.formatMoney(limitAmount));
            amountInput.setEnabled(false);
            allInvestView.setEnabled(false);
            allInvestView.setClickable(false);
        }
        if (limitAmount == 0){
            limitString = "0";
            amountInput.setEnabled(false);
            allInvestView.setEnabled(false);
            allInvestView.setClickable(false);
        }
        // The text is replaced only when a branch above matched; otherwise the user's current
        // amount stays.
        if (!limitString.isEmpty())
            amountInput.setText(String.valueOf(limitString));
    }

    public void resetInput(){
        amountInput.hideKeyBoard();
    }

    public void resetInputAndFocus(boolean clearFocus){
        if (clearFocus)
            amountInput.clearFocus();
        amountInput.hideKeyBoard();
    }

    public void setAmountText(int allMoney){
        amountInput.setText(String.valueOf(allMoney));
    }

    public double getAmount(){
        // Returns -1 when the text is null or blank, otherwise the parsed value, so callers can
        // tell "no input" apart from an entered 0.
        return amountInput.getText() == null||StringUtils.isBlank(amountInput.getText().toString()) ? -1 : NumberParser.parseDouble(amountInput.getText().toString());
    }

    public String getAmountText(){
        // Returns "" for empty text and the text itself otherwise.
        return amountInput.getText().toString() == null || amountInput.getText().toString().equals("") ? "" : amountInput.getText().toString();
    }
    private void attachTextWatcher() {
        amountInput.addTextChangedListener(new InputWatcher());
    }

    class InputWatcher implements TextWatcher{
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String text = s.toString();
            if (StringUtils.isBlank(text)) {
                clearButton.setVisibility(View.GONE);
                if (listener != null){
                    listener.onInputCleared();
                }
            } else {
                // The clear button shows only while the field is enabled; applyLimits disables the
                // field before its setText, so a locked limit amount never shows the button.
                clearButton.setVisibility(amountInput.isEnabled() ? View.VISIBLE : View.GONE);
                if (listener != null && !StringUtils.isBlank(text))
                    listener.onAmountChanged(NumberParser.parseDouble(text));
            }
        }
    }

    /**
     * Changes focus and keyboard only, not setEnabled, so the clear-button rule in the watcher is
     * unaffected.
     */
    public void setInputEnabled(boolean enabled) {
        amountInput.setFocusable(enabled);
        amountInput.setFocusableInTouchMode(enabled);
        amountInput.setKeyBoardEnabled(enabled);
    }

    public XNKeyBoardEditText getAmountInput() {
        return amountInput;
    }

    public void setListener(InputListener listener) {
        this.listener = listener;
    }
}
