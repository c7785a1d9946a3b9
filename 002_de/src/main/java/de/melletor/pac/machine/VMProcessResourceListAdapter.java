/*
 * Shows a ProcessResource as a list node whose only child is its parameter sets, and offers a
 * Delete operation. Delete detaches the resource from its machine, after confirmation, and from
 * its parent composite resource, and reports any failure in a modal message.
 */
package de.melletor.pac.machine;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZModelTypes;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZList;
import de.melletor.pac.ProcessAutomationController;
import de.melletor.pac.VMListAdapter;
import de.melletor.pac.resources.i18n.PacI18n;
import de.melletor.pac.util.PacInputDialogOk;
import de.melletor.pac.util.PacModalMessage;

import java.io.Serializable;
import java.util.Enumeration;

public class VMProcessResourceListAdapter extends VMListAdapter implements Serializable, ZListModel {

    private static final long serialVersionUID = 1L;
    
    private static final String VMPRRES_LA_DELETE_MACHINE = "VMProcessResourceListAdapter.DELETE_MACHINE";
    private static final String VMPRRES_LA_OP_DEL_MACH_FAILED = "VMProcessResourceListAdapter.OP_DEL_MACH_FAILED";;
    
    /**
     * Transient, so the resource is not written when this adapter is serialized.
     */
    private transient ProcessResource resource;
    private ZList _list;

    public VMProcessResourceListAdapter(ProcessResource resource) {
        super(resource);
        this.resource = resource;
        _list = new ZList();
        // Single child, so getElementCount returns 1 for this adapter.
        _list.addElement(getResource().getAttrParameterSets());
    }
    
    private ProcessResource getResource(){
        return resource;
    }

    /**
     * 
     * @see de.melletor.ZTypes.ZList#elements()
     */
    public Enumeration elements() {
        return _list.elements();
    }

    /**
     * Get an element of the list
     */
    public ZModel getElementAt(int index) {
        return _list.getElementAt(index);
    }

    /**
     * Get the size of the list...
     */
    public int getElementCount() {
        return _list.getElementCount();
    }

    
    public void doMthdDelete(ZMethodInvoker invoker) {
        if (! ProcessAutomationController.checkRights(invoker, this.getClass(), "Delete"))
            return;
		logInfo("delete method triggered");
		try {
		    ProcessResource resource =getResource();
		    // Confirmation is asked only when the resource belongs to a machine; a resource that
		    // has only a parent is removed without asking.
		    if(resource.getMachine()!=null){
	            String resourceName = getResource().getName();
	            PacInputDialogOk inputDialog = new PacInputDialogOk(invoker, 
	                    PacI18n.localize("DELETE"), 
	                    ZConstantString.getConstant(PacI18n.localize("DELETE") + resourceName + PacI18n.localize("ARE_YOU_SURE")), 1);
	            if(! inputDialog.isInputValid()) return;
	            try {
                    // The rethrow sends the failure to the outer catch, which shows the message.
                    resource.getMachine().removeResource(resource.getName());
                } catch (Exception e) {
                    throw e;
                }
		    }
		    // Both removals run when the resource has both a machine and a parent; the parent is
		    // expected to be a CompositeProcessResource, otherwise the cast fails into the outer
		    // catch.
		    if(resource.getParentResource()!=null){
		        try{
		            ((CompositeProcessResource)resource.getParentResource()).removeProcessResource(resource.getName());
		        }catch(Exception e){
		            throw e;
		        }
		    }
		} catch (Throwable e) {
		    // Failures reach only this dialog and are not passed to ErrorManager.
		    new PacModalMessage(invoker,
		    		PacI18n.localize(VMPRRES_LA_DELETE_MACHINE),
		     ZConstantString.getConstant(PacI18n.localize(VMPRRES_LA_OP_DEL_MACH_FAILED) +
		             getResource().getName() +  
                    PacI18n.localize("WITH_EXCEPTION") +  
                    e),
             3);
		}
    }
    
    public byte getModelType(){
        return ZModelTypes.zList;
    }
    
}
