package com.obdavan.fieldtalk;

/**
 * This exception is thrown if the remote endpoint answers with the error 
 * code <tt>illegal data value</tt>.
 * 
 * @see MbusResponseException
 */
public class MbusIllegalValueException extends MbusResponseException
{
  /**
   * Counts only this subclass; the parent counters are incremented as well, through super().
   */
  private static volatile long counter = 0;
  
  /**
   * Constructs a <code>MbusIllegalValueException</code> exception object.
   */
  public MbusIllegalValueException() 
  { 
    super(); 
    synchronized (MbusIllegalValueException.class) { counter++; }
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
