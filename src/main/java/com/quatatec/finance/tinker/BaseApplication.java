/*
 * Startup application that hands its lifecycle to the delegate class named in the string, loaded
 * through Tinker's loader, with every Tinker feature flag enabled.
 */
package com.quatatec.finance.tinker;

import com.tencent.tinker.loader.app.TinkerApplication;
import com.tencent.tinker.loader.shareutil.ShareConstants;

public class BaseApplication extends TinkerApplication {

    public BaseApplication() {
        super(ShareConstants.TINKER_ENABLE_ALL,"com.quatatec.finance.XNApplicationProxy","com.tencent.tinker.loader.TinkerLoader",false);
    }
}
