/*
 * Runs a trace report through the service's SecsTraceReportDispatcherSubject instead of sending
 * trace data definitions directly. The inherited start and stop call the overridden hooks, which
 * register or unregister this object as listener with the subject, so incoming messages still
 * reach the inherited traceReportReceived. initialize with started true registers again using the
 * stored definition, differing from the start path only in the final argument, and reports
 * failures to ErrorManager instead of throwing.
 */
package de.melletor.secs.zsecs;

import de.melletor.pac.parameter.ParameterValueSet;
import de.melletor.secs.EquipmentItemHandler;
import de.melletor.secs.SecsConverter;
import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.SecsService;
import de.melletor.services.secs.subject.SecsTraceReportDispatcherSubject;
import de.melletor.util.error.ErrorManager;

class EqServiceTraceReportUsingDispatcher extends EqServiceTraceReport {

  public EqServiceTraceReportUsingDispatcher(SecsService service,
      EquipmentItemHandler eqItemHandler,
      int traceId,
      String traceName,
      int period,
      boolean useCentiSeconds,
      int total,
      int group,
      ParameterValueSet values) {
    super(service, eqItemHandler, traceId, traceName, period, useCentiSeconds, total, group, values);
  }

  protected void sendTraceReportStart() throws ServiceException {
    // The subject is looked up by name from the service on each call and not kept in a field.
    SecsTraceReportDispatcherSubject traceSubject = (SecsTraceReportDispatcherSubject)getSecsService().getSubject("SecsTraceReportDispatcherSubject");
    String[] traceVIDs = SecsConverter.getVidsFromValueSet(getValueSet());
    // Passes the same id, period string, total, group size and VIDs that the base class puts into
    // a TraceDataDefinition.
    traceSubject.addSecsTraceReportListener(this, getTraceId(), getSamplePeriodAsString(), getTotalSampleNr(), getGroupSize(), traceVIDs, true);
  }

  protected void sendTraceReportStop() throws ServiceException {
    SecsTraceReportDispatcherSubject traceSubject = (SecsTraceReportDispatcherSubject)getSecsService().getSubject("SecsTraceReportDispatcherSubject");
    traceSubject.removeSecsTraceReportListener(this, getTraceId(), true);
  }

  public void initialize(boolean started) {
    super.initialize(started);
    // When started is false nothing is registered.
    if (started) {
      int traceId = getTraceId();
      String samplePeriod = getSamplePeriodAsString();
      int totalSampleNr = getTotalSampleNr();
      int groupSize = getGroupSize();
      String[] vids = SecsConverter.getVidsFromValueSet(getValueSet());
      try {
        SecsTraceReportDispatcherSubject traceSubject = (SecsTraceReportDispatcherSubject)getSecsService().getSubject("SecsTraceReportDispatcherSubject");
        traceSubject.addSecsTraceReportListener(this, traceId, samplePeriod, totalSampleNr, groupSize, vids, false);
      } catch (ServiceException e) {
        // super.initialize has already set the started flag, so it stays true even when
        // registration fails here.
        ErrorManager.handleError(e, this);
      }
    }
  }

}
