package de.melletor.pac.deo.view;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.users.PacUser;
import de.melletor.pac.users.PacView;
import de.melletor.uiControl.UiAttribute;
import de.melletor.uiControl.UiClose;

/**
 * Read-only view that shows a deo script under the view name "DeoPreviewView".
 */
public class DeoPreviewView extends PacView<PacUser> {

    private static final long serialVersionUID = -3145168485770932711L;

    private final ZString _script;

    /**
     * Creates a preview view for a deo script
     *
     * @param username Logged in user.
     * @param script Script to display
     */
    public DeoPreviewView(String username, ZString script) {
        super(username, "DeoPreviewView");
        // The caller's ZString object itself is kept, so later changes to it show in the view.
        _script = script;
    }

    @UiAttribute
    public ZModel getScript() {
        return _script;
    }

    @UiClose
    public void doMthdCancel() {
        closeView();
    }

}
