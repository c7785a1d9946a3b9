package com.obdavan.fieldtalk;

/**
 * This exception is thrown if a received reply frame does not seem to be containing the required
 * information, i.e. the reply doesn't match the request.
 * 
 * @see BusProtocolException
 */
public class InvalidReplyException extends BusProtocolException
/*
 * A bus protocol exception thrown when reply does not contain the expected information.
 */
{
  /**
   * Counts only this class; the BusProtocolException constructor also increments its own shared
   * counter and logs each instance.
   */
  private static volatile long counter = 0;

  /**
   * Constructs a <code>InvalidReplyException</code> with no specified detail message.
   */
  public InvalidReplyException() 
  { 
    super(); 
    synchronized (InvalidReplyException.class) { counter++; }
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
