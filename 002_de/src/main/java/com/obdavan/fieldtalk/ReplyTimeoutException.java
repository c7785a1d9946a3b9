package com.obdavan.fieldtalk;

/**
 * This exception is thrown if no reply message is received from the remote endpoint
 * within the configured timeout.
 * 
 * @see BusProtocolException
 */
public class ReplyTimeoutException extends BusProtocolException
{
  /**
   * Constructs a <code>ReplyTimeoutException</code> object.
   */
  public ReplyTimeoutException() 
  { 
    super(); 
  }
}
