/*
 * Builds the paged detail screen for one product from the hosting intent's productType and
 * productId, with the tab strip hidden. The pages are a product web page, a borrower or analytics
 * web page for COMMON, LIFE, AXN and DURATION products, and a transaction record list.
 * updateProduct and updateProductWithId later point the same pages at another product, reset the
 * record list and replay the selection hook for the current page. onFragmentSelected records click
 * statistics and starts the record list's first load when that page is shown.
 */
package com.quatatec.finance.ui.invest;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.quatatec.finance.R;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.setting.ApiEndpoints;
import com.quatatec.finance.ui.WebFragment;
import com.quatatec.finance.ui.BaseFragment;
import com.quatatec.finance.ui.frame.BaseTabFragment;
import com.quatatec.finance.ui.frame.TabPageAdapter;
import com.quatatec.finance.ui.frame.bean.TabPageBean;
import com.quatatec.finance.utils.helper.HttpFacade;
import com.quatatec.finance.utils.http.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

public class ProjectDetailGroupFragment extends BaseTabFragment {

    /**
     * Stays null when the type at setupContent time had no borrower page. The update methods then
     * skip it, so a later product type cannot add that page.
     */
    public BorrowerInfoWebFragment borrowerInfoFragment;

    private WebFragment productWebFragment;

    private ProjectTransactionRecordFragment recordFragment;

    public String productId;

    public String productType;

    public String borrowerProductId;

    /**
     * Makes the first selection of the product web page skip its click statistic.
     */
    boolean firstWebLoad = true;

    @Override
    public void setupContent(View root) {
        getTabStrip().setShowTabs(false);
        List<TabPageBean> tabPageBeans = new ArrayList<TabPageBean>();

        TabPageBean productTabPageBean = new TabPageBean();
        productWebFragment = new ProjectWebFragment();
        productTabPageBean.fragment = productWebFragment;
        productTabPageBean.pageTitle = getString(R.string.project_detail_tab_detail);
        productTabPageBean.pageModuleId = 1;
        tabPageBeans.add(productTabPageBean);

        Intent intent = getActivity().getIntent();
        String url;
        if (intent != null) {
            productType = intent.getStringExtra("productType");
            productId = intent.getStringExtra("productId");
        }

        if ("COMMON".equals(productType) || "LIFE".equals(productType) || "AXN".equals(productType) || "DURATION".equals(productType)) {
            TabPageBean borrowerInfoTabPageBean = new TabPageBean();
            borrowerInfoTabPageBean.pageModuleId = 2;
            if ("AXN".equals(productType)) {
                borrowerInfoTabPageBean.pageTitle = getString(R.string.project_detail_tab_analytics);
                url = ApiEndpoints.PROJECT_ANALYTICS_URL + "?productId=" + productId;
            } else if ("DURATION".equals(productType)) {
                // fetchUserInfo starts with a null callback for DURATION and the other borrower
                // types, but not for AXN.
                AccountManager.getInstance().fetchUserInfo((ResponseCallback) null);
                borrowerInfoTabPageBean.pageTitle = getString(R.string.project_detail_tab_borrower);
                // borrowerProductId is set by updateProductWithId. Unless it was already set, the
                // DURATION page starts with an empty url until an update supplies one.
                if (!TextUtils.isEmpty(borrowerProductId)) {
                    url = ApiEndpoints.PROJECT_BORROWER_URL + "?productId=" + borrowerProductId + "&type=" + productType;
                } else {
                    url = "";
                }
            } else {
                AccountManager.getInstance().fetchUserInfo((ResponseCallback) null);
                borrowerInfoTabPageBean.pageTitle = getString(R.string.project_detail_tab_borrower);
                url = ApiEndpoints.PROJECT_BORROWER_URL + "?productId=" + productId + "&type=" + productType;
            }
            borrowerInfoFragment = new BorrowerInfoWebFragment();
            // The web page receives its url, the current access token and the login flag through
            // buildWebArgs.
            borrowerInfoFragment.setArguments(buildWebArgs(url));
            borrowerInfoTabPageBean.fragment = borrowerInfoFragment;
            tabPageBeans.add(borrowerInfoTabPageBean);
        }

        TabPageBean tabPageBean1 = new TabPageBean();
        recordFragment = new ProjectTransactionRecordFragment();
        tabPageBean1.fragment = recordFragment;
        tabPageBean1.pageTitle = getString(R.string.project_detail_tab_record);
        tabPageBean1.pageModuleId = 3;
        tabPageBeans.add(tabPageBean1);

        setTabPages(tabPageBeans);
    }

    public void updateProduct(Object obj, String name, String id, String type) {
        productId = id;
        productType = type;
        productWebFragment.init(name);
        productWebFragment.setDataTag(obj);
        if (borrowerInfoFragment != null) {
            // Unlike updateProductWithId, this method builds the DURATION url from the same
            // productId used for the other borrower types.
            String url = "AXN".equals(productType) ? ApiEndpoints.PROJECT_ANALYTICS_URL + "?productId=" + productId : ApiEndpoints.PROJECT_BORROWER_URL
                    + "?productId=" + productId + "&type=" + productType;
            String token = AccountManager.getInstance().getSession();
            String accessToken = HttpFacade.getWebAccessToken(token);
            // A new access token is derived from the current session on each update, before
            // init(url) loads the page.
            borrowerInfoFragment.setIdParam(accessToken);
            borrowerInfoFragment.init(url);
        }
        // resetState clears the record list, so the following dispatchPageSelected can load the
        // new product when the record page is the current one.
        recordFragment.resetState();
        dispatchPageSelected(viewPager.getCurrentItem());
    }

    /**
     * @param productId DURATION类型借款人页面使用的产品id（与id不同）
     */
    public void updateProductWithId(Object obj, String name, String id, String type, String productId) {
        this.productId = id;
        this.productType = type;
        // The parameter productId shadows the field: this.productId receives id, and only the
        // DURATION url uses the parameter.
        this.borrowerProductId = productId;
        productWebFragment.init(name);
        productWebFragment.setDataTag(obj);
        if (borrowerInfoFragment != null) {
            String url;
            if ("AXN".equals(productType)) {
                url = ApiEndpoints.PROJECT_ANALYTICS_URL + "?productId=" + this.productId;
            } else if ("DURATION".equals(productType)) {
                url = ApiEndpoints.PROJECT_BORROWER_URL + "?productId=" + productId + "&type=" + this.productType;
            } else {
                url = ApiEndpoints.PROJECT_BORROWER_URL + "?productId=" + this.productId + "&type=" + this.productType;
            }
            String token = AccountManager.getInstance().getSession();
            String accessToken = HttpFacade.getWebAccessToken(token);
            borrowerInfoFragment.setIdParam(accessToken);
            borrowerInfoFragment.init(url);
        }
        recordFragment.resetState();
        dispatchPageSelected(viewPager.getCurrentItem());
    }

    private Bundle buildWebArgs(String url) {
        Bundle bundle = new Bundle();
        // The web page reads three keys: token (the web access token derived from the session),
        // isLogin and url.
        String token = AccountManager.getInstance().getSession();
        boolean isLogin = AccountManager.getInstance().isLogin();
        String accessToken = HttpFacade.getWebAccessToken(token);
        bundle.putString("token", accessToken);
        bundle.putBoolean("isLogin", isLogin);
        bundle.putString("url", url);
        return bundle;
    }

    /**
     * Sends the selection hook to the page at position, when that page exists.
     */
    private void dispatchPageSelected(int position) {
        BaseFragment fragment = ((TabPageAdapter) viewPager.getAdapter()).getFragmentAt(position);
        if (fragment != null) {
            onFragmentSelected(fragment);
        }
    }

    @Override
    protected void onFragmentSelected(BaseFragment fragment) {
        super.onFragmentSelected(fragment);
        if (fragment == recordFragment) {
            // Showing the record page records its click id and loads the product. initWithProduct
            // ignores repeat calls until resetState, so switching back to this page does not
            // reload it.
            ClickStatistics.recordClick("90002");
            if (productId != null) {
                recordFragment.initWithProduct(productId, productType);
            }
        } else if (fragment == productWebFragment) {
            // The first selection of the web page is not counted; every later selection records
            // its click id.
            if (firstWebLoad) {
                firstWebLoad = false;
            } else {
                ClickStatistics.recordClick("90001");
            }
        } else if (fragment == borrowerInfoFragment) {
        }
    }
}
