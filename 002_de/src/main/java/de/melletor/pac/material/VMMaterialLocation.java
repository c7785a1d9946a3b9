/*
 * View model for a MaterialLocation. It exposes the location's maximum size and state, and a
 * selectable list of its components. Its delete action removes the selected component from the
 * location.
 */
package de.melletor.pac.material;

import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZSingleSelectionListWrapper;
import de.melletor.pac.NamedViewableCopyableEditable;
import de.melletor.pac.VMNamedViewableCopyableEditable;

public class VMMaterialLocation extends VMNamedViewableCopyableEditable {

    private static final long serialVersionUID = 1L;

    private ZSingleSelectionListWrapper _componentsListWrapper;

    public VMMaterialLocation(NamedViewableCopyableEditable model) {
        super(model);
        // The constructor accepts any NamedViewableCopyableEditable, but this cast means it must
        // actually be a MaterialLocation, or construction throws a ClassCastException.
        _componentsListWrapper = new ZSingleSelectionListWrapper(((MaterialLocation) model).getAllMaterialComponents());

    }

    // ///////////////////////////////////////////////////
    // Attributes
    // ///////////////////////////////////////////////////

    /** size of the material location { @see MaterialLocation.getMaxSize} */
    public ZModel getAttrMaxSize() {
        return ((MaterialLocation) model).getAttrMaxSize();
    }

    /** state of the material location */
    public ZModel getAttrState() {
        return ((MaterialLocation) model).getAttrState();
    }

    public ZModel getAttrMaterialComponentList() {
        // The wrapper is returned rather than the raw list, so the selection the view makes is the
        // one doMthdDelete reads.
        return _componentsListWrapper;
    }

    // ///////////////////////////////////////////////////
    // Methods
    // ///////////////////////////////////////////////////

    public void doMthdDelete(ZMethodInvoker mi) {
        MaterialComponent mc = (MaterialComponent) _componentsListWrapper.getSelectedElement();
        // A null selection leaves the location unchanged.
        if (mc != null) {
            ((MaterialLocation) getModel()).removeMaterialComponent(mc);
        }
    }

}
