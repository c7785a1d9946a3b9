package com.obdavan.fieldtalk;

/**
 * This exception is thrown if a received message's checksum field is incorrect.
 * 
 * @see BusProtocolException
 */
public class ChecksumException extends BusProtocolException
{
  /**
   * Counts only ChecksumException constructions; the base class counter and log are updated too
   * through super().
   */
  private static volatile long counter = 0;

  /**
   * Constructs a <code>ChecksumException</code> exception object.
   */
  public ChecksumException() 
  { 
    super(); 
    synchronized (ChecksumException.class) { counter++; }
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
