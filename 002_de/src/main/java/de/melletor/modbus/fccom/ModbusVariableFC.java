/*
 * Maps a configured variable onto Modbus function-code reads and writes through a master
 * connection. The constructor derives writability from the address type and stores the slave,
 * start address and address type in a ModbusAddress. readValues and writeValues then switch on the
 * base's Modbus type and on that address type to choose the master call, casting the base's values
 * array to the matching primitive array. Both methods clear the valid flag first and set the
 * timestamp and valid flag only once the call completes. Typed subclasses supply the array and its
 * size limit.
 */
package de.melletor.modbus.fccom;

import com.obdavan.fieldtalk.IMbusMasterReadWrite;

import de.melletor.modbus.base.ModbusVariableBase;
import de.melletor.modbus.config.AddressType;
import de.melletor.modbus.config.VariableConfiguration;
import de.melletor.modbus.exceptions.InvalidAddressTypeException;
import de.melletor.modbus.exceptions.InvalidArraySizeException;
import de.melletor.modbus.exceptions.InvalidModbusTypeException;

import java.io.IOException;
import java.util.Arrays;

import org.apache.log4j.Logger;

/**
 * Variable for modbus fc read/write.<br>
 * There are two types of {@link AddressType};
 * <ol>
 *   <li>ANALOG_INPUT and DIGITAL_INPUT are read-only variables</li>
 *   <li>HOLDING_REGISTER and COIL_OUTPUT are read/write variables</li>
 * </ol>
 * Example: modbus.readCoils(1, 100, holdBoolean[10]);
 */
public abstract class ModbusVariableFC<T> extends ModbusVariableBase<T> { 

  /**
   * Built once in the constructor and never replaced, so a variable keeps the slave and address it
   * was configured with for its whole life.
   */
  private final ModbusAddress _address;

  /**
   * Shared by all subclasses; both transfer paths log the transferred array at debug level.
   */
  private static Logger _log = Logger.getLogger(ModbusVariableFC.class);

  /**
   * Variables on coil outputs and holding registers are writable.
   */
  ModbusVariableFC(VariableConfiguration varConf, int maxArraySize, T values) throws InvalidArraySizeException {
    // The fourth argument is true only for COIL_OUTPUT and HOLDING_REGISTER, the same address
    // types writeValues accepts, so DIGITAL_INPUT and ANALOG_INPUT variables come out read-only;
    // the base constructor receives the size limit and the array and may throw
    // InvalidArraySizeException.
    super(varConf, maxArraySize, true, (varConf.getAddressType()==AddressType.COIL_OUTPUT || varConf.getAddressType()==AddressType.HOLDING_REGISTER), values);
    // Runs after super, so an array rejected by the base constructor aborts construction before
    // any address is built.
    _address = new ModbusAddress(varConf.getSlaveID(), varConf.getAddress(), varConf.getAddressType());
  }
  
  /**
   * Private, so subclasses cannot reach the address; only the two transfer methods below use it.
   */
  private ModbusAddress getAddress() {
    return _address;
  }

  @Override
  public void readValues(IMbusMasterReadWrite mbusTcpMaster) throws IOException, InvalidAddressTypeException, InvalidModbusTypeException {
    // Cleared first so that any exception below, whether an IOException from the master or an
    // invalid address or Modbus type, leaves the variable marked invalid with its old timestamp.
    setValueValid(false);
    // The Modbus type picks the array cast and the address type picks the function; the cast must
    // match the subclass's array type or a ClassCastException follows, e.g. an INT_16 variable
    // works only when the values are a short array, as in ModbusVariableFCShort.
    switch (super.getModbusType()) {
      case BIT:
        // Bits come only from discrete inputs or coils; a BIT variable configured on a holding
        // register or analog input is refused.
        if (getAddress().getAddressType() == AddressType.DIGITAL_INPUT) {
          // The array from getValues() is passed to the master for the read and is logged
          // afterwards as the result.
          mbusTcpMaster.readInputDiscretes(getAddress().getSlaveID(), getAddress().getStartAddress(), (boolean[]) getValues());
        }
        else if (getAddress().getAddressType() == AddressType.COIL_OUTPUT) {
          mbusTcpMaster.readCoils(getAddress().getSlaveID(), getAddress().getStartAddress(), (boolean[]) getValues());
        }
        else {
          // getSimpleName gives the runtime subclass, so the message starts e.g. with
          // ModbusVariableFCBoolean.readValues(...).
          throw new InvalidAddressTypeException(this.getClass().getSimpleName()+".readValues(...), getAddress() type "+getAddress().getAddressType().toString()+" is not allowed");
        }
        _log.debug("Read from modbus slave "+getAddress().getSlaveID()+" variable "+getName()+" = "+Arrays.toString((boolean[]) getValues()));
        break;
      case INT_16:
        // Register types accept ANALOG_INPUT through readInputRegisters or HOLDING_REGISTER
        // through readMultipleRegisters; the same pair repeats for INT_32, FLOAT_32 and FLOAT_64
        // with only the array type changing.
        if (getAddress().getAddressType() == AddressType.ANALOG_INPUT) {
          mbusTcpMaster.readInputRegisters(getAddress().getSlaveID(), getAddress().getStartAddress(), (short[]) getValues());
        }
        else if (getAddress().getAddressType() == AddressType.HOLDING_REGISTER) {
          mbusTcpMaster.readMultipleRegisters(getAddress().getSlaveID(), getAddress().getStartAddress(), (short[]) getValues());
        }
        else {
          throw new InvalidAddressTypeException(this.getClass().getSimpleName()+".readValues(...), getAddress() type "+getAddress().getAddressType().toString()+" is not allowed");
        }
        _log.debug("Read from modbus slave "+getAddress().getSlaveID()+" variable "+getName()+" = "+Arrays.toString((short[]) getValues()));
        break;
      case INT_32:
        if (getAddress().getAddressType() == AddressType.ANALOG_INPUT) {
          mbusTcpMaster.readInputRegisters(getAddress().getSlaveID(), getAddress().getStartAddress(), (int[]) getValues());
        }
        else if (getAddress().getAddressType() == AddressType.HOLDING_REGISTER) {
          mbusTcpMaster.readMultipleRegisters(getAddress().getSlaveID(), getAddress().getStartAddress(), (int[]) getValues());
        }
        else {
          throw new InvalidAddressTypeException(this.getClass().getSimpleName()+".readValues(...), getAddress() type "+getAddress().getAddressType().toString()+" is not allowed");
        }
        _log.debug("Read from modbus slave "+getAddress().getSlaveID()+" variable "+getName()+" = "+Arrays.toString((int[]) getValues()));
        break;
      case FLOAT_32:
        if (getAddress().getAddressType() == AddressType.ANALOG_INPUT) {
          // Example: a FLOAT_32 variable on slave 3, address 100, HOLDING_REGISTER skips this
          // branch and calls readMultipleRegisters(3, 100, values) with the float array.
          mbusTcpMaster.readInputRegisters(getAddress().getSlaveID(), getAddress().getStartAddress(), (float[]) getValues());
        }
        else if (getAddress().getAddressType() == AddressType.HOLDING_REGISTER) {
          mbusTcpMaster.readMultipleRegisters(getAddress().getSlaveID(), getAddress().getStartAddress(), (float[]) getValues());
        }
        else {
          throw new InvalidAddressTypeException(this.getClass().getSimpleName()+".readValues(...), getAddress() type "+getAddress().getAddressType().toString()+" is not allowed");
        }
        _log.debug("Read from modbus slave "+getAddress().getSlaveID()+" variable "+getName()+" = "+Arrays.toString((float[]) getValues()));
        break;
      case FLOAT_64:
        if (getAddress().getAddressType() == AddressType.ANALOG_INPUT) {
          mbusTcpMaster.readInputRegisters(getAddress().getSlaveID(), getAddress().getStartAddress(), (double[]) getValues());
        }
        else if (getAddress().getAddressType() == AddressType.HOLDING_REGISTER) {
          mbusTcpMaster.readMultipleRegisters(getAddress().getSlaveID(), getAddress().getStartAddress(), (double[]) getValues());
        }
        else {
          throw new InvalidAddressTypeException(this.getClass().getSimpleName()+".readValues(...), getAddress() type "+getAddress().getAddressType().toString()+" is not allowed");
        }
        _log.debug("Read from modbus slave "+getAddress().getSlaveID()+" variable "+getName()+" = "+Arrays.toString((double[]) getValues()));
        break;
      // Reached for any Modbus type other than the five handled above; nothing is read and the
      // variable stays invalid.
      default:
        throw new InvalidModbusTypeException("Modbus type "+getModbusType().toString()+" is not handled in readValues(...)");
    }
    // Reached only when the chosen branch returned normally; the timestamp records the local time
    // at which the read finished.
    setTimeStamp(System.currentTimeMillis());
    setValueValid(true);
  }

  @Override
  public void writeValues(IMbusMasterReadWrite mbusTcpMaster) throws IOException, InvalidAddressTypeException, InvalidModbusTypeException {
    // As in readValues, cleared first, so a failed write leaves the variable invalid even if its
    // previous read succeeded.
    setValueValid(false);
    switch (super.getModbusType()) {
      case BIT:
        // Bits can be written only to coils; DIGITAL_INPUT fails here, in line with the read-only
        // flag set in the constructor.
        if (getAddress().getAddressType() == AddressType.COIL_OUTPUT) {
          // A one-element array uses writeCoil with element 0, and any other length uses
          // forceMultipleCoils, e.g. a boolean[1] holding true becomes writeCoil(slave, start,
          // true).
          if (getArrayLength() == 1) {
            mbusTcpMaster.writeCoil(getAddress().getSlaveID(), getAddress().getStartAddress(), ((boolean[]) getValues())[0]);
          }
          else {
            mbusTcpMaster.forceMultipleCoils(getAddress().getSlaveID(), getAddress().getStartAddress(), (boolean[]) getValues());
          }
          _log.debug("Written to modbus slave "+getAddress().getSlaveID()+" variable "+getName()+Arrays.toString((boolean[]) getValues()));
        }
        else {
          throw new InvalidAddressTypeException(this.getClass().getSimpleName()+".writeValues(...), getAddress() type "+getAddress().getAddressType().toString()+" is not allowed");
        }
        break;
      case INT_16:
        // Register types are writable only on HOLDING_REGISTER, always through
        // writeMultipleRegisters even for a single value; ANALOG_INPUT is rejected.
        if (getAddress().getAddressType() == AddressType.HOLDING_REGISTER) {
          mbusTcpMaster.writeMultipleRegisters(getAddress().getSlaveID(), getAddress().getStartAddress(), (short[]) getValues());
          _log.debug("Written to modbus slave "+getAddress().getSlaveID()+" variable "+getName()+Arrays.toString((short[]) getValues()));
        }
        else {
          throw new InvalidAddressTypeException(this.getClass().getSimpleName()+".writeValues(...), getAddress() type "+getAddress().getAddressType().toString()+" is not allowed");
        }
        break;
      case INT_32:
        if (getAddress().getAddressType() == AddressType.HOLDING_REGISTER) {
          mbusTcpMaster.writeMultipleRegisters(getAddress().getSlaveID(), getAddress().getStartAddress(), (int[]) getValues());
          _log.debug("Written to modbus slave "+getAddress().getSlaveID()+" variable "+getName()+Arrays.toString((int[]) getValues()));
        }
        else {
          throw new InvalidAddressTypeException(this.getClass().getSimpleName()+".writeValues(...), getAddress() type "+getAddress().getAddressType().toString()+" is not allowed");
        }
        break;
      case FLOAT_32:
        if (getAddress().getAddressType() == AddressType.HOLDING_REGISTER) {
          mbusTcpMaster.writeMultipleRegisters(getAddress().getSlaveID(), getAddress().getStartAddress(), (float[]) getValues());
          _log.debug("Written to modbus slave "+getAddress().getSlaveID()+" variable "+getName()+Arrays.toString((float[]) getValues()));
        }
        else {
          throw new InvalidAddressTypeException(this.getClass().getSimpleName()+".writeValues(...), getAddress() type "+getAddress().getAddressType().toString()+" is not allowed");
        }
        break;
      case FLOAT_64:
        if (getAddress().getAddressType() == AddressType.HOLDING_REGISTER) {
          mbusTcpMaster.writeMultipleRegisters(getAddress().getSlaveID(), getAddress().getStartAddress(), (double[]) getValues());
          _log.debug("Written to modbus slave "+getAddress().getSlaveID()+" variable "+getName()+Arrays.toString((double[]) getValues()));
        }
        else {
          throw new InvalidAddressTypeException(this.getClass().getSimpleName()+".writeValues(...), getAddress() type "+getAddress().getAddressType().toString()+" is not allowed");
        }
        break;
      // Any other Modbus type sends nothing and leaves the variable invalid.
      default:
        throw new InvalidModbusTypeException("Modbus type "+getModbusType().toString()+" is not handled in writeValues(...)");
    }
    // After a write, the timestamp and valid flag refer to the values just sent rather than to a
    // fresh read.
    setTimeStamp(System.currentTimeMillis());
    setValueValid(true);
  }

}
