package com.obdavan.fieldtalk;

/**
 * This exception is thrown if the evaluation period has expired.
 */
public class EvaluationExpiredException extends BusProtocolException
/*
 * A bus protocol exception thrown when evaluation version is expired.
 */
{
  /**
   * Counts only this subclass; each construction also bumps the BusProtocolException counter and
   * writes a log line.
   */
  private static volatile long counter = 0;
  
  /**
   * Constructs an <code>EvaluationExpiredException</code> with no detail message.
   */
  public EvaluationExpiredException() 
  { 
    super(); 
    counter++;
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
