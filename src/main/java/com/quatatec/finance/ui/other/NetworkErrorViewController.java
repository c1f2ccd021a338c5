/*
 * Adds an animated network error bar under a fragment's title layout and shows or hides it as
 * connectivity changes. The constructor inflates the bar at height 0 and registers a
 * NetworkStateReceiver for connectivity broadcasts. That receiver calls showErrorTip or
 * setErrorViewHide, and each real change of state runs a height animation whose frames
 * ErrorHeightAnimatorListener writes into errorLayoutParams. The hidden flag is the shared state
 * that keeps the receiver and the animation in agreement. unregister must be called to detach the
 * receiver when the screen goes away.
 */
package com.quatatec.finance.ui.other;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.XNBaseFragment;
import com.quatatec.finance.utils.Logger;

public class NetworkErrorViewController {
    private static final String TAG = "NetworkErrorViewController";

    View errorView;

    TextView errorTipText;

    ViewGroup.LayoutParams errorLayoutParams;

    int errorViewHeight;

    /**
     * Starts true to match the zero height set in the constructor, so the first request to hide
     * does nothing and the first request to show animates.
     */
    boolean hidden = true;

    /**
     * Field initializers run before the constructor body, so this receiver and animatorListener
     * already exist when registerReceiver is called.
     */
    private BroadcastReceiver networkReceiver = new NetworkStateReceiver(this);

    public NetworkErrorViewController(XNBaseFragment fragment) {
        // Each early return leaves errorView, errorTipText and errorLayoutParams null and
        // registers no receiver.
        if (fragment == null) {
            return;
        }
        View topHeader = fragment.getViewDelegate().getRootView();
        if (topHeader == null) {
            return;
        }
        ViewGroup headerContainer = (ViewGroup) topHeader.findViewById(R.id.layout_title);
        if (headerContainer == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(fragment.getActivity());
        // Inflating with the container as root attaches part_net_error to it, and the bar is then
        // found by id inside the container.
        inflater.inflate(R.layout.part_net_error, headerContainer);
        this.errorView = headerContainer.findViewById(R.id.ll_net_error);

        errorViewHeight = fragment.getResources().getDimensionPixelSize(R.dimen.network_error_view_height);
        errorLayoutParams = errorView.getLayoutParams();
        // The bar starts collapsed, and errorViewHeight holds its full pixel height for the
        // animation to open it to.
        errorLayoutParams.height = 0;
        errorView.setLayoutParams(errorLayoutParams);

        this.errorTipText = (TextView) errorView.findViewById(R.id.err_data_tip);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        fragment.getActivity().registerReceiver(networkReceiver, filter);
    }

    public void unregister() {
        // The null check matches the constructor's early returns, where nothing was registered.
        if (errorView != null) {
            errorView.getContext().unregisterReceiver(networkReceiver);
        }
    }

    public void showErrorTip(String tip) {
        errorTipText.setText(tip);
        setErrorViewHide(false);
    }

    com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener animatorListener = new ErrorHeightAnimatorListener(this);

    public void setErrorViewHide(boolean hide) {
        Logger.i(TAG, "setErrorViewHide hide:" + hide);
        // A call that repeats the current state is ignored, so repeated broadcasts do not restart
        // the animation. For example, setErrorViewHide(false) while hidden is true sets hidden to
        // false and animates from 0 to errorViewHeight.
        if (hide != hidden) {
            this.hidden = hide;
            com.nineoldandroids.animation.ValueAnimator heightAnimator;
            if (hide) {
                heightAnimator = com.nineoldandroids.animation.ValueAnimator.ofInt(new int[]{errorViewHeight, 0});
            } else {
                heightAnimator = com.nineoldandroids.animation.ValueAnimator.ofInt(new int[]{0, errorViewHeight});
            }
            // Each call builds a new animator, and all of them share one update listener.
            heightAnimator.addUpdateListener(animatorListener);
            heightAnimator.start();
        }
    }
}
