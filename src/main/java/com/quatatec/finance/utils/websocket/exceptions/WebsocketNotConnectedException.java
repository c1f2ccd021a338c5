/*
 * Unchecked exception type that carries no message or state of its own.
 */
package com.quatatec.finance.utils.websocket.exceptions;

public class WebsocketNotConnectedException extends RuntimeException {}
