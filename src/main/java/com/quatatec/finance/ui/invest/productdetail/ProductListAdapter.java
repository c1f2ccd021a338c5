/*
 * Feeds the product gallery with one card per project. It keeps its own list, so updates change
 * its contents and not the caller's list. Each card shows the term together with either the status
 * text, for projects whose status is PAYMENT_SUC or FINISHED_INVESTING, or the annual rate range
 * with any extra rate added in. Each card carries two pairs of text views, and getView makes
 * exactly one pair visible. Views are recycled through a holder stored in the view's tag.
 * updateItems does not notify, so callers call notifyDataSetChanged after it, as ProductRateView
 * does.
 */
package com.quatatec.finance.ui.invest.productdetail;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.NormProject;
import com.quatatec.finance.core.span.TextSpanUtils;
import com.quatatec.finance.setting.KeyConstants;
import com.quatatec.finance.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ProductListAdapter extends BaseAdapter {
    private static final int ITEM_DIMEN_SMALL = 400;
    private static final int ITEM_DIMEN_LARGE = 600;
    private List<NormProject> items = new ArrayList<>();
    private Context context;
    /**
     * Holds the most recently bound card. getView reassigns it on every call, so it is only
     * meaningful inside that call.
     */
    private ViewHolder holder;

    static class ViewHolder {
        RelativeLayout background;
        TextView titleText;
        TextView typeText;
        TextView typeText2;
        TextView rateText;
        TextView rateText2;
    }

    /**
     * The projects are copied into the adapter's own list, so projects must not be null, or addAll
     * throws.
     */
    ProductListAdapter(Context ctx, List<NormProject> projects) {
        this.context = ctx;
        this.items.addAll(projects);
    }

    /**
     * Writes a card's rate with the extra rate added into each bound. Equal min and max give a
     * single figure, and otherwise min and max are joined by a dash. For example, min 5, max 7 and
     * extra 0.5 produce a 5.5 to 7.5 range.
     */
    private void bindRate(TextView rateView, NormProject proj) {
        // Exact double comparison: only identical min and max collapse to one figure.
        if (proj.minAnnualRate == proj.maxAnnualRate) {
            rateView.setText(TextSpanUtils.highlightSizedText(this.context, StringUtils.formatPercent(proj.minAnnualRate + proj.extraAnnualRate), "%", 10, 8));
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpannableString minRate = TextSpanUtils.highlightSizedText(this.context, StringUtils.formatPercent(proj.minAnnualRate + proj.extraAnnualRate), "%", 10, 8);
        SpannableString dash = TextSpanUtils.sizedText(this.context, "-", 10);
        SpannableString maxRate = TextSpanUtils.highlightSizedText(this.context, StringUtils.formatPercent(proj.maxAnnualRate + proj.extraAnnualRate), "%", 10, 8);
        builder.append(minRate).append(dash).append(maxRate);
        rateView.setText(builder);
    }

    public void updateItems(List<NormProject> newItems) {
        // A null list is ignored and the old items stay. An empty list clears the adapter.
        if (newItems != null) {
            this.items.clear();
            this.items.addAll(newItems);
        }
    }

    @Override
    public int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public Object getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0 to getCount()-1.
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // A card is inflated only when no recycled view is offered. Storing the holder in the tag
        // lets a recycled view skip the findViewById lookups.
        if (convertView == null) {
            this.holder = new ViewHolder();
            view = View.inflate(this.context, R.layout.yxn_deposit_product_style_layout, null);
            this.holder.titleText = (TextView) view.findViewById(R.id.activity_text_id);
            this.holder.background = (RelativeLayout) view.findViewById(R.id.eco_gallery_back);
            this.holder.typeText = (TextView) view.findViewById(R.id.deposit_product_type);
            this.holder.typeText2 = (TextView) view.findViewById(R.id.deposit_product_type2);
            this.holder.rateText = (TextView) view.findViewById(R.id.deposit_product_rate);
            this.holder.rateText2 = (TextView) view.findViewById(R.id.deposit_product_rate2);
            view.setTag(this.holder);
        } else {
            view = convertView;
            this.holder = (ViewHolder) convertView.getTag();
        }
        NormProject proj = (NormProject) getItem(position);
        // The title badge appears only when the project has at least one extension. Both null and
        // empty hide it.
        if (proj.extensions == null || proj.extensions.isEmpty()) {
            this.holder.titleText.setVisibility(View.GONE);
        } else {
            this.holder.titleText.setVisibility(View.VISIBLE);
        }
        // Both type views receive the same term text because the status check below decides which
        // of them is visible.
        String termText = proj.term + TextSpanUtils.getTermUnitText(proj.termUnit);
        this.holder.typeText.setText(termText);
        this.holder.typeText2.setText(termText);
        // A project counts as ended only when its status equals the PAYMENT_SUC or
        // FINISHED_INVESTING index. Every other status is treated as open.
        boolean isEnded = KeyConstants.NormProjectStatus.PAYMENT_SUC.getIndex() == proj.status || KeyConstants.NormProjectStatus.FINISHED_INVESTING.getIndex() == proj.status;
        if (isEnded) {
            // Ended: the first pair shows the term and the status text in place of a rate, and the
            // second pair is hidden.
            this.holder.rateText.setText(proj.statusText);
            this.holder.typeText.setVisibility(View.VISIBLE);
            this.holder.rateText.setVisibility(View.VISIBLE);
            this.holder.typeText2.setVisibility(View.GONE);
            this.holder.rateText2.setVisibility(View.GONE);
        } else {
            // Open: the second pair shows the term and the rate range, and the first pair is
            // hidden. Each branch sets all four visibilities, which a recycled card needs because
            // it may still carry the other state.
            bindRate(this.holder.rateText2, proj);
            this.holder.typeText2.setVisibility(View.VISIBLE);
            this.holder.rateText2.setVisibility(View.VISIBLE);
            this.holder.typeText.setVisibility(View.GONE);
            this.holder.rateText.setVisibility(View.GONE);
        }
        return view;
    }
}
