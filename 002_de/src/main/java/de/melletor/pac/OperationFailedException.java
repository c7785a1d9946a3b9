/*
 * Unchecked exception that records who ran which operation, why it failed, and an optional
 * payload. The constructor builds the message once from the first three values, and the getters
 * return the stored values unchanged.
 */
package de.melletor.pac;

public class OperationFailedException extends RuntimeException {

    public static final String VERSION = "";

    private String operationName;
    private String executedBy;
    private String reason;
    private Object info;

    public OperationFailedException( String executedBy, String operationName, String reason, Object info) {
        // Example: "m1", "load", "busy" gives the message "m1: operation 'load' failed because
        // busy"; a null part appears as the text null.
        super( executedBy + ": operation '" + operationName + "' failed because " + reason);
        this.info = info;
        this.executedBy = executedBy;
        this.operationName = operationName;
        this.reason = reason;
    }

    public OperationFailedException( String executedBy, String operationName, String reason) {
        // This form leaves info null, so getInfo returns null.
        this( executedBy, operationName, reason, null);
    }

    public String getExecutedBy() {
        return executedBy;
    }

    public String getOperationName() {
        return operationName;
    }

    public String getReason() {
        return reason;
    }

    public Object getInfo() {
        return info;
    }
}
