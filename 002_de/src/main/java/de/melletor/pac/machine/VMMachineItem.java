/*
 * Wraps a MachineItem model for the user interface and turns user actions into changes on it:
 * creating and deleting named parameter sets and material locations, and opening a view of its
 * info items. The constructor wraps the item's parameter-set and material-location lists in
 * single-selection wrappers, and the delete actions take their target from whatever element those
 * wrappers report as selected. Every dialog and error message goes to the user named "processor"
 * from the controller's user manager. Default names for new entries come from one counter shared
 * by all instances.
 */
package de.melletor.pac.machine;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.VirtualModels.ZModelContext;
import de.melletor.ZTypes.ZSingleSelectionListWrapper;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.ProcessAutomationController;
import de.melletor.pac.VMNamedViewableCopyableEditable;
import de.melletor.pac.material.MaterialLocation;
import de.melletor.pac.parameter.ParameterSet;
import de.melletor.pac.resources.i18n.PacI18n;
import de.melletor.pac.users.PacUser;
import de.melletor.pac.users.PacUserManager;

/*==========================================================================*
 | CLASS DECLARATION
 *==========================================================================*/

public abstract class VMMachineItem extends VMNamedViewableCopyableEditable
{
  /*========================================================================*
   |
   |   CLASS VARIABLES
   |
   *=======================================================================*/

  /** Serial Version UID */
  private static final long serialVersionUID = 1L;

  /* LOCALIZED TEXTS */
  private static final String  VMMACHITEM_CREATE_PS         = "VMMachineItem.CREATE_PS";
  /**
   * Each key is looked up through PacI18n.localize when a dialog title, prompt or error message is
   * built.
   */
  private static final String  VMMACHITEM_TYPE_PS_NAME      = "VMMachineItem.TYPE_PS_NAME";
  private static final String  VMMACHITEM_PS                = "VMMachineItem.PS";
  private static final String  VMMACHITEM_ALREADY_EXISTS    = "VMMachineItem.ALREADY_EXISTS";
  private static final String  VMMACHITEM_OP_ADDPS_FAILED   = "VMMachineItem.OP_ADDPS_FAILED";
  private static final String  VMMACHITEM_DELETE_PS         = "VMMachineItem.DELETE_PS";
  private static final String  VMMACHITEM_OP_DELPS_FAILED   = "VMMachineItem.OP_DELPS_FAILED";
  private static final String  VMMACHITEM_ADD_MAT_LOCATION  = "VMMachineItem.ADD_MAT_LOCATION";
  private static final String  VMMACHITEM_TYPE_MATLOC_NAME  = "VMMachineItem.TYPE_MATLOC_NAME";
  private static final String  VMMACHITEM_OP_ADD_MLOC_FAILED = "VMMachineItem.OP_ADD_MLOC_FAILED";
  private static final String  VMMACHITEM_DEL_MAT_LOCATION  = "VMMachineItem.DEL_MAT_LOCATION";
  private static final String  VMMACHITEM_OP_DEL_MLOC_FAILED = "VMMachineItem.OP_DEL_MLOC_FAILED";

	
	/*========================================================================*
	 |
	 |   INSTANCE VARIABLES
	 |
	 |=======================================================================*/
   private ZSingleSelectionListWrapper selectableMaterialLocations;
   private ZSingleSelectionListWrapper selectableParameterSets;
	 /**
	  * Static, so all machine items share it, and both parameter-set and material-location
	  * defaults draw from it: starting at 100, a parameter-set dialog proposes "ParameterSet100"
	  * and a following material-location dialog "MaterialLocation101". It is incremented before
	  * the dialog opens, so a cancelled dialog still uses up a number.
	  */
	 private static int psetCount=100; // needed to generate unique parameter-set names
	/*========================================================================*
	 |
	 |
	 |   CONSTRUCTOR
	 |
	 |=======================================================================*/

  /**
   * Create a new VMMachineItem instance.
   */
  public VMMachineItem(MachineItem model)
  {
    super(model);
    // The casts assume the model returns list models; the wrappers built here are what the
    // getAttrSelectable methods hand out, so selections made in the view are read back by the
    // delete actions.
    ZListModel l = (ZListModel) getMachineItem().getAttrMaterialLocations();
    selectableMaterialLocations = new ZSingleSelectionListWrapper(l);
    ZListModel l2 = (ZListModel) getMachineItem().getAttrParameterSets();
    selectableParameterSets = new ZSingleSelectionListWrapper(l2);
  }


  /*========================================================================*
   |
   |   METHODS
   |
   |=======================================================================*/


  protected PacUser getUser()
  {
    // Looked up on each call rather than cached, so whichever "processor" user the controller's
    // user manager currently holds receives the dialogs.
    PacUserManager pacUserManager = 
                              ProcessAutomationController.getProcessAutomationController().getPacUserManager();
    PacUser user = pacUserManager.getUser("processor");
    return user;
  }
  
  private MachineItem getMachineItem()
  {
    // Cast of the inherited model field; the constructor takes a MachineItem.
    return (MachineItem)this.model;
  }

  public ZModel getAttrLoaded()
  {
    return((MachineItem)model).getAttrLoaded();
  }
  
  public ZModel getAttrVendor()
  {
    return((MachineItem)model).getAttrVendor();
  }
  
  /**
   * Returns the selection wrapper, not the raw list, so the view and doMthdDeleteParameterSet
   * share one selection.
   */
  public ZModel getAttrSelectableParameterSets()
  {
    return( this.selectableParameterSets );
  }
  
  public ZModel getAttrSerialNumber()
  {
    return((MachineItem)model).getAttrSerialNumber();
  }
  
  public ZModel getAttrModelNumber()
  {
    return((MachineItem)model).getAttrModelNumber();
  }

  public ZModel getAttrSelectableMaterialLocations()
  {
    return this.selectableMaterialLocations;
  }

  public void doMthdCreateParameterSet()
  {
    // Taken before the try so the catch block can still report to the same user.
    PacUser user=getUser();
    /* User Input to create a new named ParameterSet */
    /* --------------------------------------------- */
    try
    {
      // The ZString is both the proposed name and the field the dialog edits; the code reads it
      // back afterwards to get what the user typed.
      ZString name = new ZString("ParameterSet"+psetCount++);
      int result = PacUserManager.getPacUserManager().
              getUserInput(user, PacI18n.localize(VMMACHITEM_CREATE_PS), 
              PacI18n.localize(VMMACHITEM_TYPE_PS_NAME), PacI18n.localize("OK"),
              /*modelNotification*/null, PacI18n.localize("CANCEL"), name, 0,
                                                                       0);
      // Only a result of 1, the OK choice here, goes on; cancel or any other result ends the
      // action with nothing changed.
      if(result!=1)
        return;
      
    
      // A name already used by a parameter set of this item is refused with an error instead of
      // being added twice.
      if(null==getMachineItem().getParameterSet(name.getStringValue()))
      {
          ParameterSet pSet = new ParameterSet(name.getStringValue(),getMachineItem());
          getMachineItem().addParameterSet(pSet );
          return;
      }
      else
      {
        String message = PacI18n.localize(VMMACHITEM_PS) + "'"
			+ name.getStringValue()+ "'" 
			+ PacI18n.localize(VMMACHITEM_ALREADY_EXISTS);
			
        user.showErrorMessage(message,false,true);
        return;
      }
    }
    catch(Throwable e)
    {
      // Any failure, including errors thrown by the dialog or by addParameterSet, is reported with
      // the machine item's name and the exception text rather than propagated.
      String message = PacI18n.localize(VMMACHITEM_OP_ADDPS_FAILED) 
                    + getMachineItem().getName()
                    + PacI18n.localize("WITH_EXCEPTION") + e;
      user.showErrorMessage ( PacI18n.localize(VMMACHITEM_CREATE_PS), message, false, true);
      return;
    }
  }

  /**
   *
   * Delete the selected parameter set.
   */
  public void doMthdDeleteParameterSet()
  {
    try
    {
      // The selection comes from the wrapper built in the constructor; nothing selected yields
      // null and the error branch below.
      ParameterSet ps = (ParameterSet) ( ( ZSingleSelectionListWrapper )
          getAttrSelectableParameterSets()).getSelectedElement();
      if ( ps != null )
      {
        // The confirmation shows the identifier's ZID, while the removal further down looks the
        // set up by getName.
        String psName = ps.getZIdentifier().getZID();
        String message = PacI18n.localize("DELETE") + psName +
            PacI18n.localize("ARE_YOU_SURE");

        boolean result = getUser().showAreYouSureRequest(
            PacI18n.localize(VMMACHITEM_DELETE_PS), message );
        if(result == false)
          return;
        // Reached only after the user confirmed; declining returns above with the set kept.
        getMachineItem().removeParameterSet(ps.getName());
      }
      else
      {
        getUser().showErrorMessage( PacI18n.localize(VMMACHITEM_DELETE_PS),
                                  PacI18n.localize("NOT_VALID_SELECT"), false, true);
      }
    }
    catch(Throwable e)
    {
      String message = PacI18n.localize(VMMACHITEM_OP_DELPS_FAILED)+
                       getMachineItem().getName()+
                       PacI18n.localize("WITH_EXCEPTION") + e;
      getUser().showErrorMessage(PacI18n.localize(VMMACHITEM_DELETE_PS), message, false, true);
    }
  }


  public void doMthdAddMaterialLocation()
  {

      /* User Input to create a new named MaterialLocation */

    try
    {
      // Shares psetCount with parameter sets, so the proposed number continues from whichever
      // dialog ran last.
      ZString name = new ZString("MaterialLocation"+psetCount++);
      int result = PacUserManager.getPacUserManager().
                    getUserInput(getUser(), PacI18n.localize(VMMACHITEM_ADD_MAT_LOCATION),
                                 PacI18n.localize(VMMACHITEM_TYPE_MATLOC_NAME),
                                 PacI18n.localize("OK"), /* modelNotification */null,
                                 PacI18n.localize("CANCEL"),name, 0, 0);

      // The dialog result alone decides whether a location is added; the entered name is used as
      // given.
      if(result == 1)
      {
        MaterialLocation matLoc=new MaterialLocation(name.getStringValue());
        getMachineItem().addMaterialLocation(matLoc);
      }
    }
    catch(Throwable e)
    {
      String message = PacI18n.localize(VMMACHITEM_OP_ADD_MLOC_FAILED) + getMachineItem().getName()+
                      PacI18n.localize("WITH_EXCEPTION") + e;
      getUser().showErrorMessage(PacI18n.localize(VMMACHITEM_ADD_MAT_LOCATION), message, false, true);
    }
  }


  /**
   *
   * Delete the selected material location.
   */
  public void doMthdDeleteMaterialLocation()
  {
    try
    {

      // Null when no material location is selected, which leads to the NOT_VALID_SELECT error.
      MaterialLocation matLoc = (MaterialLocation) ((ZSingleSelectionListWrapper)
                                getAttrSelectableMaterialLocations()).getSelectedElement();
      if ( matLoc != null )
      {
        String matLocName = matLoc.getZIdentifier().getZID();
        String message = PacI18n.localize("DELETE") +
                         matLocName + PacI18n.localize("ARE_YOU_SURE");

        boolean result = getUser().showAreYouSureRequest(
                         PacI18n.localize(VMMACHITEM_DEL_MAT_LOCATION), message );
        if(result == true)
        {
          // Removes the object the wrapper reported, rather than looking it up by name.
          getMachineItem().removeMaterialLocation(matLoc);
        }
      }
      else
      {
       getUser().showErrorMessage( PacI18n.localize(VMMACHITEM_DEL_MAT_LOCATION), PacI18n.localize(
                                "NOT_VALID_SELECT"), false, true );
      }
    }
    catch(Throwable e)
    {
      String message = PacI18n.localize(VMMACHITEM_OP_DEL_MLOC_FAILED)+
                       getMachineItem().getName()+
                       PacI18n.localize("WITH_EXCEPTION") + e;
      getUser().showErrorMessage(PacI18n.localize(VMMACHITEM_DEL_MAT_LOCATION), message, false, true);
    }
  }
  	/**
	* Tree view for the info items of this machine item.
	**/
	public void doMthdShowInfoItems(ZMethodInvoker invoker)
	{
		// Connects the info-item model returned by getZInfoItems to the invoker in the "STANDARD"
		// context; the invoker decides how it is shown.
		invoker.connectModel( getMachineItem().getZInfoItems(), 
								new ZModelContext( "STANDARD" ) );
	}
}
