/*
 * Wraps a single ZBoolean as a composite view model that the UI binds through getCheckBox. Callers
 * read its state as a plain boolean through getValue.
 */
package de.melletor.pac.deo.view;

import de.melletor.ZTypes.ZBoolean;
import de.melletor.ZTypes.ZComposite;
import de.melletor.pac.PacConfig;
import de.melletor.uiControl.UiAttribute;

public class DeleteGroovyFilesCheckbox extends ZComposite {
    
    private static final long serialVersionUID = 1L;

    private final ZBoolean _checkBox = new ZBoolean();

    public DeleteGroovyFilesCheckbox() {
        // Each instance registers itself with PacConfig as soon as it is constructed.
        PacConfig.registerView(this);
    }
    
    @UiAttribute
    public ZBoolean getCheckBox() {
        return _checkBox; 
    }

    public boolean getValue() {
        return _checkBox.getBooleanValue();
    }
}
