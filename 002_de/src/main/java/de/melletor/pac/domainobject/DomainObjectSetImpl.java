/*
 * Domain object that holds other domain objects as its elements. The elements live in the
 * reference list named "Elements", created by the public constructor. Adding sets the element's
 * parent and fires an element-added event, and a successful remove fires an element-removed event.
 * Lookups by id scan the list in order.
 */
package de.melletor.pac.domainobject;

import de.melletor.pac.domainobject.filter.FilterDomainObject;
import de.melletor.pac.domainobject.observer.DomainObjectSetChangedEvent;

import java.util.List;

public class DomainObjectSetImpl<T extends DomainObject> extends DomainObjectImpl implements DomainObjectSet<T> {

    public static final String REFERENCE_ELEMENTS = "Elements";

    private static final long serialVersionUID = 1L;

    public DomainObjectSetImpl(String id, DomainObjectType type) {

        super(id, type);

        // getElements relies on this list existing. The protected no-argument constructor does not
        // create it and leaves it to the deserialized reference map.
        initializeReferenceList(REFERENCE_ELEMENTS);
    }

    protected DomainObjectSetImpl() {

    }

    @Override
    public void addElement(T domainObject) {

        getElements().add(domainObject);

        // This parent update also fires an update event on the element before the set's own event.
        domainObject.setDOParent(this);

        notifyListeners(new DomainObjectSetChangedEvent(this, domainObject,
                DomainObjectSetChangedEvent.EVENT_ELEMENT_ADDED));
    }

    @SuppressWarnings("unchecked")
    private List<T> getElements() {
        return (List<T>) getReferenceList(REFERENCE_ELEMENTS);
    }

    @Override
    public T removeElement(T domainObject) {

        // Removes the first equal element and leaves its parent link as it is.
        boolean removed = getElements().remove(domainObject);

        if (removed) {
            notifyListeners(new DomainObjectSetChangedEvent(this, domainObject,
                    DomainObjectSetChangedEvent.EVENT_ELEMENT_REMOVED));
            return domainObject;
        }

        return null;
    }

    @Override
    public T getElement(String domainObjectId) {

        // Linear scan that returns the first element with a matching id, or null when none
        // matches.
        for (T domainObject : getElements()) {
            if (domainObject.getId().equals(domainObjectId)) {
                return domainObject;
            }
        }

        return null;
    }

    @Override
    public int getElementCount() {
        return getElements().size();
    }

    @Override
    public <T2 extends DomainObject> List<T> getAll(FilterDomainObject<T2> filter) {
        return getAll(filter, getElements());
    }

}
