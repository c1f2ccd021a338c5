package com.quatatec.finance.utils.websocket.handshake;

import org.java_websocket.handshake.ServerHandshake;

/**
 * The server's answer to the opening handshake.
 */
public class Handshake {

    private final ServerHandshake handshake;

    public Handshake(ServerHandshake handshake) {
        // Wraps the library object, so WebSocketClient subclasses see this package's type.
        this.handshake = handshake;
    }
}
