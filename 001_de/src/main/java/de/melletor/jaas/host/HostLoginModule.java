/*
 * Login module that authenticates a subject by the identity of the machine it runs on, turning
 * each local host name or address into a HostPrincipal. initialize reads the resolution mode and
 * the case option. attemptAuthentication sends a HostCallback through the callback handler and
 * reads back either the host list or the stored error. The static mode checks are shared with
 * HostCallback, which calls them while resolving.
 */
package de.melletor.jaas.host;

import de.melletor.jaas.AbstractLoginModule;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.UnsupportedCallbackException;
import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginException;

public class HostLoginModule extends AbstractLoginModule
{
  private static final String HOST_NAME = "hostName";
	private static final String HOST_ADDRESS = "hostAddress";
	private static final String CANONICAL_HOST_NAME = "canonicalHostName";
	
	private static final String RESOLVE_NAME = "resolveName";
  private static final String NORMALIZE_NAME = "normalizeName";
  
	/**
	 * Mode passed to HostCallback, null when the resolveName option is absent.
	 */
	private String _resolveName;
  /**
   * upper or lower in any case, while any other value or null leaves names as resolved.
   */
  private String _normalizeName;
  
  public void initialize(
    Subject subject,
    CallbackHandler callbackHandler,
    Map<String,?> sharedState,
    Map<String,?> options)
  {
    super.initialize(subject, callbackHandler, sharedState, options);
    _resolveName = getOption(options, RESOLVE_NAME, null);
    _normalizeName = getOption(options, NORMALIZE_NAME, null);

    if (getLogger().isDebugEnabled())
    {
      getLogger().debug(RESOLVE_NAME + "=" + _resolveName + " " + NORMALIZE_NAME + "=" + _normalizeName);
    }
  }
  
  protected void attemptAuthentication(Map<String,Object> sharedState, boolean storePass)
  throws LoginException
  {
    // When isAutoLoginDisabled reports true the module fails before any lookup is attempted.
    if (isAutoLoginDisabled())
    {
      getLogger().debug("Do not try to get OS user because it is disabled for this thread");
      throw new FailedLoginException("Getting host is disabled");
    }
    getLogger().debug("Try to get user host");
    HostCallback hostCallback = new HostCallback(_resolveName);
    List<String> hostNames;
    try
    {
      getCallbackHandler().handle(new Callback[] {hostCallback});
    }
    catch (IOException ioe)
    {
      // Handler failures become a plain LoginException with the original as cause, unlike
      // resolution errors, which become FailedLoginException below.
      throw (LoginException)new LoginException().initCause(ioe);
    }
    catch (UnsupportedCallbackException uce)
    {
      throw (LoginException)new LoginException().initCause(uce);
    }

    LoginException loginException = hostCallback.getLoginException();
    if (loginException == null)
    {
      hostNames = hostCallback.getHosts();
      // An empty list also results when resolveName matches none of the three mode names, so a
      // misspelt mode fails here.
      if (hostNames == null || hostNames.size() == 0)
      {
        throw new FailedLoginException("Cannot get host name");
      }
      
      for (String hostName : hostNames)
      {
        if (_normalizeName != null)
        {
          // Example: normalizeName Upper and host myhost register a HostPrincipal named MYHOST,
          // and the lower-case branch is skipped.
          if (_normalizeName.equalsIgnoreCase("upper"))
          {
            hostName = hostName.toUpperCase();
          }
          else if (_normalizeName.equalsIgnoreCase("lower"))
          {
            hostName = hostName.toLowerCase();
          }
        }
        getLogger().info("Got host " + hostName + " from OS");
        // Each resolved entry is registered as its own principal, so one login can yield several
        // HostPrincipals.
        registerPrincipal(new HostPrincipal(hostName));
      }
    }
    else
    {
      throw (LoginException)new FailedLoginException(loginException.getMessage())
        .initCause(loginException);
    }
  }

  /**
   * The comparison ignores case, so CanonicalHostName also matches, and callbackType must not be
   * null.
   */
  public static boolean usesCanonicalHostNameResolution(final String callbackType)
  {
    return callbackType.equalsIgnoreCase(CANONICAL_HOST_NAME);
  }

  public static boolean usesHostAddressResolution(final String callbackType)
  {
    return callbackType.equalsIgnoreCase(HOST_ADDRESS);
  }

  public static boolean usesHostNameResolution(final String callbackType)
  {
    return callbackType.equalsIgnoreCase(HOST_NAME);
  }
}
