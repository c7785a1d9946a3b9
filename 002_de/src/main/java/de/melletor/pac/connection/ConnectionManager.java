package de.melletor.pac.connection;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.VirtualModels.ZModelContext;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZList;
import de.melletor.pac.DuplicateItemException;
import de.melletor.pac.PacConfig;
import de.melletor.pac.ProcessAutomationController;
import de.melletor.pac.deo.trigger.DeoEventDispatcher;
import de.melletor.pac.event.EventManager;
import de.melletor.pac.event.SystemEventLogger;
import de.melletor.pac.manager.Manager;
import de.melletor.services.base.ExternalService;
import de.melletor.services.base.ServiceBase;
import de.melletor.services.base.ServiceInterface;
import de.melletor.services.lifecycle.ExternalServiceLifeCycle;
import de.melletor.services.lifecycle.InitializeOutboundInboundAtOnce;
import de.melletor.services.lifecycle.ServiceInterfaceLifeCycle;
import de.melletor.services.lifecycle.ServiceLifeCycle;
import de.melletor.zpers.client.ZPersObjectInterface;

import java.io.DataInput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * <h3>External Service Manager</h3>
 * The ConnectionManager is used to manage external services and handle their lifecycle. External
 * Services can be added and removed and are run through the run levels of this manager.
 *
 * Wraps an ExternalService with the associated ServiceLifeCycle and provides
 * management (initialization, start, stop) of a collection of ExternalServiceLifeCycles.
 *
 *
 */
public class ConnectionManager extends Manager {


    public static final String CONNECTION_MANAGER = "ConnectionManager";
	static final long serialVersionUID = 1L;

	/**
     * List of managed ServiceLifeCycles
     */
	private final ZList<ServiceLifeCycle> _serviceLifeCycles = new ZList<>(ZConstantString.getConstant("ExternalServiceList"));

	/**
	 * Event dispatcher service for handling of DEO event
	 */
	@Autowired(required = false)
	private DeoEventDispatcher _deoEventDispatcher;

	/**
	 * Logger channel for logging of events related to
	 * ExternalServices (connection state changes, errors).
	 */
	private SystemEventLogger _logger;

	public ConnectionManager() {
		super(null, CONNECTION_MANAGER);
	}

	/**
	 * Instances are never read from a stream: this factory always returns null.
	 */
	public static ZPersObjectInterface getNewInstance(DataInput in) throws IOException {
		// this class can not be serialized
		return null;
	}

	/**
	 * Only levels 1, 2 and 4 move services. Level 1 creates _logger before any service runs,
	 * because the runners and waitUntilCompleted log through it.
	 */
	@Override
	public void enterRunLevel(short level) throws Exception {
		super.enterRunLevel(level);
		switch (level) {
			case 1: {
				// register as view to be informed about changes of the pac
				// configuration view mode
				PacConfig.registerView(this);
				// initialize the logger
				EventManager eventManager = ProcessAutomationController.getProcessAutomationController()
					.getEventManager();
				_logger = new SystemEventLogger(eventManager, ExternalService.class.getSimpleName());

				// run all services into this level
				executeRunLevel(true, level, true, true);
				break;
			}
			case 2:
				// run all services into this level
				executeRunLevel(true, level, true, true);
				break;

			// executeRunLevel blocks until every service in its batch has finished, so all at-once
			// services complete level 4 before any other service starts it.
			case 4:
				// First the InitializeOutboundInboundAtOnce services
				executeRunLevel(true, level, false, true);
				// Second all other services to
				// avoid mutual waiting
				executeRunLevel(true, level, true, false);
				break;

			default:
				break;
		}
	}

	@Override
	public void leaveRunLevel(short level) throws Exception {
		super.leaveRunLevel(level);
		// Leaving a level undoes entering it. Level 4 uses the reverse batch order, so at-once
		// services are left only after all others.
		switch (level) {
			case 1: {
				// leave this level with all services
				executeRunLevel(false, level, true, true);
			}
			break;
			case 2:
				// leave this level with all services
				executeRunLevel(false, level, true, true);
				break;

			case 4:
				// reverse order of entering: other services first,
				// InitializeOutboundInboundAtOnce services last
				executeRunLevel(false, level, true, false);
				executeRunLevel(false, level, false, true);
				break;

			default:
				break;
		}
	}

	/**
	 * Runs each selected service's transition on its own thread, one thread per service, and
	 * blocks until all have finished. The empty check is needed because a fixed pool of size 0
	 * throws IllegalArgumentException. Exceptions thrown by a runner stay inside its discarded
	 * Future and do not reach the caller.
	 */
	private void executeRunLevel(boolean enter, short level, boolean notInitializeAtOnceServices,
								 boolean initializeAtOnceServices) throws Exception {
		List<ServiceLifeCycle> serviceList = getServiceListCopy(notInitializeAtOnceServices, initializeAtOnceServices);

		if (serviceList.size() > 0) {
			ExecutorService executorService = Executors.newFixedThreadPool(serviceList.size());

			for (ServiceLifeCycle serviceLifeCycle : serviceList) {
				executorService.submit(new ServiceLifeCycleRunLevelRunner(serviceLifeCycle, enter, level, _logger));
			}
			executorService.shutdown();
			waitUntilCompleted(executorService);
		}
	}

	/**
	 * Polls every 500 ms until the pool is terminated. An interrupt is logged and polling
	 * continues, so this method returns only after all tasks have ended. The interrupted status is
	 * not restored.
	 */
	private void waitUntilCompleted(ExecutorService executorService) throws InterruptedException {
		while (!executorService.isTerminated()) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException ie) {
				_logger.error(ie);
			}
		}
	}

	/**
	 * Unfiltered snapshot containing both at-once and other services.
	 */
	private List<ServiceLifeCycle> getServiceListCopy() {
		return getServiceListCopy(true, true);
	}

	/**
	 * Creates a copy of the Service List at the beginning of the start/end
	 * processes to handle services being modified while the change is
	 * executed. Filters by service type:
	 *
	 * <ul>
	 * <li>notInitializeAtOnceServices / initializeAtOnceServices:
	 *
	 * This filter function is used in
	 * {@link #enterRunLevel(short)} and
	 * {@link #leaveRunLevel(short)} to prevent services waiting for
	 * each other which leads to a blocked initialization.
	 *
	 * </ul>
	 *
	 * @param notInitializeAtOnceServices
	 *            - <code>true</code> Returns other services than
	 *            {@link InitializeOutboundInboundAtOnce}
	 * @param initializeAtOnceServices
	 *            - <code>true</code> Returns
	 *            {@link InitializeOutboundInboundAtOnce} services
	 *
	 * @return List with copy of the services
	 */
	private List<ServiceLifeCycle> getServiceListCopy(boolean notInitializeAtOnceServices,
													  boolean initializeAtOnceServices) {
		// If both flags are false, the result is empty. The snapshot lets run-level work and
		// lookups run outside the lock while services are added or removed.
		List<ServiceLifeCycle> copy = new ArrayList<>();

		// Create a filtered copy of the list elements
		synchronized (_serviceLifeCycles) {
			for (ServiceLifeCycle serviceLifeCycle : _serviceLifeCycles) {
				boolean serviceIsAtOnce = serviceLifeCycle.getService() instanceof InitializeOutboundInboundAtOnce;

				// Filter out services
				if (notInitializeAtOnceServices && !serviceIsAtOnce) {
					copy.add(serviceLifeCycle);
				} else if (initializeAtOnceServices && serviceIsAtOnce) {
					copy.add(serviceLifeCycle);
				}
			}
		}

		return copy;
	}

	/**
	 * Adds a new External Service.
	 *
	 * @param service
	 *            - <code>ExternalService</code> to add
	 */
	public void addService(ExternalService service) {
		// Defaults used here: connection test interval 301 s unless the service is a ServiceBase,
		// termination timeout 60 s, and synchronous initialization.
		int terminationTimeoutInSeconds;
		int connectionTestIntervalSeconds;
		boolean initializeAsync = false;
		boolean failOnError = false;
		// default connection test interval
		connectionTestIntervalSeconds = 301;

		if (service instanceof ServiceBase) {
			failOnError = !((ServiceBase)service).getIgnoreInitializationError();
			connectionTestIntervalSeconds = ((ServiceBase)service).getConnectionTestIntervalSeconds();
		}
		//default is 1 minute
		terminationTimeoutInSeconds = 60;
		addService(service, terminationTimeoutInSeconds, connectionTestIntervalSeconds, initializeAsync, failOnError);
	}

	/**
	 * Adds a new External Service. If the service is an ServiceInterface than
	 * it is wrapped by an ServiceInterfaceLifeCycle. Else it is wrapped by an
	 * ExternalServiceLifeCycle.
	 *
	 * The service is run through all run levels up to the current run level
	 * of this manager.
	 *
	 * @param service
	 *            - External Service to add
	 * @param terminationTimeoutInSeconds
	 *            - Timeout for Service termination
	 * @param connectionTestintervalInSeconds
	 *            - Interval of the connection test
	 * @param initializeAsync
	 *            - <code>true</code> Initialize and start asynchron
	 *            <code>false</code> Wait until service has been initialized
	 *            (connected) and started (running)
	 * @param failOnError
	 *            - <code>true</code> Do not enter Run if the Service fails
	 *            while initialization or starting. <code>false</code> Allow
	 *            access although one of the services failed
	 */
	public void addService(ExternalService service, int terminationTimeoutInSeconds,
						   int connectionTestintervalInSeconds, boolean initializeAsync,
						   boolean failOnError) {

		// Rejected before a lifecycle is built, so an invalid timeout leaves the list unchanged.
		if (terminationTimeoutInSeconds <= 0) {
			throw new IllegalArgumentException("Termination timeout in seconds must be > 0 seconds! Please configure correct termination timeout for service: '" + service.getName() + "'.");
		}

		ServiceLifeCycle lifeCycle = null;

		// Generate lifecycle depending on service type
		if (service instanceof ServiceInterface) {
			lifeCycle = new ServiceInterfaceLifeCycle((ServiceInterface) service, _deoEventDispatcher, terminationTimeoutInSeconds, connectionTestintervalInSeconds, initializeAsync, failOnError);
		} else {
			lifeCycle = new ExternalServiceLifeCycle(service, _deoEventDispatcher, terminationTimeoutInSeconds, connectionTestintervalInSeconds, initializeAsync, failOnError);
		}

		// The service is registered first, then raised level by level from 1 to getRunLevel() on
		// the caller's thread, not in parallel. At run level 0 it is only registered.
		addServiceLifeCycle(lifeCycle);

		// Bring the service up to the current run level
		for (short level = 1; level <= this.getRunLevel(); level++) {
			new ServiceLifeCycleRunLevelRunner(lifeCycle, true, level, _logger).run();
		}
	}

	/**
	 * Adds a service life cycle to the list of the ExternalServiceLifeCycles.
	 *
	 * In case that there is already an service with the same name it is removed
	 * from list.
	 *
	 * @param serviceLifeCycle - The ServiceLifecycle to add
	 */
	protected void addServiceLifeCycle(ServiceLifeCycle serviceLifeCycle) {
		// Replacement is by lifecycle name, and only the first match is removed. Unlike
		// removeService, the replaced entry is dropped without being run down through its levels.
		synchronized (_serviceLifeCycles) {
			// remove service from list if available
			int cnt = _serviceLifeCycles.getElementCount();

			for (int i = 0; i < cnt; i++) {
				ServiceLifeCycle serv = (ServiceLifeCycle) _serviceLifeCycles.getElementAt(i);
				if (serv.getName().equals(serviceLifeCycle.getName())) {
					logInfo("Service " + serviceLifeCycle.getName() + " already in list, remove old service from list");
					_serviceLifeCycles.removeElementAt(i);
					break;
				}
			}
			_serviceLifeCycles.addElement(serviceLifeCycle);
		}
	}

	/**
	 * Returns the <code>ExternalService</code> with the matching name.
	 *
	 * @param name
	 *            - name of the service to search for
	 * @return <code>ExternalService</code> matching the name search
	 */
	@SuppressWarnings("unchecked")
	public <T extends ExternalService> T getService(String name) {
		// Matches on the service name in registration order and returns the first hit, or null.
		// The unchecked cast throws ClassCastException at the call site if T does not fit.
		List<ServiceLifeCycle> serviceListCopy = getServiceListCopy();

		for (ServiceLifeCycle serviceLifeCycle : serviceListCopy) {
			ExternalService service = serviceLifeCycle.getService();

			if (service.getName().equals(name)) {
				return (T) service;
			}
		}

		return null;
	}

	/**
	 * Removes an External Service. The service leaves all run levels down
	 * from the current run level before it is removed.
	 *
	 * @param service
	 *            <code>ExternalService</code> to be removed
	 */
	public void removeService(ExternalService service) {
		// The run-down from the current level to 1 happens synchronously while the list lock is
		// held, so every other list access waits until the service has stopped. An unknown name
		// does nothing.
		synchronized (_serviceLifeCycles) {
			String serviceNameToRemove = service.getName();
			int cnt = _serviceLifeCycles.getElementCount();

			for (int i = 0; i < cnt; i++) {
				ServiceLifeCycle serv = (ServiceLifeCycle) _serviceLifeCycles.getElementAt(i);
				if (serv.getService().getName().equals(serviceNameToRemove)) {
					logInfo("Remove service " + serviceNameToRemove + " from list");
					// run all stop and release commands
					for (short level = getRunLevel(); level >= 1; level--) {
						new ServiceLifeCycleRunLevelRunner(serv, false, level, _logger).run();
					}
					// remove service from list
					_serviceLifeCycles.removeElementAt(i);
					break;
				}
			}
		}
	}

	/**
	 * Adds all services of the given list.
	 *
	 * @param services - List with the new services
	 */
	public void setServices(List<ExternalService> services) {
		// Each service gets addService defaults and is raised to the current run level before the
		// next one is added.
		Iterator<ExternalService> si = services.iterator();

		while (si.hasNext()) {
			ExternalService service = si.next();
			addService(service);
		}
	}

	/**
	 * Returns all registered services assignable to the given type.
	 *
	 * @param clazz
	 */
	@SuppressWarnings("unchecked")
	public final <T extends ExternalService> List<T> getServices(Class<T> clazz) {
		// Subclasses and implementors of clazz are included. The result follows registration
		// order.
		List<T> result = new ArrayList<>();
		List<ServiceLifeCycle> serviceListCopy = getServiceListCopy();

		for (ServiceLifeCycle serviceLifeCycle : serviceListCopy) {
			ExternalService service = serviceLifeCycle.getService();

			if (clazz.isAssignableFrom(service.getClass())) {
				result.add((T) service);
			}
		}

		return result;
	}

	/**
	 * Returns the registered service of the given type. If there is no such
	 * service registered null is returned.
	 *
	 * @param clazz
	 * @return the service of the given clazz or null if there is none
	 * @throws DuplicateItemException If there are duplicate services registered
	 */
	public final <T extends ExternalService> T getService(Class<T> clazz) throws DuplicateItemException {
		// Returns null when there is no match and throws when there is more than one, so a
		// non-null result is the only service of that type.
		List<T> services = getServices(clazz);
		int count = services.size();
		// check if there is a single service available
		if (count == 0) {
			// if not return null
			return null;
		} else if (count > 1){
			// if there is more than one service available, throw an exception
			throw new DuplicateItemException("More than one service of type '"+clazz+"' registered!");
		}

		return services.get(0);
	}

	/**
	 * STANDARD receives the live list, not a snapshot, so its view reflects later additions and
	 * removals.
	 */
	@Override
	public ZModel getVirtualModel(ZModelContext context) {
		String contextId = context.getContext();
		if (contextId.equals("NODE")) {
			return new VMConnectionManagerListAdapter(this);
		}

		if (contextId.equals("STANDARD")) {
			return new VMConnectionManager(this, _serviceLifeCycles);
		}

		return super.getVirtualModel(context);
	}

	public void setDeoEventDispatcher(DeoEventDispatcher deoEventDispatcher) {
		_deoEventDispatcher = deoEventDispatcher;
	}

	/**
	 * Returns a map with the configured services where the key of the map is
	 * the services type (java class) and the value is the list of service names.
	 *
	 * @return configured services
	 */
	public Map<String, List<String>> getConfiguredServices() {
		// TreeMap keeps the keys sorted by simple class name. Classes that share a simple name in
		// different packages end up under one key. For example, two services of class A named x
		// and y give {A=[x, y]}.
		TreeMap<String, List<String>> serviceMap = new TreeMap<>();
		List<ServiceLifeCycle> services = getServiceListCopy();

		for (ServiceLifeCycle serviceLifeCycle : services) {
			String type = serviceLifeCycle.getService().getClass().getSimpleName();
			List<String> serviceNames = serviceMap.get(type);

			if (serviceNames == null) {
				serviceNames = new ArrayList<>();
				serviceMap.put(type, serviceNames);
			}

			serviceNames.add(serviceLifeCycle.getName());
		}

		return serviceMap;
	}
}
