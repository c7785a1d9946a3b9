package de.melletor.services.base;

/**
 * This exception is thrown for errors in the ServiceBase implementations
 * 
 */
public class ServiceException extends Exception {
    private static final long serialVersionUID = 1L;

    /**
     * Constructor
     * 
     * @param info
     */
    public ServiceException(String info) {
        super(info);
    }

    /**
     * Keeps the cause, which OperationInterceptorCaller checks for a ServiceException.
     */
    public ServiceException(String info, Throwable cause) {
        super(info, cause);
    }
}
