/*
 * Builds the home screen list, where each row is either a group header or one product entry, using
 * a single layout that holds every kind of container. getView creates or reuses a GroupViewHolder.
 * Then either bindGroup shows only the header, or a type-specific bind method shows the matching
 * product container through bindVisibility and fills it with one of three shared binders. The
 * returned sub-view then drives updateDividerLine, which also reads the neighbouring items. Header
 * taps go through GroupClickListener, and the static openProductDetail methods map a product type
 * string to its detail screen.
 */
package com.quatatec.finance.ui.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.financial.ProductModelVer1;
import com.quatatec.finance.core.api.model.financial.ProductModelVer2;
import com.quatatec.finance.core.api.model.home.Current;
import com.quatatec.finance.core.api.model.home.Factoring;
import com.quatatec.finance.core.api.model.home.FixInvest;
import com.quatatec.finance.core.api.model.home.Fund;
import com.quatatec.finance.core.api.model.home.Gold;
import com.quatatec.finance.core.api.model.home.Group;
import com.quatatec.finance.core.api.model.home.HomeCategory;
import com.quatatec.finance.core.api.model.home.NetLoan;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.ui.WebActivity;
import com.quatatec.finance.ui.factoring.FixedFactoringDetailActivity;
import com.quatatec.finance.ui.financial.binder.BaseItemBinder;
import com.quatatec.finance.ui.financial.binder.CurrentInvestItemBinder;
import com.quatatec.finance.ui.financial.binder.FixedInvestItemBinder;
import com.quatatec.finance.ui.financial.binder.ProductItemBinder;
import com.quatatec.finance.ui.financial.detail.FixInvestDetailActivity;
import com.quatatec.finance.ui.fund.FundNavigator;
import com.quatatec.finance.ui.home.item.GoldItemHolder;
import com.quatatec.finance.ui.home.item.GroupHeaderHolder;
import com.quatatec.finance.ui.home.item.ProductItemHolder;
import com.quatatec.finance.ui.invest.coupon.ProjectInvestActivity;
import com.quatatec.finance.ui.invest.detail4.NormProjectDetailActivity;
import com.quatatec.finance.ui.invest.current.CurrentProjectDetailActivity;
import com.quatatec.finance.utils.ToastUtil;
import com.quatatec.finance.widget.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomeGroupAdapter extends CommonAdapter<Group> {
    private BaseItemBinder fixInvestBinder;
    private BaseItemBinder netLoanBinder;
    private BaseItemBinder factoringBinder;

    public HomeGroupAdapter(Context context) {
        super(context, R.layout.item_home_group_layout);

        // Each binder is created once here and shared by every row; Current rows reuse
        // netLoanBinder, and factoring rows use a CurrentInvestItemBinder.
        fixInvestBinder = new FixedInvestItemBinder(context, this);
        netLoanBinder = new ProductItemBinder(context, this);
        factoringBinder = new CurrentInvestItemBinder(context, null);
    }

    public static List<Group> buildGroupList(List<HomeCategory> categoryList) {
        return new ArrayList<Group>();
    }

    @Override
    public void release() {
        // Stops each of the three binders created in the constructor.
        fixInvestBinder.stop();
        netLoanBinder.stop();
        factoringBinder.stop();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        GroupViewHolder holder = null;
        Group group = getItem(position);
        // A new row view gets all six sub-holders and their one-time bind or bindViews setup, then
        // stores the holder in its tag; a recycled view takes the holder back from the tag, so
        // that setup runs once per inflated view.
        if (convertView == null) {
            // Inflated with a null parent, so the inflater does not apply the root's layout params
            // from XML.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_home_group_layout, null);
            holder = new GroupViewHolder();
            holder.fixInvestHolder = new ProductItemHolder(convertView.findViewById(R.id.fix_invest_layout_container));
            holder.netLoanHolder = new ProductItemHolder(convertView.findViewById(R.id.net_loan_layout_container));
            holder.headerHolder = new GroupHeaderHolder(convertView.findViewById(R.id.header_group_layout_container));
            holder.fundHolder = new ProductItemHolder(convertView.findViewById(R.id.fund_layout_container));
            holder.goldHolder = new GoldItemHolder(convertView.findViewById(R.id.gold_home_item_layout_container));
            holder.factoringHolder = new ProductItemHolder(convertView.findViewById(R.id.factoring_invest_layout_container));

            holder.fixInvestHolder.bindFixedInvest();
            holder.netLoanHolder.bindNetLoan();
            holder.fundHolder.bindFund();
            holder.goldHolder.bindViews();
            holder.factoringHolder.bindFactoring();

            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // A Fund or Gold item that is not a group only has its container visibility set here; view
        // stays null for it.
        if (group.isGroup) {
            view = bindGroup(holder, group);
        } else {
            if (group instanceof NetLoan) {
                view = bindNetLoan(holder, (NetLoan) group);
            } else if (group instanceof Current) {
                view = bindCurrent(holder, (Current) group);
            } else if (group instanceof FixInvest) {
                view = bindFixInvest(holder, (FixInvest) group);
            } else if (group instanceof Factoring) {
                view = bindFactoring(holder, (Factoring) group);
            } else {
                bindVisibility(holder, group);
            }
        }
        // 画头上的分割线。
        updateDividerLine(view, holder, group, position);

        // The whole row view is returned; the bound sub-view in view is used only for the divider.
        return convertView;
    }

    /**
     * With no previous item, the header's top line is shown. Otherwise, for a row with a bound
     * view, its left padding line turns transparent when the row is a product that is last or sits
     * just before a header, and takes the divider colour in all other cases. Example: for [header
     * A, NetLoan, Current, header B], position 2 turns transparent and position 1 gets the
     * divider.
     */
    private void updateDividerLine(View view, GroupViewHolder holder, Group group, int position) {
        // A null result from getItem is read as having no neighbour on that side.
        Group nextGroup = getItem(position + 1);
        Group headerGroup = getItem(position - 1);

        if (headerGroup == null) {
            holder.headerHolder.topLineView.setVisibility(View.VISIBLE);
        } else if (view != null && group != null) {
            ImageView imageView = (ImageView) view.findViewById(R.id.item_lef_padding_line);
            if (nextGroup == null && !group.isGroup && imageView != null) {
                imageView.setImageResource(R.color.transparent);
            } else if (nextGroup != null && nextGroup.isGroup && !group.isGroup && imageView != null) {
                imageView.setImageResource(R.color.transparent);
            } else {
                if (imageView != null) {
                    imageView.setImageResource(R.color.divider);
                }
            }
        }
    }

    /**
     * Shows only the header container, fills its title and description, sets the arrow and click
     * listener, and returns the header view for the divider step.
     */
    private View bindGroup(GroupViewHolder holder, Group group) {
        holder.headerHolder.itemView.setVisibility(View.VISIBLE);
        holder.fixInvestHolder.itemView.setVisibility(View.GONE);
        holder.netLoanHolder.itemView.setVisibility(View.GONE);
        holder.factoringHolder.itemView.setVisibility(View.GONE);
        holder.fundHolder.itemView.setVisibility(View.GONE);
        holder.goldHolder.itemView.setVisibility(View.GONE);
        holder.headerHolder.topLineView.setVisibility(View.VISIBLE);

        holder.headerHolder.groupNameView.setText(group.title);
        //描述需要判断是不黄金宝
        if ("GOLD".equalsIgnoreCase(group.type)) {
            holder.headerHolder.descriptionView.setText("");
        } else {
            holder.headerHolder.descriptionView.setText(group.description);
        }
        // The arrow is hidden for PERSONAL, ROOKIE, GOLD and FACTORING groups in any case, and
        // shown for every other type, including a null type, since equalsIgnoreCase on a literal
        // returns false for null.
        if ("PERSONAL".equalsIgnoreCase(group.type) || "ROOKIE".equalsIgnoreCase(group.type)
                || "GOLD".equalsIgnoreCase(group.type) || "FACTORING".equalsIgnoreCase(group.type)) {
            holder.headerHolder.directionImageView.setVisibility(View.GONE);
        } else {
            holder.headerHolder.directionImageView.setVisibility(View.VISIBLE);
        }

        // A new listener per bind keeps a recycled header pointing at the current group.
        holder.headerHolder.itemView.setOnClickListener(new GroupClickListener(group, mContext));
        return holder.headerHolder.itemView;
    }

    /**
     * Visibility is set before binding, so the fixed-invest container is the product container
     * left shown.
     */
    private View bindFixInvest(GroupViewHolder holder, FixInvest fixInvest) {
        bindVisibility(holder, fixInvest);

        ProductModelVer1 productModelVer1 = fixInvest.data;
        View view = holder.fixInvestHolder.itemView;
        fixInvestBinder.bind(holder.fixInvestHolder, productModelVer1);

        return view;
    }

    private View bindNetLoan(GroupViewHolder holder, NetLoan netLoan) {
        ProductModelVer1 productModelVer1 = netLoan.data;
        bindVisibility(holder, netLoan);
        View view = holder.netLoanHolder.itemView;
        netLoanBinder.bind(holder.netLoanHolder, productModelVer1);
        return view;
    }

    /**
     * Current items reuse the net-loan container and binder; bindVisibility makes that
     * container visible for both NetLoan and Current.
     */
    private View bindCurrent(GroupViewHolder holder, Current current) {
        // current.data must be non-null because its url field is written before binding; that url
        // stays on the data object after this row is drawn.
        ProductModelVer1 productModelVer1 = current.data;
        // 把入口的url带到数据对象上
        productModelVer1.url = current.url;
        bindVisibility(holder, current);
        View view = holder.netLoanHolder.itemView;
        netLoanBinder.bind(holder.netLoanHolder, productModelVer1);
        return view;
    }

    private View bindFactoring(GroupViewHolder holder, Factoring factoring) {
        bindVisibility(holder, factoring);
        ProductModelVer1 productModelVer1 = factoring.data;
        View itemView = holder.factoringHolder.itemView;
        factoringBinder.bind(holder.factoringHolder, productModelVer1);
        return itemView;
    }

    /**
     * Hides the header and shows each container whose runtime type check matches; Current shares
     * the net-loan container, and a Group matching none of these leaves every container hidden.
     * Example: a Gold item shows only goldHolder's view.
     */
    private void bindVisibility(GroupViewHolder holder, Group group) {
        holder.headerHolder.itemView.setVisibility(View.GONE);
        holder.fundHolder.itemView.setVisibility(group instanceof Fund ? View.VISIBLE : View.GONE);
        holder.fixInvestHolder.itemView.setVisibility(group instanceof FixInvest ? View.VISIBLE : View.GONE);
        holder.netLoanHolder.itemView.setVisibility(group instanceof NetLoan || group instanceof Current ? View.VISIBLE : View.GONE);
        holder.goldHolder.itemView.setVisibility(group instanceof Gold ? View.VISIBLE : View.GONE);
        holder.factoringHolder.itemView.setVisibility(group instanceof Factoring ? View.VISIBLE : View.GONE);
    }

    //根据type进入对应的产品详情页。
    public static void openProductDetail(Activity activity, ProductModelVer1 product) {
        // A null product does nothing. The type is compared case-insensitively in this order, and
        // an unmatched or null type falls through to the detail2 InvestDetailActivity. Example:
        // type current2 takes the CurrentProjectDetailActivity branch.
        if (product != null) {
            if ("CURRENT".equalsIgnoreCase(product.type) || "CURRENT2".equalsIgnoreCase(product.type)) {
                CurrentProjectDetailActivity.launchForResult(activity, product.id, product.type, product.name, 0);
            } else if ("MMN".equalsIgnoreCase(product.type)) {
                com.quatatec.finance.ui.invest.detail3.InvestDetailActivity.start(activity, product.id, product.typeName, 0);
            } else if ("COUPON".equalsIgnoreCase(product.type)) {
                ProjectInvestActivity.start(activity, product.id, product.type, product.name, 0);
            } else if ("DURATION".equalsIgnoreCase(product.type)) {
                com.quatatec.finance.ui.invest.detail.InvestDetailActivity.launch(activity, product.id, product.type, product.typeName, 0);
            } else if ("EXCHANGE".equalsIgnoreCase(product.type)) {
                FixInvestDetailActivity.start(activity, product.id, product.type, product.typeName, 0);
            } else if ("FUND".equalsIgnoreCase(product.type)) {
                FundNavigator.start(activity, product.id);
            } else if ("MRN".equalsIgnoreCase(product.type)) {
                NormProjectDetailActivity.launch(activity, product.id, product.type, product.name, 0);
            } else if ("FACTORING".equalsIgnoreCase(product.type)) {
                // Passes the literal FACTORING instead of product.type, which matches it only up
                // to case.
                FixedFactoringDetailActivity.start(activity, product.id, "FACTORING", product.name, 0);
            } else {
                com.quatatec.finance.ui.invest.detail2.InvestDetailActivity.start(activity, product.id, product.type, product.typeName, 0);
            }
        }
    }

    /**
     * Handles only DURATION and EXCHANGE products, converting the id with String.valueOf. Any
     * other type, including null, shows a type-error toast, and a null product does nothing.
     */
    public static void openProductDetailV2(Activity activity, ProductModelVer2 product) {
        if (product != null) {
            if ("DURATION".equalsIgnoreCase(product.type)) {
                com.quatatec.finance.ui.invest.detail.InvestDetailActivity.launch(activity, String.valueOf(product.id), product.type, product.shortName, 0);
            } else if ("EXCHANGE".equalsIgnoreCase(product.type)) {
                FixInvestDetailActivity.start(activity, String.valueOf(product.id), product.type, product.name, 0);
            } else {
                ToastUtil.showToast(R.string.invest_product_type_error);
            }
        }
    }

    /**
     * One per inflated row view, kept in its tag, holding the header holder and the holders of the
     * five product containers.
     */
    public class GroupViewHolder {
        public GroupHeaderHolder headerHolder;
        public ProductItemHolder fundHolder;
        public ProductItemHolder fixInvestHolder;
        public ProductItemHolder netLoanHolder;
        public ProductItemHolder factoringHolder;
        public GoldItemHolder goldHolder;
    }

    @NBSInstrumented
    public static class GroupClickListener implements View.OnClickListener {
        Group group;
        private Context context;

        public GroupClickListener(Group group, Context context) {
            this.group = group;
            this.context = context;
        }


        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            if (group.isGroup && "MAIN".equalsIgnoreCase(group.type)) {
                ClickStatistics.recordClick("10025");
                WebActivity.startMe(context, group.url);
            } else if (group.isGroup && "EXCHANGE".equalsIgnoreCase(group.type)) {
                WebActivity.startMe(context, group.url);
            } else if ("CURRENT".equalsIgnoreCase(group.type)) {
                WebActivity.startMe(context, group.url);
            } else if (!"GOLD".equalsIgnoreCase(group.type)) {
                ProductModelVer1 productModelVer1 = group.data;
                // context must be an Activity here, or the cast throws ClassCastException; a null
                // group.data makes openProductDetail do nothing.
                openProductDetail((Activity) context, productModelVer1);
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }

}
