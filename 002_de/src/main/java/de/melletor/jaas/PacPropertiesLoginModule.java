/*
 * Runs the JAAS two-phase flow. initialize stores the subject and callback handler and may load
 * the realm from the realmLocation option. login collects name and password through callbacks and
 * checks them against the realm. commit then adds a PacUserPrincipal to the subject, while abort
 * and logout remove the principals this module added. If the realm is missing or empty when a
 * check runs, authenticate falls back to a location read through PropertyHelper. The credentials
 * and the success flag live in fields between login and commit, and are cleared afterwards.
 */
package de.melletor.jaas;

import de.melletor.uiManager.Session;
import de.melletor.uiManager.SessionHelper;
import de.melletor.util.PropertyHelper;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.Principal;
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

/**
 * JAAS login module that authenticates users against a properties realm
 * mapping user names to passwords. The realm is loaded from a file path or URL.
 */
public class PacPropertiesLoginModule
        implements LoginModule {

    private static final String PASSWORD_PROMPT = "Password";
    private static final String USERNAME_PROMPT = "Username";

    private static final Log _logger = LogFactory.getLog(PacPropertiesLoginModule.class);

    public static final String REALM_LOCATION = "realmLocation";

    private Subject _subject;
    private CallbackHandler _callbackHandler;
    /**
     * Starts empty so authenticate can tell that no realm was loaded; loadRealm may later set it
     * to null.
     */
    private Properties _realm = new Properties();

    // state
    private String _cbUsername;
    private String _cbPassword;
    /**
     * Set only when login passes; commit and abort use it to decide whether to touch the subject.
     */
    private boolean _loginSucceeded;

    /**
     * Principals this module added, so that abort and logout remove only these from the shared
     * subject.
     */
    private final Set<Principal> _allPrincipals = new HashSet<>();

    @Override
    public void initialize(final Subject subject, final CallbackHandler callbackHandler,
            final Map<String, ?> sharedState, final Map<String, ?> options) {
        _subject = subject;
        _callbackHandler = callbackHandler;
        // init realm location from the login configuration options
        String realmLocation = getOption(options, REALM_LOCATION, null);

        if (realmLocation != null) {
            // A missing realm here is not fatal, because authenticate retries with the configured
            // property location.
            _realm = loadRealm(realmLocation);
        }
    }

    /**
     * Returns null when no stream can be opened; if reading fails, the exception is printed and
     * whatever was read so far is returned.
     */
    private Properties loadRealm(final String realmLocation) {
        Properties realm = new Properties();
        InputStream realmStream = null;
        try {
            _logger.info("Try to find realm " + realmLocation);
            realmStream = getRealmInputStream(realmLocation);
            if (realmStream != null) {
                realm.load(realmStream);
                _logger.info("Found realm " + realmLocation);
            } else {
                _logger.info("could not find realm " + realmLocation);
            }

        } catch (FileNotFoundException e) {

            e.printStackTrace();
        } catch (IOException e) {

            e.printStackTrace();
        } finally {
            if (realmStream != null) {
                try {
                    realmStream.close();
                    _logger.info("Closed realm " + realmLocation);
                } catch (IOException e) {

                    e.printStackTrace();
                }
            } else {
                // Returning from finally makes a missing stream yield null, which authenticate
                // treats like an empty realm.
                return null;

            }
        }

        return realm;
    }

    /**
     * Tries the name as a local file path first and only then as a URL; returns null if both fail.
     */
    private static InputStream getRealmInputStream(final String urlName) {
        InputStream in = null;
        try {
            in = new FileInputStream(urlName);
            _logger.info("Loaded as file  " + urlName);

        } catch (FileNotFoundException e) {
            _logger.info("Failed to load '" + urlName + "' as File (" + e.getClass().getName()
                    + ") Loading it as URL ...");
        }
        if (in == null) {
            try {
                // A malformed URL raises MalformedURLException, a subclass of IOException, so it
                // is caught below.
                URL url = new URL(urlName);

                in = url.openConnection().getInputStream();
            } catch (IOException ex) {

                _logger.info("Failed to load " + urlName + " as URL. ");
                
            }

        }

        return in;

    }

    @Override
    public boolean login() throws LoginException {
        _loginSucceeded = false;

        NameCallback nameCallback = null;
        // test whether we should use the user interface name as default username
        if (PropertyHelper.getProperty("Authentication.PacPropertiesLoginModule.UseUIName", "false")
                .equalsIgnoreCase("true")) {
            Session threadSession = SessionHelper.getThreadSession();
            if (threadSession != null) {
                String defaultName = threadSession.getUserInterfaceName();
                nameCallback = new NameCallback(USERNAME_PROMPT, defaultName);
            } else {
                nameCallback = new NameCallback(USERNAME_PROMPT);
            }
        }else {
            
            nameCallback = new NameCallback(USERNAME_PROMPT);
        }
        PasswordCallback passwordCallback = new PasswordCallback(PASSWORD_PROMPT, false);

        Callback[] callbacks = { nameCallback, passwordCallback };
        try {
            _callbackHandler.handle(callbacks);
        } catch (IOException ioe) {
            // Handler failures are wrapped so callers see only LoginException, with the original
            // cause kept.
            throw (LoginException)new LoginException().initCause(ioe);
        } catch (UnsupportedCallbackException uce) {
            throw (LoginException)new LoginException().initCause(uce);
        }

        _cbUsername = ((NameCallback)callbacks[0]).getName();
        char[] cbPasswordChars = ((PasswordCallback)callbacks[1]).getPassword();
        _cbPassword = cbPasswordChars != null ? new String(cbPasswordChars) : null;

        // A null or empty name or password fails at once, without consulting the realm.
        if (_cbUsername == null || "".equals(_cbUsername) || _cbPassword == null || "".equals(_cbPassword)) {
            _cbUsername = null;
            _cbPassword = null;
            throw new FailedLoginException();
        }

        try {
            boolean result = authenticate(_cbUsername, _cbPassword);
            if (!result) {
                throw new FailedLoginException();
            }
        } catch (LoginException e) {
            _cbUsername = null;
            _cbPassword = null;
            throw e;
        } catch (Exception e) {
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
            // add the principals (authenticated identities) to the
            // subject
            if (_cbUsername != null) {
                // The name is still set here because login keeps it until commit clears it.
                _allPrincipals.add(new PacUserPrincipal(_cbUsername));
            }
            
            _subject.getPrincipals().addAll(_allPrincipals);
        }
        // Credentials are cleared whether or not login succeeded; the return value tells the
        // framework whether this module counts.
        _cbUsername = null;
        _cbPassword = null;
        
        return _loginSucceeded;
    }

    @Override
    public boolean abort() throws LoginException {
        // Does nothing and returns false when login failed, since nothing was added then.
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

    @Override
    public boolean logout() throws LoginException {
        _loginSucceeded = false;
        _cbUsername = null;
        _cbPassword = null;
        // A read-only subject keeps its principals; only this module's own set is cleared.
        if (!_subject.isReadOnly()) {
            _subject.getPrincipals().removeAll(_allPrincipals);
        }
        _allPrincipals.clear();
        
        return true;
    }

    private boolean authenticate(final String username, final String password) {
       
        // Falls back lazily to the realm location from PropertyHelper when initialize loaded none.
        if (_realm == null || _realm.isEmpty()) {
            String realmLocation = PropertyHelper.getProperty("Authentication.PacPropertiesLoginModule.realmLocation");
            _logger.info("No realm set in login conf. Try to configure it using properties " + realmLocation);
            if (realmLocation != null) {
                _realm = loadRealm(realmLocation);
            }

        }
        if (_realm == null || _realm.isEmpty()) {
            _logger.info("No realm configured. Cannot authenticate user " + username);
            return false;
        }
        
        // Realm entries map a user name to a plain password, e.g. user1=secret lets user1 log in
        // with secret.
        String expectedPassword = _realm.getProperty(username);
        if (expectedPassword == null) {
            return false;
        }

        // Compares the UTF-8 encodings of both passwords byte for byte with MessageDigest.isEqual.
        return MessageDigest.isEqual(password.getBytes(StandardCharsets.UTF_8),
                expectedPassword.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Option values must be Strings; any other type makes the cast throw ClassCastException.
     */
    private String getOption(final Map options, final String key, final String defaultValue) {
        if (options.containsKey(key)) {
            return (String)options.get(key);
        }

        return defaultValue;
    }

}
