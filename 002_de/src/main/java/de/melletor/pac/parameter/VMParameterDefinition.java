/*
 * Presents a ParameterDefinition to the view and carries the user actions that edit it. Most
 * attribute accessors pass straight through to the definition. Three pieces of state live here
 * instead: a selection wrapper over the limit list, another over the valid control-algorithm name
 * list, and an editable SECS VID string whose listener copies each change back into the
 * definition. Every action method checks the invoker's rights first, then works through dialogs
 * and calls on the definition; most report refusals as modal messages and hand other errors to
 * ErrorManager. SECS download and upload use the definition's current value, which the constructor
 * fills in when it is missing.
 */
package de.melletor.pac.parameter;

import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZSingleSelectionListWrapper;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.DuplicateItemException;
import de.melletor.pac.InvalidNameException;
import de.melletor.pac.Named;
import de.melletor.pac.ProcessAutomationController;
import de.melletor.pac.VMNamedViewableCopyableEditable;
import de.melletor.pac.controlalgorithm.ControlAlgorithmManager;
import de.melletor.pac.util.PacInputDialog;
import de.melletor.pac.util.PacInputDialogOk;
import de.melletor.pac.util.PacListSelection;
import de.melletor.pac.util.PacModalMessage;
import de.melletor.util.error.ErrorManager;

public abstract class VMParameterDefinition extends VMNamedViewableCopyableEditable
{
  private static final long serialVersionUID = 1L;

  public static final String VERSION = "";

  /**
   * Editable copy of the definition's SECS VID that the view binds to. SecsVidListener pushes each
   * change of this field into the definition.
   */
  private ZString _secsVID = new ZString();
  SecsVidListener _secsVIDChangeHandler = new SecsVidListener();

  /**
   * These wrappers add single-selection state on top of the definition's lists. doMthdRemoveLimit
   * and doMthdRemoveControlAlgorithmName read the user's current pick from them.
   */
  private ZSingleSelectionListWrapper _selectableParameterLimits;
  private ZSingleSelectionListWrapper _selectableControlAlgorithmList;

//**********************************************************************
//   Constructor
//**********************************************************************

  public VMParameterDefinition(ParameterDefinition parameterDefinition)
  {
    super(parameterDefinition);
    // create wrappers around limit list and control algorithm name list:
    _selectableParameterLimits =
        new ZSingleSelectionListWrapper((ZListModel)parameterDefinition.getAttrParameterLimitList());
    _selectableControlAlgorithmList =
        new ZSingleSelectionListWrapper((ZListModel)parameterDefinition.getAttrValidControlAlgorithmNameList());
    ParameterDefinition pd = getParameterDefinition();
    ParameterValue pv = pd.getCurrentValue();
    // A definition without a current value is given a clone of its default. The current-value
    // attribute and the SECS download and upload methods then have a value to work on.
    if (pv == null) {
      pv = (ParameterValue)pd.getDefaultValue().getClone();
      pd.setCurrentValue(pv);
    }

    // init secsVID
    _secsVID.setStringValue(pd.getSecsVID());
    _secsVID.addModelChangedListener(_secsVIDChangeHandler);
  }

  /**
   * Non-static inner class, so it can reach getParameterDefinition, logInfo and _secsVID of the
   * enclosing view-model.
   */
  class SecsVidListener implements ModelChangedListener {
    public void modelChanged(ModelChangedEvent e)
    {
      ParameterDefinition pd = getParameterDefinition();
      // The log line must come before setSecsVID: it reads the old VID from the definition, and
      // the next line overwrites that value.
      logInfo("Changed SECS VID from parameter: "+pd.getName()+" from "+pd.getSecsVID()+" to "+_secsVID.getStringValue());
      pd.setSecsVID(_secsVID.getStringValue());
    }
  }

  protected ParameterDefinition getParameterDefinition()
  {
    return (ParameterDefinition)model;
  }

//**********************************************************************
//   public Name Field
//**********************************************************************

  public ZModel getAttrName()
  {
    // Builds a new constant from the qualified name on every call, instead of returning an
    // attribute object of the definition.
    return ZConstantString.getConstant(getParameterDefinition().nameQualifiedTo(""));
  }

//**********************************************************************
//   public ParameterSet Field
//**********************************************************************

  public ZModel getAttrParameterSet()
  {
    return getParameterDefinition().getAttrParameterSet();
  }

//**********************************************************************
//   public DefaultValue Field
//**********************************************************************

  public ZModel getAttrDefaultValue()
  {
    return getParameterDefinition().getAttrDefaultValue();
  }

//**********************************************************************
//   public CurrentValue Field
//**********************************************************************

  public ZModel getAttrCurrentValue()
  {
    return getParameterDefinition().getAttrCurrentValue();
  }

//**********************************************************************
//   public Unit  Field
//**********************************************************************

  public ZModel getAttrUnit()
  {
    return getParameterDefinition().getAttrUnit();
  }

//**********************************************************************
//   public Field: downloadable
//**********************************************************************

  public ZModel getAttrDownloadable()
  {
    return getParameterDefinition().getAttrDownloadable();
  }

//**********************************************************************
//   public Field: allowValueOutOfRange
//**********************************************************************

  public ZModel getAttrAllowValueOutOfRange()
  {
    // The definition getter has no getAttr prefix here, but the call passes straight through like
    // the neighbouring accessors.
    return getParameterDefinition().getAllowValueOutOfRange();
  }

//**********************************************************************
//   public ParameterLimitList Field
//**********************************************************************

  public ZModel getAttrParameterLimitList()
  {
    // Returns the selection wrapper, not the definition's raw list, so the row the user selects is
    // the one doMthdRemoveLimit later reads.
    return _selectableParameterLimits;
  }

//**********************************************************************
//   public ValidControlAlgorithmNameList Field
//**********************************************************************

  public ZModel getAttrValidControlAlgorithmNameList()
  {
    return _selectableControlAlgorithmList;
  }

//**********************************************************************
//   public SecsVid Field
//**********************************************************************

  public ZModel getAttrSecsVid()
  {
    return _secsVID;
  }

//**********************************************************************
//   public SecsType Field
//**********************************************************************

  public ZModel getAttrSecsType()
  {
    // With no SECS type the result is null rather than a constant, so views must cope with a
    // missing attribute.
    String s = getParameterDefinition().getSecsType();
    if (s != null) return ZConstantString.getConstant(s);
    return null;
  }

//**********************************************************************
//   public Method: void CreateLimit
//**********************************************************************

  public void doMthdCreateLimit(ZMethodInvoker invoker)
	{
		// The right is checked under the action name "CreateLimit". Without it the method returns
		// silently, with no message.
		if(!ProcessAutomationController.checkRights(invoker,this.getClass(),
		                                            "CreateLimit"))return;
		ZString zName = new ZString();
		PacInputDialog dialog = new PacInputDialog(invoker,"Create Limit",
                                   ZConstantString.getConstant(
				                             "Please input name for ParameterLimit:"),
                                   zName, 1);
    // Cancelling the dialog ends the method silently. Only a confirmed name that is blank after
    // trimming, such as "  ", gets an error message.
    if(!dialog.isInputValid()) return;
		String pLimitName = zName.getStringValue().trim();
		if(pLimitName.equals(""))
		{
      new PacModalMessage(invoker,"Error",
                          ZConstantString.getConstant("Invalid name!"),
												  3);
			return;
		}
		try
		{
			// createLimit reports a refusal by returning null rather than throwing. The name
			// passed to it is already trimmed and known to be non-blank.
			if(getParameterDefinition().createLimit(pLimitName) == null)
			{
        new PacModalMessage(invoker,"Error",
                            ZConstantString.getConstant(
												    "Create Limit "+pLimitName
												   +" not possible!"
													+"\nDefaultValue would be not in range anymore!"),
				                    3);
			}
		}
		catch(InvalidNameException ine)
		{
			// InvalidNameException is reported to the user as a duplicate name; blank names were
			// already rejected before createLimit was called.
			new PacModalMessage(invoker,"Error",
                          ZConstantString.getConstant(
													"Limit with this name already exists!"),
												  3);
		}
		catch(Throwable t)
		{
			ErrorManager.handleError(t,this);
		}
	}

//**********************************************************************
//   public Method: void RemoveLimit
//**********************************************************************

  public void doMthdRemoveLimit(ZMethodInvoker invoker)
	{
		if(!ProcessAutomationController.checkRights(invoker,this.getClass(),
		                                            "RemoveLimit")) return;
		// Works on whatever limit is selected in the wrapper. With nothing selected, the else
		// branch shows an error and no confirmation dialog opens.
		ParameterLimit pLimit =
			             (ParameterLimit)_selectableParameterLimits.getSelectedElement();
		if (pLimit != null)
		{
			// The ZID of the limit's identifier names the limit in both the confirmation text and
			// the error message.
			String pLimitName = pLimit.getZIdentifier().getZID();
			PacInputDialogOk inputDialog =
					new PacInputDialogOk(invoker,"Remove Limit",
			                         ZConstantString.getConstant(
									      "Remove "+pLimitName+"\nAre you sure ?"),
															 1);
			if(!inputDialog.isInputValid()) return;
			try
			{
				// removeLimit, like createLimit, signals a refusal by returning null rather than
				// throwing.
				if(getParameterDefinition().removeLimit(pLimit) == null)
				{
          new PacModalMessage(invoker,"Error",
            ZConstantString.getConstant(
													      "Remove Limit "+pLimitName
																+" not possible!"
												        +"\nDefaultValue would be not in range anymore!"),
				                    3);
				}
			}
			catch(Throwable t)
			{
				ErrorManager.handleError(t,this);
			}
		}
		else
		{
      new PacModalMessage(invoker,"Error",
                          ZConstantString.getConstant("Not a valid selection!"),
												  3);
		}
	}

//**********************************************************************
//   public Method: void AddControlAlgorithmName
//**********************************************************************

  public void doMthdAddControlAlgorithmName(ZMethodInvoker invoker)
	{
		if(!ProcessAutomationController.checkRights(invoker,this.getClass(),
		                                            "AddControlAlgorithmName"))return;
    ControlAlgorithmManager cam = getControlAlgorithmManager();
    // Offers every algorithm the manager holds, unlike VMLimitNumeric.selectCa, which offers only
    // the names already listed on this definition.
    ZListModel ctrlAlgList = (ZListModel)(cam.getAttrControlAlgorithms());
		PacListSelection selectableCtrlList =
					new PacListSelection(invoker,"AddControlAlgorithmName",
			                         ZConstantString.getConstant(
																	 "Please select a ControlAlgorithmName !"),
			                         ctrlAlgList,1);
		if(!selectableCtrlList.isInputValid()) return;
		Named selectedCtrlAlg = (Named)selectableCtrlList.getSelectedElement();
		try
		{
			// Adding a name that is already listed raises DuplicateItemException. The user sees a
			// message for it instead of the error going to ErrorManager.
			getParameterDefinition().addControlAlgorithmName(selectedCtrlAlg);
		}
		catch(DuplicateItemException die)
		{
      new PacModalMessage(invoker,"Error",
                          ZConstantString.getConstant(
												            "This ControlAlgorithmName already exists !"),
												  3);
		}
		catch(Throwable t)
		{
			ErrorManager.handleError(t,this);
		}
	}

  /**
   * Reaches the manager through the controller singleton. The method is protected, so subclasses
   * may override it to supply a different manager.
   */
  protected ControlAlgorithmManager getControlAlgorithmManager()
  {
    return ProcessAutomationController.getProcessAutomationController().getControlAlgorithmManager();
  }

//**********************************************************************
//   public Method: void RemoveControlAlgorithmName
//**********************************************************************

  public void doMthdRemoveControlAlgorithmName(ZMethodInvoker invoker)
	{
		if(!ProcessAutomationController.checkRights(invoker,this.getClass(),
		                                            "RemoveControlAlgorithmName")) return;
		Named selectedValidCtrlAlg =
			             (Named)_selectableControlAlgorithmList.getSelectedElement();
		if (selectedValidCtrlAlg != null)
		{
			// The text concatenates the Named object itself, so it shows that object's toString(),
			// which need not equal its name.
			PacInputDialogOk inputDialog =
				new PacInputDialogOk(invoker,"Remove ControlAlgorithmName",
				                     ZConstantString.getConstant(
												    "Remove "+selectedValidCtrlAlg+"\nAre you sure ?"),
												 1);
			if(!inputDialog.isInputValid()) return;
			try
			{
				getParameterDefinition().removeControlAlgorithmName(selectedValidCtrlAlg);
			}
			catch(Throwable t)
			{
				ErrorManager.handleError(t,this);
			}
		}
		else
		{
      new PacModalMessage(invoker,"Error",
                          ZConstantString.getConstant("Not a valid selection!"),
												  3);
		}
	}

  /**
   * Sequence and set definitions get fixed labels. Any other type uses its class name after the
   * last dot, minus three characters. For example "de.melletor.pac.parameter.DefNumeric" yields
   * "Numeric". A simple name of three characters or fewer throws.
   */
  public ZModel getAttrType()
  {
    if (this.getModel() instanceof DefinitionSequence) {
      return ZConstantString.getConstant("DefinitionSequence");
    }
    if (this.getModel() instanceof DefinitionSet) {
      return ZConstantString.getConstant("DefinitionSet");
    }
    String className = this.getModel().getClass().getName();
    className = className.substring(className.lastIndexOf(".")+4);
    return ZConstantString.getConstant(className);
  }

  public ZModel getAttrDefaultValueLine() {
    return getParameterDefinition().getAttrDefaultValueLine();
  }

  public ZModel getAttrCurrentValueLine() {
    return getParameterDefinition().getAttrCurrentValueLine();
  }

  /**
   * Reads the VID from the definition, which SecsVidListener keeps in step with _secsVID. Both
   * design names are built from VMParameterDefinition itself, so subclasses share them unless they
   * override this method.
   */
  @Override public String getViewDesign() {
    if(getParameterDefinition().getSecsVID() != null) {
      return VMParameterDefinition.class.getName()+"_SECS";
    }
    return VMParameterDefinition.class.getName();
  }

//**********************************************************************
//   public Method: void download current secs parameter
//**********************************************************************

	public void doMthdDownloadCurrentSecsParameter(ZMethodInvoker invoker)
	{
		if(!ProcessAutomationController.checkRights(invoker,this.getClass(),
																								"doMthdDownloadCurrentSecsParameter"))
			return;
    // Sends the definition's current value, which the constructor filled from the default if it
    // was missing. The transfer itself happens in VMParameterValue's static downloadSecsParameter.
    ParameterDefinition pd = this.getParameterDefinition();
    ParameterValue pv = pd.getCurrentValue();
    VMParameterValue.downloadSecsParameter(invoker,pv);
	}

//**********************************************************************
//   public Method: void upload current secs parameter
//**********************************************************************

	public void doMthdUploadCurrentSecsParameter(ZMethodInvoker invoker)
	{
		if(!ProcessAutomationController.checkRights(invoker,this.getClass(),
																								"doMthdUploadCurrentSecsParameter"))
			return;
    // Mirrors the download: the same kind of rights check and the same current value, handed to
    // VMParameterValue.uploadSecsParameter.
    ParameterDefinition pd = this.getParameterDefinition();
    ParameterValue pv = pd.getCurrentValue();
    VMParameterValue.uploadSecsParameter(invoker,pv);
	}

}
