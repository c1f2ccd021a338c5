/*
 * Base fragment that builds its view through BaseViewContainer when a subclass supplies an
 * IBaseViewCallback, and otherwise returns no view. A frame presenter and a module page callback
 * are made lazily from overridable factory methods. Subclasses opt into EventBus through
 * isUseEventBus, and resume and pause are reported to MobclickAgent. A started flag follows
 * onStart and onStop, and an optional listener hears when the view is created.
 */
package com.quatatec.finance.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;
import com.quatatec.finance.ui.frame.FragmentPresenter;
import com.quatatec.finance.ui.frame.ModulePageCallback;

import org.greenrobot.eventbus.EventBus;

public abstract class XNBaseFragment extends Fragment {
    protected String mSimpleName = getClass().getSimpleName();
    private FragmentPresenter mFrame;
    /**
     * True only between onStart and onStop.
     */
    boolean mStarted=false;
    private BaseViewContainer mViewDelegate;
    private ModuleLifeCycleListener mLifeCycleListener;
    private ModulePageCallback modulePageCallback;

    /** Told when the fragment's view has been created. */
    public interface ModuleLifeCycleListener {
        void onViewCreated(Fragment fragment);
    }

    public Activity mActivity;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity=activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        IBaseViewCallback viewCallback = createViewCallback();
        // With the default null callback, no view is created and mViewDelegate stays null.
        if (viewCallback == null) {
            return null;
        } else {
            mViewDelegate = new BaseViewContainer(getActivity(), viewCallback);
            return mViewDelegate.createView(inflater, container, savedInstanceState);
        }
    }

    public IBaseViewCallback createViewCallback() {
        return null;
    }

    public ModulePageCallback createModulePageCallback() {
        return null;
    }

    /** The page's show, hide, select and refresh callbacks, as tab and module frames send them. */
    public ModulePageCallback getModulePageCallback() {
        // The factory runs on first access and is called again on each access while it keeps
        // returning null.
        if (modulePageCallback == null) {
            modulePageCallback = createModulePageCallback();
        }
        return modulePageCallback;
    }

    protected boolean isUseEventBus() {
        return false;
    }

    protected void registerEventBus() {
        // The isRegistered check keeps a second register call from failing when the fragment is
        // already subscribed.
        if (isUseEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerEventBus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering does not consult isUseEventBus, so a subscription made by other code is
        // also removed here.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    public FragmentPresenter createFrame() {
        return null;
    }
    /** 获取通用的Frame */
    public FragmentPresenter getPageController() {
        // Like the page callback, the frame is created on first use and cached once non-null.
        if (mFrame == null) {
            mFrame = createFrame();
        }
        return mFrame;
    }

    public boolean isStarted() {
        return mStarted;
    }
    public BaseViewContainer getViewDelegate(){
        return mViewDelegate;
    }

    public void setOnFragmentLifeCycleListener(ModuleLifeCycleListener listener) {
        mLifeCycleListener = listener;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener must be set before the view is created, or this callback is missed.
        if (mLifeCycleListener != null) {
            mLifeCycleListener.onViewCreated(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // MobclickAgent gets the hosting activity as context for each resume and pause.
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onStart() {
        super.onStart();
        mStarted=true;
    }
    @Override
    public void onStop() {
        super.onStop();
        mStarted=false;
    }
}
