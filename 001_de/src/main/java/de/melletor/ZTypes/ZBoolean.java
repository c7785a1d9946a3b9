package de.melletor.ZTypes;

import de.melletor.ZModels.Exception.ValueNotAllowedException;
import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZModels.Get.ZBooleanGet;
import de.melletor.ZModels.Set.ZBooleanSet;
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

/**
 * Class descriptor:<br>
 * <br>
 * ZBoolean is a zeitnahe implementation for a boolean value.
 * 
 */
public class ZBoolean extends ZChangeable
	implements ZBooleanGet, ZBooleanSet, ZPersObjectInterface, Externalizable {

	/**
	 * serialVersionUID<br>
	 */
	static final long serialVersionUID = 1L;
	/*
	 * variables
	 */
	private boolean value = false;

	/*
	 * constructors
	 */

	/**
	 * Constructor.<br>
	 * <br>
	 * needed for automatic serialization.<br>
	 * 
	 * just for classes implementing ZModel
	 */
	public ZBoolean() {
		super();
		value = false;
	}

	/**
	 * Constructor.<br>
	 * create a new ZBoolean object with the given value
	 * 
	 * @param value
	 *            the new value of the boolean model
	 */
	public ZBoolean(boolean value) {
		super();
		this.value = value;
	}

	/**
	 * Constructor.<br>
	 * create a new ZBoolean object with the given ZIdentifierModel
	 * 
	 * @param id
	 *            the identifier of the model
	 */
	public ZBoolean(ZIdentifierModel id) {
		super(id);
	}

	/**
	 * Constructor.<br>
	 * create a new ZBoolean object with the given identifier and initial value
	 * 
	 * @param id
	 *            the identifier of the model
	 * @param value
	 *            the initial boolean value of this model
	 */
	public ZBoolean(ZIdentifierModel id, boolean value) {
		super(id);
		this.value = value;
	}

	/**
	 * Zpers constructor.<br>
	 * <br>
	 * just for classes implementing ZModel
	 * 
	 * @param input
	 * @throws IOException
	 */
	protected ZBoolean(DataInput input) throws IOException {
		// The base class content is read first and the boolean after it. This order must match
		// writeContent, which writes the base part before the value.
		super(input);
		value = input.readBoolean();
	}

	/*
	 * static methods
	 */

	/**
	 * factory method for ZPers.<br>
	 * 
	 */
	public static ZPersObjectInterface getNewInstance(DataInput input)
			throws IOException {
		// ZPers rebuilds an instance here from a stream produced by writeContent.
		return new ZBoolean(input);
	}

	/*
	 * public methods
	 */

	/**
	 * 
	 * 
	 * @see ZModel#freeInstance()
	 */
	public void freeInstance() {
		// nothing special to do so far
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.melletor.zpers.client.ZPersObjectInterface#writeContent(java.io.DataOutput)
	 */
	public void writeContent(DataOutput output) throws IOException {
		super.writeContent(output);
		// The value is one byte placed after the base content. readContent and the DataInput
		// constructor read it back from the same position.
		output.writeBoolean(value);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.melletor.ZTypes.ZChangeable#readContent(java.io.DataInput)
	 */
	protected void readContent(DataInput in) throws IOException {
		super.readContent(in);
		value = in.readBoolean();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.io.Externalizable#writeExternal(java.io.ObjectOutput)
	 */
	public void writeExternal(ObjectOutput input) throws IOException {
		super.writeExternal(input);
		// The parameter named input is the output stream here. The value follows the base class
		// data, in the order readExternal reads it.
		input.writeBoolean(value);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.io.Externalizable#readExternal(java.io.ObjectInput)
	 */
	public void readExternal(ObjectInput input) throws IOException,
			ClassNotFoundException {
		super.readExternal(input);
		value = input.readBoolean();
	}

	/*
	 * set methods
	 */

	/**
	 * set the boolean value of the model.
	 * 
	 * @param value
	 *            the new value of the model
	 */
	public void setBooleanValue(boolean value) {
		lockModel();
		this.value = value;
		fireModelChangedEvent();
	}

	/**
	 * set the boolean value of the model
	 * 
	 * @param m
	 * @param value
	 * @throws ZLockingException
	 */
	public void setBooleanValue(ZMethodInvoker m, boolean value)
			throws ZLockingException, ValueNotAllowedException {
		// The check runs on a temporary ZBoolean holding the candidate value, before anything is
		// locked or assigned. If it throws ValueNotAllowedException, the stored value stays as it
		// was.
		proofManipulation(new ZBoolean(value));
		lockModel(m);
		manipulationRequestBy(m);
		this.value = value;
		unlockModel(m);
		// Listeners are notified only after unlockModel has released the model again.
		fireModelChangedEvent();
	}

	public void setNewValue(ZMethodInvoker m, boolean value)
			throws ZLockingException, ValueNotAllowedException {
		setBooleanValue(m, value);
	}

	/*
	 * get methods
	 */

	/**
	 * read the value of the boolean model
	 * 
	 * @return the boolean value of the model
	 */
	public boolean getBooleanValue() {
		return this.value;
	}

	/*
	 * equals methods
	 */

	/**
	 * compare the content of this ZBoolean with another one
	 * 
	 * @param obj
	 *            the model to compare the content with
	 * @return true if both contents are equal
	 */
	public boolean contentEquals(ZModel obj) {
		if (this == obj)
			return true;
		// Any ZBooleanGet is compared by its value, not only ZBoolean instances.
		if ((obj == null) || (!(obj instanceof ZBooleanGet)))
			return false;
		try {
			return (getBooleanValue() == ((ZBooleanGet) obj).getBooleanValue());
		} catch (NullPointerException e) {
			return false;
		}
	}

	/**
	 * compare the content of this ZBoolean with a ZBooleanGet
	 * 
	 */
	public boolean contentEquals(ZBooleanGet obj) {
		// A null argument ends in the NullPointerException handler, so the result is false.
		try {
			return (getBooleanValue() == obj.getBooleanValue());
		} catch (NullPointerException e) {
			return false;
		}
	}

	/**
	 * to string method.<br>
	 * <br>
	 * 
	 * @return the formatted content of the variable object
	 */
	public String toString() {
		StringBuffer sbuff = new StringBuffer();
		sbuff.append("BOOLEAN \"");
		ZIdentifierModel zid = this.getZIdentifier();
		// Without an identifier the quotes stay empty, giving for example BOOLEAN "" true.
		if (zid != null) {
			sbuff.append(zid);
		}
		sbuff.append("\" ");
		sbuff.append(this.getBooleanValue());
		return sbuff.toString();
	}

	public byte getModelType() {
		return ZModelTypes.zBoolean;
	}
}
