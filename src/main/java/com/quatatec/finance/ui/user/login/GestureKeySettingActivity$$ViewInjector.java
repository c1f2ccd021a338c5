/*
 * Binds GestureKeySettingActivity's gesture lock view, greeting and result texts, root view, skip
 * view and thumbnail by id, casting each to its field type. The skip view is both stored in
 * mSkipView and given a SkipClickListener, matching the onClickSkip method named in its
 * description. reset nulls all six fields.
 */
package com.quatatec.finance.ui.user.login;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quatatec.finance.R;
import com.quatatec.finance.widget.gestureLock.GestureLockView;
import com.quatatec.finance.widget.gestureLock.GestureThumbnailView;

public class GestureKeySettingActivity$$ViewInjector<T extends GestureKeySettingActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        target.mGestureLockView = (GestureLockView) finder.castView((View) finder.findRequiredView(source, R.id.gksGestureLockView, "field 'mGestureLockView'"), R.id.gksGestureLockView, "field 'mGestureLockView'");
        target.mGreetTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.gksInfoTv, "field 'mGreetTv'"), R.id.gksInfoTv, "field 'mGreetTv'");
        target.mResultTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.gksGestureResultTv, "field 'mResultTv'"), R.id.gksGestureResultTv, "field 'mResultTv'");
        // The root is kept as a plain View, so no castView call is needed.
        target.mRootView = (View) finder.findRequiredView(source, R.id.ll_root, "field 'mRootView'");
        // Fetched once into a local because the same view is both assigned to a field and wired
        // for clicks.
        View view = (View) finder.findRequiredView(source, R.id.glSkipSet, "field 'mSkipView' and method 'onClickSkip'");
        target.mSkipView = (View) view;
        view.setOnClickListener(
                new SkipClickListener(this, target));
        target.mThumbnailView = (GestureThumbnailView) finder.castView((View) finder.findRequiredView(source, R.id.gksThumbnail, "field 'mThumbnailView'"), R.id.gksThumbnail, "field 'mThumbnailView'");
    }

    @Override
    public void reset(T target) {
        target.mGestureLockView = null;
        target.mGreetTv = null;
        target.mResultTv = null;
        target.mRootView = null;
        target.mSkipView = null;
        target.mThumbnailView = null;
    }
}
