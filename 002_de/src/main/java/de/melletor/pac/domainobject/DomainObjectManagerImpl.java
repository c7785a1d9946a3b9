/*
 * Exposes the domain objects of all types to the rest of the program. Storage, lookup and
 * filtering are delegated to the injected repository. After a successful add, remove or type
 * registration it fires a DomainObjectManagerChangedEvent to the registered listeners. After
 * injection it adds itself to the controller's startables. At run level 1 it registers a navigator
 * view model built over itself.
 */
package de.melletor.pac.domainobject;

import de.melletor.pac.DuplicateItemException;
import de.melletor.pac.ProcessAutomationController;
import de.melletor.pac.deo.error.DeoConfigException;
import de.melletor.pac.domainobject.filter.FilterAllDomainObjects;
import de.melletor.pac.domainobject.filter.FilterDomainObject;
import de.melletor.pac.domainobject.model.VMDomainObjectManager;
import de.melletor.pac.domainobject.observer.DomainObjectManagerChangedEvent;
import de.melletor.pac.domainobject.observer.DomainObjectManagerEventListener;
import de.melletor.pac.domainobject.repository.DomainObjectRepository;
import de.melletor.util.data.event.WeakEventListenerList;
import de.melletor.zutil.startable.Startable;

import java.util.List;

import javax.annotation.PostConstruct;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Domainobject manager manages domain objects of all types through a {@link DomainObjectRepository} and notifies its
 * listeners about added and removed domain objects and types.
 */
public class DomainObjectManagerImpl implements DomainObjectManager, Startable {

    private final WeakEventListenerList<DomainObjectManagerChangedEvent> _eventListenerList = new WeakEventListenerList<DomainObjectManagerChangedEvent>();

    private final Log _logger = LogFactory.getLog(getClass());

    /**
     * Injected into the field after construction, so it is not available in the constructor;
     * initialize and enterRunLevel use it later.
     */
    @Autowired(required = true)
    private ProcessAutomationController _pac;

    private final DomainObjectRepository _repository;

    public DomainObjectManagerImpl(DomainObjectRepository repository) {
        _repository = repository;
    }

    @PostConstruct
    protected void initialize() throws DuplicateItemException, DeoConfigException {
        // Runs after injection. Registering here is what makes the controller call enterRunLevel
        // and leaveRunLevel.
        _pac.getStartables().add(this);
    }

    @Override
    public <T extends DomainObject> T get(DomainObjectType type, String id) {
        return _repository.get(type, id);
    }

    @Override
    public <T extends DomainObject> T add(T domainObject) throws DuplicateItemException {

        // If create throws DuplicateItemException, the exception propagates and no event is fired.
        _repository.create(domainObject);

        notifyObservers(new DomainObjectManagerChangedEvent(this, domainObject,
                DomainObjectManagerChangedEvent.EVENT_DOMAINOBJECT_ADDED));

        return domainObject;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends DomainObject> T remove(T domainObject) {

        DomainObject result = _repository.remove(domainObject);

        // A null result from the repository means nothing was removed, so no event is sent and
        // null is returned.
        if (result != null) {
            notifyObservers(new DomainObjectManagerChangedEvent(this, result,
                    DomainObjectManagerChangedEvent.EVENT_DOMAINOBJECT_REMOVED));
        }

        // Returns the instance the repository handed back, cast to the caller's type without a
        // check.
        return (T) result;
    }

    @Override
    public void addType(DomainObjectType type, boolean persistent) {

        _repository.addType(type, persistent);

        // The event follows the repository call unconditionally; the single-argument overload
        // below does the same.
        notifyObservers(new DomainObjectManagerChangedEvent(this, type,
                DomainObjectManagerChangedEvent.EVENT_DOMAINOBJECT_TYPE_ADDED));
    }

    @Override
    public void addType(DomainObjectType type) {

        _repository.addType(type);

        notifyObservers(new DomainObjectManagerChangedEvent(this, type,
                DomainObjectManagerChangedEvent.EVENT_DOMAINOBJECT_TYPE_ADDED));
    }

    @Override
    public <T extends DomainObject> List<T> getAll(DomainObjectType type) {
        return _repository.getAll(type);
    }

    @Override
    public <T extends DomainObject> List<T> getAll(DomainObjectType type, FilterDomainObject<T> filter) {
        return _repository.findAll(type, filter);
    }

    @Override
    public List<DomainObjectType> getAllTypes() {
        return _repository.getAllTypes();
    }

    @Override
    public void addListener(DomainObjectManagerEventListener listener) {
        _eventListenerList.addListener(listener);
        _logger.debug("addEventListener() " + listener + ".");
    }

    @Override
    public void removeListener(DomainObjectManagerEventListener listener) {
        _eventListenerList.removeListener(listener);
        _logger.debug("removeEventListener() " + listener + ".");
    }

    @Override
    public void removeOldestDomainObjects(DomainObjectType type, int numberOfDomainObjectsToKeep) {

        // The filter passes every object of the type, so the whole list comes back in the
        // repository's order.
        List<DomainObject> result = _repository.findAll(type, new FilterAllDomainObjects());

        // Example: with 10 stored objects and 7 to keep, cnt is 3. When the keep count is at least
        // the size, cnt is zero or negative and nothing is removed.
        int cnt = result.size() - numberOfDomainObjectsToKeep;

        for (int index = 0; index < cnt; index++) {
            // Removes from the front of the returned list, so which objects count as oldest
            // depends on the repository's order. Each removal goes through remove and fires its
            // own event.
            remove(result.get(index));
        }

    }

    public void notifyObservers(DomainObjectManagerChangedEvent event) {
        // Public, so other code can push manager events to the same listeners.
        _eventListenerList.notifyListeners(event);
    }

    // ############################################
    //
    // -- Startable / Lifecycle - Interface --
    //
    // ############################################

    @Override
    public void enterRunLevel(short level) throws Exception {

        // Only level 1 does anything; every other level is ignored.
        switch (level) {

            case 1:
                // register the navigator model of this manager
                if (_pac != null) {
                    _pac.getPacUserManager().addProcessNavigatorModel(new VMDomainObjectManager(this));
                }
                break;

            default:
                // ignore
        }

    }

    @Override
    public void leaveRunLevel(short level) throws Exception {
        // nothing to do
    }

    @Override
    public String toString() {
        return getClass().getSimpleName();
    }

}
