/*
 * Shows a list of InvestProduct items, each drawn in one DualIconTxtView row with a title, two
 * explanation lines, an investable label and an icon loaded from a URL. setProducts stores the
 * list that getCount, getItem and getView read. getView inflates a row only when no recycled view
 * is offered and keeps that row's ViewHolder in the view tag. The ViewHolder styles the right-side
 * tip once per inflated row, while getView rewrites every bound value on each call, so a recycled
 * row carries no data from its earlier position.
 */
package com.quatatec.finance.ui.invest.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.InvestProduct;
import com.quatatec.finance.widget.iconText.DualIconTxtView;

import java.util.ArrayList;

/**
 * 投资产品列表的适配器
 */
public class InvestPageAdapter extends BaseAdapter {
    private static final String TAG = InvestPageAdapter.class.getSimpleName();
    /**
     * Shared by every adapter instance. Images are cached in memory and on disk, and the default
     * product icon is shown both while a load runs and when it fails.
     */
    private static DisplayImageOptions displayOptions;

    static {
        displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .showImageOnFail(R.drawable.invest_product_icon_default)
                .showImageOnLoading(R.drawable.invest_product_icon_default)
                .cacheOnDisk(true)
                .build();

    }

    private ArrayList<InvestProduct> products;
    private Context context;

    public InvestPageAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A list that was never set counts as empty, so getView is not reached before setProducts
        // has run.
        return products == null ? 0 : products.size();
    }

    @Override
    public Object getItem(int position) {
        return products == null ? null : products.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an id does not follow a product when the list changes
        // order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflated with a null parent, so the layout_ attributes on the row's root are not
            // applied against the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_invest_product, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        InvestProduct product = products.get(position);
        holder.dualIconTxtView.getTitleView().setText(product.name);
        holder.dualIconTxtView.getSubTitleView().setText(product.explain1);
        holder.dualIconTxtView.getSubTitleView1().setText(product.explain2);
        // Visibility is set on every bind, not only when the row is inflated, so each row shows
        // the same state whatever view it was recycled from.
        holder.dualIconTxtView.getRightIconView().setVisibility(View.GONE);
        TextView investableView = holder.dualIconTxtView.getRightTitleView(0);
        investableView.setText(product.investableContent);
        // The label is enabled only for a positive count: inverstableCnt 0 disables it, and 3
        // enables it.
        investableView.setEnabled(product.inverstableCnt > 0);
        holder.dualIconTxtView.getIconView().setVisibility(View.VISIBLE);

        ImageLoader.getInstance().displayImage(product.img, holder.dualIconTxtView.getIconView(), displayOptions);

        return convertView;
    }

    /**
     * Only replaces the reference and does not call notifyDataSetChanged, so the caller must
     * notify for the list to redraw. The adapter keeps the caller's list object rather than a
     * copy.
     */
    public void setProducts(ArrayList<InvestProduct> products) {
        this.products = products;
    }

    public ArrayList<InvestProduct> getProducts() {
        return products;
    }

    static class ViewHolder {
        @BindView(R.id.dual_icon_text)
        DualIconTxtView dualIconTxtView;

        public ViewHolder(View convertView) {
            // Must run first, because dualIconTxtView stays null until the binding fills it.
            ButterKnife.bind(this, convertView);
            // This styling runs once per inflated view, because the constructor is called only
            // when getView inflates a new row. The tip gets a background, horizontal padding from
            // margin_section_small_padding and centred text.
            TextView tipView = dualIconTxtView.getRightTitleView();
            tipView.setBackgroundResource(R.drawable.invest_tip_bg);
            int padding = dualIconTxtView.getResources().getDimensionPixelSize(R.dimen.margin_section_small_padding);
            tipView.setPadding(padding, 0, padding, 0);
            tipView.setGravity(Gravity.CENTER);
        }
    }

}
