/*
 * Declares the lifecycle calls a push provider implements, each taking a Context, which
 * PushManager forwards to every channel.
 */
package com.quatatec.finance.push;

import android.content.Context;

public interface PushChannel {

    void init(Context context);

    void register(Context context);

    void unregister(Context context);

    void enablePush(Context context);

    void disablePush(Context context);
}
