package de.melletor.pac.services;

import de.melletor.pac.connection.ConnectionManager;
import de.melletor.pac.deo.DeoManager;
import de.melletor.pac.deo.RequiresDeoEventDispatcher;
import de.melletor.pac.deo.internal.DeoEventDispatcherInvocationHandler;
import de.melletor.pac.deo.trigger.DeoEventDispatcher;
import de.melletor.pac.mapping.ExternalServiceMapper;
import de.melletor.pac.mapping.ExternalServiceMapperProvider;
import de.melletor.pac.mapping.MappingManager;
import de.melletor.services.base.ExternalService;
import de.melletor.services.base.ServiceBase;
import de.melletor.services.base.ServiceInterface;
import de.melletor.services.base.internal.ExternalServiceInvocationHandler;
import de.melletor.util.exception.DuplicateItemException;

import java.lang.reflect.Proxy;

import javax.annotation.PostConstruct;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Provides additional, service specific information to register an
 * {@link ExternalService} with the {@link ConnectionManager}.
 * 
 */
public class ServiceRegistration {

	/**
	 * With this default, _timeoutSet stays false where the constructor resets it, so a ServiceBase
	 * keeps its own timeout.
	 */
	public static final int DEFAULT_TIMEOUT_IN_SECONDS = 0;

	/**
	 * Appended to the service name to form the global binding parameter. For example, service "X"
	 * is bound as "X:Service".
	 */
	public static final String SERVICE_TYPE = ":Service";

	private static final Log _log = LogFactory.getLog(ServiceRegistration.class);

	@Autowired(required = true)
	private ConnectionManager _connectionManager;

	@Autowired(required = true)
	private DeoManager _deoManager;

	@Autowired(required = true)
	private ExternalServiceMapper _externalServiceMapper;

	@Autowired(required = true)
	private MappingManager _mappingManager;

	private ExternalService _service;

	private Class<?> _interfaceClazz;

	private int _timeoutInSeconds = DEFAULT_TIMEOUT_IN_SECONDS;
	
	private boolean _timeoutSet = false;
	
	/**
	 * This default is used only if neither setConnectionTestIntervalSeconds() nor a ServiceBase
	 * supplies an interval.
	 */
	private int _connectionTestIntervalSeconds = 301;

	// only set to true, if the interval has been configured explicitly
	private boolean _connectionTestIntervalSet = false;

	private boolean _failOnError;
	
	/**
	 * Kept above zero by setTerminationTimeoutSeconds().
	 */
	private int _terminationTimeoutSeconds = 60;

	private boolean _initializeAsynchronous = false;

  /**
   * Creates a registration for the service without using the {@link ServiceInterface}
   * functionality.
   * 
   * @param service the service to use.
   */
	public ServiceRegistration(ExternalService service) {
		// No interface is set here. initialize() therefore registers the service itself, unless it
		// implements ServiceInterface.
		_service = service;
		
		verifyServiceName(service);
	}
	
	public ServiceRegistration(ExternalService service, Class<?> serviceInterface) {
    this(service, serviceInterface, DEFAULT_TIMEOUT_IN_SECONDS, false);
		
		// This must come after the delegating call, which sets the flag to true. Resetting it lets
		// a ServiceBase keep its own timeout.
		_timeoutSet= false;
	}

	/**
	 * If service does not implement ServiceInterface subinterface, specify
	 * serviceInterface via this constructor.
	 * 
	 * @param service
	 *          the service to be registered
	 * @param serviceInterface
	 *          the interface used to access the service
	 * @param timeoutInSeconds
	 *          timeout for calls to the service in seconds
   */
	public ServiceRegistration(ExternalService service,
	    Class<?> serviceInterface, int timeoutInSeconds) {
    this(service, serviceInterface, timeoutInSeconds, false);
	}
	
	/**
	 * If service does not implement ServiceInterface subinterface, specify
	 * serviceInterface via this constructor.
	 * 
	 * @param service
	 *          the service to be registered
	 * @param serviceInterface
	 *          the interface used to access the service
	 * @param timeoutInSeconds
	 *          timeout for calls to the service in seconds
	 * @param failOnError
	 *          if true, an {@link Exception} will be thrown if the initial
	 *          connection attempt to the service fails
	 */
	public ServiceRegistration(ExternalService service,
	    Class<?> serviceInterface, int timeoutInSeconds, boolean failOnError) {
		// Both checks run before any field is assigned. serviceInterface must not be null, because
		// isAssignableFrom is called on it.
		verifyInterfaceImplementedByService(service, serviceInterface);
		verifyServiceName(service);
		
		_failOnError = failOnError;

		_service = service;
		_interfaceClazz = serviceInterface;
		_timeoutInSeconds = timeoutInSeconds;
		_timeoutSet = true;
	}

  /**
   * If service does not implement ServiceInterface subinterface, specify
   * serviceInterface via this constructor.
   * 
   * @param deoManager
   *          the deo manager
   * @param connectionManager
   *          the connection manager
   * @param service
   *          the service to be registered
   * @param serviceInterface
   *          the interface used to access the service
   */
	public ServiceRegistration(DeoManager deoManager,
	    ConnectionManager connectionManager, ExternalService service,
	    Class<?> serviceInterface) {
		// The managers are passed in rather than autowired. The timeout stays at its default and
		// is not marked as explicitly set.
		_deoManager = deoManager;
		_connectionManager = connectionManager;

		verifyInterfaceImplementedByService(service, serviceInterface);
		verifyServiceName(service);

		_service = service;
		_interfaceClazz = serviceInterface;
	}

  /**
   * If service does not implement {@link ServiceInterface} subinterface, specify
   * serviceInterface via this constructor.
   * 
   * @param deoManager
   *          the deo manager
   * @param connectionManager
   *          the connection manager
   * @param mappingManager
   *          the mapping manager
   * @param externalServiceMapper
   *          the external service mapper
   * @param service
   *          the service to be registered
   * @param serviceInterface
   *          the interface used to access the service
   */
	public ServiceRegistration(DeoManager deoManager,
	    ConnectionManager connectionManager, MappingManager mappingManager,
      ExternalServiceMapper externalServiceMapper, ExternalService service,
      Class<?> serviceInterface) {
    this(deoManager, connectionManager, service, serviceInterface);
    
		// Without this constructor or autowiring, these two stay null, and initialize() skips
		// mapper and schema registration.
		_externalServiceMapper = externalServiceMapper;
    _mappingManager = mappingManager;
  }
	
  private void verifyServiceName(ExternalService service) {
		if (service.getName() == null) {
			throw new IllegalArgumentException("Service of type '" + service.getClass().getName() + "' returns null in getName().");
		}
	}

	private void verifyInterfaceImplementedByService(ExternalService service, Class<?> serviceInterface) {
		if (!serviceInterface.isAssignableFrom(service.getClass())) {
			throw new IllegalArgumentException("Service '" + service.getClass().getName() + "' does not implement interface '" + serviceInterface.getName() + "'.");
		}
	}

	public ExternalService getService() {
		return _service;
	}

	public void setService(ExternalService service) {
		_service = service;
	}

	/**
	 * This runs after injection. _connectionManager and _deoManager must be set by then.
	 */
	@PostConstruct
	public void initialize() {
		String serviceName = _service.getName();
		
		// If a service is already registered under this name, it is reused and not added again.
		// The binding below is still attempted.
		Object service = _connectionManager.getService(serviceName);
		
		if (service == null) {
			// A ServiceInterface implementation is registered directly, even if an interface class
			// was also given.
			if (ServiceInterface.class.isAssignableFrom(_service.getClass())) {
				
				service = registerServiceInterface((ServiceInterface) _service);
			}
			else if (_interfaceClazz != null){
				service = registerExternalService(_service, _interfaceClazz, _timeoutInSeconds);
			}
			/*
			 * Service was specified without an interface
			 */
			else {
				service = registerExternalService(_service);
			}

		}
		else {
			_log.warn("Service '" + serviceName + "' already available in the ConnectionManager.");
		}

		try {
			// The binding is typed by the interface if one was given, otherwise by the concrete
			// class. A proxy built from _interfaceClazz matches that type.
			Class<?> serviceInterface = _interfaceClazz == null ? _service.getClass() : _interfaceClazz;
			_deoManager.addGlobalBindingParameter(serviceName + SERVICE_TYPE, serviceInterface, service);
		}
		catch (DuplicateItemException e) {
			// A duplicate binding is only logged, so initialization continues for an already bound
			// name.
			_log.warn(e.getMessage());
		}
		
		/*
		 * Inject eventDispatcher, if requested
		 */
		if (_service instanceof RequiresDeoEventDispatcher) {
			// The dispatcher goes to the original service object, not to any proxy registered
			// above.
			injectDeoEventDispatcher((RequiresDeoEventDispatcher) _service);
		}

		// register externalServiceMappers and schema definitions, if provided
		if (ExternalServiceMapperProvider.class.isAssignableFrom(_service.getClass())) {
			ExternalServiceMapperProvider es = (ExternalServiceMapperProvider) _service;
			try {
				// Each registration is skipped when its manager was never set.
				if (_externalServiceMapper != null) 
					_externalServiceMapper.registerMappingDao(_service.getName(), es.getMappingDao());
				if (_mappingManager != null) 
					_mappingManager.registerSchemaDefinition(es.getSchemaDefinition());
			}
			catch (DuplicateItemException e) {
				_log.warn(e.getMessage());
			}
		}
	}

	private Object registerExternalService(ExternalService service,
			Class<?> serviceInterface, int timeoutInSeconds) {
		
		ExternalServiceInvocationHandler serviceHandler = new ExternalServiceInvocationHandler(service, serviceInterface, timeoutInSeconds);
		
		// The proxy implements ExternalService, so the ConnectionManager can manage it, and the
		// service interface, so the global binding can be used through that type.
		Class<?>[] allInterfaces = new Class[] { ExternalService.class, serviceInterface };

		ExternalService serviceProxy = (ExternalService) Proxy.newProxyInstance(getClass().getClassLoader(), allInterfaces, serviceHandler);
		
		_connectionManager.addService(serviceProxy, _terminationTimeoutSeconds, _connectionTestIntervalSeconds, _initializeAsynchronous, _failOnError);

		return serviceProxy;
	}

	private Object registerExternalService(ExternalService service) {
		
		_connectionManager.addService(service, _terminationTimeoutSeconds,  _connectionTestIntervalSeconds, _initializeAsynchronous, _failOnError);
		
		return service;
	}

	private Object registerServiceInterface(ServiceInterface service) {
		/*
		 * Use timeout of service base, if no timeout is configured at the registration.
		 * Use timeout of service registration, if a timeout is configured at the registration.
		 */
		if(service instanceof ServiceBase){
			ServiceBase serviceBase = (ServiceBase) service;
			// Example: 30 s becomes 30000 ms. Values of 2147484 s or more do not fit in an int.
			int registrationTimeoutInMilliseconds = _timeoutInSeconds * 1000;
			
			if(_timeoutSet){
				_log.info("Use timeout from service registration: "+registrationTimeoutInMilliseconds+" ms, timeout from service base: "+ ((ServiceBase)service).getTimeout() +" ms.");
				
				serviceBase.setTimeout(registrationTimeoutInMilliseconds);
			}else{
				_log.info("Use timeout from service base: "+ serviceBase.getTimeout() +" ms, timeout from service registration: "+registrationTimeoutInMilliseconds+" ms.");
				
				// Integer division truncates, so 2500 ms becomes 2 s. Writing the value back keeps
				// this registration consistent with the service.
				_timeoutInSeconds = serviceBase.getTimeout()/1000;
			}
			
			if(_connectionTestIntervalSet) {
				_log.info("Use connection test interval from service registration: "+_connectionTestIntervalSeconds+" sec, connection test interval from service base: "+ ((ServiceBase)service).getConnectionTestIntervalSeconds() + " sec.");
				
				serviceBase.setConnectionTestIntervalSeconds(_connectionTestIntervalSeconds);
			} else {
				_log.info("Use connection test interval from service base: "+ ((ServiceBase)service).getConnectionTestIntervalSeconds() +" sec, connection test interval from service registration: "+_connectionTestIntervalSeconds+" sec.");
				
				// The service's interval is copied back, so the addService call below uses it.
				_connectionTestIntervalSeconds = ((ServiceBase)service).getConnectionTestIntervalSeconds();
			}
		}

		// The service is added directly, without a proxy. Its timeout and interval were aligned
		// above.
		_connectionManager.addService(service, _terminationTimeoutSeconds,  _connectionTestIntervalSeconds, _initializeAsynchronous, _failOnError);
		
		return service;
	}
	
	/**
	 * Injects a proxy of the deo event dispatcher into service.
	 * 
	 * @see RequiresDeoEventDispatcher
	 */
	private void injectDeoEventDispatcher(RequiresDeoEventDispatcher service) {
	
		DeoEventDispatcherInvocationHandler deoEventDispatcherHandler = new DeoEventDispatcherInvocationHandler(_deoManager.getDeoEventDispatcher());
		
		Class<?>[] allInterfaces = new Class[] { DeoEventDispatcher.class};

		// The service receives this proxy instead of the dispatcher returned by the DeoManager.
		DeoEventDispatcher deoEventDispatcherProxy = (DeoEventDispatcher) Proxy.newProxyInstance(getClass().getClassLoader(), allInterfaces, deoEventDispatcherHandler);
		 
		service.setDeoEventDispatcher(deoEventDispatcherProxy);
	}

	public int getConnectionTestIntervalSeconds() {
		return this._connectionTestIntervalSeconds;
	}

	/**
	* Sets the connection test interval in seconds for this service. For a
	* {@link ServiceBase} it overrides the interval of the service.
	* 
	* @param connectionTestIntervalSeconds the connection test interval in seconds
	*/
	public void setConnectionTestIntervalSeconds(int connectionTestIntervalSeconds) {
		// Marks the interval as explicit, so it overrides the interval of a ServiceBase in
		// registerServiceInterface().
		this._connectionTestIntervalSet = true;
		this._connectionTestIntervalSeconds = connectionTestIntervalSeconds;
	}
	
	/**
	* Defines, if the container initializes and registers the service asynchronously.
	* 
	* @param initializeAsynchronous
	*/
	public void setInitializeAsynchronous(boolean initializeAsynchronous) {
		// This takes effect only if set before initialize(), which reads it when adding the
		// service.
		_initializeAsynchronous = initializeAsynchronous;
	}
	
	/**
	* Gets, if container initializes and registers the service asynchronously.
	*/
	public boolean getInitializeAsynchronous() {
		return _initializeAsynchronous;
	}
	
	public void setConnectionManager(ConnectionManager connectionManager) {
		_connectionManager = connectionManager;
	}
	
	public void setDeoManager(DeoManager deoManager) {
		_deoManager = deoManager;
	}
	
	/**
	 * Returns the timeout in seconds for disconnecting the service.
	 */
	public int getTerminationTimeoutSeconds() {
		return _terminationTimeoutSeconds;
	}
	

	/**
	 * Sets the timeout in seconds for disconnecting this service.
	 * 
	 * @param terminationTimeoutSeconds
	 */
	public void setTerminationTimeoutSeconds(int terminationTimeoutSeconds) {
		// Zero and negative values are rejected. The message reads the service name, so a service
		// must already be set.
		if (terminationTimeoutSeconds <= 0) {
			throw new IllegalArgumentException("Termination timeout in seconds must be > 0 seconds! Please configure correct termination timeout for service: '" + _service.getName() + "'.");
		}
		
		_terminationTimeoutSeconds = terminationTimeoutSeconds;
	}
}
