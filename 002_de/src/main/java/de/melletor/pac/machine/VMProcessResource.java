/*
 * Wraps a ProcessResource for display and adds operations to manage its process durables and to
 * file a selected parameter set into one of the owning machine's parameter set categories. The
 * constructor wraps the resource's durables in a single-selection wrapper, and doMthdDeleteDurable
 * reads the user's current choice from that wrapper. Each operation checks invoker rights first,
 * then walks through dialogs in which a cancel or a null selection stops without changes. Failures
 * are caught and shown to the user as a modal message naming the resource.
 */
package de.melletor.pac.machine;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZSingleSelectionListWrapper;
import de.melletor.pac.ProcessAutomationController;
import de.melletor.pac.material.ProcessDurable;
import de.melletor.pac.parameter.ParameterSet;
import de.melletor.pac.resources.i18n.PacI18n;
import de.melletor.pac.util.PacInputDialogOk;
import de.melletor.pac.util.PacListSelection;
import de.melletor.pac.util.PacModalMessage;
import de.melletor.util.error.ErrorManager;

public class VMProcessResource
    extends VMMachineResource 
{
    private static final long serialVersionUID = 1L;

    
    private static final String VMPROC_RES_ADD_DURABLE = "VMProcessResource.ADD_DURABLE";
    private static final String VMPROC_RES_SELECT_DURABLE = "VMProcessResource.SELECT_DURABLE";
    private static final String VMPROC_RES_OP_PROC_DURAB_FAILED = "VMProcessResource.OP_PROC_DURAB_FAILED";
    private static final String VMPROC_RES_DEL_DURABLE = "VMProcessResource.DEL_DURABLE";
    private static final String VMPROC_RES_SLECT_PROC_DURABLE = "VMProcessResource.SLECT_PROC_DURABLE";
    private static final String VMPROC_RES_OP_REM_PRODURAB_FAILED = "VMProcessResource.OP_REM_PRODURAB_FAILED";
    private static final String VMPROC_RES_ADD_TO_PSC = "VMProcessResource.ADD_TO_PSC";
    private static final String VMPROC_RES_OP_ADD_TO_PSC_FAILED = "VMProcessResource.OP_ADD_TO_PSC_FAILED";
    private static final String VMPROC_RES_SLECT_PSC = "VMProcessResource.SLECT_PSC";

    /**
     * Single-selection view over the resource's durables; doMthdDeleteDurable casts its selected
     * element to ZKeyedList, so the entries it selects are expected to be keyed lists of durables.
     */
    private ZSingleSelectionListWrapper _selectableProcessDurables;

    /**
     * @param model
     */
    public VMProcessResource(ProcessResource model) {
        super(model);
        // The cast means construction throws ClassCastException if the durables attribute is not a
        // list model.
        ZListModel l = (ZListModel)getProcessResource().getAttrProcessDurables();
        _selectableProcessDurables = new ZSingleSelectionListWrapper(l);
    }
    
    private ProcessResource getProcessResource(){
        // model is the inherited field; the cast assumes it was given a ProcessResource by the
        // constructor.
        return (ProcessResource) model;
    }
    
    public ZModel getAttrProcessing(){
        return ( (ProcessResource) model).getAttrProcessing();
    }
    
    public ZModel getAttrSelectableProcessDurables(){
        return _selectableProcessDurables;
    }
    
    public ZModel getAttrParentResource(){
        return ((ProcessResource) model).getAttrParentResource();
    }
    
    public void doMthdAddDurable(ZMethodInvoker invoker){
        if (! ProcessAutomationController.checkRights(invoker, this.getClass(), "AddDurable"))
            return;
		logInfo("add Durable triggered");
		try {
			logInfo("create ParameterSet button pressed");
			// The user picks from all material components offered by the material manager, not
			// only from durables.
			PacListSelection dialog = new PacListSelection(invoker, 
			        PacI18n.localize(VMPROC_RES_ADD_DURABLE),
					ZConstantString.getConstant(PacI18n.localize(VMPROC_RES_SELECT_DURABLE)), 
					(ZListModel)
					MachineManager
					.getMaterialManager().getAttrAllMaterialComponents(3), 1);
			if (dialog.isInputValid()) {
			    // A selected element that is not a ProcessDurable throws ClassCastException, which
			    // ends in the failure message below.
			    ProcessDurable d = (ProcessDurable) dialog.getSelectedElement();
				if(null != d){
				    getProcessResource().addProcessDurable(d);
				}				
			}
		} catch (Throwable e) {
            // This failure is shown to the user only; unlike deletion it is not passed to
            // ErrorManager.
            new PacModalMessage(invoker,
                    PacI18n.localize(VMPROC_RES_ADD_DURABLE),
             ZConstantString.getConstant(
                     PacI18n.localize(VMPROC_RES_OP_PROC_DURAB_FAILED) +
                     getProcessResource().getName() +  
                     PacI18n.localize("WITH_EXCEPTION") + 
                     e),
             3);

		}
    }

    public void doMthdDeleteDurable(ZMethodInvoker invoker){
        if (! ProcessAutomationController.checkRights(invoker, this.getClass(), "DeleteDurable"))
            return;
		logInfo("remove Durable triggered");
		try {
		    // Deletion takes three steps: the entry currently selected in the wrapper (a keyed
		    // list), then one durable chosen from it, then a confirmation; any cancel or empty
		    // step stops without removing.
		    ZKeyedList pds = (ZKeyedList)
		    ((ZSingleSelectionListWrapper) getAttrSelectableProcessDurables()).getSelectedElement();
			if(pds == null) {
                new PacModalMessage(invoker,
                        "DeleteDurable",
                        ZConstantString.getConstant("Not a valid selection!"),
                        3);
                return;
			}
			PacListSelection dialog = new PacListSelection(invoker, 
			        PacI18n.localize(VMPROC_RES_DEL_DURABLE),
					ZConstantString.getConstant(PacI18n.localize(VMPROC_RES_SLECT_PROC_DURABLE)), 
					pds, 1);
			if (!dialog.isInputValid()) return;
			ProcessDurable pd = (ProcessDurable) dialog.getSelectedElement();
			if(pd == null) {
                new PacModalMessage(invoker,
                        PacI18n.localize(VMPROC_RES_DEL_DURABLE),
                 ZConstantString.getConstant(PacI18n.localize("NO_ELEMENT_SELECT")),
                 3);
                return;
			}
            String pdsName = pd.getZIdentifier().getZID();
            PacInputDialogOk inputDialog = new PacInputDialogOk(invoker, 
                    PacI18n.localize(VMPROC_RES_DEL_DURABLE), 
                    ZConstantString.getConstant(PacI18n.localize("DELETE") + pdsName + PacI18n.localize("ARE_YOU_SURE")), 1);
            if(! inputDialog.isInputValid()) return;
			// The durable is removed from the keyed list by its identifier, not by position.
			pds.removeElementAt(pd.getZIdentifier());
		} catch (Throwable e) {
			ErrorManager.handleError(e, this);
			new PacModalMessage(invoker,
			        PacI18n.localize(VMPROC_RES_DEL_DURABLE),
			 ZConstantString.getConstant(
		     		PacI18n.localize(VMPROC_RES_OP_REM_PRODURAB_FAILED) + 
					getProcessResource().getName() +  
					PacI18n.localize("WITH_EXCEPTION") +  
					e),
					3);
		}
    }
    
    public void doMthdAddToParameterSetCategory(ZMethodInvoker invoker) {
        if (!ProcessAutomationController.checkRights(invoker, this.getClass(), "AddToParameterSetCategory"))
            return;
        logInfo("Add to ParameterSetCategory command triggerd");
        try {
            // getAttrSelectableParameterSets is inherited; a parameter set must already be
            // selected there, otherwise the else branch reports that nothing is selected.
            ParameterSet pset = (ParameterSet) ((ZSingleSelectionListWrapper) getAttrSelectableParameterSets()).getSelectedElement();
            if (pset != null) {
                ParameterSetCategory psc = selectParameterSetCategory(invoker);
                if (psc!=null) {
                    // The category is looked up again on the machine by the chosen category's
                    // name, and the set is added to that instance.
                    getProcessMachine().getParameterSetCategory(psc.getName()).addParameterSet(pset);
                }
            } else {
                new PacModalMessage(invoker,
                		PacI18n.localize(VMPROC_RES_ADD_TO_PSC),
                 ZConstantString.getConstant(
                         PacI18n.localize("NO_ELEMENT_SELECT")), 
                         3);
            }
        } catch (Throwable e) {
            new PacModalMessage(invoker,
            		PacI18n.localize(VMPROC_RES_ADD_TO_PSC),
             ZConstantString.getConstant(
            		PacI18n.localize(VMPROC_RES_OP_ADD_TO_PSC_FAILED) +
            		getProcessResource().getName() +  
					PacI18n.localize("WITH_EXCEPTION") +  
        			e),
			3);
        }      
    }
    
    /**
     * Returns null when the dialog is cancelled; otherwise returns the selected element, which may
     * itself be null, and callers check for that.
     */
    public ParameterSetCategory selectParameterSetCategory(ZMethodInvoker invoker){
        ParameterSetCategory retVal;
        PacListSelection dialog = new PacListSelection(invoker, 
        		PacI18n.localize(VMPROC_RES_ADD_TO_PSC),
                ZConstantString.getConstant(PacI18n.localize(VMPROC_RES_SLECT_PSC)), 
            (ZListModel) getProcessMachine().getAttrParameterSetCategories(), 1);
        if (!dialog.isInputValid()) return null;
        retVal = (ParameterSetCategory) dialog.getSelectedElement();
        return retVal;
    }
    
    /**
     * Returns the machine for this node!
     * @return ProcessMachine.
     */
    private ProcessMachine getProcessMachine() {
        // The owning machine is expected to be a ProcessMachine; otherwise the cast throws.
        return (ProcessMachine)this.getProcessResource().getMachine();
    }
    
    public String getViewDesign(){
     	// The view design key is the fully qualified class name of VMProcessResource.
     	return VMProcessResource.class.getName();
    }
}
