/*
 * Unchecked exception for a duplicate model; each constructor just forwards message and cause to
 * RuntimeException, so callers need no throws clause.
 */
package de.melletor.uiManager;

public class DuplicateModelException extends RuntimeException
{
    private static final long serialVersionUID = 1L;

    public DuplicateModelException()
    {
        super();
    }

    public DuplicateModelException(String detailMessage)
    {
        super(detailMessage);
    }

    public DuplicateModelException(String exceptionText, Throwable cause)
    {
        super(exceptionText, cause);
    }
}
