/*
 * Fills each item_classify_productlist row from a ClassifyProductListItem, setting the name, the
 * available count and the description, and hides the count view when the count is null or empty.
 */
package com.quatatec.finance.ui.invest.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.ClassifyProductListBean;
import com.quatatec.finance.widget.CommonAdapter;
import com.quatatec.finance.widget.ViewHolder;

/**
 * listView adapter赋值
 */
public class ClassifyProductListAdapter extends CommonAdapter<ClassifyProductListBean.ClassifyProductListItem> {

    @SuppressWarnings("ConstantConditions")
    public ClassifyProductListAdapter(Context context) {
        super(context, R.layout.item_classify_productlist);
    }

    @Override
    protected void convert(ViewHolder holder, ClassifyProductListBean.ClassifyProductListItem item, int position) {
        TextView textNameV = (TextView) holder.getView(R.id.tv_classify_product_name);
        TextView textCountV = (TextView) holder.getView(R.id.tv_classify_product_count);
        TextView textDescV = (TextView) holder.getView(R.id.tv_classify_product_description);
        textNameV.setText(item.typeText);
        // Visibility is set in both branches because rows are reused: a row that hid its count
        // must show it again for the next item that has one.
        if (TextUtils.isEmpty(item.availableCount)) {
            textCountV.setVisibility(View.GONE);
        } else {
            textCountV.setVisibility(View.VISIBLE);
        }
        textCountV.setText(item.availableCount);
        textDescV.setText(item.description);
    }
}
