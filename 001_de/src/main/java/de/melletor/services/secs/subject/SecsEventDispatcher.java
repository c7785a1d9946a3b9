/*
 * Routes event reports received from the equipment to registered listeners, and keeps the
 * equipment's report definitions, event-report links and event enablement in step with those
 * registrations. Two maps hold the state: events keyed by event id, each with its event-level
 * listeners and report items, and report ids mapped to every report item that uses them across
 * events. Compound updates to both maps are made under the lock of the event map. Incoming
 * messages either go through a queue served by a background thread or go straight to
 * handleMessage. handleMessage gives each listener its own copy trimmed to its reports, high
 * priority before low, and deletes or disables what no one listens to. The add calls undo their
 * local changes when an equipment call fails.
 */
package de.melletor.services.secs.subject;

import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZNumber;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ZObject;
import de.melletor.services.secs.SecsOperationFailedException;
import de.melletor.services.secs.SecsService;
import de.melletor.services.secs.data.EventDefinition;
import de.melletor.services.secs.data.ReportDefinition;
import de.melletor.services.secs.msg.ZSecsEventWrapper;
import de.melletor.services.secs.msg.ZSecsMsg;
import de.melletor.services.secs.operation.S2F33SecsOperation;
import de.melletor.services.secs.operation.S2F35SecsOperation;
import de.melletor.util.PropertyHelper;
import de.melletor.util.error.ErrorManager;
import de.melletor.zsecs.ObjectQueue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

public class SecsEventDispatcher extends ZObject implements SecsNotificationDispatcher {

	private static final long serialVersionUID = 1L;
	
	private SecsService _secsService;
	
	/**
	 * Maps each event id to its EventItem. Its monitor also guards every compound update of both
	 * maps and the equipment calls that go with it. handleMessage reads this map without the lock
	 * at first and checks again under the lock before it disables anything.
	 */
	private final Map<Long, EventItem> _eventReportMap = Collections.synchronizedMap(new TreeMap<Long, EventItem>());
	/**
	 * Maps each report id to the ReportItem of every event that links it. A key is kept while any
	 * event still holds a report with that id, so an id missing here can be deleted on the
	 * equipment.
	 */
	private final Map<Integer, List<ReportItem>> _reportMap = Collections.synchronizedMap(new TreeMap<Integer, List<ReportItem>>());
	/**
	 * Stays null when queuing is switched off, and messageReceived then dispatches on the caller's
	 * thread.
	 */
	private ObjectQueue<ZSecsMsg> _objQueue = null;
	private EventHandler _eventHandler = null;
	
	
	public SecsEventDispatcher() {
		// Queuing is on unless the property holds something other than "true" (case is ignored).
		// The handler thread starts here, so each dispatcher built with queuing gets its own
		// thread.
		if (PropertyHelper.getProperty("SecsEventDispatcher.QueueEvents", "true").equalsIgnoreCase("true")) {
			_objQueue = new ObjectQueue<ZSecsMsg>();
			_eventHandler = new EventHandler();
			_eventHandler.start();
		}
	}
	
	/* (non-Javadoc)
	 * @see de.melletor.services.secs.subject.SecsNotificationDispatcher#messageReceived(de.melletor.services.secs.msg.ZSecsMsg)
	 */
	@Override
	public void messageReceived(final ZSecsMsg zsecsMsg) {
		if (_objQueue != null) {
			_objQueue.put(zsecsMsg);
		} else {
			handleMessage(zsecsMsg);
		}
	}

	/**
	 * Runs on the handler thread or on the caller's thread. It builds the listener set from the
	 * event-level listeners plus the listeners of every reported id the event knows, without
	 * duplicates. It then notifies them and prunes equipment configuration that has no receiver
	 * left.
	 */
	private void handleMessage(final ZSecsMsg zsecsMsg) {
		List<SecsEventListener> myListeners = new ArrayList<SecsEventListener>();
		ZSecsEventWrapper w = new ZSecsEventWrapper(zsecsMsg);
		long eventId = w.getEventId();
		int[] reportIds = w.getReportIds();
		// An unknown event skips straight to the cleanup below, where its reports are deleted if
		// unused and the event is disabled on the equipment.
		EventItem event = _eventReportMap.get(new Long(eventId));
		boolean listenerFound = false;
		boolean reportsChanged = false;
		if (event != null) {
			myListeners.addAll(event.getEventListeners());
			for (int reportIndex = 0; reportIndex < reportIds.length; reportIndex++) {
				ReportItem report = event.getReport(reportIds[reportIndex]);
				if (report != null) {
					List<SecsEventListener> listeners = report.getEventReportListeners();
					Iterator<SecsEventListener> iterator = listeners.iterator();
					while(iterator.hasNext()) {
						SecsEventListener listener = iterator.next();
						if (!myListeners.contains(listener)) {
							myListeners.add(listener);
						}
					}
				} else {
					// A report arrived that this event does not link locally. If no event uses the
					// id, it is deleted on the equipment, and the event is flagged to be enabled
					// again after the cleanup.
					getLogger().warn("No listener found for event id " + eventId + " and report " + reportIds[reportIndex]);
					synchronized (_eventReportMap) {
						if (!_reportMap.containsKey(new Integer(reportIds[reportIndex]))) {
							try {
								getSecsService().deleteReport(reportIds[reportIndex]);
							} catch (ServiceException e) {
								ErrorManager.handleError(e, this);
							}
						}
					}
					reportsChanged=true;
				}
			}
			// All HIGH-priority listeners are called before any LOW-priority one. A listener whose
			// priority is neither of the two values is never called.
			if (myListeners.size() > 0) {
				notifyListeners(myListeners, event, zsecsMsg, reportIds, SecsEventListener.NOTIFICATION_PRIORITY_HIGH);
				notifyListeners(myListeners, event, zsecsMsg, reportIds, SecsEventListener.NOTIFICATION_PRIORITY_LOW);
				listenerFound = true;
			}
		}
		// Checking again under the lock covers a listener registered after the unlocked lookup.
		// The unreferenced reports are deleted and the event disabled only if nobody listens even
		// then.
		synchronized (_eventReportMap) {
			try {
				if (!listenerFound && !hasListenerFor(eventId, reportIds)) {
					getLogger().warn("No listener found for event " + eventId);
					for (int reportIndex = 0; reportIndex < reportIds.length; reportIndex++) {
						if (!_reportMap.containsKey(new Integer(reportIds[reportIndex]))) {
							getSecsService().deleteReport(reportIds[reportIndex]);
						}
					}
					getSecsService().enableEvent(false, eventId);
				} else if (reportsChanged) {
					// The event is enabled again because a report was deleted above.
					getSecsService().enableEvent(true, eventId);
				}
			} catch (ServiceException e) {
				ErrorManager.handleError(e, this);
			}
		}
	}

	/**
	 * True if the event exists and has an event-level listener or a listener on any of the given
	 * reports. Reports the event does not link are ignored.
	 */
	private boolean hasListenerFor(long eventId, int[] reportIds) {
		EventItem event = _eventReportMap.get(new Long(eventId));
		if (event == null) return false;
		if (event.hasEventListeners()) return true;
		for (int i = 0; i < reportIds.length; i++) {
			ReportItem report = event.getReport(reportIds[i]);
			if (report != null && report.hasEventListeners()) return true;
		}
		return false;
	}
	
	/**
	 * Calls each listener of the given priority with its own clone of the message, with the
	 * reports it did not subscribe to removed. Element 2 of the message data is taken as the
	 * report list, in the same order as reportIds. A listener registered only at event level gets
	 * the message with every report removed.
	 */
	private void notifyListeners(List<SecsEventListener> myListeners, EventItem event, ZSecsMsg zsecsMsg, int[] reportIds, byte priority) {
		Iterator<SecsEventListener> listenerIterator = myListeners.iterator();
		while(listenerIterator.hasNext()) {
			SecsEventListener listener = listenerIterator.next();
			if (priority == listener.getNotificationPriority()) {
				Vector<Integer> reportIdxToRemove = new Vector<Integer>();
				for (int reportIndex = 0; reportIndex < reportIds.length; reportIndex++) {
					ReportItem report = event.getReport(reportIds[reportIndex]);
					if (report == null || !report.getEventReportListeners().contains(listener)) { 
						reportIdxToRemove.add(new Integer(reportIndex));
					}
				}
				//Make a clone, otherwise the data would be removed for every listener.
				ZSecsMsg tmpMsg = (ZSecsMsg) zsecsMsg.getClone();
				ZList<?> tmpData = (ZList<?>) tmpMsg.getData();
				ZList<?> tmpReports = (ZList<?>) tmpData.getElementAt(2);
				// Removing from the highest index down keeps the remaining indices valid. For
				// reportIds {10, 20, 30} and a listener subscribed only to 20, index 2 and then
				// index 0 are removed, leaving the report with id 20.
				for (int i = (reportIdxToRemove.size() - 1); i >= 0; i--) {
					tmpReports.removeElementAt(reportIdxToRemove.get(i).intValue());
				}
				listener.eventReceived(tmpMsg);
			}
		}
	}
	
	/**
	 * True when the event has an event-level listener or at least one linked report.
	 */
	public boolean isAnyEventListenerRegistered(long eventId) {
		EventItem event = _eventReportMap.get(new Long(eventId));
		return (event != null && (event.hasEventListeners() || event.hasReports()));
	}

	@Override
	public void sendConfigToEquipment() throws ServiceException {
		// Sends every registration to the equipment in three steps: define each distinct report
		// once, link each event to all its reports, then enable all events. The links name report
		// ids defined in the first step. Steps with nothing to send are skipped.
		synchronized (_eventReportMap) {
			List<EventItem> eventItems = new ArrayList<EventItem>();
			Map<Integer, ReportItem> reportItems = new LinkedHashMap<Integer, ReportItem>(); //for keeping order.
			Iterator<EventItem> eventIterator = _eventReportMap.values().iterator();
			while (eventIterator.hasNext()) {
				EventItem event = eventIterator.next();
				eventItems.add(event);
				Iterator<ReportItem> reportIterator = event.getReports().iterator();
				while (reportIterator.hasNext()) {
					ReportItem report = reportIterator.next();
					// Reports shared by several events collapse to one entry per id. The first one
					// seen fixes the position, and a later one with the same id replaces the
					// value.
					reportItems.put(new Integer(report.getReportId()), report);
				}
			}
			int reportCount = reportItems.size();
			ReportDefinition[] repDefArray = new ReportDefinition[reportCount];
			int reportIndex = 0;
			Iterator<ReportItem> reportIterator = reportItems.values().iterator();
			while (reportIterator.hasNext()) {
				ReportItem report = reportIterator.next();
					repDefArray[reportIndex] = new ReportDefinition(report.getReportId(), report.getVids());
				reportIndex++;
			}
			if (reportIndex > 0) {
				getSecsService().defineReport(repDefArray);
			}
			int eventCount = eventItems.size();
			EventDefinition[] eventsArray = new EventDefinition[eventCount];
			long[] ceIdsArray = new long[eventCount];
			for (int eventIndex = 0; eventIndex < eventCount; eventIndex++) {
				EventItem event = eventItems.get(eventIndex);
				List<ReportItem> eventReports = event.getReports();
				ReportDefinition[] evtRepDefArray = new ReportDefinition[eventReports.size()];
				for (int evtRptIndex = 0; evtRptIndex < eventReports.size(); evtRptIndex++) {
					ReportItem report = eventReports.get(evtRptIndex);
					evtRepDefArray[evtRptIndex] = new ReportDefinition(report.getReportId(), report.getVids());
				}
				eventsArray[eventIndex] = new EventDefinition(event.getEventId(), evtRepDefArray);
				ceIdsArray[eventIndex] = event.getEventId();
			}
			if (eventsArray.length > 0) {
				getSecsService().linkEventReport(eventsArray);
			}
			if (ceIdsArray.length > 0) {
				getSecsService().enableEvents(true, ceIdsArray);
			}
		}
	}
	
	private SecsService getSecsService() {
		return _secsService;
	}

	/* (non-Javadoc)
	 * @see de.melletor.services.secs.subject.SecsNotificationDispatcher#setSecsService(de.melletor.services.secs.SecsService)
	 */
	@Override
	public void setSecsService(SecsService secsService) {
		_secsService = secsService;
	}

	@Override
	public boolean isAsyncSubjectListener() {
		return false;
	}
	
	/**
	 * Registers a listener on an event with no report. A new event is enabled on the equipment
	 * only when sendToEQImmediately is set. If that call fails, the listener and the new event are
	 * taken back out and the exception is rethrown.
	 */
	public void addSecsEventListener(final SecsEventListener listener,
			final long eventId,
			boolean sendToEQImmediately)
	throws ServiceException
	{
		synchronized (_eventReportMap) {
			if (isDebugLogged())
				logDebug("add event listener for " + eventId +
						" w/o reportId - listener is " + listener);

			EventItem event = _eventReportMap.get(new Long(eventId));
			boolean isNewEvent = false;
			if (event == null) {
				event = new EventItem(eventId);
				_eventReportMap.put(new Long(eventId), event);
				isNewEvent = true;
			}
			try {
				event.addEventListener(listener);
				if (isNewEvent && sendToEQImmediately) {
					getSecsService().enableEvent(true, eventId);
				}
			} catch (ServiceException e) {
				//remove listener due to Exception.
				event.removeEventListener(listener);
				// Only an event created by this call is removed, so an existing event keeps its
				// other registrations.
				if (isNewEvent) {
					_eventReportMap.remove(new Long (eventId));
				}
				throw e;
			}
		}
	}

	/**
	 * Registers a listener on one report of an event, creating the event and report entries as
	 * needed. With sendToEQImmediately, a report id that no event uses yet is first defined on the
	 * equipment. A report new to this event is then linked and the event enabled. A failure undoes
	 * what this call added and rethrows.
	 */
	public void addSecsEventListener(final SecsEventListener listener,
			final long eventId,
			int reportId,
			final String vids[],
			boolean sendToEQImmediately)
	throws ServiceException
	{
		synchronized (_eventReportMap) {

			if (isDebugLogged())
				logDebug("add event listener for " + eventId +
						" reportId " + reportId +
						" vids " + (vids == null ? "null" : "" + vids.length) +
						" parameters - listener is " + listener);

			EventItem eventItem = _eventReportMap.get(new Long(eventId));
			boolean isNewEvent = false;
			try {
				if (eventItem == null) {
					eventItem = new EventItem(eventId);
					_eventReportMap.put(new Long(eventId), eventItem);
					isNewEvent = true;
				}
				Integer reportKey = new Integer(reportId);
				// There is one list per report id, shared by all events that link it. A null list
				// means no registration uses the id yet.
				List<ReportItem> usedReports = _reportMap.get(reportKey);
				boolean isNewReport = false;
				if (usedReports == null) {
					usedReports = new ArrayList<ReportItem>();
					if (sendToEQImmediately) {
						ReportDefinition reports[] = new ReportDefinition[1];
						reports[0] = new ReportDefinition(reportId, vids);
						try {
							getSecsService().defineReport(reports);
						} catch (SecsOperationFailedException sofe) {
							if (sofe.getResult() == null) throw sofe;
							ZNumber ackCode = ((S2F33SecsOperation.S2F33SecsOperationResult)sofe.getResult()).getACKCode();
							// Only the already-defined answer is recovered from, by deleting and
							// then defining the report again. A failure without a result, or with
							// any other code, is rethrown.
							if (ackCode != null && ackCode.getValue().byteValue() == S2F33SecsOperation.SECS_ACKN_3_RPTID_ALREADY_DEFINED) {
								logInfo("RPTID '" + reportId + "' already exist, delete the report and try to create the report again!");
								//RPTID already exist, delete the report and try again!
								getSecsService().deleteReport(reportId);
								getSecsService().defineReport(reports);
							} else {
								throw sofe;
							}
						}
					}
					// The list is registered even without sendToEQImmediately, so the id counts as
					// in use. The report item is added to it at the end.
					_reportMap.put(reportKey, usedReports);
					isNewReport = true;
				}
				ReportItem report = eventItem.getReport(reportId);
				if (report == null) {
					// All of an event's reports are linked in one request. So an event that
					// already has reports is unlinked first and then linked again with the full
					// list, including the new report.
					boolean eventHasAlreadyReports = eventItem.getReports().size() > 0;
					report = new ReportItem(reportId, vids);
					eventItem.addReport(report);
					if (sendToEQImmediately) {
						try {
							if (eventHasAlreadyReports) {
								secsUnlinkEventReports(eventId);
							}
							secsLinkEventReports(eventItem);
							getSecsService().enableEvent(true, eventId);
						} catch (ServiceException e) {
							//remove report due to Exception.
							eventItem.removeReport(report);
							// The report is deleted from the equipment only if this call
							// introduced it. Errors from that delete go to the ErrorManager, so
							// the original exception is the one rethrown.
							if (isNewReport) {
								_reportMap.remove(reportKey);
								try {
									getSecsService().deleteReport(reportId);
								} catch (ServiceException e1) {
									ErrorManager.handleError(e1, this);
								}
							}
							throw e;
						}
					}
				}
				// Listener and report lists ignore duplicates, so registering the same listener
				// twice changes nothing more.
				report.addEventListener(listener);
				if (!usedReports.contains(report)) {
					usedReports.add(report);
				}
			} catch (ServiceException e) {
				//remove new event due to Exception.
				if (isNewEvent) {
					// The outer catch also covers a failed report definition. It removes only an
					// event this call created.
					_eventReportMap.remove(new Long(eventId));
				}
				throw e;
			}
		}
	}

	/**
	 * Links the event to all of its current reports in one request. If the equipment answers that
	 * a link already exists, every link of the event is removed and the request is sent again.
	 * Other failures, or a failure without a result, are rethrown.
	 */
	private void secsLinkEventReports(EventItem eventItem) throws ServiceException {
		long eventId = eventItem.getEventId();
		int rptCount = eventItem.getReports().size();
		ReportDefinition[] reports = new ReportDefinition[rptCount];
		for (int i = 0; i < rptCount; i++) {
			ReportItem tmpReport = eventItem.getReports().get(i);
			reports[i] = new ReportDefinition(tmpReport.getReportId(), tmpReport.getVids());
		}
		EventDefinition[] events = new EventDefinition[1];
		events[0] = new EventDefinition(eventId, reports);
		try {
			getSecsService().linkEventReport(events);
		} catch (SecsOperationFailedException sofe) {
			if (sofe.getResult() == null) throw sofe;
			ZNumber ackCode = ((S2F35SecsOperation.S2F35SecsOperationResult)sofe.getResult()).getAckCode();
			if (ackCode != null && ackCode.getValue().byteValue() == S2F35SecsOperation.SECS_ACKN_3_CEID_LINK_ALREADY_DEFINED) {
				logInfo("A RPTID is already linked to the event, unlink all RPTIDs and link again!");
				secsUnlinkEventReports(eventId);
				getSecsService().linkEventReport(events);
			} else {
				throw sofe;
			}
		}
	}

	public void removeSecsEventListener(final SecsEventListener listener,
			final long eventId,
			boolean sendToEQImmediately)
	throws ServiceException
	{
		// A negative report id selects the event-level listener.
		removeSecsEventListener(listener, eventId, -1, sendToEQImmediately);
	}

	/**
	 * Removes a listener from the event itself or from one of its reports. A report left without
	 * listeners is dropped from the event and from the report id index. If no event uses the id
	 * any more, the report is deleted on the equipment; otherwise the event's links are rebuilt.
	 * Local maps change whatever sendToEQImmediately says; only the equipment calls depend on it.
	 * An unknown event is ignored.
	 */
	public void removeSecsEventListener(final SecsEventListener listener,
			final long eventId,
			int reportId,
			boolean sendToEQImmediately)
	throws ServiceException
	{
		synchronized (_eventReportMap) {
			if(isDebugLogged())
				logDebug("remove event listener for " + eventId + " reportId " + reportId + " - listener is " + listener);

			Long eventKey = new Long (eventId);
			EventItem eventItem = _eventReportMap.get(eventKey);
			if (eventItem != null) {
				boolean reportsChanged = false;
				if (reportId < 0) {
					eventItem.removeEventListener(listener);
				} else {
					ReportItem report = eventItem.getReport(reportId);
					if (report != null) {
						report.removeEventListener(listener);
						if (!report.hasEventListeners()) { //no listeners left, remove report.
							eventItem.removeReport(report);
							Integer reportKey = new Integer(reportId);
							List<ReportItem> usedReports = _reportMap.get(reportKey);
							if (usedReports != null) {
								usedReports.remove(report);
								if (usedReports.size() == 0) {
									_reportMap.remove(new Integer(reportId));
									if (sendToEQImmediately) {
										getSecsService().deleteReport(reportId);
										reportsChanged = true;
									}
								} else if (sendToEQImmediately) {
									// Another event still uses this id, so it stays defined. This
									// event is unlinked completely and then linked again with its
									// remaining reports, if it has any.
									secsUnlinkEventReports(eventId);
									//re-link existing event reports.
									if (eventItem.hasReports()) {
										secsLinkEventReports(eventItem);
									}
									reportsChanged = true;
								}
							}
						}
					}
				}
				// The local entry is removed even when sendToEQImmediately is false. The equipment
				// is then left unchanged.
				if (!eventItem.hasEventListeners() && !eventItem.hasReports()) {
					_eventReportMap.remove(eventKey);
					if (sendToEQImmediately) {
						getSecsService().enableEvent(false, eventId);
					}
				} else if (reportsChanged) {
					getSecsService().enableEvent(true, eventId);
				}
			}
		}
	}
	
	/**
	 * Sends a link request for the event with no reports. secsLinkEventReports relies on this to
	 * clear the event's existing links.
	 */
	private void secsUnlinkEventReports(long eventId) throws ServiceException {
		getSecsService().linkEventReports(eventId, new int[0]);
	}

	/**
	 * Local registration of one event: its event-level listeners and the report items linked to
	 * it. Copy-on-write lists let handleMessage iterate them without the map lock while
	 * registrations change.
	 */
	private class EventItem {
		
		private final long _eventId;
		private final List<ReportItem> _reports = new CopyOnWriteArrayList<ReportItem>();
		private final List<SecsEventListener> _eventListenersWithoutReport = new CopyOnWriteArrayList<SecsEventListener>();
		
		public EventItem(long eventId) {
			_eventId = eventId;
		}
		
		public long getEventId() {
			return _eventId;
		}
		
		public void addReport(ReportItem report) {
			if (!_reports.contains(report)) {
				_reports.add(report);
			}
		}
		
		public void removeReport(ReportItem report) {
			_reports.remove(report);
		}
		
		public void addEventListener(SecsEventListener listener) {
			if (!_eventListenersWithoutReport.contains(listener)) {
				_eventListenersWithoutReport.add(listener);
			}
		}
		
		public void removeEventListener(SecsEventListener listener) {
			_eventListenersWithoutReport.remove(listener);
		}
		
		public List<SecsEventListener> getEventListeners() {
			return _eventListenersWithoutReport;
		}
		
		public boolean hasEventListeners() {
			return (getEventListeners().size() > 0);
		}
		
		/**
		 * Linear search by report id. Returns null when the event does not link that report.
		 */
		public ReportItem getReport(int reportId) {
			Iterator<ReportItem> iterator = _reports.iterator();
			while (iterator.hasNext()) {
				ReportItem report = iterator.next();
				if (report.getReportId() == reportId) {
					return report;
				}
			}
			return null;
		}
		
		public List<ReportItem> getReports() {
			return _reports;
		}
		
		public boolean hasReports() {
			return (getReports().size() > 0);
		}
	}
	
	/**
	 * One report as linked to one event: its id, the vids given at registration, and the listeners
	 * subscribed to it.
	 */
	public class ReportItem {
		
		private final int _reportId;
		private final String[] _vids;
		private final List<SecsEventListener> _eventReportListeners = new CopyOnWriteArrayList<SecsEventListener>();

		public ReportItem(int reportId, String[] vids) {
			_reportId = reportId;
			_vids = vids;
		}
		
		public int getReportId() { 
			return _reportId;
		}

		public String[] getVids() {
			return _vids;
		}

		public void addEventListener(SecsEventListener listener) {
			if (!_eventReportListeners.contains(listener)) {
				_eventReportListeners.add(listener);
			}
		}
		
		public void removeEventListener(SecsEventListener listener) {
			_eventReportListeners.remove(listener);
		}
		
		public List<SecsEventListener> getEventReportListeners() {
			return _eventReportListeners;
		}
		public boolean hasEventListeners() {
			return (getEventReportListeners().size() > 0);
		}
	}
	
	/**
	 * Takes messages from the queue one at a time and handles them on this single thread, in the
	 * order the queue returns them. A null from the queue ends the loop and the thread.
	 */
	private class EventHandler extends Thread {
		
		public EventHandler() {
			super("SecsEventDispatcher.EventHandler");
		}

		@Override
		public void run() {
			while (true) {
				ZSecsMsg msg = SecsEventDispatcher.this._objQueue.get();
				if (msg != null) {
					SecsEventDispatcher.this.handleMessage(msg);
				}
				else
					break;
			}
		}
	}
}
