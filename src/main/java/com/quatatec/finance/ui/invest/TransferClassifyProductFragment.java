/*
 * A sort bar with three tabs: default, deadline and earnings. A click updates each tab's selection
 * and sort order, redraws the tabs, and then asks productFragment to reload using the selected
 * tab's sort key and order. initTabs must run after the views are bound and before any click,
 * because it creates the TabState entries, fills the view arrays and selects the default tab.
 * Until then selectTab ignores clicks. Clicking the selected default tab changes nothing, while
 * clicking a selected sort tab flips its order.
 */
package com.quatatec.finance.ui.invest;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.XNBaseFragment;

public class TransferClassifyProductFragment extends XNBaseFragment {

    /**
     * Tab indexes that also index tabStates, tabTexts, tabViews and sortKeys; arrowIcons is
     * shifted down by one because the default tab has no arrow.
     */
    private static final int TAB_DEFAULT = 0;
    private static final int TAB_DEADLINE = 1;
    private static final int TAB_EARNINGS = 2;
    private static final int TAB_COUNT = 3;

    /**
     * Sort keys passed to reloadWithFilter, matched to tabs by their position in sortKeys.
     */
    private static final String KEY_DEFAULT = "default";
    private static final String KEY_SHOW_DEADLINE = "showDeadline";
    private static final String KEY_SHOW_ANNUAL_RATE = "showAnnualRate";

    /**
     * Order strings sent only with the deadline and earnings keys; the default key is sent with a
     * null order.
     */
    private static final String ORDER_DESC_TEXT = "desc";
    private static final String ORDER_ASC_TEXT = "asc";


    @BindView(R.id.rl_default)
    RelativeLayout mDefaultTab;
    @BindView(R.id.rl_deadline)
    RelativeLayout mDeadlineTab;
    @BindView(R.id.rl_earnings)
    RelativeLayout mEarningsTab;

    @BindView(R.id.tv_default)
    TextView mTvDefault;
    @BindView(R.id.tv_deadline)
    TextView mTvDeadline;
    @BindView(R.id.tv_earnings)
    TextView mTvEarnings;
    @BindView(R.id.iv_deadline)
    ImageView mIvDeadline;
    @BindView(R.id.iv_earnings)
    ImageView mIvEarnings;

    /**
     * Each entry stays null until initTabs creates it.
     */
    private TabState[] tabStates = new TabState[TAB_COUNT];

    private TextView[] tabTexts = new TextView[TAB_COUNT];
    private View[] tabViews = new View[TAB_COUNT];

    /**
     * Holds only the deadline and earnings arrows, each stored at its tab index minus one.
     */
    private ImageView[] arrowIcons = new ImageView[TAB_COUNT - 1];

    private String[] sortKeys = new String[]{KEY_DEFAULT, KEY_SHOW_DEADLINE, KEY_SHOW_ANNUAL_RATE};
    /**
     * Created when the fragment is constructed and returned unchanged by createViewCallback.
     */
    IBaseViewCallback viewCallback = new TabViewCallback(this);


    /**
     * Must be assigned before any click that changes state, because applySort calls
     * reloadWithFilter on it.
     */
    ProductTransferFragment productFragment;
    FragmentActivity activity;

    public TransferClassifyProductFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException unless the host activity is a FragmentActivity.
        this.activity = (FragmentActivity) activity;
    }

    @Override
    public IBaseViewCallback createViewCallback() {
        return viewCallback;
    }

    @OnClick(R.id.rl_default)
    public void redrectDefaultTab() {
        onTabClicked(TAB_DEFAULT);
    }

    @OnClick(R.id.rl_deadline)
    public void redrectDeadlineTab() {
        onTabClicked(TAB_DEADLINE);
    }

    @OnClick(R.id.rl_earnings)
    public void redrectEarningsTab() {
        onTabClicked(TAB_EARNINGS);
    }






    private void onTabClicked(int index) {
        // The list reloads only when selectTab reports that the state changed.
        if (selectTab(index)) {
            applySort();
        }
    }

    private boolean selectTab(int index) {
        // Before initTabs the entries are null, so the click is ignored and returns false.
        if (tabStates != null && tabStates[index] != null) {
            // The default tab has no order to flip, so clicking it again while selected leaves
            // everything as it is and causes no reload.
            if (index == TAB_DEFAULT && tabStates[index].selected) {
                return false;
            }
            updateTabStates(index);
            refreshTabViews();
            return true;
        }
        return false;
    }



    private void updateTabStates(int selectedTabIndex) {
        for (int i = 0; i < TAB_COUNT; i++) {
            TabState state = tabStates[i];
            if (selectedTabIndex == i) {
                if (state.selected) {
                    // For example, deadline selected with ORDER_ASC and clicked again becomes
                    // ORDER_DESC; the next click brings it back to ORDER_ASC.
                    state.sortOrder = (state.sortOrder == TabState.ORDER_DESC) ? TabState.ORDER_ASC : TabState.ORDER_DESC;
                } else {
                    state.selected = true;
                    // A first selection picks a starting order: ascending for deadline, descending
                    // for earnings. Deselecting never resets sortOrder, so a tab selected again
                    // keeps its last order, and the default tab stays ORDER_NONE.
                    if (state.sortOrder == TabState.ORDER_NONE) {
                        if (i == TAB_DEADLINE) {
                            state.sortOrder = TabState.ORDER_ASC;
                        } else if (i == TAB_EARNINGS) {
                            state.sortOrder = TabState.ORDER_DESC;
                        }
                    }
                }
            } else {
                // Only the selection is cleared; the remembered order is kept.
                state.selected = false;
            }
        }
    }

    /**
     * 刷新选中状态的view
     */
    private void refreshTabViews() {
        for (int i = 0; i < TAB_COUNT; i++) {
            TabState state = tabStates[i];
            // Maps tab i to its arrow slot, for example i 2 to arrowIcons[1]; the value -1 for the
            // default tab is never used because that branch continues first.
            int index = i - 1;
            if (state.selected) {
                tabTexts[i].setSelected(true);
                tabViews[i].setSelected(true);
                if (i == TAB_DEFAULT) {
                    // The default tab has no arrow to update.
                    continue;
                } else {
                    if (state.sortOrder == TabState.ORDER_DESC) {
                        arrowIcons[index].setImageResource(R.drawable.sort_decline);
                    } else if (state.sortOrder == TabState.ORDER_ASC) {
                        arrowIcons[index].setImageResource(R.drawable.sort_rise);
                    } else {
                        arrowIcons[index].setImageResource(R.drawable.sort_default);
                    }
                }
            } else {
                tabTexts[i].setSelected(false);
                tabViews[i].setSelected(false);
                if (i == TAB_DEFAULT) {
                    continue;
                } else {
                    // An unselected sort tab always shows the neutral arrow, whatever order it
                    // remembers.
                    arrowIcons[index].setImageResource(R.drawable.sort_default);
                }
            }
        }
    }

    private void applySort() {
        String sortedBy = null;
        String order = null;
        // Stops at the first selected tab, and updateTabStates leaves only one selected. For
        // example, earnings with ORDER_DESC gives "showAnnualRate" and "desc", and default gives
        // "default" with a null order.
        for (int i = 0; i < tabStates.length; i++) {
            if (tabStates[i].selected) {
                sortedBy = sortKeys[i];
                // Index 0 skips the order lookup, so the default tab always sends a null order.
                if (i > 0) {
                    if (tabStates[i].sortOrder == TabState.ORDER_DESC) {
                        order = ORDER_DESC_TEXT;
                        break;
                    } else if (tabStates[i].sortOrder == TabState.ORDER_ASC) {
                        order = ORDER_ASC_TEXT;
                        break;
                    }
                }
                break;
            }
        }
        productFragment.reloadWithFilter(sortedBy, order);
    }




    /**
     * 保存tab的状态
     */
    private static class TabState {
        /**
         * Order codes; ORDER_NONE means the tab has not been selected since initTabs.
         */
        static final int ORDER_NONE = 0;
        static final int ORDER_DESC = 1;
        static final int ORDER_ASC = 2;
        boolean selected;
        int sortOrder = ORDER_NONE;
    }


    final void initTabs() {
        // 初始化各tab的状态及对应的view
        for (int i = 0; i < TAB_COUNT; i++) {
            TabState tab = new TabState();
            tabStates[i] = tab;
        }

        tabViews[0] = mDefaultTab;
        tabViews[1] = mDeadlineTab;
        tabViews[2] = mEarningsTab;

        tabTexts[0] = mTvDefault;
        tabTexts[1] = mTvDeadline;
        tabTexts[2] = mTvEarnings;

        arrowIcons[0] = mIvDeadline;
        arrowIcons[1] = mIvEarnings;

        // Selects and draws the default tab without calling applySort, so initialising triggers no
        // reload.
        selectTab(0);
    }
}
