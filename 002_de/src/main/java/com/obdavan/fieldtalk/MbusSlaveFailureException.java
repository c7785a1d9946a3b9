package com.obdavan.fieldtalk;

/**
 * This exception is thrown if the remote endpoint answers with the error 
 * code <tt>slave device failure</tt>.
 * 
 * @see MbusResponseException
 */
public class MbusSlaveFailureException extends MbusResponseException
{
  /**
   * Constructs a <code>MbusSlaveFailureException</code> exception object.
   */
  public MbusSlaveFailureException() 
  { 
    super(); 
  }
}
