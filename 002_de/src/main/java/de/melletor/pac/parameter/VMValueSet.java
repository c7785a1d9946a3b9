package de.melletor.pac.parameter;

import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.VirtualModels.ZModelContext;
import de.melletor.pac.ProcessAutomationController;

public class VMValueSet extends VMParameterValue {
    
    private static final long serialVersionUID = 1L;
    public static final String VERSION = ""; 
    
    /** holds reference to a valueSetList-VM object */
    private VMValueSetHomogeneous selectableValueSetList;
    
    public VMValueSet(ValueSet model){     
        super(model);
        // One homogeneous view is built per value set and kept, so its row selection persists
        // between calls.
        selectableValueSetList = new VMValueSetHomogeneous(model);
    }
    
    private ValueSet getValueSet(){
        return (ValueSet)model;
    }
    
    /**
     * Returns model attribute valueList encapsulated by an selectableValueSetList object.
     * The returned SelectableValueSetList object supports all kind of selection methods by the method
     * invoker. 
     * 
     */
    public ZModel getAttrParameterValueList(){
        return selectableValueSetList;
    }
    
    
    public void doMthdShow(ZMethodInvoker invoker) {
        // Does nothing unless the invoker holds the "Show" right.
        if( !ProcessAutomationController.checkRights(invoker, this.getClass(), "Show") ) return;
        
        // The selected row picks the parameter value to open. When no value is returned, nothing
        // is connected.
        int selection = selectableValueSetList.getSelectedRow();
        ParameterValue pVal = getValueSet().getParameterValue(selection);
        if (pVal == null) return;
            
        invoker.connectModel(pVal, new ZModelContext("STANDARD"));
    }

}
