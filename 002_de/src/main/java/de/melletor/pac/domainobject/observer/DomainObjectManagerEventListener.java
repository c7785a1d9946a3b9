/*
 * Listener type for DomainObjectManagerChangedEvent, adding no members of its own.
 */
package de.melletor.pac.domainobject.observer;

import de.melletor.util.data.event.EventListener;

public interface DomainObjectManagerEventListener extends EventListener<DomainObjectManagerChangedEvent>
{
}
