/*
 * Header of the product detail screen: a horizontal gallery of products above the selected
 * product's rate, tags and remaining amount. setData creates or refreshes the gallery's adapter,
 * moves to the given position, redraws the header and then attaches the item listener. After that,
 * each selection redraws the header and forwards the position and product to the listener given to
 * setSelectListener. Tapping the annual rate label opens an information dialog that is built once
 * and reused.
 */
package com.quatatec.finance.ui.invest.productdetail;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.NormProject;
import com.quatatec.finance.core.span.TextSpanUtils;
import com.quatatec.finance.utils.DisplayUtils;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.StringUtils;
import com.quatatec.finance.utils.callback.Consumer;
import com.quatatec.finance.widget.dialog.DialogHelper;
import com.quatatec.finance.widget.ecogallery.EcoGallery;

import java.util.List;

public class ProductRateView extends LinearLayout {
    TextView yearRateView;
    TextView annualRateView;
    TextView buyTotalAmtView;
    LinearLayout tagsLayout;
    LinearLayout typeTagLayout;
    /**
     * Gallery fed by ProductListAdapter. init turns off its callbacks during flings.
     */
    EcoGallery gallery;
    /**
     * Null until the first tap on the rate label, then kept and reused.
     */
    private Dialog rateDialog;
    private ProductListAdapter adapter;
    /**
     * Set by setSelectListener and read by GalleryItemSelectedListener. When it is null, a
     * selection only redraws the header.
     */
    Consumer<Pair<Integer, NormProject>> selectListener;

    public ProductRateView(Context context) {
        this(context, null);
    }

    public ProductRateView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors funnel into this one, so init runs once per instance and must
     * finish before setData reads gallery.
     */
    public ProductRateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Builds a small pill-shaped tag label. The size is in scaled pixels, and the padding is
     * horizontal only, already in pixels.
     */
    private View createTagView(String text, int textSize, int bgResId, int colorResId, int paddingHorz) {
        TextView txtView = new TextView(getContext());
        txtView.setText(text);
        txtView.setPadding(paddingHorz, 0, paddingHorz, 0);
        txtView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        txtView.setTextColor(ContextCompat.getColor(getContext(), colorResId));
        txtView.setBackgroundResource(bgResId);
        return txtView;
    }

    private void init() {
        inflate(getContext(), R.layout.general_project_v4_gallery_view, this);
        bindViews();
        // Selection callbacks are held back while the gallery flings, so the header redraw and
        // listener call happen once the gallery settles on an item.
        this.gallery.setCallbackDuringFling(false);
    }

    private void updateSelection(Pair<Integer, NormProject> p) {
        NormProject proj = p.second;
        int pos = p.first.intValue();
        this.gallery.setSelection(pos);
        updateProject(proj);
    }

    /**
     * Redraws the header for one product. Both tag rows are cleared first so tags don't pile up
     * across selections, then the tags, rate label, rate figure and remaining amount are set
     * again.
     */
    void updateProject(NormProject proj) {
        this.tagsLayout.removeAllViews();
        this.typeTagLayout.removeAllViews();
        // Each tag wraps its content and gets a 3 dp left gap.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = DisplayUtils.dp2pxWithContext(getContext(), 3.0f);
        // The padding is 3.5 dp converted to pixels, because createTagView applies it as pixels.
        int horzPadding = DisplayUtils.dp2pxWithContext(getContext(), 3.5f);
        // Transferable products show termRemark and others show termAndTransferDesc. An empty text
        // adds no tag to the first row.
        if (proj.canTransfer) {
            if (!TextUtils.isEmpty(proj.termRemark)) {
                View tagView = createTagView(proj.termRemark, 9, R.drawable.product_detail_tag_background, R.color.home_orange_square, horzPadding);
                this.tagsLayout.addView(tagView, layoutParams);
            }
        } else if (!TextUtils.isEmpty(proj.termAndTransferDesc)) {
            View tagView2 = createTagView(proj.termAndTransferDesc, 9, R.drawable.product_detail_tag_background, R.color.home_orange_square, horzPadding);
            this.tagsLayout.addView(tagView2, layoutParams);
        }
        // The extra-rate description goes in the separate type-tag row, whatever the product's
        // transferability.
        if (!TextUtils.isEmpty(proj.extraAnnualRateDesc)) {
            View tagView3 = createTagView(proj.extraAnnualRateDesc, 9, R.drawable.product_detail_tag_background, R.color.home_orange_square, horzPadding);
            this.typeTagLayout.addView(tagView3, layoutParams);
        }
        this.annualRateView.setText(proj.annualRateText);
        showAnnualRate(proj);
        showAvailableAmount(proj);
    }

    private void bindViews() {
        this.yearRateView = (TextView) findViewById(R.id.year_rate);
        this.annualRateView = (TextView) findViewById(R.id.annualRateText);
        this.buyTotalAmtView = (TextView) findViewById(R.id.buy_total_amt);
        this.gallery = (EcoGallery) findViewById(R.id.viewpager);
        this.tagsLayout = (LinearLayout) findViewById(R.id.ll_tags);
        this.typeTagLayout = (LinearLayout) findViewById(R.id.ll_type_tag);
        // Tapping the annual rate label opens the rate info dialog through showRateInfoDialog.
        this.annualRateView.setOnClickListener(new RateInfoClickListener(this));
    }

    private void showAvailableAmount(NormProject proj) {
        // The remaining amount is formatted as currency and placed into an HTML string resource.
        // The view is set visible on every call.
        String amt = FormatUtils.formatCurrency(false, proj.remainingAmount);
        this.buyTotalAmtView.setText(Html.fromHtml(getContext().getString(R.string.general_project_detail_user_availble_amount6, new Object[]{amt})));
        this.buyTotalAmtView.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the large rate figure in one of four shapes, chosen by two tests: whether min equals
     * max, and whether the extra rate is non-zero. For example, min 5, max 5 and extra 1 give the
     * 5 figure, a plus and the 1 figure. Min 4, max 6 and extra 0 give 4, a dash and 6. Unlike the
     * gallery cards, the extra rate is shown as a separate plus term and is not added into the
     * bounds.
     */
    private void showAnnualRate(NormProject proj) {
        if (proj.minAnnualRate == proj.maxAnnualRate) {
            // Exact double comparison: only an extra rate of exactly 0.0 drops the plus term.
            if (proj.extraAnnualRate != 0.0d) {
                SpannableStringBuilder builder = new SpannableStringBuilder();
                SpannableString baseStr = TextSpanUtils.highlightSizedText(getContext(), StringUtils.formatPercent(proj.minAnnualRate), "%", 30, 12);
                SpannableString plusStr = TextSpanUtils.sizedText(getContext(), "+", 20);
                SpannableString extraStr = TextSpanUtils.highlightSizedText(getContext(), StringUtils.formatPercent(proj.extraAnnualRate), "%", 30, 12);
                builder.append(baseStr).append(plusStr).append(extraStr);
                this.yearRateView.setText(builder);
            } else {
                SpannableString rateStr = TextSpanUtils.highlightSizedText(getContext(), StringUtils.formatPercent(proj.minAnnualRate), "%", 30, 12);
                this.yearRateView.setText(rateStr);
            }
        } else if (proj.extraAnnualRate != 0.0d) {
            SpannableStringBuilder builder2 = new SpannableStringBuilder();
            SpannableString minRate = TextSpanUtils.highlightSizedText(getContext(), StringUtils.formatPercent(proj.minAnnualRate), "%", 30, 12);
            SpannableString dash = TextSpanUtils.sizedText(getContext(), "-", 38);
            SpannableString maxRate = TextSpanUtils.highlightSizedText(getContext(), StringUtils.formatPercent(proj.maxAnnualRate), "%", 30, 12);
            SpannableString plus = TextSpanUtils.sizedText(getContext(), "+", 20);
            SpannableString extraRate = TextSpanUtils.highlightSizedText(getContext(), StringUtils.formatPercent(proj.extraAnnualRate), "%", 30, 12);
            builder2.append(minRate).append(dash).append(maxRate).append(plus).append(extraRate);
            this.yearRateView.setText(builder2);
        } else {
            SpannableStringBuilder builder3 = new SpannableStringBuilder();
            SpannableString minRate2 = TextSpanUtils.highlightSizedText(getContext(), StringUtils.formatPercent(proj.minAnnualRate), "%", 30, 12);
            SpannableString dash2 = TextSpanUtils.sizedText(getContext(), "-", 38);
            SpannableString maxRate2 = TextSpanUtils.highlightSizedText(getContext(), StringUtils.formatPercent(proj.maxAnnualRate), "%", 30, 12);
            builder3.append(minRate2).append(dash2).append(maxRate2);
            this.yearRateView.setText(builder3);
        }
    }

    /**
     * Creates the adapter on the first call and refreshes it in place afterwards. list must not be
     * null on the first call. On later calls a null list keeps the old products, because
     * updateItems ignores null.
     */
    public void setData(Pair<Integer, NormProject> selected, List<NormProject> list) {
        if (this.adapter == null) {
            this.adapter = new ProductListAdapter(getContext(), list);
            this.gallery.setAdapter(this.adapter);
        } else {
            this.adapter.updateItems(list);
            this.adapter.notifyDataSetChanged();
        }
        updateSelection(selected);
        // Each call attaches a new GalleryItemSelectedListener in place of the previous one.
        this.gallery.setOnItemSelectedListener(new GalleryItemSelectedListener(this));
    }

    /**
     * Shows the rate explanation dialog unless it is already on screen. The first call builds and
     * shows it, and later calls show the same instance again.
     */
    public void showRateInfoDialog(View v) {
        if (this.rateDialog == null || !this.rateDialog.isShowing()) {
            if (this.rateDialog == null) {
                View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_one_line_layout, null);
                Spanned htmlText2 = Html.fromHtml(getContext().getString(R.string.history_rate_calculated_info));
                TextView infoTextView = (TextView) contentView.findViewById(R.id.dialog_message);
                infoTextView.setText(htmlText2);
                DialogHelper.Builder builder = new DialogHelper.Builder();
                builder.setBtn1(getContext().getString(R.string.common_kown));
                builder.setBtnId1(R.string.common_kown);
                // With auto-dismiss off, DialogHelper leaves closing to DialogDismissListener, and
                // setCancelable(true) lets the dialog be cancelled as well.
                builder.setAutoDismiss(false);
                builder.setCancelable(true);
                builder.setContentView(contentView);
                this.rateDialog = builder.setOnClickListener(new DialogDismissListener(this)).show(getContext());
                // Returns right after building, because show(getContext()) already displays the
                // new dialog.
                return;
            }
            this.rateDialog.show();
        }
    }

    /**
     * Replaces any earlier listener. Passing null stops selections from being forwarded.
     */
    public void setSelectListener(Consumer<Pair<Integer, NormProject>> listener) {
        this.selectListener = listener;
    }
}
