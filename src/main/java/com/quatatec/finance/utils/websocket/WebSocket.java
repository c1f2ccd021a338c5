/*
 * Contract for one WebSocket connection. It defines its lifecycle states, its client or server
 * role and the default ports. It also declares the operations for closing, sending text, bytes or
 * frames, and for reading addresses, draft, state and resource descriptor.
 */
package com.quatatec.finance.utils.websocket;

import com.quatatec.finance.utils.websocket.drafts.Draft;
import com.quatatec.finance.utils.websocket.framing.Framedata;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.NotYetConnectedException;

public interface WebSocket {
    /**
     * Lifecycle states, listed in the order a connection normally passes through them.
     */
    public enum READYSTATE {
        NOT_YET_CONNECTED, CONNECTING, OPEN, CLOSING, CLOSED
    }

    public enum Role {
        CLIENT, SERVER
    }

    /**
     * Default ports for plain and secure connections, used when an address gives no explicit port.
     */
    public static final int DEFAULT_PORT = 80;
    public static final int DEFAULT_WSS_PORT = 443;

    void close();

    void close(int code);

    void close(int code, String message);

    /**
     * isFin marks whether this frame ends a message, so a payload can be split over several
     * frames.
     */
    void sendFrame(Framedata.Opcode op, ByteBuffer payload, boolean isFin);

    void sendFrame(Framedata frame);

    void send(ByteBuffer buf) throws IllegalArgumentException, NotYetConnectedException;

    void send(byte[] bytes) throws IllegalArgumentException, NotYetConnectedException;

    void closeConnection(int code, String message);

    void send(String text) throws NotYetConnectedException;

    boolean hasBufferedData();

    InetSocketAddress getRemoteSocketAddress();

    InetSocketAddress getLocalSocketAddress();

    boolean isOpen();

    boolean isClosing();

    boolean isFlushAndClose();

    boolean isClosed();

    boolean isConnecting();

    Draft getDraft();

    READYSTATE getReadyState();

    String getResourceDescriptor();
}
