/*
 * Shows a message in a modal window with up to three buttons and routes each click to a
 * DialogButtonHandler. The static show methods build the presenter, wrap its view in an
 * undefined-size modal window and add it to the current UI. A click then closes that window and
 * calls the matching handler method. OK buttons report through yesButtonClicked, and cancel
 * buttons through cancelButtonClicked.
 */
package de.melletor.pac.ui.vaadin.presenter;

import com.vaadin.ui.AbstractLayout;
import com.vaadin.ui.Button;
import com.vaadin.ui.Component;
import com.vaadin.ui.UI;
import com.vaadin.ui.Window;

import de.melletor.pac.resources.i18n.PacAllI18n;
import de.melletor.pac.ui.vaadin.view.DialogView;
import de.melletor.uiVaadin.ContextAwareExecutor;
import de.melletor.uiVaadin.listener.ContextAwareButtonClickListener;

/**
 * To show modal information or question mark box.
 * Through registerDialogButtonHandler the buttons can be activated by a
 * dialog button handler.
 *
 */
public class DialogPresenter implements Presenter {

    private final DialogView _dialogComponent;

    private DialogButtonHandler _dialogButtonHandler;

    /**
     * With a null handler, no click listeners are attached here; registerDialogButtonHandler can
     * add them later.
     */
    public DialogPresenter(String message, String yesButtonCaption, String noButtonCaption, String cancelButtonCaption, DialogButtonHandler dialogButtonHandler) {
        _dialogComponent = new DialogView(message, yesButtonCaption, noButtonCaption, cancelButtonCaption);

        if (dialogButtonHandler != null) {
            registerDialogButtonHandler(dialogButtonHandler);
        }
    }

    /**
     * Attaches a listener only to buttons the view returns as non-null. Each call adds further
     * listeners and replaces the stored handler, so listeners from earlier calls also call the
     * newest handler.
     */
    public void registerDialogButtonHandler(DialogButtonHandler dialogButtonHandler) {
        _dialogButtonHandler = dialogButtonHandler;
        if (_dialogComponent.getYesButton() != null) {
            _dialogComponent.getYesButton().addClickListener(new ContextAwareButtonClickListener(new YesButtonClickHandler()));
        }
        if (_dialogComponent.getNoButton() != null) {
            _dialogComponent.getNoButton().addClickListener(new ContextAwareButtonClickListener(new NoButtonClickHandler()));
        }
        if (_dialogComponent.getCancelButton() != null) {
            _dialogComponent.getCancelButton().addClickListener(new ContextAwareButtonClickListener(new CancelButtonClickHandler()));
        }
    }

    /**
     * The window is removed before the handler method runs, so a handler that opens another dialog
     * does so after this one is gone. A view not held in a Window is left in place.
     */
    private class YesButtonClickHandler implements ContextAwareExecutor.EventHandler<Button.ClickEvent> {
        @Override
        public void onEvent(Button.ClickEvent event) throws Exception {
            // Handlers run through ContextAwareButtonClickListener. Clicking closes the holding
            // window through removeWindow.
            if (_dialogComponent.getParent() instanceof Window) {
                removeWindow();
            }
            _dialogButtonHandler.yesButtonClicked();
        }
    }

    private class NoButtonClickHandler implements ContextAwareExecutor.EventHandler<Button.ClickEvent> {
        @Override
        public void onEvent(Button.ClickEvent event) throws Exception {
            if (_dialogComponent.getParent() instanceof Window) {
                removeWindow();
            }
            _dialogButtonHandler.noButtonClicked();
        }
    }

    private class CancelButtonClickHandler implements ContextAwareExecutor.EventHandler<Button.ClickEvent> {
        @Override
        public void onEvent(Button.ClickEvent event) throws Exception {
            if (_dialogComponent.getParent() instanceof Window) {
                removeWindow();
            }
            _dialogButtonHandler.cancelButtonClicked();
        }
    }

    /** 
     * Remove/close the window holding the dialog component.
     */
    protected void removeWindow() {
        // Without a current UI, nothing is removed. Callers check that the parent is a Window
        // first, since the cast would fail otherwise.
        if (UI.getCurrent() != null) {
            UI.getCurrent().removeWindow((Window) _dialogComponent.getParent());
        }
    }

    // ------------------------------------------------------------
    // show OK Dialog
    // ------------------------------------------------------------

    public static void showOkDialog(String title, String message, DialogButtonHandler dialogButtonHandler) {
        // Only the yes slot gets a caption, so the single OK button reports through
        // yesButtonClicked. Unlike removeWindow, this needs UI.getCurrent to be non-null.
        DialogPresenter presenter = new DialogPresenter(message, PacAllI18n.localize(DialogView.class, "DialogView.OkButton.Caption"), null, null,
            dialogButtonHandler);
        // setSizeUndefined lets the window fit the dialog view, and setModal blocks the rest of
        // the UI until the window is closed.
        Window window = new Window(title, presenter.getView());
        window.setSizeUndefined();
        window.setModal(true);
        UI.getCurrent().addWindow(window);
    }

    public static void showOkCancelDialog(String title, String message, DialogButtonHandler dialogButtonHandler) {
        // OK uses the yes slot and Cancel the cancel slot, while the no slot stays empty.
        DialogPresenter presenter = new DialogPresenter(message, PacAllI18n.localize(DialogView.class, "DialogView.OkButton.Caption"), null,
            PacAllI18n.localize(DialogView.class, "DialogView.CancelButton.Caption"), dialogButtonHandler);
        Window window = new Window(title, presenter.getView());
        window.setSizeUndefined();
        window.setModal(true);
        UI.getCurrent().addWindow(window);
    }

    // ------------------------------------------------------------
    // show Yes No Dialog
    // ------------------------------------------------------------

    public static void showYesNoDialog(String title, String message, DialogButtonHandler dialogButtonHandler) {
        // Yes and No fill the first two slots; no cancel button is built.
        DialogPresenter presenter = new DialogPresenter(message, PacAllI18n.localize(DialogView.class, "DialogView.YesButton.Caption"),
            PacAllI18n.localize(DialogView.class, "DialogView.NoButton.Caption"), null, dialogButtonHandler);
        Window window = new Window(title, presenter.getView());
        window.setSizeUndefined();
        window.setModal(true);
        UI.getCurrent().addWindow(window);
    }

    public static void showYesNoCancelDialog(String title, String message, DialogButtonHandler dialogButtonHandler) {
        // All three slots are filled, so each handler method can be reached.
        DialogPresenter presenter = new DialogPresenter(message, PacAllI18n.localize(DialogView.class, "DialogView.YesButton.Caption"),
            PacAllI18n.localize(DialogView.class, "DialogView.NoButton.Caption"), PacAllI18n.localize(DialogView.class, "DialogView.CancelButton.Caption"),
            dialogButtonHandler);
        Window window = new Window(title, presenter.getView());
        window.setSizeUndefined();
        window.setModal(true);
        UI.getCurrent().addWindow(window);
    }

    // ------------------------------------------------------------
    // implement Presenter
    // ------------------------------------------------------------

    /**
     * The presenter owns the dialog view.
     * So getId returns the simple class name of this presenter.
     */
    @Override
    public String getId() {
        // All instances of this class share the same id, the simple class name; a subclass reports
        // its own class name.
        return this.getClass().getSimpleName();
    }

    @Override
    public Component getView() {
        return _dialogComponent;
    }

    public void setInnerLayout(AbstractLayout innerLayout) {
        // Passes the layout to the dialog view; the presenter keeps no reference to it.
        _dialogComponent.setInnerLayout(innerLayout);
    }

}
