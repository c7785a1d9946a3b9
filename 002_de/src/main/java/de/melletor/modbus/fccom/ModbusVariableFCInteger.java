/*
 * Holds an int array for INT_32 variables, limited to 62 values; at 32 bits each that is 124
 * 16-bit registers, like the short variant.
 */
package de.melletor.modbus.fccom;

import de.melletor.modbus.config.VariableConfiguration;
import de.melletor.modbus.exceptions.InvalidArraySizeException;

import java.util.Arrays;

public class ModbusVariableFCInteger extends ModbusVariableFC<int[]> {

  private final static int MAX_ARRAY_SIZE = 62;


  public ModbusVariableFCInteger(VariableConfiguration varConf) throws InvalidArraySizeException {
    // Allocates a zero-filled array of the configured size; the varargs constructor uses the
    // caller's array.
    super(varConf, MAX_ARRAY_SIZE, new int[varConf.getArraySize()]);
  }


  public ModbusVariableFCInteger(VariableConfiguration varConf, int... values) throws InvalidArraySizeException {
    super(varConf, MAX_ARRAY_SIZE, values);
  }


  @Override
  public String getStringValues() {
    return Arrays.toString(getValues());
  }
}
