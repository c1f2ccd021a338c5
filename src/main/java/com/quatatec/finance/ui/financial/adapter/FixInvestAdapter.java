/*
 * Shows fixed-investment products as list rows, using its own layout, holder variant and
 * FixedInvestItemBinder. getView reuses rows through a ProductItemHolder tag, binds the item and
 * hides the divider on the last row, and release stops the binder. The nested click listener keeps
 * the model and a weak activity reference, and opens the fixed-investment detail screen for either
 * model version.
 */
package com.quatatec.finance.ui.financial.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.financial.AbstractModel;
import com.quatatec.finance.core.api.model.financial.ProductModelVer1;
import com.quatatec.finance.core.api.model.financial.ProductModelVer2;
import com.quatatec.finance.ui.financial.binder.FixedInvestItemBinder;
import com.quatatec.finance.ui.financial.detail.FixInvestDetailActivity;
import com.quatatec.finance.ui.home.item.ProductItemHolder;
import com.quatatec.finance.widget.CommonAdapter;

import java.lang.ref.WeakReference;

/*******************************************************************************
 *     File            :   FixInvestAdapter.java
 *     Description     :   集合定投的adapter,
 ******************************************************************************/
public class FixInvestAdapter extends CommonAdapter<AbstractModel> {
    /**
     * Shared by every row. It receives this adapter when constructed.
     */
    private FixedInvestItemBinder itemBinder;

    public FixInvestAdapter(Context context) {
        super(context, 0);
        this.itemBinder = new FixedInvestItemBinder(context, this);
    }

    protected void setDividerImage(ImageView dividerImage, int position) {
        // Only the final position gets a transparent divider. For example, with 5 items only
        // position 4 does. Both branches set the image because recycled rows may hold the other
        // state.
        if (position == getCount() - 1) {
            dividerImage.setImageResource(R.color.transparent);
        } else {
            dividerImage.setImageResource(R.color.divider);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProductItemHolder holder;
        if (convertView == null) {
            // Inflated with a null parent, like the other list adapters here.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_home_fix_invest_layout, null);
            holder = new ProductItemHolder(convertView);
            // Prepares the fixed-investment variant once per inflated view. Recycled views reuse
            // the holder stored in the tag.
            holder.bindFixedInvest();
            convertView.setTag(holder);
        } else {
            holder = (ProductItemHolder) convertView.getTag();
        }

        // Rebinding on every call replaces any values left from the item this row showed before.
        this.itemBinder.bind(holder, getItem(position));

        setDividerImage(holder.paddingLine, position);

        return convertView;
    }

    @Override
    public void release() {
        this.itemBinder.stop();
    }

    /**
     * 理财详情页面
     */
    @NBSInstrumented
    public static class ProductClickListener implements View.OnClickListener {
        /**
         * Weak so the listener does not keep the activity alive. The activity it yields may be
         * null and is passed on as it is.
         */
        WeakReference<Activity> activityRef;
        AbstractModel model;

        public ProductClickListener(Activity activity, AbstractModel model) {
            this.model = model;
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            /**
             * 进入定投详情页面
             */
            Activity activity = activityRef.get();
            // Version-one fields, including the id and typeName as title, are passed unchanged.
            // Any other model is treated as version two, whose id goes through String.valueOf and
            // whose title is shortName.
            if (model instanceof ProductModelVer1) {
                ProductModelVer1 modelVer1 = (ProductModelVer1) this.model;
                FixInvestDetailActivity.start(activity, modelVer1.id, modelVer1.type, modelVer1.typeName, 0);
            } else {
                ProductModelVer2 modelVer2 = (ProductModelVer2) this.model;
                FixInvestDetailActivity.start(activity, String.valueOf(modelVer2.id), modelVer2.type, modelVer2.shortName, 0);
            }
            // Both branches reach this exit, closing the trace opened on entry.
            NBSEventTraceEngine.onClickEventExit();
        }
    }
}
