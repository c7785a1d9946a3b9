/*
 * View model for a PortResource that exposes the port's id, number, loaded and reserved attributes
 * for UI binding. Each accessor reads from the wrapped resource on every call and caches nothing.
 * doMthdReset forwards to the resource's reset and ignores the invoker. VMPortStateResource
 * extends this class and inherits these accessors.
 */
package de.melletor.pac.machine;

import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;

public class VMPortResource extends VMMachineResource
{
	// *********************************
	// ******** FIELDS *****************
	// *********************************
	public static final String VERSION = "";

	// ************************************************
	// *************** constructors *******************
	// ************************************************

	public VMPortResource(PortResource model)
	{
		super(model);
	}

	// ***********************************************
	// ******************** methods ******************
	// ***********************************************

	private PortResource getPortResource()
	{
		// The cast holds because the constructor accepts only a PortResource as model.
		return (PortResource) model;
	}
	
	public ZModel getAttrPortId()
	{
	    return getPortResource().getAttrPortId();
	}
	
	public ZModel getAttrNumber()
	{
	    return getPortResource().getAttrNumber();
	}

	@Override
	public ZModel getAttrLoaded()
	{
		return getPortResource().getAttrLoaded();
	}

	public ZModel getAttrReserved()
	{
		return getPortResource().getAttrReserved();
	}
	
    // **************************************************
    // *************** Methods ***********************
    // **************************************************

    /**
     * Resets the port.
     */
    public void doMthdReset(ZMethodInvoker inv)
    {
        ((PortResource) model).reset();
    }
}
