package de.melletor.jaas;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;
import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginException;
import javax.security.auth.spi.LoginModule;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PropertiesLoginModule implements LoginModule {

private static final Log _logger = LogFactory.getLog(PropertiesLoginModule.class);

    private static final String REALM_LOCATION = "realmLocation";

    private Subject _subject;
    private CallbackHandler _callbackHandler;

    private Properties _realm = new Properties();

    // the authentication status
    private String _cbUsername;
    private String _cbPassword;
    private boolean _loginSucceeded;

    // Principals which we create and add to the subject
    private final Set<UserPrincipal> _allPrincipals = new HashSet<UserPrincipal>();

    @Override
    public void initialize(Subject subject, CallbackHandler callbackHandler,
            Map<String, ?> sharedState, Map<String, ?> options) {
        _subject = subject;
        _callbackHandler = callbackHandler;

        String realmLocation = getOption(options, REALM_LOCATION, null);        
        if (realmLocation != null) {
            _realm = new Properties();
            _logger.info("Try to find realm " + realmLocation);
            InputStream realmStream = getRealmInputStream(realmLocation);
            if (realmStream != null) {
                try {
                    _realm.load(realmStream);
                    _logger.info("Found realm " + realmLocation);
                } catch (IOException e) {
                    _logger.error("Could not load realm", e);
                } finally {
                    try {
                        realmStream.close();
                    } catch (IOException e) {
                        _logger.error("Could not close realm", e);
                    }
                }
            } else {
                _logger.info("Could not find realm "+realmLocation);
            }
        }
    }
    
    private static InputStream getRealmInputStream(String urlName) {
        InputStream in = null;
        
        // first try to load it as a file
        try {
            in = new FileInputStream(urlName);
            _logger.info("Loaded as file  "+urlName);
        } catch (FileNotFoundException e) {
            _logger.info("Failed to load '" + urlName + "' as File ("+e.getClass().getName()+") Loading it as URL ...");
        }
        
        // if not a file, try as url
        if(in == null) {
            try {
                URL url = new URL(urlName);
                in = url.openConnection().getInputStream();
            } catch (IOException ex) {
                _logger.info("Failed to load " + urlName + " as URL. ");
            }
        }
        return in;
    }

    /**
     * Authenticate the user by prompting for a user name and password.
     *
     * @return true in all cases since this <i>LoginModule</i> should not be
     *         ignored.
     * @exception FailedLoginException if the authentication fails.
     * @exception LoginException if this <i>LoginModule</i> is unable to perform the authentication.
     */
    @Override
    public boolean login() throws LoginException {

        _loginSucceeded = false;

        NameCallback nameCallback = new NameCallback("Username");
        PasswordCallback passwordCallback = new PasswordCallback("Password",false);
        Callback[] callbacks = {nameCallback,passwordCallback};
        
        // prompt for a user name and password
        callbacks[0] = new NameCallback("User name");
        callbacks[1] = new PasswordCallback("Password", false);
        
        try {
            _callbackHandler.handle(callbacks);
        } catch (IOException ioe) {
            throw (LoginException)new LoginException().initCause(ioe);
        } catch (UnsupportedCallbackException uce) {
            throw (LoginException)new LoginException().initCause(uce);
        }

        // retrieve the name and password values
        _cbUsername = ((NameCallback)callbacks[0]).getName();
        char[] cbPasswordChars = ((PasswordCallback)callbacks[1]).getPassword();
        _cbPassword = cbPasswordChars == null ? null : new String(cbPasswordChars);

        // fail if the username or password is null or empty
        if ((_cbUsername == null || "".equals(_cbUsername)) //
                || (_cbPassword == null || "".equals(_cbPassword))) {
            _cbUsername = null;
            _cbPassword = null;
            throw new FailedLoginException();
        }

        // try to authenticate username and password
        try {
            boolean result = authenticate(_cbUsername, _cbPassword);
            if (!result) {
                throw new FailedLoginException();
            }
        } catch (LoginException le) {
            // cleanup before re-throwing
            _cbUsername = null;
            _cbPassword = null;
            throw le;
        } catch (Exception e) {
            // cleanup before re-throwing
            _cbUsername = null;
            _cbPassword = null;
            throw (LoginException)new LoginException("Property file Error").initCause(e);
        }

        _loginSucceeded = true;
        return true;
    }

    @Override
    public boolean commit() throws LoginException {

        if (_loginSucceeded) {

            if (_cbUsername != null)
                _allPrincipals.add(new UserPrincipal(_cbUsername));

            _subject.getPrincipals().addAll(_allPrincipals);
        }

        // in any case, clean out state
        _cbUsername = null;
        _cbPassword = null;

        return _loginSucceeded;
    }

    /**
     * <p>
     * This method is called if the LoginContext's overall authentication failed. (e.g. relevant required,requisite,
     * sufficient or optional LoginModules failed.)
     * </p>
     *
     * <p>
     * If this LoginModule's own authentication attempt succeeded (checked by retrieving the private state saved by the
     * <code>login</code> and <code>commit</code> methods) then the tasks conducted by this LoginModule to abort the
     * authentication attempt will be cleaned up and cleared out. If this LoginModule's own authentication attempted
     * failed, then this method does nothing.
     * </p>
     *
     * @return false if this LoginModule's own login and/or commit attempts failed, and true otherwise
     * @exception LoginException if the abort fails
     */
    @Override
    public boolean abort() throws LoginException {
        if (_loginSucceeded) {

            _cbUsername = null;
            _cbPassword = null;
            if (!_subject.isReadOnly()) {
                _subject.getPrincipals().removeAll(_allPrincipals);
            }
            _allPrincipals.clear();
        }

        return _loginSucceeded;
    }

    /**
     * Logout the user.
     *
     * <p>
     * This method removes the principals that were added by the <code>commit</code> method.
     *
     * <p>
     *
     * @return true in all cases since this <i>LoginModule</i> should not be
     *         ignored.
     * @exception LoginException if the logout fails.
     */
    @Override
    public boolean logout() throws LoginException {
        _loginSucceeded=false;
        _cbUsername = null;
        _cbPassword = null;

        if (!_subject.isReadOnly()) {
            _subject.getPrincipals().removeAll(_allPrincipals);
        }
        _allPrincipals.clear();

        return true;
    }

    private boolean authenticate(String username, String password) {

        if(password.equals(_realm.getProperty(username))) { 
            return true;
        } else {
            return false;
        }
        
    }


    /**
            * Get an option.
            */
    private String getOption(Map<String,?> options, String key, String defaultValue) {
        if (options.containsKey(key))
            return (String)options.get(key);
        return defaultValue;
    }
}
