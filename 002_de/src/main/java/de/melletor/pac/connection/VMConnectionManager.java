/*
 * UI view over the service life cycles of one connection manager, shown through a Swing-backed
 * table whose cells, headers and widths come from ServiceLifeCycleTlw. The test and reconnect
 * actions read the selected table row and use it as an index into the same services list, so the
 * table and the list must keep the same order. update asks every listed service to refresh its
 * connection state.
 */
package de.melletor.pac.connection;

import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZStandardDialogs.tablelist.TableList;
import de.melletor.ZTypes.ZComposite;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZList;
import de.melletor.pac.PacConfig;
import de.melletor.pac.ProcessAutomationController;
import de.melletor.pac.resources.i18n.PacI18n;
import de.melletor.pac.users.PacUser;
import de.melletor.pac.users.PacUserManager;
import de.melletor.services.base.ServiceException;
import de.melletor.services.lifecycle.ServiceLifeCycle;
import de.melletor.uiControl.UiAction;
import de.melletor.util.error.ErrorManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * View of the services of a connection manager, provides ways to test and
 * reconnect the connection of a selected service.
 */
public class VMConnectionManager extends ZComposite
{
	private static final long serialVersionUID = 1L;
	// Services View.
	private TableList<ServiceLifeCycle> _serviceTable;
	private ZList<ServiceLifeCycle> _services;
	private static final Log LOG = LogFactory.getLog(VMConnectionManager.class);
	private static final String I18N_NO_SERVICE_SELECTED = "VMConnectionManager.NoServiceSelected";

	/** Constructor. */
	public VMConnectionManager(ConnectionManager manager, ZList<ServiceLifeCycle> services)
	{
		super(ZConstantString.getConstant(manager.getName()));
		_services = services;
		initializeServiceTable();
		PacConfig.registerView(this);
	}

	private void initializeServiceTable()
	{
		ServiceLifeCycleTlw pacServiceTlw = new ServiceLifeCycleTlw();
		// The one ServiceLifeCycleTlw object is passed for all three setting arguments, and the
		// last argument is null.
		_serviceTable = new TableList<ServiceLifeCycle>(_services, pacServiceTlw, pacServiceTlw, pacServiceTlw,
			null);
		_serviceTable.setUseSwingTable(true);
	}

	@UiAction
	public void testConnection(ZMethodInvoker invoker)
	{
		int selectedRow = _serviceTable.getSelectedRow();
		// A negative row means nothing is selected, so the user sees a localized error and no
		// service is touched.
		if (selectedRow < 0)
		{
			String message = PacI18n.localize(I18N_NO_SERVICE_SELECTED);
			getUser().showErrorMessage(message, false, true);
			return;
		}
		ServiceLifeCycle serviceLifeCycle = _services.getElementAt(selectedRow);
		testConnect(serviceLifeCycle);
	}

	private void testConnect(ServiceLifeCycle serviceLifeCycle)
	{
		LOG.info("Test connection of service: " + serviceLifeCycle.getName());
		try
		{
			// State info is cleared first, so a success leaves it empty and a failure replaces it
			// with the message set in the catch block.
			serviceLifeCycle.getStateInfo().setStringValue("");
			serviceLifeCycle.testConnect();
			LOG.info("Service is connected: true");
		}
		catch (ServiceException e)
		{
			ErrorManager.handleError(e, this);
			// Sets the service's current state again, now paired with a message starting "Test
			// Connect Failure: " and the exception text.
			serviceLifeCycle.setState(serviceLifeCycle.getState(), "Test Connect Failure: " + e.getMessage());
			LOG.info("Service is connected: false");
		}
	}

	@UiAction
	public void reconnect(ZMethodInvoker invoker)
	{
		int selectedRow = _serviceTable.getSelectedRow();
		if (selectedRow < 0)
		{
			String message = PacI18n.localize(I18N_NO_SERVICE_SELECTED);
			getUser().showErrorMessage(message, false, true);
			return;
		}
		ServiceLifeCycle serviceLifeCycle = _services.getElementAt(selectedRow);
		LOG.info("Reconnect service: " + serviceLifeCycle.getName());
		// Clears stale info from an earlier test before the reconnect starts.
		serviceLifeCycle.getStateInfo().setStringValue("");
		serviceLifeCycle.reconnect();
	}

	@UiAction
	public void update()
	{
		for (ServiceLifeCycle service : _services)
		{
			service.updateConnectionState();
		}
	}

	public ZModel getAttrServices()
	{
		return _serviceTable;
	}

	private PacUser getUser()
	{
		PacUserManager pacUserManager = ProcessAutomationController.getProcessAutomationController()
				.getPacUserManager();
		// Error messages go to the user looked up by the fixed name "processor".
		PacUser user = pacUserManager.getUser("processor");
		return user;
	}
}
