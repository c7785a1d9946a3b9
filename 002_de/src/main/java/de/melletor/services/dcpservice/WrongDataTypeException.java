package de.melletor.services.dcpservice;

/**
 * Is thrown if the object or string, which is given as input, cannot be transformed to PLC style variable.
 * If an object does not have PLC data type.
 * If the string cannot be parsed to a date.
 *
 */
public class WrongDataTypeException extends Exception {
    
    /**
     * Thrown by DcpTypeConverter for type mismatches, unparseable timestamps and unsupported
     * types.
     */
    public WrongDataTypeException(String msg) {
        super(msg);
    }
}
