/*
 * Backs a form for adding a control algorithm type to a ControlAlgorithmManager. The name, class
 * name and description ZStrings are exposed as attributes for editing, and the create command
 * passes the current name and class name to addControlAlgorithm. An invalid name or a class that
 * cannot be found is reported in a message box, and any other failure goes to ErrorManager.
 */
package de.melletor.pac.controlalgorithm;

import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.InvalidNameException;
import de.melletor.pac.ProcessAutomationController;
import de.melletor.pac.util.PacModalMessage;
import de.melletor.pac.views.PacViewBase;
import de.melletor.util.error.ErrorManager;

public class VMCreateControlAlgorithmType extends PacViewBase
{

  private static final long serialVersionUID = 1L;

  /**
   * Shared across instances and advanced at each construction, so successive forms offer the
   * default names CA0, CA1 and so on.
   */
  private static int count = 0;

  private transient ZString algorithmName
          = new ZString("CA" + count++);

  private transient ZString className;

  private transient ZString description_ = new ZString("");

  private transient ControlAlgorithmManager manager;

  public VMCreateControlAlgorithmType(ControlAlgorithmManager manager)
  {
    // Default class name offered in the form until the user edits it.
    className = new ZString("ProcessingBasicCA");

    this.manager = manager;
  }

  private String getClassName() {return className.getStringValue();}

  private String getAlgorithmName() {return algorithmName.getStringValue();}

  public void doMthdCreateType(ZMethodInvoker invoker)
  {
    if( !ProcessAutomationController.checkRights(invoker, getClass(),
            "CreateType") )
      return;

    logInfo("create button pressed");
    try
    {

      manager.addControlAlgorithm(algorithmName.getStringValue(),
              className.getStringValue());
    } catch( InvalidNameException e )
    {
      new PacModalMessage(invoker, "Exception", ZConstantString.getConstant(
              "Invalid name '" + getAlgorithmName() + "'"),
              3);
    } catch( ClassNotFoundException e )
    {
      new PacModalMessage(invoker, "Exception", ZConstantString.getConstant(
              "Cannot find algorithm " + getClassName()),
              3);
    } catch( Throwable t )
    {
      ErrorManager.handleError(t, this);
    }
  }

  public ZModel getAttrName()
  {
    return algorithmName;
  }

  public ZModel getAttrClassName()
  {
    return className;
  }

  public ZModel getAttrDescription()
  {
    return description_;
  }
}
