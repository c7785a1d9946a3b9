/*
 * Callback interface through which a machine reports equipment events, alarm changes and trace
 * reports, each together with the machine it came from.
 */
package de.melletor.pac.machine;

import de.melletor.secs.events.EQAlarmChangedEvent;
import de.melletor.secs.events.EQEventReceivedEvent;
import de.melletor.secs.events.EQTraceReportEvent;

public interface EqSecsMachineListener {
  public void eqMachineEventOccurred(Machine machine, EQEventReceivedEvent eventReceived);
  
  public void eqMachineAlarmChanged(Machine machine, EQAlarmChangedEvent alarmChanged);
  
  public void eqMachineTraceEventOccurred(Machine machine, EQTraceReportEvent traceEvent);
}
