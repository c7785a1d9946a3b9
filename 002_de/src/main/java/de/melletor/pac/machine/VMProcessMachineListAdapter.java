/*
 * Presents a process machine as a tree node whose children are its parameter set categories,
 * parameter sets, machine resources, device communication and machine state, plus a SECS editor
 * when one applies, and exposes the user operations for that node. Each doMthd operation first
 * asks ProcessAutomationController.checkRights and returns silently if refused. It then acts on
 * the ProcessMachine directly or delegates to the VMProcessMachine wrapper built in the
 * constructor. Several operations catch failures and report them through ErrorManager and a modal
 * message built from localized text, the machine name and the exception.
 */
package de.melletor.pac.machine;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZModelTypes;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.ProcessAutomationController;
import de.melletor.pac.VMListAdapter;
import de.melletor.pac.resources.i18n.PacI18n;
import de.melletor.pac.util.PacInputDialog;
import de.melletor.pac.util.PacInputDialogOk;
import de.melletor.pac.util.PacModalMessage;
import de.melletor.services.secs.SecsService;
import de.melletor.util.error.ErrorManager;

import java.io.Serializable;
import java.util.Enumeration;

public class VMProcessMachineListAdapter 
extends    VMListAdapter
implements Serializable, ZListModel{
    private static final long serialVersionUID = 1L;
 
    /**
     * Keys looked up through PacI18n.localize to build dialog titles and failure messages, not
     * text shown as is.
     */
    private static final String VMPRMACH_LA_CONNECT_TO_EQU = "VMProcessMachineListAdapter.CONNECT_TO_EQU";
    private static final String VMPRMACH_LA_OP_CONTOEQ_FAILED = "VMProcessMachineListAdapter.OP_CONTOEQ_FAILED";
    private static final String VMPRMACH_LA_DEL_MACHINE = "VMProcessMachineListAdapter.DEL_MACHINE";
    private static final String VMPRMACH_LA_OP_DELMACH_FAILED = "VMProcessMachineListAdapter.OP_DELMACH_FAILED";
    private static final String VMPRMACH_LA_MAKE_IDLE = "VMProcessMachineListAdapter.MAKE_IDLE";
    private static final String VMPRMACH_LA_SET_STATE = "VMProcessMachineListAdapter.SET_STATE";
    private static final String VMPRMACH_LA_TYPE_STATE_NAME = "VMProcessMachineListAdapter.TYPE_STATE_NAME";
    private static final String VMPRMACH_LA_OP_SETSTAT_FAILED = "VMProcessMachineListAdapter.OP_SETSTAT_FAILED";
    private static final String VMPRMACH_LA_DEL_MACH_RESOURCE = "VMProcessMachineListAdapter.DEL_MACH_RESOURCE";
    private static final String VMPRMACH_LA_OP = "VMProcessMachineListAdapter.OP";
    private static final String VMPRMACH_LA_FAILED_ON = "VMProcessMachineListAdapter.FAILED_ON";
    
    /**
     * Wrapper built once in the constructor; getProcessMachine reads the machine back through it,
     * and resource creation, deletion and reset are delegated to it. Being transient, it is not
     * written when this adapter is serialized.
     */
    private transient VMMachine vmMachine;	
    
    /**
     * Children in fixed order, filled once in the constructor, so indexes 0 to 4 are categories,
     * parameter sets, resources, device communication and state. Index 5 exists only when the SECS
     * editor was added, giving 5 or 6 elements.
     */
    private ZList machineContents;

    public VMProcessMachineListAdapter(ProcessMachine machine) {
        super(machine, false);
        this.vmMachine = new VMProcessMachine(machine);
        machineContents = new ZList();
            // setting up tree properties
            machineContents.addElement(machine.getAttrParameterSetCategories());
            machineContents.addElement(machine.getAttrParameterSets());
            machineContents.addElement(machine.getAttrMachineResources());
            machineContents.addElement(machine.getAttrDeviceCommunication());
            machineContents.addElement(machine.getAttrMachineState());
            // The service is found under the machine's name, so the SECS editor child depends on a
            // service registered with exactly that name. The cast means a non-SECS service under
            // that name throws ClassCastException.
            SecsService service = (SecsService)ProcessAutomationController.getProcessAutomationController().getConnectionManager().getService(machine.getName());
            if (service!=null){
                machineContents.addElement(new SecsEditor(machine));
            }
    }
    
    /**
     * Returns the corresponding Process Automation Machine.
     * @return the process Automation machine.
     */
    protected ProcessMachine getProcessMachine(){
        // The machine is taken from the wrapper rather than stored here, so a ProcessMachine is
        // expected behind it.
        return (ProcessMachine) getVmMachine().getMachine();
    }
    
    private VMMachine getVmMachine() {
        return vmMachine;
    }
    
    

    /**
     * 
     * @see de.melletor.ZTypes.ZList#elements()
     */
    public Enumeration elements() {
        // All three list methods forward to machineContents, so what they show is fixed when the
        // adapter is constructed.
        return machineContents.elements();
    }

    /**
     * Get an element of the list
     */
    public ZModel getElementAt(int index) {
        return machineContents.getElementAt(index);
    }

    /**
     * Get the size of the list...
     */
    public int getElementCount() {
        return machineContents.getElementCount();
    }
    
    /**
     * Tries to connect to equipment.
     * 
     * @param invoker Caller
     */
    public void doMthdConnectToEquipment(ZMethodInvoker invoker){
        // The operation name passed here is the key the rights check uses; a refusal gives the
        // user no feedback.
        if (! ProcessAutomationController.checkRights(invoker, this.getClass(), "ConnectToEquipment"))
            return;
		logInfo("connect to equipment");
        try {
            getProcessMachine().connectToEquipment();
        } catch (Exception e) {
            // The error is logged before the modal message so it is recorded even while the dialog
            // blocks.
            ErrorManager.handleError(e, this);
            new PacModalMessage(invoker,
                    PacI18n.localize(VMPRMACH_LA_CONNECT_TO_EQU),
             ZConstantString.getConstant(
        		PacI18n.localize(VMPRMACH_LA_OP_CONTOEQ_FAILED) +
                getProcessMachine().getName() +  
                PacI18n.localize("WITH_EXCEPTION") + 
                e),
             3);
        }
    }
    
    public void doMthdDelete(ZMethodInvoker invoker){
        if (! ProcessAutomationController.checkRights(invoker, this.getClass(), "Delete"))
            return;
		logInfo("add machine method triggered");
		try {
		    String machineName = getProcessMachine().getName();
            // Confirmation dialog; if it is not confirmed, isInputValid is false and nothing is
            // removed.
            PacInputDialogOk inputDialog = new PacInputDialogOk(invoker, 
                    PacI18n.localize("DELETE"), 
                    ZConstantString.getConstant(PacI18n.localize("DELETE") + machineName + PacI18n.localize("ARE_YOU_SURE")), 1);
            if(! inputDialog.isInputValid()) return;
			// Removal goes through the machine's tree node rather than the machine itself.
			getProcessMachine().getMachineTreeNode().removeMachine();
		} catch (Throwable e) {
		    new PacModalMessage(invoker,
		            PacI18n.localize(VMPRMACH_LA_DEL_MACHINE),
		     ZConstantString.getConstant(PacI18n.localize(VMPRMACH_LA_OP_DELMACH_FAILED) +getProcessMachine().getName() + 
                    PacI18n.localize("WITH_EXCEPTION") +  
                    e),
		     3);
		    ErrorManager.handleError(e, this);
		}
    }
    
    public void doMthdMakeIdle(ZMethodInvoker invoker){
        if (! ProcessAutomationController.checkRights(invoker, this.getClass(), "MakeIdle"))
            return;
		logInfo("MakeIdle triggered");
		try {
	        // Sets the fixed state name "Idle" with no dialog, unlike doMthdSetState.
	        getProcessMachine().getMachineState().getState().setState("Idle");
		} catch (Throwable e) {
		    new PacModalMessage(invoker,
		    		PacI18n.localize(VMPRMACH_LA_MAKE_IDLE),
		     ZConstantString.getConstant(
                     "Operation MakeIdle failed on Node '" + getProcessMachine().getName()
                     + "' with Exception " + e), 
                     3);
		    ErrorManager.handleError(e, this);
		}
    }
    
    public void doMthdSetState(ZMethodInvoker invoker){
        if (! ProcessAutomationController.checkRights(invoker, this.getClass(), "SetState"))
            return;
        try {
            logInfo("set state triggered");
            // The ZString is both the dialog's default and the holder the dialog writes into. If
            // the user replaces "Idle" with "Running" and confirms, setState("Running") is called.
            ZString stateName = new ZString("Idle");
            PacInputDialog dialog = new PacInputDialog(invoker, 
                    PacI18n.localize(VMPRMACH_LA_SET_STATE), 
                    ZConstantString.getConstant(PacI18n.localize(VMPRMACH_LA_TYPE_STATE_NAME)),
                    stateName,
                    1);
            // If the dialog is cancelled the state is left unchanged.
            if(dialog.isInputValid()){
                getProcessMachine().getMachineState().getState().setState(stateName.getStringValue());
            }
        } catch (Throwable e) {
            ErrorManager.handleError(e, this);
            new PacModalMessage(invoker,
                    PacI18n.localize(VMPRMACH_LA_SET_STATE),
             ZConstantString.getConstant(
                    PacI18n.localize(VMPRMACH_LA_OP_SETSTAT_FAILED) + 
                    getProcessMachine().getName() +  
                    PacI18n.localize("WITH_EXCEPTION") +  
                    e),
             3);
        }
    }
    
    public void doMthdTestConnect(ZMethodInvoker invoker) {
        if (! ProcessAutomationController.checkRights(invoker, this.getClass(), "TestConnect"))
            return;
        // No try block here, so any exception from the machine propagates to the caller.
        getProcessMachine().doMthdTestConnect();
    }
    
    /**
     * Creates a new ProcessResource for this machine.
     * @param invoker Method Invoker.
     */
    public void doMthdCreateProcessResource(ZMethodInvoker invoker){
        if (! ProcessAutomationController.checkRights(invoker, this.getClass(), "CreateProcessResource"))
            return;
    	// Only this delegation passes the invoker on; the other wrapper calls take no arguments.
    	getVmMachine().doMthdCreateProcessResource(invoker);
    }
    
    public void doMthdCreateCompositeProcessResource(ZMethodInvoker invoker) {
        if (! ProcessAutomationController.checkRights(invoker, this.getClass(), "CreateCompositeProcessResource"))
            return;
    	getVmMachine().doMthdCreateCompositeProcessResource();
    }
    
    public void doMthdDeleteMachineResource(ZMethodInvoker invoker){
        if (! ProcessAutomationController.checkRights(invoker, this.getClass(), "DeleteMachineResource"))
            return;
        // The name shown comes from this adapter's own identifier, not from a selected child
        // resource.
        String mrName = getZIdentifier().getZID();
        PacInputDialogOk inputDialog = new PacInputDialogOk(invoker, 
                PacI18n.localize(VMPRMACH_LA_DEL_MACH_RESOURCE), 
                ZConstantString.getConstant(PacI18n.localize("DELETE") + mrName + PacI18n.localize("ARE_YOU_SURE")), 1);
        // Deletion is delegated only after explicit confirmation.
        if(! inputDialog.isInputValid()) return;
        getVmMachine().doMthdDeleteMachineResource();
    }
    
    public void doMthdReset(ZMethodInvoker invoker){
        if (! ProcessAutomationController.checkRights(invoker, this.getClass(), "Reset"))
            return;
        getVmMachine().doMthdReset();
    }
    /**
     * Show an error in a modal dialog. Overwrite super.showError() 
     * and calls super.showError() with adjusted parameters.
     * 
     * @param invoker Method Invoker.
     * @param operation Operation that went wrong.
     * @param e Exception to output.
     */
    protected void showError(ZMethodInvoker invoker, String operation, Exception e) {
        // Builds "<OP><operation><FAILED_ON><machine name><WITH_EXCEPTION><exception>" from
        // localized parts, and passes the exception separately as well.
        super.showError(invoker,
        		PacI18n.localize(VMPRMACH_LA_OP) + operation +
				PacI18n.localize(VMPRMACH_LA_FAILED_ON) +
        		getProcessMachine().getName() + 
				PacI18n.localize("WITH_EXCEPTION") +  
                e,
                e);    
    }

    /**
     * Returns the Model Type for this class.
     * 
     * @return the Model Type.
     */
    public byte getModelType() {
        // Reports the list model type so the node is handled as a list of the children above.
        return ZModelTypes.zList;
    }
}
