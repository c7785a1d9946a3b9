/*
 * Abstract complex type that holds one selected ZModel, which is null until set. The plain setter
 * calls lockModel and fires a change event, while setNewSelection first passes the invoker to
 * manipulationRequestBy and the new selection to proofManipulation.
 */
package de.melletor.ZTypes;

import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;

public abstract class ZChoice extends ZComplexType {
    
    public ZChoice() {}
    
    public ZChoice(ZIdentifierModel id) {
        super(id);
    }
    
    public void setSelection(ZModel selection) {
        lockModel();
        this.selection = selection;
        fireModelChangedEvent();
    }
    
    public ZModel getSelection() {
        return selection;
    }

    public String toString() {
        try {
            return super.toString()+": "+getSelection();
        }  catch (NullPointerException e) {
            return super.toString();
        }
    }
    
    /**
     * setSelection runs only when both checks return, and it again calls lockModel and fires the
     * event.
     */
    public void setNewSelection(ZMethodInvoker invoker, ZModel newSelection) throws ZLockingException {
        manipulationRequestBy(invoker);
        proofManipulation(newSelection);
        setSelection(newSelection);
    }
   
    private ZModel selection = null;
    static final long serialVersionUID = 1;
}
