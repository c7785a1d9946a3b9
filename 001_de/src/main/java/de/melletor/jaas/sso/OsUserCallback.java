/*
 * Detects the operating-system user for a JAAS login by handling itself instead of relying on the
 * handler: handleCallback chooses NTSystem or UnixSystem from the os.name property, reads the name
 * by reflection and stores it in _userName. If anything fails, it stores a LoginException instead.
 * getContentsFrom copies both result fields from another OsUserCallback. Callers check
 * getLoginException before trusting getUserName, because _userName stays null on failure.
 */
package de.melletor.jaas.sso;

import de.melletor.security.auth.callback.SelfHandlingCallback;
import de.melletor.security.auth.callback.SerializableCallback;

import java.io.Serializable;
import java.lang.reflect.Method;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.login.LoginException;

/**
 * Callback to get the OS user
 */
public class OsUserCallback implements SerializableCallback, SelfHandlingCallback, Callback,
      Serializable
{
   private static final long serialVersionUID = 1L;

   /**
    * The name of the user
    */
   private String _userName;


   /**
    * If it was not possible to detect the user, or if it produced some error, this field holds
    * some exception. Otherwise it is <code>null</code>.
    */
   private LoginException _loginException;


   /**
    * @see de.melletor.security.auth.callback.SerializableCallback#getContentsFrom(de.melletor.security.auth.callback.SerializableCallback)
    */
   public void getContentsFrom(SerializableCallback other)
   {
      // The cast throws ClassCastException if other is a different callback type.
      OsUserCallback osUserCallback = (OsUserCallback)other;
      setUserName(osUserCallback.getUserName());
      setLoginException(osUserCallback.getLoginException());
   }


   /**
    * @see de.melletor.security.auth.callback.SelfHandlingCallback#handleCallback(javax.security.auth.callback.CallbackHandler)
    */
   public void handleCallback(CallbackHandler callbackHandler)
   {
      try
      {
         String userName;
         // Lowercasing lets a value such as "Windows 10" match the "win" test.
         String osName = System.getProperty("os.name").toLowerCase();
         if (osName.contains("win"))
         {
            // The class is loaded by reflection, so code that lacks it still compiles. If it is
            // absent at run time, Class.forName throws and the catch below records the failure.
            Class<?> ntSystemClass = Class.forName("com.sun.security.auth.module.NTSystem");
            Object ntSystem = ntSystemClass.newInstance();

            Method getNameMethod = ntSystemClass.getMethod("getName");
            userName = (String)getNameMethod.invoke(ntSystem);

            Method getDomainMethod = ntSystemClass.getMethod("getDomain");
            String domain = (String)getDomainMethod.invoke(ntSystem);
            if (domain != null)
               userName = domain + '\\' + userName;
         }
         else
         {
            // The Unix branch adds no domain, so the stored name has no backslash.
            Class<?> unixSystemClass = Class.forName("com.sun.security.auth.module.UnixSystem");
            Object unixSystem = unixSystemClass.newInstance();

            Method getNameMethod = unixSystemClass.getMethod("getUsername");
            userName = (String)getNameMethod.invoke(unixSystem);
         }

         setUserName(userName);
      }
      catch (Exception e)
      {
         // Any exception, including a missing class or a failed reflective call, becomes a
         // LoginException that carries the original as its cause. _userName is then left unset.
         LoginException loginException = new LoginException(e.getMessage());
         loginException.initCause(e);
         setLoginException(loginException);
      }
   }


   /**
    * @return the userName
    */
   public String getUserName()
   {
      return _userName;
   }


   /**
    * @param userName the userName to set
    */
   public void setUserName(String userName)
   {
      _userName = userName;
   }


   /**
    * @return the loginException
    */
   public LoginException getLoginException()
   {
      return _loginException;
   }


   /**
    * @param loginException the loginException to set
    */
   public void setLoginException(LoginException loginException)
   {
      _loginException = loginException;
   }
}
