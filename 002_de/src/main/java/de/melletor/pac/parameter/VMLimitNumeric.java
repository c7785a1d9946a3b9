/*
 * Presents a LimitNumeric to the view as MinValue and MaxValue plus two control-algorithm name
 * slots, one for values out of range and one for values in range. Each set method checks the
 * invoker's rights, lets the user pick a name through selectCa and writes that name as a string
 * into the matching slot. Each del method clears its slot to an empty string. Errors while writing
 * go to ErrorManager, and a cancelled pick leaves the slot as it was.
 */
package de.melletor.pac.parameter;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.pac.Named;
import de.melletor.pac.ProcessAutomationController;
import de.melletor.pac.VMNamedViewableCopyableEditable;
import de.melletor.pac.util.PacListSelection;
import de.melletor.util.error.ErrorManager;

public final class VMLimitNumeric extends VMNamedViewableCopyableEditable
{
  private static final long serialVersionUID = 1L;

  public VMLimitNumeric(LimitNumeric limit)
  {
    super(limit);
  }

  private LimitNumeric getLimitNumeric()
  {
    return (LimitNumeric)model;
  }

//**********************************************************************
//   public MinValue Field
//**********************************************************************

  public ZModel getAttrMinValue()
  {
    return getLimitNumeric().getAttrMinValue();
  }
//**********************************************************************
//   public MaxValue Field
//**********************************************************************

  public ZModel getAttrMaxValue()
  {
    return getLimitNumeric().getAttrMaxValue();
  }
//**********************************************************************
//   public OutOfRangeCa Field
//**********************************************************************

  public ZModel getAttrOutOfRangeCa()
  {
    // These two accessors read the slots through getOutOfRangeCa and getInRangeCa, the same
    // getters the set and del methods below write through, so the view shows what those methods
    // store.
    return getLimitNumeric().getOutOfRangeCa();
  }
//**********************************************************************
//   public InRangeCa Field
//**********************************************************************

  public ZModel getAttrInRangeCa()
  {
    return getLimitNumeric().getInRangeCa();
  }
	
//**********************************************************************
//   public Method: void set OutOfRangeCa
//**********************************************************************

  public void doMthdSetOutOfRangeCa(ZMethodInvoker invoker)
	{
    if(!ProcessAutomationController.checkRights(invoker,this.getClass(),
	                                             "doMthdSetOutOfRangeCa"))return;
    // selectCa runs before the try block. An exception while the list is built or shown therefore
    // reaches the caller instead of ErrorManager.
    String selectedCtrlAlg = selectCa(invoker);
    if (selectedCtrlAlg == null) return; // selection was cancelled
		try
		{
      getLimitNumeric().getOutOfRangeCa().setStringValue(selectedCtrlAlg);
		}
		catch(Throwable t)
		{
			ErrorManager.handleError(t,this);
		}
	}

//**********************************************************************
//   public Method: void del OutOfRangeCa
//**********************************************************************

  public void doMthdDelOutOfRangeCa(ZMethodInvoker invoker)
	{
    if(!ProcessAutomationController.checkRights(invoker,this.getClass(),
	                                             "doMthdDelOutOfRangeCa"))return;
		try
		{
      // Clearing writes an empty string, not null. There is no confirmation step before the slot
      // is cleared.
      getLimitNumeric().getOutOfRangeCa().setStringValue("");
		}
		catch(Throwable t)
		{
			ErrorManager.handleError(t,this);
		}
	}

//**********************************************************************
//   public Method: void set InRangeCa
//**********************************************************************

  public void doMthdSetInRangeCa(ZMethodInvoker invoker)
	{
    if(!ProcessAutomationController.checkRights(invoker,this.getClass(),
	                                             "doMthdSetInRangeCa"))return;
    String selectedCtrlAlg = selectCa(invoker);
    if (selectedCtrlAlg == null) return; // selection was cancelled
		try
		{
      getLimitNumeric().getInRangeCa().setStringValue(selectedCtrlAlg);
		}
		catch(Throwable t)
		{
			ErrorManager.handleError(t,this);
		}
	}

//**********************************************************************
//   public Method: void del InRangeCa
//**********************************************************************

  public void doMthdDelInRangeCa(ZMethodInvoker invoker)
	{
    if(!ProcessAutomationController.checkRights(invoker,this.getClass(),
	                                             "doMthdDelInRangeCa"))return;
		try
		{
      getLimitNumeric().getInRangeCa().setStringValue("");
		}
		catch(Throwable t)
		{
			ErrorManager.handleError(t,this);
		}
	}

	private String selectCa(ZMethodInvoker invoker)
	{
    // The choices come from the names the owning parameter definition lists as valid, not from
    // every algorithm the controller knows. A limit can therefore only point at an algorithm
    // already listed on its definition.
    ZListModel ctrlAlgList =
				                      getLimitNumeric().getParameterDefinition().getValidCAlgNames();
		PacListSelection selectableCtrlList =
					new PacListSelection(invoker,"Select CA Name",
			                         ZConstantString.getConstant(
																	 "Please select a ControlAlgorithmName !"),
			                         ctrlAlgList,1);
		// A cancelled or otherwise invalid dialog yields null; both set methods take null to mean
		// "leave the slot unchanged".
		if(!selectableCtrlList.isInputValid()) return null;
		// The selected element is cast to Named and only its name string is kept, so the limit
		// refers to the algorithm by name rather than holding the object.
		return ((Named)selectableCtrlList.getSelectedElement()).getName();
	}

}
