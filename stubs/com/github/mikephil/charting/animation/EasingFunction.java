// Stand-in for MPAndroidChart (not served): an easing curve, usable as an animator's interpolator.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public interface EasingFunction extends TimeInterpolator {
    @Override
    float getInterpolation(float input);
}
