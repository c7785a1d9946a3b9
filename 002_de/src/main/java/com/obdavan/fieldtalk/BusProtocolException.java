package com.obdavan.fieldtalk;

import com.obdavan.util.Logger;

import java.io.IOException;

/**
 * A generic bus protocol exception.
 */
public class BusProtocolException extends IOException
{
  /**
   * Also counts every subclass construction, because each subclass constructor runs one of the
   * constructors here.
   */
  private static volatile long counter = 0;
  // debug logger, every constructed exception is logged
  protected Logger logger = new Logger ("EXCP");

  /**
   * Constructs an <code>BusProtocolException</code> with the specified detail message.
   * A detail message is a String that describes this particular exception.
   * @param s the detail message
   */
  public BusProtocolException(String s)
  {
    super(s);
    synchronized (BusProtocolException.class) { counter++; }
    // Logs each instance as it is built, whether or not it is ever thrown.
    logger.println(this.toString());
  }

  /**
   * Constructs a <code>BusProtocolException</code> with no detail message.
   */
  public BusProtocolException(){ 
    super(); 
    synchronized (BusProtocolException.class) { counter++; }
    logger.println(this.toString());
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
