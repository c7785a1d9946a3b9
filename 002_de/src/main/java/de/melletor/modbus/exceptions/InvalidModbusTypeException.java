/*
 * Configuration error thrown by readValues and writeValues for an unhandled Modbus type.
 */
package de.melletor.modbus.exceptions;

public class InvalidModbusTypeException extends InvalidConfigurationException {
  private static final long serialVersionUID = 2L;

  public InvalidModbusTypeException(String message) {
    super(message);
  }
}
