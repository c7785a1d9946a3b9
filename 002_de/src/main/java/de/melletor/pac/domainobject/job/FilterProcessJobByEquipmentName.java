/*
 * Selects process jobs whose equipment name equals the name given at construction. A null job is
 * never selected.
 */
package de.melletor.pac.domainobject.job;

import de.melletor.pac.domainobject.filter.FilterDomainObject;

public class FilterProcessJobByEquipmentName implements FilterDomainObject<ProcessJob<?, ?>>
{
	// ------------------------------------------------------------------------
	// Attributes
	// ------------------------------------------------------------------------

	private final String  _equipmentName;

	// ------------------------------------------------------------------------
	// Constructor
	// ------------------------------------------------------------------------

	public FilterProcessJobByEquipmentName ( String equipmentName )
	{
		this._equipmentName = equipmentName;
	}

	// ------------------------------------------------------------------------
	// Overridden Methods
	// ------------------------------------------------------------------------

	@Override
	public boolean select ( ProcessJob<?, ?> object )
	{
		if( object == null )
			return false;
		// The stored name is the receiver of equals, so a job whose equipment name is null is
		// rejected rather than matched. For example, filter "Oven1" rejects it.
		return this._equipmentName.equals( object.getEquipmentName( ) );
	}
}
