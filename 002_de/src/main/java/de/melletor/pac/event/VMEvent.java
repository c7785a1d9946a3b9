/*
 * Wraps an Event as a ZComposite under the event's own identifier and exposes the event's message
 * through getAttrMessage.
 */
package de.melletor.pac.event;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZComposite;

public class VMEvent extends ZComposite {

	public static final String VERSION = "";

	private Event model;

	public VMEvent(Event model) {
		super(model.getZIdentifier());
		this.model = model;
	}

	Event getEvent() {
		return model;
	}

	public ZModel getAttrMessage() {
		return getEvent().getMessage();
	}
}
