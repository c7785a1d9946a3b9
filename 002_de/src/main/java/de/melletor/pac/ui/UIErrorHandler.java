/*
 * Turns any error reported by the Vaadin framework into a log entry and, while the owning UI is
 * attached, an error notification on its page. error() asks getErrorMessageForException for a
 * UserError, which searches the throwable's cause chain for a fixed sequence of exception types
 * through getCauseOfType and builds the message from the first type found. Only UiException and
 * DeoExecutionException messages reach the user as they are; the other cases show a localized
 * permission or system text.
 */
package de.melletor.pac.ui;

import com.vaadin.server.AbstractErrorMessage;
import com.vaadin.server.ErrorEvent;
import com.vaadin.server.ErrorHandler;
import com.vaadin.server.ErrorMessage;
import com.vaadin.server.UserError;
import com.vaadin.shared.ui.ErrorLevel;
import com.vaadin.ui.Notification;
import com.vaadin.ui.UI;
import com.vaadin.ui.UIDetachedException;

import de.melletor.pac.deo.error.DeoExecutionException;
import de.melletor.pac.ui.exception.UiException;
import de.melletor.uiManager.SessionHelper;

import javax.servlet.ServletException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * An ErrorHandler that shows an error notification to the user
 */
public class UIErrorHandler implements ErrorHandler {
    private static final long serialVersionUID = 1L;

    private static final Log LOGGER = LogFactory.getLog(UIErrorHandler.class);
    
    private static final String SYSTEM_ERROR_MESSAGE = "SystemError.Message";
    private static final String PERMISSION_DENIED_MESSAGE = "PermissionDenied.Message";

    /**
     * UI whose attachment state and page decide whether and where the notification appears.
     */
    private final UI _ui;
    
    public UIErrorHandler(UI ui) {
        _ui = ui;
    }
        
    @Override
    public void error(ErrorEvent event) {
        ErrorMessage errorMessage = getErrorMessageForException(event.getThrowable());
        
        // The message is built, and so logged, before this check, so errors from a detached UI are
        // still recorded but shown to nobody.
        if (_ui.isAttached()) {
            new Notification (
                null, 
                errorMessage.getFormattedHtmlMessage(), 
                Notification.Type.ERROR_MESSAGE, 
                true).show(_ui.getPage());
        }
    }
    
    /**
     * The checks run in order and the first type found anywhere in the cause chain wins: for a
     * RuntimeException wrapping a SecurityException that wraps a UiException, the UiException's
     * message is returned although the SecurityException sits nearer the top.
     */
    private ErrorMessage getErrorMessageForException(Throwable t) {
        UiException pacException = this.getCauseOfType(t, UiException.class);
        
        if (pacException != null) {
            LOGGER.error("PacException: ", pacException);
            
            // HTML content mode, so markup in the message is rendered; the DeoExecutionException
            // case below uses TEXT instead.
            return new UserError(pacException.getLocalizedMessage(), AbstractErrorMessage.ContentMode.HTML, ErrorLevel.ERROR);
        }
        
        DeoExecutionException deoExecutionException = this.getCauseOfType(t, DeoExecutionException.class);
        
        if (deoExecutionException != null) {
            LOGGER.error("DeoExecutionException: ", deoExecutionException);
            
            return new UserError(deoExecutionException.getLocalizedMessage(), AbstractErrorMessage.ContentMode.TEXT, ErrorLevel.ERROR);
        }
        
        SecurityException securityException = this.getCauseOfType(t, SecurityException.class);
        
        if (securityException != null) {
            LOGGER.error("SecurityException: ", securityException);
            // The exception's own text is not shown; the user sees only the localized
            // permission-denied string.
            String message = SessionHelper.getLocalizedString(UIErrorHandler.class, PERMISSION_DENIED_MESSAGE, new Object[0]);
            return new UserError(message, AbstractErrorMessage.ContentMode.TEXT, ErrorLevel.ERROR);
        }

        ServletException servletException = this.getCauseOfType(t, ServletException.class);

        if (servletException != null) {
            LOGGER.error("ServletException: ", servletException);
            return getErrorMessageForSystemError(servletException);
        }

        NullPointerException nullPointerException = this.getCauseOfType(t, NullPointerException.class);

        if (nullPointerException != null) {
            LOGGER.error("NullPointerException: ", nullPointerException);
            return getErrorMessageForSystemError(nullPointerException);
        }

        UIDetachedException uiDetachedException = this.getCauseOfType(t, UIDetachedException.class);

        if (uiDetachedException != null) {
            LOGGER.error("UIDetachedException: ", uiDetachedException);
            return getErrorMessageForSystemError(uiDetachedException);
        }

        LOGGER.error("SystemException: ", t);

        return getErrorMessageForSystemError(t);
    }
    
    /**
     * The throwable is the single format argument of the localized system-error text, and the
     * message carries the SYSTEM level.
     */
    private static ErrorMessage getErrorMessageForSystemError(Throwable t) {
        return new UserError(SessionHelper.getLocalizedString(UIErrorHandler.class, SYSTEM_ERROR_MESSAGE, new Object[]{t}), AbstractErrorMessage.ContentMode.HTML, ErrorLevel.SYSTEM);
    }
    
    /**
     * Follows getCause() links from th outward and returns the first throwable that is an instance
     * of type or of a subclass; a null start or a chain without a match gives null.
     */
    private static<T extends Throwable> T getCauseOfType(Throwable th, Class<T> type) {
        while (th != null) {
            if (type.isAssignableFrom(th.getClass())) {
                return (T) th;
            }
            
            th = th.getCause();
        }
        
        return null;
    }
}
