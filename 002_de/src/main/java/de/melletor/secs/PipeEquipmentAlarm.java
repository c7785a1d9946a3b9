/*
 * Keeps one equipment alarm of a PipeDeviceAdapter: its AlarmInfo, a local enable flag and at most
 * one listener. The flag is sent to the device only by synchronize. alarmReceived builds a new
 * info from the reported code, text and time and passes it to the listener.
 */
package de.melletor.secs;

import de.melletor.secs.events.EQAlarmChangedEvent;
import de.melletor.secs.events.EQAlarmChangedListener;
import de.melletor.services.base.ServiceException;

import java.util.TooManyListenersException;

/**
 * Alarm of a {@link PipeDeviceAdapter}: enabled with S5F3, set and cleared by the equipment's S5F1.
 */
class PipeEquipmentAlarm implements EquipmentAlarm {

	private final PipeDeviceAdapter _device;
	/**
	 * Not final because alarmReceived swaps in a new AlarmInfo on each report; the id and name
	 * given to the constructor are carried over into each new info.
	 */
	private AlarmInfo _info;
	/**
	 * Changes only locally; synchronize sends it.
	 */
	private boolean _enabled = false;
	private EQAlarmChangedListener _listener = null;

	PipeEquipmentAlarm(PipeDeviceAdapter device, int alarmId, String alarmName) {
		_device = device;
		_info = new AlarmInfo(alarmId, alarmName);
	}

	@Override
	public void setAlarmChangedListener(EQAlarmChangedListener alarmListener) throws TooManyListenersException {
		// Only one listener is kept; a second registration throws until the first one is removed.
		if (_listener != null) {
			throw new TooManyListenersException();
		}
		_listener = alarmListener;
	}

	@Override
	public void removeAlarmChangedListener(EQAlarmChangedListener alarmListener) {
		// Compared by identity, so passing any other listener leaves the current one in place.
		if (_listener == alarmListener) {
			_listener = null;
		}
	}

	@Override
	public byte getAlarmCode() {
		return _info.getAlarmCode();
	}

	@Override
	public int getAlarmId() {
		return _info.getAlarmId();
	}

	@Override
	public String getAlarmText() {
		return _info.getAlarmText();
	}

	@Override
	public boolean isEnabled() {
		return _enabled;
	}

	@Override
	public boolean isSet() {
		return _info.isSet();
	}

	@Override
	public void setEnabled(boolean enableFlag) {
		_enabled = enableFlag;
	}

	@Override
	public AlarmInfo getInfo() {
		return _info;
	}

	@Override
	public void synchronize() throws ServiceException {
		PipeDeviceAdapter.check(_device.enableAlarm(getAlarmId(), _enabled), "Enable alarm " + getAlarmId());
	}

	/**
	 * Takes code, text and time of the S5F1 and tells the listener.
	 */
	void alarmReceived(AlarmInfo received) {
		_info = new AlarmInfo(getAlarmId(), _info.getAlarmName(), received.getAlarmCode(), received.getAlarmText(),
				received.getAlarmTime());
		// With no listener the new info is still kept, so isSet and getInfo reflect the report
		// anyway.
		if (_listener != null) {
			_listener.alarmChanged(new EQAlarmChangedEvent(this, _info.getCopy()));
		}
	}

}
