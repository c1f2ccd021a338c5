package com.quatatec.finance.utils.websocket.client;

import com.quatatec.finance.utils.websocket.drafts.Draft;
import com.quatatec.finance.utils.websocket.handshake.Handshake;

import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.util.Map;

/**
 * WebSocket client; connecting, framing and closing are done by org.java_websocket, subclasses
 * get onOpen/onMessage/onError/onClose.
 */
public abstract class WebSocketClient extends org.java_websocket.client.WebSocketClient {

    public WebSocketClient(URI serverUri) {
        // Uses the library's default draft.
        super(serverUri);
    }

    public WebSocketClient(URI serverUri, Draft draft) {
        // getProtocolDraft is called once per client, so every client gets its own protocol draft.
        super(serverUri, draft.getProtocolDraft());
    }

    /**
     * headers may be null; connectTimeout is in milliseconds.
     */
    public WebSocketClient(URI serverUri, Draft draft, Map<String, String> headers, int connectTimeout) {
        super(serverUri, draft.getProtocolDraft(), headers, connectTimeout);
    }

    /**
     * Final, so subclasses always receive the wrapped Handshake through onOpen(Handshake).
     */
    @Override
    public final void onOpen(ServerHandshake handshake) {
        onOpen(new Handshake(handshake));
    }

    public abstract void onOpen(Handshake handshakedata);
}
