/*
 * Turns every TIBCO-type subject of every TIBCO service from the connection manager into a
 * trigger, with one category per service. initialize() runs when run level 3 is entered. It first
 * detaches every existing trigger from its subject and clears the categories, then rebuilds them;
 * a service with no usable subjects gets no category, only a warning. Each trigger registers as a
 * listener in its constructor. On a message it binds the subject and message, fires the event
 * synchronously, and returns the reply value from the resulting context.
 */
package de.melletor.pac.deo.triggerprovider.tibco;

import de.melletor.ZModels.ZListModel;
import de.melletor.pac.connection.ConnectionManager;
import de.melletor.pac.deo.BindingParameter;
import de.melletor.pac.deo.error.DeoExecutionException;
import de.melletor.pac.deo.trigger.Trigger;
import de.melletor.pac.deo.trigger.TriggerCategory;
import de.melletor.pac.deo.trigger.TriggerCategoryImpl;
import de.melletor.pac.deo.trigger.TriggerImpl;
import de.melletor.pac.deo.triggerprovider.TriggerProviderImpl;
import de.melletor.services.base.ServiceSubject;
import de.melletor.services.tib.TibService;
import de.melletor.services.tib.TibSubject;
import de.melletor.services.tib.TibSubjectListener;
import de.melletor.util.error.ErrorManager;
import de.melletor.util.exception.DuplicateItemException;
import de.melletor.zutil.startable.Startable;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TibcoServiceProviderAdapter extends TriggerProviderImpl implements Startable {

	public static final String PROVIDER_ID = "TIBCO";

	private static final long serialVersionUID = 1L;

	private final ConnectionManager _connectionManager;


	public TibcoServiceProviderAdapter(ConnectionManager connectionManager) {
		super(PROVIDER_ID);
		setIcon("images/pac/tibco.gif");
		_connectionManager = connectionManager;
	}

	/**
	 * Non-static inner class, so the outer adapter instance becomes the trigger's provider.
	 */
	class TibcoTrigger extends TriggerImpl implements TibSubjectListener {

		private final static String TIBCO_MESSAGE = "Message";
		private final static String TIBCO_REPLY_MESSAGE = "ReplyMessage";
		private final static String TIBCO_SUBJECT = "TibcoSubject";

		private static final long serialVersionUID = 1L;

		private final TibSubject _tibcoSubject;

		private TibcoTrigger(TriggerCategory category, TibSubject tibcoSubject) {
			super(TibcoServiceProviderAdapter.this, category, tibcoSubject.getName(), null);
			addBindingParameter(BindingParameter.createBindingInputParameter(TIBCO_SUBJECT, TibSubject.class));
			addBindingParameter(BindingParameter.createBindingInputParameter(TIBCO_MESSAGE, ZListModel.class));
			addBindingParameter(BindingParameter.createBindingResultParameter(TIBCO_REPLY_MESSAGE, ZListModel.class));
			_tibcoSubject = tibcoSubject;
			// Registration happens in the constructor, so a trigger that is not kept must be
			// destroyed or it keeps receiving messages.
			_tibcoSubject.addTibSubjectListener(this);
		}

		private void destroy() {
			_tibcoSubject.removeTibSubjectListener(this);
		}

		public boolean isAsyncSubjectListener() {
			return false;
		}

		/**
		 * Synchronized because each call writes the trigger's own binding parameters and then
		 * reads them back through getBindingParameters; without the lock, two messages could mix
		 * their values.
		 */
		public synchronized ZListModel onMessage(TibSubject subject, ZListModel message) {
			addBindingParameter(BindingParameter.createBindingInputParameter(TIBCO_SUBJECT, subject));
			// A null message re-declares the parameter by type instead of binding a null value.
			if (message != null)
				addBindingParameter(BindingParameter.createBindingInputParameter(TIBCO_MESSAGE, message));
			else
				addBindingParameter(BindingParameter.createBindingInputParameter(TIBCO_MESSAGE, ZListModel.class));
			Map<String, Object> context = null;
			try {
				context = notifyEvent(this, getBindingParameters());
			} catch (DeoExecutionException e) {
				ErrorManager.handleError(e, this);
				// On failure the subject gets a null reply instead of an exception.
				return null;
			}
			// Yields null if the context has no ReplyMessage entry, and throws ClassCastException
			// if that entry is not a ZListModel.
			return (ZListModel) context.get(TIBCO_REPLY_MESSAGE);
		}
	}

	public void initialize() {
		// Abmelden von allen Listenern
		for (TriggerCategory triggerCategory : _categories) {
			List<Trigger> triggers = triggerCategory.getTriggers();
			for (Trigger trigger : triggers) {
				((TibcoTrigger)trigger).destroy();
			}
		}
		// Clearing after detaching keeps repeated calls from stacking old categories next to new
		// ones.
		_categories.clear();
		List<TibService> services = _connectionManager.getServices(TibService.class);
		for (TibService service : services) {
			TriggerCategoryImpl tibcoSubjectTriggerCategory = new TriggerCategoryImpl(service.getName());
			Iterator<ServiceSubject> subjectsIterator = service.getSubjectsIterator();
			while (subjectsIterator.hasNext()) {
				ServiceSubject serviceSubject = subjectsIterator.next();
				// Subjects of any other type are skipped.
				if (serviceSubject instanceof TibSubject) {
					TibcoTrigger trigger = new TibcoTrigger(tibcoSubjectTriggerCategory, (TibSubject) serviceSubject);
					try {
						tibcoSubjectTriggerCategory.addTrigger(trigger);
					} catch (DuplicateItemException e) {
						// The constructor already registered this trigger as a listener, so a
						// rejected duplicate must be detached here.
						trigger.destroy();
						ErrorManager.handleError(e, this);
					}
				}
			}
			// For example, a service whose subjects are all non-TIBCO types ends with an empty
			// category, which is logged and dropped.
			if (tibcoSubjectTriggerCategory.getTriggers().size() > 0)
				_categories.add(tibcoSubjectTriggerCategory);
			else
				logWarning("TIBCO service:_" + service.getName() + " has no subjects. Don't add category!");
		}

	}

	public void enterRunLevel(short level) throws Exception {

		switch (level) {
		// Only entering level 3 rebuilds the triggers; leaveRunLevel leaves them attached.
		case 3:
			initialize();
			break;
		}

	}

	public void leaveRunLevel(short level) throws Exception {

	}

	@Override
	public void linkedTriggersChanged() {
	}

}
