/*
 * Listener type for DomainObjectChangedEvent, adding no members of its own.
 */
package de.melletor.pac.domainobject.observer;

import de.melletor.util.data.event.EventListener;

public interface DomainObjectEventListener extends EventListener<DomainObjectChangedEvent>
{

}
