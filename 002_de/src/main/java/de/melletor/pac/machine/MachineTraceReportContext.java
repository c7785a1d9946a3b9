/*
 * A calculation context that carries a machine and the equipment trace report event it came with,
 * exposed through plain getters; both fields are transient, so Java serialization leaves them out.
 */
package de.melletor.pac.machine;

import de.melletor.pac.controlalgorithm.CalculationContext;
import de.melletor.secs.events.EQTraceReportEvent;

public class MachineTraceReportContext extends CalculationContext {
  
  private transient Machine _machine;
  private transient EQTraceReportEvent _eqTraceReport;

  public MachineTraceReportContext(Machine machine, EQTraceReportEvent traceReport) {
    _machine = machine;
    _eqTraceReport = traceReport;
  }
  
  public Machine getMachine() { return _machine; }
  public EQTraceReportEvent getEqTraceReport() { return _eqTraceReport; }
}
