package com.obdavan.fieldtalk;

/**
 * This exception is thrown if the remote endpoint answers with the error 
 * code <tt>illegal function</tt>.
 * 
 * @see MbusResponseException
 */
public class MbusIllegalFunctionException extends MbusResponseException
/*
 * A bus protocol exception thrown when Modbus illegal function error code is received.
 */
{
  /**
   * Counts only exceptions of this class; each construction also increments the parent class
   * counters and writes a debug log line.
   */
  private static volatile long counter = 0;
  
  /**
   * Constructs a <code>MbusIllegalFunctionException</code> exception object.
   */
  public MbusIllegalFunctionException() 
  { 
    super(); 
    synchronized (MbusIllegalFunctionException.class) { counter++; }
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
