/*
 * Checked base class that carries only a message; catching it covers each configuration error
 * subtype shown here.
 */
package de.melletor.modbus.exceptions;

public class InvalidConfigurationException extends Exception {
  private static final long serialVersionUID = 5L;

  public InvalidConfigurationException(String message) {
    super(message);
  }
}
