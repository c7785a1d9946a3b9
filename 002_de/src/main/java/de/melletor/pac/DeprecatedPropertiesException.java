/*
 * Unchecked exception thrown by DeprecatedPropertiesChecker when a deprecated property is set, so
 * callers need not declare it. It offers the four usual Throwable constructor forms.
 */
package de.melletor.pac;

public class DeprecatedPropertiesException extends RuntimeException
{
    private static final long serialVersionUID = 1L;

    public DeprecatedPropertiesException()
    {
        super();
    }

    public DeprecatedPropertiesException(String detailMessage)
    {
        super(detailMessage);
    }

    public DeprecatedPropertiesException(Throwable cause)
    {
        super(cause);
    }

    public DeprecatedPropertiesException(String exceptionText, Throwable cause)
    {
        super(exceptionText, cause);
    }

}
