/*
 * Keeps domain objects in one list per registered type, held in a synchronized map that remembers
 * insertion order. addType must run first for a type, because create, remove, get, getAll and
 * findAll throw IllegalArgumentException for a type that has no list. When both the repository and
 * the addType call ask for persistence, the list comes from ZPersReferenceUtil.getRootReference
 * under the name "DO_" plus the type; otherwise a new ZPersObjectArrayList is used. A per-type
 * "count" metric is set on registration and moved up or down by create and remove.
 */
package de.melletor.pac.domainobject.repository;

import de.melletor.pac.DuplicateItemException;
import de.melletor.pac.domainobject.DomainObject;
import de.melletor.pac.domainobject.DomainObjectType;
import de.melletor.pac.domainobject.filter.FilterDomainObject;
import de.melletor.pac.util.ZPersReferenceUtil;
import de.melletor.util.metrics.Metrics;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.data.ZPersObjectArrayList;
import de.melletor.zpers.data.ZPersObjectList;
import de.melletor.zpers.transaction.ZPersSessionHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DomainObjectRepositoryZPers implements DomainObjectRepository {

  /**
   * Prefix of the metric path; for a type whose string is "Order" the path is
   * "pac.domainobjectmanager.Order".
   */
  static final String METRICS_PATH_PREFIX = "pac.domainobjectmanager.";

  private Log _logger = LogFactory.getLog(getClass());

  /**
   * Beinhaltet alle verwalteten DO-Typen. Als Schlüssel dient der DO-Typ, als Wert ein Persistente Liste von Domänen-Objekten.
   * Diese Map muss Synchronized sein, um Kritische Situationen (Nebenläufigkeit) zu vermeiden.
   */
  private Map<DomainObjectType, ZPersObjectList<DomainObject>> _persistentDomainObjectTypes = Collections
      .synchronizedMap(new LinkedHashMap<DomainObjectType, ZPersObjectList<DomainObject>>());

  /**
   * Set only by the constructor; persistence applies when both this and the addType flag are true.
   */
  private boolean _repositoryPersistent = false;

  public DomainObjectRepositoryZPers(boolean persistent) {
    _repositoryPersistent = persistent;
  }

  @Override
  public synchronized <T extends DomainObject> void create(T domainObject) throws DuplicateItemException {
    if (domainObject == null) {
      throw new IllegalArgumentException("Not allowed to add 'null' domain object!");
    }

    String doType = domainObject.getDOType().toString();

    _logger.info("create(): type='" + doType + "', id='" + domainObject.getId() + "'.");

    ZPersObjectList<DomainObject> domainObjectTypeContainer = _persistentDomainObjectTypes.get(domainObject.getDOType());

    if (domainObjectTypeContainer == null) {
      throw new IllegalArgumentException("Domain object type '" + doType + "' is not registered!");
    }

    // Duplicates are judged by id alone, so a different object with an equal id is rejected.
    if (getDomainObjectById(domainObjectTypeContainer, domainObject.getId()) != null) {
      throw new DuplicateItemException("Domain object type='" + doType + "', id='" + domainObject.getId()
          + "' already exists in repository!");
    }

    domainObjectTypeContainer.add(domainObject);

    Metrics.increment("count", METRICS_PATH_PREFIX + doType);

  }

  /**
   * Linear scan that returns the first element whose id equals the given one, or null when none
   * matches or the list is empty.
   */
  private <T extends DomainObject> T getDomainObjectById(List<T> list, String id) {
    for (T domainObject : list) {
      if (domainObject.getId().equals(id)) {
        return domainObject;
      }
    }
    return null;
  }

  @Override
  public <T extends DomainObject> T remove(T domainObject) {

    if (domainObject == null) {
      throw new IllegalArgumentException("Not possible to remove 'null' domain object!");
    }

    String doType = domainObject.getDOType().toString();

    _logger.info("remove(): type='" + doType + "', id='" + domainObject.getId() + "'.");

    ZPersObjectList<DomainObject> domainObjectTypeContainer = _persistentDomainObjectTypes.get(domainObject.getDOType());

    if (domainObjectTypeContainer == null) {
      throw new IllegalArgumentException("Domain object type '" + doType + "' is not registered!");
    }

    // The metric is lowered only when the list reports a removal; an object not found yields null
    // and leaves the count alone.
    boolean removed = domainObjectTypeContainer.remove(domainObject);
    if (removed) {
      Metrics.decrement("count", METRICS_PATH_PREFIX + doType);
      return domainObject;
    }

    return null;
  }

  /**
   * Returns the registered list object itself, not a copy, so later changes in the repository show
   * through it; the double cast does not check that the stored objects are of type T.
   */
  @Override
  public <T extends DomainObject> List<T> getAll(DomainObjectType type) {

    // Damit das cast auf T funktioniert, muss über den Wildcard-Typ gecastet werden.
    ZPersObjectList<T> domainObjectTypeContainer = (ZPersObjectList<T>) (ZPersObjectList<?>) _persistentDomainObjectTypes
        .get(type);

    if (domainObjectTypeContainer == null) {
      throw new IllegalArgumentException("Domain object type '" + type.toString() + "' is not registered!");
    }

    return domainObjectTypeContainer;
  }

  /**
   * Copies the keys into a new list, so callers get the types in the order they were first
   * registered.
   */
  @Override
  public List<DomainObjectType> getAllTypes() {
    List<DomainObjectType> result = new ArrayList<DomainObjectType>();

    Iterator<DomainObjectType> iterator = _persistentDomainObjectTypes.keySet().iterator();
    while (iterator.hasNext()) {
      result.add(iterator.next());
    }

    return result;
  }

  /**
   * Returns null when the type is registered but holds no object with that id.
   */
  @Override
  public <T extends DomainObject> T get(DomainObjectType doType, String domainObjectId) {
    ZPersObjectList<T> domainObjectTypeContainer = (ZPersObjectList<T>) (ZPersObjectList<?>) _persistentDomainObjectTypes
        .get(doType);

    if (domainObjectTypeContainer == null) {
      throw new IllegalArgumentException("Domain object type '" + doType.toString() + "' is not registered!");
    }

    return getDomainObjectById(domainObjectTypeContainer, domainObjectId);
  }

  @Override
  public void addType(DomainObjectType doType) {
    // The single-argument form always requests persistence, which still takes effect only if the
    // repository was built persistent.
    addType(doType, true);
  }

  @Override
  public void addType(DomainObjectType doType, boolean isPersitentIfOptionSet) {

    // The flag from requireSession goes to confirmIfTrue in the finally block, so that step runs
    // even when registration throws.
    boolean mySession = ZPersSessionHelper.requireSession();

    try {

      // Lokale Variable mit generischem Typ, damit der Compiler keine Typsicherheits-Warnungen meldet.
      ZPersObjectList<DomainObject> domainObjectTypeContainer = _persistentDomainObjectTypes.get(doType);

      // A type that is already registered keeps its existing list; a repeated call only refreshes
      // the metric and ignores its own persistence flag.
      if (domainObjectTypeContainer == null) {

        domainObjectTypeContainer = new ZPersObjectArrayList<DomainObject>();

        // Example: with the repository built as persistent, addType(t) uses the root reference
        // "DO_" plus t, while addType(t, false) keeps the plain new list.
        if (isPersitentIfOptionSet && _repositoryPersistent) {
          domainObjectTypeContainer = (ZPersObjectList<DomainObject>) ZPersReferenceUtil.getRootReference("DO_"
              + doType.toString(), (ZPersObjectInterface) domainObjectTypeContainer);
        }

        _persistentDomainObjectTypes.put(doType, domainObjectTypeContainer);
      }

      // The count is set rather than incremented, so it equals the list's size at registration,
      // including on repeated calls.
      Metrics.set(domainObjectTypeContainer.size(), "count", METRICS_PATH_PREFIX + doType.toString());

    } finally {
      ZPersSessionHelper.confirmIfTrue(mySession);
    }
  }

  @Override
  public <T extends DomainObject> List<T> findAll(DomainObjectType doType, FilterDomainObject<T> filter) {
    // Builds a fresh list in the stored order, so changing the result does not touch the
    // repository; an unregistered type fails in getAll.
    List<T> result = new ArrayList<T>();

    List<T> allDomainObjects = getAll(doType);

    for (T domainObject : allDomainObjects) {
      if (filter.select(domainObject)) {
        result.add(domainObject);
      }
    }

    return result;
  }

}
