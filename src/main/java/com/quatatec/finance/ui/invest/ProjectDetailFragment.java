/*
 * Builds the tabbed project detail screen: a detail web tab, an optional second web tab for
 * COMMON, LIFE, AXN and DURATION products, and a transaction record tab. setupContent reads the
 * product type, id and version from the activity intent to build the tabs and the second tab's
 * URL. The setProjectData methods run later with loaded data: they update the shared id, type,
 * version and loanId fields, reload the web tabs with a fresh token, and reset the record tab.
 * setupContent must run first, because the setters dereference the detail and record fragments.
 */
package com.quatatec.finance.ui.invest;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.InvestProjectDetail;
import com.quatatec.finance.core.api.model.NormProject;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.setting.ApiEndpoints;
import com.quatatec.finance.ui.BaseFragment;
import com.quatatec.finance.ui.WebFragment;
import com.quatatec.finance.ui.frame.BaseTabFragment;
import com.quatatec.finance.ui.frame.bean.TabPageBean;
import com.quatatec.finance.utils.helper.HttpFacade;
import com.quatatec.finance.utils.http.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目详情
 */
public class ProjectDetailFragment extends BaseTabFragment {
    /**
     * Stays null unless the product type gets a second web tab, so every later use checks it
     * first.
     */
    public InvestWebFragment webTabFragment;
    private ProjectTransactionRecordFragment recordFragment;

    public String productType;
    public String productId;
    private WebFragment detailFragment;
    public String productVersion = "";

    /**
     * Only the NormProject path of setProjectData and setProjectDataWithDuration set this field.
     * Until then it is null, and setupContent leaves the borrower URL empty for DURATION and
     * COMMON v2 products.
     */
    public String loanId; // 标的ID
    /**
     * Packs the web access token derived from the auto token, the current login state and the page
     * URL into the arguments a web tab reads.
     */
    private Bundle buildFragmentArgs(String url) {
        Bundle args = new Bundle();
        String token = AccountManager.getInstance().getAutoToken();
        boolean isLogin = AccountManager.getInstance().isLogin();
        args.putString("token", HttpFacade.getWebAccessToken(token));
        args.putBoolean("isLogin", isLogin);
        args.putString("url", url);
        return args;
    }

    @Override
    public void setupContent(View rootView) {
        // The tab layout is shown without this fragment's own title bar.
        setTitleBarVisibility(View.GONE);
        List<TabPageBean> tabPages = new ArrayList<TabPageBean>();

        // The detail tab is always added first with module id 1; its URL is supplied later through
        // init in the setProjectData methods.
        TabPageBean detailBean = new TabPageBean();
        detailFragment = new InvestDetailWebFragment();
        detailBean.fragment = detailFragment;
        detailBean.pageTitle = getString(R.string.project_detail_tab_detail);
        detailBean.pageModuleId = 1;
        tabPages.add(detailBean);

        String url = "";
        // Without an intent, type, id and version stay null, and no second tab is built because
        // none of the type checks match null.
        Intent intent = mActivity.getIntent();
        if (intent != null) {
            productType = intent.getStringExtra("productType");
            productId = intent.getStringExtra("productId");
            productVersion = intent.getStringExtra("productVersion");
        }

        // Only these four types get a second tab, with module id 2; any other type goes straight
        // from the detail tab to the record tab.
        if ("COMMON".equals(productType)
                || "LIFE".equals(productType)
                || "AXN".equals(productType)
                || "DURATION".equals(productType)) {
            TabPageBean webBean = new TabPageBean();
            webBean.pageModuleId = 2;

            // AXN uses the analytics page, keyed by productId, and does not refresh the user info.
            if ("AXN".equals(productType)) {
                webBean.pageTitle = getString(R.string.project_detail_tab_analytics);
                url = ApiEndpoints.PROJECT_ANALYTICS_URL
                        + "?productId=" + productId;

            } else if ("DURATION".equals(productType)) {
                // DURATION keys the borrower page by loanId instead of productId. If loanId is
                // empty the URL stays "", and a later setProjectDataWithDuration call fills it in.
                AccountManager.getInstance().fetchUserInfo((ResponseCallback) null);
                webBean.pageTitle = getString(R.string.project_detail_tab_borrower);
                if(!TextUtils.isEmpty(loanId)){
                    url = ApiEndpoints.PROJECT_BORROWER_URL
                            + "?productId=" + loanId
                            + "&type=" + productType;
                }
            } else {
                //刷新缓存的用户信息
                AccountManager.getInstance().fetchUserInfo((ResponseCallback) null);
                // COMMON and LIFE both refresh the cached user info and use the borrower title.
                webBean.pageTitle = getString(R.string.project_detail_tab_borrower);

                if ("AXN".equals(productType)) {
                    url = ApiEndpoints.PROJECT_ANALYTICS_URL
                            + "?productId=" + productId;
                } else if ("COMMON".equals(productType) && "v2".equals(productVersion)) {
                    if(!TextUtils.isEmpty(loanId)){
                        url = ApiEndpoints.PROJECT_BORROWER_URL
                                + "?productId=" + loanId
                                + "&type=" + productType
                                + "&version=" + productVersion;
                    }
                } else {
                    // LIFE, and COMMON without v2, key the borrower page by productId and type.
                    url = ApiEndpoints.PROJECT_BORROWER_URL
                            + "?productId=" + productId
                            + "&type=" + productType;
                }
            }
            // The second web tab gets its token, login state and URL as fragment arguments when it
            // is created.
            webTabFragment = new InvestWebFragment();
            webTabFragment.setArguments(buildFragmentArgs(url));
            webBean.fragment = webTabFragment;
            tabPages.add(webBean);
        }

        // The record tab is always added last with module id 3, so there are two or three tabs in
        // total.
        TabPageBean recordPage = new TabPageBean();
        recordFragment = new ProjectTransactionRecordFragment();
        recordPage.fragment = recordFragment;
        recordPage.pageTitle = getString(R.string.project_detail_tab_record);
        recordPage.pageModuleId = 3;
        tabPages.add(recordPage);

        setTabPages(tabPages);
    }

    // the first selection of the detail tab is not tracked
    boolean skipFirstTrack = true;

    /**
     * The record tab counts a click and loads records for the current product, but only when
     * productId is known. The detail tab counts a click on every selection except the first.
     * Selecting the second web tab does nothing.
     */
    @Override
    protected void onFragmentSelected(BaseFragment fragment) {
        if (fragment == recordFragment) {
            ClickStatistics.recordClick("90002");
            if (productId != null) {
                recordFragment.initWithProduct(productId, productType);
            }
        } else if (fragment == detailFragment) {
            if (skipFirstTrack) {
                skipFirstTrack = false;
            } else {
                ClickStatistics.recordClick("90001");
            }
        } else if (fragment == webTabFragment) {
        }
    }

    /**
     * Null data changes nothing. An InvestProjectDetail sets the id and type. A NormProject also
     * sets the version and loanId, turning its numeric ids into strings. Any other object type
     * keeps the old fields but is still tagged on the detail tab, and the web tab URL is then
     * rebuilt from those fields.
     */
    public void setProjectData(Object data) {
        if (data == null) {
            return;
        }
        if (data instanceof InvestProjectDetail) {
            InvestProjectDetail project = (InvestProjectDetail) data;
            productId = project.id;
            productType = project.type;
            detailFragment.init(project.detailUrl);
        } else if (data instanceof NormProject) {
            NormProject project = (NormProject) data;
            productId = String.valueOf(project.id);
            productType = project.type;
            detailFragment.init(project.detailUrl);
            productVersion = project.version;
            loanId = String.valueOf(project.loanId);

        }

        detailFragment.setDataTag(data);
        // Rebuilt only when the second tab exists. The URL defaults to the borrower page by
        // productId, switches to analytics for AXN, and uses loanId with the version for COMMON
        // v2, matching setupContent. Unlike setupContent, there is no DURATION case here.
        if (webTabFragment != null) {
            String url = ApiEndpoints.PROJECT_BORROWER_URL
                    + "?productId=" + productId
                    + "&type=" + productType;
            if ("AXN".equals(productType)) {
                url = ApiEndpoints.PROJECT_ANALYTICS_URL
                        + "?productId=" + productId;
            } else if ("COMMON".equals(productType) && "v2".equals(productVersion)) {
                url = ApiEndpoints.PROJECT_BORROWER_URL
                        + "?productId=" + loanId
                        + "&type=" + productType
                        + "&version=" + productVersion;
            }
            // A fresh token is read on each call, so a web tab reloaded after login gets the
            // current credentials.
            String token = HttpFacade.getWebAccessToken(AccountManager.getInstance().getAutoToken());
            webTabFragment.setIdParam(token);//需要更新参数
            webTabFragment.init(url);
        }
        // 交易记录
        recordFragment.resetState();

        // Reapplies the tab currently shown by the pager after the fragments have been reset.
        setCurrentTab(viewPager.getCurrentItem());
    }

    /**
     * Takes the id, type and detail page URL from the caller instead of from a model. The web tab
     * URL has only the analytics case for AXN and the borrower page by productId for all other
     * types, with no version or loanId handling.
     */
    public void setProjectDataByType(Object data, String pageUrl, String productId, String productType) {
        this.productId = productId;
        this.productType = productType;

        detailFragment.init(pageUrl);
        detailFragment.setDataTag(data);
        if (webTabFragment != null) {
            String url = ApiEndpoints.PROJECT_BORROWER_URL
                    + "?productId=" + this.productId
                    + "&type=" + this.productType;
            if ("AXN".equals(this.productType)) {
                url = ApiEndpoints.PROJECT_ANALYTICS_URL
                        + "?productId=" + this.productId;
            }
            String token = HttpFacade.getWebAccessToken(AccountManager.getInstance().getAutoToken());
            webTabFragment.setIdParam(token);//需要更新参数
            webTabFragment.init(url);
        }
        // 交易记录
        recordFragment.resetState();

        setCurrentTab(viewPager.getCurrentItem());
    }

    /**
     * Like setProjectDataByType, but also stores loanId, and DURATION keys the borrower page by
     * that loanId. For example, loanId 42 gives PROJECT_BORROWER_URL plus
     * ?productId=42&type=DURATION.
     */
    public void setProjectDataWithDuration(Object data, String pageUrl, String productId, String productType, String loanId) {
        this.productId = productId;
        this.productType = productType;
        this.loanId = loanId;

        detailFragment.init(pageUrl);
        detailFragment.setDataTag(data);
        if (webTabFragment != null) {
            String url = ApiEndpoints.PROJECT_BORROWER_URL
                    + "?productId=" + this.productId
                    + "&type=" + this.productType;
            if ("AXN".equals(this.productType)) {
                url = ApiEndpoints.PROJECT_ANALYTICS_URL
                        + "?productId=" + this.productId;
            }else if("DURATION".equals(this.productType)){
                url = ApiEndpoints.PROJECT_BORROWER_URL
                        + "?productId=" + loanId // 拼标的ID
                        + "&type=" + this.productType;
            }
            String token = HttpFacade.getWebAccessToken(AccountManager.getInstance().getAutoToken());
            webTabFragment.setIdParam(token);//需要更新参数
            webTabFragment.init(url);
        }
        // 交易记录
        recordFragment.resetState();

        setCurrentTab(viewPager.getCurrentItem());
    }
}
