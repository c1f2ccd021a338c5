/*
 * Supplies tab fragments from a TabPageBean list. Each bean's fragment is created by reflection
 * from its class name on the first getItem and cached in the bean, and each fragment returned gets
 * the shared lifecycle listener. The lookup methods map module ids and fragments to positions,
 * returning -1 when nothing matches.
 */
package com.quatatec.finance.ui.frame;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.quatatec.finance.ui.BaseFragment;
import com.quatatec.finance.ui.frame.bean.TabPageBean;
import com.quatatec.finance.utils.ConstructorUtils;

import java.util.List;

public class TabPageAdapter extends FragmentPagerAdapter {

    /**
     * Null until setTabPages; getCount, getPageTitle, indexOfFragment, findModuleIndex,
     * getFragmentClassName and getFragmentAt treat null as empty, while getItem, getTabPage and
     * indexOfModuleId need it set.
     */
    private List<TabPageBean> tabPages;

    private BaseFragment.ModuleLifeCycleListener lifeCycleListener;

    private static final String TAG = "TabPageAdapter";

    public TabPageAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return tabPages == null ? 0 : tabPages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabPages == null || tabPages.isEmpty() ? "" : tabPages.get(position).pageTitle;
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment = null;
        TabPageBean pageBean = tabPages.get(position);
        try {
            // The instance is stored in the bean, so later getItem calls and getFragmentAt return
            // the same object.
            if (pageBean.fragment == null) {
                Class fragmentClazz = Class.forName(pageBean.fragmentClassName);
                pageBean.fragment = (BaseFragment) ConstructorUtils.newInstance(fragmentClazz, (Object[]) null);
            }
            pageBean.fragment.setOnFragmentLifeCycleListener(lifeCycleListener);
            fragment = pageBean.fragment;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fragment;
    }

    public void setLifeCycleListener(BaseFragment.ModuleLifeCycleListener listener) {
        this.lifeCycleListener = listener;
    }

    public void setTabPages(List<TabPageBean> tabPages) {
        this.tabPages = tabPages;
    }

    public TabPageBean getTabPage(int pos) {
        return this.tabPages.get(pos);
    }

    public int indexOfModuleId(int moduleId) {
        for (int i = 0; i < this.tabPages.size(); i++) {
            TabPageBean pageBean = this.tabPages.get(i);
            if (pageBean.pageModuleId == moduleId) {
                return i;
            }
        }
        return -1;
    }

    public int indexOfFragment(Fragment fragment) {
        if (this.tabPages == null || fragment == null) {
            return -1;
        }

        for (int i = 0; i < this.tabPages.size(); i++) {
            TabPageBean bean = this.tabPages.get(i);
            // Matching by class name finds a fragment its bean has not cached yet; with two tabs
            // of one class, the first wins.
            if (fragment == bean.fragment
                    || (bean.fragmentClassName != null && fragment.getClass().getName().equals(bean.fragmentClassName))) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    public String getFragmentClassName(int position) {
        // No tabs or a negative position give an empty string.
        return tabPages == null || tabPages.isEmpty() || position < 0 ? "" : tabPages.get(position).fragmentClassName;
    }

    /**
     * Same search as indexOfModuleId, but returns -1 when tabs are unset.
     */
    public int findModuleIndex(int moduleId) {
        if (this.tabPages == null) {
            return -1;
        }

        for (int i = 0; i < this.tabPages.size(); i++) {
            TabPageBean tabPageBean = this.tabPages.get(i);
            if (moduleId == tabPageBean.pageModuleId) {
                return i;
            }
        }

        return -1;
    }

    public BaseFragment getFragmentAt(int position) {
        // Null for no tabs, a negative position, or a tab whose fragment getItem has not built
        // yet.
        return tabPages == null || tabPages.isEmpty() || position < 0 ? null : tabPages.get(position).fragment;
    }
}
