/*
 * Refreshes the deposit detail screen when a term is selected in the gallery. It stores the
 * selection, shows the term's activities, and switches between the sold-out and input layouts. It
 * then fills and sizes the term and rate text, requests details for that one term and records a
 * click with a term label. All the state it changes lives on the owning activity. position indexes
 * both detailResponse.data.termAndRateList and termAndRateList, so it must be valid in both.
 */
package com.quatatec.finance.ui.invest.detail;

import android.view.View;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.DepositProductDetailBean;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.utils.DisplayUtils;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.widget.ecogallery.EcoGalleryAdapterView;

class TermSelectedListener implements EcoGalleryAdapterView.OnItemSelectedListener {

    final DepositDetailActivity owner;

    TermSelectedListener(DepositDetailActivity activity) {
        owner = activity;
    }

    @Override
    public void onItemSelected(EcoGalleryAdapterView<?> adapterView, View view, int position, long id) {
        owner.allMadeButton.setVisibility(View.INVISIBLE);
        this.owner.selectedIndex = position;

        // selectedTermAndRateId is static, so the chosen id is shared by every
        // DepositDetailActivity instance.
        DepositDetailActivity.selectedTermAndRateId = this.owner.detailResponse.data.termAndRateList.get(position).termAndRateId;
        this.owner.showActivities(this.owner.detailResponse.data.termAndRateList.get(position));
        // A sold-out term shows the empty layout in place of the amount input.
        if (this.owner.termAndRateList.get(position).sellOut) {
            this.owner.productEmptyLayout.setVisibility(View.VISIBLE);
            this.owner.normalInputLayout.setVisibility(View.GONE);
        } else {
            this.owner.productEmptyLayout.setVisibility(View.GONE);
            this.owner.normalInputLayout.setVisibility(View.VISIBLE);
        }
        this.owner.annualRateView.setFocusable(true);
        this.owner.amountEditText.hideKeyBoard();
        // With no extensions, the activity area and its top padding are hidden.
        if (this.owner.termAndRateList.get(position).extensions.size() <= 0) {
            this.owner.activityLayout.setVisibility(View.GONE);
            this.owner.paddingTopView.setVisibility(View.GONE);
        } else {
            this.owner.activityLayout.setVisibility(View.VISIBLE);
            this.owner.paddingTopView.setVisibility(View.VISIBLE);
        }
        this.owner.selectedTerm = this.owner.termAndRateList.get(position);
        boolean isSetAdjustSucess = false;
        // These are two text sizes converted from pixels: the larger is for a single value, the
        // smaller for a range.
        int sizeMax = DisplayUtils.px2sp(this.owner, 32.0f);
        int sizeMin = DisplayUtils.px2sp(this.owner, 28.0f);

        // For example, minTerm = maxTerm = 12 shows 12 in the larger size, while 3 and 12 show
        // 3-12 in the smaller size.
        if (this.owner.selectedTerm.maxTerm == this.owner.selectedTerm.minTerm) {
            this.owner.annualRateTextView.setTextSize(sizeMax);
            isSetAdjustSucess = true;
        } else {
            this.owner.annualRateTextView.setTextSize(sizeMin);
        }

        this.owner.annualRateTextView.setText(
                this.owner.selectedTerm.maxTerm == this.owner.selectedTerm.minTerm
                        ? "" + this.owner.selectedTerm.minTerm
                        : "" + this.owner.selectedTerm.minTerm + "-" + this.owner.selectedTerm.maxTerm);

        // Unit 1 shows days; every other unit shows months.
        if (this.owner.selectedTerm.unit == 1) {
            this.owner.dateUnitView.setText(R.string.deposit_unit_day);
        } else {
            this.owner.dateUnitView.setText(R.string.deposit_unit_month);
        }

        boolean set = false;

        if (this.owner.selectedTerm.minAnnualRate == this.owner.selectedTerm.maxAnnualRate) {
            this.owner.annualRateView.setTextSize(sizeMax);
            set = true;
        } else {
            this.owner.annualRateView.setTextSize(sizeMin);
        }

        // If either the term or the rate is a single value, both texts take the larger size, so
        // the smaller size remains only when both are ranges.
        if(set || isSetAdjustSucess){
            this.owner.annualRateTextView.setTextSize(sizeMax);
            this.owner.annualRateView.setTextSize(sizeMax);
        }

        this.owner.percentView.setVisibility(View.VISIBLE);

        this.owner.annualRateView.setText(
                this.owner.selectedTerm.minAnnualRate == this.owner.selectedTerm.maxAnnualRate
                        ? FormatUtils.formatCurrency(true, this.owner.selectedTerm.maxAnnualRate, true)
                        : FormatUtils.formatCurrency(true, this.owner.selectedTerm.minAnnualRate, true)  + "-" + FormatUtils.formatCurrency(true, this.owner.selectedTerm.maxAnnualRate, true));

        // The list is cleared first, so the request covers only the selected term.
        this.owner.termAndRateItems.clear();
        this.owner.termAndRateItems.add(this.owner.termAndRateList.get(position));
        this.owner.requestSelectInfo(this.owner.termAndRateItems);

        String unit = "";
        // Here only unit 0 means months and any other unit labels days, unlike the display above,
        // where only unit 1 means days.
        if (this.owner.termAndRateList.get(position).unit == 0) {
            unit = this.owner.getString(R.string.deposit_unit_month);
        } else {
            unit = this.owner.getString(R.string.deposit_unit_day);
        }
        String termLabel = "";
        // For example, minTerm 6, maxTerm 6 and unit 0 give 6 followed by the month string.
        if (this.owner.termAndRateList.get(position).maxTerm == this.owner.termAndRateList.get(position).minTerm) {
            termLabel = this.owner.termAndRateList.get(position).minTerm + unit;
        } else {
            termLabel = "" + this.owner.termAndRateList.get(position).minTerm + "-" + this.owner.termAndRateList.get(position).maxTerm + unit;
        }
        ClickStatistics.recordClickIndex("90083", termLabel, position);
    }

    @Override
    public void onNothingSelected(EcoGalleryAdapterView<?> adapterView) {
    }
}
