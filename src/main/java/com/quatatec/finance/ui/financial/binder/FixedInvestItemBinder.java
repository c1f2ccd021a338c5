/*
 * Fills a product row for fixed-term items that arrive either as ProductModelVer1 or as
 * ProductModelVer2, with one overload per version for name, rate, minimum amount and term. bind()
 * computes the state once, picks the overload set by the model's runtime type, then calls the
 * overridden bindExtensions, which only hides the activity strip, and hides the countdown
 * container. Each overload pair writes the same views and differs only in which model fields it
 * reads. State 0 uses active colors, 1 and 2 gray, and any other state keeps the colors the views
 * already had.
 */
package com.quatatec.finance.ui.financial.binder;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.financial.AbstractModel;
import com.quatatec.finance.core.api.model.financial.ProductModelVer1;
import com.quatatec.finance.core.api.model.financial.ProductModelVer2;
import com.quatatec.finance.core.span.TextSpanUtils;
import com.quatatec.finance.ui.financial.adapter.FixInvestAdapter;
import com.quatatec.finance.ui.home.item.ProductItemHolder;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.StringUtils;

public class FixedInvestItemBinder extends BaseItemBinder {
    
    public FixedInvestItemBinder(final Context context, final BaseAdapter adapter) {
        super(context, adapter);
    }
    
    private void hide(View view) {
        // GONE rather than INVISIBLE, so the hidden view takes no space in the row.
        view.setVisibility(View.GONE);
    }
    
    /**
     * States 1 and 2 draw the name gray with fake bold; state 0 turns fake bold off again, which
     * matters because the TextView's paint keeps the flag between binds.
     */
    private void bindName(ProductItemHolder viewHolder, ProductModelVer1 model, int bindState) {
        String name = TextUtils.isEmpty(model.name) ? "" : model.name;
        viewHolder.nameView.setText(name);
        switch (bindState) {
            case 0:
                viewHolder.nameView.setTextColor(normalColor);
                viewHolder.nameView.getPaint().setFakeBoldText(false);
                break;
            case 1:
            case 2:
                viewHolder.nameView.setTextColor(grayColor);
                viewHolder.nameView.getPaint().setFakeBoldText(true);
                break;
            default:
                break;
        }
    }
    
    /**
     * Same as the Ver1 overload; both versions read a field named name.
     */
    private void bindName(ProductItemHolder viewHolder, ProductModelVer2 model, int bindState) {
        String name = TextUtils.isEmpty(model.name) ? "" : model.name;
        viewHolder.nameView.setText(name);
        switch (bindState) {
            case 0:
                viewHolder.nameView.setTextColor(normalColor);
                viewHolder.nameView.getPaint().setFakeBoldText(false);
                break;
            case 1:
            case 2:
                viewHolder.nameView.setTextColor(grayColor);
                viewHolder.nameView.getPaint().setFakeBoldText(true);
                break;
            default:
                break;
        }
    }
    
    /**
     * Ver1 takes the amount from minLimitationAmount; the label text is not set here, only its
     * color.
     */
    private void bindMinAmount(ProductItemHolder viewHolder, ProductModelVer1 model, int bindState) {
        viewHolder.minBuyAmountView.setText(FormatUtils.formatMoney(model.minLimitationAmount));
        switch (bindState) {
            case 0:
                viewHolder.minBuyAmountView.setTextColor(normalColor);
                viewHolder.minBuyAmountTextView.setTextColor(secondaryColor);
                break;
            case 1:
            case 2:
                viewHolder.minBuyAmountView.setTextColor(grayColor);
                viewHolder.minBuyAmountTextView.setTextColor(grayColor);
                break;
            default:
                break;
        }
    }
    
    /**
     * Ver2 reads minBuyAmount instead; otherwise identical to the Ver1 overload.
     */
    private void bindMinAmount(ProductItemHolder viewHolder, ProductModelVer2 model, int bindState) {
        viewHolder.minBuyAmountView.setText(FormatUtils.formatMoney(model.minBuyAmount));
        switch (bindState) {
            case 0:
                viewHolder.minBuyAmountView.setTextColor(normalColor);
                viewHolder.minBuyAmountTextView.setTextColor(secondaryColor);
                break;
            case 1:
            case 2:
                viewHolder.minBuyAmountView.setTextColor(grayColor);
                viewHolder.minBuyAmountTextView.setTextColor(grayColor);
                break;
            default:
                break;
        }
    }
    
    /**
     * Ver1 reads terms and unitOfTerms; value, unit and label go to three separate views so each
     * can be colored on its own.
     */
    private void bindTerm(ProductItemHolder viewHolder, ProductModelVer1 model, int bindState) {
        viewHolder.termValueView.setText(String.valueOf(model.terms));
        viewHolder.termUnitView.setText(TextSpanUtils.getTermUnitText(model.unitOfTerms));
        viewHolder.termTextView.setText(R.string.fix_invest_term_text);
        switch (bindState) {
            case 0:
                viewHolder.termValueView.setTextColor(normalColor);
                viewHolder.termUnitView.setTextColor(normalColor);
                viewHolder.termTextView.setTextColor(secondaryColor);
                break;
            case 1:
            case 2:
                viewHolder.termValueView.setTextColor(grayColor);
                viewHolder.termUnitView.setTextColor(grayColor);
                viewHolder.termTextView.setTextColor(grayColor);
                break;
            default:
                break;
        }
    }
    
    /**
     * Ver2 reads term and termUnit; the rest matches the Ver1 overload.
     */
    private void bindTerm(ProductItemHolder viewHolder, ProductModelVer2 model, int bindState) {
        viewHolder.termValueView.setText(String.valueOf(model.term));
        viewHolder.termUnitView.setText(TextSpanUtils.getTermUnitText(model.termUnit));
        viewHolder.termTextView.setText(R.string.fix_invest_term_text);
        switch (bindState) {
            case 0:
                viewHolder.termValueView.setTextColor(normalColor);
                viewHolder.termUnitView.setTextColor(normalColor);
                viewHolder.termTextView.setTextColor(secondaryColor);
                break;
            case 1:
            case 2:
                viewHolder.termValueView.setTextColor(grayColor);
                viewHolder.termUnitView.setTextColor(grayColor);
                viewHolder.termTextView.setTextColor(grayColor);
                break;
            default:
                break;
        }
    }
    
    private void bindRate(ProductItemHolder viewHolder, ProductModelVer1 model, int bindState) {
        // Reset first so the range or single value below is written onto a cleared view.
        viewHolder.rateView.reset();
        // A blank annualRate or the literal text "null" in any letter case falls back to the
        // min-max range, e.g. "NULL" uses the range while "6.5" is shown as one percent value.
        if (StringUtils.isBlank(model.annualRate)
                || "null".equalsIgnoreCase(model.annualRate)) {
            setRateRange(viewHolder.rateView, model.minAnnualRate, model.maxAnnualRate);
        } else {
            viewHolder.rateView.setPrefix(StringUtils.formatPercentString(model.annualRate));
        }
    
        viewHolder.rateTextView.setText(R.string.fix_invest_expect_profit);
        // State 1 keeps the model's rate but renders it inactive; only state 2 replaces the value.
        switch (bindState) {
            case 0:
                viewHolder.rateView.apply(true);
                viewHolder.rateTextView.setTextColor(secondaryColor);
                break;
            case 1:
                viewHolder.rateView.apply(false);
                viewHolder.rateTextView.setTextColor(grayColor);
                break;
            case 2:
                // For state 2 the rate is replaced by a 0 range before apply(false), so it shows 0
                // instead of the model's rate.
                setRateRange(viewHolder.rateView, 0, 0);
                viewHolder.rateView.apply(false);
                viewHolder.rateTextView.setTextColor(grayColor);
                break;
            default:
                break;
        }
    
    }
    
    /**
     * Ver2 has no single annual rate, so it always uses the min-max range.
     */
    private void bindRate(ProductItemHolder viewHolder, ProductModelVer2 model, int bindState) {
        viewHolder.rateView.reset();
        setRateRange(viewHolder.rateView, model.minAnnualRate, model.maxAnnualRate);
        viewHolder.rateTextView.setText(R.string.fix_invest_expect_profit);
        switch (bindState) {
            case 0:
                viewHolder.rateView.apply(true);
                viewHolder.rateTextView.setTextColor(secondaryColor);
                break;
            case 1:
                viewHolder.rateView.apply(false);
                viewHolder.rateTextView.setTextColor(grayColor);
                break;
            case 2:
                // Here the prefix is set to 0 before apply(false), as in the Ver1 path.
                viewHolder.rateView.setPrefix(StringUtils.formatTwoDecimals(0.0));
                viewHolder.rateView.apply(false);
                viewHolder.rateTextView.setTextColor(grayColor);
                break;
            default:
                break;
        }
    
    }
    
    @Override
    public void bind(final ProductItemHolder viewHolder, final AbstractModel model) {
        // Computed once and passed to each step, so all views of one row use the same state.
        int bindState = model.calculateStatus();
        
        // Any model that is not ProductModelVer1 is cast to ProductModelVer2, so another
        // AbstractModel subtype throws ClassCastException here.
        if (model instanceof ProductModelVer1) {
            ProductModelVer1 modelTmp = (ProductModelVer1) model;
            bindName(viewHolder, modelTmp, bindState);
            bindRate(viewHolder, modelTmp, bindState);
            bindMinAmount(viewHolder, modelTmp, bindState);
            bindTerm(viewHolder, modelTmp, bindState);
        } else {
            ProductModelVer2 modelTmp = (ProductModelVer2) model;
            bindName(viewHolder, modelTmp, bindState);
            bindRate(viewHolder, modelTmp, bindState);
            bindMinAmount(viewHolder, modelTmp, bindState);
            bindTerm(viewHolder, modelTmp, bindState);
        }
        // Dispatches to the override below, so this row never shows the activity strip and the
        // corner mark's visibility is left as it was.
        bindExtensions(viewHolder, model, bindState);
        
        // Hidden on every bind because this binder never fills the countdown.
        hide(viewHolder.countDownContainer);
    
        // Needs an Activity context, since the cast throws ClassCastException otherwise.
        viewHolder.itemView.setOnClickListener(new FixInvestAdapter.ProductClickListener((Activity) context, model));
    }

    @Override
    public void bindExtensions(ProductItemHolder viewHolder, AbstractModel model, int bindState) {
        viewHolder.activitiesLayout.setVisibility(View.GONE);
    }
}
