/*
 * Domain object made of recipe steps that can be added and removed; TYPE is the type tag for
 * recipes.
 */
package de.melletor.pac.domainobject.recipe;

import de.melletor.pac.domainobject.DomainObject;
import de.melletor.pac.domainobject.DomainObjectType;

public interface Recipe extends DomainObject
{
	public static final DomainObjectType	TYPE	= new DomainObjectType("Recipe");

	void addRecipeStep(RecipeStep recipeStep);

	void removeRecipeStep(RecipeStep recipeStep);
}
