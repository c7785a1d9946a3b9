/*
 * Variant of EqServiceEvent that registers with the service's "SecsEventDispatcherSubject" instead
 * of sending report links itself. When the event has linked reports, each one is registered with
 * the variable ids taken from its value set. With no reports, the event is registered on its own.
 * Link, unlink and initialize register with the immediate-send flag false, while synchronize
 * reaches sendEnableEvent with it true. Dispatcher errors in the public methods go to ErrorManager
 * instead of being thrown.
 */
package de.melletor.secs.zsecs;

import de.melletor.secs.EquipmentItemHandler;
import de.melletor.secs.EquipmentReport;
import de.melletor.secs.SecsConverter;
import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.SecsService;
import de.melletor.services.secs.subject.ISecsEventDispatcherSubject;
import de.melletor.util.error.ErrorManager;

import java.util.Enumeration;

class EqServiceEventUsingDispatcher
		extends EqServiceEvent
{

	public EqServiceEventUsingDispatcher(SecsService pSecsService,
			EquipmentItemHandler pItemhandler, long pEventId,
			String pEventName, boolean pEnabled)
	{
		super(pSecsService, pItemhandler, pEventId, pEventName, pEnabled);
	}

	private void addEventSubjectListener(EquipmentReport pReport,
			boolean pSendToEQImmediately) throws ServiceException
	{
		ISecsEventDispatcherSubject eventSubject = (ISecsEventDispatcherSubject) getSecsService()
				.getSubject("SecsEventDispatcherSubject");
		// The variable ids come from the report's value set, so the dispatcher knows which values
		// belong to this report.
		String[] vids = SecsConverter
				.getVidsFromValueSet(pReport.getValueSet());
		eventSubject.addSecsEventListener(this, getEventId(),
				pReport.getReportId(), vids, pSendToEQImmediately);
	}

	private void addEventSubjectListenerWithoutReport(boolean pSendToEQImmediately)
			throws ServiceException
	{
		ISecsEventDispatcherSubject eventSubject = (ISecsEventDispatcherSubject) getSecsService()
				.getSubject("SecsEventDispatcherSubject");
		eventSubject.addSecsEventListener(this, getEventId(), pSendToEQImmediately);
	}

	public void linkReport(EquipmentReport pReport)
	{
		// Like unlinkReport: a newly linked report of an enabled event is registered with the
		// dispatcher; errors are reported and the local link still runs.
		if (!isReportLinked(pReport) && isEnabled())
		{
			try
			{
				addEventSubjectListener(pReport, false);
			}
			catch (ServiceException e)
			{
				ErrorManager.handleError(e, this);
			}
		}
		// The linked check above must run before this call adds the report, otherwise
		// isReportLinked would already be true and no registration would happen.
		super.linkReport(pReport);
	}

	public void unlinkReport(EquipmentReport pReport)
	{
		// Deregistration is done while the report is still linked; super removes it afterwards.
		if (isReportLinked(pReport) && isEnabled())
		{
			try
			{
				removeEventSubjectListener(pReport, false);
			}
			catch (ServiceException e)
			{
				ErrorManager.handleError(e, this);
			}
		}
		super.unlinkReport(pReport);
	}

	public void unlinkReports(EquipmentReport[] pReportList)
	{
		for (int i = 0; i < pReportList.length; i++)
		{
			// Per-report failures are handled individually, so one failing removal does not stop
			// the others or the local unlink below.
			if ((pReportList[i] != null) && (isReportLinked(pReportList[i]))
					&& (isEnabled()))
			{
				try
				{
					removeEventSubjectListener(pReportList[i], false);
				}
				catch (ServiceException e)
				{
					ErrorManager.handleError(e, this);
				}
			}
		}
		super.unlinkReports(pReportList);
	}

	private void removeEventSubjectListener(EquipmentReport pReport,
			boolean pSendToEQImmediately) throws ServiceException
	{
		ISecsEventDispatcherSubject eventSubject = (ISecsEventDispatcherSubject) getSecsService()
				.getSubject("SecsEventDispatcherSubject");
		eventSubject.removeSecsEventListener(this, getEventId(),
				pReport.getReportId(), pSendToEQImmediately);
	}

	private void removeEventSubjectListenerWithoutReport(boolean pSendToEQImmediately)
			throws ServiceException
	{
		ISecsEventDispatcherSubject eventSubject = (ISecsEventDispatcherSubject) getSecsService()
				.getSubject("SecsEventDispatcherSubject");
		eventSubject.removeSecsEventListener(this, getEventId(), pSendToEQImmediately);
	}

	@Override
	protected void sendLinkReports() throws ServiceException
	{
		// not needed
	}

	@Override
	protected void sendEnableEvent(boolean pEnable) throws ServiceException
	{
		// With no linked reports the whole event is registered or removed; otherwise one
		// registration per linked report is made, all with the immediate-send flag set.
		if (getLinkedReportCount() == 0)
		{
			if (pEnable)
			{
				addEventSubjectListenerWithoutReport(true);
			}
			else
			{
				removeEventSubjectListenerWithoutReport(true);
			}
		}
		else
		{
			// A ServiceException here stops the loop and propagates to synchronize, leaving later
			// reports unchanged.
			Enumeration<EquipmentReport> linkedReports = getLinkedReports();
			while (linkedReports.hasMoreElements())
			{
				EquipmentReport rpt = linkedReports.nextElement();

				if (pEnable)
				{
					addEventSubjectListener(rpt, true);
				}
				else
				{
					removeEventSubjectListener(rpt, true);
				}
			}
		}
	}

	@Override
	public void initialize(boolean pEnable)
	{
		// Sets the flag first so isEnabled already reflects pEnable while the registrations below
		// run.
		super.initialize(pEnable);
		// register if neccessary
		if (pEnable)
		{
			try
			{
				long eventId = getEventId();
				// Same split as sendEnableEvent but with immediate sending off. An error ends the
				// loop, leaves later reports unregistered and goes to ErrorManager.
				if (getLinkedReportCount() == 0)
				{
					addEventSubjectListenerWithoutReport(false);
				}
				else
				{
					ISecsEventDispatcherSubject eventSubject = (ISecsEventDispatcherSubject) getSecsService()
							.getSubject("SecsEventDispatcherSubject");
					Enumeration<EquipmentReport> linkedReports = getLinkedReports();
					while (linkedReports.hasMoreElements())
					{
						EquipmentReport report = linkedReports.nextElement();
						String[] vids = SecsConverter
								.getVidsFromValueSet(report.getValueSet());
						int reportId = report.getReportId();
						eventSubject.addSecsEventListener(this, eventId,
								reportId, vids, false);
					}
				}
			}
			catch (ServiceException e)
			{
				ErrorManager.handleError(e, this);
			}
		}
		else
		{
			try
			{
				long eventId = getEventId();
				ISecsEventDispatcherSubject eventSubject = (ISecsEventDispatcherSubject) getSecsService()
						.getSubject("SecsEventDispatcherSubject");
				// deregister if neccessary
				if (getLinkedReportCount() == 0)
				{
					// Mirrors registration: the event-only listener is removed when no reports are
					// linked, otherwise one removal per linked report is made.
					eventSubject.removeSecsEventListener(this, eventId, false);
				}
				else
				{
					Enumeration<EquipmentReport> linkedReports = getLinkedReports();
					while (linkedReports.hasMoreElements())
					{
						EquipmentReport report = linkedReports.nextElement();
						eventSubject.removeSecsEventListener(this, eventId,
								report.getReportId(), false);
					}
				}
			}
			catch (ServiceException e)
			{
				ErrorManager.handleError(e, this);
			}
		}
	}

}
