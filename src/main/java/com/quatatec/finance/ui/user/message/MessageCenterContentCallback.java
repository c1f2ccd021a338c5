/*
 * Builds and initialises the message center content for the base view framework. It sets the title
 * and inflates the layout. In onInit it binds the list items, advert image, hint text and
 * notification tip views to fields of MessageCenterActivity, with one shared click listener. It
 * then creates the activity's preferences and Gson helpers, registers listeners, posts a tag
 * update and requests the advert. A refresh requests the advert again and shows the loading state
 * only for flag 0.
 */
package com.quatatec.finance.ui.user.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.quatatec.finance.R;
import com.quatatec.finance.core.prefs.CommonPrefs;
import com.quatatec.finance.core.span.AppTipEvents;
import com.quatatec.finance.ui.AbstractViewCallback;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.widget.FocusedTextView;

/*package*/class MessageCenterContentCallback extends AbstractViewCallback {

    final MessageCenterActivity activity;

    MessageCenterContentCallback(MessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean needParentPullScrollView() {
        return true;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity.getBaseViewContainer().setCenterTitle(activity.getString(R.string.message_center_title));
        // Inflated without a parent; attaching the returned view is left to the caller.
        return inflater.inflate(R.layout.activity_message_center, null);
    }

    @Override
    public View onCreateOutsideContentView(IBaseViewCallback.ContentViewType contentViewType, LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // No outside content view is supplied, whatever the content type.
        return null;
    }

    @Override
    public void onInit(View contentView) {
        LinearLayout linearLayout = (LinearLayout) contentView.findViewById(R.id.ll_container);
        activity.populateItems(linearLayout);
        activity.adImage = (ImageView) contentView.findViewById(R.id.iv_ad);
        // All click targets share activity.itemClickListener, which dispatches by view id. adImage
        // is assigned here, before requestAd runs at the end of onInit.
        activity.adImage.setOnClickListener(activity.itemClickListener);
        activity.hintText = (FocusedTextView) contentView.findViewById(R.id.message_hint);
        activity.notifyTipLayout = (LinearLayout) contentView.findViewById(R.id.message_notify_root);
        contentView.findViewById(R.id.message_open_notify).setOnClickListener(activity.itemClickListener);
        contentView.findViewById(R.id.message_ll_close).setOnClickListener(activity.itemClickListener);
        contentView.findViewById(R.id.titlebar_tv_left).setOnClickListener(activity.itemClickListener);
        // The right title text gets a touch listener rather than a click listener, and the
        // activity itself receives the touch events.
        contentView.findViewById(R.id.titlebar_tv_right).setOnTouchListener(activity);
        // prefs and gson are created before registerListeners and requestAd, so both exist by the
        // time those calls run.
        activity.prefs = new CommonPrefs();
        activity.gson = new Gson();
        activity.registerListeners();
        AppTipEvents.postTagUpdate(activity.simpleName);
        activity.requestAd(false);
    }

    @Override
    public void onRefreshData(int flag) {
        // Only flag 0 shows the full loading state; any other flag value requests the advert
        // without it.
        if (flag == 0) {
            activity.getBaseViewContainer().showLoading();
        }
        activity.requestAd(false);
    }
}
