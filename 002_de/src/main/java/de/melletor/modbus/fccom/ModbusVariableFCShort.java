/*
 * Holds a short array for INT_16 variables, one value per 16-bit register, with a limit of 124
 * values, and formats it with Arrays.toString.
 */
package de.melletor.modbus.fccom;

import de.melletor.modbus.config.VariableConfiguration;
import de.melletor.modbus.exceptions.InvalidArraySizeException;

import java.util.Arrays;

public class ModbusVariableFCShort extends ModbusVariableFC<short[]> {

  private final static int MAX_ARRAY_SIZE = 124;


  public ModbusVariableFCShort(VariableConfiguration varConf) throws InvalidArraySizeException {
    // Allocates a zero-filled array of the configured size; the varargs constructor uses the
    // caller's array.
    super(varConf, MAX_ARRAY_SIZE, new short[varConf.getArraySize()]);
  }


  public ModbusVariableFCShort(VariableConfiguration varConf, short... values) throws InvalidArraySizeException {
    super(varConf, MAX_ARRAY_SIZE, values);
  }


  @Override
  public String getStringValues() {
    return Arrays.toString(getValues());
  }
}
