package com.obdavan.fieldtalk;

/**
 * This exception is thrown if the remote endpoint answers with the error 
 * code <tt>illegal data address</tt>.
 * 
 * @see MbusResponseException
 */
public class MbusIllegalAddressException extends MbusResponseException
{
  /**
   * Counts only this subclass; the MbusResponseException and BusProtocolException counters also
   * increase with each construction.
   */
  private static volatile long counter = 0;
  
  /**
   * Constructs a <code>MbusIllegalAddressException</code> exception object.
   */
  public MbusIllegalAddressException() 
  { 
    super(); 
    synchronized (MbusIllegalAddressException.class) { counter++; }
  }
  
  /**
   * returns the number of times this exception was constructed
   */
  public static long getCounter()
  { 
    return counter; 
  }

  /**
   * reset counter
   */
  public static void resetCounter()
  { 
    counter = 0; 
  }
}
