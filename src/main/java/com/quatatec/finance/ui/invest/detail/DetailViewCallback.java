/*
 * Supplies InvestDetailActivity's content to its base view container. onCreateContentView
 * registers the login receiver, reads the product type, id and name, and inflates and binds the
 * layout. onInit then checks the ids, prepares the bottom input layout and starts the first detail
 * request. onRefreshData maps refresh type codes to requestDetail calls. The title, container,
 * outside and error hooks return null, so this callback provides no view for them.
 */
package com.quatatec.finance.ui.invest.detail;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quatatec.finance.R;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.utils.LoadingHelper;

class DetailViewCallback implements IBaseViewCallback {

  final InvestDetailActivity owner;

  DetailViewCallback(InvestDetailActivity owner) {
    this.owner = owner;
  }

  @Override public boolean needParentPullScrollView() {
    return true;
  }

  @Override
  public View onCreateTitle(ViewGroup container) {
    return null;
  }

  @Override
  public View onCreateContentContainer(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return null;
  }

  @Override
  public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    owner.registerLoginReceiver();
    owner.initImageOptions();
    owner.loadingDialog = new LoadingHelper();

    // A data Uri takes priority: when one is present, the type, productId and productName come
    // from its query parameters. Otherwise they come from the intent extras productType, productId
    // and productName.
    Intent intent = owner.getIntent();
    Uri uri = intent.getData();
    String productName = null;
    if (uri != null) {
      owner.productType = uri.getQueryParameter("type");
      owner.productId = uri.getQueryParameter("productId");
      productName = uri.getQueryParameter("productName");
    } else {
      owner.productType = intent.getStringExtra("productType");
      owner.productId = intent.getStringExtra("productId");
      productName = intent.getStringExtra("productName");
    }

    // Pull-to-refresh is enabled before inflating the content.
    owner.getBaseViewContainer().setPullRefreshEnabled(true);
    // The layout is inflated with a null parent, so the root's layout params are not resolved
    // against a container.
    ViewGroup contentView = (ViewGroup) inflater.inflate(R.layout.fragment_deposit_continue_detail, null);
    owner.customBindViews(contentView);
    // Touching the project detail area hides the keyboard through ContentTouchListener.
    owner.projectDetailLayout.setOnTouchListener(new ContentTouchListener(this));

    // An empty or missing product name leaves the container's centre title as it was.
    if (!TextUtils.isEmpty(productName)) {
      owner.getBaseViewContainer().setCenterTitle(productName);
    }

    return contentView;
  }

  @Override public View onCreateOutsideContentView(ContentViewType type, LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return null;
  }

  @Override public void onInit(View contentView) {
    // Without both a type and an id no request can be made, so the activity finishes instead.
    if (TextUtils.isEmpty(owner.productType) || TextUtils.isEmpty(owner.productId)) {
      owner.finish();
      return;
    }

    // 初始化输入框弹出框布局
    owner.popupView = LayoutInflater.from(owner).inflate(R.layout.layout_deposit_bottom_view, null);
    owner.bindInputViews(owner.popupView);

    // The first load passes true, the same as a type 0 refresh, while a type 1 refresh passes
    // false.
    owner.requestDetail(true);
    ClickStatistics.recordClick("90012");
  }

  @Override public void onRefreshData(int type) {
    // Refresh types other than 0 and 1 are ignored.
    if (type == 1) {
      owner.requestDetail(false);
    } else if (type == 0) {
      owner.requestDetail(true);
    }
  }

  @Override public View createErrorView(ViewGroup container) {
    return null;
  }
}
