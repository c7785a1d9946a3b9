package de.melletor.ZTypes;

import de.melletor.ZModels.Exception.ValueNotAllowedException;
import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZModels.Get.ZByteGet;
import de.melletor.ZModels.Set.ZByteSet;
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
 * 
 * ZByte is a zeitnahe implementation for a byte value.<br>
 */
public class ZByte extends ZNumber implements ZByteGet, ZByteSet,
		ZPersObjectInterface, Externalizable {

	/**
	 * serialVersionUID<br>
	 */
	static final long serialVersionUID = 1L;

	/**
	 * The Constant DEFAULT_VALUE.
	 */
	private final static Byte DEFAULT_VALUE = new Byte((byte) 0);

	/*
	 * constructor
	 */
	/**
	 * Instantiates a new z byte.
	 */
	public ZByte() {
		// DEFAULT_VALUE is a Byte holding 0. The no-argument and identifier-only constructors both
		// start from it.
		this(DEFAULT_VALUE);
	}

	/**
	 * Instantiates a new z byte.
	 * 
	 * @param _value
	 *            the _value
	 */
	public ZByte(byte _value) {
		this(new Byte(_value));
	}

	/**
	 * Instantiates a new z byte.
	 * 
	 * @param _value
	 *            the _value
	 */
	public ZByte(Byte _value) {
		super(_value);
	}

	/**
	 * Instantiates a new z byte.
	 * 
	 * @param zid
	 *            the zid
	 */
	public ZByte(ZIdentifierModel zid) {
		this(zid, DEFAULT_VALUE);
	}

	/**
	 * Instantiates a new z byte.
	 * 
	 * @param zid
	 *            the zid
	 * @param _value
	 *            the _value
	 */
	public ZByte(ZIdentifierModel zid, byte _value) {
		this(zid, new Byte(_value));
	}

	/**
	 * Instantiates a new z byte.
	 * 
	 * @param zid
	 *            the zid
	 * @param _value
	 *            the _value
	 */
	public ZByte(ZIdentifierModel zid, Byte _value) {
		super(zid, _value);
	}

	/**
	 * Zpers constructor.<br>
	 * <br>
	 * just for classes implementing ZModel
	 * 
	 * @param input
	 * @throws IOException
	 */
	public ZByte(DataInput input) throws IOException {
		// DEFAULT_VALUE goes to the base class together with the stream. The byte stored after the
		// base content then sets the actual value.
		super(input, DEFAULT_VALUE);
		initValue(input.readByte());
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
		return new ZByte(input);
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
	 * @see de.melletor.ZTypes.ZNumber#writeContent(java.io.DataOutput)
	 */
	@Override
	public void writeContent(DataOutput output) throws IOException {
		super.writeContent(output);
		// A single byte follows the base content. readContent, readExternal and the DataInput
		// constructor expect it in exactly this place.
		output.writeByte(getByteValue());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.melletor.ZTypes.ZNumber#readContent(java.io.DataInput)
	 */
	@Override
	protected void readContent(DataInput in) throws IOException {
		super.readContent(in);
		initValue(in.readByte());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.melletor.ZTypes.ZNumber#writeExternal(java.io.ObjectOutput)
	 */
	@Override
	public void writeExternal(ObjectOutput output) throws IOException {
		super.writeExternal(output);
		output.writeByte(getByteValue());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.melletor.ZTypes.ZNumber#readExternal(java.io.ObjectInput)
	 */
	@Override
	public void readExternal(ObjectInput input) throws IOException,
			ClassNotFoundException {
		super.readExternal(input);
		// The byte is read after the base data, mirroring writeExternal.
		initValue(input.readByte());
	}

	/**
	 * Inits the value.
	 * 
	 * @param value
	 *            the value
	 */
	private void initValue(byte value) {
		setValue(new Byte(value));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.melletor.ZTypes.ZNumber#contentEquals(de.melletor.ZModels.ZModel)
	 */
	@Override
	public boolean contentEquals(ZModel obj) {
		if (this == obj)
			return true;
		// Models that are not ZByteGet are passed to ZNumber.contentEquals instead of returning
		// false outright.
		if ((obj == null) || (!(obj instanceof ZByteGet)))
			return super.contentEquals(obj);
		try {
			// Two ZByteGet models compare by their byte value only.
			return (getByteValue() == ((ZByteGet) obj).getByteValue());
		} catch (NullPointerException e) {
			return false;
		}
	}

	/*
	 * set methods
	 */
	/**
	 * set the value of the model.
	 * 
	 * @param value
	 *            the new value of the model
	 */
	public void setValue(byte value) {
		// This is a plain alias that forwards to setByteValue.
		setByteValue(value);
	}

	/**
	 * set the byte value of the model.
	 * 
	 * @param value
	 *            the new value of the model
	 */
	public void setByteValue(byte value) {
		setValue(new Byte(value));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.melletor.ZModels.Set.ZByteSet#setByteValue(de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker,
	 *      byte)
	 */
	public void setByteValue(ZMethodInvoker m, byte value)
			throws ZLockingException, ValueNotAllowedException {
		Byte newValue = new Byte(value);
		// The candidate value is checked on a temporary ZByte before setValue(m, ...) applies it.
		// A rejected value never reaches the model.
		proofManipulation(new ZByte(newValue));
		setValue(m, newValue);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.melletor.ZModels.Set.ZByteSet#setNewValue(de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker,
	 *      byte)
	 */
	public void setNewValue(ZMethodInvoker m, byte newValue)
			throws ZLockingException, ValueNotAllowedException {
		setByteValue(m, newValue);
	}

	/*
	 * get methods
	 */
	/**
	 * get the byte value.
	 * 
	 * @return byte
	 */
	public byte getByteValue() {
		return getValue().byteValue();
	}

	/*
	 * Zeitnahe mandatory methods
	 */
	/*
	 * (non-Javadoc)
	 * 
	 * @see de.melletor.ZModels.ZModel#getModelType()
	 */
	@Override
	public byte getModelType() {
		return ZModelTypes.zByte;
	}
}
