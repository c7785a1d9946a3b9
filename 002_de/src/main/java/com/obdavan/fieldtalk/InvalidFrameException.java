package com.obdavan.fieldtalk;

/**
 * This exception is thrown if a received frame is malformed or carries an invalid number of bytes.
 * 
 * @see BusProtocolException
 */
public class InvalidFrameException extends BusProtocolException
{
  /**
   * Counts only InvalidFrameException constructions; super() also bumps the base counter and logs
   * the instance.
   */
  private static volatile long counter = 0;

  /**
   * Constructs a <code>InvalidFrameException</code> with no specified detail message.
   */
  public InvalidFrameException() 
  { 
    super(); 
    synchronized (InvalidFrameException.class) { counter++; }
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
