/*
 * Specializes DeoMessage with a DeoWiring as its item; all constructor arguments go unchanged to
 * the base class.
 */
package de.melletor.pac.deo.message;

import de.melletor.pac.deo.wiring.DeoWiring;

public class DeoWiringMessage extends DeoMessage<DeoWiring>
{
	public DeoWiringMessage(
		String description, DeoWiring messageItem, Type type, Category category, String details)
	{
		super(description, messageItem, type, category, details);
	}
}
