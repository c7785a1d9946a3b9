/*
 * Shows a Vaadin form that asks the user for one name on behalf of a JAAS NameCallback, and writes
 * the entered value back into that callback on confirm. The constructor builds the text field up
 * front from the callback's prompt and prefills it with the default name when there is one.
 * handle() later wraps the field with confirm and cancel buttons and passes the layout to
 * showAndWait, and only the confirm path calls setName.
 */
package de.melletor.uiVaadin.security;

import com.vaadin.ui.Button;
import com.vaadin.ui.FormLayout;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.TextField;
import com.vaadin.ui.VerticalLayout;

import de.melletor.uiVaadin.BaseView;
import de.melletor.uiVaadin.VaadinUI;

import javax.security.auth.callback.NameCallback;

public class NameCallbackHandler extends CallbackHandlerBase {

	private final NameCallback _nameCallback;
	private final TextField    _name;

	public NameCallbackHandler(VaadinUI vaadinUI, NameCallback nameCallback) {
		super(vaadinUI);
		this._nameCallback = nameCallback;
		this._name = BaseView.initializeIdAndStyle(new TextField(this._nameCallback.getPrompt()), "name", "z-");
		String defaultName = this._nameCallback.getDefaultName();
		if (defaultName != null) {
			this._name.setValue(defaultName);
		}
		this._name.focus();
	}

	public void handle() {
		FormLayout contentPanel = BaseView.initializeIdAndStyle(new FormLayout(this._name), "contentPanel", "z-");
		Button confirmButton = createConfirmButton(new ConfirmActionHandler());
		Button cancelButton = createCancelButton();
		HorizontalLayout buttonPanel = BaseView.initializeIdAndStyle(new HorizontalLayout(confirmButton, cancelButton), "buttonPanel", "z-");
		showAndWait(new VerticalLayout(contentPanel, buttonPanel));
	}

	private class ConfirmActionHandler implements ActionHandler {

		@Override
		public void action() {
			// Whatever the field holds at confirm time becomes the name, and finish() runs only
			// after that value has been handed over.
			NameCallbackHandler.this._nameCallback.setName(NameCallbackHandler.this._name.getValue());
			finish();
		}
	}
}
