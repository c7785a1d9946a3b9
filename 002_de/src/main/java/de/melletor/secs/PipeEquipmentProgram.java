/*
 * Models one program of a PipeDeviceAdapter: its id, its blob, an ASCII download flag and its
 * listeners. delete, download, upload and select hand the work to the device and return its int
 * result. getProgramRequestedListener exposes the single requested listener, and programReceived
 * informs every received listener.
 */
package de.melletor.secs;

import de.melletor.secs.events.EQProgramReceivedEvent;
import de.melletor.secs.events.EQProgramReceivedListener;
import de.melletor.secs.events.EQProgramRequestedListener;

import java.util.TooManyListenersException;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Program (recipe) of a {@link PipeDeviceAdapter}, kept there until it is removed; its blob goes
 * to and comes from the driver through the recipe files.
 */
class PipeEquipmentProgram implements EquipmentProgram {

	private final PipeDeviceAdapter _device;
	private final String _programId;
	private byte[] _blob = null;
	private boolean _downloadAsAscii = false;
	/**
	 * Only one requested listener is allowed, unlike the list of received listeners.
	 */
	private EQProgramRequestedListener _requestedListener = null;
	/**
	 * Copy-on-write lets programReceived walk the listeners while others are added or removed,
	 * without a ConcurrentModificationException.
	 */
	private CopyOnWriteArrayList<EQProgramReceivedListener> _receivedListeners = new CopyOnWriteArrayList<EQProgramReceivedListener>();

	PipeEquipmentProgram(PipeDeviceAdapter device, String programId) {
		_device = device;
		_programId = programId;
	}

	@Override
	public void addProgramReceivedListener(EQProgramReceivedListener programReceivedListener) {
		// addIfAbsent keeps a listener from being registered twice, so it is told only once per
		// call of programReceived.
		_receivedListeners.addIfAbsent(programReceivedListener);
	}

	@Override
	public void removeProgramReceivedListener(EQProgramReceivedListener programReceivedListener) {
		_receivedListeners.remove(programReceivedListener);
	}

	@Override
	public void addProgramRequestedListener(EQProgramRequestedListener programRequestedListener)
			throws TooManyListenersException {
		if (_requestedListener != null) {
			throw new TooManyListenersException();
		}
		_requestedListener = programRequestedListener;
	}

	@Override
	public void removeProgramRequestedListener(EQProgramRequestedListener programRequestedListener) {
		if (_requestedListener == programRequestedListener) {
			_requestedListener = null;
		}
	}

	EQProgramRequestedListener getProgramRequestedListener() {
		return _requestedListener;
	}

	/**
	 * Tells the listeners that the blob was uploaded.
	 */
	void programReceived() {
		// One event is built per call and shared by all received listeners.
		EQProgramReceivedEvent event = new EQProgramReceivedEvent(this, new ProgramInfo(_programId, null, false));
		for (EQProgramReceivedListener l : _receivedListeners) {
			// An exception from a listener ends the loop, so the listeners after it are not told.
			l.programReceived(event);
		}
	}

	@Override
	public int delete() {
		return _device.deleteProgram(this);
	}

	@Override
	public int delete(boolean preDelete) {
		return _device.deleteProgram(this, preDelete);
	}

	@Override
	public int download() {
		return _device.downloadProgram(this);
	}

	@Override
	public int upload() {
		return _device.uploadProgram(this);
	}

	/**
	 * Selects the program with the host command PP-SELECT.
	 */
	@Override
	public int select() {
		try {
			return _device.selectProgram(_programId);
		} catch (InterfaceDisabledException e) {
			// The disabled interface becomes the ERR_NOCONNECTION code, so select reports it like
			// its other int results instead of throwing.
			return PipeDeviceAdapter.ERR_NOCONNECTION;
		}
	}

	@Override
	public byte[] getBlob() {
		return _blob;
	}

	@Override
	public void setBlob(byte[] newBlob) {
		_blob = newBlob;
	}

	@Override
	public boolean getDownloadAsAscii() {
		return _downloadAsAscii;
	}

	/**
	 * Package-private, so only code in this package sets the ASCII flag; it starts as false.
	 */
	void setDownloadAsAscii(boolean downloadAsAscii) {
		_downloadAsAscii = downloadAsAscii;
	}

	@Override
	public String getProgramId() {
		return _programId;
	}

	/**
	 * The pipe driver carries unformatted programs only.
	 */
	@Override
	public boolean isFormatted() {
		return false;
	}

}
