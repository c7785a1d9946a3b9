/*
 * Declares the master-side operations on a remote slave: coils, discrete inputs, holding and input
 * registers, and whole objects, each addressed by a slave or device id plus a start reference or
 * address. Read methods return nothing and take a caller-owned array, so their results can only
 * come back through that array. Every method declares both IOException and BusProtocolException.
 */
package com.obdavan.fieldtalk;

public interface IMbusMasterReadWrite
{
  public abstract void forceMultipleCoils(
      int slaveId, int addr, boolean[] outArr)
      throws java.io.IOException, BusProtocolException;
  public abstract void readCoils(
      int slaveId, int startRef, boolean[] inArr)
      throws java.io.IOException, BusProtocolException;
  public abstract void  readInputDiscretes(
      int slaveId, int startRef, boolean[] inArr    )
      throws java.io.IOException, BusProtocolException;
  public abstract void  writeCoil(int slaveId, int addr, boolean inArr)
      throws java.io.IOException, BusProtocolException;
  /**
   * These overloads differ only in the element type of readArr, so the Java compiler picks one
   * from the static type of the array passed in.
   */
  public abstract void  readMultipleRegisters(int slaveId, int startRef, short[] readArr)
      throws java.io.IOException, BusProtocolException;
  public abstract void  readMultipleRegisters(int slaveId, int startRef, int[] readArr)
      throws java.io.IOException, BusProtocolException;
  public abstract void  readMultipleRegisters(int slaveId, int startRef, float[] readArr)
      throws java.io.IOException, BusProtocolException;
  public abstract void  readMultipleRegisters(int slaveId, int startRef, double[] readArr)
      throws java.io.IOException, BusProtocolException;
  public abstract void  readInputRegisters(int slaveId, int startRef, short[] readArr)
      throws java.io.IOException, BusProtocolException;
  public abstract void  readInputRegisters(int slaveId, int startRef, int[] readArr)
      throws java.io.IOException, BusProtocolException;
  public abstract void  readInputRegisters(int slaveId, int startRef, float[] readArr)
      throws java.io.IOException, BusProtocolException;
  public abstract void  readInputRegisters(int slaveId, int startRef, double[] readArr)
      throws java.io.IOException, BusProtocolException;
  public abstract void  writeSingleRegister(int slaveId, int addr, short inArr)
      throws java.io.IOException, BusProtocolException;
  public abstract void  writeMultipleRegisters(int slaveId, int addr, short[] outArr)
      throws java.io.IOException, BusProtocolException;
  public abstract void  writeMultipleRegisters(int slaveId, int addr, int[] outArr)
      throws java.io.IOException, BusProtocolException;
  public abstract void  writeMultipleRegisters(int slaveId, int addr, float[] outArr)
      throws java.io.IOException, BusProtocolException;
  public abstract void  writeMultipleRegisters(int slaveId, int addr, double[] outArr)
      throws java.io.IOException, BusProtocolException;
  /**
   * One call carries two independent start references, one for the read array and one for the
   * write array.
   */
  public abstract void  readWriteRegisters(
      int slaveId, int readStartRef, short[] readArr,
      int writeStartRef,  short[] writeArr        )
      throws java.io.IOException, BusProtocolException;
  /**
   * This is the only method that returns its data as a value. It takes deviceId instead of
   * slaveId, and it takes retries and timeOut on each call.
   */
  public abstract byte[] readObject(int deviceId, int objectCategory, int objectId, int retries, int timeOut)
      throws java.io.IOException, BusProtocolException;
  /**
   * This mirrors readObject, with the same per-call retries and timeOut, and takes the outgoing
   * payload as raw bytes.
   */
  public abstract void writeObject(int deviceId, int objectCategory, int objectId, int retries, int timeOut, byte[] hexData)
      throws java.io.IOException, BusProtocolException;
}
