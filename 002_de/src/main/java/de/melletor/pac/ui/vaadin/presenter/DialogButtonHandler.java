/*
 * Callbacks a dialog invokes when its yes, no or cancel button is clicked.
 */
package de.melletor.pac.ui.vaadin.presenter;

public interface DialogButtonHandler {

    void yesButtonClicked();

    void noButtonClicked();

    void cancelButtonClicked();

}
