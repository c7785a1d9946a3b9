/*
 * View model around a RecipeBLOB that exposes its location and content to the UI. It delegates to
 * the wrapped object, which is set once in the constructor.
 */
package de.melletor.pac.recipe;

import de.melletor.ZModels.ZCompositeModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.VMNamedViewableCopyableEditable;

public class VMRecipeBLOB extends VMNamedViewableCopyableEditable
		implements ZCompositeModel
{
	public static final String VERSION = "";

	// =======================
	// State:
	// =======================

	// the recipe BLOB model
	private transient RecipeBLOB recipeBLOB;

	// =======================
	// Construction
	// =======================

	public VMRecipeBLOB(RecipeBLOB recipeBLOBReference)
	{
		super(recipeBLOBReference);

		// The reference is kept in a transient field, so it is not part of serialized state.
		setRecipeBLOB(recipeBLOBReference);

	}

	private void setRecipeBLOB(RecipeBLOB recipeBLOBReference)
	{
		recipeBLOB = recipeBLOBReference;
	}

	private RecipeBLOB getRecipeBLOB()
	{
		return recipeBLOB;
	}

	public ZModel getAttrLocation()
	{
		return getRecipeBLOB().getAttrLocation();
	}

	public ZString getAttrRecipeContent()
	{
		return getRecipeBLOB().getAttrRecipeContent();
	}

}
