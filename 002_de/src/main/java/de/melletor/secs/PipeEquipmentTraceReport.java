/*
 * Models one trace report of a PipeDeviceAdapter: a TraceReportInfo with period, sample count,
 * group size and value definition, a started flag and one listener. start stops a running trace,
 * clears the collected value sets and defines the trace on the device. traceReceived parses each
 * received message into value sets, clears the started flag once the last sample arrives, and
 * passes the info's copy to the listener.
 */
package de.melletor.secs;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.pac.parameter.ParameterValueSet;
import de.melletor.secs.events.EQTraceReportEvent;
import de.melletor.secs.events.EQTraceReportListener;
import de.melletor.secs.zsecs.ZSecsConverter;
import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.msg.ZSecsMsg;
import de.melletor.services.secs.msg.ZSecsTraceReportWrapper;

import java.util.Enumeration;
import java.util.TooManyListenersException;

/**
 * Trace report of a {@link PipeDeviceAdapter}: started and stopped with S2F23, its samples come with
 * the equipment's S6F1.
 */
class PipeEquipmentTraceReport implements EquipmentTraceReport {

	private final PipeDeviceAdapter _device;
	private TraceReportInfo _info;
	/**
	 * Set by start, cleared by stop and by the last sample in traceReceived; initialize sets it
	 * without sending anything.
	 */
	private boolean _started = false;
	private EQTraceReportListener _listener = null;

	PipeEquipmentTraceReport(PipeDeviceAdapter device, int traceId, String traceName, int period,
			boolean useCentiSeconds, int total, int group, ParameterValueSet values) {
		_device = device;
		_info = new TraceReportInfo(traceId, traceName, period, useCentiSeconds, total, group, values);
	}

	@Override
	public void setTraceListener(EQTraceReportListener traceListener) throws TooManyListenersException {
		if (_listener != null) {
			throw new TooManyListenersException();
		}
		_listener = traceListener;
	}

	@Override
	public void removeTraceListener(EQTraceReportListener traceListener) {
		if (_listener == traceListener) {
			_listener = null;
		}
	}

	@Override
	public int getGroupSize() {
		return _info.getGroupSize();
	}

	@Override
	public float getSamplePeriod() {
		return _info.getSamplePeriodAsFloat();
	}

	@Override
	public int getTotalSampleNr() {
		return _info.getTotalSampleNr();
	}

	@Override
	public int getTraceId() {
		return _info.getTraceId();
	}

	@Override
	public String getTraceName() {
		return _info.getTraceName();
	}

	@Override
	public ParameterValueSet getValueSet() {
		return _info.getValueDef();
	}

	@Override
	public void setSamplePeriod(int samplePeriod) {
		// Only stored in the info; unlike setValueSet, no restart is done here.
		_info.setSamplePeriod(samplePeriod);
	}

	@Override
	public void setTotalSampleNr(int totalSampleNr) {
		_info.setTotalSampleNr(totalSampleNr);
	}

	@Override
	public void setGroupSize(int groupSize) {
		_info.setGroupSize(groupSize);
	}

	/**
	 * A started trace is restarted with the new values.
	 */
	@Override
	public void setValueSet(ParameterValueSet values) throws ServiceException {
		_info.setValueDef(values);
		if (_started) {
			start();
		}
	}

	@Override
	public void start() throws ServiceException {
		// Stopping first ends a running trace before it is defined again; for a stopped trace this
		// call does nothing.
		stop();
		_info.clearValueSets();
		PipeDeviceAdapter.check(_device.defineTraceReport(this), "Start trace report " + getTraceId());
		_started = true;
	}

	@Override
	public void stop() throws ServiceException {
		if (_started) {
			PipeDeviceAdapter.check(_device.stopTraceReport(this), "Stop trace report " + getTraceId());
			_started = false;
		}
	}

	@Override
	public boolean isStarted() {
		return _started;
	}

	@Override
	public TraceReportInfo getInfo() {
		return _info;
	}

	@Override
	public void invokeTraceListener(EQTraceReportEvent asEvent) {
		if (_listener != null) {
			_listener.traceReportReceived(asEvent);
		}
	}

	/**
	 * Only takes the state; nothing is sent.
	 */
	@Override
	public void initialize(boolean sendCommand) {
		_started = sendCommand;
	}

	/**
	 * Splits the values of the S6F1 into one value set per sample of the group and tells the
	 * listener; the last sample ends the trace.
	 */
	void traceReceived(ZSecsMsg msg) {
		ZSecsTraceReportWrapper wrapper = new ZSecsTraceReportWrapper(msg);
		int sampleNr = wrapper.getSampleNr();
		// With a total of 10 samples, sample number 10 or any higher number clears the started
		// flag.
		if (sampleNr >= _info.getTotalSampleNr()) {
			_started = false;
		}
		_info.setSamplesDone(sampleNr);
		_info.setSampleTime(wrapper.getSampleTime());
		// The previous message's sets are cleared so that the info holds only this message's
		// samples.
		_info.clearValueSets();
		ZListModel<?> values = wrapper.getTraceReportValueList();
		Enumeration<?> e = values.elements();
		// Example: group size 3, a value definition of 2 parameters and 5 values give two full
		// samples; the third gets one value, j stops at 1, and the loop breaks without adding it.
		for (int i = 0; i < getGroupSize(); i++) {
			// Each sample begins with a new set from getValueSetClone, which is then filled in
			// order with the message values.
			ParameterValueSet sample = _info.getValueSetClone();
			int j;
			for (j = 0; j < sample.getSize() && e.hasMoreElements(); j++) {
				ZSecsConverter.secsDataToValue((ZModel) e.nextElement(), sample.getParameterValue(j));
			}
			if (j < sample.getSize()) {
				break;
			}
			_info.addValueSet(sample);
		}
		invokeTraceListener(new EQTraceReportEvent(this, _info.getCopy()));
	}

}
