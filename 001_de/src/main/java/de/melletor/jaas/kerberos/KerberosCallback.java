/*
 * Callback that performs a real Kerberos login through the JDK Krb5LoginModule and keeps the
 * resulting user name, password bytes or error. KerberosLoginModule creates it with the options
 * whose kerberos. prefix it stripped, hands it to its callback handler, then reads
 * getLoginException and getUserName. handleCallback never throws, and getContentsFrom copies all
 * three results from another instance.
 */
package de.melletor.jaas.kerberos;

import com.sun.security.auth.module.Krb5LoginModule;

import de.melletor.security.auth.callback.SelfHandlingCallback;
import de.melletor.security.auth.callback.SerializableCallback;

import java.io.Serializable;
import java.nio.charset.Charset;
import java.security.Principal;
import java.util.HashMap;
import java.util.Map;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.login.LoginException;

public class KerberosCallback
implements SerializableCallback, SelfHandlingCallback, Callback, Serializable
{
  private static final long serialVersionUID = 1L;
  
  private static final String USERNAME_KEY = "javax.security.auth.login.name";
	private static final String PASSWORD_KEY = "javax.security.auth.login.password";
  
  private final Map<String,?> _options;
  private String _userName;
  /**
   * Held as UTF-8 bytes and converted to and from the char[] form that Krb5LoginModule uses in
   * shared state.
   */
  private byte[] _password;
  private LoginException _loginException;
  
  public KerberosCallback(Map<String,?> options)
  {
    _options = options;
  }

  public Map<String,?> getOptions()
  {
    return _options;
  }
  
  public String getUserName()
  {
    return _userName;
  }
  
  public void setUserName(String userName)
  {
    _userName = userName;
  }
  
  public byte[] getPassword()
  {
    return _password;
  }
  
  public void setPassword(byte[] password)
  {
    _password = password;
  }
  
  public LoginException getLoginException()
  {
    return _loginException;
  }
  
  public void setLoginException(LoginException loginException)
  {
    _loginException = loginException;
  }
  
  public void getContentsFrom(SerializableCallback other)
  {
    KerberosCallback kerberosCallback = (KerberosCallback)other;
    setUserName(kerberosCallback.getUserName());
    setPassword(kerberosCallback.getPassword());
    setLoginException(kerberosCallback.getLoginException());
  }
  
  
  public void handleCallback(CallbackHandler callbackHandler)
  {
    Krb5LoginModule loginModule = new Krb5LoginModule();
    Subject subject = new Subject();
    Map<String,Object> sharedState = new HashMap<String,Object>();

    // Seeding the standard JAAS keys lets Krb5LoginModule reuse a name and password when options
    // such as useFirstPass or tryFirstPass are set. Otherwise it relies on its other options and
    // the given handler.
    if (getUserName() != null)
    {
      sharedState.put(USERNAME_KEY, getUserName());
    }
    if (getPassword() != null)
    {
      sharedState.put(PASSWORD_KEY, new String(getPassword(), Charset.forName("UTF-8")).toCharArray());
    }
    
    loginModule.initialize(subject, callbackHandler, sharedState, getOptions());
    try
    {
      loginModule.login();
      loginModule.commit();
      // Reads the first principal after commit, typically of the form user@REALM, which
      // KerberosLoginModule later splits at the at sign.
      setUserName(((Principal)subject.getPrincipals().iterator().next()).getName());
      // Krb5LoginModule writes the password back as char[] only when its options ask it to store
      // it, so the byte form is refreshed only then.
      final Object password = sharedState.get(PASSWORD_KEY);
      if (password instanceof char[])
      {
        setPassword(new String((char[])password).getBytes(Charset.forName("UTF-8")));
      }
    }
    catch (LoginException e)
    {
      // Login or commit failures are stored, not thrown, so the login module can rethrow them.
      setLoginException(e);
    }
  }
  
}
