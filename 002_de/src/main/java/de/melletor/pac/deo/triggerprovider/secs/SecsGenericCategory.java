/*
 * Builds a "Generic" trigger category from a configured list of raw SECS message subjects. For
 * each subject, createTriggers adds it to the machine's SECS service, wraps it in a trigger that
 * also acts as its listener, and adds that trigger to the category. An incoming primary message is
 * forwarded to the provider as an event and the Secondary value of the result is returned as the
 * reply. The constructor registers the category at once; createTriggers must be called afterwards
 * to fill it.
 */
package de.melletor.pac.deo.triggerprovider.secs;

import de.melletor.pac.deo.BindingParameter;
import de.melletor.pac.deo.error.DeoExecutionException;
import de.melletor.pac.deo.trigger.TriggerCategory;
import de.melletor.pac.deo.trigger.TriggerCategoryImpl;
import de.melletor.pac.deo.trigger.TriggerImpl;
import de.melletor.pac.deo.trigger.TriggerProvider;
import de.melletor.pac.deo.triggerprovider.TriggerProviderImpl;
import de.melletor.pac.machine.Machine;
import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.SecsGemService;
import de.melletor.services.secs.SecsService;
import de.melletor.services.secs.subject.SecsMessageSubject;
import de.melletor.services.secs.subject.SecsMessageSubjectListener;
import de.melletor.util.error.ErrorManager;
import de.melletor.util.exception.DuplicateItemException;
import de.melletor.zsecs.SecsMessage;

import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class SecsGenericCategory {

	private static final Log LOG = LogFactory
			.getLog(SecsGenericCategory.class);

	final TriggerCategoryImpl _category = new TriggerCategoryImpl("Generic");

	final Machine _machine;
	final TriggerProviderImpl _parentProvider;
	private final List<SecsMessageSubject> _subjects;

	public SecsGenericCategory(final TriggerProviderImpl provider,
			final Machine machine, final List<SecsMessageSubject> subjects)
			throws DuplicateItemException {
		super();
		this._parentProvider = provider;
		this._machine = machine;
		this._subjects = subjects;
		// DuplicateItemException from addTriggerCategory is not caught here and reaches the
		// caller.
		provider.addTriggerCategory(_category);
	}

	protected void createTriggers() {

		final SecsService secsService = _machine.getSecsService();

		if (secsService == null) {
			LOG.error("Only supported with secs service!");
			return;
		}

		// A null list logs and returns; an empty list leaves the category with no triggers.
		if (_subjects == null) {
			LOG.error("No subjects defined!");
			return;
		}

		for (final SecsMessageSubject subject : _subjects) {

			// Failures are logged per subject and the loop continues. A ServiceException from
			// addSubject skips that subject entirely, while a DuplicateItemException from
			// addTrigger comes after setListener, so the subject stays on the service with this
			// listener but its trigger is not in the category.
			try {

				secsService.addSubject(subject);
				final DeoSecsMessageTrigger deoTrigger = new DeoSecsMessageTrigger(
						_parentProvider, _category, subject.getName(),
						createMachineDefaultBindings(_machine));
				subject.setListener(deoTrigger);
				_category.addTrigger(deoTrigger);

			} catch (final ServiceException e) {
				LOG.error("Subject with name '" + subject.getName()
						+ "' already registered!");
			} catch (final DuplicateItemException e) {
				LOG.error("Trigger with name '" + subject.getName()
						+ "' already registered!");
			}

		}

	}

	/**
	 * Each trigger gets its own list: provider defaults, the SECS service, then Primary as input
	 * and Secondary as result, both typed SecsMessage.
	 */
	private List<BindingParameter> createMachineDefaultBindings(
			final Machine machine) {
		final List<BindingParameter> bindingParameters = _parentProvider
				.createDefaultBindings();
		bindingParameters.add(BindingParameter.createBindingInputParameter(
				"SecsService:Service",
				SecsGemService.class, machine.getSecsService()));

		bindingParameters.add(BindingParameter.createBindingInputParameter(
				"Primary", SecsMessage.class));

		bindingParameters.add(BindingParameter.createBindingResultParameter(
				"Secondary", SecsMessage.class));

		return bindingParameters;
	}

	/**
	 * Being both trigger and listener lets the subject call straight into the trigger it belongs
	 * to.
	 */
	private class DeoSecsMessageTrigger extends TriggerImpl implements
			SecsMessageSubjectListener {

		private static final long serialVersionUID = 1L;

		public DeoSecsMessageTrigger(final TriggerProvider provider,
				final TriggerCategory category, final String name,
				final List<BindingParameter> bindingParameters) {
			super(provider, category, name, bindingParameters);
		}

		public boolean isAsyncSubjectListener() {
			return false;
		}

		public SecsMessage notify(final SecsMessage secsMessage) {

			// The received message becomes the Primary input value before the provider is
			// notified.
			addBindingParameter(BindingParameter.createBindingInputParameter(
					"Primary", secsMessage));
			Map<String, Object> result;
			try {
				result = _parentProvider.notifyEvent(this,
						getBindingParameters());

				// On DeoExecutionException the error is handled and null is returned, so no
				// secondary message is sent back.
				return (SecsMessage) result.get("Secondary");
			} catch (final DeoExecutionException e) {
				ErrorManager.handleError(e, this);
			}

			return null;
		}
	}

}
