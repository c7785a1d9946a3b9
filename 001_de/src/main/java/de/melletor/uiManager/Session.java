package de.melletor.uiManager;

import java.util.Locale;
import java.util.Properties;

import javax.security.auth.Subject;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.login.LoginException;

/**
 * A Session handle all relations between one Client and one UserInterface . The Session does not
 * reflect another classes.
 */
public interface Session {

    /**
     * Shows the model described by the given entry.
     */
    public void showModel(ModelEntry entry);

    /**
     * Shows a model.
     * @param model
     *            the model object.
     * @param modal
     *            the models modalness.
     */
    @Deprecated
    public void showModel(Object model, boolean modal);

    /**
     * Removes a model if it has been shown. If the model is not currently shown, nothing happens.
     * @param model
     *            the model.
     */
    public void hideModel(Object model);

    /**
     * Returns the client host name.
     * @return the client host name.
     */
    public String getClientHostName();

    /**
     * Returns the client user name.
     * @return the client user name.
     */
    public String getClientUserName();
    
    public String getClientUserGroupName();

    /**
     * Returns the client properties.
     * @return the client properties.
     */
    public Properties getClientProperties();

    /**
     * Returns the client locale.
     * @return the client locale.
     */
    public Locale getClientLocale();

    /**
     * Returns the service name.
     * @return the service name.
     */
    public String getServiceName();

    /**
     * Ends this Session.
     */
    public void closeSession();

    /**
     * Returns the user interface name.
     * @return the user interface name.
     */
    public String getUserInterfaceName();

    /**
     * Checks if this session is valid.
     * @return <code>true</code> if this session is valid, <code>false</code> otherwise.
     */
    public boolean isValid();

    /**
     * Returns any callbackhandler which can be used in AbstractLoginModules to interact with the
     * client
     * @return the callbackhandler or <code>null</code>.
     */
    public CallbackHandler getCallbackHandler();

    /**
     * Checks if this session is logged in.
     * @return <code>true</code> if this session is logged in, <code>false</code> otherwise.
     */
    public boolean isLoggedIn();

    /**
     * Logs this session in.
     * @return <code>true</code> if this session has been logged in successfully, <code>false</code> otherwise.
     * @exception LoginException
     *                if the user could not be logged in.
     */
    public boolean login() throws LoginException;

    /**
     * Returns the subject of this session.
     * @return the subject of this session or <code>null</code>.
     */
    public Subject getSubject();

    /**
     * Logs the current subject of this session out.
     * @exception LoginException
     *                if the user could not be logged out.
     */
    public void logout() throws LoginException;
}
