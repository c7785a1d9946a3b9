/*
 * Adds simulation recorders to services when the component enters a run level. On each run level
 * it gets the connection manager (set from outside or looked up once from the
 * ProcessAutomationController), asks it for all ServiceInterface services, and gives each one a
 * TestSimulationRecorder whose base URL comes from PacConfig for that service name. Services that
 * already hold such a recorder are skipped, so calling it again does not replace recorders.
 */
package de.melletor.pac.simulation;

import de.melletor.pac.PacConfig;
import de.melletor.pac.ProcessAutomationController;
import de.melletor.pac.connection.ConnectionManager;
import de.melletor.services.base.ServiceInterface;
import de.melletor.services.base.TestSimulationRecorder;
import de.melletor.util.simulation.TestRecorder;
import de.melletor.zutil.startable.Startable;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SimulationInitializer implements Startable {

	private ConnectionManager _connectionManager;
	
	private static final Log LOG = LogFactory.getLog(SimulationInitializer.class);

	/**
	 * Runs the injection on every run level, whatever its number; the skip for existing recorders
	 * keeps repeat calls harmless.
	 */
	public void enterRunLevel(short runLevel) throws Exception {
		LOG.debug("enterRunLevel " + runLevel);
		initializeConfiguredRecorders();
	}

	/**
	 * analyse pac-configured service properties for Simulatoion support
	 * and inject test-recorders
	 * 
	 */
	private void initializeConfiguredRecorders()
	{
		// The getter also fills _connectionManager lazily, so after this check the field can be
		// used directly.
		if ( getConnectionManager() == null)
		{
			LOG.info("Nothing to initialize, because no connection manager reference is set!");
			return;
		}
		
		
		// prepare simulation-services according to PAC-config		
		List<ServiceInterface> services = _connectionManager.getServices(ServiceInterface.class);
		
		for (ServiceInterface serviceInterface : services)
		{
			// we ignore already injected simulation recorders
			TestRecorder existingTestRecorder =serviceInterface.getTestRecorder();
			// A recorder of any other type is replaced when a simulation URL is configured.
			if (existingTestRecorder != null && existingTestRecorder instanceof TestSimulationRecorder)
				continue;
			
			String serviceName = serviceInterface.getName();
			
			String path = PacConfig.getServiceSimulationUrl(serviceName);
			
			// A null or empty URL leaves the service's current recorder as it is.
			if (path != null && path.length() > 0)
			{
				TestSimulationRecorder recorder = new TestSimulationRecorder();
				recorder.setBaseUrl(path);
				serviceInterface.setTestRecorder(recorder);
				LOG.info("Inject service " + serviceName + " with simulator recorder (path=" + path + ").");
			}
		}
		
	}

	public void leaveRunLevel(short runLevel) throws Exception {
	}
	
	/**
	 * Looks up the manager from the controller only while the field is null; setting null through
	 * setConnectionManager makes the next call look it up again.
	 */
	public ConnectionManager getConnectionManager() {
		if ( _connectionManager == null)
		{
			_connectionManager = ProcessAutomationController.getProcessAutomationController().getConnectionManager();
		}
		return _connectionManager;
	}

	public void setConnectionManager(ConnectionManager connectionManager) {
		this._connectionManager = connectionManager;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName();
	}
}
