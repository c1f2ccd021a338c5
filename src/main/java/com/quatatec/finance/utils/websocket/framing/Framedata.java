/*
 * Contract for one websocket frame. It exposes the payload buffer, the FIN and RSV1 flags and an
 * opcode from the six listed kinds. A following frame can be appended, and that call may fail with
 * InvalidFrameException.
 */
package com.quatatec.finance.utils.websocket.framing;

import com.quatatec.finance.utils.websocket.exceptions.InvalidFrameException;

import java.nio.ByteBuffer;

public interface Framedata {
  public static enum Opcode {
    CONTINUOUS, TEXT, BINARY, PING, PONG, CLOSING
  }

  public void append( Framedata nextframe ) throws InvalidFrameException;

  public ByteBuffer getPayloadData();

  public boolean isFin();

  public boolean isRsv1() ;

  public Opcode getOpcode();
}
