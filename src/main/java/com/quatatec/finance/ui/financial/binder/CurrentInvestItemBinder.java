/*
 * Fills a product row for investment items whose details come as ProductModelVer1: a name, an
 * expected-profit rate, a term with an exit note, and either the remaining amount or the finish
 * time. bind() computes the state once with calculateStatus() and passes it to every step, where 0
 * uses the active colors and 1 or 2 gray ones. Models of any other type only get the extensions
 * and the click listener. The base class supplies the colors, the refresh loop, bindExtensions and
 * setRateRange.
 */
package com.quatatec.finance.ui.financial.binder;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.BaseAdapter;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.financial.AbstractModel;
import com.quatatec.finance.core.api.model.financial.ProductModelVer1;
import com.quatatec.finance.core.span.TextSpanUtils;
import com.quatatec.finance.ui.financial.adapter.CurrentAndNetLoanAdapter;
import com.quatatec.finance.ui.home.item.ProductItemHolder;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.NumberParser;
import com.quatatec.finance.utils.StringUtils;

public class CurrentInvestItemBinder extends BaseItemBinder {
    
    public CurrentInvestItemBinder(final Context context, final BaseAdapter adapter) {
        super(context, adapter);
    }
    
    /**
     * Zero or negative amounts give an empty string rather than a formatted zero.
     */
    private String formatRemaining(double remainingAmount) {
        return remainingAmount > 0 ?
                FormatUtils.formatCurrency(true, remainingAmount) : "";
    }
    
    private void bindRate(ProductItemHolder viewHolder, ProductModelVer1 model) {
        
        // A non-empty annualRate that parses above 0 is shown as one percent value; an empty, zero
        // or negative one falls back to the min-max range.
        if (!TextUtils.isEmpty(model.annualRate) && NumberParser.parseFloat(model.annualRate) > 0) {
            viewHolder.rateView.setPrefix(StringUtils.formatPercentString(model.annualRate));
        } else {
            setRateRange(viewHolder.rateView, model.minAnnualRate, model.maxAnnualRate);
        }
    }
    
    /**
     * Writes terms, the unit text and the exit note into termUnitView as one string, e.g. terms 30
     * becomes "30" followed by the unit and the note. termTextView is cleared first, so it stays
     * empty in states 0 and 1.
     */
    private void bindTerms(ProductItemHolder viewHolder, ProductModelVer1 model, int bindState) {
        StringBuffer termText = new StringBuffer();
        viewHolder.termTextView.setText("");
        termText.append(String.valueOf(model.terms))
                .append(TextSpanUtils.getTermUnitText(model.unitOfTerms))
                .append(context.getString(R.string.product_can_exit));
        viewHolder.termUnitView.setText(termText.toString());
        switch (bindState) {
            case 0:
                // CURRENT2 items get their term label in the ui_L color instead of secondaryColor.
                if ("CURRENT2".equals(model.type)) {
                    viewHolder.termTextView.setTextColor(ContextCompat.getColor(context, R.color.ui_L));
                } else {
                    viewHolder.termTextView.setTextColor(secondaryColor);
                }
                viewHolder.termUnitView.setTextColor(normalColor);
                break;
            // State 2 swaps in the lock-deadline text and empties the unit view, then falls
            // through to case 1 for the gray colors.
            case 2:
                viewHolder.termTextView.setText(R.string.monthly_list_lock_deadline);
                viewHolder.termUnitView.setText("");
            case 1:
                viewHolder.termTextView.setTextColor(grayColor);
                viewHolder.termUnitView.setTextColor(grayColor);
                break;
            default:
                break;
        }
    }
    
    @Override
    public void bind(final ProductItemHolder viewHolder, final AbstractModel model) {
        // Computed once and shared by every step, so all views of one row agree on the state.
        int bindState = model.calculateStatus();
        
        if (model instanceof ProductModelVer1) {
            ProductModelVer1 modelTmp = (ProductModelVer1) model;
            bindName(viewHolder, modelTmp, bindState);
            bindProfit(viewHolder, modelTmp, bindState);
            bindTerms(viewHolder, modelTmp, bindState);
            bindRemaining(viewHolder, modelTmp, bindState);
        }
        bindExtensions(viewHolder, model, bindState);
    
        // The cast needs the binder to be built with an Activity context; any other context throws
        // ClassCastException here.
        viewHolder.itemView.setOnClickListener(
                new CurrentAndNetLoanAdapter.ProductDetailClickListener(model, (Activity) context));
    
    }
    
    /**
     * State 0 shows the remaining amount; any other state shows the finish time cut to the part
     * before the space when it splits into exactly two parts, e.g. "day time" shows "day". With
     * one or three parts the whole string is shown, and an empty or null time goes to setText
     * unchanged. Colors are set only for states 0, 1 and 2.
     */
    public void bindRemaining(ProductItemHolder viewHolder, ProductModelVer1 model, int bindState) {
        if (bindState == 0) {
            viewHolder.leftAmountView.setText(formatRemaining(model.remainingAmount));
            viewHolder.leftAmountView.setMaxLines(1);
            viewHolder.leftAmountDescView.setText(context.getString(R.string.invest_remain_amount_text));
        } else {
            String[] tmpStringArr = TextUtils.isEmpty(model.finishedInvestingTime)
                    ? null
                    : model.finishedInvestingTime.split(" ");
            viewHolder.leftAmountView.setText(tmpStringArr != null && tmpStringArr.length == 2
                    ? tmpStringArr[0] : model.finishedInvestingTime);
            viewHolder.leftAmountView.setMaxLines(1);
            viewHolder.leftAmountDescView.setText(context.getString(R.string.invest_remain_amount_full_text));
        }
        
        switch (bindState) {
            case 0:
                viewHolder.leftAmountView.setTextColor(normalColor);
                viewHolder.leftAmountDescView.setTextColor(secondaryColor);
                break;
            case 1:
            case 2:
                viewHolder.leftAmountView.setTextColor(grayColor);
                viewHolder.leftAmountDescView.setTextColor(grayColor);
                break;
            default:
                break;
        }
    }
    
    /**
     * FACTORING items show their own name, all others their typeName; a null or empty value shows
     * as an empty string.
     */
    public void bindName(ProductItemHolder viewHolder, ProductModelVer1 model, int bindState) {
        String nameTmp = null;
        if ("FACTORING".equals(model.type)) {
            nameTmp = TextUtils.isEmpty(model.name) ? "" : model.name;
            viewHolder.nameView.setText(nameTmp);
        } else {
            nameTmp = TextUtils.isEmpty(model.typeName) ? "" : model.typeName;
            viewHolder.nameView.setText(nameTmp);
        }
        
        switch (bindState) {
            case 0:
                viewHolder.nameView.setTextColor(normalColor);
                break;
            case 1:
            case 2:
                viewHolder.nameView.setTextColor(grayColor);
                break;
            default:
                break;
        }
    }
    
    /**
     * The label is always the expected-profit text; only FACTORING items show a real rate, others
     * a formatted 0.0.
     */
    public void bindProfit(ProductItemHolder viewHolder, ProductModelVer1 model, int bindState) {
        viewHolder.rateTextView.setText(R.string.fix_invest_expect_profit);
        // Called before any prefix is set, so each bind starts from the reset state of the view.
        viewHolder.rateView.reset();
        if ("FACTORING".equals(model.type)) {
            bindRate(viewHolder, model);
        } else {
            viewHolder.rateView.setPrefix(StringUtils.formatTwoDecimals(0.0));
        }
        switch (bindState) {
            case 0:
                viewHolder.rateTextView.setTextColor(secondaryColor);
                // A CURRENT2 item with a positive addRate gets a plain text color (accent here,
                // gray below) instead of apply(), in both active and inactive states.
                if ("CURRENT2".equals(model.type) && model.addRate > 0) {
                    viewHolder.rateView.setTextColor(accentColor);
                } else {
                    viewHolder.rateView.apply(true);
                }
                break;
            case 1:
            case 2:
                if ("CURRENT2".equals(model.type) && model.addRate > 0) {
                    viewHolder.rateView.setTextColor(grayColor);
                } else {
                    viewHolder.rateView.apply(false);
                }
                viewHolder.rateTextView.setTextColor(grayColor);
                break;
            default:
                break;
        }
    }
}
