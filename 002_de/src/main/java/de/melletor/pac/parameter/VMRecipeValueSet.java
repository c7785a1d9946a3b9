/*
 * Wraps a RecipeValueSet for viewing and editing, and exposes its rows through a single list model
 * created in the constructor.
 */
package de.melletor.pac.parameter;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.VMNamedViewableCopyableEditable;

public class VMRecipeValueSet extends VMNamedViewableCopyableEditable {
	public final static String VERSION = "";

	static final long serialVersionUID = 5017402842313714426L;
	
	/**
	 * A five-name header shared by all instances; getHeader returns this same array, so any change
	 * to it is seen by every caller.
	 */
	public final static ZModel header[] = { new ZString("RecipeStep"),
            new ZString("Name"), new ZString("Value"), new ZString("Unit"),
            new ZString("CtrlAlg") };

	VMRecipeValueSetHomogeneous selectableRecipeValueList;

	public VMRecipeValueSet(RecipeValueSet model) {
		super(model);
		// Built only once, so getAttrRecipeValueList returns the same list model, with its
		// listeners and selection, on every call.
		selectableRecipeValueList = new VMRecipeValueSetHomogeneous(model);
	}

	private RecipeValueSet getRecipeValueSet() {
		return (RecipeValueSet) model;
	}

	public static ZModel[] getHeader() {
		return header;
	}

	public ZModel getAttrRecipeValueList() {
		return selectableRecipeValueList;
	}
}//ZEND
