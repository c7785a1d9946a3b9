/*
 * Login module that delegates authentication to Kerberos through a KerberosCallback and registers
 * the returned user as a UserPrincipal. initialize collects the allowedRealm and cutRealm settings
 * plus each option prefixed kerberos. in any case, which become the Krb5LoginModule options.
 * attemptAuthentication runs the callback via the handler, checks the realm, optionally strips it,
 * and may publish the name and password in shared state for later modules.
 */
package de.melletor.jaas.kerberos;

import de.melletor.jaas.AbstractLoginModule;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.UnsupportedCallbackException;
import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginException;

public class KerberosLoginModule
extends AbstractLoginModule
{
  private static final String KERBEROS_USER_ALLOWED_REALM = "allowedRealm";
  private static final String KERBEROS_USER_CUT_REALM = "cutRealm";

  /**
   * When set, only names whose realm equals it, ignoring case, are accepted.
   */
  private String _kerberosUserAllowedRealm;
  private boolean _kerberosUserCutRealm = false;
  private Map<String,Object> _kerberosOptions;
  
  public void initialize(
    Subject subject,
    CallbackHandler callbackHandler,
    Map<String,?> sharedState,
    Map<String,?> options)
  {
    super.initialize(subject, callbackHandler, sharedState, options);
    _kerberosUserAllowedRealm = getOption(options, KERBEROS_USER_ALLOWED_REALM, null);
    // Only true, in any case, enables cutting, and a missing or other value leaves it off.
    _kerberosUserCutRealm = Boolean.valueOf(getOption(options, KERBEROS_USER_CUT_REALM, "false"));

    // Take all options that starts with "kerberos."
    _kerberosOptions = new HashMap<String,Object>();
    for (String key : options.keySet())
    {
      if (key.toLowerCase().startsWith("kerberos."))
      {
        // 9 is the length of kerberos., so kerberos.useTicketCache is passed on as useTicketCache
        // with its value unchanged.
        _kerberosOptions.put(key.substring(9), options.get(key));
      }
    }
    if (getLogger().isDebugEnabled())
    {
      getLogger().debug(KERBEROS_USER_ALLOWED_REALM + "=" + _kerberosUserAllowedRealm + " " +
          KERBEROS_USER_CUT_REALM + "=" + _kerberosUserCutRealm
      );
    }
  }
  
  protected void attemptAuthentication(Map<String,Object> sharedState, boolean storePass)
  throws LoginException
  {
    if (isAutoLoginDisabled())
    {
      getLogger().debug("Do not try to authenticate by Kerberos because it is disabled for this thread");
      throw new FailedLoginException("Kerberos is disabled");
    }
    
    getLogger().debug("Try to authenticate by Kerberos");
    KerberosCallback kerberosCallback = new KerberosCallback(_kerberosOptions);
    try
    {
      getCallbackHandler().handle(new Callback[] {kerberosCallback});
    }
    catch (IOException ioe)
    {
      throw (LoginException)new LoginException().initCause(ioe);
    }
    catch (UnsupportedCallbackException uce)
    {
      throw (LoginException)new LoginException().initCause(uce);
    }

    LoginException loginException = kerberosCallback.getLoginException();
    if (loginException == null)
    {
      String userName = kerberosCallback.getUserName();
      if (userName == null)
      {
        throw new FailedLoginException("Got no user from Kerberos");
      }
      
      getLogger().info("Got user " + userName + " from Kerberos");

      int index = userName.indexOf('@');
      String kerberosUser = userName.substring(0, index);
      String kerberosRealm = userName.substring(index + 1);
      if (_kerberosUserAllowedRealm != null &&
        _kerberosUserAllowedRealm.equalsIgnoreCase(kerberosRealm) == false)
      {
        throw new FailedLoginException("Realm " + kerberosRealm + " not allowed");
      }
      if (_kerberosUserCutRealm)
      {
        getLogger().debug("Cut realm from user " + userName + " -> " + kerberosUser);
        userName = kerberosUser;
      }
      // The principal carries the cut or the full name, depending on cutRealm.
      registerPrincipal(new UserPrincipal(userName));

      // Shared state is written only when storePass is true, and the password only when Kerberos
      // handed one back, converted from UTF-8 bytes to the char[] form other modules read.
      if (storePass == true)
      {
        storeSharedState("de.melletor.jaas.authenticated.user", userName);
        storeSharedState("javax.security.auth.login.name", userName);
        if (kerberosCallback.getPassword() != null)
        {
          storeSharedState("javax.security.auth.login.password", new String(kerberosCallback.getPassword(), Charset.forName("UTF-8")).toCharArray());
        }
      }
    }
    else
    {
      // Kerberos errors become FailedLoginException with the original as cause, while handler
      // errors above stay plain LoginException.
      throw (LoginException)new FailedLoginException(loginException.getMessage())
        .initCause(loginException);
    }
  }
  
}
