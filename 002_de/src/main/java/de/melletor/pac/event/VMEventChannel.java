/*
 * Wraps an EventChannel as a ZComposite and forwards getAttrName and getAttrDescription straight
 * to the stored channel.
 */
package de.melletor.pac.event;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZComposite;

public class VMEventChannel extends ZComposite {
	public static final String VERSION = "";
	private EventChannel model;

	public VMEventChannel(EventChannel model) {
		this.model = model;
	}

	EventChannel getEventChannel() {
		return model;
	}

	public ZModel getAttrName() {
		return model.getAttrName();
	}

	public ZModel getAttrDescription() {
		return model.getAttrDescription();
	}
}
