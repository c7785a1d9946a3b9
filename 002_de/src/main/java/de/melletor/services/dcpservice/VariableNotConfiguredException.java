package de.melletor.services.dcpservice;

/**
 * Signals that a variable is not configured.
 */
public class VariableNotConfiguredException extends Exception {

    /**
     * Carries only a message; no cause is attached.
     */
    public VariableNotConfiguredException(String msg) {
        super(msg);
    }

}
