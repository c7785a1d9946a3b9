/*
 * Implements login on top of JAAS. login builds a LoginContext through AccessManager with a
 * DefaultCallbackHandler tied to the UI, and keeps the context only when login succeeds.
 * isLoggedIn and getSubject read that context. After a logout, the next login runs with auto-login
 * switched off for the current thread and switches it back on afterwards.
 */
package de.melletor.uiVaadin.security;

import de.melletor.jaas.AbstractLoginModule;
import de.melletor.uiManager.AccessManager;
import de.melletor.uiVaadin.VaadinUI;

import javax.security.auth.Subject;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;

public class DefaultAuthenticationHandler implements AuthenticationHandler
{
  private final DefaultCallbackHandler _callbackHandler;
  private final boolean                _autoLoginVisible;
  private LoginContext                 _loginContext;
  private boolean                      _disableAutoLogin;

  public DefaultAuthenticationHandler(VaadinUI ui)
  {
    // Always false here, so the host dialog is never shown and every logout disables auto-login
    // for the next attempt.
    _autoLoginVisible = false;
    _callbackHandler = new DefaultCallbackHandler(
        ui,
        _autoLoginVisible);
  }

  @Override
  public CallbackHandler getCallbackHandler()
  {
    return _callbackHandler;
  }

  @Override
  public boolean isLoggedIn()
  {
    return _loginContext != null;
  }

  @Override
  public boolean login() throws LoginException
  {
    // A second login without a logout is an error, not a replacement of the context.
    if(_loginContext != null)
      throw new LoginException("Already logged in");

    try
    {
      if(_disableAutoLogin)
        AbstractLoginModule.disableAutoLoginForCurrentThread();

      LoginContext loginContext = AccessManager.createLoginContext(getCallbackHandler());

      loginContext.login();

      _loginContext = loginContext;

      return true;
    }
    catch(LoginException e)
    {
      // A cancel in the dialogs makes login return false instead of throwing.
      if(_callbackHandler.loginHasBeenCanceled())
        return false;

      throw e;
    }
    finally
    {
      // The flag is cleared whatever the outcome, so only one attempt after a logout runs without
      // auto-login.
      if(_disableAutoLogin)
      {
        AbstractLoginModule.enableAutoLoginForCurrentThread();

        _disableAutoLogin = false;
      }
    }
  }

  @Override
  public Subject getSubject()
  {
    if(_loginContext != null)
      return _loginContext.getSubject();

    return null;
  }

  @Override
  public void logout() throws LoginException
  {
    if(_loginContext != null)
    {
      _loginContext.logout();
      _loginContext = null;
    }

    if(!_autoLoginVisible)
      _disableAutoLogin = true;
  }
}
