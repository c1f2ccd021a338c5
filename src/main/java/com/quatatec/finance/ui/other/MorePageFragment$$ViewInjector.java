/*
 * Binds the views of a MorePageFragment layout to the fragment's fields and wires up their clicks.
 * inject finds each required view by id in source through the Finder and casts it into the
 * matching target field. For clickable rows, inject also attaches a listener that holds this
 * injector and the target. reset clears the nine fields again, so the fields are filled only
 * between a call to inject and the matching reset.
 */
package com.quatatec.finance.ui.other;

import android.view.View;

import butterknife.ButterKnife;

import com.quatatec.finance.R;

public class MorePageFragment$$ViewInjector<T extends com.quatatec.finance.ui.other.MorePageFragment>
    implements ButterKnife.Injector<T> {

    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // The description string names the field and method that need this id, and ButterKnife
        // puts it in the error it raises when source has no such view.
        view = finder.findRequiredView(source, R.id.dual_icon_text_welcome, "field 'mWelcome' and method 'gotoWelcome'");
        target.mWelcome = finder.castView(view, R.id.dual_icon_text_welcome, "field 'mWelcome'");
        // The listener holds both the injector and the target, so the click reaches the fragment's
        // handler. The same view local is reused for every row below.
        view.setOnClickListener(
            new WelcomeClickListener(this, target)
        );
        view = finder.findRequiredView(source, R.id.dual_icon_text_about, "field 'mAbout' and method 'gotoAbout'");
        target.mAbout = finder.castView(view, R.id.dual_icon_text_about, "field 'mAbout'");
        view.setOnClickListener(
            new AboutClickListener(this, target)
        );
        view = finder.findRequiredView(source, R.id.dual_icon_text_feedback, "field 'mFeedback' and method 'gotoFeedback'");
        target.mFeedback = finder.castView(view, R.id.dual_icon_text_feedback, "field 'mFeedback'");
        view.setOnClickListener(
            new FeedbackClickListener(this, target)
        );
        view = finder.findRequiredView(source, R.id.dual_icon_text_version, "field 'mVersion' and method 'requestVersion'");
        target.mVersion = finder.castView(view, R.id.dual_icon_text_version, "field 'mVersion'");
        view.setOnClickListener(
            new VersionClickListener(this, target)
        );
        view = finder.findRequiredView(source, R.id.dual_icon_text_call, "field 'mCall' and method 'gotoCall'");
        target.mCall = finder.castView(view, R.id.dual_icon_text_call, "field 'mCall'");
        view.setOnClickListener(
            new CallClickListener(this, target)
        );
        view = finder.findRequiredView(source, R.id.dual_icon_text_wx_service, "field 'mWxService' and method 'onClickWXService'");
        target.mWxService = finder.castView(view, R.id.dual_icon_text_wx_service, "field 'mWxService'");
        view.setOnClickListener(
            new WxServiceClickListener(this, target)
        );
        view = finder.findRequiredView(source, R.id.dual_icon_text_qq_service, "field 'mQQServiceIconText' and method 'onClickQQService'");
        target.mQQServiceIconText = finder.castView(view, R.id.dual_icon_text_qq_service, "field 'mQQServiceIconText'");
        view.setOnClickListener(
            new QqServiceClickListener(this, target)
        );
        // These two views get no click handling, so lookup and cast happen in one expression and
        // the view local is not needed.
        target.mVersionTip = finder.castView((View)finder.findRequiredView(source, R.id.tv_version_tip, "field 'mVersionTip'"), R.id.tv_version_tip, "field 'mVersionTip'");
        target.mSitPushView = finder.castView((View)finder.findRequiredView(source, R.id.sitv_push, "field 'mSitPushView'"), R.id.sitv_push, "field 'mSitPushView'");
        // The help row gets a click listener but no field, so reset has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.dual_icon_help, "method 'onClickViewHelps'");
        view.setOnClickListener(
            new HelpClickListener(this, target)
        );
    }

    /**
     * Only the fields are nulled here. The listeners set in inject stay on their views and still
     * hold the target.
     */
    @Override public void reset(T target) {
        target.mWelcome = null;
        target.mAbout = null;
        target.mFeedback = null;
        target.mVersion = null;
        target.mCall = null;
        target.mWxService = null;
        target.mQQServiceIconText = null;
        target.mVersionTip = null;
        target.mSitPushView = null;
    }
}
