package com.obdavan.fieldtalk;

/**
 * This exception designates the condition that the line is not available.
 * 
 * @see BusProtocolException
 */
public class LineBusyException extends BusProtocolException
{
  /**
   * Separate count for this subclass; the base class counter and log are updated as well.
   */
  private static volatile long counter = 0;

  /**
   * Constructs a <code>LineBusyException</code> object.
   */
  public LineBusyException() 
  { 
    super(); 
    synchronized (LineBusyException.class) { counter++; }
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
