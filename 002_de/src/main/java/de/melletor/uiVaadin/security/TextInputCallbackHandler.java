/*
 * Prompts for free text on behalf of a JAAS TextInputCallback and stores the confirmed value in
 * it. The constructor creates the text field from the callback's prompt and fills in the default
 * text when one is given. handle() places the field above confirm and cancel buttons and passes
 * the layout to showAndWait. Only the confirm action writes back, so cancelling leaves the
 * callback's text as it was.
 */
package de.melletor.uiVaadin.security;

import com.vaadin.ui.Button;
import com.vaadin.ui.FormLayout;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.TextField;
import com.vaadin.ui.VerticalLayout;

import de.melletor.uiVaadin.BaseView;
import de.melletor.uiVaadin.VaadinUI;

import javax.security.auth.callback.TextInputCallback;

public class TextInputCallbackHandler extends CallbackHandlerBase {

	private final TextInputCallback _textInputCallback;
	private final TextField         _text;

	public TextInputCallbackHandler(VaadinUI vaadinUI, TextInputCallback textInputCallback) {
		super(vaadinUI);
		this._textInputCallback = textInputCallback;
		this._text = BaseView.initializeIdAndStyle(new TextField(this._textInputCallback.getPrompt()), "text", "z-");
		// getDefaultText may be null, in which case the field keeps whatever value it was created
		// with.
		String defaultText = this._textInputCallback.getDefaultText();
		if (defaultText != null) {
			this._text.setValue(defaultText);
		}
		this._text.focus();
	}

	public void handle() {
		FormLayout contentPanel = BaseView.initializeIdAndStyle(new FormLayout(this._text), "contentPanel", "z-");
		Button confirmButton = createConfirmButton(new ConfirmActionHandler());
		Button cancelButton = createCancelButton();
		HorizontalLayout buttonPanel = BaseView.initializeIdAndStyle(new HorizontalLayout(confirmButton, cancelButton), "buttonPanel", "z-");
		showAndWait(new VerticalLayout(contentPanel, buttonPanel));
	}

	private class ConfirmActionHandler implements ActionHandler {

		@Override
		public void action() {
			TextInputCallbackHandler.this._textInputCallback.setText(TextInputCallbackHandler.this._text.getValue());
			finish();
		}
	}
}
