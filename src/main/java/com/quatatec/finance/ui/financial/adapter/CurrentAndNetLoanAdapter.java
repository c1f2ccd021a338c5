/*
 * Turns a list of AbstractModel products into rows built from the current-and-net-loan layout, and
 * hands field binding to a ProductItemBinder that is given this adapter. getView reuses rows
 * through a ProductItemHolder kept as the view tag, binds the item, then hides the divider on the
 * last row. release stops the binder. The nested click listener keeps the model and a weak
 * activity reference. On click it opens a web page, the version-one detail opener, or a detail
 * screen chosen from the model's type string.
 */
package com.quatatec.finance.ui.financial.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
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
import com.quatatec.finance.ui.WebActivity;
import com.quatatec.finance.ui.factoring.FixedFactoringDetailActivity;
import com.quatatec.finance.ui.financial.binder.ProductItemBinder;
import com.quatatec.finance.ui.financial.detail.FixInvestDetailActivity;
import com.quatatec.finance.ui.fund.FundNavigator;
import com.quatatec.finance.ui.home.adapter.HomeGroupAdapter;
import com.quatatec.finance.ui.home.item.ProductItemHolder;
import com.quatatec.finance.ui.invest.coupon.ProjectInvestActivity;
import com.quatatec.finance.ui.invest.current.CurrentProjectDetailActivity;
import com.quatatec.finance.ui.invest.detail2.InvestDetailActivity3;
import com.quatatec.finance.ui.invest.detail4.NormProjectDetailActivity;
import com.quatatec.finance.widget.CommonAdapter;

import java.lang.ref.WeakReference;

/*******************************************************************************
 *     File            :   CurrentAndNetLoanAdapter.java
 *     Description     :   常生利和net的adapter
 ******************************************************************************/
public class CurrentAndNetLoanAdapter extends CommonAdapter<AbstractModel> {
    /**
     * One binder is created per adapter and shared by every row.
     */
    private ProductItemBinder itemBinder;

    public CurrentAndNetLoanAdapter(Context context) {
        // The second argument is 0 because getView inflates its own layout.
        super(context, 0);
        // getView uses this inherited context to inflate rows.
        this.mContext = context;
        this.itemBinder = new ProductItemBinder(context, this);
    }

    protected void setDividerImage(ImageView dividerImage, int position) {
        // Only the last position gets a transparent divider. For example, with 3 items, positions
        // 0 and 1 show the divider color and position 2 shows none. Both branches set the image
        // because a recycled row may carry the other state.
        if (position == getCount() - 1) {
            dividerImage.setImageResource(R.color.transparent);
        } else {
            dividerImage.setImageResource(R.color.divider);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProductItemHolder holder ;
        if (convertView == null) {
            // The row is inflated with a null parent, so no parent layout params are applied at
            // this point.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_home_current_and_net_loan_layout, null);
            holder = new ProductItemHolder(convertView);
            // Sets up the net-loan variant once per inflated view. Recycled views skip this and
            // reuse the tagged holder.
            holder.bindNetLoan();
            convertView.setTag(holder);
        } else {
            holder = (ProductItemHolder) convertView.getTag();
        }

        // Runs for new and recycled rows alike, so every field the binder sets overwrites values
        // left by a previous item.
        this.itemBinder.bind(holder, getItem(position));

        setDividerImage(holder.paddingLine, position);

        return convertView;
    }

    @Override
    public void release() {
        // Teardown goes to the binder, the only field this adapter declares.
        this.itemBinder.stop();
    }

    /**
     * 点击跳转到产品详情页面
     */
    @NBSInstrumented
    public static class ProductDetailClickListener implements View.OnClickListener {
        /**
         * The reference is weak so the listener does not keep the activity alive. get() may return
         * null once the activity is gone, and the result is handed to the launch calls as it is.
         */
        WeakReference<Activity> activityRef;
        AbstractModel model;

        public ProductDetailClickListener(AbstractModel model, Activity activity) {
            this.model = model;
            activityRef = new WeakReference<>(activity);
        }

        /**
         * Maps the type string, ignoring case, to a detail screen and passes the id as text. For
         * example, type "fund" with id 42 opens the fund navigator with "42". Unlisted types,
         * including null, fall through to the generic detail screen.
         */
        private void dispatchProductClick(@NonNull ProductModelVer2 model) {
            if ("CURRENT".equalsIgnoreCase(model.type) || "CURRENT2".equalsIgnoreCase(model.type)) {
                CurrentProjectDetailActivity.launchForResult(activityRef.get(), String.valueOf(model.id), model.type, model.name, 0);
            } else if ("MMN".equalsIgnoreCase(model.type)) {
                // The MMN, DURATION, EXCHANGE and fallback branches pass typeText as the title.
                // The other branches pass name.
                com.quatatec.finance.ui.invest.detail3.InvestDetailActivity.start(activityRef.get(), String.valueOf(model.id), model.typeText, 0);
            } else if ("COUPON".equalsIgnoreCase(model.type)) { // 理财劵专享
                ProjectInvestActivity.start(activityRef.get(), String.valueOf(model.id), model.type, model.name, 0);
            } else if ("DURATION".equalsIgnoreCase(model.type)) {
                com.quatatec.finance.ui.invest.detail.InvestDetailActivity.launch(activityRef.get(), String.valueOf(model.id), model.type, model.typeText, 0);
            } else if ("EXCHANGE".equalsIgnoreCase(model.type)) { // 定投
                FixInvestDetailActivity.start(activityRef.get(), String.valueOf(model.id), model.type, model.typeText, 0);
            } else if ("FUND".equalsIgnoreCase(model.type)) { // 基金
                FundNavigator.start(activityRef.get(), String.valueOf(model.id));
            } else if ("MRN".equalsIgnoreCase(model.type)) {
                /**
                 * mrn专享的跳转
                 */
                NormProjectDetailActivity.launch(activityRef.get(), String.valueOf(model.id), model.type, model.name, 0);
            } else if ("FACTORING".equalsIgnoreCase(model.type)) {
                // The type is passed as a literal, so "factoring" arrives as "FACTORING".
                FixedFactoringDetailActivity.start(activityRef.get(), String.valueOf(model.id), "FACTORING", model.name, 0);
            } else if ("COMMON".equalsIgnoreCase(model.type) || "TRANSFER".equalsIgnoreCase(model.type)) { // 普通标
                // COMMON and TRANSFER share one screen. Unlike the other branches, they pass 101
                // rather than 0 as the last argument.
                InvestDetailActivity3.start(activityRef.get(), String.valueOf(model.id), model.type, model.name, 101);
            } else {
                /**
                 * 其他标跳转
                 */
                com.quatatec.finance.ui.invest.detail2.InvestDetailActivity.start(activityRef.get(), String.valueOf(model.id), model.type, model.typeText, 0);
            }
        }

        @Override
        public void onClick(View v) {
            // Each return path below calls onClickEventExit first, so every enter is paired with
            // an exit.
            NBSEventTraceEngine.onClickEventEnter(v, this);
            if (model == null) {
                NBSEventTraceEngine.onClickEventExit();
                return;
            }

            // A CURRENT model opens its url whatever its class, so this test comes before the
            // class-based routing.
            if ("CURRENT".equalsIgnoreCase(model.type)) {
                WebActivity.startMe(activityRef.get(), model.url);
            } else if (model instanceof ProductModelVer1) {
                ProductModelVer1 modelVer1 = (ProductModelVer1) model;
                HomeGroupAdapter.openProductDetail(activityRef.get(), modelVer1);
            } else {
                // Any model that is not a ProductModelVer1 must be a ProductModelVer2 here, or the
                // cast throws ClassCastException.
                ProductModelVer2 modelVer2 = (ProductModelVer2) model;

                if (modelVer2 == null) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }

                dispatchProductClick(modelVer2);
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }
}
