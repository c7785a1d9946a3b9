/*
 * Displays a read-only message from a JAAS TextOutputCallback with a single OK button and no input
 * to return. handle() builds the label and the button, tags the surrounding layout with a style
 * name chosen from the callback's message type, and passes the layout to showAndWait.
 */
package de.melletor.uiVaadin.security;

import com.vaadin.ui.Button;
import com.vaadin.ui.Label;
import com.vaadin.ui.VerticalLayout;

import de.melletor.uiVaadin.BaseView;
import de.melletor.uiVaadin.VaadinUI;

import javax.security.auth.callback.TextOutputCallback;

public class TextOutputCallbackHandler extends CallbackHandlerBase {

	private final TextOutputCallback _textOutputCallback;

	public TextOutputCallbackHandler(VaadinUI vaadinUI, TextOutputCallback textOutputCallback) {
		super(vaadinUI);
		this._textOutputCallback = textOutputCallback;
	}

	public void handle() {
		Label message = BaseView.initializeIdAndStyle(new Label(this._textOutputCallback.getMessage()), "message", "z-");
		Button okButton = createOkButton();
		okButton.focus();
		VerticalLayout content = new VerticalLayout(message, okButton);
		// Message types other than the three known constants add no extra style, so the layout is
		// shown with only its default styling.
		switch (this._textOutputCallback.getMessageType()) {
		case TextOutputCallback.INFORMATION:
			content.addStyleName("z-information");
			break;
		case TextOutputCallback.WARNING:
			content.addStyleName("z-warning");
			break;
		case TextOutputCallback.ERROR:
			content.addStyleName("z-error");
			break;
		default:
			break;
		}
		showAndWait(content);
	}
}
