/*
 * Gives a named channel its own Timer, driven by threads from a ZThreadFactory, and registers or
 * removes interval listeners under an id. Every change to a listener is made while holding one
 * static monitor.
 */
package de.melletor.pac.event;

import de.melletor.pac.NamedViewableCopyableEditable;
import de.melletor.pac.util.ZThreadFactory;
import de.melletor.util.timer.TimeEventListener;
import de.melletor.util.timer.Timer;

public class TimerEventChannel extends NamedViewableCopyableEditable {
	private static final long serialVersionUID = 1L;
	/**
	 * The monitor is static, so listener changes are serialized across all channel instances, not
	 * only within one.
	 */
	public static Object timerEventChannelMonitor = new Object();
	/** The Timer. */
	private Timer timer = null;

	public TimerEventChannel(String name) {
		super(name);
		timer = new Timer();
		timer.setThreadFactory(new ZThreadFactory());
	}

	public boolean addListener(String id, int interval, TimeEventListener listener) {
		synchronized (timerEventChannelMonitor) {
			timer.addListener(id, interval, listener);
		}
		// This returns true whenever timer.addListener returns without throwing.
		return true;
	}

	public boolean removeListener(String id,TimeEventListener listener) {
		synchronized (timerEventChannelMonitor) {
			timer.removeListener(id, listener);
		}
		return true;
	}

}
