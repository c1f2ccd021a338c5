/*
 * Hosts two stacked fragments inside a DragLayout, the second reached by dragging.
 * addVerticalPages adds both in one fragment transaction once the layout exists; earlier calls are
 * queued as PendingAddTask objects and run when onCreateContentView inflates the layout. The other
 * view-callback hooks return null, an empty ViewStub title, or do nothing. isHandleTouch tells the
 * pull scroll view when this fragment takes a touch.
 */
package com.quatatec.finance.ui.frame;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.drag.widget.DragLayout;
import com.quatatec.finance.R;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.BaseFragment;
import com.quatatec.finance.widget.PullScrollView;

import java.util.ArrayList;
import java.util.List;

public class VerticalPageFragment extends BaseFragment implements IBaseViewCallback, PullScrollView.OnScrollHandleTouch {

    private DragLayout dragLayout;
    private List<Runnable> pendingActions;
    public static final String TAG_NAME = VerticalPageFragment.class.getSimpleName();

    @Override
    public IBaseViewCallback createBaseViewCallback() {
        return this;
    }

    @Override
    public boolean needParentPullScrollView() {
        return false;
    }

    @Override
    public View onCreateTitle(ViewGroup parent) {
        // empty view
        return new ViewStub(getActivity());
    }

    @Override
    public View onCreateOutsideContentView(ContentViewType type, LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public View createErrorView(ViewGroup parent) {
        return null;
    }

    @Override
    public View onCreateContentContainer(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_vertical_page, null);
        dragLayout = (DragLayout) layout.findViewById(R.id.draglayout);
        // Runs after dragLayout is assigned, so each replayed addVerticalPages call takes the
        // commit branch instead of queueing itself again.
        runPendingActions();
        return layout;
    }

    private void runPendingActions() {
        if (pendingActions != null) {
            for (Runnable action : pendingActions) {
                action.run();
            }
            // Set to null rather than cleared, so a later early call starts a new list.
            pendingActions = null;
        }
    }

    @Override
    public void onInit(View titleBar) {

    }

    @Override
    public void onRefreshData(int refreshType) {

    }

    // 添加上下两个页面，布局未创建时延后执行
    public void addVerticalPages(Fragment fragment, Fragment nextFragment) {
        if (dragLayout == null) {
            if (pendingActions == null) {
                pendingActions = new ArrayList<Runnable>();
            }
            pendingActions.add(new PendingAddTask(this, fragment, nextFragment));
        } else {
            // Both fragments go in one commit into the first and second containers; nextFragment
            // is also the one told when the lower page is shown.
            getFragmentManager().beginTransaction().add(R.id.vertical_page_first, fragment).add(R.id.vertical_page_second, nextFragment).commit();

            dragLayout.setOnShowNextPageListener(new DragCallback(this, nextFragment));
        }
    }

    @Override
    public boolean isHandleTouch(MotionEvent event, int scrollState) {
        // Takes the touch while dragging, when scrolled to the bottom on page 1, or when scrolled
        // to the top on page 2; needs dragLayout, so only after onCreateContentView.
        return dragLayout.isDragging() ||
                (scrollState == SCROLL_BOTTOM && dragLayout.getCurrentPage() == 1) ||
                (scrollState == SCROLL_TOP && dragLayout.getCurrentPage() == 2);
    }
}
