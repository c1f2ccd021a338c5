/*
 * Binds the share views of NewsInfoActivity to click listeners. Three share views (Sina Weibo,
 * WeChat friends, WeChat) get their own listener classes, all looked up with the message for
 * onclickOneShare, and the "more" view gets one for onclickMoreShare. findRequiredView stops
 * injection if any of these ids is missing from the layout.
 */
package com.quatatec.finance.ui.discover.news;

import android.view.View;

import butterknife.ButterKnife;

import com.quatatec.finance.R;

// Generated code from Butter Knife. Do not modify!
public class NewsInfoActivity$$ViewInjector<T extends NewsInfoActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.weibo_sina, "method 'onclickOneShare'");
    view.setOnClickListener(
      new WeiboSinaClickListener(this, target));
    view = finder.findRequiredView(source, R.id.weixin_friend, "method 'onclickOneShare'");
    view.setOnClickListener(
      new WeixinFriendClickListener(this, target));
    view = finder.findRequiredView(source, R.id.weixin, "method 'onclickOneShare'");
    view.setOnClickListener(
      new WeixinClickListener(this, target));
    view = finder.findRequiredView(source, R.id.more, "method 'onclickMoreShare'");
    view.setOnClickListener(
      new MoreShareClickListener(this, target));
  }

  /**
   * Nothing is unbound here because inject stores no view in a field of the target.
   */
  @Override public void reset(T target) {
  }
}
