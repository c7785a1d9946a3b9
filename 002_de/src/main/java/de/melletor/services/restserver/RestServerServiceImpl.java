/*
 * Runs a REST endpoint service on Spark inside the servlet container and turns each configured
 * subject into a route that fires a dispatcher trigger. initialize refuses to start unless Spark
 * runs in servlet mode. It then ignites a Spark service, installs an exception handler that marks
 * the service disconnected, and registers one trigger and one route per subject. The event
 * dispatcher must be set, by autowiring or setEventDispatcher, before initialize runs.
 */
package de.melletor.services.restserver;

import de.melletor.pac.deo.trigger.DeoEventDispatcher;
import de.melletor.services.base.ExternalService;
import de.melletor.services.base.ServiceException;
import de.melletor.util.error.ErrorManager;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;

import spark.Service;
import spark.globalstate.ServletFlag;

class RestServerServiceImpl implements ExternalService, RestServerService {
	

	private String _name;
	/**
	 * Starts true, and only the Spark init exception handler sets it to false; nothing sets it
	 * back.
	 */
	private boolean _connected = true;
	private Log logger = LogFactory.getLog(getClass());
	
	@Autowired
	private DeoEventDispatcher _eventDispatcher;
	private Service _sparkService;
	private List<RestServerSubject> _subjects;
	
	public RestServerServiceImpl (String name, List<RestServerSubject> subjects) {
		_name = name;
		_subjects = subjects;
	}

	private void initializeSubjects () {
			
		for (RestServerSubject subject : _subjects) {
			// The service name becomes the trigger's provider, so triggers of different services
			// with equal path and method still differ under EndpointTrigger.equals.
			EndpointTrigger trigger = new EndpointTrigger(getName (), subject.getMethod (), subject.getPath ());
			try {
				_eventDispatcher.registerTriggerObject(trigger);
			} catch (Exception e) {
				// A failed trigger registration is reported, but the route below is still
				// registered.
				ErrorManager.handleError (e, this);
			}
			
			String path = subject.getPath ();
			logger.info ("Listen on '/" + path + "'");
			// Subject paths are stored without a leading slash, so "orders" becomes route
			// "/orders". Each route answers with the body string returned by trigger.notify.
			switch (subject.getMethod ()) {
			case GET:
				_sparkService.get("/" + path, (request, response) -> trigger.notify(_eventDispatcher, request, response));
				break;
			case POST:
				_sparkService.post("/" + path, (request, response) -> trigger.notify(_eventDispatcher, request, response));
				break;
			case PUT:
				_sparkService.put("/" + path, (request, response) -> trigger.notify(_eventDispatcher, request, response));
				break;
			case DELETE:
				_sparkService.delete("/" + path, (request, response) -> trigger.notify(_eventDispatcher, request, response));
				break;
			case OPTIONS:
				_sparkService.options("/" + path, (request, response) -> trigger.notify(_eventDispatcher, request, response));
				break;
			default:
				logger.error ("Defined invalid REST type '" + subject.getMethod ().name() + "'");
			}
		}
	}
	
	@Override
	public String getName () {
		return _name;
	}

	public void initialize () throws ServiceException {
		// Servlet mode is set once a Spark filter, such as the one inside RestServerHandler, has
		// been initialized; without it the service does not start.
		if (!ServletFlag.isRunningFromServlet ()) {
			logger.error ("Please make sure that RestServerHandler is added to jetty configuration!");
			throw new ServiceException ("Could not initialize RestServerService because RestServerHandler is not configured in jetty configuration.");
		}
		_sparkService = Service.ignite ();
		_sparkService.initExceptionHandler (e -> {
			logger.error(e.getMessage ());
			ErrorManager.handleError (e, this);
			_connected = false;
		});
		initializeSubjects ();
	}


	public boolean isConnected () {
		logger.debug ("isConnected: " + _connected);
		return _connected;
	}
	
	public void terminate () throws ServiceException {
		_sparkService.stop();
		
	}
	
	public void testConnection () throws ServiceException {
		logger.info ("testConnection for " + getName ());
		// Fails when initialize never ran or when the Spark init exception handler has fired.
		if (_sparkService == null || !isConnected ()) {
			throw new ServiceException ("REST Server Service '" + getName () + "' is not connected.");
		}		
	}
	
	/**
	 * Lets code in the same package supply the dispatcher instead of relying on autowiring.
	 */
	void setEventDispatcher(DeoEventDispatcher eventDispatcher) {
		_eventDispatcher = eventDispatcher;
	}
	
}
