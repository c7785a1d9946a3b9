/*
 * JUnit base class that checks how a ServiceProviderAdapter turns the services in a
 * ConnectionManager into trigger categories. Subclasses supply the adapter, service and subject
 * factories and the expected provider id. setUp creates the adapter before any service exists, and
 * the tests add services afterwards. They therefore rely on the adapter reading services from the
 * ConnectionManager when initialize() runs. Each test checks the adapter id, the category count,
 * the trigger ids and their order.
 */
package de.melletor.pac.deo.triggerprovider;

import de.melletor.pac.connection.ConnectionManager;
import de.melletor.pac.deo.trigger.Trigger;
import de.melletor.pac.deo.trigger.TriggerCategory;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceInterface;
import de.melletor.services.base.ServiceSubject;

import java.util.List;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public abstract class ServiceProviderAdapterTestBase {
    /**
     * A field initializer, so each test instance that JUnit creates gets an empty manager.
     */
    private final ConnectionManager _connectionManager = new ConnectionManager();

    private ServiceProviderAdapter<?, ?, ?> _adapter;

    private static final String SERVICE1_SUBJECT1_NAME = "Service1-Subject1";

    private static final String SERVICE1_SUBJECT2_NAME = "Service1-Subject2";

    private static final String SERVICE2_SUBJECT1_NAME = "Service2-Subject1";

    private static final String SERVICE1_NAME = "Service1";

    private static final String SERVICE2_NAME = "Service2";

    private final String _providerId;

    /**
     * The id that every test expects getId() to return after initialize().
     */
    protected ServiceProviderAdapterTestBase(String providerId) {
        _providerId = providerId;
    }

    @Before
    public void setUp() {
        _adapter = createAdapter(_connectionManager);
    }

    /**
     * With no services at all, initialize() must leave no categories.
     */
    @Test
    public void initializeNoOpcService() {
        _adapter.initialize();

        Assert.assertEquals(_providerId, _adapter.getId());

        Assert.assertEquals(0, _adapter.getTriggerCategories().size());
    }

    /**
     * A service without subjects must not produce a category, which matches the skip branch in
     * ServiceProviderAdapter.initialize().
     */
    @Test
    public void initializeOneOpcServiceWithoutSubject() throws ServiceException {
        _connectionManager.addService(createService(SERVICE1_NAME));

        _adapter.initialize();

        Assert.assertEquals(_providerId, _adapter.getId());

        List<TriggerCategory> categories = _adapter.getTriggerCategories();
        Assert.assertEquals(0, categories.size());
    }

    /**
     * Two services with one subject each must give two categories, in the order the services were
     * added, with one trigger each.
     */
    @Test
    public void initializeTwoOpcServicesWithoutSubjects() throws ServiceException {
        ServiceInterface service1 = createService(SERVICE1_NAME);
        service1.addSubject(createSubject(SERVICE1_SUBJECT1_NAME));
        _connectionManager.addService(service1);
        ServiceInterface service2 = createService(SERVICE2_NAME);
        service2.addSubject(createSubject(SERVICE2_SUBJECT1_NAME));
        _connectionManager.addService(service2);

        _adapter.initialize();

        Assert.assertEquals(_providerId, _adapter.getId());

        List<TriggerCategory> categories = _adapter.getTriggerCategories();
        Assert.assertEquals(2, categories.size());
        List<Trigger> triggers1 = categories.get(0).getTriggers();
        Assert.assertEquals(1, triggers1.size());
        Assert.assertEquals(SERVICE1_SUBJECT1_NAME, triggers1.get(0).getId());
        List<Trigger> triggers2 = categories.get(1).getTriggers();
        Assert.assertEquals(1, triggers2.size());
        Assert.assertEquals(SERVICE2_SUBJECT1_NAME, triggers2.get(0).getId());
    }

    /**
     * The category id must equal the service name and the trigger id must equal the subject name,
     * so createTrigger has to name each trigger after its subject.
     */
    @Test
    public void initializeOneOpcServiceWithOneSubject() throws ServiceException {
        ServiceInterface service = createService(SERVICE1_NAME);
        service.addSubject(createSubject(SERVICE1_SUBJECT1_NAME));
        _connectionManager.addService(service);

        _adapter.initialize();

        Assert.assertEquals(_providerId, _adapter.getId());

        List<TriggerCategory> categories = _adapter.getTriggerCategories();
        Assert.assertEquals(1, categories.size());
        TriggerCategory triggerCategory = categories.get(0);
        Assert.assertEquals(SERVICE1_NAME, triggerCategory.getId());

        List<Trigger> triggers = triggerCategory.getTriggers();
        Assert.assertEquals(1, triggers.size());
        Assert.assertEquals(SERVICE1_SUBJECT1_NAME, triggers.get(0).getId());
    }

    /**
     * Triggers must appear in the order their subjects were added to the service.
     */
    @Test
    public void initializeOneOpcServiceWithTwoSubject() throws ServiceException {
        ServiceInterface opcService = createService(SERVICE1_NAME);
        opcService.addSubject(createSubject(SERVICE1_SUBJECT1_NAME));
        opcService.addSubject(createSubject(SERVICE1_SUBJECT2_NAME));
        _connectionManager.addService(opcService);

        _adapter.initialize();

        Assert.assertEquals(_providerId, _adapter.getId());

        List<TriggerCategory> categories = _adapter.getTriggerCategories();
        Assert.assertEquals(1, categories.size());
        TriggerCategory triggerCategory = categories.get(0);
        Assert.assertEquals(SERVICE1_NAME, triggerCategory.getId());

        List<Trigger> triggers = triggerCategory.getTriggers();
        Assert.assertEquals(2, triggers.size());
        Assert.assertEquals(SERVICE1_SUBJECT1_NAME, triggers.get(0).getId());
        Assert.assertEquals(SERVICE1_SUBJECT2_NAME, triggers.get(1).getId());
    }

    /**
     * Creates a service with the given name and no subjects; the tests add subjects through
     * addSubject.
     */
    protected abstract ServiceInterface createService(String serviceName);

    protected abstract ServiceSubject createSubject(String subjectName);

    /**
     * Must build the adapter on the given manager so that the services added to it by the tests
     * are visible to initialize().
     */
    protected abstract ServiceProviderAdapter<?, ?, ?> createAdapter(ConnectionManager connectionManager);

}
