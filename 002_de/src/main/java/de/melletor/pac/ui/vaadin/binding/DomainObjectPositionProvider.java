/*
 * Defines how many fixed slots a positional container shows and which slot an object occupies.
 */
package de.melletor.pac.ui.vaadin.binding;

import de.melletor.pac.domainobject.DomainObject;
import de.melletor.pac.domainobject.DomainObjectSet;

public interface DomainObjectPositionProvider<DO extends DomainObject>
{
	public int getPositionCount();
	
	public int getPosition(DO domainObject, DomainObjectSet<DO> domainObjectSet);
}
