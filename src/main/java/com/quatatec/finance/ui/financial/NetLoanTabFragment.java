/*
 * Runs the online-lending page inside FinancialTabFragment: it requests the category data, shows
 * one tab per category, keeps one hidden InvestListFragment per category in a shared container and
 * swaps which list is visible. Tab selections from CategoryTabStrip go to the host fragment, and
 * this class exposes selectTab, showFragment and trackCategoryClick for driving the page. A filter
 * popup opened from the filter label passes its parameters to the visible list through
 * applyFilter. onCreateContentView must run before the other methods, since it creates the tab
 * strip, tip controller and fragment manager they use.
 */
package com.quatatec.finance.ui.financial;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.FinancialApi;
import com.quatatec.finance.core.api.model.financial.InvestCategory;
import com.quatatec.finance.core.api.model.financial.InvestListReqParam;
import com.quatatec.finance.core.api.model.financial.InvestSecondCategory;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.http.BankCardEvents.BankCall49;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.ui.AbstractViewCallback;
import com.quatatec.finance.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 网贷分类标签页，每个分类对应一个列表fragment
 */
@NBSInstrumented
public class NetLoanTabFragment extends AbstractViewCallback implements View.OnClickListener,
        PopupWindow.OnDismissListener {

    /**
     * Set by showCategories; trackCategoryClick indexes into it with the same positions the tabs
     * use.
     */
    private List<InvestSecondCategory> categories;

    private FinancialTabFragment host;

    private View tabContainer;

    public CategoryTabStrip tabStrip;
    public HeaderTipController tipController;

    private FragmentManager fragmentManager;
    private TextView filterView;
    private View splitLine;
    /**
     * 缓存所有的listfragment
     */
    private List<InvestListFragment> fragments = new ArrayList<>();
    /**
     * The list shown last by showFragment; filters and the popup's type apply to it, and it stays
     * null until a fragment is shown.
     */
    private InvestListFragment currentFragment;
    private ProductFilterPopup filterPopup;

    /**
     * The popup is sized to the cached full screen size and reports its dismissal to onDismiss.
     */
    public NetLoanTabFragment(FinancialTabFragment host) {
        super();
        this.host = host;
        int width = DisplayUtils.getCachedScreenWidth();
        int height = DisplayUtils.getCachedScreenHeight();
        filterPopup = new ProductFilterPopup(this.host.mActivity, width,
                height);
        filterPopup.setOnDismissListener(this);
    }

    private void loadCategories() {
        // Shows the host's loading state before the category request is sent.
        host.getBaseViewContainer().showLoading();

        FinancialApi.queryInvestTabData(new ResponseEventDispatcher<BankCall49>(
                new BankCall49()));
    }

    public int indexOfType(String type) {
        return tabStrip.indexOfType(type);
    }

    /**
     * 关闭filter
     */
    public void dismissPopup() {
        if (filterPopup != null && filterPopup.isShowing()) {
            filterPopup.dismiss();
        }
    }

    public void selectTab(int position) {
        tabStrip.selectTab(position);
    }

    /**
     * Creates one list fragment per category, in category order, so list i matches tab i.
     */
    public void populateFragments(InvestCategory data) {
        int size = data.categories.size();
        tipController.setTipText(data.desc);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < size; i++) {
            InvestListFragment listFragment = new InvestListFragment();
            InvestSecondCategory category = data.categories.get(i);
            listFragment.setTipView(tipController);
            Bundle args = new Bundle();
            args.putString("p2p_type", category.type);
            listFragment.setArguments(args);
            // Each list is added hidden and shown later by showFragment; all additions go through
            // one commit.
            transaction.add(R.id.p2p_fragment_container, listFragment);
            transaction.hide(listFragment);
            fragments.add(i, listFragment);
            filterPopup.initDefaultFilter(category.type);
        }
        transaction.commit();
    }

    public void applyFilter(InvestListReqParam param) {
        dismissPopup();
        if (currentFragment != null) {
            currentFragment.applyFilter(param);
        }
    }

    public void showCategories(List<InvestSecondCategory> selected) {
        if (selected == null || selected.size() == 0) {
            // Category data absent
            return;
        }
        this.categories = selected;
        tabContainer.setVisibility(View.VISIBLE);
        tabStrip.setCategories(selected);
    }

    /**
     * Shows the list at position and hides the rest, marking only the shown one as user-visible;
     * with three lists, position 1 shows list 1 and hides lists 0 and 2. A position outside the
     * range hides every list and leaves currentFragment unchanged.
     */
    public void showFragment(int position) {
        try {
            FragmentTransaction transaction = fragmentManager
                    .beginTransaction();
            InvestListFragment targetFragment;
            for (int i = 0; i < fragments.size(); i++) {
                targetFragment = fragments.get(i);
                if (i == position) {
                    transaction.show(targetFragment);
                    currentFragment = targetFragment;
                    targetFragment.setUserVisibleHint(true);
                } else {
                    transaction.hide(targetFragment);
                    targetFragment.setUserVisibleHint(false);
                }
            }
            transaction.commit();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public void trackCategoryClick(int selected) {
        InvestSecondCategory category = categories.get(selected);
        if (category != null) {
            // 20021 网贷 分类tab点击量
            ClickStatistics.recordClickContent("20021",
                    category.type);
        }
    }

    @Override
    public boolean needParentPullScrollView() {
        return false;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Each tap on the filter label toggles the popup: open it if closed, close it if open.
        if (!filterPopup.isShowing()) {
            filterView.setTextColor(Color.parseColor("#FF4400"));

            InvestSecondCategory category = tabStrip.getSelectedCategory();
            // Only the MAIN category opens the popup with the flag true; both branches anchor it
            // under the split line and pass the visible list's type.
            if (category != null
                    && "MAIN".equals(category.type)) {
                filterPopup.showAndRegister(splitLine);
                filterPopup.openForType(true, currentFragment.type);
            } else {
                filterPopup.showAndRegister(splitLine);
                filterPopup.openForType(false, currentFragment.type);
            }
            ClickStatistics.recordClick("20032");
        } else {
            dismissPopup();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup parent,
                                    Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_netloan_tab_view,
                null);
        tabContainer = rootView
                .findViewById(R.id.financial_combine_tab_container);
        tabStrip = new CategoryTabStrip(
                rootView.findViewById(R.id.net_loan_tab_container), host);
        tipController = new HeaderTipController(
                rootView.findViewById(R.id.financial_header_tip_container));

        fragmentManager = host.getChildFragmentManager();
        filterView = (TextView) rootView.findViewById(R.id.net_loan_filter);
        filterView.setOnClickListener(this);
        splitLine = rootView.findViewById(R.id.tab_header_split_line);

        // Tabs stay hidden until showCategories receives a non-empty list.
        tabContainer.setVisibility(View.GONE);
        return rootView;
    }

    @Override
    public View onCreateTitle(ViewGroup container) {
        // Returns an empty ViewStub, giving the page no visible title.
        return new ViewStub(host.getActivity());
    }

    @Override
    public void onDismiss() {
        // Unregisters the popup from the default EventBus and returns the filter label to its
        // normal color after the highlight set in onClick.
        EventBus.getDefault().unregister(filterPopup);
        filterView.setTextColor(Color.parseColor("#222222"));
    }

    @Override
    public void onInit(View rootView) {
        // First display and each refresh both reload the categories.
        loadCategories();
    }

    @Override
    public void onRefreshData(int flag) {
        loadCategories();
    }
}
