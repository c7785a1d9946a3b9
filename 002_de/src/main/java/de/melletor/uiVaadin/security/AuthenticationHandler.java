/*
 * Declares login and logout, queries for the login state and subject, and the JAAS callback
 * handler that a login uses.
 */
package de.melletor.uiVaadin.security;

import javax.security.auth.Subject;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.login.LoginException;

public interface AuthenticationHandler
{
  CallbackHandler getCallbackHandler();

  boolean isLoggedIn();

  boolean login() throws LoginException;

  Subject getSubject();

  void logout() throws LoginException;
}
