package de.melletor.modbus.exceptions;

/**
 * Exception thrown if an invalid address type for the corresponding modbus function code is used in an external configuration file.
 * 
 * Function codes:
 * <ul>
 *   <li>FC01 Coil output</li>
 *   <li>FC02 Digital input</li>
 *   <li>FC03 Holding register</li>
 *   <li>FC04 Analog input</li>
 * </ul>
 */
public class InvalidAddressTypeException extends InvalidConfigurationException {
  private static final long serialVersionUID = 4L;

  /**
   * Thrown by readValues and writeValues when the address type does not fit the variable's modbus
   * type.
   */
  public InvalidAddressTypeException(String message) {
    super(message);
  }
}
