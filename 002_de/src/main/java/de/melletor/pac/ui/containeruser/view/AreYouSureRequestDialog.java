package de.melletor.pac.ui.containeruser.view;

import com.vaadin.event.ShortcutAction.KeyCode;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.Button;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.Label;
import com.vaadin.ui.VerticalLayout;
import com.vaadin.ui.Window;

import de.melletor.uiManager.SessionHelper;
import de.melletor.uiVaadin.ContextAwareExecutor;
import de.melletor.uiVaadin.listener.ContextAwareButtonClickListener;

/**
 * The {@link AreYouSureRequestDialog} is an utility class for presenting the user a request for confirmation
 * before doing an action.
 * <p>
 * Consider using {@link #AreYouSureRequestDialog(String, de.melletor.pac.ui.containeruser.view.AreYouSureRequestDialog.Callback) }.
 */
public final class AreYouSureRequestDialog extends Window {
    /** z-areYouSureRequestDialogContent */
    private static final String DIALOG_CONSTANT_STYLE = "z-areYouSureRequestDialogContent";

    /** z-areYouSureRequestDialog */
    private static final String DIALOG_STYLE = "z-areYouSureRequestDialog";

    /** z-areYouSureRequestButtonsPanel */
    private static final String BUTTONS_PANEL_STYLE = "z-areYouSureRequestButtonsPanel";
    
    private static final long serialVersionUID = 7342891917168664013L;

    /**
     * Instance initializers run after the Window constructor and before the rest of this
     * constructor, so each dialog resolves its captions for the session at creation time.
     */
    private final String BUTTON_CANCEL_TEXT = SessionHelper.getLocalizedString(AreYouSureRequestDialog.class, "Button.Cancel.Text");

    private final String BUTTON_CONFIRM_TEXT = SessionHelper.getLocalizedString(AreYouSureRequestDialog.class, "Button.Confirm.Text");

    private Button _yes = null;

    private Button _no = null;

    private Callback callback = null;

    /**
     * The {@link Callback} passing the dialog's result to the original caller.
     */
    public static interface Callback {

        /**
         * Callback handling the final dialog's result.
         *
         * @param result {@code true} if the user pressed the confirm button in the {@link AreYouSureRequestDialog}, else false.
         */
        void onDialogResult(boolean result) throws Exception;
    }

    /**
     * Creates a new {@link AreYouSureRequestDialog}.
     *
     * @param question A textual description presented to the user so (s)he can decide what to do.
     *                 Using <code>null</code> will suppress the description.
     * @param callback A {@link Callback} the dialog will pass the result to: 'true' if the user confirmed the request, else 'false'.
     *                 It is called when the user clicks {@link #_no} or {@link #_yes}, before the dialog is closed.
     */
    public AreYouSureRequestDialog(String question, Callback callback) {
        super(SessionHelper.getLocalizedString(AreYouSureRequestDialog.class, "Dialog.Title"));

        setResizable(false);
        setStyleName(DIALOG_STYLE);
        center();
        setModal(true);
        // The window's own close button runs neither button handler, so that path closes the
        // dialog without calling the callback.
        setClosable(true);
        setDraggable(false);
        setSizeUndefined();

        VerticalLayout content = new VerticalLayout();
        content.setStyleName(DIALOG_CONSTANT_STYLE);
        content.setSizeUndefined();
        setContent(content);

        // Both button handlers call the callback without a null check, so a non-null callback is
        // required.
        this.callback = callback;

        // With a null question the dialog shows only the buttons.
        if (question != null) {
            //Prepare and add content label
            Label contentLabel = new Label(question);
            content.addComponent(contentLabel);
        }

        //Prepare buttons panel
        HorizontalLayout buttons = new HorizontalLayout();
        buttons.setStyleName(AreYouSureRequestDialog.BUTTONS_PANEL_STYLE);
        buttons.setSpacing(true);
        buttons.setSizeUndefined();

        _yes = new Button(BUTTON_CONFIRM_TEXT, new ContextAwareButtonClickListener(new YesEventHandler()));

        _no = new Button(BUTTON_CANCEL_TEXT, new ContextAwareButtonClickListener(new NoEventHandler()));

        //Make "yes" button focused and add click shortcuts
        _yes.focus();
        // ENTER clicks the confirm button and ESCAPE clicks the cancel button, so both keys
        // deliver a callback result exactly like a mouse click.
        _yes.setClickShortcut(KeyCode.ENTER);
        _no.setClickShortcut(KeyCode.ESCAPE);

        //Add buttons to buttonsPanel
        buttons.addComponent(_yes);
        buttons.addComponent(_no);

        //Add buttonsPanel to dialog
        content.addComponent(buttons);
        content.setComponentAlignment(buttons, Alignment.MIDDLE_RIGHT);
    }

    /**
     * The {@link ContextAwareExecutor.EventHandler} for the {@link #_yes} event.
     */
    private final class YesEventHandler implements ContextAwareExecutor.EventHandler<Button.ClickEvent> {

        @Override
        public void onEvent(Button.ClickEvent event) throws Exception {
            // The callback runs before close(). If it throws, close() is skipped and the dialog
            // stays open.
            callback.onDialogResult(true);
            close();
        }
    }

    /**
     * The {@link ContextAwareExecutor.EventHandler} for the {@link #_no} event.
     */
    private final class NoEventHandler implements ContextAwareExecutor.EventHandler<Button.ClickEvent> {

        @Override
        public void onEvent(Button.ClickEvent event) throws Exception {
            // This uses the same order as the confirm handler: the result false is delivered
            // first, then the dialog closes.
            callback.onDialogResult(false);
            close();
        }
    }
}
