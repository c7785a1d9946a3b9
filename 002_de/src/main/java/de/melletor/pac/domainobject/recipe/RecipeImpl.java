/*
 * Recipe stored as a set of RecipeStep elements, passing both operations to the inherited set
 * methods.
 */
package de.melletor.pac.domainobject.recipe;

import de.melletor.pac.domainobject.DomainObjectSetImpl;

public class RecipeImpl extends DomainObjectSetImpl<RecipeStep> implements Recipe
{
	private static final long	serialVersionUID	= 1L;

	public RecipeImpl(String id)
	{
		super(id, TYPE);
	}

	/**
	 * Sets no id or type here.
	 */
	public RecipeImpl()
	{
	}
	
	@Override
	public void addRecipeStep(RecipeStep recipeStep)
	{
		addElement(recipeStep);
	}
	
	@Override
	public void removeRecipeStep(RecipeStep recipeStep)
	{
		removeElement(recipeStep);
	}
}
