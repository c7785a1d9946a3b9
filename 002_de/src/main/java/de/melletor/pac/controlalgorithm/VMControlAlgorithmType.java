/*
 * Presents one ControlAlgorithmType to the user interface and lets the user add and remove the
 * parameter sets attached to that type. Parameter sets are chosen through a single-selection
 * wrapper over the type's parameter set list. Both commands first pass
 * ProcessAutomationController.checkRights and return silently when it refuses. New parameter sets
 * are built against the global control algorithm manager obtained from ProcessAutomationController
 * but are stored on this type. A name that is already used on the type is rejected with a message.
 */
package de.melletor.pac.controlalgorithm;

import de.melletor.ZModels.ZCompositeModel;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZSingleSelectionListWrapper;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.ProcessAutomationController;
import de.melletor.pac.VMNamedViewableCopyableEditable;
import de.melletor.pac.parameter.ParameterSet;
import de.melletor.pac.util.PacInputDialog;
import de.melletor.pac.util.PacInputDialogOk;
import de.melletor.pac.util.PacModalMessage;
import de.melletor.util.error.ErrorManager;

public class VMControlAlgorithmType extends VMNamedViewableCopyableEditable
        implements ZCompositeModel
{
  private static final long serialVersionUID = 1L;

  private ZSingleSelectionListWrapper _selectableParameterSets;

  /**
   * Shared by every instance of this class and kept apart from the counter in
   * VMControlAlgorithmManager, so both views can offer the same default name, such as
   * ParameterSet100.
   */
  private static int _psetCount = 100;

  public VMControlAlgorithmType(ControlAlgorithmType model)
  {
    super(model);
    ZListModel listModel = (
            (ZListModel) getControlAlgorithmType().getAttrParameterSets());
    _selectableParameterSets = new ZSingleSelectionListWrapper(listModel);
  }

  ControlAlgorithmType getControlAlgorithmType()
  {
    return (ControlAlgorithmType) model;
  }

  public ZModel getAttrClassName()
  {
    return ((ControlAlgorithmType) model).getAttrClassName();
  }

  public ZModel getAttrSelectableParameterSets()
  {
    return _selectableParameterSets;
  }

  public void doMthdCreateParameterSet(ZMethodInvoker invoker)
  {
    if( !ProcessAutomationController.checkRights(invoker, getClass(),
            "CreateParameterSet") )
      return;

    try
    {
      logInfo("create ParameterSet button triggered");
      ZString name = new ZString("ParameterSet" + _psetCount++);
      PacInputDialog dialog = new PacInputDialog(invoker, "Request",
              ZConstantString.getConstant("Please type Parameter Set name"),
              name, 1);
      if( dialog.isInputValid() )
      {
        ParameterSet pSet = new ParameterSet(name.getStringValue(),
                getControlAlgorithmManager());
        // Duplicates are found by asking the type for a set with the same name. In that case the
        // ParameterSet built above is not added and serves only in the debug message.
        if( getControlAlgorithmType().getParameterSet(name.getStringValue()) ==
            null )
        {
          getControlAlgorithmType().addParameterSet(pSet);

          logDebug("Add ParameterSet" + pSet.toString() + " to " +
                   getControlAlgorithmType()
              .getClassName());
        } else
        {
          new PacModalMessage(invoker, "Error", ZConstantString.getConstant(
                  "ParameterSet " + name.getStringValue() + " \n" +
                  "already exists !"), 3);

          logDebug("Add ParameterSet failed because " + pSet.toString() +
                   " already exists        !");
        }
      }
    } catch( Throwable t )
    {
      // Failures here are shown to the user and logged at debug level only; unlike the delete
      // command, they are not passed to ErrorManager.
      new PacModalMessage(invoker, "Error", ZConstantString.getConstant(
              "Operation AddParameterSet failed on ControlAlgorithmManager '" +
              getControlAlgorithmManager().getName() + "' with " + t),
              3);
      logDebug("doMthdCreateParameterSet failed with " + t);
    }
  }

  /**
   * Looks the manager up through the ProcessAutomationController singleton on each call, not
   * through the wrapped type.
   */
  protected ControlAlgorithmManager getControlAlgorithmManager()
  {
    return ProcessAutomationController.getProcessAutomationController().
            getControlAlgorithmManager();
  }

  public void doMthdDeleteParameterSet(ZMethodInvoker invoker)
  {
    if( !ProcessAutomationController.checkRights(invoker, getClass(),
            "DeleteParameterSet") )
      return;

    // Declared outside the try so the outer error message can name the set. It stays null when the
    // failure happens before the selection is read.
    String psName = null;

    try
    {
      logInfo("delete ParameterSet button pressed");
      ParameterSet ps = (ParameterSet) ((ZSingleSelectionListWrapper)
              getAttrSelectableParameterSets()).getSelectedElement();

      if( ps != null )
      {
        psName = ps.getZIdentifier().getZID();
        PacInputDialogOk inputDialog = new PacInputDialogOk(invoker, "Request",
                ZConstantString.getConstant("Delete " + psName + "\n" +
                                                    "Are you sure ?"),
                1);
        if( !inputDialog.isInputValid() )
          return;

        try
        {
          getControlAlgorithmType().removeParameterSet(
                  ps.getName());
        } catch( Throwable t )
        {
          ErrorManager.handleError(t, this);
        }
      } else
        new PacModalMessage(invoker, "Error", ZConstantString.getConstant(
                "Not a valid selection!"), 3);
    } catch( Exception e )
    {
      new PacModalMessage(invoker, "Exception", ZConstantString.getConstant(
              "Operation DeleteParameterSet  " + psName + " failed !"),
              3);
    }
  }

}
