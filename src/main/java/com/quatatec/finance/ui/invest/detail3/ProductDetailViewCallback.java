/*
 * Supplies the view pieces for the investment detail activity's base view container: a red title
 * bar whose left item closes the activity, and a content layout that hosts a VerticalPageFragment.
 * It returns null for the error, container and outside views. onCreateContentView prepares the
 * activity's handler, drag layout and modules. onInit then sets the title from the intent,
 * connects the pull scroll view to the drag layout and requests data. A refresh of type 1 requests
 * data with false and type 0 with true, and other types do nothing.
 */
package com.quatatec.finance.ui.invest.detail3;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.frame.VerticalPageFragment;

class ProductDetailViewCallback implements IBaseViewCallback {
   final InvestDetailActivity activity;

   ProductDetailViewCallback(InvestDetailActivity activity) {
      this.activity = activity;
   }

   @Override
   public View createErrorView(ViewGroup group) {
      return null;
   }

   @Override
   public boolean needParentPullScrollView() {
      return true;
   }

   @Override
   public View onCreateContentContainer(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
      return null;
   }

   @Override
   public View onCreateContentView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
      // The handler, loader and modules are created here, before onInit runs, because onInit hands
      // dragLayout to the pull scroll view and then requests data.
      this.activity.handler = new Handler();
      this.activity.getBaseViewContainer().setPullRefreshEnabled(true);
      ViewGroup content = (ViewGroup)inflater.inflate(R.layout.activity_empty_fragment2, null);
      this.activity.dragLayout = new VerticalPageFragment();
      // The fragment is added with commit, which runs asynchronously, so dragLayout's own views
      // may not exist yet when the content view is returned.
      this.activity.getSupportFragmentManager().beginTransaction().add(R.id.empty_layout_content, this.activity.dragLayout).commit();
      this.activity.initModules();
      return content;
   }

   @Override
   public View onCreateOutsideContentView(ContentViewType type, LayoutInflater inflater, ViewGroup group, Bundle bundle) {
      return null;
   }

   @Override
   public View onCreateTitle(ViewGroup group) {
      // Inflating with a non-null group attaches the title bar and returns the group, so the
      // lookups below search inside the group.
      View titleView = LayoutInflater.from(this.activity).inflate(R.layout.xn_titlebar_red, group);
      this.activity.titleText = (TextView)titleView.findViewById(R.id.titlebar_tv_center);
      titleView.findViewById(R.id.titlebar_tv_left).setOnClickListener(new BackClickListener(this));
      return titleView;
   }

   @Override
   public void onInit(View view) {
      // The title comes from the productName intent extra and relies on titleText having been set
      // in onCreateTitle.
      String productName = this.activity.getIntent().getStringExtra("productName");
      this.activity.titleText.setText(productName);
      // The pull scroll view can be absent, so the touch hand-off to dragLayout is only wired
      // when it exists.
      if(this.activity.getBaseViewContainer().getPullScrollView() != null) {
         this.activity.getBaseViewContainer().getPullScrollView().setOnScrollHandleTouch(this.activity.dragLayout);
      }

      this.activity.requestData(true);
   }

   @Override
   public void onRefreshData(int refreshType) {
      if(refreshType == 1) {
         this.activity.requestData(false);
      } else if(refreshType == 0) {
         this.activity.requestData(true);
      }

   }
}
