/*
 * Extends the port view model with the entity, location, tag id, carrier id and current port state
 * of a PortStateResource. Each of these is fetched from the wrapped resource on every call.
 * getViewDesign returns this class's own name, so this view design is used in place of the
 * parent's. The machine resource id attribute is a ZString held locally, and nothing in this class
 * updates it.
 */
package de.melletor.pac.machine;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZString;

public class VMPortStateResource extends VMPortResource
{
	ZString _machineResourceId = new ZString("");

	public VMPortStateResource(PortStateResource model)
	{
		super(model);
	}

	// ***********************************************
	// ******************** methods ******************
	// ***********************************************

	private PortStateResource getPortStateResource()
	{
		return (PortStateResource) model;
	}

	public ZModel getAttrEntity()
	{
		return getPortStateResource().getZEntity();
	}

	public ZModel getAttrLocation()
	{
		return getPortStateResource().getZLocation();
	}

	public ZModel getAttrTagId()
	{
		return getPortStateResource().getZTagId();
	}

	public ZModel getAttrCarrierId()
	{
		return getPortStateResource().getZCarrierId();
	}

	public ZModel getAttrPortState()
	{
		// Follows the port state to its state object and then to that object's actual-state
		// attribute; a null at either step throws a NullPointerException.
		return getPortStateResource().getPortState().getState()
		        .getAttrActualState();
	}

	public ZModel getAttrMachineResourceId()
	{
		return _machineResourceId;
	}

	/**
	 * The view design.
	 * 
	 * @return The view design.
	 */
	@Override
	public String getViewDesign()
	{
		return "de.melletor.pac.machine.VMPortStateResource";
	}
}
