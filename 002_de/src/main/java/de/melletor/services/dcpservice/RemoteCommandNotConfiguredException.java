package de.melletor.services.dcpservice;

/**
 * Signals that a remote command is not configured and therefore cannot be executed.
 */
public class RemoteCommandNotConfiguredException extends Exception {
    /**
     * Carries only a message; no cause is attached.
     */
    public RemoteCommandNotConfiguredException(String msg) {
        super(msg);
    }
}
