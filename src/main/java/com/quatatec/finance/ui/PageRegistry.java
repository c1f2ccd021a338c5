/*
 * Maps page ids to the fully qualified class names of their fragments. The map is filled once in a
 * static initializer.
 */
package com.quatatec.finance.ui;

import java.util.HashMap;
import java.util.Map;

public class PageRegistry {
        /**
         * Home, financial, discover (PAGE_SUB, module 250) and account have class names. PAGE_EXTRA
         * has none, so lookups for it return null.
         */
        public static final Map<Integer, String> PAGE_CLASS_NAMES = new HashMap<Integer, String>();

    static {
        // The constants used here are declared further down, but as compile-time int constants
        // they are inlined, so the map is filled with their real values.
        PAGE_CLASS_NAMES.put(PageRegistry.PAGE_HOME, "com.quatatec.finance.ui.home.HomePageFragment");
        PAGE_CLASS_NAMES.put(PageRegistry.PAGE_COMBINE_FINANCIAL, "com.quatatec.finance.ui.financial.CombineFinancialFragment");
        PAGE_CLASS_NAMES.put(PageRegistry.PAGE_ACCOUNT, "com.quatatec.finance.ui.user.AccountPageFragment");
        PAGE_CLASS_NAMES.put(PageRegistry.PAGE_SUB, "com.quatatec.finance.ui.discover.DiscoverPageFragment");
    }

    /**
     * An int argument is autoboxed to the Integer key. A null or unregistered id returns null.
     */
    public final static String getPageClassName(Integer pageId) {
        return PAGE_CLASS_NAMES.get(pageId);
    }

    public static final int PAGE_HOME = 100;

    public static final int PAGE_COMBINE_FINANCIAL = 200;

    public static final int PAGE_ACCOUNT = 300;

    public static final int PAGE_EXTRA = 400;

    public static final int PAGE_SUB = 250;

}
