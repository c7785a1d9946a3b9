package de.melletor.jaas;

import java.security.Principal;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.security.auth.Subject;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginException;
import javax.security.auth.spi.LoginModule;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Abstract LoginModule that can be configured by folowing option (default false, if option not present
 * <ul>
 * <li>tryFirstPass: try getting username and password from JAAS shared state ("javax.security.auth.login.name" and "javax.security.auth.login.password" shared state key); use the authentication scheme 
 * (possibly using a callback handler) if this fails
 * <li>useFirstPass : do not use the callback handler, but retrieve the username and password from the JAAS shared state ("javax.security.auth.login.name" and "javax.security.auth.login.password" shared state key)
 * <li>storePass : (requires subclass to use {@link #storeSharedState(String, Object)}) store the used username and password in the JAAS shared state ("javax.security.auth.login.name" and "javax.security.auth.login.password" shared state key)
 * <li>clearPass: clear the JAAS shared state ("javax.security.auth.login.name", "javax.security.auth.login.password" and {@link #AUTHENTICATED_USER} shared state key) whenever the state is cleaned (commit, abort, logout and failed login).
 * </ul>
 * 
 * In addition principal must be added on sucsessful autentication by subclass using {@link #registerPrincipal(Principal)}.
 * Auto log in can be disabled per thread using {@link #disableAutoLoginForCurrentThread()}.
 *
 */
public abstract class AbstractLoginModule implements LoginModule {

    private static final ThreadLocal<Boolean> DISABLED_AUTO_LOGIN = new ThreadLocal<Boolean>();
    
    private final Log _logger = LogFactory.getLog(getClass());

    /**
     * Shared state key for user name.
     */
    protected final static String USERNAME_KEY = "javax.security.auth.login.name";

    /**
     * Shared state key for password.
     */
    protected final static String PASSWORD_KEY = "javax.security.auth.login.password";    

    /**
     * Shared state key for for the name of the authenticated user, if this is a repeated login.
     */
    protected final static String AUTHENTICATED_USER = "de.melletor.jaas.authenticated.user";

    private static final String TRY_FIRST_PASS = "tryFirstPass";
    private static final String USE_FIRST_PASS = "useFirstPass";
    private static final String STORE_PASS = "storePass";
    private static final String CLEAR_PASS = "clearPass";   

    private boolean _tryFirstPass;
    private boolean _useFirstPass;
    private boolean _storePass;
    private boolean _clearPass;    

    private Subject _subject;
    private CallbackHandler _callbackHandler;
    private Map<String, Object> _sharedState;     

    private final Set<Principal> _principals;
    
    /**
     * Constructor. 
     */
    public AbstractLoginModule() {
        _principals = new LinkedHashSet<Principal>();
    }
    
    /**
     * Disable auto log in for current thread.
     */
    public static void disableAutoLoginForCurrentThread() {
        DISABLED_AUTO_LOGIN.set(Boolean.TRUE);
    }   
    
    /**
     * Enable auto log in for current thread again.
     */    
    public static void enableAutoLoginForCurrentThread() {
        DISABLED_AUTO_LOGIN.set(null);
    }       
    
    /**
     * Return whether auto login is disabled.
     * @return true if disabled
     */
    public static boolean isAutoLoginDisabled() {
        Boolean disabled = DISABLED_AUTO_LOGIN.get();
        return disabled != null && disabled.booleanValue();
    }
    
    /* (non-Javadoc)
     * @see javax.security.auth.spi.LoginModule#initialize(javax.security.auth.Subject, javax.security.auth.callback.CallbackHandler, java.util.Map, java.util.Map)
     */
    public void initialize(Subject subject, 
                           CallbackHandler callbackHandler, 
                           Map<String, ?> sharedState, 
                           Map<String, ?> options) {

        _subject = subject;
        _callbackHandler = callbackHandler;
        _sharedState = (Map<String, Object>)sharedState;

        _tryFirstPass = Boolean.valueOf(getOption(options, TRY_FIRST_PASS, "false"));
        _useFirstPass = Boolean.valueOf(getOption(options, USE_FIRST_PASS, "false"));
        _storePass = Boolean.valueOf(getOption(options, STORE_PASS, "false"));
        _clearPass = Boolean.valueOf(getOption(options, CLEAR_PASS, "false"));

        if (getLogger().isDebugEnabled()) {
            getLogger().debug(TRY_FIRST_PASS+"="+_tryFirstPass+" " +
                              USE_FIRST_PASS+"="+_useFirstPass+" " +
                              STORE_PASS+"="+_storePass+" " +
                              CLEAR_PASS+"="+_clearPass);
        } 
    }    

    /* (non-Javadoc)
     * @see javax.security.auth.spi.LoginModule#login()
     */
    public boolean login() throws LoginException {
        
        if (_tryFirstPass || _useFirstPass) {

            try {
                getLogger().debug("Try FirstPass");
                attemptAuthentication(_sharedState, _storePass);
                getLogger().debug("FirstPass succeeded");
                return true;
                
            } catch (final LoginException le) {
                // Not an error as such: with tryFirstPass the regular authentication is tried next.
                getLogger().debug("FirstPass failed: " + le);
                if (!_tryFirstPass) {
                    cleanState();
                    throw le;
                }
            }
        }
        
        try {
            getLogger().debug("Try authentication");
            attemptAuthentication(null, _storePass);
            getLogger().debug("Authentication succeeded");
            return true;
        } catch (final LoginException le) {
            cleanState();
            
            getLogger().debug("Authentication failed: " + le);
            throw le;
        }
    }

  
    /* (non-Javadoc)
     * @see javax.security.auth.spi.LoginModule#commit()
     */
    public boolean commit() throws LoginException {

        _subject.getPrincipals().addAll(_principals);
        cleanState();
        
        return !_principals.isEmpty();
    }

    /* (non-Javadoc)
     * @see javax.security.auth.spi.LoginModule#abort()
     */
    public boolean abort() throws LoginException {
        
        final boolean loginSucceeded = !_principals.isEmpty();
        
        cleanState();
        
        if (!_subject.isReadOnly()) {
            _subject.getPrincipals().removeAll(_principals);
        }
        
        _principals.clear();
        
        return loginSucceeded;
    }

    /* (non-Javadoc)
     * @see javax.security.auth.spi.LoginModule#logout()
     */
    public boolean logout() throws LoginException {
        cleanState();
        
        if (!_subject.isReadOnly()) {
            _subject.getPrincipals().removeAll(_principals);
        }
        
        _principals.clear();
        
        return true;
    }
    
    /**
     * Register a new Principal. Should be called by subclass in attemptAuthentication().
     * 
     * @param principal Principal to add.
     */
    protected final void registerPrincipal(final Principal principal) {
       
        _principals.add(principal);
    }
    
    /**
     * Clear User name and password of shared state if <code>CLEAR_PASS</code> is true.
     * Always called by base lass. Should be overriden to code in a subclass (e.g. for 
     * invalidating session tickets). The subclass must call <code>super.cleanState()</code>.
     */    
    protected void cleanState() {
        
        if (_clearPass) {
            _logger.debug("Remove username and password from shared state");
            _sharedState.remove(USERNAME_KEY);
            _sharedState.remove(PASSWORD_KEY);
            _sharedState.remove(AUTHENTICATED_USER);
        }
    }    
        
    /**
     * Abstract method that should be overriden and that performs the actual authentication.
     * If authentication succeed it is necessary to call registerPrincipal() to register Principals.
     * Implementations may call checkPrinciplesNotEmpty() to throw a <code>FailedLoginException</code> if no principles have been added. If <code>storePass</code> is true the user name and password should be stored in the shared state.
     * May use <code>getSubject()</code> and <code>getCallbackHandler()</code>.
     * 
     * @param sharedState shared state of login modules (for firstPass)
     * @param storePass if true the username and password of an successfully authenticated user must be stored
     * @throws LoginException if authentication fail
     */
    protected abstract void attemptAuthentication(final Map<String, Object> sharedState, final boolean storePass) throws LoginException;

    
    /**
     * Can be used in <i>attemptAuthentication()</i> to check if Principals are empty and throws an <code>FailedLoginException</code> if.
     * @throws FailedLoginException if there are no Principals
     */
    protected final void checkPrinciplesNotEmpty() throws LoginException {
      
        if (_principals.isEmpty()) {
            throw new FailedLoginException();
        }
    }
    
    /**
     * Store User Name and/or password in shared state.
     * 
     * @param key shared state key to use
     * @param value value to store; only stored if not {@code null}
     */    
    protected final void storeSharedState(String key, final Object value) {
        
        if (value != null) {
            _sharedState.put(key, value);
        }
    }
    
    /**
     * Return the logger.
     * @return logger
     */
    protected final Log getLogger() {
        return _logger;
    }    
    
    /**
     * Return Subject given in <i>initialize()</i>.<br>May be called in <i>attemptAuthentication()</i> and <i>cleanState()</i>.
     * @return Subject given in <i>initialize()</i>
     */    
    protected final Subject getSubject() {
        return _subject;
    }    
    
    /**
     * Return callback handler given in <i>initialize()</i>.
     * @return callback handler
     */
    protected final CallbackHandler getCallbackHandler() {
        return _callbackHandler;
    }   
    

    /**
     * Get option with default value. 
     * 
     * @param options arguments passed to login module by confiiguration
     * @param key key of option to retrive
     * @param defaultValue default value, if option not present
     * @return option value or default value
     */
    protected String getOption(final Map<String, ?> options, final String key, final String defaultValue) {
        
        if (options.containsKey(key)) {
            return (String)options.get(key);
        }

        return defaultValue;
    }    
}
