package de.melletor.services.openprotocol.message;

import java.util.ArrayList;
import java.util.List;

/**
 * An Open Protocol message whose data is made of revisions. Each revision holds the fields it adds
 * to the one before it; the header revision decides which chain of revisions is read and written.
 */
public abstract class CompositeMessage extends OPMessage {

	private final List<OPMessageRevision> _revisions = new ArrayList<OPMessageRevision>();
	private OPMessageRevision _activeRevision;

	protected CompositeMessage(OPHeader header) {
		super(header);
	}

	/**
	 * Registers a revision of this message. Revisions are active only after setRevisionActive.
	 */
	protected void addRevision(OPMessageRevision revision) {
		_revisions.add(revision);
	}

	/**
	 * Activates the revision with the given number and every revision of its chain. A number
	 * without a registered revision leaves all revisions inactive, so no data is read or written.
	 */
	protected void setRevisionActive(int revisionNumber) {
		_activeRevision = null;
		for (OPMessageRevision revision : _revisions) {
			revision.setActive(false);
		}
		for (OPMessageRevision revision : _revisions) {
			if (revision.getRevisionNumber() == revisionNumber) {
				_activeRevision = revision;
				for (OPMessageRevision active : revision.getActiveRevisions()) {
					active.setActive(true);
				}
			}
		}
	}

	@Override
	protected void dataFromWireFormat(String data) {
		if (_activeRevision == null) {
			return;
		}
		final OPMessageStringReader reader = new OPMessageStringReader(data);
		for (OPMessageRevision revision : _activeRevision.getActiveRevisions()) {
			revision.dataFromWireFormat(reader);
		}
	}

	@Override
	protected String dataToWireFormat() {
		final OPMessageStringBuilder builder = new OPMessageStringBuilder();
		if (_activeRevision != null) {
			for (OPMessageRevision revision : _activeRevision.getActiveRevisions()) {
				revision.dataToWireFormat(builder);
			}
		}
		return builder.toString();
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + " [" + getHeader() + "]";
	}
}
