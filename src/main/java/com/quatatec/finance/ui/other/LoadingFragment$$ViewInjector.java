/*
 * Binds LoadingFragment's splash image and its skip and open buttons by id from source. It wires
 * the two buttons to onclickSkip and onclickSplash, and reset sets the three fields back to null.
 * findRequiredView throws if a view is missing, with the given description in the message.
 */
package com.quatatec.finance.ui.other;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatatec.finance.R;

public class LoadingFragment$$ViewInjector<T extends LoadingFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_splash, "field 'mIvSplash'");
    target.mIvSplash = finder.castView(view, R.id.iv_splash, "field 'mIvSplash'");
    view = finder.findRequiredView(source, R.id.btn_skip, "field 'mBtnSkip' and method 'onclickSkip'");
    target.mBtnSkip = finder.castView(view, R.id.btn_skip, "field 'mBtnSkip'");
    // DebouncingOnClickListener ignores clicks that arrive again before the previous click has
    // been handled, so a fast double tap runs onclickSkip once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onclickSkip();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_open, "field 'mBtnOpen' and method 'onclickSplash'");
    target.mBtnOpen = finder.castView(view, R.id.btn_open, "field 'mBtnOpen'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onclickSplash();
        }
      });
  }

  @Override public void reset(T target) {
    target.mIvSplash = null;
    target.mBtnSkip = null;
    target.mBtnOpen = null;
  }
}
