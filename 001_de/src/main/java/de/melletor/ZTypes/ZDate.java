/*
 * Holds a point in time as milliseconds since the epoch, on top of the superclass's identifier and
 * change handling. The stream and externalizable paths each write or read the superclass state
 * first and then the time as one long, so their orders must stay aligned. setTime comes in two
 * forms. One simply locks the model, stores the time and fires a change event. The other, for a
 * requester, validates a candidate date first and only then locks, stores, unlocks and fires.
 */
package de.melletor.ZTypes;

import de.melletor.ZModels.Exception.ValueNotAllowedException;
import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZModels.ZDateModel;
import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZModelTypes;
import de.melletor.zpers.client.ZPersObjectInterface;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Date;

public class ZDate extends ZManipulatableSimpleType implements ZDateModel,
		ZPersObjectInterface, Externalizable {

	private long time = 0;

	static final long serialVersionUID = 1L;

	/** Konstruktoren **/

	public ZDate() {
		// Defaults to the current time.
		time = System.currentTimeMillis();
	}

	public ZDate(long time) {
		this.time = time;
	}

	public ZDate(ZIdentifierModel id) {
		super(id);
	}

	public ZDate(ZIdentifierModel id, long time) {
		super(id);
		this.time = time;
	}

	public ZDate(DataInput dataInput) throws IOException {
		super(dataInput);
		time = dataInput.readLong();
	}

	public static ZPersObjectInterface getNewInstance(DataInput dataInput)
			throws IOException {
		return new ZDate(dataInput);
	}

	public void freeInstance() {
	}

	@Override
	public void writeContent(DataOutput dataOutput) throws IOException {
		super.writeContent(dataOutput);
		dataOutput.writeLong(time);
	}

	protected void readContent(DataInput dataInput) throws IOException {
		super.readContent(dataInput);
		time = dataInput.readLong();
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);
		out.writeLong(time);
	}

	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {
		super.readExternal(in);
		time = in.readLong();
	}

	/** ZDateModel **/

	public void setTime(long time) {
		lockModel();
		this.time = time;
		fireModelChangedEvent();
	}

	public long getTime() {
		return time;
	}

	/** Get Interfaces **/

	public boolean contentEquals(ZModel obj) {
		if (this == obj)
			return true;
		else if (obj != null && obj instanceof ZDateModel)
			try {
				// Compares exact milliseconds; any model that is not a date model counts as
				// unequal.
				return getTime() == ((ZDateModel) obj).getTime();
			} catch (NullPointerException e) {
				return false;
			}
		else
			return false;
	}

	public String toString() {
		return super.toString() + ": " + new Date(getTime()).toString();
	}

	/** Set Interfaces **/

	public void setTime(ZMethodInvoker requester, long time)
			throws ZLockingException, ValueNotAllowedException {
		// Validation runs on a throwaway ZDate before locking, so a rejected time leaves this
		// object unchanged.
		proofManipulation(new ZDate(time));
		lockModel(requester);
		manipulationRequestBy(requester);
		this.time = time;
		unlockModel(requester);
		fireModelChangedEvent();
	}

	public byte getModelType() {
		return ZModelTypes.zDate;
	}

}
