/*
 * Shows one form with name and password fields, captioned with the callbacks' prompts, and stores
 * the entries in those callbacks on confirm. handle blocks in showAndWait until confirm or cancel,
 * and cancel leaves both callbacks unset.
 */
package de.melletor.uiVaadin.security;

import com.vaadin.ui.Button;
import com.vaadin.ui.FormLayout;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.PasswordField;
import com.vaadin.ui.TextField;
import com.vaadin.ui.VerticalLayout;

import de.melletor.uiVaadin.BaseView;
import de.melletor.uiVaadin.VaadinUI;

import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;

public class NameAndPasswordCallbackHandler extends CallbackHandlerBase
{
  private final NameCallback              _nameCallback;
  private final PasswordCallback          _passwordCallback;
  private final TextField                 _name;
  private final PasswordField             _password;

  public NameAndPasswordCallbackHandler(VaadinUI ui, NameCallback nameCallback, PasswordCallback passwordCallback)
  {
    super(ui);

    _nameCallback = nameCallback;
    _passwordCallback = passwordCallback;

    _name = BaseView.initializeIdAndStyle(new TextField(_nameCallback.getPrompt()), "name", "z-");
    _password = BaseView.initializeIdAndStyle(new PasswordField(_passwordCallback.getPrompt()), "password", "z-");

    String defaultName = _nameCallback.getDefaultName();

    // A blank default name puts focus on the name field. Otherwise the name is prefilled and focus
    // goes to the password, so a default of "guest" starts the cursor in the password field.
    if(defaultName == null || defaultName.trim().isEmpty())
      _name.focus();
    else
    {
      _name.setValue(defaultName);
      _password.focus();
    }
  }

  public void handle()
  {
    FormLayout contentPanel = BaseView.initializeIdAndStyle(new FormLayout(_name, _password), "contentPanel", "z-");

    Button confirmButton = createConfirmButton(new ConfirmActionHandler());
    Button cancelButton = createCancelButton();

    HorizontalLayout buttonPanel = BaseView.initializeIdAndStyle(new HorizontalLayout(confirmButton,
        cancelButton),
        "buttonPanel",
        "z-");

    showAndWait(new VerticalLayout(contentPanel, buttonPanel));
  }

  private class ConfirmActionHandler implements CallbackHandlerBase.ActionHandler
  {
    private ConfirmActionHandler()
    {
    }

    @Override
    public void action()
    {
      _nameCallback.setName(_name.getValue());

      // A null field value leaves the password callback unset.
      String password = _password.getValue();

      if(password != null)
        _passwordCallback.setPassword(password.toCharArray());

      // Values are stored before finish wakes the login thread.
      finish();
    }
  }
}
