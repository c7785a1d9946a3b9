/*
 * Base for the SecsService-backed equipment items, holding the service and the item handler given
 * at construction. The handler must be a SecsServiceEqItemHandler, otherwise the constructor
 * throws ClassCastException.
 */
package de.melletor.secs.zsecs;

import de.melletor.secs.EquipmentItemHandler;
import de.melletor.services.secs.SecsService;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

abstract class EqServiceItem
{
	private final SecsServiceEqItemHandler _eqItemHandler;
	private final SecsService _service;

	public EqServiceItem(SecsService pService, EquipmentItemHandler pItemhandler)
	{
		_service = pService;
		_eqItemHandler = (SecsServiceEqItemHandler) pItemhandler;
	}

	public SecsServiceEqItemHandler getEqItemhandler()
	{
		return _eqItemHandler;
	}

	public SecsService getSecsService()
	{
		return _service;
	}

	protected Log getLog()
	{
		// Looks the logger up by the runtime class, so subclasses log under their own class name.
		return LogFactory.getLog(getClass());
	}

}
