package com.quatatec.finance.core.event;

import com.quatatec.finance.core.http.HttpTypes;

/**
 * Result of a request, handed to a screen's onEventSuccess / onEventFailure.
 */
public class CallbackEvent extends HttpTypes.HttpCall {
}
