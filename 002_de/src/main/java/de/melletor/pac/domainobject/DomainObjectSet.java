package de.melletor.pac.domainobject;

import de.melletor.pac.domainobject.filter.FilterDomainObject;

import java.util.List;

/**
 * Interface for a deo container: a deo which contains other deos as its elements.
 */
public interface DomainObjectSet<ET extends DomainObject> extends DomainObject {

    void addElement(ET domainObject);

    ET removeElement(ET domainObject);

    /**
     * Returns the first element with this id, or null if there is none.
     */
    ET getElement(String domainObjectId);

    int getElementCount();

    <FT extends DomainObject> List<ET> getAll(FilterDomainObject<FT> filter);
}
