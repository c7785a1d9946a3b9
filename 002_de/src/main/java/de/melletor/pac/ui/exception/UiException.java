/*
 * Abstract checked exception for UI errors that carries an enum error key plus format parameters
 * instead of a fixed text. getMessage builds a technical string from key and parameters, while
 * getLocalizedMessage looks up translated text under the translation prefix followed by the key
 * name. Both fall back to the cause and then to Throwable's own message, and return a stack trace
 * text if building the message throws.
 */
package de.melletor.pac.ui.exception;

import de.melletor.pac.resources.i18n.PacAllI18n;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;

public abstract class UiException extends Exception {
    private static final long serialVersionUID = 1L;
    private final Enum<?> _errorKey;
    private final Object[] _parameters;
    /**
     * Put in front of the key name to form the translation key, so prefix "err." and key FOO give
     * "err.FOO".
     */
    private String _translationPrefix;

    protected UiException(String translationPrefix, Throwable cause, Enum<?> errorKey, Object... parameters) {
        super(cause);
        _translationPrefix = translationPrefix;
        _errorKey = errorKey;
        _parameters = parameters;
    }

    protected UiException(String translationPrefix, Enum<?> errorKey, Object... parameters) {
        this(translationPrefix, null, errorKey, parameters);
    }

    /** @return _errorKey */
    public final Enum<?> getErrorKey() {
        return _errorKey;
    }

    /** @return _parameters */
    public final Object[] getParameters() {
        return _parameters;
    }

    /** @return Message */
    @Override
    public final String getMessage() {
        try {
            if (getErrorKey() != null) {
                if (getParameters() != null && getParameters().length > 0) {
                    // Key FOO with parameters 1 and "a" yields "FOO[1, a]".
                    return getErrorKey() + Arrays.toString(getParameters());
                } else {
                    return getErrorKey().toString();
                }
            } else if (getCause() != null) {
                return getCause().getMessage();
            } else {
                return super.getMessage();
            }
        } catch (Throwable ex) {
            return getStacktrace(ex);
        }
    }

    @Override
    public final String getLocalizedMessage() {
        try {
            if (getErrorKey() != null) {
                return PacAllI18n.localize(_translationPrefix + getErrorKey().name(), _parameters);
            } else if (getCause() != null) {
                return getCause().getLocalizedMessage();
            } else {
                return super.getLocalizedMessage();
            }
        } catch (Throwable ex) {
            return getStacktrace(ex);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof UiException) {
            // Throwable.toString combines the class name with the localized message, so two
            // instances of the same class with equal key and parameters compare equal whatever
            // their cause or stack.
            return toString().equals(obj.toString());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Derived from the same string as equals, which keeps the two consistent.
        return toString().hashCode();
    }

    private static String getStacktrace(Throwable ex) {
        try (StringWriter sw = new StringWriter();) {
            ex.printStackTrace(new PrintWriter(sw));
            return sw.toString();
        } catch (Exception e) {
            return String.valueOf(ex);
        }
    }
}
