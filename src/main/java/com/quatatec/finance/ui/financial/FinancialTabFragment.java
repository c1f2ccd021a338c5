/*
 * Hosts the financial tab. It takes the category request result from EventBus, builds the tabs
 * from the P2P module through NetLoanTabFragment, and turns filter messages from the product
 * filter popup into list request parameters. NetLoanTabFragment is created in
 * createBaseViewCallback and held in viewCallback; it does the tab and fragment work, and this
 * class decides when to call it. Selecting a tab by type can run before the tabs exist, so
 * selectType reschedules itself until the type is found. The inner callback supplies the tab icon,
 * the title and the status bar colour.
 */
package com.quatatec.finance.ui.financial;

import android.graphics.Color;
import android.text.TextUtils;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.financial.InvestCategory;
import com.quatatec.finance.core.api.model.financial.InvestListReqParam;
import com.quatatec.finance.core.api.model.financial.InvestTabDataWrapper;
import com.quatatec.finance.core.api.model.financial.ProductFilter;
import com.quatatec.finance.core.http.BankCardEvents;
import com.quatatec.finance.tinker.BaseApplicationProxy;
import com.quatatec.finance.ui.BaseFragment;
import com.quatatec.finance.ui.DefaultFrameCallback;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.frame.ModulePageCallback;
import com.quatatec.finance.utils.CommonUtils;
import com.quatatec.finance.utils.HandlerUtils;
import com.quatatec.finance.utils.PostInitHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 理财
 */
public class FinancialTabFragment extends BaseFragment implements CategoryTabStrip.OnTabSelectListener {
    /**
     * These are the event codes used as a message's what. FilterItemClickListener takes them as
     * its eventType, and onFinancialFilterRequest dispatches on them.
     */
    public final static int SORT_REQUEST_CODE = 1114129;
    public final static int SUBTYPE_REQUEST_CODE = 65793;

    /**
     * Stays null until createBaseViewCallback runs, which is why selectType and setUserVisibleHint
     * check it first.
     */
    private NetLoanTabFragment viewCallback;

    /**
     * Each call posts a new DelayedSelectRunnable that calls selectType again after 50 ms.
     */
    private void selectLater(String type) {
        HandlerUtils.postDelayed(new DelayedSelectRunnable(this, type), 50);
    }

    /**
     * A module whose categories list is null shows the loading error instead of tabs. Otherwise
     * the strip and the fragments are both built from this module, and only then is the tab at
     * index 1, the second one, selected.
     */
    public void showCategory(InvestCategory category) {
        if (category.categories == null) {
            getBaseViewContainer().showError(getString(R.string.err_loading_tip));
        } else {
            viewCallback.showCategories(category.categories);
            viewCallback.populateFragments(category);

            viewCallback.selectTab(1);
        }
    }

    /**
     * Records the click first, then switches the visible fragment, then closes any open filter
     * popup.
     */
    @Override
    public void onTabSelected(int position) {
        viewCallback.trackCategoryClick(position);
        viewCallback.showFragment(position);
        viewCallback.dismissPopup();
    }

    /**
     * Retries through selectLater while viewCallback is null and while indexOfType returns a
     * negative position. A type that never appears therefore keeps rescheduling every 50 ms.
     */
    public void selectType(String type) {
        if (viewCallback == null) {
            selectLater(type);
        } else {
            int pos = viewCallback.indexOfType(type);
            if (pos >= 0) {
                viewCallback.selectTab(pos);
            } else {
                selectLater(type);
            }
        }
    }

    @Override
    public IBaseViewCallback createBaseViewCallback() {
        // Kept in viewCallback so that later calls reach the same instance the base fragment
        // receives.
        viewCallback = new NetLoanTabFragment(this);
        return viewCallback;
    }

	@Override
	public ModulePageCallback createModulePageCallback() {
		return new FinancialModulePageCallback();
	}

	public class FinancialModulePageCallback extends DefaultFrameCallback {

		@Override
		public int getIconResId() {
			return R.drawable.financial_tab;
		}

		@Override
		public String getTabTitle() {
			return BaseApplicationProxy.getApplicationContext().getString(R.string.tab_of_financial_name);
		}

		@Override
		public void onPageSelected(int from) {
			super.onPageSelected(from);
			// Runs after the default handling and sets the window's status bar to white each time
			// this page is selected.
			PostInitHelper.setStatusBarColor(FinancialTabFragment.this.getActivity().getWindow(), Color.WHITE);
		}
	}

    /**
     * Three failures show the same loading error: a non-empty text from
     * CommonUtils.getFormattedText, a null data wrapper, or a null or empty module list. The
     * container switches to content only after all three checks pass.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinancialTabCategoryRequestDone(BankCardEvents.BankCall49 response) {
        String errMessage = CommonUtils.getFormattedText(getActivity(),
                response.state, response.result);
        if (!TextUtils.isEmpty(errMessage)) {
            // 数据请求异常
            getBaseViewContainer().showError(getString(R.string.err_loading_tip));
        } else {
            Response data = (Response) response.result;
            InvestTabDataWrapper wrapper = (InvestTabDataWrapper) data.data;
            if (wrapper == null) {
                getBaseViewContainer().showError(getString(R.string.err_loading_tip));
            } else {
                List<InvestCategory> moudules = wrapper.modules;
                if (moudules == null || moudules.size() == 0) {
                    getBaseViewContainer().showError(getString(R.string.err_loading_tip));
                } else {
                    getBaseViewContainer().showContent();
                    for (InvestCategory category : moudules) {
                        // Only the P2P module builds the tabs. Any other module has the module list
                        // posted sticky, for the list fragments that register later and take their
                        // type's description from it. A null category fails at category.type
                        // before the later null check is reached.
                        if ("P2P".equals(category.type)) {
                            showCategory(category);
                        } else {
                            EventBus.getDefault().postSticky(moudules);
                            if (category != null && !TextUtils.isEmpty(category.desc)) {
                                EventBus.getDefault().postSticky(category.desc);
                            }
                        }
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinancialFilterRequest(HandlerUtils.EventMessage<ProductFilter> event) {
        // A fresh param per message means one request carries either the subtype field or the sort
        // fields, never both. A SUBTYPE message leaves orderBy null, and a SORT message leaves
        // subType null. A message with any other what is ignored.
        InvestListReqParam param = new InvestListReqParam();
        ProductFilter filter = event.data;
        switch (event.what) {
            case SUBTYPE_REQUEST_CODE:
                param.subType = filter.subType;
                viewCallback.applyFilter(param);
                break;
            case SORT_REQUEST_CODE:
                param.direction = filter.direction;
                param.orderBy = filter.orderBy;
                viewCallback.applyFilter(param);
                break;
        }
    }


    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Closes the filter popup each time the tab becomes hidden.
        if (!isVisibleToUser && viewCallback != null) {
            viewCallback.dismissPopup();
        }
    }

}
