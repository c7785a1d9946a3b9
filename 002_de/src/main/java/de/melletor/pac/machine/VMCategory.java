/*
 * A view model over a Category. It exposes the category's recent values as a single-selection
 * list, passes the default parameter value set through unchanged, and offers two method hooks that
 * clear or print the recent values. The selection wrapper is built once, in the constructor.
 */
package de.melletor.pac.machine;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZSingleSelectionListWrapper;
import de.melletor.pac.VMNamedViewableCopyableEditable;

public abstract class VMCategory extends VMNamedViewableCopyableEditable
	{
	public static final String VERSION = "";
    //----------------------------------------------------------------------------------------
	private ZSingleSelectionListWrapper selectableRecentValues;
    //----------------------------------------------------------------------------------------
	
	public VMCategory( Category model )
		{
		super( model );
		// getCategory reads the inherited model field, so this line runs after super(model).
		ZListModel l = (ZListModel)getCategory().getAttrRecentValues();
		// The wrapper is built once, around the list that getAttrRecentValues returns at
		// construction time.
		selectableRecentValues = new ZSingleSelectionListWrapper(l);
		}
	
	//----------------------------------------------------------------------------------------

	private Category getCategory()
		{
		return ( Category )model;
		}
	
	//----------------------------------------------------------------------------------------
	
	public ZModel getAttrRecentValues()
		{
		return selectableRecentValues;
		}
	
	//----------------------------------------------------------------------------------------
	
	public ZModel getAttrDefaultParameterValueSet()
		{
		return ((Category)model).getAttrDefaultParameterValueSet();
		}
	
	//----------------------------------------------------------------------------------------
	
	public void doMthdRemoveAllRecentValues( ZMethodInvoker info )
		{
		// Clears the list that getRecentValues returns; the info argument is not used.
		getCategory().getRecentValues().removeAllElements();
		}

	//----------------------------------------------------------------------------------------
	
	public void doMthdPrintRecentValues( ZMethodInvoker info )
		{
		getCategory().printRecentCPNs();
		}

	//----------------------------------------------------------------------------------------
	
	}
