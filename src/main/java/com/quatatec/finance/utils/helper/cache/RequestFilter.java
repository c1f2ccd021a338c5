/*
 * Takes a response callback and returns one, so the callback can be wrapped or replaced.
 */
package com.quatatec.finance.utils.helper.cache;

import com.quatatec.finance.utils.http.ResponseCallback;

public interface RequestFilter {
    ResponseCallback filter(ResponseCallback responseCallback);
}
