/*
 * Turns messages arriving on JMS subjects into trigger events and, for request subjects, returns a
 * reply produced by the triggered logic. The adapter creates one JmsTrigger per JmsSubject and
 * lists JmsService instances from the connection manager. setupTrigger and teardownTrigger
 * delegate to the trigger, which adds or removes itself as a listener according to the subject's
 * concrete type. Published messages go to onPublishMessage, which fires the event and ignores its
 * result; request messages go to onRequestMessage, which fires the event and returns the value
 * found under the Reply key, or null on failure.
 */
package de.melletor.pac.deo.triggerprovider.jms;

import de.melletor.pac.connection.ConnectionManager;
import de.melletor.pac.deo.BindingParameter;
import de.melletor.pac.deo.error.DeoExecutionException;
import de.melletor.pac.deo.trigger.TriggerCategory;
import de.melletor.pac.deo.trigger.TriggerCategoryImpl;
import de.melletor.pac.deo.trigger.TriggerImpl;
import de.melletor.pac.deo.trigger.TriggerProvider;
import de.melletor.pac.deo.triggerprovider.ServiceProviderAdapter;
import de.melletor.services.jms.JmsService;
import de.melletor.services.jms.message.JmsMessage;
import de.melletor.services.jms.subject.JmsQueueSubject;
import de.melletor.services.jms.subject.JmsSubject;
import de.melletor.services.jms.subject.JmsSubjectPublishListener;
import de.melletor.services.jms.subject.JmsSubjectRequestListener;
import de.melletor.services.jms.subject.JmsTopicRequestSubject;
import de.melletor.services.jms.subject.JmsTopicSubject;
import de.melletor.util.error.ErrorManager;
import de.melletor.zutil.startable.Startable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implementation of trigger provider for send/receive events on {@link JmsService}.
 */
public class JmsProviderAdapter extends
		ServiceProviderAdapter<JmsProviderAdapter.JmsTrigger, JmsService, JmsSubject> implements
		Startable {

	private static final long	serialVersionUID	= 1L;

	/**
	 * Binding parameter names shared by the constructor declarations and the event calls;
	 * onRequestMessage reads the answer from the result map under REPLY.
	 */
	private static final String	REQUEST				= "Request";
	private static final String	REPLY				= "Reply";

	/**
	 * Constructor.
	 * 
	 * @param name The provider name.
	 * @param connectionManager the connection manager to retrieve available
	 *        services from.
	 */
	public JmsProviderAdapter(String name, ConnectionManager connectionManager) {
		super(name, "images/eclipse/16x16/envelope.gif", connectionManager);
	}

	@Override
	protected JmsTrigger createTrigger(TriggerCategoryImpl trigCat, JmsSubject subject) {
		// Passes this adapter explicitly as the provider, which the trigger forwards to
		// TriggerImpl.
		return new JmsTrigger(this, trigCat, subject);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see de.melletor.pac.deo.triggerprovider.ServiceProviderAdapter#getServices()
	 */
	@Override
	protected List<JmsService> getServices() {
		return _connectionManager.getServices(JmsService.class);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see de.melletor.pac.deo.triggerprovider.ServiceProviderAdapter#setupTrigger(de.melletor.pac.deo.trigger.TriggerImpl)
	 */
	@Override
	protected void setupTrigger(JmsTrigger trigger) {
		trigger.setup();
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see de.melletor.pac.deo.triggerprovider.ServiceProviderAdapter#teardownTrigger(de.melletor.pac.deo.trigger.TriggerImpl)
	 */
	@Override
	protected void teardownTrigger(JmsTrigger trigger) {
		trigger.teardown();
	}

	/**
	 * Implementation of Jms trigger.
	 */
	public class JmsTrigger extends TriggerImpl implements JmsSubjectPublishListener,
			JmsSubjectRequestListener {

		private static final long	serialVersionUID	= 1L;

		/**
		 * Subject given at construction; its runtime type decides which listener registration
		 * applies and whether a Reply result is declared.
		 */
		private JmsSubject			_subject;

		/**
		 * Constructor.
		 * 
		 * @param provider The owning provider.
		 * @param category The owning trigger category.
		 * @param subject The message subject.
		 */
		public JmsTrigger(TriggerProvider provider, TriggerCategory category, JmsSubject subject) {
			// Named after the subject, with an empty list passed as the fourth argument to
			// TriggerImpl.
			super(provider, category, subject.getName(), new ArrayList<>());

			_subject = subject;
			
			// init binding parameters
			addBindingParameter(BindingParameter.createBindingInputParameter(REQUEST,
					JmsMessage.class));

			// Queue and topic-request subjects declare a Reply result besides the Request input,
			// while plain topics get the input alone; for example a JmsTopicSubject ends with one
			// parameter and a JmsQueueSubject with two. A subject of any other type gets neither a
			// Reply parameter nor a listener.
			if (subject instanceof JmsQueueSubject) {
				addBindingParameter(BindingParameter.createBindingResultParameter(REPLY,
						JmsMessage.class));

				((JmsQueueSubject) subject).addSubjectListener(this);
			} else if (subject instanceof JmsTopicSubject) {
				((JmsTopicSubject) subject).addSubjectListener(this);
			} else if (subject instanceof JmsTopicRequestSubject) {

				addBindingParameter(BindingParameter.createBindingResultParameter(REPLY,
						JmsMessage.class));

				((JmsTopicRequestSubject) subject).addSubjectListener(this);
			}

		}

		@Override
		public boolean isAsyncSubjectListener() {
			return false;
		}

		@Override
		public void onPublishMessage(JmsMessage message) {
			try {
				// The incoming message is bound under Request, then the trigger's own binding
				// parameters are passed to notifyEvent.
				addBindingParameter(BindingParameter.createBindingInputParameter(REQUEST, message));
				JmsProviderAdapter.this.notifyEvent(this, getBindingParameters());
			} catch (DeoExecutionException e) {
				// Failures go to the ErrorManager; a published message has no answer to return.
				ErrorManager.handleError(e, this);
			}
		}

		@Override
		public JmsMessage onRequestMessage(JmsMessage message) {
			try {
				addBindingParameter(BindingParameter.createBindingInputParameter(REQUEST, message));
				Map<String, Object> result = JmsProviderAdapter.this.notifyEvent(this, getBindingParameters());
				// The cast expects the triggered logic to have put a JmsMessage, or nothing, under
				// Reply; a missing key yields null.
				return (JmsMessage) result.get(REPLY);
			} catch (DeoExecutionException e) {
				ErrorManager.handleError(e, this);
				// On execution failure the error is reported and null goes back to the subject as
				// the reply.
				return null;
			}

		}

		/**
		 * Listens again after a teardown, when a DEO has been wired to the trigger since.
		 */
		private void setup() {
			// Same type dispatch as the constructor; a subject of another type is left without a
			// listener.
			if (_subject instanceof JmsQueueSubject) {
				((JmsQueueSubject) _subject).addSubjectListener(this);
			} else if (_subject instanceof JmsTopicSubject) {
				((JmsTopicSubject) _subject).addSubjectListener(this);
			} else if (_subject instanceof JmsTopicRequestSubject) {
				((JmsTopicRequestSubject) _subject).addSubjectListener(this);
			}
		}

		private void teardown() {
			// The null guard makes teardown do nothing for a trigger without a subject.
			if (_subject != null) {
				if (_subject instanceof JmsQueueSubject) {
					((JmsQueueSubject) _subject).removeSubjectListener(this);
				} else if (_subject instanceof JmsTopicSubject) {
					((JmsTopicSubject) _subject).removeSubjectListener(this);
				} else if (_subject instanceof JmsTopicRequestSubject) {
					((JmsTopicRequestSubject) _subject).removeSubjectListener(this);
				}
			}
		}

	}

}
