/*
 * Implements a process job on top of the generic domain object set. Materials are the set's
 * elements, the recipe is a named reference and the equipment name is a string property. Each
 * getter reads back the same key its setter or the constructor writes, so ATTR_RECIPE and
 * ATTR_EQUIPMENT_NAME must stay the same on both sides.
 */
package de.melletor.pac.domainobject.job;

import de.melletor.pac.domainobject.DomainObject;
import de.melletor.pac.domainobject.DomainObjectSetImpl;
import de.melletor.pac.domainobject.DomainObjectState;
import de.melletor.pac.domainobject.filter.FilterAllDomainObjects;
import de.melletor.pac.domainobject.filter.FilterDomainObject;

import java.util.List;

public class ProcessJobImpl<TM extends DomainObject, RM extends DomainObject> extends DomainObjectSetImpl<TM> implements
                                                                                                             ProcessJob<TM, RM>
{

	// ------------------------------------------------------------------------
	// Variables
	// ------------------------------------------------------------------------

	private static final String  ATTR_RECIPE         = "Recipe";
	private static final String  ATTR_EQUIPMENT_NAME = "EquipmentName";

	private static final long    serialVersionUID    = 1L;

	// ------------------------------------------------------------------------
	// Constructor
	// ------------------------------------------------------------------------

	public ProcessJobImpl ( String processJobName, String equipmentName )
	{
		// The job name becomes the object name under the shared Job type, and a new job starts in
		// state INIT.
		super( processJobName, TYPE );
		setDOState( DomainObjectState.INIT );
		getPropertyContainer( ).setString( ATTR_EQUIPMENT_NAME, equipmentName );
	}

	/**
	 * This constructor writes no equipment name, so getEquipmentName falls back to its null
	 * default.
	 */
	public ProcessJobImpl ( )
	{

	}

	// ------------------------------------------------------------------------
	// Overidden Methods
	// ------------------------------------------------------------------------

	@Override
	public void setRecipe ( RM recipe )
	{
		super.setReference( ATTR_RECIPE, recipe );
	}

	@Override
	public RM getRecipe ( )
	{
		return super.getReference( ATTR_RECIPE );
	}

	@Override
	public String getEquipmentName ( )
	{
		// The null default means a job built without an equipment name reports null.
		return super.getPropertyContainer( ).getString( ATTR_EQUIPMENT_NAME, null );
	}

	@Override
	public TM getMaterial ( int index )
	{
		// Builds the full material list on every call and then indexes into it. An index outside
		// the list fails in List.get.
		List<TM> mats = super.getAll( new FilterAllDomainObjects( ) );
		return mats.get( index );
	}

	@Override
	public List<TM> getAllMaterial ( FilterDomainObject<TM> selector )
	{
		return super.getAll( selector );
	}

	@Override
	public void addMaterial ( TM material )
	{
		// Materials are plain set elements, so their order and duplicate handling are those of the
		// set.
		super.addElement( material );
	}
}
