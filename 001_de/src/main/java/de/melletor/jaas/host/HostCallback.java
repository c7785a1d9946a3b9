/*
 * Callback that finds the names or addresses of the local machine and gives back either the list
 * or the error it hit. HostLoginModule builds it with a resolution type, passes it to its callback
 * handler, then reads getLoginException and getHosts. handleCallback fills one of the two and
 * never throws, and getContentsFrom copies both results from another instance.
 */
package de.melletor.jaas.host;

import de.melletor.security.auth.callback.SelfHandlingCallback;
import de.melletor.security.auth.callback.SerializableCallback;

import java.io.Serializable;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.login.LoginException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class HostCallback
implements SerializableCallback, SelfHandlingCallback, Callback, Serializable
{
  private final Log _logger = LogFactory.getLog(getClass());

  private static final long serialVersionUID = 1L;
  
  /**
   * Starts empty and is replaced by a new list only when resolution succeeds.
   */
  private List<String> _hosts;
  private LoginException _loginException;
  /**
   * One of hostName, hostAddress or canonicalHostName, compared without case, and it must not be
   * null because the mode checks call equalsIgnoreCase on it.
   */
  private final String _callbackType;
  
  public HostCallback(String callbackType)
  {
    _hosts = new ArrayList<String>();
    _callbackType = callbackType;
  }
  
  public String getCallbackType()
  {
    return _callbackType;
  }
  
  public List<String> getHosts()
  {
    return _hosts;
  }
  
  public void setHosts(List<String> hosts)
  {
    _hosts = hosts;
  }

  public LoginException getLoginException()
  {
    return _loginException;
  }
  
  public void setLoginException(LoginException loginException)
  {
    _loginException = loginException;
  }
  
  /**
   * other must be a HostCallback, otherwise the cast throws ClassCastException, and the host list
   * reference is taken over, not copied.
   */
  public void getContentsFrom(SerializableCallback other)
  {
    HostCallback hostCallback = (HostCallback)other;
    setHosts(hostCallback.getHosts());
    setLoginException(hostCallback.getLoginException());
  }
  
  
  public void handleCallback(CallbackHandler callbackHandler)
  {
    try
    {
        InetAddress localhost = InetAddress.getLocalHost();
        // Resolves every address registered for the local canonical name, so a machine with two
        // interfaces yields two entries.
        final InetAddress[] allHosts = InetAddress.getAllByName(localhost.getCanonicalHostName());
        List<InetAddress> allHostsList = Arrays.asList(allHosts);
        List<String> hostNames = new ArrayList<String>();
        for (InetAddress currentHost : allHostsList)
        {
          // The three mode names differ, so at most one branch adds per address. With hostAddress
          // and two addresses the list holds two address strings, and with an unknown mode it
          // stays empty.
          if (HostLoginModule.usesHostNameResolution(getCallbackType()))
          {
            hostNames.add(currentHost.getHostName());
          }
          if (HostLoginModule.usesHostAddressResolution(getCallbackType()))
          {
            hostNames.add(currentHost.getHostAddress());
          }
          if (HostLoginModule.usesCanonicalHostNameResolution(getCallbackType()))
          {
            hostNames.add(currentHost.getCanonicalHostName());
          }
        }
        setHosts(hostNames);
    }
    catch (Exception e)
    {
      // Any failure, such as an unknown local host, is kept instead of thrown so the login module
      // can rethrow it as a FailedLoginException.
      LoginException loginException = new LoginException(e.getMessage());
      loginException.initCause(e);
      setLoginException(loginException);
      _logger.error("Cannot get host name ", e);
    }
  }
  
}
