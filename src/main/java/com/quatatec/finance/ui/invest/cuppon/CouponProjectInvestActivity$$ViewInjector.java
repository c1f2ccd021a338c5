/*
 * Wires CouponProjectInvestActivity to its layout. It finds each required view by id, casts it to
 * the field's declared type, assigns it, and attaches click listeners that forward to the
 * activity's methods. A missing id fails with a message naming the field or method, and reset
 * nulls the view fields.
 */
package com.quatatec.finance.ui.invest.cuppon;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.rey.material.widget.Button;
import com.quatatec.finance.R;
import com.quatatec.finance.widget.iconText.DualIconTxtView;
import com.quatatec.finance.widget.inputview.XNInputRelativeLayout;

public class CouponProjectInvestActivity$$ViewInjector<T extends CouponProjectInvestActivity> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dual_buy_remain, "field 'mDualBuyRemain'");
    target.mDualBuyRemain = finder.castView(view, R.id.dual_buy_remain, "field 'mDualBuyRemain'");
    view = finder.findRequiredView(source, R.id.edit_input_amount, "field 'mInputAmount'");
    target.mInputAmount = finder.castView(view, R.id.edit_input_amount, "field 'mInputAmount'");
    view = finder.findRequiredView(source, R.id.tv_empty_ticket_tip, "field 'mEmptyTicketView'");
    // The empty-ticket tip is kept as a plain View, so no cast is done.
    target.mEmptyTicketView = view;
    view = finder.findRequiredView(source, R.id.listview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listview, "field 'mListView'");
    // btn_confirm is both a field and a click target, and its listener passes the clicked view on
    // to onClickConfirm.
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'onClickConfirm'");
    target.mBtnConfirm = finder.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View p0) {
        target.onClickConfirm(p0);
      }
    });
    // view_click_tip is looked up only for its listener and is not stored in any field.
    view = finder.findRequiredView(source, R.id.view_click_tip, "method 'onClickInputAmount'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View p0) {
        target.onClickInputAmount();
      }
    });
  }

  /**
   * The listeners set in inject stay on the views; only the field references are cleared.
   */
  @Override public void reset(T target) {
    target.mDualBuyRemain = null;
    target.mInputAmount = null;
    target.mEmptyTicketView = null;
    target.mListView = null;
    target.mBtnConfirm = null;
  }
}
