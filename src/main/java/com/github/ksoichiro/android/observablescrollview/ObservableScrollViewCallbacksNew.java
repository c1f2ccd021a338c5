/*
 * Extends the scroll callbacks with pull-to-stretch events: the distance during each pull, and the
 * rebound's interpolator and duration on release.
 */
package com.github.ksoichiro.android.observablescrollview;

import android.view.animation.Interpolator;

public interface ObservableScrollViewCallbacksNew extends ObservableScrollViewCallbacks{

    public void onPulling(int distance);

    public void onPullEnd(Interpolator interpolator,long duration);
}
