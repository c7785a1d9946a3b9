/*
 * Registry for equipment alarms, events, reports and trace reports, keyed by their ids, that
 * creates the SecsService-backed items and refuses a second item with an id already in use. The
 * constructor flag picks the dispatcher-based classes for events, reports and trace reports.
 * Programs are not supported: both create methods throw UnsupportedOperationException. The remove
 * methods throw NoSuchElementException for unknown ids; alarms and events are disabled and started
 * traces stopped before their entry is dropped.
 */
package de.melletor.secs.zsecs;

import de.melletor.pac.parameter.ParameterValueSet;
import de.melletor.secs.DuplicateIdException;
import de.melletor.secs.EquipmentAlarm;
import de.melletor.secs.EquipmentEvent;
import de.melletor.secs.EquipmentItemHandler;
import de.melletor.secs.EquipmentProgram;
import de.melletor.secs.EquipmentReport;
import de.melletor.secs.EquipmentTraceReport;
import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.SecsService;
import de.melletor.util.error.ErrorManager;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;

/**
 * EquipmentItemHandler realized using SecsService.
 */
public class SecsServiceEqItemHandler implements EquipmentItemHandler {

  private final SecsService _service;
  private Hashtable<Integer, EquipmentAlarm> _eqAlarms = new Hashtable<Integer, EquipmentAlarm>();
  private Hashtable<Long, EqServiceEvent> _eqEvents = new Hashtable<Long, EqServiceEvent>();
  private Hashtable<Integer, EqServiceReport> _eqReports = new Hashtable<Integer, EqServiceReport>();
  private Hashtable<Integer, EqServiceTraceReport> _eqTraces = new Hashtable<Integer, EqServiceTraceReport>();
  private Hashtable<String, EquipmentProgram> _eqProgs = new Hashtable<String, EquipmentProgram>(); // not supported by SecsService

  private final boolean _itemDefinitionByServiceSubject;

  public SecsServiceEqItemHandler(SecsService service, boolean itemDefinitionByServiceSubject) {
    _service = service;
    _itemDefinitionByServiceSubject = itemDefinitionByServiceSubject;
  }

  public EquipmentAlarm createEquipmentAlarm(int alarmId, String alarmName, boolean enable) throws DuplicateIdException {
    EqServiceAlarm alarm = new EqServiceAlarm(_service, this, alarmId, alarmName);
    // The alarm is built before the duplicate check; on a duplicate id it is discarded and the
    // table is left unchanged.
    SecsServiceEqItemHandler.this.addSecsAlarm(alarm, enable);
    return alarm;
  }

  private void addSecsAlarm(EquipmentAlarm alarm, boolean enable) throws DuplicateIdException {
    Integer key = new Integer(alarm.getAlarmId());
    if (_eqAlarms.containsKey(key)) throw new DuplicateIdException("alarm id " + key + " already defined");

    _eqAlarms.put(key, alarm);
    // Enabling happens only after the alarm is registered.
    if (enable) alarm.setEnabled(true);
  }

  public EquipmentEvent createEquipmentEvent(long ceid, String eventName, boolean enable) throws DuplicateIdException {
    EqServiceEvent event;
    if (_itemDefinitionByServiceSubject) {
      event = new EqServiceEventUsingDispatcher(_service, this, ceid, eventName, enable);
    } else {
      event = new EqServiceEvent(_service, this, ceid, eventName, enable);
    }
    // The long id is autoboxed to Long for containsKey and put, matching the table's key type.
    long key = event.getEventId();
    if (_eqEvents.containsKey(key)) throw new DuplicateIdException("event id " + key + " already defined");

    _eqEvents.put(key, event);
    return event;
  }

  public EquipmentProgram createEquipmentProgram(String ppid, byte[] blob) {
    // Delegates with downloadAsAscii false, so this overload throws the same
    // UnsupportedOperationException.
    return createEquipmentProgram(ppid, blob, false);
  }

  public EquipmentProgram createEquipmentProgram(String ppid, byte[] blob, boolean downloadAsAscii) {
    throw new UnsupportedOperationException("EquipmentProgram not supported by SecsService");
  }

  public EquipmentReport createEquipmentReport(int rptid, String rptName, ParameterValueSet values) throws DuplicateIdException {
    EqServiceReport report;
    if (_itemDefinitionByServiceSubject) {
      report = new EqServiceReportUsingDispatcher(_service, this, rptid, rptName, values);
    } else {
      report = new EqServiceReport(_service, this, rptid, rptName, values);
    }
    // As with events, the report object exists before the duplicate check and is dropped if the id
    // is taken.
    Integer key = new Integer(report.getReportId());
    if (_eqReports.containsKey(key)) throw new DuplicateIdException("report id " + key + " already defined");

    _eqReports.put(key, report);
    return report;
  }

  public EquipmentTraceReport createEquipmentTraceReport(int id, String name, int period, boolean useCentiSeconds, int total, int group, ParameterValueSet values, boolean start) throws DuplicateIdException {
    EqServiceTraceReport trace;
    if (_itemDefinitionByServiceSubject) {
      trace = new EqServiceTraceReportUsingDispatcher(_service, this, id, name, period, useCentiSeconds, total, group, values);
    } else {
      trace = new EqServiceTraceReport(_service, this, id, name, period, useCentiSeconds, total, group, values);
    }
    Integer key = new Integer(trace.getTraceId());
    if (_eqTraces.containsKey(key)) throw new DuplicateIdException("trace report id " + key + " already defined");

    _eqTraces.put(key, trace);
    // A failed start is handled by ErrorManager and does not undo registration; the trace stays in
    // the table, not started, and is still returned.
    if (start) {
      try {
        trace.start();
      } catch (ServiceException e) {
        ErrorManager.handleError(e, this);
      }
    }
    return trace;
  }

  public void removeAllEquipmentPrograms() {
    // Each program is removed through removeEquipmentProgram; an empty table does nothing.
    for (Enumeration<EquipmentProgram> pEnum = _eqProgs.elements(); pEnum.hasMoreElements();) {
      EquipmentProgram prog = pEnum.nextElement();
      removeEquipmentProgram(prog);
    }
  }

  public void removeEquipmentAlarm(EquipmentAlarm alarm) {
    Integer key = new Integer(alarm.getAlarmId());
    if (!_eqAlarms.containsKey(key)) throw new NoSuchElementException("alarm id " + key + " not defined");

    // Disabling before removal means the item is turned off before the handler stops tracking it.
    if (alarm.isEnabled()) alarm.setEnabled(false);
    _eqAlarms.remove(key);
  }

  public void removeEquipmentEvent(EquipmentEvent event) {
    long key = event.getEventId();
    if (!_eqEvents.containsKey(key)) throw new NoSuchElementException("event id " + key + " not defined");

    if (event.isEnabled()) event.setEnabled(false);
    // new Long(key) equals the autoboxed key used when the event was stored.
    _eqEvents.remove(new Long(key));
  }

  public void removeEquipmentProgram(EquipmentProgram prog) {
    String key = prog.getProgramId();
    if (!_eqProgs.containsKey(key)) throw new NoSuchElementException("program id " + key + " not defined");

    _eqProgs.remove(key);
  }

  public void removeEquipmentReport(EquipmentReport report) {
    Integer key = new Integer(report.getReportId());
    if (!_eqReports.containsKey(key)) throw new NoSuchElementException("report id " + key + " not defined");

    // Only the table entry is removed; delete is not called on the report here.
    _eqReports.remove(key);
  }

  public void removeEquipmentTraceReport(EquipmentTraceReport trace) {
    Integer key = new Integer(trace.getTraceId());
    if (!_eqTraces.containsKey(key)) throw new NoSuchElementException("trace report id " + key + " not defined");

    // A failed stop is passed to ErrorManager and the trace is still removed from the table.
    if (trace.isStarted()) {
      try {
        trace.stop();
      } catch (ServiceException e) {
        ErrorManager.handleError(e, this);
      }
    }
    _eqTraces.remove(key);
  }

}
