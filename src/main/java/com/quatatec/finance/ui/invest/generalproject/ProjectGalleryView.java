/*
 * Horizontal project picker together with the rate, term and remaining amount header for the
 * selected project. setGalleryData fills the gallery adapter, shows the chosen index and installs
 * a selection listener. That listener refreshes the header through bindProject and forwards the
 * position and project to a callback set with setCallback. Tapping the annual rate label opens an
 * explanation dialog through RateHelpClickListener.
 */
package com.quatatec.finance.ui.invest.generalproject;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.NormProject;
import com.quatatec.finance.core.span.TextSpanUtils;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.StringUtils;
import com.quatatec.finance.utils.callback.Consumer;
import com.quatatec.finance.widget.dialog.DialogHelper;
import com.quatatec.finance.widget.ecogallery.EcoGallery;
import com.quatatec.finance.widget.ecogallery.EcoGalleryAdapterView;

import java.util.List;

public class ProjectGalleryView extends LinearLayout {
    /**
     * Shows the formatted rate range built by bindRate.
     */
    TextView yearRateText;
    /**
     * Shown only when the project has an extra rate description.
     */
    TextView newTipText;
    TextView annualRateText;
    TextView buyDateText;
    TextView buyAmountText;
    /**
     * Each gallery item is a NormProject provided by NormProjectAdapter.
     */
    EcoGallery gallery;

    /**
     * Called after the user selects a new item, but not for the selection that setGalleryData
     * applies.
     */
    Consumer<Pair<Integer, NormProject>> callback;
    /**
     * Created on the first setGalleryData call and reused after that.
     */
    private NormProjectAdapter adapter;
    /**
     * Built as a field initializer, so it exists before initViews attaches it to annualRateText.
     */
    private View.OnClickListener rateClickListener = new RateHelpClickListener(this);

    public ProjectGalleryView(Context context) {
        this(context, null);
    }

    public ProjectGalleryView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProjectGalleryView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.general_project_v3_gallery_view, this);
        yearRateText = (TextView) findViewById(R.id.year_rate);
        newTipText = (TextView) findViewById(R.id.tv_new_tip);
        annualRateText = (TextView) findViewById(R.id.annualRateText);
        buyDateText = (TextView) findViewById(R.id.buy_total_date);
        buyAmountText = (TextView) findViewById(R.id.buy_total_amt);
        gallery = (EcoGallery) findViewById(R.id.viewpager);
        annualRateText.setOnClickListener(rateClickListener);
        // The gallery is set not to report selection callbacks during a fling.
        gallery.setCallbackDuringFling(false);
    }

    /**
     * Applies a selection made by code: it moves the gallery and fills the header.
     */
    private void showSelected(Pair<Integer, NormProject> selected) {
        NormProject project = selected.second;
        // Unboxes the Integer, so a pair whose first value is null throws here.
        int selectIndex = (int) selected.first;
        gallery.setSelection(selectIndex);
        bindProject(project);
    }

    /**
     * Fills every header field from one project, and runs both for selections made by code and for
     * selections made by the user.
     */
    private void bindProject(NormProject project) {
        if (!TextUtils.isEmpty(project.extraAnnualRateDesc)) {
            newTipText.setVisibility(View.VISIBLE);
            newTipText.setText(project.extraAnnualRateDesc);
        } else {
            newTipText.setVisibility(View.GONE);
        }
        annualRateText.setText(project.annualRateText);
        bindRate(project);
        buyDateText.setText(project.termRemark);
        bindAvailableAmount(project);
    }

    private void bindAvailableAmount(NormProject project) {
        // The remaining amount is formatted as currency and then placed into an HTML string
        // resource.
        String formatRemainingAmount = FormatUtils.formatCurrency(true, project.remainingAmount);
        buyAmountText.setText(Html.fromHtml(getContext().getString(R.string.general_project_detail_user_availble_amount2, formatRemainingAmount)));
        buyAmountText.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the rate text from up to five styled pieces. Equal minimum and maximum give one rate;
     * different values give min-max. A non-zero extra rate adds a plus sign and the extra rate at
     * the smaller size 20.
     */
    private void bindRate(NormProject project) {
        SpannableString annualRateText;
        SpannableString maxAnnualRateText;
        SpannableString extraAnnualRateText;
        // Exact double equality chooses the single-rate form: a minimum and maximum of 6 show only
        // 6 with a percent sign.
        if (project.minAnnualRate == project.maxAnnualRate) {
            if (project.extraAnnualRate != 0) {
                SpannableStringBuilder builder = new SpannableStringBuilder();
                // The main rate is passed sizes 38 and 12 for the number and its percent sign, and
                // the extra rate uses 20 and 12.
                annualRateText = TextSpanUtils.highlightSizedText(getContext(), StringUtils.formatPercent(project.minAnnualRate), "%", 38, 12);
                SpannableString plusText = TextSpanUtils.sizedText(getContext(), "+", 20);
                extraAnnualRateText = TextSpanUtils.highlightSizedText(getContext(), StringUtils.formatPercent(project.extraAnnualRate), "%", 20, 12);
                builder.append(annualRateText).append(plusText).append(extraAnnualRateText);
                yearRateText.setText(builder);
            } else {
                annualRateText = TextSpanUtils.highlightSizedText(getContext(), StringUtils.formatPercent(project.minAnnualRate), "%", 38, 12);
                yearRateText.setText(annualRateText);
            }
        } else {
            // For example, a minimum of 5, a maximum of 7 and an extra of 1 give the pieces 5%, -,
            // 7%, + and 1%, in that order.
            if (project.extraAnnualRate != 0) {
                SpannableStringBuilder builder = new SpannableStringBuilder();
                annualRateText = TextSpanUtils.highlightSizedText(getContext(), StringUtils.formatPercent(project.minAnnualRate), "%", 38, 12);
                SpannableString splitText = TextSpanUtils.sizedText(getContext(), "-", 38);
                maxAnnualRateText = TextSpanUtils.highlightSizedText(getContext(), StringUtils.formatPercent(project.maxAnnualRate), "%", 38, 12);
                SpannableString plusText = TextSpanUtils.sizedText(getContext(), "+", 20);
                extraAnnualRateText = TextSpanUtils.highlightSizedText(getContext(), StringUtils.formatPercent(project.extraAnnualRate), "%", 20, 12);
                builder.append(annualRateText).append(splitText).append(maxAnnualRateText).append(plusText).append(extraAnnualRateText);
                yearRateText.setText(builder);
            } else {
                // A range with no extra rate stops after the maximum rate piece.
                SpannableStringBuilder builder = new SpannableStringBuilder();
                annualRateText = TextSpanUtils.highlightSizedText(getContext(), StringUtils.formatPercent(project.minAnnualRate), "%", 38, 12);
                SpannableString splitText = TextSpanUtils.sizedText(getContext(), "-", 38);
                maxAnnualRateText = TextSpanUtils.highlightSizedText(getContext(), StringUtils.formatPercent(project.maxAnnualRate), "%", 38, 12);
                builder.append(annualRateText).append(splitText).append(maxAnnualRateText);
                yearRateText.setText(builder);
            }
        }
    }

    /**
     * Sets the project list and selects the item given in the pair. The first call creates the
     * adapter, and later calls swap the list and notify.
     */
    public void setGalleryData(Pair<Integer, NormProject> selected, List<NormProject> projects) {
        if (adapter == null) {
            adapter = new NormProjectAdapter(getContext(), projects);
            gallery.setAdapter(adapter);
        } else {
            adapter.setProjects(projects);
            adapter.notifyDataSetChanged();
        }
        // The selection is applied after the adapter has its data, so the index refers to the new
        // list.
        showSelected(selected);
        // A new listener replaces the old one on each call.
        gallery.setOnItemSelectedListener(new EcoGalleryAdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(EcoGalleryAdapterView<?> parent, View view, int position, long id) {
                // The item is read from the adapter at the reported position, so it matches the
                // list the adapter holds now.
                NormProject project = (NormProject) gallery.getAdapter().getItem(position);
                // The statistic label joins the term number and its unit text, such as the term
                // value followed by its unit word.
                String type = project.term + TextSpanUtils.getTermUnitText(project.termUnit);
                ClickStatistics.recordClickIndex("90143", type, position);
                bindProject(project);
                // No callback set means only the header updates.
                if (callback != null) {
                    callback.accept(Pair.create(position, project));
                }
            }

            @Override
            public void onNothingSelected(EcoGalleryAdapterView<?> parent) {
                //NO-OP
            }
        });
    }

    /**
     * Shows a dialog that explains the history rate; the view argument is not used.
     */
    public void showRateInfo(View v) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_one_line_layout, null);

        Spanned text = Html.fromHtml(getContext().getString(R.string.history_rate_calculated_info));
        ((TextView) view.findViewById(R.id.dialog_message)).setText(text);
        // Auto dismiss is off, so the dialog closes through DialogDismissClickListener when its
        // button is pressed.
        new DialogHelper.Builder()
                .setBtn1(getContext().getString(R.string.common_kown))
                .setBtnId1(R.string.common_kown)
                .setAutoDismiss(false)
                .setCancelable(true)
                .setContentView(view)
                .setOnClickListener(new DialogDismissClickListener(this))
                .show(getContext());
    }

    /**
     * The callback is stored as given; passing null turns forwarding off.
     */
    public void setCallback(Consumer<Pair<Integer, NormProject>> callback) {
        this.callback = callback;
    }
}
