/*
 * Collects verification findings of three kinds, unknown events, unknown alarms and invalid VIDs,
 * in lists that the getters hand out directly; adding null is ignored.
 */
package de.melletor.pac.machine.verification;

import de.melletor.ZTypes.ZList;
import de.melletor.pac.machine.EQMachineAlarm;
import de.melletor.pac.machine.EQMachineEvent;

public class VerificationReport {
	private final ZList<EQMachineEvent> _events = new ZList<EQMachineEvent>();
	private final ZList<EQMachineAlarm> _alarms = new ZList<EQMachineAlarm>();
	private final ZList<VidVerificationResult> _vids = new ZList<VidVerificationResult>();

	public void addUnknownEvent(EQMachineEvent event) {
		if (event != null) {
			_events.addElement(event);
		}
	}

	public void addUnknownAlarm(EQMachineAlarm alarm) {
		if (alarm != null) {
			_alarms.addElement(alarm);
		}
	}

	public void addInvalidVid(VidVerificationResult vidVerificationResult) {
		if (vidVerificationResult != null) {
			_vids.addElement(vidVerificationResult);
		}
	}

	public ZList<EQMachineEvent> getUnknownEvents() {
		return _events;
	}

	public ZList<EQMachineAlarm> getUnknownAlarms() {
		return _alarms;
	}

	public ZList<VidVerificationResult> getInvalidVids() {
		return _vids;
	}

	/**
	 * True as soon as any one of the three lists has an entry; the list-verify in Verification
	 * uses this to color the progress bar.
	 */
	public boolean hasResults() {
		return _events.getElementCount() > 0 || _alarms.getElementCount() > 0 || getInvalidVids().getElementCount() > 0;
	}
}
