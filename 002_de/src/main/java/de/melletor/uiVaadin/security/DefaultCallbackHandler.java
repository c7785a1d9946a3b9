/*
 * Answers JAAS callbacks with Vaadin dialogs. Exactly two callbacks, a name then a password, get
 * one combined dialog. Otherwise each callback is handled in order: the locale comes from the UI,
 * and each input callback gets its own dialog. A null value left in any input callback marks the
 * login as cancelled, which the caller reads through loginHasBeenCanceled after a failed login.
 */
package de.melletor.uiVaadin.security;

import de.melletor.jaas.host.HostCallback;
import de.melletor.uiVaadin.VaadinUI;

import java.io.IOException;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.LanguageCallback;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.TextInputCallback;
import javax.security.auth.callback.TextOutputCallback;
import javax.security.auth.callback.UnsupportedCallbackException;

public class DefaultCallbackHandler implements CallbackHandler
{
  private final VaadinUI _ui;
  private final boolean  _autoLoginVisible;
  /**
   * Reset at the start of each handle call, so it reflects only the latest round of callbacks.
   */
  private boolean        _loginCanceled;

  public DefaultCallbackHandler(VaadinUI ui, boolean autoLoginVisible)
  {
    _ui = ui;
    _autoLoginVisible = autoLoginVisible;
  }

  @Override
  public void handle(Callback[] callbacks) throws IOException, UnsupportedCallbackException
  {
    _loginCanceled = false;
    
    // Example: {NameCallback, PasswordCallback} takes this branch, while {PasswordCallback,
    // NameCallback} or three callbacks take the loop below and show separate dialogs.
    if(callbacks.length == 2 &&
       callbacks[0] instanceof NameCallback &&
       callbacks[1] instanceof PasswordCallback)
    {
      NameCallback nameCallback = (NameCallback)callbacks[0];
      PasswordCallback passwordCallback = (PasswordCallback)callbacks[1];

      new NameAndPasswordCallbackHandler(_ui, nameCallback, passwordCallback).handle();
      
      if(nameCallback.getName() == null)
        _loginCanceled = true;
      // A value still null means the dialog ended without confirm, by cancel or a detached UI,
      // since only confirm stores values.
      if(passwordCallback.getPassword() == null)
        _loginCanceled = true;
      
      return;
    }

    for(int i = 0; i < callbacks.length; i++)
    {
      Callback callback = callbacks[i];

      if(callback instanceof LanguageCallback)
      {
        LanguageCallback languageCallback = (LanguageCallback)callback;

        languageCallback.setLocale(_ui.getLocale());
      }
      else if(callback instanceof NameCallback)
      {
        NameCallback nameCallback = (NameCallback)callback;
        
        new NameCallbackHandler(_ui, nameCallback).handle();
        
        if(nameCallback.getName() == null)
          _loginCanceled = true;
      }
      else if(callback instanceof PasswordCallback)
      {
        PasswordCallback passwordCallback = (PasswordCallback)callback;
        
        new PasswordCallbackHandler(_ui, passwordCallback).handle();
        
        if(passwordCallback.getPassword() == null)
          _loginCanceled = true;
      }
      else if(callback instanceof TextInputCallback)
      {
        TextInputCallback textInputCallback = (TextInputCallback)callback;
        
        new TextInputCallbackHandler(_ui, textInputCallback).handle();
        
        if(textInputCallback.getText() == null)
          _loginCanceled = true;
      }
      else if(callback instanceof TextOutputCallback)
      {
        // Output and host callbacks never set the cancel flag.
        new TextOutputCallbackHandler(_ui, (TextOutputCallback)callback).handle();
      }
      else if(callback instanceof HostCallback)
      {
        new HostCallbackHandler(_ui, (HostCallback)callback, _autoLoginVisible).handle();
      }
      else
        throw new UnsupportedCallbackException(callback);
    }
  }
  
  public boolean loginHasBeenCanceled()
  {
    return _loginCanceled;
  }
}
