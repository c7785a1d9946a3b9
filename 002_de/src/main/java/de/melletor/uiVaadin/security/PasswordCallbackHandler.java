/*
 * Collects a password for a JAAS PasswordCallback through a Vaadin password field, following the
 * same build-then-show sequence as the other callback handlers in this package. The field is
 * created in the constructor from the callback's prompt, and handle() adds confirm and cancel
 * buttons before passing the layout to showAndWait. Unlike the text handlers, nothing is
 * prefilled, since PasswordCallback offers no default value.
 */
package de.melletor.uiVaadin.security;

import com.vaadin.ui.Button;
import com.vaadin.ui.FormLayout;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.PasswordField;
import com.vaadin.ui.VerticalLayout;

import de.melletor.uiVaadin.BaseView;
import de.melletor.uiVaadin.VaadinUI;

import javax.security.auth.callback.PasswordCallback;

public class PasswordCallbackHandler extends CallbackHandlerBase {

	private final PasswordCallback _passwordCallback;
	private final PasswordField    _password;

	public PasswordCallbackHandler(VaadinUI vaadinUI, PasswordCallback passwordCallback) {
		super(vaadinUI);
		this._passwordCallback = passwordCallback;
		this._password = BaseView.initializeIdAndStyle(new PasswordField(this._passwordCallback.getPrompt()), "password", "z-");
		this._password.focus();
	}

	public void handle() {
		FormLayout contentPanel = BaseView.initializeIdAndStyle(new FormLayout(this._password), "contentPanel", "z-");
		Button confirmButton = createConfirmButton(new ConfirmActionHandler());
		Button cancelButton = createCancelButton();
		HorizontalLayout buttonPanel = BaseView.initializeIdAndStyle(new HorizontalLayout(confirmButton, cancelButton), "buttonPanel", "z-");
		showAndWait(new VerticalLayout(contentPanel, buttonPanel));
	}

	private class ConfirmActionHandler implements ActionHandler {

		@Override
		public void action() {
			String password = PasswordCallbackHandler.this._password.getValue();
			// A null field value leaves the callback's password unset instead of failing on
			// toCharArray, and finish() still runs in either case.
			if (password != null) {
				PasswordCallbackHandler.this._passwordCallback.setPassword(password.toCharArray());
			}
			finish();
		}
	}
}
