package de.melletor.security.auth.callback;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.util.Locale;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.ChoiceCallback;
import javax.security.auth.callback.ConfirmationCallback;
import javax.security.auth.callback.LanguageCallback;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.TextInputCallback;
import javax.security.auth.callback.TextOutputCallback;
import javax.security.auth.callback.UnsupportedCallbackException;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

/**
 * CallbackHandler implementation using Swing. Display password fields with *,
 * all other texts in plain text.
 */
public class SwingCallbackHandler implements CallbackHandler {

    /**
     * When _title is null, each dialog falls back to its prompt or to "Message". A null parent
     * lets JOptionPane use its default frame.
     */
    private String _title;
    private Component _parentComponent;

    /**
     * Creates a {@link SwingCallbackHandler} without a title.
     */
    public SwingCallbackHandler() {
	this(null);
    }

    /**
     * @param title use this title for every dialog
     */
    public SwingCallbackHandler(String title) {
	this(null, title);
    }

    /**
     * @param parentComponent use this component as parent for the dialog
     * @param title use this title for every dialog
     */
    public SwingCallbackHandler(Component parentComponent, String title) {
	_parentComponent = parentComponent;
	_title = title;
    }

    @Override
    public void handle(Callback[] callbacks) throws IOException, UnsupportedCallbackException {

	// The combined dialogs are used only for these exact lengths and orders. Any other
	// arrangement, such as password before name, falls through to one dialog per callback below.
	if (callbacks.length == 2) {
	    if (callbacks[0] instanceof NameCallback && callbacks[1] instanceof PasswordCallback) {
		handleNameAndPasswordCallbacks((NameCallback) callbacks[0], (PasswordCallback) callbacks[1]);
		return;
	    }
	} else {
	    if (callbacks.length == 3) {
		if (callbacks[0] instanceof NameCallback && callbacks[1] instanceof PasswordCallback && callbacks[2] instanceof LanguageCallback) {
		    handleNamePasswordAndLanguageCallbacks((NameCallback) callbacks[0], (PasswordCallback) callbacks[1],
			    (LanguageCallback) callbacks[2]);
		    return;
		}
	    }
	}

	// Callbacks are shown in array order. An unsupported callback throws only after earlier
	// callbacks have already been shown and filled, and later ones are never reached. An empty
	// array shows nothing.
	for (int i = 0; i < callbacks.length; i++) {
	    Callback callback = callbacks[i];

	    if (callback instanceof ChoiceCallback) {
		handleChoiceCallback((ChoiceCallback) callback);
	    } else {
		if (callback instanceof ConfirmationCallback) {
		    handleConfirmationCallback((ConfirmationCallback) callback);
		} else {
		    if (callback instanceof LanguageCallback) {
			handleLanguageCallback((LanguageCallback) callback);
		    } else {
			if (callback instanceof NameCallback) {
			    handleNameCallback((NameCallback) callback);
			} else {
			    if (callback instanceof PasswordCallback) {
				handlePasswordCallback((PasswordCallback) callback);
			    } else {
				if (callback instanceof TextInputCallback) {
				    handleTextInputCallback((TextInputCallback) callback);
				} else {
				    if (callback instanceof TextOutputCallback) {
					handleTextOutputCallback((TextOutputCallback) callback);
				    } else {
					// The callback does its own work and receives this handler so it can open
					// further dialogs through it.
					if (callback instanceof SelfHandlingCallback) {
					    ((SelfHandlingCallback) callback).handleCallback(this);
					} else {
					    throw new UnsupportedCallbackException(callback);
					}
				    }
				}
			    }
			}
		    }
		}
	    }
	}
    }

    /**
     * Handle name and password callback in one dialog box.
     * 
     * @param nameCallBack
     * @param passwordCallBack
     */
    private void handleNameAndPasswordCallbacks(NameCallback nameCallBack, PasswordCallback passwordCallBack) {
	// create the field to show and input user name
	String defaultName = nameCallBack.getDefaultName();
	if (defaultName == null) {
	    defaultName = System.getProperty("user.name");
	    int indexOfBackslash = defaultName.indexOf('\\');
	    if (indexOfBackslash >= 0) {
		defaultName = defaultName.substring(indexOfBackslash + 1);
	    }
	}
	JTextField nameField = new JTextField(defaultName);

	// create the field to show and input the password
	JPasswordField passwordField = createPasswordDialogWithCursorInside(passwordCallBack);

	// show the dialog
	int confirmDialogResult = JOptionPane.showConfirmDialog(_parentComponent, new Object[] { new JLabel(nameCallBack.getPrompt()), nameField,
		new JLabel(passwordCallBack.getPrompt()), passwordField }, _title != null ? _title : nameCallBack.getPrompt(), JOptionPane.OK_CANCEL_OPTION,
		JOptionPane.QUESTION_MESSAGE);

	// check if user has pressed OK
	if (confirmDialogResult == JOptionPane.OK_OPTION) {
	    // retrieve values from gui and store them in the name and password callback
	    nameCallBack.setName(nameField.getText().trim());
	    passwordCallBack.setPassword(passwordField.getPassword());
	}
    }

    /**
     * Handle name, password and language callback in one dialog.
     * 
     * @param nameCallBack
     * @param passwordCallBack
     * @param languageCallBack
     */
    private void handleNamePasswordAndLanguageCallbacks(NameCallback nameCallBack, PasswordCallback passwordCallBack, LanguageCallback languageCallBack) {
	// create the field to show and input user name
	String defaultName = nameCallBack.getDefaultName();
	if (defaultName == null) {
	    defaultName = System.getProperty("user.name");
	    int indexOfBackslash = defaultName.indexOf('\\');
	    if (indexOfBackslash >= 0) {
		defaultName = defaultName.substring(indexOfBackslash + 1);
	    }
	}
	JTextField nameField = new JTextField(defaultName);

	// create the password field to show and input user password
	JPasswordField passwordField = createPasswordDialogWithCursorInside(passwordCallBack);

	// if the dialog is able to show the locale chooser of languageCallBack
	if (languageCallBack instanceof LanguageCallbackWithSelection) {

	    // create the language combo box to select the locale
	    LanguageCallbackWithSelection languageCallBackWithSelection = (LanguageCallbackWithSelection) languageCallBack;
	    JComboBox languageField = createLanguageSelectionField(languageCallBackWithSelection);

	    // show the dialog
	    int confirmDialogResult = JOptionPane.showConfirmDialog(_parentComponent, new Object[] { new JLabel(nameCallBack.getPrompt()), nameField,
		    new JLabel(passwordCallBack.getPrompt()), passwordField, new JLabel(languageCallBackWithSelection.getPrompt()), languageField },
		    _title != null ? _title : nameCallBack.getPrompt(), JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);

	    // check if user has pressed OK
	    if (confirmDialogResult == JOptionPane.OK_OPTION) {
		// retrieve values from gui and store them in the name, password and language callback
		nameCallBack.setName(nameField.getText().trim());
		passwordCallBack.setPassword(passwordField.getPassword());
		// With no supported locales nothing is selected, so null is passed as the locale.
		languageCallBack.setLocale((Locale) languageField.getSelectedItem());
	    }
	} else {
	    // show the dialog
	    int confirmDialogResult = JOptionPane.showConfirmDialog(_parentComponent, new Object[] { new JLabel(nameCallBack.getPrompt()), nameField,
		    new JLabel(passwordCallBack.getPrompt()), passwordField }, _title != null ? _title : nameCallBack.getPrompt(), JOptionPane.OK_CANCEL_OPTION,
		    JOptionPane.QUESTION_MESSAGE);

	    // check if user has pressed OK
	    if (confirmDialogResult == JOptionPane.OK_OPTION) {
		// retrieve values from gui and store them in the name, password and language callback
		nameCallBack.setName(nameField.getText().trim());
		passwordCallBack.setPassword(passwordField.getPassword());
		// Without a chooser, the JVM default locale is reported as the user's choice.
		languageCallBack.setLocale(Locale.getDefault());
	    }
	}
    }

    /**
     * Create a JComboBox to select the locale.
     * 
     * @param languageCallBackWithSelection
     * @return created JComboBox
     */
    @SuppressWarnings("unchecked")
    private JComboBox createLanguageSelectionField(LanguageCallbackWithSelection languageCallBackWithSelection) {
	// Each locale is shown by its language name in that same language, e.g. German as "Deutsch".
	JComboBox languageField = new JComboBox(languageCallBackWithSelection.getSupportedLocales());
	// tell the JComboBox how to render its items
	languageField.setRenderer(new DefaultListCellRenderer() {
	    private static final long serialVersionUID = 1L;

	    @Override
	    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		Locale locale = (Locale) value;
		// A null value reaches the renderer when the combo box has no selection.
		if (locale != null) {
		    return super.getListCellRendererComponent(list, locale.getDisplayLanguage(locale), index, isSelected, cellHasFocus);
		} else {
		    return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		}
	    }
	});

	// figure out which language to select
	Locale localeToSelect;
	if (languageCallBackWithSelection.getLocale() != null) {
	    localeToSelect = languageCallBackWithSelection.getLocale();
	} else {
	    localeToSelect = Locale.getDefault();
	}
	// find a locale with the same language as 'localeToSelect'
	for (Locale locale : languageCallBackWithSelection.getSupportedLocales()) {
	    if (localeToSelect.getLanguage().equals(locale.getLanguage())) {
		languageField.setSelectedItem(locale);
		break;
	    }
	}
	// if there were no supported locale with the same language as 'localeToSelect', select the first locale
	if (languageField.getSelectedItem() == null) {
	    if (languageCallBackWithSelection.getSupportedLocales().length > 0) {
		languageField.setSelectedItem(languageCallBackWithSelection.getSupportedLocales()[0]);
	    }
	}
	return languageField;
    }

    /**
     * Create a password field when opening a password dialog with the cursor inside the password field.
     * 
     * @param passwordCallBack
     * @return created JPasswordField
     */
    private JPasswordField createPasswordDialogWithCursorInside(PasswordCallback passwordCallBack) {
	// create GUI dialog
	final JPasswordField passwordField = new JPasswordField();
	// When echo is on, the field keeps its look-and-feel echo character, so the typed text is
	// masked either way.
	if (!passwordCallBack.isEchoOn()) {
	    passwordField.setEchoChar('*');
	}
	// set the cursor into the password field when the password dialog is visible
	passwordField.addHierarchyListener(new HierarchyListener() {
	    public void hierarchyChanged(HierarchyEvent e) {
		final Component c = e.getComponent();
		// check c isShowing because then the (top level) Window of c is already available
		if (c.isShowing() && (e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0) {
		    Window toplevel = SwingUtilities.getWindowAncestor(c);
		    // set keyboard focus to c when toplevel Window receives keyboard focus
		    toplevel.addWindowFocusListener(new WindowAdapter() {
			@Override
			public void windowGainedFocus(WindowEvent e) {
			    c.requestFocus();
			}
		    });
		}
	    }
	});
	return passwordField;
    }

    private void handleTextOutputCallback(TextOutputCallback textOutputCallback) {
	int swingMessageType;
	// Unknown message types are shown as plain messages.
	switch (textOutputCallback.getMessageType()) {
	case TextOutputCallback.WARNING:
	    swingMessageType = JOptionPane.WARNING_MESSAGE;
	    break;
	case TextOutputCallback.INFORMATION:
	    swingMessageType = JOptionPane.INFORMATION_MESSAGE;
	    break;
	case TextOutputCallback.ERROR:
	    swingMessageType = JOptionPane.ERROR_MESSAGE;
	    break;
	default:
	    swingMessageType = JOptionPane.PLAIN_MESSAGE;
	}
	JOptionPane.showMessageDialog(_parentComponent, textOutputCallback.getMessage(), _title != null ? _title : "Message", swingMessageType);
    }

    private void handleTextInputCallback(TextInputCallback textInputCallback) {
	String defaultText = textInputCallback.getDefaultText();
	// showInputDialog returns null on cancel or close, so the callback text becomes null.
	String inputDialogReturnText = (String) JOptionPane.showInputDialog(_parentComponent, textInputCallback.getPrompt(), _title != null ? _title
		: textInputCallback.getPrompt(), JOptionPane.QUESTION_MESSAGE, null, null, defaultText);
	textInputCallback.setText(inputDialogReturnText);
    }

    private void handlePasswordCallback(PasswordCallback passwordCallback) {
	JPasswordField passwordField = new JPasswordField();
	if (!passwordCallback.isEchoOn()) {
	    passwordField.setEchoChar('*');
	}

	// set the cursor into the password field when the dialog is visible
	passwordField.addHierarchyListener(new HierarchyListener() {
	    public void hierarchyChanged(HierarchyEvent e) {
		final Component c = e.getComponent();
		// check c isShowing because then the (top level) Window of c is already available
		if (c.isShowing() && (e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0) {
		    Window toplevel = SwingUtilities.getWindowAncestor(c);
		    // set keyboard focus to c when toplevel Window receives keyboard focus
		    toplevel.addWindowFocusListener(new WindowAdapter() {
			@Override
			public void windowGainedFocus(WindowEvent e) {
			    c.requestFocus();
			}
		    });
		}
	    }
	});

	// This dialog always uses the prompt as its title, not _title. The four-argument call shows a
	// question icon. On cancel the password is left unset.
	int confirmDialogResult = JOptionPane.showConfirmDialog(_parentComponent, new Object[] { new JLabel(passwordCallback.getPrompt()), passwordField },
		passwordCallback.getPrompt(), JOptionPane.OK_CANCEL_OPTION);
	if (confirmDialogResult == JOptionPane.OK_OPTION) {
	    passwordCallback.setPassword(passwordField.getPassword());
	}
    }

    /**
     * Handle language callback with a locale chooser.
     * 
     * @param languageCallback
     */
    private void handleLanguageCallback(LanguageCallback languageCallback) {
	if (languageCallback instanceof LanguageCallbackWithSelection) {
	    // create the language combo box to select the locale
	    LanguageCallbackWithSelection languageCallBackWithSelection = (LanguageCallbackWithSelection) languageCallback;
	    JComboBox languageField = createLanguageSelectionField(languageCallBackWithSelection);

	    // show the dialog
	    int confirmDialogResult = JOptionPane.showConfirmDialog(_parentComponent,
		    new Object[] { new JLabel(languageCallBackWithSelection.getPrompt()), languageField },
		    _title != null ? _title : languageCallBackWithSelection.getPrompt(), JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);

	    // check if user has pressed OK
	    if (confirmDialogResult == JOptionPane.OK_OPTION) {
		// retrieve values from gui and store them in the language callback
		languageCallback.setLocale((Locale) languageField.getSelectedItem());
	    }
	} else {
	    // No dialog is shown here; the default locale is set directly.
	    languageCallback.setLocale(Locale.getDefault());
	}
    }

    private void handleNameCallback(NameCallback nameCallback) {
	String defaultName = nameCallback.getDefaultName();
	// Unlike the combined dialogs, no domain prefix is removed here. Cancelling sets the name to
	// null.
	if (defaultName == null) {
	    defaultName = System.getProperty("user.name");
	}
	nameCallback.setName((String) JOptionPane.showInputDialog(_parentComponent, nameCallback.getPrompt(), nameCallback.getPrompt(),
		JOptionPane.QUESTION_MESSAGE, null, null, defaultName));
    }

    private void handleConfirmationCallback(ConfirmationCallback confirmationCallback) {
	int swingMessageType;
	switch (confirmationCallback.getMessageType()) {
	case ConfirmationCallback.WARNING:
	    swingMessageType = JOptionPane.WARNING_MESSAGE;
	    break;
	case ConfirmationCallback.INFORMATION:
	    swingMessageType = JOptionPane.INFORMATION_MESSAGE;
	    break;
	case ConfirmationCallback.ERROR:
	    swingMessageType = JOptionPane.ERROR_MESSAGE;
	    break;
	default:
	    swingMessageType = JOptionPane.PLAIN_MESSAGE;
	}

	// With UNSPECIFIED_OPTION the callback supplies its own button labels. The returned index, or
	// CLOSED_OPTION if the window is closed, is passed to the callback unchanged.
	if (confirmationCallback.getOptionType() == ConfirmationCallback.UNSPECIFIED_OPTION) {
	    String[] options = confirmationCallback.getOptions();
	    int defaultOption = confirmationCallback.getDefaultOption();
	    String initialValue = null;
	    // Index 0 and indexes past the end leave initialValue null.
	    if (defaultOption != 0 && defaultOption < options.length) {
		initialValue = options[defaultOption];
	    }
	    int selectedOption = JOptionPane.showOptionDialog(_parentComponent, confirmationCallback.getPrompt(), _title != null ? _title : "Message",
		    JOptionPane.DEFAULT_OPTION, swingMessageType, null, options, initialValue);
	    confirmationCallback.setSelectedIndex(selectedOption);
	} else {
	    int swingOptionType;
	    switch (confirmationCallback.getOptionType()) {
	    case ConfirmationCallback.OK_CANCEL_OPTION:
		swingOptionType = JOptionPane.OK_CANCEL_OPTION;
		break;
	    case ConfirmationCallback.YES_NO_CANCEL_OPTION:
		swingOptionType = JOptionPane.YES_NO_CANCEL_OPTION;
		break;
	    case ConfirmationCallback.YES_NO_OPTION:
		swingOptionType = JOptionPane.YES_NO_OPTION;
		break;
	    default:
		// Any other option type shows a single OK button, whose result is reported as YES below.
		swingOptionType = JOptionPane.DEFAULT_OPTION;
	    }
	    int selectedOption = JOptionPane.showOptionDialog(_parentComponent, confirmationCallback.getPrompt(), _title != null ? _title : "Message",
		    swingOptionType, swingMessageType, null, null, null);
	    // JOptionPane returns 0 for both OK and YES, so the option type decides which
	    // ConfirmationCallback index is set. Closing the window returns CLOSED_OPTION, which
	    // matches no case and leaves the selected index unchanged.
	    switch (selectedOption) {
	    case JOptionPane.OK_OPTION:
		if (swingOptionType == JOptionPane.OK_CANCEL_OPTION) {
		    confirmationCallback.setSelectedIndex(ConfirmationCallback.OK);
		} else {
		    // if swingOptionType is YES_NO_OPTION or YES_NO_CANCEL_OPTION, this is YES; if swingOptionType is DEFAULT_OPTION, this is OK
		    confirmationCallback.setSelectedIndex(ConfirmationCallback.YES);
		}
		break;
	    case JOptionPane.NO_OPTION:
		// swingOptionType is YES_NO_OPTION or YES_NO_CANCEL_OPTION
		confirmationCallback.setSelectedIndex(ConfirmationCallback.NO);
		break;
	    case JOptionPane.CANCEL_OPTION:
		// either swingOptionType is OK_CANCEL_OPTION or swingOptionType is YES_NO_CANCEL_OPTION
		confirmationCallback.setSelectedIndex(ConfirmationCallback.CANCEL);
		break;
	    }
	}
    }

    private void handleChoiceCallback(ChoiceCallback choiceCallback) {
	int defaultChoice = choiceCallback.getDefaultChoice();
	JList choices = new JList(choiceCallback.getChoices());
	if (choiceCallback.allowMultipleSelections()) {
	    choices.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
	} else {
	    choices.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}
	// The default is preselected only when it is a valid index into the choices.
	if (defaultChoice >= 0 && defaultChoice < choiceCallback.getChoices().length) {
	    choices.setSelectedIndex(defaultChoice);
	}
	JOptionPane.showOptionDialog(_parentComponent, new Object[] { new JLabel(choiceCallback.getPrompt()), new JScrollPane(choices) },
		choiceCallback.getPrompt(), JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, null, null);
	// The selection is read however the dialog was closed. No selection yields an empty array,
	// or no answer when only a single selection is allowed.
	if (choiceCallback.allowMultipleSelections()) {
	    choiceCallback.setSelectedIndexes(choices.getSelectedIndices());
	} else if (choices.getSelectedIndex() >= 0) {
	    choiceCallback.setSelectedIndex(choices.getSelectedIndex());
	}
    }
}
