/*
 * String keys for connection settings; three end with a dot and the log-directory key does not.
 */
package de.melletor.services.base;

public interface ServiceConstants {

    public static final String SK_CC_SYNCHRON = "Connections.Synchron.";
    public static final String SK_CC_TIMEOUT = "Connections.Timeout.";
    public static final String SK_CC_OPERATION_RETRY = "Connections.Retry.";
    public static final String SK_CC_ERROR_LOG_DIR = "Connections.Error.LogDir";

}
