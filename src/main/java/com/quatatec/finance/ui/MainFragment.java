/*
 * Builds the main screen from a menu child fragment and one page fragment per configured module,
 * with pages shown one at a time in frame_content. onCreateView binds views, makes this fragment
 * the target of the menu, TransitionHelper and PageController, runs AppSettingRunnable on an
 * executor and starts CoreManager. loadModuleConfig parses a module config JSON file and posts
 * InitDataTask to the main thread. showModulePage is the central switch: it creates page fragments
 * lazily through PageRegistry and reflection, caches them by module id, pauses and hides the
 * current page, then shows and selects the target. The receivers registered in onCreate are
 * unregistered in onDestroy.
 */
package com.quatatec.finance.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.umeng.analytics.MobclickAgent;
import com.quatatec.finance.R;
import com.quatatec.finance.core.other.CoreManager;
import com.quatatec.finance.ui.frame.MainMenuFragment;
import com.quatatec.finance.ui.frame.ModuleUtils;
import com.quatatec.finance.ui.frame.bean.AppConfigBean;
import com.quatatec.finance.ui.frame.bean.ModulePageBean;
import com.quatatec.finance.ui.frame.bean.TabPageBean;
import com.quatatec.finance.utils.FileUtils;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.ConstructorUtils;
import com.quatatec.finance.utils.taskexecutor.TaskExecutorManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <br>类描述: 主界面
 */
public class MainFragment extends Fragment {
    /**
     * Takes MainActivity's simple name, so log lines from here carry that tag.
     */
    final String TAG = MainActivity.class.getSimpleName();
    MainMenuFragment menuFragment;
    Handler handler;
    /**
     * Module list from the config; null until loadModuleConfig assigns it.
     */
    List<ModulePageBean> modules;
    /**
     * Id of the module now shown, null before the first successful showModulePage; it sets the
     * slide direction and which cached page gets hidden.
     */
    Integer currentModuleId;

    @BindView(R.id.MF_menu_over)
    View mVMenuOver;
    private final int contentContainerId = R.id.frame_content;
    /**
     * Page fragments keyed by module id; an entry is created once and then reused, so each module
     * keeps a single fragment instance.
     */
    private Map<Integer, XNBaseFragment> fragmentCache = new HashMap<Integer, XNBaseFragment>();
    private CoreManager coreManager;
    /**
     * Given to CoreManager in onCreateView; both callbacks only log or do nothing.
     */
    private CoreManager.Listener coreListener = new CoreManager.Listener() {
        public void onProductUpdated() {
            Logger.error(TAG, "onProductUpdated");
        }

        @Override
        public void onAccountSummaryRequested() {
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();
        // The overlay trigger and prompt refresh receivers are local-only and are removed again in
        // onDestroy.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(overFloatReceiver, new IntentFilter("com.quatatec.finance.overfloat"));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(promptRefreshReceiver, new IntentFilter("com.quatatec.finance.msg.prompt.refresh"));
        // A risk assessment finished in a web page (XNJsScope.refreshUserInfo) is sent to the whole
        // app, under the app's broadcast permission.
        getActivity().registerReceiver(assessmentReceiver, new IntentFilter("com.quatatec.finance.account.info.refresh"),
                getString(R.string.permission), null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.error(TAG, "onCreateView");
        // Inflated with a null parent, so the root view gets no layout params from the container.
        View view = inflater.inflate(R.layout.xn_main_fragment, null);
        ButterKnife.bind(this, view);

        // The menu is a child fragment declared in the layout; the next calls use it without a
        // null check, so it must be present.
        menuFragment = (MainMenuFragment) getChildFragmentManager().findFragmentById(R.id.fragment_main_menu);

        Logger.error(TAG, "onCreateView mMenuFragment: " + menuFragment);
        menuFragment.setOnMenuItemClickListener(new MainMenuClickListener(this));
        // Makes this fragment the target of TransitionHelper page switches and of PageController
        // events.
        TransitionHelper.setCallback(transitionCallback);
        PageController.setListener(new PageControllerCallback(this));

		// Runs off the main thread on the TYPE_FIRST executor.
		TaskExecutorManager.getExecutor(TaskExecutorManager.TYPE_FIRST).execute(new AppSettingRunnable(this));

        coreManager = CoreManager.getInstance();
        coreManager.setListener(coreListener);
        coreManager.start();
        return view;
    }

    /**
     * Reads the file at configPath as text; nothing happens when the read gives null or the config
     * has no modules list.
     */
    void loadModuleConfig(String configPath) {
        Logger.error(TAG, "loadModuleConfig");
        String payload = FileUtils.readString(getActivity(), configPath);
        if (payload != null) {
            // Nulls in AppConfigBean's modules are skipped; the menu and the pages are set up on the
            // main thread via the handler.
            AppConfigBean appConfig = new com.google.gson.GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(payload, new AppConfigTypeToken(this).getType());

            final List<ModulePageBean> modules = appConfig.modules;
            if (modules != null) {
                // Stored before posting, so InitDataTask, which runs later on the main thread
                // through the handler from onCreate, sees the list.
                this.modules = modules;
                handler.post(new InitDataTask(this, getActivity()));
            }
        }
    }

    void handleDeepLink(final Uri uri) {
        if (uri != null) {
            // Only the path is matched; a null uri or any other path opens the home page.
            String host = uri.getPath();
            if ("/HOME".equals(host)) {
                showModulePage(PageRegistry.PAGE_HOME, false);
            } else if ("/INVESTMENT_RECOMMEND".equals(host)) {
                showModulePage(PageRegistry.PAGE_COMBINE_FINANCIAL, false);
            } else if ("/DISCOVERY".equals(host)) {
                showModulePage(PageRegistry.PAGE_SUB, false);
            } else if ("/ACCOUNT".equals(host)) {
                showModulePage(PageRegistry.PAGE_ACCOUNT, false);
            } else {
                showModulePage(PageRegistry.PAGE_HOME, false);
            }
        } else {
            showModulePage(PageRegistry.PAGE_HOME, false);
        }
    }

    /**
     * For each tab of each module, fills in the fragment class name and page title from
     * PageRegistry; tabs with no registered class are left unchanged and modules without tabs are
     * skipped.
     */
    public void resolveTabPages(List<ModulePageBean> modules) {
        if (modules == null)
            return;
        ModulePageBean bean = null;
        List<TabPageBean> tabs;

        for (int i = 0; i < modules.size(); i++) {
            bean = modules.get(i);
            tabs = bean.tabs;
            if (tabs == null)
                continue;

            TabPageBean tab = null;
            for (int j = 0; j < tabs.size(); j++) {
                tab = tabs.get(j);
                String className = PageRegistry.getPageClassName(tab.pageModuleId);
                if (className != null) {
                    tab.fragmentClassName = className;
                    tab.pageTitle = ModuleUtils.getPageTitle(className);
                }
            }
        }
    }

    MainMenuFragment.OnMenuItemClickListener menuCallback = new MainMenuFragment.OnMenuItemClickListener() {
        @Override
        public void onMenuItemClick(View view, int itemId) {
            ModulePageBean module = ModuleUtils.findModule(modules, itemId);
            Integer moduleId = new Integer(module.moduleId);
            XNBaseFragment f = fragmentCache.get(moduleId);
            FragmentManager fm = getFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            if (f == null) {
                f = createModuleFragment(module, ft);
                fragmentCache.put(moduleId, f);
            }
            ft.show(f);
            ft.commitAllowingStateLoss();
        }
    };

    TransitionHelper.Callback transitionCallback = new TransitionHelper.Callback() {
        @Override
        public void onShowModulePage(int moduleId, boolean animation) {
            // Routes page requests made through TransitionHelper to this fragment.
            showModulePage(moduleId, animation);
        }
    };

    public void showModulePage(int moduleId, boolean animation) {
        // Selecting the page already shown, or an id with no module in the list, changes nothing.
        if (currentModuleId != null && currentModuleId.intValue() == moduleId) {
            // already current module page
            return;
        }

        ModulePageBean page = ModuleUtils.findModule(this.modules, moduleId);
        if (page == null) {
            return;
        }

        Integer targetModuleId = new Integer(page.moduleId);
        XNBaseFragment currentFragment = null;
        XNBaseFragment targetFragment = fragmentCache.get(targetModuleId);

        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The slide direction follows id order when animation is requested and a page is already
        // shown: a higher id, such as 3 after 1, uses the push_left pair and a lower one the
        // push_right pair. This must come before add, hide and show, because custom animations
        // apply only to operations added after the call.
        if (currentModuleId != null && animation) {
            if (moduleId > currentModuleId.intValue()) {
                ft.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out);
            } else {
                ft.setCustomAnimations(R.anim.push_right_out, R.anim.push_right_in);
            }
        }

        if (targetFragment == null) {
            targetFragment = createModuleFragment(page, ft);
            // Creation fails when PageRegistry has no class or reflection throws; the transaction
            // is then dropped uncommitted and the current page stays as it was.
            if (targetFragment == null) {
                return;
            }
            fragmentCache.put(targetModuleId, targetFragment);
        } else {
            // A cached page is resumed; a new page gets its setup from its lifecycle listener
            // instead.
            targetFragment.getPageController().resume();
        }

        if (currentModuleId != null) {
            // The current page is paused and hidden in the same transaction that shows the target,
            // so only one page is visible after the commit.
            currentFragment = fragmentCache.get(currentModuleId);
            currentFragment.getPageController().pause();
            ft.hide(currentFragment);
        }

        ft.show(targetFragment);
        ft.commitAllowingStateLoss();

        // Recorded after the commit and mirrored into TransitionHelper, whose current id
        // MainActivity's back handling reads.
        currentModuleId = page.moduleId;
        TransitionHelper.setCurrentModuleId(currentModuleId);
        // select and the menu highlight use the requested id, while the cache key uses the found
        // module's own id.
        targetFragment.getPageController().select(moduleId);

        menuFragment.selectItem(moduleId);

        if (moduleId == PageRegistry.PAGE_SUB) {
            Logger.error(TAG, "MODULE_ITEM_ID_DISCOVER moduleId:" + moduleId);
            // Each switch to the discovery page is logged as an analytics event.
            MobclickAgent.onEvent(getActivity(), "discovery_tab");
        }
        Logger.error(TAG, "showModulePage moduleId:" + moduleId);
    }

    /**
     * Builds a module's page fragment by reflection from PageRegistry's class name and adds it to
     * frame_content in the caller's transaction, which the caller commits. It returns null for a
     * null module, an unregistered id or any instantiation error.
     */
    private XNBaseFragment createModuleFragment(ModulePageBean module, FragmentTransaction transaction) {
        if (module == null)
            return null;
        String className = PageRegistry.getPageClassName(module.moduleId);
        if (className == null)
            return null;

        XNBaseFragment targetFragment = null;
        try {
            Class<?> clazz = Class.forName(className);
            // page fragments have only the no-argument constructor; the module id is set below
            targetFragment = (XNBaseFragment) ConstructorUtils.newInstance(clazz, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        // Once its view exists the page gets its first-show setup (FragmentCallback).
        targetFragment.setOnFragmentLifeCycleListener(new FragmentCallback(this));
        // The page controller gets its module id before the fragment is added.
        targetFragment.getPageController().setModuleId(module.moduleId);
        transaction.add(contentContainerId, targetFragment);

        return targetFragment;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the three registrations made in onCreate; getActivity must still return the
        // activity here.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(overFloatReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(promptRefreshReceiver);
        getActivity().unregisterReceiver(assessmentReceiver);
    }

    BroadcastReceiver overFloatReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Shows the overlay, and any touch on it closes the menu; onTouch returns false, so
            // the touch is not consumed and passes on.
            mVMenuOver.setVisibility(View.VISIBLE);
            mVMenuOver.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    menuFragment.closeMenu();
                    return false;
                }
            });
        }
    };

    /**
     * Registered app-wide in onCreate under the app permission; its handling lives in
     * AssessmentReceiver.
     */
    private BroadcastReceiver assessmentReceiver = new AssessmentReceiver(this);

    private BroadcastReceiver promptRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 0 with RESULT_OK switches to the account page; any other result is ignored.
        if (requestCode == 0) {

            if (resultCode == Activity.RESULT_OK) {
                TransitionHelper.showModulePage(PageRegistry.PAGE_ACCOUNT, false);
            }
        }
    }
}
