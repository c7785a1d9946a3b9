/*
 * Configures an equipment trace through the SECS service and also listens for the trace messages
 * that result. start clears collected value sets, sends the trace definition and only then marks
 * the trace started; stop terminates it only when started. traceReportReceived splits each
 * message's flat value list into up to group-size value sets, records sample number and time, and
 * hands a copy of the info to the single registered listener. The _started flag is shared by
 * start, stop, setValueSet, traceReportReceived and initialize, and is cleared once the sample
 * number reaches the configured total.
 */
package de.melletor.secs.zsecs;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.pac.parameter.ParameterValue;
import de.melletor.pac.parameter.ParameterValueSet;
import de.melletor.secs.EquipmentItemHandler;
import de.melletor.secs.EquipmentTraceReport;
import de.melletor.secs.SecsConverter;
import de.melletor.secs.TraceReportInfo;
import de.melletor.secs.events.EQTraceReportEvent;
import de.melletor.secs.events.EQTraceReportListener;
import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.SecsService;
import de.melletor.services.secs.data.TraceDataDefinition;
import de.melletor.services.secs.msg.ZSecsMsg;
import de.melletor.services.secs.msg.ZSecsTraceReportWrapper;
import de.melletor.services.secs.subject.SecsTraceReportListener;
import de.melletor.zpers.transaction.ZPersSessionHelper;

import java.util.Enumeration;
import java.util.TooManyListenersException;

public class EqServiceTraceReport extends EqServiceItem implements EquipmentTraceReport, SecsTraceReportListener {
  /**
   * Holds at most one listener: setTraceListener throws TooManyListenersException while one is
   * set, and removeTraceListener clears it only for the same instance.
   */
  private transient EQTraceReportListener _traceListener;

  private TraceReportInfo _info;
  private transient boolean _started = false;

  public EqServiceTraceReport(SecsService service,
      EquipmentItemHandler eqItemHandler,
      int traceId,
      String traceName,
      int period,
      boolean useCentiSeconds,
      int total,
      int group,
      ParameterValueSet values) {
    super(service, eqItemHandler);
    _info = new TraceReportInfo(traceId, traceName, period, useCentiSeconds, total, group, values);
    _traceListener = null;
  }

  public void setTraceListener(EQTraceReportListener l) throws TooManyListenersException {
    if (_traceListener != null) throw new TooManyListenersException();
    _traceListener = l;
  }

  public TraceReportInfo getInfo() {
    return _info;
  }

  public TraceReportInfo getInfoCopy() {
    return _info.getCopy();
  }

  public int getGroupSize() {
    return _info.getGroupSize();
  }

  public float getSamplePeriod() {
    return _info.getSamplePeriodAsFloat();
  }

  public String getSamplePeriodAsString() {
    return _info.getSamplePeriodString();
  }

  public int getTotalSampleNr() {
    return _info.getTotalSampleNr();
  }

  public int getTraceId() {
    return _info.getTraceId();
  }

  public String getTraceName() {
    return _info.getTraceName();
  }

  public ParameterValueSet getValueSet() {
    return _info.getValueDef();
  }

  public void removeTraceListener(EQTraceReportListener l) {
    if (_traceListener == l) _traceListener = null;
  }

  public void setGroupSize(int groupSize) {
    _info.setGroupSize(groupSize);
  }

  public void setSamplePeriod(int period) {
    _info.setSamplePeriod(period);
  }

  public void setTotalSampleNr(int sampleNr) {
    _info.setTotalSampleNr(sampleNr);
  }

  public void setValueSet(ParameterValueSet values) throws ServiceException {
    _info.setValueDef(values);
    // A changed value definition reaches the equipment only through a restart; when not started
    // just the stored definition changes.
    if (_started) {
      stop();
      start();
    }
  }

  public void start() throws ServiceException {
    // Restarting a running trace first terminates it at the service before the new definition is
    // sent.
    if (_started) stop();
    // Value sets from an earlier run are dropped so they are not reported with the new run.
    _info.clearValueSets();
    _info.resetFreeValueSets();
    sendTraceReportStart();
    // Set only after the start request returns; if the service throws, the trace stays not
    // started.
    _started = true;
  }

  protected void sendTraceReportStart() throws ServiceException {
    getSecsService().initializeTraceData(getTraceReportDefinition());
  }

  private TraceDataDefinition getTraceReportDefinition() {
    String periodAsString = getSamplePeriodAsString();
    String[] traceVIDs = SecsConverter.getVidsFromValueSet(getValueSet());
    return new TraceDataDefinition(getTraceId(), periodAsString, getTotalSampleNr(), getGroupSize(), traceVIDs);
  }

  public void stop() throws ServiceException {
    if (_started) {
      sendTraceReportStop();
      // If the stop request throws, _started stays true and a later stop tries again.
      _started = false;
    }
  }

  protected void sendTraceReportStop() throws ServiceException {
    getSecsService().terminateTraceData(getTraceId());
  }

  public boolean isStarted() {
    return _started;
  }

  public void traceReportReceived(ZSecsMsg traceReportMsg) {
    // requireSession reports whether a session was opened here; the finally block passes that flag
    // to confirmIfTrue even when reading the message throws.
    boolean sessionStarted = ZPersSessionHelper.requireSession();
    try {
      ZSecsTraceReportWrapper wrapper = new ZSecsTraceReportWrapper(traceReportMsg);
      int sampleNr = wrapper.getSampleNr();
      getLog().info("--- traceReceived: sampleNr: " + sampleNr);
      // Reaching the total ends the trace locally, e.g. total 10 and sampleNr 10 sets _started
      // false, so a later stop sends no terminate request.
      if (sampleNr >= _info.getTotalSampleNr()) _started = false;
      _info.setSamplesDone(sampleNr);
      String sampleTime = wrapper.getSampleTime();
      _info.setSampleTime(sampleTime);
      // Each event carries only the samples of this message.
      _info.clearValueSets();
      ZListModel<?> svList = wrapper.getTraceReportValueList();
      int varCount = svList.getElementCount();
      getLog().debug("--- traceReceived: varCount: " + varCount);
      Enumeration<?> e = svList.elements();
      // split the flat value list into one value set per group sample
      for (int i = 0; i < getGroupSize(); ++i) {
        ParameterValueSet newValues = _info.getValueSetClone();
        int j;
        // Each group consumes as many values, in order, as the value set has parameters; e.g. 3
        // parameters, group size 2 and 6 values give two sets.
        for (j = 0; j < newValues.getSize() && e.hasMoreElements(); ++j) {
          ZModel val = (ZModel)e.nextElement();
          ParameterValue setval = newValues.getParameterValue(j);
          ZSecsConverter.secsDataToValue(val, setval);
        }
        // A group left short of values, such as the second group when only 5 of 6 values arrive,
        // is discarded and no further groups are read.
        if (j < newValues.getSize()) break;
        _info.addValueSet(newValues);
      }
      invokeTraceListener(new EQTraceReportEvent(this, getInfoCopy()));
    } finally {
      ZPersSessionHelper.confirmIfTrue(sessionStarted);
    }
  }

  public void invokeTraceListener(EQTraceReportEvent event) {
    // With no listener registered the event is dropped.
    if (_traceListener != null) _traceListener.traceReportReceived(event);
  }

  public boolean isAsyncSubjectListener() {
    return false;
  }

  public byte getNotificationPriority() {
    return 1;
  }

  /**
   * Sets the flag without any request to the service.
   */
  public void initialize(boolean started) {
    _started = started;
  }

}
