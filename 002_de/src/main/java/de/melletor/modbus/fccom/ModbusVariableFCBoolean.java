/*
 * Holds a boolean array for BIT variables, with a size limit of 2000 elements, and formats it with
 * Arrays.toString.
 */
package de.melletor.modbus.fccom;

import de.melletor.modbus.config.VariableConfiguration;
import de.melletor.modbus.exceptions.InvalidArraySizeException;

import java.util.Arrays;

public class ModbusVariableFCBoolean extends ModbusVariableFC<boolean[]> {

  private final static int MAX_ARRAY_SIZE = 2000;


  public ModbusVariableFCBoolean(VariableConfiguration varConf) throws InvalidArraySizeException {
    // Allocates an all-false array of the configured size; a negative size throws
    // NegativeArraySizeException before the base constructor runs.
    super(varConf, MAX_ARRAY_SIZE, new boolean[varConf.getArraySize()]);
  }


  /**
   * Uses the given array as is; calling it with no values passes an empty array.
   */
  public ModbusVariableFCBoolean(VariableConfiguration varConf, boolean... values) throws InvalidArraySizeException {
    super(varConf, MAX_ARRAY_SIZE, values);
  }

  @Override
  public String getStringValues() {
    return Arrays.toString(getValues());
  }
}
