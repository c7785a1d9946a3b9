/*
 * Holds a slave ID, start address and address type, which are set only in the constructor.
 * ModbusVariableFC builds one from its configuration and picks the Modbus function from the
 * address type.
 */
package de.melletor.modbus.fccom;

import de.melletor.modbus.config.AddressType;

public class ModbusAddress {
  private int _slaveID;
  private int _startAddress;
  private AddressType _addressType;

  public ModbusAddress(int slaveID, int startAddress, AddressType addressType) {
    _slaveID = slaveID;
    _startAddress = startAddress;
    _addressType = addressType;
  }

  public int getSlaveID() {
    return _slaveID;
  }

  public int getStartAddress() {
    return _startAddress;
  }

  public AddressType getAddressType() {
    return _addressType;
  }

}
