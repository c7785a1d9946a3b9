/*
 * Models one collection event of a PipeDeviceAdapter: its id and name, an enabled flag, at most
 * one listener, and the reports linked to it, keyed by report id in link order. Link changes and
 * setEnabled stay local until synchronize sends them to the device. eventReceived turns a received
 * message into one ReportInfo per linked report it names and hands them to the listener through
 * invokeEventListener.
 */
package de.melletor.secs;

import de.melletor.ZTypes.ZList;
import de.melletor.secs.events.EQEventReceivedEvent;
import de.melletor.secs.events.EQEventReceivedListener;
import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.msg.ZSecsEventWrapper;
import de.melletor.services.secs.msg.ZSecsMsg;
import de.melletor.util.error.ErrorManager;

import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.TooManyListenersException;
import java.util.Vector;

/**
 * Collection event of a {@link PipeDeviceAdapter}: its reports are linked with S2F35, it is
 * enabled with S2F37, and the equipment's S6F11 reaches its listener.
 */
class PipeEquipmentEvent implements EquipmentEvent {

	private final PipeDeviceAdapter _device;
	private final long _eventId;
	private final String _eventName;
	private boolean _enabled;
	private EQEventReceivedListener _listener = null;
	/**
	 * Keyed by report id, so a report id is linked at most once; the LinkedHashMap keeps
	 * first-link order, which getLinkedReports returns.
	 */
	private LinkedHashMap<Integer, EquipmentReport> _linkedReports = new LinkedHashMap<Integer, EquipmentReport>();

	PipeEquipmentEvent(PipeDeviceAdapter device, long eventId, String eventName, boolean enabled) {
		_device = device;
		_eventId = eventId;
		_eventName = eventName;
		_enabled = enabled;
	}

	@Override
	public void setEventListener(EQEventReceivedListener eventListener) throws TooManyListenersException {
		if (_listener != null) {
			throw new TooManyListenersException();
		}
		_listener = eventListener;
	}

	@Override
	public void removeEventListener(EQEventReceivedListener eventListener) {
		if (_listener == eventListener) {
			_listener = null;
		}
	}

	@Override
	public long getEventId() {
		return _eventId;
	}

	@Override
	public String getEventName() {
		return _eventName;
	}

	@Override
	public Enumeration<EquipmentReport> getLinkedReports() {
		// The Vector is built from the current values, so later link changes do not alter an
		// enumeration already handed out.
		return new Vector<EquipmentReport>(_linkedReports.values()).elements();
	}

	@Override
	public int getLinkedReportCount() {
		return _linkedReports.size();
	}

	@Override
	public boolean isEnabled() {
		return _enabled;
	}

	/**
	 * Changes only locally; synchronize sends it.
	 */
	@Override
	public void setEnabled(boolean enableFlag) {
		_enabled = enableFlag;
	}

	/**
	 * Only takes the enabled state; nothing is sent.
	 */
	@Override
	public void initialize(boolean enabled) {
		_enabled = enabled;
	}

	@Override
	public void linkReport(EquipmentReport reportToBeLinked) {
		// A second report with an id that is already linked is ignored, and the first object stays
		// linked.
		if (!_linkedReports.containsKey(reportToBeLinked.getReportId())) {
			_linkedReports.put(reportToBeLinked.getReportId(), reportToBeLinked);
		}
	}

	@Override
	public void linkReports(EquipmentReport[] linkReports) {
		for (EquipmentReport report : linkReports) {
			// Null entries are skipped instead of throwing.
			if (report != null) {
				linkReport(report);
			}
		}
	}

	@Override
	public void setLinkedReports(EquipmentReport[] linkedReports) {
		// Clearing first makes the array replace all links; an empty array leaves no report
		// linked.
		_linkedReports.clear();
		linkReports(linkedReports);
	}

	@Override
	public void unlinkReport(EquipmentReport unlinkedReport) {
		// Removal is by id, so any report object with the same id unlinks the linked one.
		_linkedReports.remove(unlinkedReport.getReportId());
	}

	@Override
	public void unlinkReports(EquipmentReport[] linkedReports) {
		for (EquipmentReport report : linkedReports) {
			if (report != null) {
				unlinkReport(report);
			}
		}
	}

	/**
	 * Sends the linked reports, then the enabled state.
	 */
	@Override
	public void synchronize() throws ServiceException {
		PipeDeviceAdapter.check(_device.linkEventReports(this), "Link reports to event " + _eventId);
		// The enable call takes a list; the single-element list covers only this event.
		PipeDeviceAdapter.check(_device.setEventsEnabled(Collections.<EquipmentEvent> singletonList(this), _enabled),
				"Enable event " + _eventId);
	}

	@Override
	public void invokeEventListener(EQEventReceivedEvent evt) {
		if (_listener != null) {
			try {
				_listener.eventReceived(evt);
			} catch (Throwable x) {
				ErrorManager.handleError(x, this);
			}
		}
	}

	/**
	 * Fills the linked reports with the values of the S6F11; reports not linked here are skipped.
	 */
	void eventReceived(ZSecsMsg msg) {
		ZList<ReportInfo> infos = new ZList<ReportInfo>();
		ZSecsEventWrapper wrapper = new ZSecsEventWrapper(msg);
		int[] reportIds = wrapper.getReportIds();
		for (int i = 0; i < reportIds.length; i++) {
			// An id in the message that is not linked here gives null, which fails the instanceof
			// check below.
			EquipmentReport report = _linkedReports.get(reportIds[i]);
			if (report instanceof PipeEquipmentReport) {
				// Index i picks the value list that belongs to the i-th report id of the message.
				infos.addElement(((PipeEquipmentReport) report).fillReportInfo(wrapper.getReportValueList(i)));
			}
		}
		// The listener is called even when no report matched, with an empty list.
		invokeEventListener(new EQEventReceivedEvent(this, _eventId, _eventName, infos));
	}

}
