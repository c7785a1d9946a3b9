/*
 * Domain object type for steps of a recipe.
 */
package de.melletor.pac.domainobject.recipe;

import de.melletor.pac.domainobject.DomainObject;

public interface RecipeStep extends DomainObject
{

}
