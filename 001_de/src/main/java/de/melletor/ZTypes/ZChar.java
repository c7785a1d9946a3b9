package de.melletor.ZTypes;

import de.melletor.ZModels.Exception.ValueNotAllowedException;
import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZModels.Get.ZCharGet;
import de.melletor.ZModels.Set.ZCharSet;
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
 * ZChar is a zeitnahe implementation for a char value.<br>
 */
public final class ZChar extends ZChangeable
		implements ZCharGet, ZCharSet, ZPersObjectInterface, Externalizable {

	/**
	 * serialVersionUID<br>
	 */
	static final long serialVersionUID = 1L;

	/*
	 * variables
	 */
	private char value;

	/**
	 * Constructor<br>
	 * <br>
	 * needed for automatic serialization
	 */
	public ZChar() {
		super();
		// The NUL character is the default value, as in the identifier-only constructor.
		value = '\0';
	}

	/**
	 * Constructor.<br>
	 * <br>
	 * 1. create a new ZChar object with the given value
	 * 
	 * @param value
	 */
	public ZChar(char value) {
		super();
		this.value = value;
	}

	/**
	 * Constructor.<br>
	 * <br>
	 * 2. create a new ZChar object with the given identifier<br>
	 * set the initial value to 0
	 * 
	 * @param id
	 *            the identifier of the model
	 */
	public ZChar(ZIdentifierModel id) {
		super(id);
		this.value = '\0';
	}

	/**
	 * 
	 * Constructor.<br>
	 * <br>
	 * 3. create a new ZChar object with the given identifier and set the value<br>
	 * set the initial value.
	 * 
	 * @param id
	 *            the identifier of the model
	 * @param value
	 */
	public ZChar(ZIdentifierModel id, char value) {
		super(id);
		this.value = value;
	}

	/**
	 * Zpers constructor.
	 * 
	 * @param is
	 * @throws java.io.IOException
	 */
	public ZChar(DataInput is) throws IOException {
		super(is);
		// readChar consumes two bytes after the base content, matching writeContent.
		value = is.readChar();
	}

	/*
	 * static methods
	 */

	/**
	 * factory method for ZPers.
	 * 
	 */
	public static ZPersObjectInterface getNewInstance(DataInput input)
			throws IOException {
		return new ZChar(input);
	}

	/*
	 * public methods
	 */

	/**
	 * free the instance; nothing to release here.
	 */
	public void freeInstance() {
		// nothing to do here
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.melletor.zpers.client.ZPersObjectInterface#writeContent(java.io.DataOutput)
	 */
	public void writeContent(DataOutput output) throws IOException {
		super.writeContent(output);
		// writeChar stores two bytes, high byte first, so 'A' (0x0041) is written as 00 41.
		output.writeChar(value);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.melletor.ZTypes.ZChangeable#readContent(java.io.DataInput)
	 */
	protected void readContent(DataInput in) throws IOException {
		super.readContent(in);
		value = in.readChar();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.io.Externalizable#writeExternal(java.io.ObjectOutput)
	 */
	public void writeExternal(ObjectOutput output) throws IOException {
		super.writeExternal(output);
		// This uses the same two-byte form as writeContent, in the order readExternal reads it.
		output.writeChar(value);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.io.Externalizable#readExternal(java.io.ObjectInput)
	 */
	public void readExternal(ObjectInput input)
			throws IOException, ClassNotFoundException {
		super.readExternal(input);
		value = input.readChar();
	}

	/*
	 * set methods
	 */

	/**
	 * set the char value
	 */
	public void setCharValue(char value) {
		lockModel();
		this.value = value;
		fireModelChangedEvent();
	}

	/*
	 * methods of ZCharSet
	 */

	/**
	 * set the char value
	 * 
	 * @param m
	 * @throws ValueNotAllowedException
	 * @throws ZLockingException
	 */
	public void setCharValue(ZMethodInvoker m, char value)
			throws ZLockingException, ValueNotAllowedException {
		manipulationRequestBy(m);
		// The invoker is registered before the check. A ValueNotAllowedException from the
		// temporary ZChar leaves the stored char unchanged.
		proofManipulation(new ZChar(value));
		this.value = value;
		fireModelChangedEvent();
	}

	public void setNewValue(ZMethodInvoker m, char value)
			throws ZLockingException, ValueNotAllowedException {
		// This is a plain alias for setCharValue.
		setCharValue(m, value);
	}

	/*
	 * get methods
	 */

	/**
	 * get the char value of the model
	 */
	public char getCharValue() {
		return this.value;
	}

	/*
	 * equals method
	 */

	/**
	 * compare the content of the object with another object
	 * 
	 * @param obj
	 *            the object to compare with the content of this
	 * @return true if both contents are equal
	 */
	public boolean contentEquals(ZModel obj) {
		if (this == obj)
			return true;
		// Any ZCharGet is compared by its char value, not only ZChar instances.
		if ((obj == null) || (!(obj instanceof ZCharGet)))
			return false;
		try {
			return (getCharValue() == ((ZCharGet) obj).getCharValue());
		} catch (NullPointerException e) {
			return false;
		}
	}

	/**
	 * to string method
	 * 
	 * @return the content as String
	 */
	public String toString() {
		// The value is printed between single quotes, so 'A' appears as ': 'A''. A NUL value is
		// printed as the raw character.
		return super.toString() + ": '" + this.getCharValue() + "'";
	}

	/**
	 * get the model type of this model
	 * 
	 * @return the model type code of a char model
	 */
	public byte getModelType() {
		return ZModelTypes.zChar;
	}
}
