/*
 * Adds an "E142" trigger category to a provider and fills it with one trigger per stream 12
 * subject class, nine in all from S12F1 to S12F17. The constructor registers the category on the
 * provider right away, so it exists even when createTriggers later finds no SECS service and
 * returns early. Each trigger is built by SecsDtoSubjectTrigger.createTrigger, which handles its
 * own errors, so a failing subject does not keep the following ones from being created.
 */
package de.melletor.pac.deo.triggerprovider.secs;

import de.melletor.pac.deo.trigger.TriggerCategoryImpl;
import de.melletor.pac.deo.triggerprovider.TriggerProviderImpl;
import de.melletor.pac.machine.Machine;
import de.melletor.services.secs.SecsService;
import de.melletor.services.secs.subject.e142.S12F11MapDataSendType3Subject;
import de.melletor.services.secs.subject.e142.S12F13MapDataRequestType1Subject;
import de.melletor.services.secs.subject.e142.S12F15MapDataRequestType2Subject;
import de.melletor.services.secs.subject.e142.S12F17MapDataRequestType3Subject;
import de.melletor.services.secs.subject.e142.S12F1MapSetupDataSendSubject;
import de.melletor.services.secs.subject.e142.S12F3MapSetupDataRequestSubject;
import de.melletor.services.secs.subject.e142.S12F5MapTransmitInquireSubject;
import de.melletor.services.secs.subject.e142.S12F7MapDataSendType1Subject;
import de.melletor.services.secs.subject.e142.S12F9MapDataSendType2Subject;
import de.melletor.util.exception.DuplicateItemException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class SecsE142Category {

	private static final Log LOG = LogFactory.getLog(SecsE142Category.class);

	/**
	 * Fixed category name shared by every instance of this class.
	 */
	final TriggerCategoryImpl _category = new TriggerCategoryImpl("E142");
	final Machine _machine;
	final TriggerProviderImpl _parentProvider;

	public SecsE142Category(final TriggerProviderImpl provider,
			final Machine machine) throws DuplicateItemException {
		super();
		this._parentProvider = provider;
		this._machine = machine;
		// addTriggerCategory may throw DuplicateItemException, which the constructor passes on to
		// its caller.
		provider.addTriggerCategory(_category);
	}

	protected void createTriggers() {

		// The subjects are fetched from this service inside createTrigger, so without it no
		// trigger could be built.
		final SecsService secsService = _machine.getSecsService();

		// Logs and returns, leaving the already registered category without triggers.
		if (secsService == null) {
			LOG.error("E142 standard is only supported with secs service!");
			return;
		}

		// S12F1
		SecsDtoSubjectTrigger.createTrigger(
				S12F1MapSetupDataSendSubject.class, _parentProvider, _category,
				_machine);

		// S12F3
		SecsDtoSubjectTrigger.createTrigger(
				S12F3MapSetupDataRequestSubject.class, _parentProvider,
				_category, _machine);

		// S12F5
		SecsDtoSubjectTrigger.createTrigger(
				S12F5MapTransmitInquireSubject.class, _parentProvider,
				_category, _machine);

		// S12F7
		SecsDtoSubjectTrigger.createTrigger(
				S12F7MapDataSendType1Subject.class, _parentProvider, _category,
				_machine);

		// S12F9
		SecsDtoSubjectTrigger.createTrigger(
				S12F9MapDataSendType2Subject.class, _parentProvider, _category,
				_machine);

		// S12F11
		SecsDtoSubjectTrigger.createTrigger(
				S12F11MapDataSendType3Subject.class, _parentProvider,
				_category, _machine);

		// S12F13
		SecsDtoSubjectTrigger.createTrigger(
				S12F13MapDataRequestType1Subject.class, _parentProvider,
				_category, _machine);

		// S12F15
		SecsDtoSubjectTrigger.createTrigger(
				S12F15MapDataRequestType2Subject.class, _parentProvider,
				_category, _machine);

		// S12F17
		SecsDtoSubjectTrigger.createTrigger(
				S12F17MapDataRequestType3Subject.class, _parentProvider,
				_category, _machine);

	}
}
