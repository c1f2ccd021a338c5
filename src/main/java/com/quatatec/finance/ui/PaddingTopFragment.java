package com.quatatec.finance.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.frame.ViewIds;

/**
 * Shows another fragment, such as a web page, as a tab page with a small gap above it.
 */
public class PaddingTopFragment extends BaseFragment {

    private static final String KEY_CONTAINER_ID = "containerId";

    private Fragment contentFragment;

    private int containerId = View.NO_ID;

    public PaddingTopFragment() {
    }

    public PaddingTopFragment(Fragment contentFragment) {
        this.contentFragment = contentFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout layout = new FrameLayout(getActivity());
        // After a restore the id saved in onSaveInstanceState is reused, so the restored child
        // fragment is found in its container again.
        if (containerId == View.NO_ID && savedInstanceState != null) {
            containerId = savedInstanceState.getInt(KEY_CONTAINER_ID, View.NO_ID);
        }
        // An id of its own, kept for this page, so several wrapped pages in one pager do not share a container id.
        if (containerId == View.NO_ID) {
            containerId = ViewIds.generateViewId();
        }
        layout.setId(containerId);
        layout.setPadding(0, getResources().getDimensionPixelSize(R.dimen.margin_section_small_padding), 0, 0);
        // Content is added only when the container holds none; after a restore the child manager
        // has already brought it back.
        if (getChildFragmentManager().findFragmentById(containerId) == null) {
            getChildFragmentManager().beginTransaction().add(layout.getId(), contentFragment).commit();
        }
        return layout;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_CONTAINER_ID, containerId);
    }
}
