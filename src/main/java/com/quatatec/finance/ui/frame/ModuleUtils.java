package com.quatatec.finance.ui.frame;

import com.quatatec.finance.ui.XNBaseFragment;
import com.quatatec.finance.ui.frame.bean.ModulePageBean;
import com.quatatec.finance.utils.ConstructorUtils;

import java.util.List;

/**
 * Lookups over the module setting.
 */
public class ModuleUtils {

    /**
     * The module with this id, or null when the list is null or has none.
     */
    public static ModulePageBean findModule(List<ModulePageBean> modules, int moduleId) {
        if (modules != null) {
            for (ModulePageBean module : modules) {
                // Null entries are skipped; when ids repeat, the first match in list order wins.
                if (module != null && module.moduleId == moduleId) {
                    return module;
                }
            }
        }
        return null;
    }

    /**
     * The title a page fragment class gives itself, or null when it cannot be built or has none.
     */
    public static String getPageTitle(String className) {
        try {
            // The class needs a no-argument constructor and must extend XNBaseFragment. A missing
            // class, failed construction or wrong type all end in the catch and give null. A whole
            // fragment is built only to read its title.
            XNBaseFragment fragment = (XNBaseFragment) ConstructorUtils.newInstance(Class.forName(className), (Object[]) null);
            FragmentPresenter frame = fragment.getPageController();
            return frame == null ? null : frame.getTitle();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
