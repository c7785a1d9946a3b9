package de.melletor.jaas;

import de.melletor.security.auth.callback.LanguageCallbackWithSelection;
import de.melletor.uiManager.SessionHelper;

import java.io.IOException;
import java.util.Locale;
import java.util.Map;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.LanguageCallback;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;
import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginException;

/**
 * Abstract Base class for login modules using user name and password.
 *
 */
public abstract class AbstractUserPasswordLoginModule extends AbstractLoginModule {

    private static Locale[] _supportedLanguages;

    /**
     * Set languages that than be used for callback handling. If set the a language callback will be executed and 
     * the selected locale - if it differ from session locale - will be set as new session locale.
     * 
     * @param supportedLanguages the supported language. If empty no language callback will be executed
     */
    public static void setSupportedLanguages(final Locale ... supportedLanguages) {

        if (supportedLanguages.length > 0) {
            _supportedLanguages = supportedLanguages;
        } else {
            _supportedLanguages = null;
        }
    }

    /**
     * Interpret data in shared stat or use callback handler if shared state fails or not used to authenticate the user.
     * Then call attemptAuthentication(String username, char[] password, boolean passResponsibility)<br><br>
     * attemptAuthentication() must add useres principals using registerPrincipal() and throw a LoginException if authentication fails.
     * 
     * @throws LoginException id no authenticated user, the password does not match or another problem occuert in attemptAuthentication()
     */
    @Override
    protected final void attemptAuthentication(final Map<String, Object> sharedState, final boolean storePass) throws LoginException {
        
        final String userName;
        final char[] password;


        // determine authentication information: either from shared state or via callback handler
        if (sharedState != null) {
            final String authenticatedUser = (String)sharedState.get(AUTHENTICATED_USER);
            userName = (String)sharedState.get(USERNAME_KEY);
            password = (char[])sharedState.get(PASSWORD_KEY);
            
            if (authenticatedUser != null) {
                attemptAuthentication(authenticatedUser, password, false);
            } else if (userName != null) {
                attemptAuthentication(userName, password, true);
            } else {
                throw new FailedLoginException("No user name in shared state");
            }       
            
        } else {
            final boolean promptForLanguage = _supportedLanguages != null;
            
            final Callback[] callbacks = new Callback[promptForLanguage ? 3 : 2];
            
            callbacks[0] = new NameCallback(SessionHelper.getLocalizedString(AbstractLoginModule.class, "NameCallbackPrompt"));
            callbacks[1] = new PasswordCallback(SessionHelper.getLocalizedString(AbstractLoginModule.class, "PasswordCallbackPrompt"), false);
            if (promptForLanguage) {
                callbacks[2] = new LanguageCallbackWithSelection(_supportedLanguages);
                ((LanguageCallback)callbacks[2]).setLocale(SessionHelper.getSessionLocale());
            }
            
            try {
                getCallbackHandler().handle(callbacks);
            } catch (final IOException ioe) {
                throw (LoginException)new LoginException().initCause(ioe);
            } catch (final UnsupportedCallbackException uce) {
                throw (LoginException)new LoginException().initCause(uce);    
            }

            userName = ((NameCallback)callbacks[0]).getName();
            password = ((PasswordCallback)callbacks[1]).getPassword();
            
            if (promptForLanguage) {
                final Locale selectedLocale = ((LanguageCallback)callbacks[2]).getLocale();
                
                if (selectedLocale != null && !selectedLocale.equals(SessionHelper.getSessionLocale())) {
                    SessionHelper.overwriteSessionLocale(selectedLocale);
                }
            }
            
            attemptAuthentication(userName, password, true);
        }      
        
        checkPrinciplesNotEmpty();
        
        if (storePass) {
            storeSharedState(AUTHENTICATED_USER, userName);
            storeSharedState(USERNAME_KEY, userName);
            storeSharedState(PASSWORD_KEY, password);
        }
    }   
  
    
    /**
     * Attempt authentication for a user name and password and additional credentials passed by callback handler or shared state.
     * 
     * @param userName the user name of the user
     * @param password may be {@code null}. It should the password of the user. If the password is not set the method must only return successfully, of the authentication is performed with <b>certainty</b> that the user has been authenticated by a login module with more exclusive authentication scheme. NOTE: Non-null passwords should also be checked.
     * @param passResponsibility {@code false} if the user name is taken as an already authenticated user from the shared state
     * @throws LoginException if password does not match or another problem occurred
     */
    protected abstract void attemptAuthentication(String userName, char[] password, boolean passResponsibility) throws LoginException;
}
