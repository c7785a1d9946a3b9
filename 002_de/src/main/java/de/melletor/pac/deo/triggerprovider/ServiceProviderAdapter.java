/*
 * Base for trigger providers that build one category per service and one trigger per service
 * subject, and keep a trigger set up only while DEOs are wired to it. initialize() tears down
 * every existing trigger, rebuilds the categories from getServices(), and then runs
 * initializeTriggers(). That pass calls setupTrigger or teardownTrigger for each trigger, based on
 * the event dispatcher and its trigger observer. The same pass runs when linked triggers change
 * and when run level 3 is entered. Leaving run level 3 clears the dispatcher first, so the pass
 * tears everything down. Subclasses supply the services, the trigger creation and the setup and
 * teardown actions.
 */
package de.melletor.pac.deo.triggerprovider;

import de.melletor.pac.connection.ConnectionManager;
import de.melletor.pac.deo.trigger.Trigger;
import de.melletor.pac.deo.trigger.TriggerCategory;
import de.melletor.pac.deo.trigger.TriggerCategoryImpl;
import de.melletor.pac.deo.trigger.TriggerImpl;
import de.melletor.services.base.ServiceInterface;
import de.melletor.services.base.ServiceSubject;
import de.melletor.util.error.ErrorManager;
import de.melletor.util.exception.DuplicateItemException;
import de.melletor.zutil.startable.Startable;

import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class ServiceProviderAdapter<T extends TriggerImpl, S extends ServiceInterface, U extends ServiceSubject>
    extends TriggerProviderImpl
    implements Startable {
    @SuppressWarnings("hiding")
    private final Log _log = LogFactory.getLog(getClass());

    private static final long serialVersionUID = 1L;

    protected final ConnectionManager _connectionManager;

    public ServiceProviderAdapter(String name, String icon, ConnectionManager connectionManager) {
        super(name);
        _connectionManager = connectionManager;
        setIcon(icon);
    }

    public void initialize() {
        // tear down all existing triggers and remove their categories
        for (TriggerCategory triggerCategory : _categories) {
            List<Trigger> triggers = triggerCategory.getTriggers();
            for (Trigger trigger : triggers) {
                teardownTrigger((T) trigger);
            }
        }
        // Cleared only after teardown, so that no old trigger is dropped while still set up.
        _categories.clear();

        List<S> services = getServices();
        for (S service : services) {
            TriggerCategoryImpl category = new TriggerCategoryImpl(service.getName());

            Iterator<U> subjectsIterator = (Iterator) service.getSubjectsIterator();
            while (subjectsIterator.hasNext()) {
                U serviceSubject = subjectsIterator.next();
                T trigger = createTrigger(category, serviceSubject);
                try {
                    category.addTrigger(trigger);
                } catch (DuplicateItemException e) {
                    ErrorManager.handleError(e, this);
                }
            }
            // A service without subjects gets no category at all, rather than an empty one.
            if (category.getTriggers().size() > 0) {
                _categories.add(category);
            } else {
                logWarning("Service: " + service.getName() + " has no subjects. Don't add category!");
            }
        }
        initializeTriggers();
    }

    @Override
    public final void linkedTriggersChanged() {
        _log.info("Linked triggers changed, initialize triggers ...");
        initializeTriggers();
    }

    /**
     * The checks run in order: a missing dispatcher or a missing observer tears a trigger down
     * before its wiring is looked at.
     */
    private final void initializeTriggers() {
        List<TriggerCategory> triggerCategories = getTriggerCategories();
        for (TriggerCategory triggerCategory : triggerCategories) {
            List<Trigger> triggers = triggerCategory.getTriggers();
            for (Trigger trigger : triggers) {
                // only triggers with wired DEOs are set up, all others are torn down
                if (_deoEventDispatcher == null) {
                    _log.error("Deo Event Dispatcher is not set!");
                    teardownTrigger((T) trigger);
                } else if (_deoEventDispatcher.getTriggerObserver() == null) {
                    _log.error("Trigger Observer is not set!");
                    teardownTrigger((T) trigger);
                } else if (!_deoEventDispatcher.getTriggerObserver().isTrigger2ExecuteWired(trigger)) {
                    _log.debug("No DEO is wired on trigger '" + trigger.getId() + "'.");
                    teardownTrigger((T) trigger);
                } else {
                    _log.debug("Deo(s) wired on trigger '" + trigger.getId() + "', setup trigger.");
                    setupTrigger((T) trigger);
                }
            }
        }
    }

    /**
     * Only level 3 has an effect; every other level is ignored.
     */
    public final void enterRunLevel(short level) throws Exception {
        switch (level) {
        case 3:
            _log.info("Enter run level 3, initialize triggers ...");
            initializeTriggers();
            break;
        default:
            break;
        }
    }

    public final void leaveRunLevel(short level) throws Exception {
        switch (level) {
        case 3:
            _log.info("Leave run level 3, destroy triggers ...");
            // With the dispatcher null, every trigger takes the first branch of initializeTriggers
            // and is torn down; enterRunLevel does not restore the dispatcher.
            _deoEventDispatcher = null;
            initializeTriggers();
            break;
        default:
            break;
        }
    }

    protected abstract List<S> getServices();

    protected abstract T createTrigger(TriggerCategoryImpl category, U serviceSubject);

    protected abstract void teardownTrigger(T trigger);

    protected abstract void setupTrigger(T trigger);
}
