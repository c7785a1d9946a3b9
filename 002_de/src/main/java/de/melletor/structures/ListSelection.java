/*
 * Shows a single-selection list as an input dialog. A plain list model is first wrapped in a
 * selection wrapper, and that wrapper and the headline go to the dialog together with the
 * callback. The dialog then registers itself as a view. Selection queries are answered by that
 * same wrapper.
 */
package de.melletor.structures;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.Messages.InputDialog;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZSingleSelectionListWrapper;
import de.melletor.pac.PacConfig;

@Deprecated
public class ListSelection extends InputDialog {
    private ZSingleSelectionListWrapper list;
    
    public ListSelection(ZMethodInvoker callback, ZListModel sequence, String headLine) {
        this(callback, new ZSingleSelectionListWrapper(sequence),headLine);
    }

    public ListSelection(ZMethodInvoker callback, ZSingleSelectionListWrapper list, String headLine) {
        super(callback, ZConstantString.getConstant(headLine), list);
        this.list = list;
        PacConfig.registerView(this);
    }

    public Object getSelectedElement() {
        return list.getSelectedElement();
    }
    
    public int getSelection() {
        return list.getSelection();
    }

    /**
     * Equal only to this very instance.
     */
    public boolean contentEquals(ZModel obj) {
        return this == obj;
    }

}
