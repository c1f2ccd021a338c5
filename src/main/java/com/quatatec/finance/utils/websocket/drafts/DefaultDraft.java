package com.quatatec.finance.utils.websocket.drafts;

import org.java_websocket.drafts.Draft_6455;

/**
 * The standard protocol (RFC 6455).
 */
public class DefaultDraft extends Draft {

    @Override
    public org.java_websocket.drafts.Draft getProtocolDraft() {
        // A new instance on every call, so no draft is shared between connections.
        return new Draft_6455();
    }
}
