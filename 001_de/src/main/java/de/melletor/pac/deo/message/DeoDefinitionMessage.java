/*
 * Specializes DeoMessage so the message item is a DeoDefinition; every constructor argument goes
 * unchanged to the base class.
 */
package de.melletor.pac.deo.message;

import de.melletor.pac.deo.definition.DeoDefinition;

public class DeoDefinitionMessage extends DeoMessage<DeoDefinition>
{
	public DeoDefinitionMessage(
		String description, DeoDefinition messageItem, Type type, Category category, String details)
	{
		super(description, messageItem, type, category, details);
	}
}
