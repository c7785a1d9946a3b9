package de.melletor.jaas.sso;

import de.melletor.jaas.AbstractLoginModule;

import java.io.IOException;
import java.util.Map;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.UnsupportedCallbackException;
import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginException;

/**
 * Implementation of a login module which gets the currently logged on user from the OS.<br/>
 * <br/>
 * You can use there options:<br/>
 * <ul>
 * <li>allowedDomain - if specified, this allowed domain must match the users (compared ignoring
 * case).</li>
 * <li>cutDomain - if <code>true</code> then the user domain will be removed from the username and
 * the stored name. By default this is <code>false</code>.</li>
 * </ul>
 */
public class OsUserLoginModule extends AbstractLoginModule
{
   private static final String ALLOWED_DOMAIN = "allowedDomain";
   private static final String CUT_DOMAIN = "cutDomain";

   /**
    * The allowed domain or <code>null</code> to allow all domains.
    */
   private String _allowedDomain;

   /**
    * If <code>true</code> then the user domain will be removed from the username.
    */
   private boolean _cutDomain = false;


   /**
    * @see de.melletor.jaas.AbstractLoginModule#initialize(javax.security.auth.Subject,
    *      javax.security.auth.callback.CallbackHandler, java.util.Map, java.util.Map)
    */
   @Override
   public void initialize(Subject subject, CallbackHandler callbackHandler,
         Map<String, ?> sharedState, Map<String, ?> options)
   {
      super.initialize(subject, callbackHandler, sharedState, options);

      // A null default means every domain, and also a name without a domain, is accepted.
      _allowedDomain = getOption(options, ALLOWED_DOMAIN, null);
      // Boolean.valueOf yields true only for "true", ignoring case; anything else gives false.
      _cutDomain = Boolean.valueOf(getOption(options, CUT_DOMAIN, "false"));

      if (getLogger().isDebugEnabled())
         getLogger().debug(
               new StringBuilder().append(ALLOWED_DOMAIN).append("=").append(_allowedDomain)
                     .append(" ").append(CUT_DOMAIN).append("=").append(_cutDomain).toString());
   }


   @Override
   protected void attemptAuthentication(Map<String, Object> sharedState, boolean storePass)
         throws LoginException
   {
      // Checked before the handler is called, so a disabled thread fails without querying the OS.
      if (isAutoLoginDisabled())
      {
         getLogger().debug("Do not try to get OS user because it is disabled for this thread");
         throw new FailedLoginException("Getting OS user is disabled");
      }

      getLogger().debug("Try to get OS user");
      OsUserCallback osUserCallback = new OsUserCallback();

      try
      {
         // If the handler leaves the callback untouched, both of its fields stay null, and the
         // login fails below with "Got no user from OS".
         getCallbackHandler().handle(new Callback[]
         {
            osUserCallback
         });
      }
      catch (IOException ioe)
      {
         // Handler errors become a plain LoginException with the cause kept, not a
         // FailedLoginException.
         throw (LoginException)new LoginException().initCause(ioe);
      }
      catch (UnsupportedCallbackException uce)
      {
         throw (LoginException)new LoginException().initCause(uce);
      }

      LoginException loginException = osUserCallback.getLoginException();
      if (loginException == null)
      {
         String userName = osUserCallback.getUserName();
         if (userName == null)
            throw new FailedLoginException("Got no user from OS");

         getLogger().info("Got user " + userName + " from OS");

         String user;
         String domain;

         int index = userName.indexOf('\\');
         if (index >= 0)
         {
            user = userName.substring(index + 1);
            domain = userName.substring(0, index);
         }
         else
         {
            user = userName;
            domain = null;
         }

         // equalsIgnoreCase(null) is false, so once an allowed domain is configured, a name
         // without a domain is rejected.
         if (_allowedDomain != null && !_allowedDomain.equalsIgnoreCase(domain))
            throw new FailedLoginException("Domain " + domain + " not allowed");

         if (_cutDomain)
         {
            getLogger().debug("Cut domain from user " + userName + " -> " + user);
            userName = user;
         }

         registerPrincipal(new de.melletor.jaas.kerberos.UserPrincipal(userName));

         if (storePass)
         {
            // Stored under both the module's own key and the standard JAAS login name key, and
            // only when storePass is set.
            storeSharedState("de.melletor.jaas.authenticated.user", userName);
            storeSharedState("javax.security.auth.login.name", userName);
         }
      }
      else
      {
         // Report the problem the callback got as failed login
         throw (LoginException)new FailedLoginException(loginException.getMessage())
               .initCause(loginException);
      }
   }
}
