/*
 * Fills the nine view fields of a ProductItemViewHolder from a layout by resource id, and clears
 * them again. inject looks up each view in source through the ButterKnife finder and then casts it
 * to the field's declared type. reset sets the same fields back to null so the holder stops
 * referencing those views.
 */
package com.quatatec.finance.ui.invest;

import android.view.View;

import butterknife.ButterKnife;

import com.quatatec.finance.R;

/**
 * // Generated code from Butterknife. Do not modify!
 */
public class ProductItemViewHolder$$ViewInjector<T extends com.quatatec.finance.ui.invest.ProductItemViewHolder> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails when an id is missing from source, and the quoted field name goes into
   * its error message; castView fails when a view's class does not match the field type.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pivh_iv_icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.pivh_iv_icon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.pivh_tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.pivh_tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.pivh_tv_rate, "field 'tvRate'");
    target.tvRate = finder.castView(view, R.id.pivh_tv_rate, "field 'tvRate'");
    view = finder.findRequiredView(source, R.id.pivh_iv_tag, "field 'ivTag'");
    target.ivTag = finder.castView(view, R.id.pivh_iv_tag, "field 'ivTag'");
    view = finder.findRequiredView(source, R.id.pivh_tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.pivh_tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.pivh_tv_time_title, "field 'tvTimeTitle'");
    target.tvTimeTitle = finder.castView(view, R.id.pivh_tv_time_title, "field 'tvTimeTitle'");
    view = finder.findRequiredView(source, R.id.pivh_tv_tip, "field 'tvTip'");
    target.tvTip = finder.castView(view, R.id.pivh_tv_tip, "field 'tvTip'");
    view = finder.findRequiredView(source, R.id.pivh_tv_left_money, "field 'tvLeftMoney'");
    target.tvLeftMoney = finder.castView(view, R.id.pivh_tv_left_money, "field 'tvLeftMoney'");
    view = finder.findRequiredView(source, R.id.pivh_tv_left_money_title, "field 'tvLeftMoneyTitle'");
    target.tvLeftMoneyTitle = finder.castView(view, R.id.pivh_tv_left_money_title, "field 'tvLeftMoneyTitle'");
  }

  /**
   * Must clear every field that inject assigns, so the two lists of nine fields have to stay in
   * step.
   */
  @Override public void reset(T target) {
    target.ivIcon = null;
    target.tvName = null;
    target.tvRate = null;
    target.ivTag = null;
    target.tvTime = null;
    target.tvTimeTitle = null;
    target.tvTip = null;
    target.tvLeftMoney = null;
    target.tvLeftMoneyTitle = null;
  }
}
