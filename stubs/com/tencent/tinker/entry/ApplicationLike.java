// Stand-in for Tencent Tinker's ApplicationLike (not served): the lifecycle that TinkerApplication hands on.
package com.tencent.tinker.entry;

import android.content.Context;

public interface ApplicationLike {
    void onBaseContextAttached(Context base);

    void onCreate();

    void onTerminate();
}
