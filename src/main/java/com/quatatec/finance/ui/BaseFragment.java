package com.quatatec.finance.ui;

import com.quatatec.finance.ui.frame.FragmentPresenter;
import com.quatatec.finance.ui.frame.bean.ModulePageBean;

import android.os.Bundle;

/**
 * Base of the module and tab pages: builds its view from createBaseViewCallback, reports to its
 * frame through the ModulePageCallback from createModulePageCallback, and is registered on the
 * EventBus while it lives when isUseEventBus says so.
 */
public class BaseFragment extends XNBaseFragment {

    public final String TAG = getClass().getSimpleName();

    /** the module description of the page, when it has one */
    protected ModulePageBean.ModuleDescription mPageData;

    public IBaseViewCallback createBaseViewCallback() {
        return null;
    }

    @Override
    public IBaseViewCallback createViewCallback() {
        return createBaseViewCallback();
    }

    public BaseViewContainer getBaseViewContainer() {
        return getViewDelegate();
    }

    /**
     * Holds only the latest select made before attach; null means nothing is waiting.
     */
    private Integer pendingSelect;

    /**
     * The frame passes show, hide and select on to the page's ModulePageCallback, and takes the
     * menu title and icon from it.
     */
    @Override
    public FragmentPresenter createFrame() {
        return new FragmentPresenter() {
            @Override
            public String getTitle() {
                // Without a ModulePageCallback, the frame gets a null title and icon 0.
                return getModulePageCallback() == null ? null : getModulePageCallback().getTabTitle();
            }

            @Override
            public int getIconRes() {
                return getModulePageCallback() == null ? 0 : getModulePageCallback().getIconResId();
            }

            @Override
            public void resume() {
                if (getModulePageCallback() != null) {
                    getModulePageCallback().onPageShow();
                }
            }

            @Override
            public void pause() {
                if (getModulePageCallback() != null) {
                    getModulePageCallback().onPageHide();
                }
            }

            /**
             * A page selected before it is attached (its transaction is committed asynchronously)
             * is told once its activity is created.
             */
            @Override
            public void select(int moduleId) {
                // Before attach the callback is not called. The id is kept and replayed from
                // onActivityCreated, and a later select overwrites an earlier one.
                if (getActivity() == null) {
                    pendingSelect = moduleId;
                } else if (getModulePageCallback() != null) {
                    getModulePageCallback().onPageSelected(moduleId);
                }
            }
        };
    }

    /**
     * Whether the page covers the whole screen; false by default.
     */
    public boolean isCoverPage() {
        return false;
    }

    /**
     * Whether the page is counted in the analytics page statistics.
     */
    public boolean isStatisticsData() {
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (pendingSelect != null) {
            int moduleId = pendingSelect;
            // Cleared before replaying, so the id is delivered at most once even if select runs
            // again from inside.
            pendingSelect = null;
            getPageController().select(moduleId);
        }
    }
}
