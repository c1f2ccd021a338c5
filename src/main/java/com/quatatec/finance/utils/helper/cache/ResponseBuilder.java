/*
 * Builds a Request from a response callback, a key and a URL.
 */
package com.quatatec.finance.utils.helper.cache;

import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.http.ResponseCallback;

public interface ResponseBuilder {
    Request build(ResponseCallback responseCallback, String key, String url);
}
