/*
 * Builds the win dialog's view for the base activity. It inflates the layout with the title bar
 * turned off, stores the container, close button and frame on the activity, and sizes the
 * container. It then fills the container with an image or a web page according to the win type.
 * Hooks the dialog does not use return null or false, or do nothing.
 */
package com.quatatec.finance.ui.awards;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.utils.DisplayUtils;

class RaidersWinViewCallback implements IBaseViewCallback {

    final RaidersWinDialogActivity activity;

    RaidersWinViewCallback(RaidersWinDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public View createErrorView(ViewGroup viewGroup) {
        return null;
    }

    @Override
    public boolean needParentPullScrollView() {
        return false;
    }

    @Override
    public View onCreateContentContainer(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_raiders_win, container, false);
        activity.getBaseViewContainer().setTitleBarFlag(false);
        return view;
    }

    @Override
    public View onCreateOutsideContentView(ContentViewType type, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public View onCreateTitle(ViewGroup titleContainer) {
        // An empty stub stands in for the title, matching the title bar flag turned off in
        // onCreateContentView.
        return new ViewStub(activity);
    }

    @Override
    public void onInit(View view) {
        // Must be assigned before addImageView or addWebFragment below, because both add into this
        // container.
        activity.container = (ViewGroup) view.findViewById(R.id.container);

        activity.closeButton = (ImageView) view.findViewById(R.id.iv_close);
        activity.frameView = view.findViewById(R.id.rl_frame);

        activity.closeButton.setOnClickListener(new CloseClickListener2(this));

        RelativeLayout.LayoutParams frameParams = (RelativeLayout.LayoutParams) activity.container.getLayoutParams();

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        int padding = DisplayUtils.dp2px(60);

        int availableWidth = (dm.widthPixels - padding);

        // width is capped at 260dp, height follows at a fixed ratio
        if (availableWidth >= DisplayUtils.dp2px(260)) {
            availableWidth = DisplayUtils.dp2px(260);
        }

        // Only the height is written, and the capped width is used just to derive it. Example: if
        // dp2px scales by a density of 3, a 1080px screen gives 1080 − 180 = 900, which is capped
        // to 780, so the height is (int) (1.22 × 780) = 951.
        frameParams.height = (int) (1.22f * availableWidth);

        if (activity.winInfo.dialogtype.equals("img")) {
            activity.addImageView();
        } else if (activity.winInfo.dialogtype.equals("webview")) {
            activity.addWebFragment();
        } else {
            // Any other type closes the screen at once and leaves the container empty.
            activity.finish();
        }
    }

    @Override
    public void onRefreshData(int purpose) {

    }
}
