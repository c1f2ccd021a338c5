package com.quatatec.finance.utils.websocket.exceptions;

/**
 * A frame that breaks the protocol; checked, as org.java_websocket's own.
 */
public class InvalidFrameException extends org.java_websocket.exceptions.InvalidFrameException {
}
