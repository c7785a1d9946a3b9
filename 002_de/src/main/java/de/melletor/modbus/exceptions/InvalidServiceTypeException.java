package de.melletor.modbus.exceptions;

/**
 * Exception to be thrown when asking for an unknown modbus service type.
 */
public class InvalidServiceTypeException extends InvalidConfigurationException {
  private static final long serialVersionUID = 1L;

  /**
   * Message-only, like every exception here; no cause is chained to it.
   */
  public InvalidServiceTypeException(String message) {
    super(message);
  }
}
