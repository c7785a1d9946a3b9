/*
 * View model around a RecipeStep that exposes its category and parameter value set to the UI. It
 * delegates each attribute to the step set in the constructor and names its own class as the view
 * design.
 */
package de.melletor.pac.recipe;

import de.melletor.ZModels.ZCompositeModel;
import de.melletor.ZModels.ZModel;
import de.melletor.pac.VMNamedViewableCopyableEditable;

public class VMRecipeStep extends VMNamedViewableCopyableEditable implements ZCompositeModel
{
	// =======================
	// Properties
	// =======================

	private static final long serialVersionUID = 1L;
	public static final String VERSION = "";
	
	// =======================
	// State
	// =======================

	private transient RecipeStep _recipeStep;

	// =======================
	// Construction
	// =======================

	public VMRecipeStep(RecipeStep recipeStep)
	{
		super(recipeStep);
		// The step is held in a transient field, so it is not part of serialized state.
		setRecipeStep(recipeStep);		
	}
	
	private void setRecipeStep(RecipeStep recipeStepReference)
	{
		_recipeStep = recipeStepReference;
	}
	
	private RecipeStep getRecipeStep()
	{
		return _recipeStep;
	}

	// =======================
	// Functional
	// =======================

	public ZModel getAttrRecipeStepCategory()
	{
		return getRecipeStep().getAttrRecipeStepCategory();
	}
	
	public ZModel getAttrParameterValueSet()
	{
		return getRecipeStep().getAttrParameterValueSet();
	}
	
	public String getViewDesign() {
		return VMRecipeStep.class.getName();
	}
	
	
}
