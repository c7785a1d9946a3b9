/*
 * Builds a dialog body as a Vaadin composite: an optional HTML message, a replaceable inner layout
 * for custom content, and a row of up to three buttons pushed to the right. The constructor
 * decides from the captions which parts exist. The getters hand out the buttons and layouts so
 * callers can attach listeners and content; no click handling is wired here.
 */
package de.melletor.pac.ui.vaadin.view;

import com.vaadin.shared.ui.ContentMode;
import com.vaadin.ui.AbstractLayout;
import com.vaadin.ui.Button;
import com.vaadin.ui.CustomComponent;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.Label;
import com.vaadin.ui.VerticalLayout;

public class DialogView extends CustomComponent {
    private static final long serialVersionUID = 1L;
    public static final String I18N_DIALOG_VIEW_YES_BUTTON_CAPTION = "DialogView.YesButton.Caption";
    public static final String I18N_DIALOG_VIEW_NO_BUTTON_CAPTION = "DialogView.NoButton.Caption";
    public static final String I18N_DIALOG_VIEW_OK_BUTTON_CAPTION = "DialogView.OkButton.Caption";
    public static final String I18N_DIALOG_VIEW_CANCEL_BUTTON_CAPTION = "DialogView.CancelButton.Caption";

    /**
     * Used when the yes caption is null or empty, so the yes button always exists, unlike the no
     * and cancel buttons.
     */
    private static final String DEFAULT_YES_CAPTION = "Yes";
    private final VerticalLayout _dialogLayout;
    private final Label _messageLabel;
    private final HorizontalLayout _buttonLayout;
    private final Button _yesButton;
    private final Button _noButton;
    private final Button _cancelButton;

    private AbstractLayout _innerLayout;

    public DialogView(String message, String yesButtonCaption, String noButtonCaption,
	    String cancelButtonCaption) {

	if ((yesButtonCaption == null) || (yesButtonCaption.isEmpty())) {
	    yesButtonCaption = DEFAULT_YES_CAPTION;
	}

	_dialogLayout = new VerticalLayout();
	_dialogLayout.addStyleName("dialogLayout");

	// The text is rendered as HTML. The label exists only for a non-empty message; otherwise
	// getMessageLabel returns null.
	if ((message != null) && (!message.isEmpty())) {
	    _messageLabel = new Label();
	    _messageLabel.setContentMode(ContentMode.HTML);
	    _messageLabel.setValue(message);
	    _dialogLayout.addComponent(_messageLabel);
	} else {
	    _messageLabel = null;
	}

	// Placed between the message and the buttons so that setInnerLayout can swap it later while
	// keeping that position.
	_innerLayout = new VerticalLayout();
	_dialogLayout.addComponent(_innerLayout);

	_buttonLayout = new HorizontalLayout();
	_buttonLayout.setSizeFull();
	_buttonLayout.setSpacing(true);

	// The empty label has width 100% and expand ratio 1, so it takes all spare width and the
	// buttons that follow sit at the right edge.
	Label gap = new Label();
	gap.setWidth(100, Unit.PERCENTAGE);
	gap.setHeightUndefined();
	_buttonLayout.addComponent(gap);
	_buttonLayout.setExpandRatio(gap, 1.0f);

	_yesButton = new Button();
	_yesButton.addStyleName("dialogButton");
	_yesButton.setCaption(yesButtonCaption);

	_buttonLayout.addComponent(_yesButton);

	// No and cancel buttons are created only for non-empty captions; otherwise their getters
	// return null and callers must check.
	if (noButtonCaption != null && !noButtonCaption.isEmpty()) {
	    _noButton = new Button();
	    _noButton.addStyleName("dialogButton");
	    _noButton.setCaption(noButtonCaption);
	    _buttonLayout.addComponent(_noButton);
	} else {
	    _noButton = null;
	}

	if (cancelButtonCaption != null && !cancelButtonCaption.isEmpty()) {
	    _cancelButton = new Button();
	    _cancelButton.addStyleName("dialogButton");
	    _cancelButton.setCaption(cancelButtonCaption);
	    _buttonLayout.addComponent(_cancelButton);
	} else {
	    _cancelButton = null;
	}

	_dialogLayout.addComponent(_buttonLayout);

	setCompositionRoot(_dialogLayout);
    }

    public AbstractLayout getInnerLayout() {
	return _innerLayout;
    }

    public void setInnerLayout(AbstractLayout innerLayout) {
	// Must run before the field is reassigned, because replaceComponent needs the old layout to
	// find the slot to replace.
	_dialogLayout.replaceComponent(_innerLayout, innerLayout);
	_innerLayout = innerLayout;
    }

    public Label getMessageLabel() {
	return _messageLabel;
    }

    public Button getYesButton() {
	return _yesButton;
    }

    public Button getNoButton() {
	return _noButton;
    }

    public Button getCancelButton() {
	return _cancelButton;
    }

}
