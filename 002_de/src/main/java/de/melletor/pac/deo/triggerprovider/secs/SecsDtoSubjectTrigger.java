/*
 * Turns a typed SECS DTO subject from a machine's SECS service into a trigger inside a category.
 * createTrigger fetches the subject, and the private constructor builds the trigger with an empty
 * binding list, fills the bindings in initialize, then adds it to the category. The Primary and
 * Secondary binding types are read by reflection from the type arguments of the subject's generic
 * superclass. A listener set on the subject turns each incoming primary message into a provider
 * event and returns the Secondary result value as the reply.
 */
package de.melletor.pac.deo.triggerprovider.secs;

import de.melletor.pac.deo.BindingParameter;
import de.melletor.pac.deo.error.DeoExecutionException;
import de.melletor.pac.deo.trigger.Trigger;
import de.melletor.pac.deo.trigger.TriggerCategoryImpl;
import de.melletor.pac.deo.trigger.TriggerImpl;
import de.melletor.pac.deo.triggerprovider.TriggerProviderImpl;
import de.melletor.pac.machine.Machine;
import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.SecsGemService;
import de.melletor.services.secs.dto.base.SecsPrimary;
import de.melletor.services.secs.dto.base.SecsSecondary;
import de.melletor.services.secs.subject.SecsDtoSubject;
import de.melletor.services.secs.subject.SecsDtoSubjectListener;
import de.melletor.util.error.ErrorManager;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Class that adapt a {@link SecsDtoSubject} for trigger usage.
 */
class SecsDtoSubjectTrigger {

	/**
	 * Binding names used both to declare the parameters and to put and read their values in
	 * notifyListener.
	 */
	public static final String SECONDARY = "Secondary";

	public static final String PRIMARY = "Primary";

	private final Trigger _trigger;

	private final TriggerProviderImpl _provider;

	private final TriggerCategoryImpl _category;

	/**
	 * Any exception, from the subject lookup, the reflection casts or adding the trigger, goes to
	 * ErrorManager with the provider as source, so one bad subject does not stop the caller's
	 * other triggers. The new instance is not stored here; it stays reachable through the category
	 * and the subject's listener.
	 */
	public static <T extends SecsDtoSubject<P, S>, P extends SecsPrimary<S>, S extends SecsSecondary> void createTrigger(
			final Class<T> subjectClazz, final TriggerProviderImpl provider,
			final TriggerCategoryImpl category, final Machine machine) {

		try {
			final T subject = machine.getSecsService().getSubject(subjectClazz);
			new SecsDtoSubjectTrigger(provider, category, machine, subject);
		} catch (final Exception e1) {
			ErrorManager.handleError(e1, provider);
		}
	}

	private <P extends SecsPrimary<S>, S extends SecsSecondary> SecsDtoSubjectTrigger(
			final TriggerProviderImpl provider,
			final TriggerCategoryImpl category, final Machine machine,
			final SecsDtoSubject<P, S> subject) throws Exception {

		_provider = provider;
		_category = category;
		_trigger = new TriggerImpl(_provider, _category, subject.getName(),
				new ArrayList<BindingParameter>()); // specific binding
													// parameters are set in
													// initialize method that
													// will be called later
		initialize(machine, subject);
		// The trigger joins the category only after initialize succeeds, so a subject whose setup
		// throws leaves no trigger behind.
		_category.addTrigger(_trigger);
	}

	/**
	 * Works only when the subject's direct superclass is parameterized with plain classes, e.g.
	 * extends Base<P, S> gives P at index 0. A non-parameterized superclass or a parameterized
	 * type argument fails the cast and ends in createTrigger's handler.
	 */
	@SuppressWarnings("rawtypes")
	private <P extends SecsPrimary<S>, S extends SecsSecondary> Class getPrimaryClass(
			final SecsDtoSubject<P, S> subject) {

		final java.lang.reflect.Type type = subject.getClass()
				.getGenericSuperclass();
		final java.lang.reflect.ParameterizedType parameterizedType = (java.lang.reflect.ParameterizedType) type;
		final Type[] actualTypeArguments = parameterizedType
				.getActualTypeArguments();

		return (Class) actualTypeArguments[0];
	}

	/**
	 * Same lookup as getPrimaryClass, taking the second type argument.
	 */
	@SuppressWarnings("rawtypes")
	private <P extends SecsPrimary<S>, S extends SecsSecondary> Class getSecondaryClass(
			final SecsDtoSubject<P, S> subject) {

		final java.lang.reflect.Type type = subject.getClass()
				.getGenericSuperclass();
		final java.lang.reflect.ParameterizedType parameterizedType = (java.lang.reflect.ParameterizedType) type;
		final Type[] actualTypeArguments = parameterizedType
				.getActualTypeArguments();

		return (Class) actualTypeArguments[1];
	}

	/**
	 * Bindings are the provider defaults, the SECS service, Primary as an input declared by class
	 * only with no value yet, and Secondary as the result type. The listener is attached last,
	 * after the bindings are set.
	 */
	@SuppressWarnings("unchecked")
	private <P extends SecsPrimary<S>, S extends SecsSecondary> void initialize(
			final Machine machine, final SecsDtoSubject<P, S> subject)
			throws ServiceException {

		final List<BindingParameter> bindingParameters = createMachineDefaultBindings(machine);
		bindingParameters.add(BindingParameter.createBindingInputParameter(
				PRIMARY, getPrimaryClass(subject)));
		bindingParameters.add(BindingParameter.createBindingResultParameter(
				SECONDARY, getSecondaryClass(subject)));

		_trigger.setBindingParameters(bindingParameters);

		subject.setListener(new DeoSecsSubjectListener<P, S>());

	}

	/**
	 * Starts from the provider's default bindings and appends the machine's SECS service under
	 * "SecsService:Service", typed as SecsGemService.
	 */
	private List<BindingParameter> createMachineDefaultBindings(
			final Machine machine) {
		final List<BindingParameter> bindingParameters = _provider
				.createDefaultBindings();
		bindingParameters.add(BindingParameter.createBindingInputParameter(
				"SecsService:Service",
				SecsGemService.class, machine.getSecsService()));
		return bindingParameters;
	}

	private class DeoSecsSubjectListener<P extends SecsPrimary<S>, S extends SecsSecondary>
			implements SecsDtoSubjectListener<P, S> {

		public DeoSecsSubjectListener() throws ServiceException {
			super();
		}

		public boolean isAsyncSubjectListener() {
			return false;
		}

		@SuppressWarnings("unchecked")
		public S notifyListener(final P secsMessage) {

			_trigger.addBindingParameter(BindingParameter
					.createBindingInputParameter(PRIMARY, secsMessage));
			Map<String, Object> result;
			try {
				result = _provider.notifyEvent(_trigger,
						_trigger.getBindingParameters());
				return (S) result.get(SECONDARY);
			} catch (final DeoExecutionException e) {
				ErrorManager.handleError(e, this);
			}

			return null;
		}
	}

}
