package com.obdavan.fieldtalk;

/**
 * A bus protocol exception thrown when a Modbus exception response is received.
 */
public class MbusResponseException extends BusProtocolException
{
  /**
   * The subclass constructors increment this counter too, since they call the no-argument
   * constructor here.
   */
  private static volatile long counter = 0;
  
  /**
   * Constructs an <code>MbusResponseException</code> with specified exception code.
   * This is the parent case of the actual MODBUS response exceptions 
   * MbusIllegalFunction.., MbusIllegalAddr.., MbusIllegalValue.., MbusSlaveFailure..
   * @param exceptionCode exception code to be displayed in the string message of the exception
   */
  public MbusResponseException(byte exceptionCode) 
  { 
    // The code is a signed byte, so a code of 0x80 or higher prints as negative; 0x80 shows as
    // -128.
    super("Exception response " + exceptionCode); 
    synchronized (MbusResponseException.class) { counter++; }
  }
  
  /**
   * Constructs an <code>MbusResponseException</code> with no specified detail message.
   */
  public MbusResponseException() 
  { 
    super(); 
    synchronized (MbusResponseException.class) { counter++; }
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
