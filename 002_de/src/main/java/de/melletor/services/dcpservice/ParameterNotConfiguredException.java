package de.melletor.services.dcpservice;

/**
 * Signals that a parameter is not configured.
 */
public class ParameterNotConfiguredException extends Exception {

    /**
     * Carries only a message; no cause is attached.
     */
    public ParameterNotConfiguredException(String msg) {
        super(msg);
    }

}
