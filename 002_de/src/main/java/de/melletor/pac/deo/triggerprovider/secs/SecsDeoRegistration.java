/*
 * Sets up SECS trigger providers for one machine. registerMachine gets the event dispatcher from
 * the given DeoManager, registers a provider adapter named after the machine or reuses the one
 * already registered under that name, then attaches an E142 category and a generic category as
 * requested. registerMachine takes the E142 flag and the subject list as arguments rather than
 * reading the fields, so callers pass the bean properties in themselves. The controller and
 * DeoManager are injected by Spring or, when missing, fetched lazily by their getters, with
 * getDeoManager going through getPac.
 */
package de.melletor.pac.deo.triggerprovider.secs;

import de.melletor.pac.ProcessAutomationController;
import de.melletor.pac.deo.DeoManager;
import de.melletor.pac.deo.trigger.DeoEventDispatcher;
import de.melletor.pac.deo.triggerprovider.TriggerProviderImpl;
import de.melletor.pac.machine.Machine;
import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.subject.SecsMessageSubject;
import de.melletor.services.secs.subject.e142.E142ServiceExtension;
import de.melletor.util.error.ErrorManager;
import de.melletor.util.exception.DuplicateItemException;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Base class for registering SECS device communication trigger providers of
 * machines.
 */
public class SecsDeoRegistration {

	protected static final Log LOG = LogFactory
			.getLog(SecsDeoRegistration.class);

	@Autowired(required = true)
	private ProcessAutomationController _pac;

	@Autowired(required = true)
	private DeoManager _deoManager;

	/**
	 * Defaults to false; it is only read and written through the accessors below.
	 */
	protected boolean _e142Standard;

	/**
	 * Starts as an empty list, so passing this field to registerMachine skips the generic category
	 * until subjects are set.
	 */
	protected List<SecsMessageSubject> _genericSubjects;

	public SecsDeoRegistration() {
		_genericSubjects = new ArrayList<SecsMessageSubject>();
	}

	/**
	 * The provider is resolved first because both categories attach to it. If a provider with the
	 * machine's name already exists, categories go onto that existing one. A
	 * DuplicateItemException from the E142 category escapes to the caller, while generic category
	 * failures are handled inside.
	 */
	protected final void registerMachine(final DeoManager deoManager,
			final Machine machine,
			final List<SecsMessageSubject> genericSubjects,
			final boolean e142Standard) throws DuplicateItemException {

		final String providerName = machine.getName();
		final DeoEventDispatcher triggerEventDispatcher = deoManager
				.getDeoEventDispatcher();
		final TriggerProviderImpl secsProviderAdapter = registerSecsProviderAdapter(
				machine, providerName, triggerEventDispatcher);

		if (e142Standard)
			addE142Service(secsProviderAdapter, machine);

		// add generic categories
		if (genericSubjects.size() > 0)
			initializeGenericSubjects(secsProviderAdapter, machine,
					genericSubjects);

	}

	/**
	 * A DuplicateItemException from adding the category is handed to ErrorManager instead of being
	 * thrown, so registration still completes.
	 */
	private final void initializeGenericSubjects(
			final TriggerProviderImpl secsProviderAdapter,
			final Machine machine, final List<SecsMessageSubject> genericSubjects) {
		try {
			final SecsGenericCategory genericCategory = new SecsGenericCategory(
					secsProviderAdapter, machine, genericSubjects);
			genericCategory.createTriggers();
		} catch (final DuplicateItemException e) {
			ErrorManager.handleError(e, this);
		}

	}

	/**
	 * Registers the new adapter only when no provider with this name exists on the dispatcher;
	 * otherwise it logs and returns the provider already registered.
	 */
	private TriggerProviderImpl registerSecsProviderAdapter(
			final Machine machine, final String providerName,
			final DeoEventDispatcher triggerEventDispatcher)
			throws DuplicateItemException {

		// The adapter is built before the name lookup, so it is discarded when the name is already
		// taken.
		final SecsDeviceCommunicationProviderAdapter secsDeviceCommunicationProviderAdapter = new SecsDeviceCommunicationProviderAdapter(
				providerName, machine, triggerEventDispatcher);

		if (triggerEventDispatcher.getTriggerProvider(providerName) == null) {

			LOG.info("Register provider with name '" + providerName + "'.");

			triggerEventDispatcher
					.addTriggerProvider(secsDeviceCommunicationProviderAdapter);
		} else {
			LOG.info("Provider with name '" + providerName
					+ "' already registered!");
			// The registered provider must be a TriggerProviderImpl, otherwise this cast throws
			// ClassCastException.
			return (TriggerProviderImpl) triggerEventDispatcher
					.getTriggerProvider(providerName);
		}

		return secsDeviceCommunicationProviderAdapter;

	}

	private void addE142Service(final TriggerProviderImpl parentProvider,
			final Machine machine) throws DuplicateItemException {

		// A ServiceException while adding the E142 subjects is reported and does not stop the
		// category from being created below.
		try {
			final E142ServiceExtension e142 = new E142ServiceExtension();
			e142.addSubjects(machine.getSecsService());
		} catch (final ServiceException e) {
			ErrorManager.handleError(e, this);
		}

		// The constructor adds the category to the provider and may throw DuplicateItemException,
		// which is not caught here.
		final SecsE142Category e142Category = new SecsE142Category(
				parentProvider, machine);
		e142Category.createTriggers();

	}

	public final boolean isE142Standard() {
		return _e142Standard;
	}

	public final void setE142Standard(final boolean isE142Standard) {
		this._e142Standard = isE142Standard;
	}

	public final List<SecsMessageSubject> getGenericSubjects() {
		return _genericSubjects;
	}

	public final void setGenericSubjects(
			final List<SecsMessageSubject> genericSubjects) {
		this._genericSubjects = genericSubjects;
	}

	/**
	 * Falls back to the static controller when nothing was injected and caches it in the field.
	 */
	public ProcessAutomationController getPac() {
		if (_pac == null)
			_pac = ProcessAutomationController.getProcessAutomationController();
		return _pac;
	}

	public void setPac(ProcessAutomationController pac) {
		this._pac = pac;
	}

	/**
	 * A missing DeoManager is taken from getPac(), so this may also trigger the controller lookup.
	 */
	public DeoManager getDeoManager() {
		if (_deoManager == null)
			_deoManager = getPac().getDeoManager();
		return _deoManager;
	}

	public void setDeoManager(DeoManager deoManager) {
		this._deoManager = deoManager;
	}

}
