/*
 * Presents a ParameterValue to the user through menu methods: showing its qualified name and
 * definition, picking or clearing its assigned control algorithm name, and moving it to or from
 * equipment over SECS. The static download and upload helpers take the SECS type from the
 * parameter definition. When that type is null they ask the operator through
 * requestEquipmentParameterType, and both report a failure through the user manager. Errors thrown
 * by the model go to ErrorManager and are not rethrown, so each menu method returns normally.
 */
package de.melletor.pac.parameter;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZStandardDialogs.B3Dialog;
import de.melletor.ZTypes.VirtualModels.ZModelContext;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.Named;
import de.melletor.pac.PacConfig;
import de.melletor.pac.ProcessAutomationController;
import de.melletor.pac.VMNamedViewableCopyableEditable;
import de.melletor.pac.users.PacUserManager;
import de.melletor.pac.util.PacInputDialogOk;
import de.melletor.pac.util.PacListSelection;
import de.melletor.pac.util.PacModalMessage;
import de.melletor.util.error.ErrorManager;
import de.melletor.zpers.transaction.ZPersSessionHelper;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class VMParameterValue
extends VMNamedViewableCopyableEditable
{

private static final long serialVersionUID = 1L;
  public static final String VERSION = "";

public VMParameterValue(ParameterValue model)
{
  super(model);
}

/**
 * Casts the inherited model, which the constructor fills with a ParameterValue.
 */
private ParameterValue getParameterValue() { return (ParameterValue) model; }
// getAttr*
public ZModel getAttrName()
{
    return new ZString(getParameterValue().nameQualifiedTo(""));
}

public ZModel getAttrParameterDefinition()
{
  return ((ParameterValue)model).getAttrParameterDefinition();
}

public ZModel getAttrAssignedControlAlgorithmName()
{
  return ((ParameterValue)model).getAttrAssignedControlAlgorithmName();
}

/**
 * Offers the names in the definition's list of valid control algorithm names. An invalid dialog or
 * a null selection leaves the assignment unchanged. The chosen element is cast to Named because
 * only its name is stored.
 */
public void doMthdAssignControlAlgorithmName(ZMethodInvoker invoker)
{
    PacListSelection dialog = new PacListSelection(invoker,
                                                   "AssignedControlAlgorithmName",
                                                   ZConstantString.getConstant("Please select a ControlAlgorithmName: "),
                                                   (ZListModel)getParameterValue().getParameterDefinition().getAttrValidControlAlgorithmNameList(),
                                                   1);
    if (!dialog.isInputValid()) return;
    Named assignedCtrlAlg = (Named)dialog.getSelectedElement();
    if (assignedCtrlAlg == null) return;
    try
    {
        getParameterValue().setAssignedControlAlgorithmName(assignedCtrlAlg.getName());
    }
    catch(Throwable t)
    {
      ErrorManager.handleError(t, this);
    }

}

public void doMthdDeleteAssignedControlAlgorithmName(ZMethodInvoker invoker)
{
    String algorithmName = getParameterValue().getAssignedControlAlgorithmName();
    // A null name means nothing is assigned, so the user gets an error message instead of a
    // confirmation prompt.
    if ( algorithmName != null)
    {
      PacInputDialogOk inputDialog = new PacInputDialogOk(
        invoker,
        "Request",
        ZConstantString.getConstant("Delete " + algorithmName + "\nAre you sure ?"),
        1);

      // The name is cleared only after the user confirms, and a failure while clearing goes to
      // ErrorManager.
      if (!inputDialog.isInputValid()) return;
      try
      {
        getParameterValue().clearAssignedControlAlgorithmName();
      }
      catch(Throwable t)
      {
        ErrorManager.handleError(t, this);
      }
    }
    else {
        new PacModalMessage(
            invoker,
            "Error message.",
            ZConstantString.getConstant("Not a valid selection!"),
            3);
    } 
}

public void doMthdTestRuntime(ZMethodInvoker invoker)
{
    if(!ProcessAutomationController.checkRights(invoker, this.getClass(), "TestRuntime"))
        return;

    // Only the copy is made; it is not used further.
    ParameterValue pVal = (ParameterValue)getParameterValue().getCopy();
}

public void doMthdDownloadSecsParameter(ZMethodInvoker invoker)
{
  downloadSecsParameter(invoker, getParameterValue());
}

public void doMthdUploadSecsParameter(ZMethodInvoker invoker)
{
  uploadSecsParameter(invoker, getParameterValue());
}

/**
 * Accepts the three types, ignoring case. A null or any other string, such as "Status Variable"
 * with a space, counts as invalid.
 */
private static boolean isSecsTypeValid(ParameterValue pv)
{
  ParameterDefinition pd = pv.getParameterDefinition();
  String secsType = pd.getSecsType();
  if (secsType == null) return false;
  if (secsType.equalsIgnoreCase("EquipmentConstant")) return true;
  if (secsType.equalsIgnoreCase("StatusVariable")) return true;
  if (secsType.equalsIgnoreCase("DataVariable")) return true;
  return false;
}


public static void downloadSecsParameter(ZMethodInvoker invoker,
                                         ParameterValue pv)
{
  ParameterDefinition pd = pv.getParameterDefinition();
  String secsType = pd.getSecsType();
  // When the definition has no type, the operator is asked. A timeout or abort leaves the type
  // null, and the next check stops the download.
  if (secsType == null)
  {
    secsType = requestEquipmentParameterType(invoker, pv);
  }
  if (secsType == null)
  {
    getLog().info("No valid secs vid type, break download!");
    return;
  }
  // Only EquipmentConstant, matched ignoring case, may be downloaded. StatusVariable and
  // DataVariable are refused with a message that names the VID.
  if (!secsType.equalsIgnoreCase("EquipmentConstant"))
  {
    showErrorMessage("Download " + secsType + " (VID = '" + pd.getSecsVID() + "') not possible, <b> only " + "EquipmentConstant" + " can be downloaded</b>!",
                     invoker);
    return;
  }

  // success stays false when downloadParameterToEquipment throws, so the user sees both the
  // ErrorManager report and the failure message.
  boolean success = false;
  try
  {
    getLog().info("Download equipment parameter, type = '" + secsType + "'!");
    success = pv.downloadParameterToEquipment(secsType);
  }
  catch(Exception ex)
  {
    ErrorManager.handleError(ex, VMParameterValue.class);
  }

  if (!success)
  {
    showErrorMessage("Download " + secsType + " (VID = '" + pd.getSecsVID() + "') <b>failed</b>!",
                     invoker);
  }

}

public static void uploadSecsParameter(ZMethodInvoker invoker,
                                       ParameterValue pv)
{

  ParameterDefinition pd = pv.getParameterDefinition();
  String secsType = pd.getSecsType();
  if (secsType == null)
  {
    secsType = requestEquipmentParameterType(invoker, pv);
  }
  // Unlike download, any non-null type reaches uploadParameterFromEquipment, including
  // StatusVariable, DataVariable or a type outside the three accepted by isSecsTypeValid.
  if (secsType == null)
  {
    getLog().info("No valid secs vid type, break upload!");
    return;
  }

  boolean success = false;

  // The flag returned by requireSession decides whether this method confirms the session
  // afterwards. Confirming in finally makes that happen even when the upload throws.
  boolean mySession = ZPersSessionHelper.requireSession();

  try
  {
      getLog().info("Upload equipment parameter, type = '" + secsType + "'!");
      success = pv.uploadParameterFromEquipment(secsType);
  }
  catch(Exception ex)
  {
    ErrorManager.handleError(ex, VMParameterValue.class);
  }
  finally
  {
    if (mySession) ZPersSessionHelper.confirmSession();
  }

  if (!success)
  {
    showErrorMessage("Upload " + secsType + " (VID = '" + pd.getSecsVID() + "') <b>failed</b>!",
                     invoker);
  }

}


/**
 * The messages passed here carry <b> tags and are shown under the title "ERROR".
 */
private static void showErrorMessage(String message,
                                     ZMethodInvoker invoker)
{
  PacUserManager mgr = PacUserManager.getPacUserManager();
  mgr.showErrorMessage(invoker, "ERROR", message);
}

/**
 * Returns the definition's type unchanged when it is one of the three valid types. Otherwise it
 * asks the operator with a three-button dialog and returns null on timeout or abort. The two
 * helpers call this only when the type is null, so in those calls the dialog always appears.
 */
public static String requestEquipmentParameterType(ZMethodInvoker invoker,
                                                   ParameterValue pv)
{
  ParameterDefinition pd = pv.getParameterDefinition();
  String secsType = pd.getSecsType();
  if (!isSecsTypeValid(pv))
  {
    B3Dialog dialog = new B3Dialog("Enter secs parameter type",
                                   "Please enter secs VID type.",
                                   "EQ Const.", "Status/Data Var.", "Abort",
                                   true);
    invoker.connectModel(dialog, new ZModelContext("STANDARD", true));
    // The wait argument is the configured timeout when that is above 10000, otherwise 30000. For
    // example, a configured 5000 waits with 30000 and a configured 60000 waits with 60000. Either
    // branch overwrites the initial 3.
    int pressedButton = 3;
    if (PacConfig.getTimeOut() > 10000)
    {
      pressedButton = dialog.waitReturn(PacConfig.getTimeOut());
    }
    else
    {
      pressedButton = dialog.waitReturn(30000L);
    }
    // A dialog still unfinished after waitReturn counts as a timeout, and this is checked before
    // the button value is used.
    if (!dialog.isFinished())
    {
      getLog().info("Timeout to enter VID type occured!");
      return null;
    }
    // Button 1 maps to EquipmentConstant and button 2 to StatusVariable, even though button 2's
    // label also names data variables, so DataVariable is never returned from here. Any other
    // value, such as Abort, returns null.
    if (pressedButton == 1)
      secsType = "EquipmentConstant";
    else if (pressedButton == 2)
      secsType = "StatusVariable";
    else
    {
      getLog().info("Operator cancelled dialog to enter VID type!");
      return null;
    }
  }
  return secsType;
}

/**
 * Looks up the logger on each call, always under this class.
 */
private static Log getLog() {
  return LogFactory.getLog(VMParameterValue.class);
}

}
