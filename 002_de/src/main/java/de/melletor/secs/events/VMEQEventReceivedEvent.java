/*
 * Adapts a ZModel that must be an EQEventReceivedEvent, forwarding the event name and time
 * attributes to it. The cast runs on every access, so a model of another type fails only when an
 * attribute is read.
 */
package de.melletor.secs.events;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZComposite;

public class VMEQEventReceivedEvent
		extends ZComposite
{
	private ZModel _model;

	public VMEQEventReceivedEvent(ZModel pModel)
	{
		_model = pModel;
	}

	private EQEventReceivedEvent getModel()
	{
		return (EQEventReceivedEvent) _model;
	}

	public ZModel getAttrEventName()
	{
		return getModel().getAttrEventName();
	}

	public ZModel getAttrEventTime()
	{
		return getModel().getAttrEventTime();
	}
}
