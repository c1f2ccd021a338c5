/*
 * Fills one product row of a list from a product model, choosing each text and color from the
 * product type string and a display status. bind() works the status out once with
 * calculateStatus() and passes it to every helper. Each helper first sets text by type, then
 * colors by status. ProductModelVer1 and ProductModelVer2 take separate name, rate, term and
 * remaining-amount paths; transfer info is bound only for Ver2. Extensions, reward rate and
 * countdown are then bound for both, and the row click opens a detail listener. The colors and
 * setRateRange are inherited from BaseItemBinder.
 */
package com.quatatec.finance.ui.financial.binder;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.financial.AbstractModel;
import com.quatatec.finance.core.api.model.financial.ProductModelVer1;
import com.quatatec.finance.core.api.model.financial.ProductModelVer2;
import com.quatatec.finance.core.span.TextSpanUtils;
import com.quatatec.finance.ui.financial.adapter.CurrentAndNetLoanAdapter;
import com.quatatec.finance.ui.home.item.ProductItemHolder;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.NumberParser;
import com.quatatec.finance.utils.StringUtils;

/**
 * Product list item binder.
 */
public class ProductItemBinder extends BaseItemBinder {

    public ProductItemBinder(Context context, BaseAdapter adapter) {
        super(context, adapter);
    }

    /**
     * Only strictly positive values are formatted with FormatUtils.formatCurrency(true, value);
     * zero or negative gives an empty string. For example, a remainingAmount of 0 clears the
     * amount view.
     */
    private String formatRate(double rate) {
        return rate > 0 ? FormatUtils.formatCurrency(true, rate) : "";
    }

    private void bindRewardRate(AbstractModel model, ProductItemHolder holder) {
        // The negated comparison also hides the view when rewardRatio is NaN, since NaN > 0 is
        // false. CURRENT2 products never show a reward rate.
        if ("CURRENT2".equals(model.type) || !(model.rewardRatio > 0)) {
            holder.rewardRateView.setVisibility(View.GONE);
        } else {
            holder.rewardRateView.setVisibility(View.VISIBLE);
            // The "%" sign is passed as a separate format argument, so the string resource
            // supplies only the placement.
            String value = String.format(context.getString(R.string.current_rate_value),
                    FormatUtils.formatTwoDecimalsFixed(model.rewardRatio), "%");
            holder.rewardRateView.setText(value);
        }
    }

    /**
     * 年化收益率展示
     */
    private void bindAnnualRate(ProductItemHolder holder, ProductModelVer1 model) {
        // The combined HTML text is used only when both base and add rates are positive; CURRENT2
        // with a zero add rate falls through to the single annual rate or the range.
        if ("CURRENT2".equals(model.type) && model.baseRate > 0 && model.addRate > 0) {
            // 活期产品有加息利率时，展示基础年化收益率 + 加息年化收益率
            String value = context.getString(R.string.current_add_rate_value,
                    StringUtils.formatTwoDecimals(model.baseRate), FormatUtils.formatTwoDecimalsFixed(model.addRate));
            // This branch writes the whole text with setText instead of setPrefix; bindProfitV1
            // colors this case with setTextColor rather than apply().
            holder.rateView.setText(Html.fromHtml(value));
        } else if (!TextUtils.isEmpty(model.annualRate)
                && NumberParser.parseFloat(model.annualRate) > 0) {
            // 年化利率
            holder.rateView.setPrefix(StringUtils.formatPercentString(model.annualRate));
        } else {
            // 年化利率区间
            setRateRange(holder.rateView, model.minAnnualRate, model.maxAnnualRate);
        }
    }

    /**
     * The label and value are first chosen by product type, then the status switch may override
     * the text and always sets the colors for statuses 0 to 2.
     */
    private void bindLockTerm(ProductItemHolder holder, ProductModelVer1 model, int productStatus) {
        StringBuffer stringBuffer = new StringBuffer();
        if ("MMN".equals(model.type)) {
            // 锁定期
            holder.termTextView.setText(R.string.invest_term_lock_text);
            // The value is the term count followed by the unit text, so lockTerms 3 gives "3" plus
            // whatever getTermUnitText returns for unitOfLockTerms.
            stringBuffer = stringBuffer.append(String.valueOf(model.lockTerms))
                    .append(TextSpanUtils.getTermUnitText(model.unitOfLockTerms));
            holder.termUnitView.setText(stringBuffer.toString());
        } else if ("AXN".equals(model.type)
                || "COUPON".equals(model.type)
                || "COMMON".equals(model.type)
                || "TRANSFER".equals(model.type)
                || "LIFE".equals(model.type)
                || "VIP".equals(model.type)) {
            // 投资期限
            holder.termTextView.setText(R.string.invest_duration_term_text);
            stringBuffer = stringBuffer.append(String.valueOf(model.terms))
                    .append(TextSpanUtils.getTermUnitText(model.unitOfTerms));
            holder.termUnitView.setText(stringBuffer.toString());
        } else if ("MRN".equals(model.type)) {
            // 领取周期
            holder.termTextView.setText(R.string.invest_fetch_cycle_text);
            stringBuffer = stringBuffer.append(String.valueOf(model.lockTerms))
                    .append(TextSpanUtils.getTermUnitText(model.unitOfLockTerms));
            // MRN uses the same lock term fields as MMN, but wraps the value in a cycle template
            // string.
            holder.termUnitView.setText(context.getString(R.string.invest_fetch_cycle_show_text, stringBuffer.toString()));
        } else if ("CURRENT".equals(model.type)) {
            // The empty label leaves only the fixed description text on CURRENT rows.
            holder.termTextView.setText("");
            holder.termUnitView.setText(R.string.current_term_description);
        } else if ("CURRENT2".equals(model.type)) {
            holder.termTextView.setText("");
            // 投资期限：灵活
            holder.termUnitView.setText(R.string.p2p_invest_term_flex);
        } else if ("DURATION".equals(model.type)) {
            holder.termTextView.setText(R.string.invest_duration_name);
            stringBuffer = stringBuffer.append(String.valueOf(model.terms))
                    .append(TextSpanUtils.getTermUnitText(model.unitOfTerms));
            holder.termUnitView.setText(stringBuffer.toString());
        } else {
            // 封闭期
            holder.termTextView.setText(R.string.monthly_list_lock_deadline);
            holder.termUnitView.setText("");
        }
        // Status 2 replaces whatever label and value the type branch chose, then falls into case 1
        // for the gray colors. Any other status value leaves the colors as they were.
        switch (productStatus) {
            case 2:
                holder.termTextView.setText(R.string.monthly_list_lock_deadline);
                holder.termUnitView.setText("");
                // 这里有意没break
            case 1:
                holder.termTextView.setTextColor(grayColor);
                holder.termUnitView.setTextColor(grayColor);
                break;
            case 0:
                // CURRENT2 takes its label color straight from the ui_L resource rather than the
                // inherited secondary color.
                if ("CURRENT2".equals(model.type)) {
                    holder.termTextView.setTextColor(ContextCompat.getColor(context, R.color.ui_L));
                } else {
                    holder.termTextView.setTextColor(secondaryColor);
                }
                holder.termUnitView.setTextColor(normalColor);
                break;
        }
    }

    /**
     * The transfer button follows only whether transferText is empty, whatever the type; the
     * profit container also needs the TRANSFER type.
     */
    private void bindTransferInfo(ProductItemHolder holder, ProductModelVer2 model, int productStatus) {
        if (!TextUtils.isEmpty(model.transferText)) {
            holder.transferButton.setVisibility(View.VISIBLE);
            holder.transferButton.setText(model.transferText);
        } else {
            holder.transferButton.setVisibility(View.GONE);
        }
        // The profit layout is only shown for TRANSFER with profit text; for other types it is
        // hidden.
        if ("TRANSFER".equals(model.type)) {
            if (!TextUtils.isEmpty(model.transferProfitsText)) {
                holder.transferContainer.setVisibility(View.VISIBLE);
                holder.transferProfitsView.setText(model.transferProfitsText);
                // The profit text color is set only for statuses 0, 1 and 2; any other value keeps
                // the earlier color.
                if (productStatus == 0) {
                    holder.transferProfitsView.setTextColor(normalColor);
                } else if (productStatus == 2
                        || productStatus == 1) {
                    holder.transferProfitsView.setTextColor(grayColor);
                }
            } else {
                holder.transferContainer.setVisibility(View.GONE);
            }
        } else {
            holder.transferContainer.setVisibility(View.GONE);
        }
    }

    /**
     * The label and the value are picked by two separate type checks. DURATION gets its own label
     * but still shows a term value; types outside the four listed get the lock deadline label and
     * an empty value.
     */
    private void bindTermInfo(ProductItemHolder holder, ProductModelVer2 model, int productStatus) {
        StringBuffer stringBuffer = new StringBuffer();
        if ("COMMON".equals(model.type)
                || "TRANSFER".equals(model.type)
                || "EXCHANGE".equals(model.type)) {
            // 投资期限
            holder.termTextView.setText(R.string.invest_duration_term_text);
        } else if ("DURATION".equals(model.type)) {
            holder.termTextView.setText(R.string.invest_duration_name);
        } else {
            // 封闭期
            holder.termTextView.setText(R.string.monthly_list_lock_deadline);
        }
        if ("COMMON".equals(model.type)
                || "DURATION".equals(model.type)
                || "EXCHANGE".equals(model.type)
                || "TRANSFER".equals(model.type)) {
            // The value reads term and termUnit, the Ver2 field names, not the Ver1
            // terms/unitOfTerms.
            stringBuffer = stringBuffer.append(String.valueOf(model.term))
                    .append(TextSpanUtils.getTermUnitText(model.termUnit));
            holder.termUnitView.setText(stringBuffer.toString());
        } else {
            holder.termUnitView.setText("");
        }
        // Same override and fall-through as bindLockTerm: status 2 forces the lock deadline label
        // and an empty value, then takes the gray colors of case 1.
        switch (productStatus) {
            case 2:
                holder.termTextView.setText(R.string.monthly_list_lock_deadline);
                holder.termUnitView.setText("");
                // 这里有意没break
            case 1:
                holder.termTextView.setTextColor(grayColor);
                holder.termUnitView.setTextColor(grayColor);
                break;
            case 0:
                holder.termTextView.setTextColor(secondaryColor);
                holder.termUnitView.setTextColor(normalColor);
                break;
        }
    }

    @Override
    public void bind(ProductItemHolder holder, AbstractModel model) {
        // The status is computed once so every helper colors the row from the same value.
        int productStatus = model.calculateStatus();
        // Any model that is not a ProductModelVer1 is cast to ProductModelVer2, so another
        // AbstractModel subclass would throw ClassCastException here.
        if (model instanceof ProductModelVer1) {
            ProductModelVer1 modelVer1 = (ProductModelVer1) model;

            bindNameV1(holder, modelVer1, productStatus);
            bindProfitV1(holder, modelVer1, productStatus);
            bindLockTerm(holder, modelVer1, productStatus);
            bindRemainAmountV1(holder, modelVer1, productStatus);
        } else {
            ProductModelVer2 modelVer2 = (ProductModelVer2) model;

            bindNameV2(holder, modelVer2, productStatus);
            bindProfitV2(holder, modelVer2, productStatus);
            bindTermInfo(holder, modelVer2, productStatus);
            bindRemainAmountV2(holder, modelVer2, productStatus);
            bindTransferInfo(holder, modelVer2, productStatus);
        }

        // These two run after the type-specific helpers for both model versions; bindStatus also
        // binds the reward rate and the countdown.
        bindExtensions(holder, model, productStatus);
        bindStatus(holder, model, productStatus);
        // The context is cast to Activity, so the binder must be built with an Activity context or
        // this line throws ClassCastException.
        holder.itemView.setOnClickListener(new CurrentAndNetLoanAdapter.ProductDetailClickListener(model, (Activity) context));
    }

    public void bindRemainAmountV1(ProductItemHolder holder, ProductModelVer1 model, int productStatus) {
        // The raw status is first mapped by ProductVer1Status.transfer, and the cases below switch
        // on the mapped value, not on model.status.
        int statusTransfer = ProductModelVer1.ProductVer1Status.transfer(model.status);
        if ("AXN".equals(model.type)
                || "COUPON".equals(model.type)
                || "COMMON".equals(model.type)
                || "TRANSFER".equals(model.type)
                || "LIFE".equals(model.type)
                || "VIP".equals(model.type)
                || "DURATION".equals(model.type)) {
            switch (statusTransfer) {
                // Mapped statuses 1 and 2 show the remaining investable amount; an amount of zero
                // or less shows an empty amount under the label.
                case 1:
                case 2:
                    // 显示剩余可投
                    holder.leftAmountView.setText(formatRate(model.remainingAmount));
                    holder.leftAmountView.setMaxLines(1);
                    holder.leftAmountDescView.setText(context.getString(R.string.invest_remain_amount_text));
                    break;
                case 3:
                case 4:
                case 5:
                    // 显示满标日期
                    holder.leftAmountDescView.setText(R.string.invest_remain_amount_full_text);
                    // finishedInvestingTime is split on spaces. Only a value with exactly two
                    // parts, such as a date and a time joined by one space, is cut down to its
                    // first part. A value with no space or with more spaces is shown whole.
                    String[] fullDate = null;
                    if (!TextUtils.isEmpty(model.finishedInvestingTime)) {
                        fullDate = model.finishedInvestingTime.split(" ");
                    }
                    holder.leftAmountView.setText(fullDate != null && fullDate.length == 2 ? fullDate[0]
                            : model.finishedInvestingTime);
                    holder.leftAmountView.setMaxLines(1);
                    break;
                default:
                    // Only the label is cleared here; leftAmountView keeps the text it already
                    // had.
                    holder.leftAmountDescView.setText("");
                    break;
            }
        } else if ("CURRENT".equals(model.type)) {
            // 显示万元收益
            holder.leftAmountDescView.setText(context.getString(R.string.current_history_profit_per_ten_thousand));
            // CURRENT shows earnings per unit whatever the status and does not touch maxLines.
            holder.leftAmountView.setText(formatRate(model.earningPerUnit));
        } else if ("CURRENT2".equals(model.type)) {
            switch (statusTransfer) {
                case 1:
                case 2:
                    // 显示剩余可投
                    holder.leftAmountDescView.setText(model.remainingAmount > 0 ? context.getString(
                            R.string.invest_remain_amount_text) : "");
                    holder.leftAmountView.setText(formatRate(model.remainingAmount));
                    holder.leftAmountView.setMaxLines(1);
                    break;
                default:
                    holder.leftAmountDescView.setText("");
                    holder.leftAmountView.setText("");
                    break;
            }

        } else if ("MRN".equals(model.type)
                || "MMN".equals(model.type)) {
            // MRN and MMN share the layout of the first branch, but their default case clears both
            // views and they do not set maxLines in cases 1 and 2.
            switch (statusTransfer) {
                case 1:
                case 2:
                    // 显示剩余可投
                    holder.leftAmountView.setText(formatRate(model.remainingAmount));
                    holder.leftAmountDescView.setText(model.remainingAmount > 0 ? context.getString(
                            R.string.invest_remain_amount_text) : "");
                    break;
                case 3:
                case 4:
                case 5:
                    // 显示满标日期
                    holder.leftAmountDescView.setText(R.string.invest_remain_amount_full_text);
                    String fullDate[] = null;
                    if (!TextUtils.isEmpty(model.finishedInvestingTime)) {
                        fullDate = model.finishedInvestingTime.split(" ");
                    }
                    holder.leftAmountView.setText(fullDate != null && fullDate.length == 2 ? fullDate[0]
                            : model.finishedInvestingTime);
                    holder.leftAmountView.setMaxLines(1);
                    break;
                default:
                    holder.leftAmountDescView.setText("");
                    holder.leftAmountView.setText("");
                    break;
            }
        } else {
            holder.leftAmountDescView.setText("");
            holder.leftAmountView.setText("");
        }

        // Statuses 1 and 2 gray both views. Status 0 gives the amount the normal color and the
        // label the secondary color.
        switch (productStatus) {
            case 2:
            case 1:
                holder.leftAmountView.setTextColor(grayColor);
                holder.leftAmountDescView.setTextColor(grayColor);
                break;
            case 0:
                holder.leftAmountView.setTextColor(normalColor);
                holder.leftAmountDescView.setTextColor(secondaryColor);
                break;
        }
    }

    /**
     * Unlike the Ver1 method, this switches on model.status directly and treats 3 to 7 as showing
     * the full date.
     */
    public void bindRemainAmountV2(ProductItemHolder holder, ProductModelVer2 model, int productStatus) {
        if ("COMMON".equals(model.type)
                || "TRANSFER".equals(model.type)
                || "EXCHANGE".equals(model.type)
                || "DURATION".equals(model.type)) {
            switch (model.status) {
                case 1:
                case 2:
                    // 显示剩余可投
                    holder.leftAmountView.setText(formatRate(model.remainingAmount));
                    holder.leftAmountView.setMaxLines(1);
                    holder.leftAmountDescView.setText(context.getString(R.string.invest_remain_amount_text));
                    break;
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                    // 显示满标日期
                    String fullDate[] = null;
                    if (!TextUtils.isEmpty(model.fullTime)) {
                        fullDate = model.fullTime.split(" ");
                    }
                    holder.leftAmountView.setText(fullDate != null && fullDate.length == 2 ? fullDate[0]
                            : model.fullTime);
                    holder.leftAmountView.setMaxLines(1);
                    holder.leftAmountDescView.setText(R.string.invest_remain_amount_full_text);
                    break;
                default:
                    holder.leftAmountDescView.setText("");
                    holder.leftAmountView.setText("");
                    break;
            }
        } else {
            holder.leftAmountDescView.setText("");
            holder.leftAmountView.setText("");
        }

        switch (productStatus) {
            case 2:
            case 1:
                holder.leftAmountView.setTextColor(grayColor);
                holder.leftAmountDescView.setTextColor(grayColor);
                break;
            case 0:
                holder.leftAmountView.setTextColor(normalColor);
                holder.leftAmountDescView.setTextColor(secondaryColor);
                break;
        }
    }

    /**
     * The reward rate is bound first so its visibility is settled before the status colors it.
     */
    public void bindStatus(ProductItemHolder holder, AbstractModel abstractModel, int productStatus) {
        bindRewardRate(abstractModel, holder);
        switch (productStatus) {
            case 2:
            case 1:
                holder.rewardRateView.setTextColor(grayColor);
                // The countdown is hidden for statuses 1 and 2; for status 0 it depends on the
                // model's own status field.
                holder.countDownView.setVisibility(View.GONE);
                break;
            case 0:
                holder.rewardRateView.setTextColor(accentColor);
                int productStatusDetail;
                if (abstractModel instanceof ProductModelVer1) {
                    // Ver1 status goes through Integer.valueOf while Ver2 status is used as is;
                    // only a detailed status of 1 hands startInvestingTime to the countdown.
                    productStatusDetail = Integer.valueOf(((ProductModelVer1) abstractModel).status);
                } else {
                    productStatusDetail = ((ProductModelVer2) abstractModel).status;
                }
                // This branch passes the start time but does not set the countdown visible itself.
                if (productStatusDetail == 1) {
                    holder.countDownView.setStartInvestingTime(abstractModel.startInvestingTime);
                } else {
                    holder.countDownView.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * DURATION rows show the product name; every other Ver1 type shows typeName. An empty or null
     * value becomes an empty string.
     */
    public void bindNameV1(ProductItemHolder holder, ProductModelVer1 model, int productStatus) {
        String name = "DURATION".equals(model.type) ?
                (TextUtils.isEmpty(model.name) ? "" : model.name)
                : (TextUtils.isEmpty(model.typeName) ? "" : model.typeName);
        holder.nameView.setText(name);
        switch (productStatus) {
            case 2:
            case 1:
                holder.nameView.setTextColor(grayColor);
                break;
            case 0:
                holder.nameView.setTextColor(normalColor);
                break;
        }
    }

    /**
     * Ver2 always uses name, whatever the type.
     */
    public void bindNameV2(ProductItemHolder holder, ProductModelVer2 model, int productStatus) {
        // 名称
        String name = TextUtils.isEmpty(model.name) ? "" : model.name;
        holder.nameView.setText(name);
        switch (productStatus) {
            case 2:
            case 1:
                holder.nameView.setTextColor(grayColor);
                break;
            case 0:
                holder.nameView.setTextColor(normalColor);
                break;
        }
    }

    public void bindProfitV1(ProductItemHolder holder, ProductModelVer1 model, int productStatus) {
        holder.rateTextView.setText(R.string.invest_history_profit);
        // The rate view is reset before any prefix or range is set.
        holder.rateView.reset();
        if ("AXN".equals(model.type)
                || "CURRENT".equals(model.type)
                || "CURRENT2".equals(model.type)
                || "COUPON".equals(model.type)
                || "LIFE".equals(model.type)
                || "COMMON".equals(model.type)
                || "TRANSFER".equals(model.type)
                || "DURATION".equals(model.type)
                || "VIP".equals(model.type)) {
            bindAnnualRate(holder, model);
        } else if ("MRN".equals(model.type)
                || "MMN".equals(model.type)) {
            // MRN and MMN in specialArea 2 show rookieRate as a single value; otherwise they show
            // the min to max annual range.
            if (model.specialArea == 2) {
                holder.rateView.setPrefix(StringUtils.formatTwoDecimals(model.rookieRate));
            } else {
                // 年化收益率
                setRateRange(holder.rateView, model.minAnnualRate, model.maxAnnualRate);
            }
        } else {
            // Unknown types show a formatted zero as the prefix.
            holder.rateView.setPrefix(StringUtils.formatTwoDecimals(0D));
        }
        switch (productStatus) {
            case 2:
            case 1:
                // CURRENT2 with a positive addRate is colored with setTextColor instead of
                // apply(). This also holds when baseRate is not positive and the rate came from
                // the annualRate branch.
                if ("CURRENT2".equals(model.type) && model.addRate > 0) {
                    holder.rateView.setTextColor(grayColor);
                } else {
                    holder.rateView.apply(false);
                }
                holder.rateTextView.setTextColor(grayColor);
                break;
            case 0:
                holder.rateTextView.setTextColor(secondaryColor);
                if ("CURRENT2".equals(model.type) && model.addRate > 0) {
                    holder.rateView.setTextColor(accentColor);
                } else {
                    holder.rateView.apply(true);
                }
                break;
        }
    }

    public void bindProfitV2(ProductItemHolder holder, ProductModelVer2 model, int productStatus) {
        // The label depends on type: COMMON and TRANSFER get their own year rate labels, and every
        // other type gets the history profit label.
        if ("COMMON".equals(model.type)) {
            holder.rateTextView.setText(R.string.invest_common_year_rate);
        } else if ("TRANSFER".equals(model.type)) {
            holder.rateTextView.setText(R.string.invest_year_rate);
        } else {
            holder.rateTextView.setText(R.string.invest_history_profit);
        }
        holder.rateView.reset();
        if ("COMMON".equals(model.type)
                || "DURATION".equals(model.type)
                || "EXCHANGE".equals(model.type)
                || "TRANSFER".equals(model.type)) {
            // 年化收益率
            setRateRange(holder.rateView, model.minAnnualRate, model.maxAnnualRate);
        } else {
            // 年化收益率
            setRateRange(holder.rateView, 0, 0);
        }
        switch (productStatus) {
            case 2:
                // Status 2 sets the text to 0.00% and then falls into case 1, so apply(false) runs
                // after that text is set.
                holder.rateView.setText("0.00%");
            case 1:
                holder.rateView.apply(false);
                holder.rateTextView.setTextColor(grayColor);
                break;
            case 0:
                holder.rateTextView.setTextColor(secondaryColor);
                holder.rateView.apply(true);
                break;
        }
    }
}
