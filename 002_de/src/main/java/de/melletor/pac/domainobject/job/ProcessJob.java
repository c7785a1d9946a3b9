/*
 * Declares a process job: a set of material domain objects that also holds one recipe object and
 * the name of the equipment it runs on. MT is the material type kept in the set and RT the recipe
 * type. TYPE gives every job the domain object type "Job".
 */
package de.melletor.pac.domainobject.job;

import de.melletor.pac.domainobject.DomainObject;
import de.melletor.pac.domainobject.DomainObjectSet;
import de.melletor.pac.domainobject.DomainObjectType;
import de.melletor.pac.domainobject.filter.FilterDomainObject;

import java.util.List;

public interface ProcessJob<MT extends DomainObject, RT extends DomainObject> extends DomainObjectSet<MT>
{
	// ------------------------------------------------------------------------
	// Variables
	// ------------------------------------------------------------------------

	public final static DomainObjectType TYPE = new DomainObjectType( "Job" );

	// ------------------------------------------------------------------------
	// Methods
	// ------------------------------------------------------------------------

	public void setRecipe ( RT recipe );

	public RT getRecipe ( );

	public String getEquipmentName ( );

	public void addMaterial ( MT material );

	/**
	 * Index position into the job's materials, in the order the set returns them.
	 */
	public MT getMaterial ( int index );

	/**
	 * Returns only the materials the selector accepts.
	 */
	public List<MT> getAllMaterial ( FilterDomainObject<MT> selector );
}
