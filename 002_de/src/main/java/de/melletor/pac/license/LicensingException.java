package de.melletor.pac.license;

/**
 * Thrown when no valid license can be found. Unchecked, so it passes through callers that only
 * declare IOException; main recognises it as the root cause and stops the pac.
 */
public class LicensingException extends RuntimeException
{
    private static final long serialVersionUID = 1L;

    public LicensingException(String detailMessage)
    {
        super(detailMessage);
    }
}
