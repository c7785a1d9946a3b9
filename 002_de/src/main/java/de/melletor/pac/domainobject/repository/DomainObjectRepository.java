/*
 * Contract for a store of domain objects grouped by DomainObjectType: a type is registered with
 * addType, after which objects of that type can be created, removed, looked up by id, listed or
 * filtered.
 */
package de.melletor.pac.domainobject.repository;

import de.melletor.pac.DuplicateItemException;
import de.melletor.pac.domainobject.DomainObject;
import de.melletor.pac.domainobject.DomainObjectType;
import de.melletor.pac.domainobject.filter.FilterDomainObject;

import java.util.List;

public interface DomainObjectRepository {

  /**
   * @throws DuplicateItemException If the domain object exists
   */
  public <T extends DomainObject> void create(T domainObject) throws DuplicateItemException;

  public <T extends DomainObject> T remove(T domainObject);

  public <T extends DomainObject> List<T> getAll(DomainObjectType doType);

  public <T extends DomainObject> T get(DomainObjectType doType, String id);

  public List<DomainObjectType> getAllTypes();

  public void addType(DomainObjectType doType);

  /**
   * The boolean asks for the type's objects to be kept persistently; addType without it is the
   * other overload.
   */
  public void addType(DomainObjectType doType, boolean isPersitentIfOptionSet);

  public <T extends DomainObject> List<T> findAll(DomainObjectType doType, FilterDomainObject<T> filter);

}
