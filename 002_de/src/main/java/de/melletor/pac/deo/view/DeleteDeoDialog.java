/*
 * Yes/No confirmation dialog that shows a fixed message together with a DeleteGroovyFilesCheckbox.
 * Closing the window is routed to doMthdNo, so isConfirmedWithYes stays false unless Yes was
 * pressed. Callers read that flag and the checkbox value after the view has closed.
 */
package de.melletor.pac.deo.view;

import de.melletor.ZTypes.ZConstantString;
import de.melletor.pac.users.PacUser;
import de.melletor.pac.users.PacView;
import de.melletor.uiControl.UiAction;
import de.melletor.uiControl.UiAttribute;
import de.melletor.uiControl.UiClose;

public class DeleteDeoDialog extends PacView<PacUser> {

    private static final long serialVersionUID = 1L;

    private final DeleteGroovyFilesCheckbox _deleteGroovyFilesCheckbox;
    private boolean _isConfirmedWithYes;
    private final ZConstantString _message;

    public DeleteDeoDialog(PacUser user, String message) {
        super(user, "DeleteDeoDialog");

        // Makes closing the window behave exactly like pressing No.
        setCloseMethod("doMthdNo");
        _deleteGroovyFilesCheckbox = new DeleteGroovyFilesCheckbox();
        _message = constant(message);
    }

    @UiAttribute
    public DeleteGroovyFilesCheckbox getDeleteOldDeoFiles() {
        return _deleteGroovyFilesCheckbox;
    }

    @UiAttribute
    public ZConstantString getMessage() {
        return _message;
    }

    @UiAction
    public void doMthdYes() {
        _isConfirmedWithYes = true;
        closeView();
    }
    
    @UiAction
    @UiClose
    public void doMthdNo() {
        closeView();
    }

    public boolean isConfirmedWithYes() {
        return _isConfirmedWithYes;
    }
}
