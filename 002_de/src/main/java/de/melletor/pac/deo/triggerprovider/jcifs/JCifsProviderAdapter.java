/*
 * Turns new files on a shared folder into trigger events for the SMB provider. The adapter builds
 * one JCifsTrigger per poller subject and lists the available JCifsService instances from the
 * connection manager. The base class drives setupTrigger and teardownTrigger, which add and remove
 * the trigger as a listener on its subject. While registered, each foundFile callback wraps the
 * reporting service and the relative file paths as input binding parameters and passes them to
 * notifyEvent; execution failures go to the ErrorManager.
 */
package de.melletor.pac.deo.triggerprovider.jcifs;

import de.melletor.pac.connection.ConnectionManager;
import de.melletor.pac.deo.BindingParameter;
import de.melletor.pac.deo.error.DeoExecutionException;
import de.melletor.pac.deo.trigger.TriggerCategory;
import de.melletor.pac.deo.trigger.TriggerCategoryImpl;
import de.melletor.pac.deo.trigger.TriggerImpl;
import de.melletor.pac.deo.triggerprovider.ServiceProviderAdapter;
import de.melletor.services.jcifs.JCifsService;
import de.melletor.services.jcifs.JcifsPollerListener;
import de.melletor.services.jcifs.JcifsPollerSubject;
import de.melletor.util.error.ErrorManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Trigger provider interface to event at incoming files on
 * a shared folder.
 */
public class JCifsProviderAdapter extends ServiceProviderAdapter<JCifsProviderAdapter.JCifsTrigger, JCifsService, JcifsPollerSubject> {

	private static final long serialVersionUID = 1L;

	/**
	 * Trigger provider id.
	 */
	public static final String PROVIDER_ID = "SMB";

	/**
	 * Constructor.
	 * @param connectionManager The connection manager to retrieve
	 *        available services from.
	 */
	public JCifsProviderAdapter(ConnectionManager connectionManager) {
		// Hands the fixed provider id, an icon path and the connection manager to the base class;
		// getServices later queries that manager.
		super(PROVIDER_ID, "images/eclipse/16x16/networkdrive.gif", connectionManager);
	}

	@Override
	protected JCifsTrigger createTrigger(TriggerCategoryImpl trigCat, JcifsPollerSubject subject) {
		// Each subject gets its own trigger, which keeps the subject so setup and teardown can
		// attach to it and detach from it.
		return new JCifsTrigger(trigCat, subject);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see de.melletor.pac.deo.triggerprovider.ServiceProviderAdapter#getServices()
	 */
	@Override
	protected List<JCifsService> getServices() {
		// Only services of type JCifsService are offered to this provider.
		return _connectionManager.getServices(JCifsService.class);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see de.melletor.pac.deo.triggerprovider.ServiceProviderAdapter#setupTrigger(de.melletor.pac.deo.trigger.TriggerImpl)
	 */
	@Override
	protected void setupTrigger(JCifsTrigger trigger) {
		trigger.setup();
	}

	
	/**
	 * {@inheritDoc}
	 * 
	 * @see de.melletor.pac.deo.triggerprovider.ServiceProviderAdapter#teardownTrigger(de.melletor.pac.deo.trigger.TriggerImpl)
	 */
	@Override
	protected void teardownTrigger(JCifsTrigger trigger) {
		trigger.teardown();
	}

	/**
	 * Implementation of jCifs trigger.
	 */
	protected class JCifsTrigger extends TriggerImpl implements JcifsPollerListener {

		private static final long	serialVersionUID	= 1L;

		private static final String	INPUTPARAM_SERVICE	= "JCifsService";
		private static final String	INPUTPARAM_FILES	= "Files";

		/**
		 * Poller whose listener list this trigger joins in setup and leaves in teardown; it is
		 * never reassigned.
		 */
		private final JcifsPollerSubject _pollerSubject;
		
		/**
		 * Constructor.
		 * @param category The owning category.
		 * @param pollerSubject The subject to poll for files.
		 */
		public JCifsTrigger(TriggerCategory category, JcifsPollerSubject pollerSubject) {
			// The trigger takes its name from the poller subject and the enclosing adapter
			// instance as its provider.
			super(JCifsProviderAdapter.this, category, pollerSubject.getName(), null);
			
			_pollerSubject = pollerSubject;
			
			// init binding parameters
			addBindingParameter(BindingParameter.createBindingInputParameter(INPUTPARAM_SERVICE, JCifsService.class));
			// Declares both inputs with their types before any event arrives; foundFile later
			// supplies values under the same names.
			addBindingParameter(BindingParameter.createBindingInputParameter(INPUTPARAM_FILES, String[].class));
		}

		@Override
		public boolean isAsyncSubjectListener() {
			return false;
		}

		@Override
		public void foundFile(JCifsService service, String[] relativeFilePaths) {
			
			// A fresh list is built for each callback, so the trigger's declared parameters are
			// not changed by an event.
			List<BindingParameter> bindingParameters = new ArrayList<BindingParameter>();
			bindingParameters.add(BindingParameter.createBindingInputParameter(INPUTPARAM_SERVICE, service));
			bindingParameters.add(BindingParameter.createBindingInputParameter(INPUTPARAM_FILES, relativeFilePaths));
			
			// A failed event execution is handed to the ErrorManager and does not propagate back
			// into the poller.
			try {
				JCifsProviderAdapter.this.notifyEvent(this, bindingParameters);
			} catch (DeoExecutionException e) {
				ErrorManager.handleError(e, this);
			}

		}
		
		private void setup() {
			_pollerSubject.addFilePollerListener(this);
		}

		private void teardown() {
			_pollerSubject.removeFilePollerListener(this);
		}

	}
	
}
