/*
 * Tracks one announced run of a special process: a reference to the SpecialProcess, a textual
 * state, a keyed info list and the lot id used for that run. The state starts at Created and moves
 * through string constants; package-private make methods set it and is methods test it. kill hands
 * this object back to its special process, which evicts the process job tree holding the same lot
 * id. Persistence uses one mask byte whose bits 0 to 3 mark process, state, info and lot id, in
 * that order.
 */
package de.melletor.pac.machine;

import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.NamedViewableCopyableEditable;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectReference;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class SpecialProcessInfo extends NamedViewableCopyableEditable implements ZPersObjectInterface {
	/**
	 * Version number.
	 */
	public static final String VERSION = "";

	static final long serialVersionUID = 1L;

	private ZPersObjectReference specialProcess;

	private ZPersObjectReference state;

	private ZPersObjectReference info;

	private ZPersObjectReference lotId;

	public static final String S_CREATED = "Created";

	public static final String S_INSTALLED = "Installed";

	public static final String S_ANNOUNCED = "Announced";

	public static final String S_RESERVED = "Reserved";

	public static final String S_ACTIVE = "Active";

	public static final String S_COMPLETED = "Completed";

	public SpecialProcessInfo(String id, SpecialProcess sp, String lotId) {
		super(id);
		// Reference creation runs between lockModel and unlockModel while holding this object's
		// monitor.
		synchronized (this) {
			lockModel();
			this.specialProcess = getNewReference(sp);
			// Every new info starts in S_CREATED.
			this.state = getNewReference(new ZString(S_CREATED));
			this.info = getNewReference(new ZKeyedList());
			this.lotId = getNewReference(new ZString(lotId));
			unlockModel();
		}
	}

	public SpecialProcessInfo(DataInput in) throws IOException {
		super(in);
		// Bits 0 to 3 mark specialProcess, state, info and lotId in the order writeContent writes
		// them; a clear bit leaves the field null.
		byte refMask = in.readByte();
		if ((refMask & (1 << 0)) != 0)
			this.specialProcess = getReferenceFromDB(in);
		else
			this.specialProcess = null;
		if ((refMask & (1 << 1)) != 0)
			this.state = getReferenceFromDB(in);
		else
			this.state = null;
		if ((refMask & (1 << 2)) != 0)
			this.info = getReferenceFromDB(in);
		else
			this.info = null;
		if ((refMask & (1 << 3)) != 0)
			this.lotId = getReferenceFromDB(in);
		else
			this.lotId = null;
	}

	public static ZPersObjectInterface getNewInstance(DataInput in) throws IOException {
		return new SpecialProcessInfo(in);
	}

	public void writeContent(DataOutput out) throws IOException {
		super.writeContent(out);
		int refMask = (this.specialProcess != null ? 1 << 0 : 0) | (this.state != null ? 1 << 1 : 0)
				| (this.info != null ? 1 << 2 : 0) | (this.lotId != null ? 1 << 3 : 0);
		out.writeByte(refMask);
		if (this.specialProcess != null)
			this.specialProcess.writeContent(out);
		if (this.state != null)
			this.state.writeContent(out);
		if (this.info != null)
			this.info.writeContent(out);
		if (this.lotId != null)
			this.lotId.writeContent(out);
	}

	public void freeInstance() {
	}

	void kill() {
		// Without a special process nothing is removed; only an info line is logged.
		if (getSpecialProcess() != null) {
			getSpecialProcess().removeSpecialProcessJobTree(this);
		} else {
			logInfo("Cannot remove, SpecialProcess is null.");
		}
	}

	/**
	 * @uml.property name="specialProcess"
	 * @uml.associationEnd inverse="announcedSpecialProcess:de.melletor.pac.machine.SpecialProcess"
	 */
	public de.melletor.pac.machine.SpecialProcess getSpecialProcess() {
		return (SpecialProcess) getReferenceContent(this.specialProcess);
	}

	/**
	 * @uml.property name="lotId"
	 */
	public String getLotId() {
		return ((ZString) getReferenceContent(this.lotId)).getStringValue();
	}

	/**
	 * @uml.property name="info"
	 */
	ZKeyedList getInfo() {
		return (ZKeyedList) getReferenceContent(this.info);
	}

	/**
	 * @uml.property name="state"
	 */
	public String getState() {
		// State checks compare strings with equals, so only the exact constant text matches.
		return ((ZString) getReferenceContent(this.state)).getStringValue();
	}

	/**
	 * @uml.property name="state"
	 */
	void setState(String state) {
		((ZString) getReferenceContent(this.state)).setStringValue(state);
	}

	public boolean isInstalled() {
		return getState().equals(S_INSTALLED);
	}

	public boolean isCreated() {
		return getState().equals(S_CREATED);
	}

	/**
	 * Package-private transitions; nothing here checks the current state, so any state can follow
	 * any other.
	 */
	void makeAnnounced() {
		setState(S_ANNOUNCED);
	}

	void makeInstalled() {
		setState(S_INSTALLED);
	}

	public boolean isAnnounced() {
		return getState().equals(S_ANNOUNCED);
	}

	void makeActive() {
		setState(S_ACTIVE);
	}

	public boolean isActive() {
		return getState().equals(S_ACTIVE);
	}

	void makeCompleted() {
		setState(S_COMPLETED);
	}

	public boolean isCompleted() {
		return getState().equals(S_COMPLETED);
	}

	public String toString() {
		return getName() + "(" + getState() + "," + getLotId() + ")";
	}

}
