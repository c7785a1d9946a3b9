/*
 * Exposes a ParameterSetCategory as a two-element tree list: its parameter sets at index 0 and its
 * recipe step categories at index 1. The constructor fills the list once with the models the two
 * getters return, and those entries are never replaced afterwards. The three ZListModel methods
 * delegate directly to the internal ZList.
 */
package de.melletor.pac.machine;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZComplexType;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZList;

import java.util.Enumeration;

public class VMParameterSetCategoryListAdapter extends ZComplexType implements
		ZListModel
{

	// *****************************
	// * private members ***********
	// *****************************
	public static final String VERSION = "";

	private ZList list = new ZList();

	public VMParameterSetCategoryListAdapter(ParameterSetCategory psc)
	{
		super(ZConstantString.getConstant(psc.getName()));
		list.addElement(psc.getAttrParameterSets());
		list.addElement(psc.getAttrRecipeStepCategories());
	}

	// ************************************
	// *************** METHODS ***********
	// ************************************
	public Enumeration elements()
	{
		return list.elements();
	}

	public int getElementCount()
	{
		return list.getElementCount();
	}

	public ZModel getElementAt(int index)
	{
		return list.getElementAt(index);
	}

}
