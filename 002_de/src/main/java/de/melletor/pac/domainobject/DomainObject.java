/*
 * Declares the contract for a persistent, observable domain object. Each object has a string id, a
 * type, a parent link and a current state, and it can report when it entered a given state.
 */
package de.melletor.pac.domainobject;

import de.melletor.pac.container.HasPropertyContainer;
import de.melletor.pac.domainobject.observer.DomainObjectChangedEvent;
import de.melletor.pac.domainobject.observer.DomainObjectEventListener;
import de.melletor.util.data.ObservableObject;
import de.melletor.zpers.client.ZPersObjectInterface;

/**
 * Persistent, observable domain object with an id, a type, a state, a parent and a property container.
 */

public interface DomainObject extends ZPersObjectInterface, HasPropertyContainer,
                                      ObservableObject<DomainObjectChangedEvent, DomainObjectEventListener> {

    String getId();

    void setDOParent(DomainObject parent);

    <T extends DomainObject> T getDOParent();

    boolean isDOType(DomainObjectType type);

    DomainObjectType getDOType();

    void setDOState(DomainObjectState state);

    DomainObjectState getDOState();

    long getDOStateTime(DomainObjectState state);

    /**
     * Varargs check that is true when the current state equals one of the given states.
     */
    boolean isDOState(DomainObjectState... allowedStates);

    void notifyListeners();

    void logInfo(String message);

}
