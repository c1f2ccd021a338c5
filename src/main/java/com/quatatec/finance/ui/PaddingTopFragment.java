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

    private Fragment contentFragment;

    public PaddingTopFragment(Fragment contentFragment) {
        this.contentFragment = contentFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout layout = new FrameLayout(getActivity());
        // A fresh id, so several wrapped pages in one pager do not share a container id.
        layout.setId(ViewIds.generateViewId());
        layout.setPadding(0, getResources().getDimensionPixelSize(R.dimen.margin_section_small_padding), 0, 0);
        getChildFragmentManager().beginTransaction().add(layout.getId(), contentFragment).commit();
        return layout;
    }
}
