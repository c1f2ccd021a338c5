package com.quatatec.finance.ui.other;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quatatec.finance.R;
import com.quatatec.finance.widget.iconText.DualIconTxtView;
import com.quatatec.finance.widget.iconText.SwitchIconTxtView;

/**
 * Binding of MorePageFragment, made by MorePageFragment_ViewBinder: the rows, their click handlers,
 * the version tip and the push switch.
 */
public class MorePageFragment_ViewBinding<T extends MorePageFragment> implements Unbinder {
    /**
     * Set to null only at the very end of unbind.
     */
    protected T target;

    private View viewWelcome;
    private View viewAbout;
    private View viewFeedback;
    private View viewVersion;
    private View viewCall;
    private View viewWxService;
    private View viewQqService;
    private View viewHelp;

    public MorePageFragment_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // Required lookups throw when an id is missing, so the layout must hold every row named
        // here.
        view = finder.findRequiredView(source, R.id.dual_icon_text_welcome, "field 'mWelcome' and method 'gotoWelcome'");
        target.mWelcome = finder.castView(view, R.id.dual_icon_text_welcome, "field 'mWelcome'", DualIconTxtView.class);
        viewWelcome = view;
        // Debouncing ignores a tap that follows too quickly. This matters most on the version row,
        // which starts a request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gotoWelcome();
            }
        });
        view = finder.findRequiredView(source, R.id.dual_icon_text_about, "field 'mAbout' and method 'gotoAbout'");
        target.mAbout = finder.castView(view, R.id.dual_icon_text_about, "field 'mAbout'", DualIconTxtView.class);
        viewAbout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gotoAbout();
            }
        });
        view = finder.findRequiredView(source, R.id.dual_icon_text_feedback, "field 'mFeedback' and method 'gotoFeedback'");
        target.mFeedback = finder.castView(view, R.id.dual_icon_text_feedback, "field 'mFeedback'", DualIconTxtView.class);
        viewFeedback = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gotoFeedback();
            }
        });
        view = finder.findRequiredView(source, R.id.dual_icon_text_version, "field 'mVersion' and method 'requestVersion'");
        target.mVersion = finder.castView(view, R.id.dual_icon_text_version, "field 'mVersion'", DualIconTxtView.class);
        viewVersion = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.requestVersion();
            }
        });
        view = finder.findRequiredView(source, R.id.dual_icon_text_call, "field 'mCall' and method 'gotoCall'");
        target.mCall = finder.castView(view, R.id.dual_icon_text_call, "field 'mCall'", DualIconTxtView.class);
        viewCall = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The call, WeChat, QQ and help handlers get the tapped view. The other handlers
                // take no argument.
                target.gotoCall(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.dual_icon_text_wx_service, "field 'mWxService' and method 'onClickWXService'");
        target.mWxService = finder.castView(view, R.id.dual_icon_text_wx_service, "field 'mWxService'", DualIconTxtView.class);
        viewWxService = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickWXService(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.dual_icon_text_qq_service, "field 'mQQServiceIconText' and method 'onClickQQService'");
        target.mQQServiceIconText = finder.castView(view, R.id.dual_icon_text_qq_service, "field 'mQQServiceIconText'", DualIconTxtView.class);
        viewQqService = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickQQService(p0);
            }
        });
        // These two views get no click handler, only a field.
        target.mVersionTip = finder.findRequiredViewAsType(source, R.id.tv_version_tip, "field 'mVersionTip'", TextView.class);
        target.mSitPushView = finder.findRequiredViewAsType(source, R.id.sitv_push, "field 'mSitPushView'", SwitchIconTxtView.class);
        // The help row has no field, so viewHelp is its only reference and is used to clear the
        // listener.
        view = finder.findRequiredView(source, R.id.dual_icon_help, "method 'onClickViewHelps'");
        viewHelp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickViewHelps(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The target is checked first, so a second unbind throws even though the target is cleared
        // last.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mWelcome = null;
        target.mAbout = null;
        target.mFeedback = null;
        target.mVersion = null;
        target.mCall = null;
        target.mWxService = null;
        target.mQQServiceIconText = null;
        target.mVersionTip = null;
        target.mSitPushView = null;

        // Removing each listener drops its hold on the fragment, so it can be collected.
        viewWelcome.setOnClickListener(null);
        viewWelcome = null;
        viewAbout.setOnClickListener(null);
        viewAbout = null;
        viewFeedback.setOnClickListener(null);
        viewFeedback = null;
        viewVersion.setOnClickListener(null);
        viewVersion = null;
        viewCall.setOnClickListener(null);
        viewCall = null;
        viewWxService.setOnClickListener(null);
        viewWxService = null;
        viewQqService.setOnClickListener(null);
        viewQqService = null;
        viewHelp.setOnClickListener(null);
        viewHelp = null;

        this.target = null;
    }
}
