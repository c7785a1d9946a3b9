package de.melletor.pac.domainobject.equipment;

import de.melletor.pac.domainobject.DomainObject;

/**
 * 1:n resource that is part of a equipment domain object.
 */
public interface EquipmentResource extends DomainObject {

}
