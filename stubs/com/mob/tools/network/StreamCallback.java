// Stand-in for MobTools (ShareSDK's helper library, not served): handed the body of a network response as a stream.
package com.mob.tools.network;

import java.io.InputStream;

public interface StreamCallback {

    void onResponse(InputStream is) throws Throwable;
}
