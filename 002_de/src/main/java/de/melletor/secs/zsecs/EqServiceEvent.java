/*
 * Models one equipment collection event: its id, name, enabled flag, the reports linked to it and
 * a single EQEventReceivedListener. Local calls such as link, unlink and setEnabled only change
 * this state. synchronize pushes it to the equipment, first the report links and then the enable
 * flag. Incoming SECS messages arrive through eventReceived. They are turned into an
 * EQEventReceivedEvent by matching each report id in the message against the linked reports, then
 * handed to the listener. Subclasses can change how links and enabling are sent by overriding the
 * two protected send methods.
 */
package de.melletor.secs.zsecs;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZTypes.ZList;
import de.melletor.secs.EquipmentEvent;
import de.melletor.secs.EquipmentItemHandler;
import de.melletor.secs.EquipmentReport;
import de.melletor.secs.ReportInfo;
import de.melletor.secs.events.EQEventReceivedEvent;
import de.melletor.secs.events.EQEventReceivedListener;
import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.SecsService;
import de.melletor.services.secs.data.EventDefinition;
import de.melletor.services.secs.data.ReportDefinition;
import de.melletor.services.secs.msg.ZSecsEventWrapper;
import de.melletor.services.secs.msg.ZSecsMsg;
import de.melletor.services.secs.subject.SecsEventListener;
import de.melletor.util.error.ErrorManager;
import de.melletor.zpers.transaction.ZPersSessionHelper;
import de.melletor.zutil.ZProperties;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.TooManyListenersException;
import java.util.Vector;

public class EqServiceEvent
		extends EqServiceItem
		implements EquipmentEvent, SecsEventListener
{

	private final long _eventId;
	private final String _eventName;

	private EQEventReceivedListener _eventListener;
	private boolean _enabled;

	/**
	 * Keyed by report id; insertion order is kept, so report definitions and enumerations follow
	 * the order in which reports were linked.
	 */
	private LinkedHashMap<Integer, EquipmentReport> _linkedReports;

	public EqServiceEvent(SecsService pSecsService,
			EquipmentItemHandler pItemhandler, long pEventId,
			String pEventName, boolean pEnabled)
	{
		super(pSecsService, pItemhandler);
		_eventListener = null;
		_eventId = pEventId;
		_eventName = pEventName;
		_enabled = pEnabled;

		_linkedReports = new LinkedHashMap<Integer, EquipmentReport>();
	}

	protected boolean isReportLinked(EquipmentReport pReport)
	{
		return _linkedReports.containsKey(pReport.getReportId());
	}

	/**
	 * Only one listener is allowed; a second call throws TooManyListenersException until
	 * removeEventListener clears the first.
	 */
	public void setEventListener(EQEventReceivedListener pEventListener)
			throws TooManyListenersException
	{
		if (_eventListener != null)
		{
			throw new TooManyListenersException();
		}
		_eventListener = pEventListener;
	}

	public long getEventId()
	{
		return _eventId;
	}

	public String getEventName()
	{
		return _eventName;
	}

	/**
	 * Returns an enumeration over a snapshot copy, so linking or unlinking while iterating does
	 * not affect the enumeration.
	 */
	public Enumeration<EquipmentReport> getLinkedReports()
	{
		Vector<EquipmentReport> linkedReports = new Vector<EquipmentReport>();
		linkedReports.addAll(_linkedReports.values());
		return linkedReports.elements();
	}

	public int getLinkedReportCount()
	{
		return _linkedReports.size();
	}

	public void invokeEventListener(EQEventReceivedEvent pSecsEvent)
	{
		if (_eventListener != null)
		{
			// Any Throwable from the listener is logged and passed to ErrorManager, so a failing
			// listener never propagates back into eventReceived.
			try
			{
				_eventListener.eventReceived(pSecsEvent);
			}
			catch (Throwable x)
			{
				getLog().error(
						"SecsEvent: Throwable catched in EQEventReceivedListener.eventReceived "
								+ x);
				ErrorManager.handleError(x, this);
			}
		}
	}

	public boolean isEnabled()
	{
		return _enabled;
	}

	/**
	 * Duplicate report ids are ignored with a debug message and the first linked report object
	 * stays in place.
	 */
	public void linkReport(EquipmentReport pReport)
	{
		if (_linkedReports.containsKey(pReport.getReportId()))
		{
			getLog().debug(
					"Report " + pReport.getReportId()
							+ " is already included in event " + getEventId());
			return;
		}
		_linkedReports.put(pReport.getReportId(), pReport);
	}

	/**
	 * Null entries are skipped, and ids already linked, including ones repeated within the array,
	 * keep their first report.
	 */
	public void linkReports(EquipmentReport[] pReports)
	{
		for (int i = 0; i < pReports.length; i++)
		{
			if (pReports[i] != null)
			{
				int reportId = pReports[i].getReportId();
				if (!_linkedReports.containsKey(reportId))
				{
					_linkedReports.put(reportId, pReports[i]);
				}
			}
		}
	}

	protected void sendLinkReports() throws ServiceException
	{
		ReportDefinition[] reportDefinitions = new ReportDefinition[_linkedReports
				.size()];
		Iterator<EquipmentReport> rptIterator = _linkedReports.values()
				.iterator();
		// The iterator and array share the map size, so each linked report yields exactly one
		// definition in link order, for example reports 3 and 7 become two definitions in that
		// order.
		for (int rptIdx = 0; rptIdx < reportDefinitions.length; rptIdx++)
		{
			EquipmentReport rpt = rptIterator.next();
			// Each definition carries an empty variable list, so only the report ids are linked to
			// this event.
			reportDefinitions[rptIdx] = new ReportDefinition(rpt.getReportId(),
					new String[]
					{});
		}
		EventDefinition[] eventDefinitions = new EventDefinition[]
		{ new EventDefinition(getEventId(), reportDefinitions) };
		getSecsService().linkEventReport(eventDefinitions);
	}

	public void removeEventListener(EQEventReceivedListener pEventListener)
	{
		if (_eventListener == pEventListener)
		{
			_eventListener = null;
		}
	}

	/**
	 * Only the local flag changes; the equipment is updated on the next synchronize.
	 */
	public final void setEnabled(boolean pEnable)
	{
		_enabled = pEnable;
	}

	protected void sendEnableEvent(boolean pEnable) throws ServiceException
	{
		getSecsService().enableEvent(pEnable, getEventId());
	}

	/**
	 * Replaces all links; nulls are skipped, and for a repeated id the later report overwrites the
	 * earlier one while keeping its first position.
	 */
	public void setLinkedReports(EquipmentReport[] pReports)
	{
		_linkedReports.clear();
		for (int i = 0; i < pReports.length; i++)
		{
			if (pReports[i] != null)
			{
				_linkedReports.put(pReports[i].getReportId(), pReports[i]);
			}
		}
	}

	/**
	 * Unlinking a report that is not linked only logs at debug level and changes nothing.
	 */
	public void unlinkReport(EquipmentReport pReport)
	{
		if (!_linkedReports.containsKey(pReport.getReportId()))
		{
			getLog().debug(
					"Report " + pReport.getReportId()
							+ " is not included in event " + getEventId());
			return;
		}
		_linkedReports.remove((Integer) (pReport.getReportId()));
	}

	public void unlinkReports(EquipmentReport[] pReportList)
	{
		for (int i = 0; i < pReportList.length; i++)
		{
			if ((pReportList[i] != null)
					&& (_linkedReports.containsKey(pReportList[i]
							.getReportId())))
			{
				_linkedReports.remove((Integer) (pReportList[i].getReportId()));
			}
		}
	}

	public void eventReceived(ZSecsMsg pEvent)
	{
		// The flag from requireSession is handed to confirmIfTrue in the finally block, so session
		// handling completes even if building or dispatching the event throws.
		boolean sessionStarted = ZPersSessionHelper.requireSession();
		try
		{
			EQEventReceivedEvent eqEventReceivedEvent = createSecsEvent(pEvent);
			invokeEventListener(eqEventReceivedEvent);
		}
		finally
		{
			ZPersSessionHelper.confirmIfTrue(sessionStarted);
		}
	}

	/**
	 * Position i in the message's report id list selects the value list at the same index. Each
	 * known report turns its values into a ReportInfo. Reports must be EqServiceReport instances
	 * because of the cast.
	 */
	public EQEventReceivedEvent createSecsEvent(ZSecsMsg pEvent)
	{
		ZList<ReportInfo> reportInfos = new ZList<ReportInfo>();
		ZSecsEventWrapper wrapper = new ZSecsEventWrapper(pEvent);
		ZProperties prop = new ZProperties(pEvent.convertToZListModel());
		int[] reportIds = wrapper.getReportIds();
		for (int i = 0; i < reportIds.length; i++)
		{
			ZListModel<?> tmpReportValues = wrapper.getReportValueList(i);
			EqServiceReport srvReport = (EqServiceReport) _linkedReports
					.get(reportIds[i]);
			// Ids not linked to this event are logged with the full message at debug level and
			// skipped, so the event holds fewer report infos than the message.
			if (srvReport != null)
			{
				ReportInfo info = srvReport.fillReportInfo(tmpReportValues);
				reportInfos.addElement(info);
			}
			else
			{
				getLog().warn(
						"got undefined report at index: " + i + " reportId="
								+ reportIds[i]);
				getLog().debug("Message content:\n" + prop.toString());
			}
		}
		EQEventReceivedEvent eqEventReceivedEvent = new EQEventReceivedEvent(
				this, getEventId(), getEventName(), reportInfos);
		return eqEventReceivedEvent;
	}

	public int[] getReportIds(ZSecsMsg pEvent)
	{
		ZSecsEventWrapper wrapper = new ZSecsEventWrapper(pEvent);
		return wrapper.getReportIds();
	}

	public boolean isAsyncSubjectListener()
	{
		return false;
	}

	public byte getNotificationPriority()
	{
		return 1;
	}

	/**
	 * Sets only the flag here; subclasses extend this to register with other components.
	 */
	public void initialize(boolean pEnable)
	{
		_enabled = pEnable;
	}

	/**
	 * Links are sent before enabling, so the equipment already knows the reports when the event is
	 * switched on; an exception from linking stops the enable step.
	 */
	public void synchronize() throws ServiceException
	{
		sendLinkReports();
		sendEnableEvent(_enabled);
	}
}
