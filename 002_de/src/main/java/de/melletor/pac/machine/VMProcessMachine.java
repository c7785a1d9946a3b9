/*
 * Exposes a process machine to the UI framework as a virtual model: getAttr methods hand out the
 * machine's models, and doMthd methods run user commands against it. Four single-selection
 * wrappers, built in the constructor around the machine's parameter set categories, process group
 * compositions and process jobs and around its state's special processes, hold what the user has
 * picked, and most commands read their target from them. Every doMthd command first passes
 * ProcessAutomationController.checkRights under its own name, and most then collect input through
 * modal dialogs, call the machine and report problems with PacModalMessage. The class also relays
 * the machine's change events while it has listeners of its own, and as a view-library listener it
 * adds a custom tab panel to its view design when the machine defines one.
 */
package de.melletor.pac.machine;

import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZStandardDialogs.util.SwixmlTransformer;
import de.melletor.ZStandardDialogs.util.TransformException;
import de.melletor.ZTypes.VirtualModels.ZModelContext;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZInteger;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZSingleSelectionListWrapper;
import de.melletor.ZTypes.ZString;
import de.melletor.opint.persistent.views.SwixmlContentEvent;
import de.melletor.opint.persistent.views.ViewLibraryEventListener;
import de.melletor.opint.persistent.views.ViewLibraryEventListenerEvent;
import de.melletor.opint.persistent.views.ViewLibraryImpl;
import de.melletor.pac.PacConfig;
import de.melletor.pac.PacTreeNode;
import de.melletor.pac.ProcessAutomationController;
import de.melletor.pac.io.csvimport.CSVImport;
import de.melletor.pac.parameter.ParameterSet;
import de.melletor.pac.parameter.ParameterValueSet;
import de.melletor.pac.processing.ProcessJob;
import de.melletor.pac.recipe.RecipeContainer;
import de.melletor.pac.recipe.RecipeTree;
import de.melletor.pac.resources.i18n.PacI18n;
import de.melletor.pac.users.PacUserManager;
import de.melletor.pac.util.PacInputDialog;
import de.melletor.pac.util.PacInputDialogOk;
import de.melletor.pac.util.PacListSelection;
import de.melletor.pac.util.PacModalMessage;
import de.melletor.util.error.ErrorManager;
import de.melletor.zpers.transaction.ZPersSessionHelper;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import org.jdom.Element;
import org.w3c.dom.Document;

/**
 *  Virtual model of process machine
 */


public class VMProcessMachine extends VMMachine implements ModelChangedListener,ViewLibraryEventListener{

  	private static final long serialVersionUID = 1L;

  	/**
  	 * Keys passed to PacI18n.localize for dialog titles, prompts and error texts, so what the user
  	 * sees comes from the localization resources and not from these strings; several commands
  	 * share keys.
  	 */
  	protected static final String   VMPROC_MACH_CREATE_PSC = "VMProcessMachine.CREATE_PSC";
  	protected static final String	VMPROC_MACH_TYPE_PS_NAME = "VMProcessMachine.TYPE_PS_NAME";
  	protected static final String	VMPROC_MACH_PSC = "VMProcessMachine.PSC";
  	protected static final String	VMPROC_MACH_ADD_PSC_FAILED_MI = "VMProcessMachine.ADD_PSC_FAILED_MI";
  	protected static final String	VMPROC_MACH_DELETE_PSC = "VMProcessMachine.DELETE_PSC";
  	protected static final String	VMPROC_MACH_OP_DEL_PSC_FAILED = "VMProcessMachine.OP_DEL_PSC_FAILED";
  	protected static final String   VMPROC_MACH_SET_MAX_JOBS = "VMProcessMachine.SET_MAX_JOBS";
  	protected static final String   VMPROC_MACH_MAX_NUMBER_JOBS = "VMProcessMachine.MAX_NUMBER_JOBS";
  	protected static final String   VMPROC_MACH_OP_MAXJOBS_FAILED = "VMProcessMachine.OP_MAXJOBS_FAILED";
  	protected static final String   VMPROC_MACH_ADD_TRACE_REPORT = "VMProcessMachine.ADD_TRACE_REPORT";
  	protected static final String   VMPROC_MACH_NO_PSC = "VMProcessMachine.NO_PSC";
  	protected static final String   VMPROC_MACH_INS_TRREPORT_NAME = "VMProcessMachine.INS_TRREPORT_NAME";
  	protected static final String   VMPROC_MACH_INS_TRREPORT_ID = "VMProcessMachine.INS_TRREPORT_ID";
  	protected static final String   VMPROC_MACH_TRACE_REPORT = "VMProcessMachine.TRACE_REPORT";
  	protected static final String   VMPROC_MACH_COMLETE_PJ = "VMProcessMachine.COMLETE_PJ";
  	protected static final String   VMPROC_MACH_OP_CMPL_PJ_FAILED = "VMProcessMachine.OP_CMPL_PJ_FAILED";
 	protected static final String   VMPROC_MACH_CREATE_PRGROUPCMP = "VMProcessMachine.CREATE_PRGROUPCMP";
  	protected static final String   VMPROC_MACH_TYPE_PRGROUPCMP = "VMProcessMachine.TYPE_PRGROUPCMP";
  	protected static final String   VMPROC_MACH_PRGROUPCMP = "VMProcessMachine.PRGROUPCMP";
  	protected static final String   VMPROC_MACH_OP_ADD_PRGRCMP_FAILED = "VMProcessMachine.OP_ADD_PRGRCMP_FAILED";
 	protected static final String   VMPROC_MACH_DELETE_PRGROUPCMP = "VMProcessMachine.DELETE_PRGROUPCMP";
 	protected static final String   VMPROC_MACH_ADD_TO_PSC = "VMProcessMachine.ADD_TO_PSC";
 	protected static final String   VMPROC_MACH_OP_ADD_PSC_FAILED = "VMProcessMachine.OP_ADD_PSC_FAILED";
 	protected static final String   VMPROC_MACH_ADD_DOWNL_RECIPE = "VMProcessMachine.ADD_DOWNL_RECIPE";
  	protected static final String   VMPROC_MACH_OP_DWNLREC_FAILED = "VMProcessMachine.OP_DWNLREC_FAILED";
 	protected static final String   VMPROC_MACH_SELECT_RECIPE = "VMProcessMachine.SELECT_RECIPE";
  	protected static final String   VMPROC_MACH_OP_SEL_REC_FAILED = "VMProcessMachine.OP_SEL_REC_FAILED";
  	protected static final String   VMPROC_MACH_REMOVE_SPPROC = "VMProcessMachine.REMOVE_SPPROC";
  	protected static final String   VMPROC_MACH_DELETE_PJ = "VMProcessMachine.DELETE_PJ";
  	protected static final String   VMPROC_MACH_NO_PJ_SELECT = "VMProcessMachine.NO_PJ_SELECT";
  	protected static final String   VMPROC_MACH_OP_DEL_PJ_FAILED = "VMProcessMachine.OP_DEL_PJ_FAILED";
 	protected static final String   VMPROC_MACH_DOWNL_RECIPE = "VMProcessMachine.DOWNL_RECIPE";
 	protected static final String   VMPROC_MACH_NOREC_FOR_MACHTRE = "VMProcessMachine.NOREC_FOR_MACHTRE";
 	protected static final String   VMPROC_MACH_SELECT_RECTREE = "VMProcessMachine.SELECT_RECTREE";
 	protected static final String   VMPROC_MACH_OP_DLREC_FAILEDON = "VMProcessMachine.OP_DLREC_FAILEDON";
 	protected static final String   VMPROC_MACH_TEST_CONNECT = "VMProcessMachine.TEST_CONNECT";
 	protected static final String   VMPROC_MACH_SELECT_PSC = "VMProcessMachine.SELECT_PSC";

 	protected static final String   VMPROC_MACH_SELECT_RECSTEPCTG = "VMProcessMachine.SELECT_RECSTEPCTG";
 	protected static final String   VMPROC_MACH_SET_REP_VALUES = "VMProcessMachine.SET_REP_VALUES";
 	protected static final String   VMPROC_MACH_SELECT_REPORT = "VMProcessMachine.SELECT_REPORT";
 	protected static final String   VMPROC_MACH_PS_EXISTS = "VMProcessMachine.PS_EXISTS";
 	protected static final String   VMPROC_MACH_SELECT_PSCAT = "VMProcessMachine.SELECT_PSCAT";

 	protected static final String   VMPROC_MACH_DOWNL_PROC_JOB = "VMProcessMachine.DOWNL_JOB";
  	protected static final String   VMPROC_MACH_OP_DWNLJOB_FAILED = "VMProcessMachine.OP_DWNLJOB_FAILED";
  	protected static final String   VMPROC_MACH_SELECT_PROC_JOB = "VMProcessMachine.SELECT_JOB";
 	protected static final String   VMPROC_MACH_OP_SEL_JOB_FAILED = "VMProcessMachine.OP_SEL_JOB_FAILED";



  /**
   * Selection wrappers built once in the constructor; the commands call getSelectedElement or
   * getSelection on them to find the element the user has picked in the matching list.
   */
  private ZSingleSelectionListWrapper _selectableParameterSetCategories;
  private ZSingleSelectionListWrapper _selectableProcessGroupCompositions;
  private ZSingleSelectionListWrapper _selectableSpecialProcesses;
  private ZSingleSelectionListWrapper _selectableProcessJobs;

  /**
   * Instance field initializers run after the superclass constructor returns, so these two read
   * the machine through getProcessMachine before the constructor body starts; a null view means
   * the machine has no custom tab, and contentRead then leaves the design unchanged.
   */
  private ZModel _customTabView = getProcessMachine().getCustomTabView();

  private String _customTabViewTitle = getProcessMachine().getCustomTabTitle();
  /**
   * Static counters shared by every instance, used only to propose default names; they advance on
   * every create call, even when the dialog is cancelled or the name already exists, so
   * consecutive proposals run ParameterSetCategory0, ParameterSetCategory1 and so on.
   */
  private static int pscCount = 0;
  private static int pgcCount = 0;

   /**
   *  Constructs new VM of a process machine
   */
  public VMProcessMachine(ProcessMachine model) {
	    // The wrapped lists are cast to ZListModel because the selection wrapper is built from
	    // that type; the special processes come from the machine state, which is cast to
	    // ProcessMachineState.
	    super(model);
	    ZListModel l = (ZListModel) getProcessMachine().getAttrParameterSetCategories();
	    _selectableParameterSetCategories = new ZSingleSelectionListWrapper(l);

	    l = (ZListModel) getProcessMachine().getAttrProcessGroupCompositions();
	    _selectableProcessGroupCompositions = new ZSingleSelectionListWrapper(l);

	    l = (ZListModel) getProcessMachine().getAttrProcessJobs();
	    _selectableProcessJobs = new ZSingleSelectionListWrapper(l);

	    l = ((ProcessMachineState)getProcessMachine().getMachineState()).getSpecialProcesses();
	    _selectableSpecialProcesses = new ZSingleSelectionListWrapper(l);

	    // The view library is a singleton, and registering here is what makes contentRead run for
	    // view designs it reads. Views are reloaded only after registering and only when a custom
	    // tab exists, the one case in which contentRead changes a design.
	    ViewLibraryImpl.getInstance().registerListener(this);
	    if (_customTabView!=null)
		PacConfig.reloadViews();
  }



  /**
   * Returns the wrapped model as process machine
   */
  private ProcessMachine getProcessMachine() {
	    // The inherited model field holds the ProcessMachine handed to the constructor; every
	    // command reaches the machine through this cast.
	    return (ProcessMachine) model;
  }

  /**
   *  Returns wrapper VM for the list of special processes
   *
   *  @return List of special processes
   */
  public ZModel getAttrSelectableMaterialLocations() {
	  // Returns the same wrapper as getAttrWaitingSpecialProcessList, so both attributes show and
	  // share a single selection of the special processes.
	  return _selectableSpecialProcesses;
  }

  /**
   *  Returns wrapper VM for the list of special processes
   *
   *  @return List of waiting special processes
   */
  public ZModel getAttrWaitingSpecialProcessList() {
	  return _selectableSpecialProcesses;
  }





  /**
   * @return list model of process jobs
   */
  public ZModel getAttrProcessJobs() {
      return _selectableProcessJobs;
  }


  /**
   * @return VModel control state
   */
  public ZModel getAttrControlState() {
      // The control state is the machine's own machine-state model, handed on unchanged.
      return getProcessMachine().getAttrMachineState();
  }


  /**
   *  Creates and returns virtual model of active state type
   *
   *  @return attribute actual state
   */
  public ZModel getAttrActualState() {
	  return getProcessMachine().getAttrActualState();
  }


  /**
   * @return model of failure propagation
   */
  public ZModel getAttrPropagate() {
      return getProcessMachine().getAttrPropagate();
  }


  /**
   *  Creates and returns virtual model of list of type <ProcessGroupComposition>
   *
   */
  public ZModel getAttrSelectableProcessGroupCompositions() {
	    return _selectableProcessGroupCompositions;
  }

  /**
   *  Creates and returns virtual model of list of type <ParameterSetCategory>
   */
  public ZModel getAttrSelectableParameterSetCategories() {
	  return _selectableParameterSetCategories;
  }

  /**
   *
   * @return model for downloading always the full recipe
   */
  public ZModel getAttrDownloadAlways(){
      return getProcessMachine().getAttrDownloadAlways();
  }


  /**
   *  Method to create new parameter set category
   *
   * @param invoker ZMethodInvoker
   */
  public void doMthdCreateParameterSetCategory(ZMethodInvoker invoker) {

	  // When checkRights returns false the command ends silently; any message is left to
	  // checkRights.
	  if (!ProcessAutomationController.checkRights(invoker, this.getClass(), "CreateParameterSetCategory"))
		  return;

      try {

    	  logInfo("create ParameterSetCategory triggered");
		  // The counter value only seeds the dialog; the dialog edits this ZString in place and
		  // the name is read back from it afterwards, so the user may replace the proposal.
		  ZString name = new ZString("ParameterSetCategory" + pscCount++);

		  PacInputDialog dialog = new PacInputDialog(invoker, PacI18n.localize(VMPROC_MACH_CREATE_PSC),
									 				 ZConstantString.getConstant(PacI18n.localize(VMPROC_MACH_TYPE_PS_NAME)),
									 				 name, 1);

		  // A cancelled or invalid dialog ends the command without creating anything.
		  if (!dialog.isInputValid())
			  return;

		  // Names must be unique per machine: a category is created only when no category of that
		  // name exists, otherwise an ALREADY_EXISTS message is shown. The new
		  // ParameterSetCategory is not stored here; it gets the machine in its constructor.
		  if (getProcessMachine().getParameterSetCategory(name.getStringValue()) == null){

			  //--- create and store new parameter set category ---
			  new ParameterSetCategory(getProcessMachine(), name.getStringValue());

		  } else {

		      ZString modalMessage = new ZString(PacI18n.localize(VMPROC_MACH_PSC) +
		              						 name.getStringValue() +
		              						 PacI18n.localize("ALREADY_EXISTS"));

		      new PacModalMessage(invoker, "ERROR", modalMessage, 3);
		    }

      } catch(Throwable e) {
    	  	// Any Throwable, including errors, is caught; ZPersSessionHelper.checkPoint is called
    	  	// before the failure message, which names the machine and the exception.
    	  	ZPersSessionHelper.checkPoint();
			new PacModalMessage(invoker, PacI18n.localize(VMPROC_MACH_CREATE_PSC),
								ZConstantString.getConstant(PacI18n.localize(VMPROC_MACH_ADD_PSC_FAILED_MI) +
		 						getProcessMachine().getName() +
		 						PacI18n.localize("WITH_EXCEPTION") + e), 3);
      }
  }



	/**
	 *  Method to show info
	 *
	 * @param invoker ZMethodInvoker
	 */
  	public void doMthdShowInfo(ZMethodInvoker invoker) {

  		if (!ProcessAutomationController.checkRights(invoker, this.getClass(), "ShowInfo"))
  			return;

  		// Opens the machine's info items in the invoker under the STANDARD context; there is no
  		// dialog and no error handling here.
  		invoker.connectModel(getProcessMachine().getAttrInfoItems(), new ZModelContext("STANDARD"));
  	}





  	/**
  	 *  Method to delete parameter set category
  	 *
  	 * @param invoker ZMethodInvoker
  	 */
  	public void doMthdDeleteParameterSetCategory(ZMethodInvoker invoker) {

	  	if (!ProcessAutomationController.checkRights(invoker, this.getClass(), "DeleteParameterSetCategory"))
		  	return;


  		logInfo("delete ParameterSet button pressed");

  		try{

  			// The target is the element selected in the categories wrapper; with nothing selected
  			// the user gets NOT_VALID_SELECT and nothing is removed.
  			ParameterSetCategory psc = (ParameterSetCategory) ((ZSingleSelectionListWrapper)getAttrSelectableParameterSetCategories()).getSelectedElement();

  			if (psc != null) {

  				// The identifier is used only for the confirmation text; removal is by
  				// psc.getName(), and only after the user confirms in the PacInputDialogOk.
  				String pscName = psc.getZIdentifier().getZID();

			    PacInputDialogOk inputDialog;

			    if ((inputDialog = new PacInputDialogOk(invoker, PacI18n.localize(VMPROC_MACH_DELETE_PSC),
		  												ZConstantString.getConstant(PacI18n.localize("DELETE") + pscName +
																					PacI18n.localize("ARE_YOU_SURE")), 1) ).isInputValid()){


		  			//--- delete parameter set category ---
		  			getProcessMachine().removeParameterSetCategory(psc.getName());
	  			}

  			} else {

  				new PacModalMessage(invoker, PacI18n.localize(VMPROC_MACH_DELETE_PSC),
  									ZConstantString.getConstant("" + PacI18n.localize("NOT_VALID_SELECT")), 3);
  	  			}

  		} catch(Throwable e) {
  				ZPersSessionHelper.checkPoint();
  				new PacModalMessage(invoker, PacI18n.localize(VMPROC_MACH_DELETE_PSC),
  									ZConstantString.getConstant(PacI18n.localize(VMPROC_MACH_OP_DEL_PSC_FAILED) +
  									getProcessMachine().getName() +
  									PacI18n.localize("WITH_EXCEPTION") + e), 3);
  		}
  }



	public void doMthdSetMaxNonFreeJobs(ZMethodInvoker invoker){

		if (!ProcessAutomationController.checkRights(invoker, this.getClass(), "SetMaxNonFreeJobs"))
		  	return;


		try {

			logInfo("SetMaxNonFreeJobs triggered");

			// The dialog is seeded with 5, and only a confirmed value greater than zero is passed
			// to setNonFreeJobCount; 0 or a negative number is ignored without a message.
			ZInteger count = new ZInteger(5);

			PacInputDialog dialog = new PacInputDialog(invoker, PacI18n.localize(VMPROC_MACH_SET_MAX_JOBS),
				    						           ZConstantString.getConstant(PacI18n.localize(VMPROC_MACH_MAX_NUMBER_JOBS)),
				    						           count, 1);

			if (dialog.isInputValid() && count.getIntValue()>0){

				//--- set max non free jobs number ---
				getProcessMachine().setNonFreeJobCount(count.getIntValue());

			}

		} catch(Throwable e) {

			ZPersSessionHelper.checkPoint();
			new PacModalMessage(invoker, PacI18n.localize(VMPROC_MACH_SET_MAX_JOBS),
								ZConstantString.getConstant(PacI18n.localize(VMPROC_MACH_OP_MAXJOBS_FAILED) +
								getProcessMachine().getName() +
								PacI18n.localize("WITH_EXCEPTION") + e), 3);

      		}
	}



	/**
	 *  Method to add new trace report
	 *
	 * @param invoker ZMethodInvoker
	 */
	public void doMthdAddTraceReport(ZMethodInvoker invoker) {

	  if (!ProcessAutomationController.checkRights(invoker, this.getClass(), "AddTraceReport"))
		  return;

	  logInfo("add TraceReport method triggered");

	      try {

	    	  // A category must be selected before any dialog opens; its name is the proposed
	    	  // report name, and the report later receives that category's default values.
	    	  ParameterSetCategory psc = (ParameterSetCategory) ((ZSingleSelectionListWrapper)getAttrSelectableParameterSetCategories()).getSelectedElement();

	    	  if (psc==null){
	    		  new PacModalMessage(invoker, PacI18n.localize(VMPROC_MACH_ADD_TRACE_REPORT),
					   				ZConstantString.getConstant(PacI18n.localize(VMPROC_MACH_NO_PSC)), 3);
	    		  return;
	    	  }

	    	  ZString input = new ZString(psc.getName());

	    	  PacInputDialog dialog = new PacInputDialog(invoker, PacI18n.localize(VMPROC_MACH_ADD_TRACE_REPORT),
					   				 	ZConstantString.getConstant(PacI18n.localize(VMPROC_MACH_INS_TRREPORT_NAME)),
					   				 	input, 1);

	    	  if (!dialog.isInputValid())
	    		  return;

	    	  // Two dialogs run in sequence, name first and then numeric id seeded with 1000;
	    	  // cancelling either one ends the command before the device communication is touched.
	    	  ZInteger id = new ZInteger(1000);

	    	  dialog = new PacInputDialog(invoker, PacI18n.localize(VMPROC_MACH_ADD_TRACE_REPORT),
		   				 	ZConstantString.getConstant(PacI18n.localize(VMPROC_MACH_INS_TRREPORT_ID)),
		   				 	id, 1);

	    	  if (!dialog.isInputValid())
	    		  return;

			  DeviceCommunication devComm = getProcessMachine().getDeviceCommunication();

			  // A trace report name may exist only once on the device communication; an existing
			  // name gives an ALREADY_EXISTS message instead.
			  if (devComm.getTraceReport(input.getStringValue()) == null){

				  // The sample period is 10 unless PacConfig enables centiseconds for this
				  // machine's name, in which case it becomes 1000; the other two numbers are
				  // passed to createTraceReport unchanged.
				  int samplePeriod = 10;

				  if (PacConfig.getSecsTraceReportCentiSeconds(getProcessMachine().getName()))
					  samplePeriod = 1000;

				  EQMachineTraceReport traceReport = devComm.createTraceReport(input.getStringValue(), id.getIntValue(),
        	          													   	   samplePeriod, 1000, 1);

				  // The new report is filled with the selected category's default parameter values
				  // straight after creation, then the method returns.
				  traceReport.addParameterValueSet(psc.getDefaultValues());

				  return;

				} else {

					ZString modalMessage = new ZString(PacI18n.localize(VMPROC_MACH_TRACE_REPORT) +
													   input.getStringValue() +
													   PacI18n.localize("ALREADY_EXISTS"));

					new PacModalMessage(invoker, "ERROR", modalMessage, 3);
          }

	      } catch (Throwable e) {

	    	  // Unlike most commands, this handler also passes the Throwable to
	    	  // ErrorManager.handleError after showing the modal message.
	    	  ZPersSessionHelper.checkPoint();
	    	  new PacModalMessage(invoker, PacI18n.localize(VMPROC_MACH_ADD_TRACE_REPORT),
					   					ZConstantString.getConstant(PacI18n.localize(VMPROC_MACH_OP_DEL_PSC_FAILED) +
					   					getProcessMachine().getName() +
					   					PacI18n.localize("WITH_EXCEPTION") + e), 3);

	    	  ErrorManager.handleError(e, this);
      }
	}





	/**
	 *  Method to complete selected process job
	 *
	 * @param invoker ZMethodInvoker
	 */
	public void doMthdCompleteProcessJob(ZMethodInvoker invoker) {

	  	if (!ProcessAutomationController.checkRights(invoker, this.getClass(), "CompleteProcessJob"))
		  return;

	  	logInfo("complete ProcessJob triggered");

	    try{

	    	// The job to complete is the selection in the process jobs wrapper; the machine
	    	// completes it by job name.
	    	ProcessJob job = (ProcessJob) ((ZSingleSelectionListWrapper)getAttrProcessJobs()).getSelectedElement();

	    	if (job!=null) {
	    		getProcessMachine().completeProcessJob(job.getName());
	      	} else {

	      		new PacModalMessage(invoker, PacI18n.localize(VMPROC_MACH_COMLETE_PJ),
	      							ZConstantString.getConstant(PacI18n.localize("NO_ELEMENT_SELECT")), 3);
	      		}

	    } catch(Throwable e) {

	    	ZPersSessionHelper.checkPoint();
	    	new PacModalMessage(invoker, PacI18n.localize(VMPROC_MACH_COMLETE_PJ),
	      						ZConstantString.getConstant(PacI18n.localize(VMPROC_MACH_OP_CMPL_PJ_FAILED) +
	      						getProcessMachine().getName() +
	      						PacI18n.localize("WITH_EXCEPTION") + e), 3);
	    }
  }






  /**
   *  Method to create new process group composition
   *
   * @param invoker ZMethodInvoker
   */
  public void doMthdCreateProcessGroupComposition(ZMethodInvoker invoker) {

	  if (!ProcessAutomationController.checkRights(invoker, this.getClass(), "CreateProcessGroupComposition"))
		  return;

      try {

    	  logInfo("create ProcessGroupComposition triggered");

		  // The proposal comes from the shared pgcCount counter, giving Composition0, Composition1
		  // and so on, and the user may edit it in the dialog.
		  ZString name = new ZString("Composition" + pgcCount++);

		  PacInputDialog dialog = new PacInputDialog(invoker, PacI18n.localize(VMPROC_MACH_CREATE_PRGROUPCMP),
													 ZConstantString.getConstant(PacI18n.localize(VMPROC_MACH_TYPE_PRGROUPCMP)),
													 name, 1);

		  if (!dialog.isInputValid())
			  return;

		  // Uniqueness is checked with getProcessGroup under the entered name; the composition is
		  // created and added to the machine only when nothing is found.
		  if (getProcessMachine().getProcessGroup(name.getStringValue()) == null) {

			  //--- create and store new process group composition ---
			  ProcessGroupComposition comp = new ProcessGroupComposition(name.getStringValue());
			  // Unlike a parameter set category, the composition is created without the machine
			  // and added to it explicitly.
			  getProcessMachine().addProcessGroupComposition(comp);

		  } else {

			  ZString modalMessage = new ZString(PacI18n.localize(VMPROC_MACH_PRGROUPCMP) +
					  							 name.getStringValue() +
					  							 PacI18n.localize("ALREADY_EXISTS"));

			  new PacModalMessage(invoker, "ERROR", modalMessage, 3);

		  	}

		  } catch(Throwable e) {
			  	ZPersSessionHelper.checkPoint();
			  	new PacModalMessage(invoker, PacI18n.localize(VMPROC_MACH_CREATE_PRGROUPCMP),
			  						ZConstantString.getConstant(PacI18n.localize(VMPROC_MACH_OP_ADD_PRGRCMP_FAILED) +
			  						getProcessMachine().getName() +
			  						PacI18n.localize("WITH_EXCEPTION") + e), 3);
		  }
  }





  /**
   *  Method to delete selected process group composition
   *
   * @param invoker ZMethodInvoker
   */
  public void doMthdDeleteProcessGroupComposition(ZMethodInvoker invoker) {

	  if (!ProcessAutomationController.checkRights(invoker, this.getClass(), "DeleteProcessGroupComposition"))
		  return;

	  logInfo("delete ProcessGroupComposition triggered");

	  // Only the removal below is inside a try; a failure while reading the selection or showing
	  // the confirmation is not caught by this method.
	  ProcessGroupComposition pgc = (ProcessGroupComposition) (((ZSingleSelectionListWrapper)getAttrSelectableProcessGroupCompositions()).getSelectedElement());

	  if (pgc!=null) {

		  String pgcName = pgc.getZIdentifier().getZID();

		  PacInputDialogOk inputDialog;

		  if ((inputDialog = new PacInputDialogOk(invoker, PacI18n.localize(VMPROC_MACH_DELETE_PRGROUPCMP),
																		   ZConstantString.getConstant(PacI18n.localize("DELETE") + pgcName +
		  																					           PacI18n.localize("ARE_YOU_SURE")), 1)).isInputValid()) {
				  // A removal failure goes through checkPoint and ErrorManager.handleError; no
				  // modal message is shown for it.
				  try {

					  //--- delete process group composition ---
					  getProcessMachine().removeProcessGroupComposition(pgc);

				  } catch(Throwable t) {
					  ZPersSessionHelper.checkPoint();
					  ErrorManager.handleError(t, this);
					}
			  }

	  } else
		  new PacModalMessage(invoker, PacI18n.localize(VMPROC_MACH_DELETE_PRGROUPCMP),
				  			  ZConstantString.getConstant("" + PacI18n.localize("NOT_VALID_SELECT")), 3);

  }





  /**
   *  Method to add selected parameter set to a parameter set category
   *
   * @param invoker ZMethodInvoker
   */
  public void doMthdAddToParameterSetCategory(ZMethodInvoker invoker) {

	  if (!ProcessAutomationController.checkRights(invoker, this.getClass(), "AddToParameterSetCategory"))
		  return;

	  logInfo("<VMProcessMachine> Add to ParameterSetCategory button pressed");

      // Set while scanning the category; the loop does not stop at the first match and compares
      // with equals, not identity.
      boolean paramSetExists = false;

      try{

    	  // The parameter set list wrapper comes from the superclass; the selected set is what
    	  // gets added.
    	  ParameterSet pset = (ParameterSet) ((ZSingleSelectionListWrapper)getAttrSelectableParameterSets()).getSelectedElement();

    	  if (pset!=null) {

    		  // The target category comes from a list dialog over all of this machine's
    		  // categories; cancelling returns null and ends the command quietly.
    		  ParameterSetCategory psc = selectParameterSetCategory(invoker);

    		  if (psc!=null) {
    			  // The category is looked up again on the machine by the chosen name, and both
    			  // the duplicate scan and the add work on that looked-up object.
    			  Enumeration enumParamSets = getProcessMachine().getParameterSetCategory(psc.getName()).parameterSets();

    			  while (enumParamSets.hasMoreElements())
    				  if (((ParameterSet)enumParamSets.nextElement()).equals(pset)) {
    					  paramSetExists = true;
    				  }

    			  if (paramSetExists) {

    				  logInfo("Selected ParameterSet not added, exists already in this ParameterSetCategory !");

    				  new PacModalMessage(invoker, PacI18n.localize(VMPROC_MACH_ADD_TO_PSC),
    						  			  ZConstantString.getConstant(PacI18n.localize(VMPROC_MACH_PS_EXISTS)), 3);
    			  	} else {

    			  		getProcessMachine().getParameterSetCategory(psc.getName()).addParameterSet(pset);
    			  		logInfo("Selected ParameterSet added to ParameterSetCategory !");
    		  		}
    		  }
    	  	} else
    	  		new PacModalMessage(invoker, PacI18n.localize(VMPROC_MACH_ADD_TO_PSC),
    	  							ZConstantString.getConstant(PacI18n.localize("NO_ELEMENT_SELECT")), 3);

      } catch(Throwable e) {
    	  ZPersSessionHelper.checkPoint();
    	  new PacModalMessage(invoker, PacI18n.localize(VMPROC_MACH_ADD_TO_PSC),
    			  			  ZConstantString.getConstant(PacI18n.localize(VMPROC_MACH_OP_ADD_PSC_FAILED) +
    			  			  getProcessMachine().getName() +
    			  			  PacI18n.localize("WITH_EXCEPTION") + e), 3);
      }
  }





  /**
   *  Method download selected process job to machine
   *
   * @param invoker ZMethodInvoker
   */
  public void doMthdDownloadProcessJob(ZMethodInvoker invoker) {

	  if (!ProcessAutomationController.checkRights(invoker, this.getClass(), "DownloadProcessJob"))
		  return;

	  logInfo("method DownloadProcessJob triggered");

      try {

    	  // The selected job is handed to downloadRecipe on the machine; with no selection only a
    	  // NO_ELEMENT_SELECT message is shown.
    	  ProcessJob job = (ProcessJob) ((ZSingleSelectionListWrapper)getAttrProcessJobs()).getSelectedElement();

			if (job!=null) {

				//--- download associated recipe to machine ---
				getProcessMachine().downloadRecipe(job);

				} else {

					new PacModalMessage(invoker, PacI18n.localize(VMPROC_MACH_DOWNL_PROC_JOB),
										ZConstantString.getConstant(PacI18n.localize("NO_ELEMENT_SELECT")), 3);
				}

      } catch(Throwable e) {

    	  	ZPersSessionHelper.checkPoint();
			new PacModalMessage(invoker, PacI18n.localize(VMPROC_MACH_DOWNL_PROC_JOB),
	      				ZConstantString.getConstant(PacI18n.localize(VMPROC_MACH_OP_DWNLJOB_FAILED) +
	      				getProcessMachine().getName() +
				        PacI18n.localize("WITH_EXCEPTION") + e), 3);
      }
  }






  /**
   *  Method to select the recipe of the selected process job
   *
   * @param invoker ZMethodInvoker
   */
  public void doMthdSelectProcessJob(ZMethodInvoker invoker) {

	  if (!ProcessAutomationController.checkRights(invoker, this.getClass(), "SelectProcessJob"))
		  return;

	  logInfo("method SelectProcessJob triggered");

	  // Only Exception is caught here and checkPoint is not called, so an Error reaches the
	  // caller; the no-selection message text is fixed, not localized.
	  try {

		  ProcessJob job = (ProcessJob) ((ZSingleSelectionListWrapper)getAttrProcessJobs()).getSelectedElement();

		  if (job!=null) {

			  getProcessMachine().selectRecipe(job);

		  } else {

			  new PacModalMessage(invoker, "SelectProcessJob",
					  			  ZConstantString.getConstant("no element selected"), 3);
		  }

	  } catch (Exception e) {
		  new PacModalMessage(invoker, PacI18n.localize(VMPROC_MACH_SELECT_PROC_JOB),
				  			  ZConstantString.getConstant(PacI18n.localize(VMPROC_MACH_OP_SEL_JOB_FAILED) +
				  			  getProcessMachine().getName() +
				  			  PacI18n.localize("WITH_EXCEPTION") + e), 3);
	  }
  }









  /**
   *  Method to remove the selected special process
   *
   * @param invoker ZMethodInvoker
   */
  public void doMthdRemoveSpecialProcess(ZMethodInvoker invoker) {

	  if (!ProcessAutomationController.checkRights(invoker, this.getClass(), "RemoveSpecialProcess"))
		  return;

	  try {

		  // The wrapper and this call both refer to the special processes list of the machine
		  // state, so the selected index addresses this list.
		  ZList specialProcesses = ((ProcessMachineState)getProcessMachine().getMachineState()).getSpecialProcesses();

		  //--- lock the list while removing the selection ---
		  synchronized(specialProcesses){

			  logInfo("Remove special process triggered");

			  int pos = _selectableSpecialProcesses.getSelection();

			  // getSelection yields a negative index when nothing is selected; the early return
			  // exits the synchronized block and releases the lock.
			  if(pos < 0) {
				  new PacModalMessage(invoker, PacI18n.localize(VMPROC_MACH_REMOVE_SPPROC),
						  			  ZConstantString.getConstant("ERROR: \n" + PacI18n.localize("NO_ELEMENT_SELECT")), 3);
				  return;
	          }

			  //--- remove selected special process ---
			  specialProcesses.removeElementAt(pos);

		  }} catch(Throwable e){
			  ZPersSessionHelper.checkPoint();
			  new PacModalMessage(invoker, PacI18n.localize(VMPROC_MACH_REMOVE_SPPROC),
					  			  ZConstantString.getConstant(PacI18n.localize(VMPROC_MACH_ADD_PSC_FAILED_MI) +
					  			  getProcessMachine().getName() +
					  			  PacI18n.localize("WITH_EXCEPTION") + e), 3);
		  }
  }






  /**
   *  Method to delete selected process job
   *
   * @param invoker ZMethodInvoker
   */
  public void doMthdDeleteProcessJob(ZMethodInvoker invoker) {

	  if (!ProcessAutomationController.checkRights(invoker, this.getClass(), "DeleteProcessJob"))
		  return;

	  try {

		  logInfo("Delete ProcessJob triggered");

		  // Deletion does not go through this machine: the confirmed job is passed to the global
		  // process job manager from MachineManager.
		  ProcessJob pj = (ProcessJob) ((ZSingleSelectionListWrapper)getAttrProcessJobs()).getSelectedElement();

		  if (pj!=null) {

			  String pjName = pj.getZIdentifier().getZID();

			  PacInputDialogOk inputDialog;

			    if ((inputDialog = new PacInputDialogOk(invoker, PacI18n.localize(VMPROC_MACH_DELETE_PJ),
				    													 ZConstantString.getConstant(PacI18n.localize("DELETE") + pjName +
				    																				 PacI18n.localize("ARE_YOU_SURE")), 1) ).isInputValid()){

			   //--- delete process job ----
			   MachineManager.getProcessJobManager().deleteProcessJob(pj);
			  }


		  } else
			  new PacModalMessage(invoker, PacI18n.localize(VMPROC_MACH_DELETE_PJ),
					  			  ZConstantString.getConstant("" + PacI18n.localize(VMPROC_MACH_NO_PJ_SELECT)), 3);

	  } catch(Throwable e){
		  
		  // The failure is logged through ErrorManager before the modal message is shown.
		  ZPersSessionHelper.checkPoint();
		  ErrorManager.handleError(e, this);

		  new PacModalMessage(invoker, PacI18n.localize(VMPROC_MACH_DELETE_PJ),
				  			  ZConstantString.getConstant("" + PacI18n.localize(VMPROC_MACH_OP_DEL_PJ_FAILED) +
				  			  getProcessMachine().getName() + "' \n" +
				  			  PacI18n.localize("WITH_EXCEPTION") + e), 3);
	  	}
  }




  /**
   *  Method to start recipe download UI and trigger real download afterwards
   *
   * @param invoker ZMethodInvoker
   */
  public void doMthdDownloadRecipe(ZMethodInvoker invoker){

	  if (!ProcessAutomationController.checkRights(invoker, this.getClass(), "DownloadRecipe"))
		  return;

	  try {

		  	// Recipe containers are keyed by the name of the machine tree this machine belongs to,
		  	// so a machine with no container for its tree cannot download and is told so.
		  	String mtName = getProcessMachine().getMachineTreeNode().getTree().getName();

			RecipeContainer rc = MachineManager.getRecipeManager().getNamedRecipeContainer(mtName);


			if (rc==null) {
				new PacModalMessage(invoker, PacI18n.localize(VMPROC_MACH_DOWNL_RECIPE),
									ZConstantString.getConstant(PacI18n.localize(VMPROC_MACH_NOREC_FOR_MACHTRE) + mtName), 3);

				return;
			}

			// The user chooses one recipe tree of that container; cancelling returns silently, and
			// confirming with nothing chosen shows NO_ELEMENT_SELECT.
			PacListSelection dialog = new PacListSelection(invoker, PacI18n.localize(VMPROC_MACH_DOWNL_RECIPE),
					  ZConstantString.getConstant(PacI18n.localize(VMPROC_MACH_SELECT_RECTREE)), (ZListModel)rc.getAttrRecipeTrees(), 1);

			if (!dialog.isInputValid()) return;

			RecipeTree rTree = (RecipeTree) dialog.getSelectedElement();

			if (rTree==null) {
				new PacModalMessage(invoker, PacI18n.localize(VMPROC_MACH_DOWNL_RECIPE),
						            ZConstantString.getConstant(PacI18n.localize("NO_ELEMENT_SELECT")), 3);

				return;
			}

			// Calculation and download are both left to the machine for the chosen tree.
			getProcessMachine().calculateAndDownloadRecipe(rTree);

	  } catch (Throwable e) {
		  	ZPersSessionHelper.checkPoint();
		  	ErrorManager.handleError(e, this);

		  	new PacModalMessage(invoker, PacI18n.localize(VMPROC_MACH_DOWNL_RECIPE),
					  			ZConstantString.getConstant(PacI18n.localize(VMPROC_MACH_OP_DLREC_FAILEDON) +
					  			getProcessMachine().getName() + PacI18n.localize("WITH_EXCEPTION") + e), 3);

	  }
  }




  /**
   *  Method to test connection to machine
   *
   * @param invoker ZMethodInvoker
   */
  public void doMthdTestSECSConnection(ZMethodInvoker invoker){

	  if (!ProcessAutomationController.checkRights(invoker, this.getClass(), "TestSECSConnection"))
		  return;

	  // After the rights check the call is handed to the machine's own doMthdTestConnect, without
	  // an invoker and without error handling here.
	  getProcessMachine().doMthdTestConnect();
  }



  /**
   *  Selects parameter set category from list
   *
   * @return ParameterSetCategory
   */
  public ParameterSetCategory selectParameterSetCategory(ZMethodInvoker invoker){

	  // The dialog lists this class's category wrapper; a confirmed dialog returns the selected
	  // element, which may still be null, and a cancelled one returns null.
	  PacListSelection dialog = new PacListSelection(invoker, PacI18n.localize(VMPROC_MACH_SELECT_PSCAT),
			  										 ZConstantString.getConstant(PacI18n.localize(VMPROC_MACH_SELECT_PSC)),
			  		(ZSingleSelectionListWrapper)getAttrSelectableParameterSetCategories(), 1);

	  if (dialog.isInputValid())
		  return (ParameterSetCategory) dialog.getSelectedElement();

	  return null;
  }


  /**
   *  Selects recipe step category from list of parameter set categories
   *
   * @return RecipeStepCategory
   */
  public RecipeStepCategory selectRecipeStepCategory(ZMethodInvoker invoker){

	  // Chains two dialogs: a category is chosen first, then one of its recipe step categories; a
	  // null from either step returns null.
	  ParameterSetCategory psc = selectParameterSetCategory(invoker);

	  if (psc==null) return null;

	  PacListSelection dialog = new PacListSelection(invoker, PacI18n.localize(VMPROC_MACH_TEST_CONNECT),
			  										 ZConstantString.getConstant(PacI18n.localize(VMPROC_MACH_SELECT_RECSTEPCTG)),
			  				   						 (ZKeyedList)psc.getAttrRecipeStepCategories(), 1);

	  if (dialog.isInputValid())
		  return (RecipeStepCategory) dialog.getSelectedElement();

	  return null;
  }


/**
 * set EQ time to system time
 * @param invoker ZMethodInvoker
 */
  public void doMthdSyncEQTime(ZMethodInvoker invoker){

	  if (!ProcessAutomationController.checkRights(invoker, this.getClass(), "SyncEQTime"))
		  return;

	  try{

	  logDebug("trying to set EQ time");
      // Only Exception is caught; its message goes to the user through
      // PacUserManager.showErrorMessage after ErrorManager.handleError.
      getProcessMachine().getDeviceCommunication().setEquipmentTime();

	  } catch (Exception e) {

		  ErrorManager.handleError(e, this);

		  PacUserManager.getPacUserManager().showErrorMessage(invoker, "Error",
		                                                              e.getMessage());
	  }
  }

  public void modelChanged(ModelChangedEvent e){
	  // Events from the wrapped machine are passed on to this VM's own listeners.
	  fireModelChangedEvent(e);
  }
  
  /**
   * This VM stays subscribed to the machine only while it has listeners itself; after the last one
   * is removed it unsubscribes, so the machine no longer holds a reference to an idle VM.
   */
  public synchronized void removeModelChangedListener(ModelChangedListener listener) {
	  super.removeModelChangedListener(listener);
	  // Remove as listener if no one else is listening.
	  if(!areModelChangedListenersRegistered()) {
		  getModel().removeModelChangedListener(this);
	  }
  }

  public synchronized void addModelChangedListener(ModelChangedListener listener) {
	  // Whether listeners existed must be read before super.addModelChangedListener, since
	  // afterwards the answer is always yes; only the first listener triggers subscription to the
	  // machine.
	  boolean listening = areModelChangedListenersRegistered();
	  super.addModelChangedListener(listener);
	  // If we weren't listening before, then we need to start now.
	  if(!listening) {
		  getModel().addModelChangedListener(this);
	  }
  }

  public String getViewDesign(){
	// The class literal, not getClass(), is used, so subclasses report the same design name;
	// contentRead compares event names against this value.
	return VMProcessMachine.class.getName();
  }

 /**
  * This method adds the default parameterValueSet of a selected recipe step category
  * to the selected machine report.
  * @param invoker
  */
  public void doMthdSetReportValues(ZMethodInvoker invoker) {
	if (!ProcessAutomationController.checkRights(invoker, this.getClass(), "SetReportValues"))
		return;

	logInfo("Set report values.");

	RecipeStepCategory recipeStepCategory = null;
	ParameterValueSet parameterValueSet = null;

	if (this != null) {
	    // The machine's STANDARD virtual model is fetched and the recipe step category is chosen
	    // through it; cancelling that choice ends the command before the report dialog.
	    VMProcessMachine vmProcessMachine = (VMProcessMachine) this.getVirtualModel(new ZModelContext("STANDARD"));
	    recipeStepCategory = vmProcessMachine.selectRecipeStepCategory(invoker);
	    if (recipeStepCategory == null)
	    	return;
		parameterValueSet = recipeStepCategory.getDefaultValues();
		// The default values are only logged here, one line per element; they are added to the
		// report at the end.
		Enumeration enumPV = parameterValueSet.elements();
		while (enumPV.hasMoreElements()){
			logInfo("Set report values with PV : " + enumPV.nextElement());
		}
	}

    // Reports come from the device communication of getMachine(); confirming with no report
    // selected shows NO_ELEMENT_SELECT and adds nothing.
    PacListSelection dialog = new PacListSelection(invoker, PacI18n.localize(VMPROC_MACH_SET_REP_VALUES),
		ZConstantString.getConstant(PacI18n.localize(VMPROC_MACH_SELECT_REPORT)),
			this.getMachine().getDeviceCommunication().getReports(),1);

    if (!dialog.isInputValid()) {
      return;
    }

    EQMachineReport machReport = (EQMachineReport) dialog.getSelectedElement();

    if (machReport==null){
      new PacModalMessage(invoker, PacI18n.localize(VMPROC_MACH_SET_REP_VALUES),
		                       ZConstantString.getConstant(PacI18n.localize("NO_ELEMENT_SELECT")), 3);

       return;
    }


    logInfo("Try to add PVS(" + parameterValueSet + ") to Report(" + machReport + ").");
    // The boolean from addParameterValueSet is only logged; the user is not told whether the
    // values were added.
    boolean addpvs = machReport.addParameterValueSet(parameterValueSet);
    logInfo("Try to add pvs : " + addpvs);
  }

  /**
   * The root's children are removed before createStateTree runs, so the rebuild starts from an
   * empty root.
   */
  public void doMthdInitMachineStateTree(ZMethodInvoker invoker) {
	  if (!ProcessAutomationController.checkRights(invoker, this.getClass(), "InitMachineStateTree"))
		  return;

	  ((PacTreeNode)this.getProcessMachine().getMachineState().getState().getRoot()).removeAllChildren();
      ((ProcessMachineState)getProcessMachine().getMachineState()).createStateTree();
  }

  public void doMthdCSV_Import(ZMethodInvoker invoker) {
	  if (!ProcessAutomationController.checkRights(invoker, this.getClass(), "CSV_Import"))
		  return;

	  // Opens a new CSVImport for this machine in the invoker, using a STANDARD context built with
	  // the extra true flag.
	  invoker.connectModel(new CSVImport (this.getMachine()), new ZModelContext("STANDARD", true));
  }

	/**
	 	returns the optional custom tab model
	*/
	public ZModel getAttrCustomTab(){
		// Exposes the custom tab model read from the machine when this VM was built; it is the
		// model behind the CustomTab view that contentRead inserts.
		return getCustomTabView();
	}
	protected ZModel getCustomTabView(){
		return _customTabView;
	}

	protected String getCustomTabViewTitle(){
		return _customTabViewTitle;
	}


	 /**
	 *  Adds the custom tab panel to the read view design if it is not yet contained
	 *
	 *  @param event this is the event causing the content changing
	 */
	public void contentRead(ViewLibraryEventListenerEvent event) {
		// Only the design whose name equals getViewDesign is changed, and only when the event
		// carries a Swixml document and the machine has a custom tab view; all other events pass
		// through untouched.
		String eventName = event.getName();

		if (eventName.equals(getViewDesign())) {

			if(event instanceof SwixmlContentEvent){

				SwixmlContentEvent sce = (SwixmlContentEvent)event;

				Document doc = sce.getDocument();
				if (doc!=null){
					ZModel customTabView = getCustomTabView();

					if (customTabView!=null){
						SwixmlTransformer transformer = new SwixmlTransformer(doc);

						String tabTitle = getCustomTabViewTitle();
						// Without a title the fixed fallback title is used, and it serves as both
						// the panel id and the name used for the duplicate check.
						if(tabTitle==null){
							tabTitle="NoCustomTabTitleDefined";
						}
						String viewName = "CustomTab";
						// The panel is added only if no element anywhere in the document already
						// has the title as its id, so reading the same design again does not add a
						// second tab. For example, title Extra gives a panel with id and name
						// Extra holding a view with id CustomTab.
						if (findByIdHelper(transformer.getJDomDocument().getRootElement(), tabTitle)==null){
							getLogger().info("contentRead(): add custom tab view with title: " + tabTitle);

							String newTabXML = "<panel layout='GridBagLayout' id='" + tabTitle + "' name='" + tabTitle + "'>"+
						       "  <view id='" + viewName + "' name='" + viewName + "'>"+
						       "    <gridbagconstraints gridx='-1' gridy='-1' gridwidth='1' gridheight='1' fill='GridBagConstraints.BOTH' ipadx='0' ipady='0' insets='0,0,0,0' anchor='GridBagConstraints.CENTER' weightx='1.0' weighty='1.0'/>"+
						       "  </view>"+
						     "</panel>";

							try{

							 // The changed document is put back into the event only when
							 // addTabPanel succeeds; on a TransformException the event keeps its
							 // original document and the error goes to ErrorManager.
							 transformer.addTabPanel(newTabXML);
						      sce.setDocument(transformer.getDocument());
							} catch (TransformException e) {
								ErrorManager.handleError(e, this);
							}
						}
					}
				}
			}
		}
	}

	/**
	* helper method to find the element with the passed id in the given element tree.
	* @param current   element to start the search at.
	* @param id        id to look for.
	* @return  null if nothing found else the corresponding element.
	*/
	private Element findByIdHelper(Element current, String id){
		// Depth-first search in document order: the current element is tested before its children,
		// and the first match found is returned. A null start element, or a tree with no matching
		// id attribute, gives null.
		if (current != null) {
			String idValue = current.getAttributeValue("id");
			if (idValue != null) {
				if (idValue.equals(id)) {
					return current;
				}
			}

			List children = current.getChildren();
			for (Iterator iterator = children.iterator(); iterator.hasNext();) {
				Element elm = findByIdHelper((Element) iterator.next(), id);
				if (elm != null) {
					return elm;
				}
			}
		}
		return null;
	}


}
