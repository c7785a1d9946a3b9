/*
 * Presents a ControlAlgorithmManager to the user interface. It wraps the manager's control
 * algorithm list and its parameter set list in single-selection wrappers, and its doMthd commands
 * act on whatever element is currently selected there. Each command first calls
 * ProcessAutomationController.checkRights with this class and the command name, and returns
 * silently when that check fails. The create and delete commands talk to the user through
 * PacInputDialog, PacInputDialogOk and PacModalMessage before they change the wrapped manager.
 * Creating a type only opens a separate VMCreateControlAlgorithmType view, which does the actual
 * adding.
 */
package de.melletor.pac.controlalgorithm;

import de.melletor.ZModels.ZCompositeModel;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.VirtualModels.ZModelContext;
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

public class VMControlAlgorithmManager extends VMNamedViewableCopyableEditable
        implements ZCompositeModel
{
  private static final long serialVersionUID = 1L;

  /**
   * Default-name counter shared by every instance of this class. It advances each time the create
   * command runs, whether or not the dialog is confirmed, so the defaults go ParameterSet100, then
   * ParameterSet101, and so on.
   */
  private static int _psetCount = 100;

  /**
   * Selection state over the manager's lists. The delete and test commands read the chosen element
   * from these and treat a null selection as nothing chosen.
   */
  private ZSingleSelectionListWrapper _selectableCAList;
  private ZSingleSelectionListWrapper _selectableParameterSets;

  public VMControlAlgorithmManager(ControlAlgorithmManager model)
  {
    super(model);
    // Both casts require the manager's attributes to be ZListModel instances; otherwise
    // construction fails with a ClassCastException.
    ZListModel listModel = (ZListModel) model.getAttrControlAlgorithms();
    _selectableCAList = new ZSingleSelectionListWrapper(listModel);
    listModel = (ZListModel) model.getAttrParameterSets();
    _selectableParameterSets = new ZSingleSelectionListWrapper(listModel);
  }

  ControlAlgorithmManager getControlAlgorithmManager()
  {
    return (ControlAlgorithmManager) model;
  }

  public ZModel getAttrSelectableControlAlgorithms()
  {
    return _selectableCAList;
  }

  public ZModel getAttrSelectableParameterSets()
  {
    return _selectableParameterSets;
  }

  public void doMthdReloadClasses(ZMethodInvoker invoker)
  {
    if( !ProcessAutomationController.checkRights(invoker, getClass(),
            "ReloadClasses") )
      return;

    getControlAlgorithmManager().reloadClasses();
  }

  public void doMthdCreateType(ZMethodInvoker invoker)
  {
    if( !ProcessAutomationController.checkRights(invoker, getClass(),
            "CreateType") )
      return;

    logInfo("create type command triggered");
    // Opens the creation form in the invoker's context instead of creating anything here. The new
    // type is added only when that form's own create command runs.
    invoker.connectModel(
            new VMCreateControlAlgorithmType(getControlAlgorithmManager()),
            new ZModelContext("STANDARD", true));
  }

  public void doMthdDeleteType(ZMethodInvoker invoker)
  {
    if( !ProcessAutomationController.checkRights(invoker, getClass(),
            "DeleteType") )
      return;

    logInfo("delete type command triggered");
    ControlAlgorithmType algType = (ControlAlgorithmType) this._selectableCAList
            .getSelectedElement();

    if( algType != null )
    {
      String algTypeName = algType.getZIdentifier().getZID();
      PacInputDialogOk inputDialog = new PacInputDialogOk(invoker, "Request",
              ZConstantString.getConstant("Delete " + algTypeName + "\n" +
                                                  "Are you sure ?"),
              1);
      // Only a confirmed request reaches removeControlAlgorithm. The type is removed by getName,
      // while the prompt shows its ZID.
      if( !inputDialog.isInputValid() )
        return;

      try
      {
        getControlAlgorithmManager().removeControlAlgorithm(
                algType.getName());
      } catch( Throwable t )
      {
        ErrorManager.handleError(t, this);
      }
    } else
      new PacModalMessage(invoker, "Error", ZConstantString.getConstant(
              "Not a valid selection!"), 3);
  }

  /**
   * Runs the selected type once as a test: it creates an instance, gives it a fresh
   * CalculationContext, calls calculate and hands the instance back with free. A creation failure
   * goes to ErrorManager and ends the test. An Exception from calculate is only logged, so free is
   * still reached. With no selection nothing happens and no message is shown.
   */
  public void doMthdTestType(ZMethodInvoker invoker)
  {
    if( !ProcessAutomationController.checkRights(invoker, getClass(),
            "TestType") )
      return;

    logInfo("test type command triggered");
    ControlAlgorithm alg = null;
    ControlAlgorithmType algType = (ControlAlgorithmType) this._selectableCAList
            .getSelectedElement();

    if( algType != null )
    {
      try
      {
        alg = algType.createControlAlgorithm();
      } catch( Throwable t )
      {
        ErrorManager.handleError(t, this);
      }
      if( alg == null ) return;

      alg.setContext(new CalculationContext());
      try
      {
        alg.calculate();
      } catch( Exception e )
      {
        getLogger().error("Calculation failed", e);
      }

      algType.free(alg);
    }
  }

  public void doMthdCreateParameterSet(ZMethodInvoker invoker)
  {
    if( !ProcessAutomationController.checkRights(invoker, getClass(),
            "CreateParameterSet") )
      return;

    try
    {
      logInfo("create ParameterSet button triggered");
      // The default name goes into a ZString that is handed to the dialog, and the name used below
      // is read back from that same ZString after the dialog returns.
      ZString name = new ZString("ParameterSet" + _psetCount++);
      PacInputDialog dialog = new PacInputDialog(invoker, "Request",
              ZConstantString.getConstant("Please type Parameter Set name"),
              name, 1);
      if( dialog.isInputValid() )
      {
        ParameterSet pSet = new ParameterSet(name.getStringValue(),
                getControlAlgorithmManager());
        getControlAlgorithmManager().addParameterSet(pSet);
      }
    } catch( Throwable t )
    {
      // Any failure, including one from the ParameterSet constructor or from addParameterSet, is
      // shown to the user together with the manager's name and is also passed to ErrorManager.
      new PacModalMessage(invoker, "Error", ZConstantString.getConstant(
              "Operation AddParameterSet failed on ControlAlgorithmManager '" +
              getControlAlgorithmManager().getName() + "' with " + t),
              3);
      ErrorManager.handleError(t, this);
    }
  }

  public void doMthdDeleteParameterSet(ZMethodInvoker invoker)
  {
    if( !ProcessAutomationController.checkRights(invoker, getClass(),
            "DeleteParameterSet") )
      return;


    // Errors are handled at two levels. A failure inside removeParameterSet goes to ErrorManager
    // only, while an Exception raised earlier, while reading the selection or showing the dialog,
    // is reported in a message box only.
    try
    {
      logInfo("delete ParameterSet button pressed");
      ParameterSet ps = (ParameterSet) ((ZSingleSelectionListWrapper)
              getAttrSelectableParameterSets()).getSelectedElement();

      if( ps != null )
      {
        String psName = ps.getZIdentifier().getZID();
        PacInputDialogOk inputDialog = new PacInputDialogOk(invoker, "Request",
                ZConstantString.getConstant("Delete " + psName + "\n" +
                                                    "Are you sure ?"),
                1);
        if( !inputDialog.isInputValid() )
          return;

        try
        {
          getControlAlgorithmManager().removeParameterSet(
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
              "Operation DeleteParameterSet failed on ControlAlgorithmManager'" +
              getControlAlgorithmManager().getName() + "' with Exception " + e),
              3);
    }
  }

}
