/*
 * Holds a double array for FLOAT_64 variables; 31 values of 64 bits span 124 16-bit registers,
 * matching the short variant's limit of 124.
 */
package de.melletor.modbus.fccom;

import de.melletor.modbus.config.VariableConfiguration;
import de.melletor.modbus.exceptions.InvalidArraySizeException;

import java.util.Arrays;

public class ModbusVariableFCDouble extends ModbusVariableFC<double[]> {

  private final static int MAX_ARRAY_SIZE = 31;


  public ModbusVariableFCDouble(VariableConfiguration varConf) throws InvalidArraySizeException {
    // Allocates a zero-filled array of the configured size; the varargs constructor instead uses
    // the caller's array.
    super(varConf, MAX_ARRAY_SIZE, new double[varConf.getArraySize()]);
  }


  public ModbusVariableFCDouble(VariableConfiguration varConf, double... values) throws InvalidArraySizeException {
    super(varConf, MAX_ARRAY_SIZE, values);
  }

  
  @Override
  public String getStringValues() {
    return Arrays.toString(getValues());
  }
  
}
