package com.quatatec.finance.utils.websocket.drafts;

/**
 * A version of the WebSocket protocol.
 */
public abstract class Draft {

    /**
     * The org.java_websocket draft that speaks this version; a new one for each connection.
     */
    public abstract org.java_websocket.drafts.Draft getProtocolDraft();
}
