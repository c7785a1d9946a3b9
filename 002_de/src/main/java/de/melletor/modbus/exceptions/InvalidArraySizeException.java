/*
 * Configuration error for a rejected array size, declared by the variable constructors.
 */
package de.melletor.modbus.exceptions;

public class InvalidArraySizeException extends InvalidConfigurationException {
  private static final long serialVersionUID = 3L;

  public InvalidArraySizeException(String message) {
    super(message);
  }
}
