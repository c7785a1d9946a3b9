/*
 * Recipe step built on the basic domain object and tagged with its own private type.
 */
package de.melletor.pac.domainobject.recipe;

import de.melletor.pac.domainobject.DomainObjectImpl;
import de.melletor.pac.domainobject.DomainObjectType;

public class RecipeStepImpl extends DomainObjectImpl implements RecipeStep
{
	private static final DomainObjectType TYPE = new DomainObjectType("RecipeStep");
	private static final long serialVersionUID	= 1L;

	
	public RecipeStepImpl(String id)
	{
		super(id, TYPE);
	}
	
	/**
	 * The no-argument form sets no id or type here.
	 */
	public RecipeStepImpl()
	{
		super();
	}

}
