// Stand-in for the Tencent (Xinge) push SDK (not served): a shown notification, read from the push broadcast.
package com.tencent.android.tpush;

import android.content.Intent;

public class XGPushShowedResult {

    /**
     * This stub reads no extras, unlike the Xinge SDK, whose result offers the title and content.
     */
    XGPushShowedResult(Intent intent) {
    }
}
