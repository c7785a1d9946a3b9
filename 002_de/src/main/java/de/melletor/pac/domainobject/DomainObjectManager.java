package de.melletor.pac.domainobject;

import de.melletor.pac.DuplicateItemException;
import de.melletor.pac.domainobject.filter.FilterDomainObject;
import de.melletor.pac.domainobject.observer.DomainObjectManagerChangedEvent;
import de.melletor.pac.domainobject.observer.DomainObjectManagerEventListener;
import de.melletor.util.data.ObservableObject;

import java.util.List;

/**
 * The 'DomainObjectManager' manages deo's of all types and notifies its listeners about changes.
 */
public interface DomainObjectManager
    extends
        ObservableObject<DomainObjectManagerChangedEvent, DomainObjectManagerEventListener> {

    /**
     * Will add a deo type.
     * 
     * @param type The new deo type which should be stored.
     */
    void addType(DomainObjectType type);

    /**
     * The persistent flag is passed through to the repository unchanged.
     */
    void addType(DomainObjectType type, boolean persistent);

    <T extends DomainObject> T get(DomainObjectType type, String id);

    /**
     * Will add an deo instance.
     * 
     * @param domainObject
     * @throws DuplicateItemException
     */
    <T extends DomainObject> T add(T domainObject) throws DuplicateItemException;

    /**
     * Will remove a deo instance.
     * 
     * @param domainObject
     */
    <T extends DomainObject> T remove(T domainObject);

    <T extends DomainObject> List<T> getAll(DomainObjectType type);

    <T extends DomainObject> List<T> getAll(DomainObjectType type, FilterDomainObject<T> filter);

    /**
     * All types registered with the repository.
     */
    List<DomainObjectType> getAllTypes();

    /**
     * Removes objects of the type until at most numberOfDomainObjectsToKeep remain. Which ones go
     * depends on the order the repository returns them in.
     */
    void removeOldestDomainObjects(DomainObjectType type, int numberOfDomainObjectsToKeep);
}
