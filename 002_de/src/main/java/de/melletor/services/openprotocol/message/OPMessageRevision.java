/*
 * Holds one revision of a message's data layout, linked to the revision before it, with abstract
 * hooks that read and write the fields this revision adds.
 */
package de.melletor.services.openprotocol.message;

import java.util.ArrayList;
import java.util.List;

public abstract class OPMessageRevision {

	private boolean _isActive;
	private OPMessageRevision _previousRevision;
	private final int _number;

	public OPMessageRevision(int number) {
		_number = number;
	}

	public boolean isActive() {
		return _isActive;
	}

	public void setActive(boolean active) {
		_isActive = active;
	}

	private OPMessageRevision getPreviousRevision() {
		return _previousRevision;
	}

	void setPreviousRevision(OPMessageRevision previousRevision) {
		_previousRevision = previousRevision;
	}

	/**
	 * Walks the previous links and inserts each one at the front, so the list runs oldest first
	 * and ends with this one: 3 linked to 2 linked to 1 gives [1, 2, 3]. The chain must not loop,
	 * or this never ends.
	 */
	public List<OPMessageRevision> getActiveRevisions() {
		final List<OPMessageRevision> revisions = new ArrayList<OPMessageRevision>();
		OPMessageRevision currentRevision = this;
		while (currentRevision.getPreviousRevision() != null) {
			revisions.add(0, currentRevision.getPreviousRevision());
			currentRevision = currentRevision.getPreviousRevision();
		}
		revisions.add(this);
		return revisions;

	}

	protected int getRevisionNumber() {
		return _number;
	}

	protected abstract void dataFromWireFormat(
			OPMessageStringReader messageBuilder);

	protected abstract void dataToWireFormat(
			OPMessageStringBuilder messageBuilder);

}
