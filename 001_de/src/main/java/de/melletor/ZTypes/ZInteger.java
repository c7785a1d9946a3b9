package de.melletor.ZTypes;

import de.melletor.ZModels.Exception.ValueNotAllowedException;
import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZModels.Get.ZIntegerGet;
import de.melletor.ZModels.Set.ZIntegerSet;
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
 * The model type 5 returned below is the same code under which ZHomogeneousTable stores int
 * columns and casts set values to ZIntegerGet.
 */
public final class ZInteger extends ZNumber implements ZIntegerGet, ZIntegerSet, ZPersObjectInterface, Externalizable {

	/**
	 * Generiert ein ZInteger mit dem Wert 0
	 */
	public ZInteger() {
		this(DEFAULT_VALUE);
	}

	/**
	 * Generiert ein ZInteger mit dem uebergebenen Wert
	 * 
	 * @param value
	 *            Initialisierungswert
	 */
	public ZInteger(int value) {
		this(new Integer(value));
	}

	public ZInteger(Integer value) {
		super(value);
	}

	/**
	 * Generiert ein ZInteger mit einer uebergebenen Identifikation und dem Wert 0
	 * 
	 * @param id
	 *            Objekt, das diese ZModel ausweist (eindeutige Identifikation)
	 */
	public ZInteger(ZIdentifierModel id) {
		this(id, DEFAULT_VALUE);
	}

	/**
	 * Generiert ein ZInteger mit einer uebergebenen Identifikation und dem uebergebenen Wert
	 * 
	 * @param id
	 *            Objekt, das diese ZModel ausweist (eindeutige Identifikation)
	 * @param value
	 *            Initialisierungswert
	 */
	public ZInteger(ZIdentifierModel id, int value) {
		this(id, new Integer(value));
	}

	public ZInteger(ZIdentifierModel id, Integer value) {
		super(id, value);
	}

	public ZInteger(DataInput in) throws IOException {
		// The superclass reads its fields first and starts with the default value. The int read
		// here must come after them, in the same order as writeContent.
		super(in, DEFAULT_VALUE);
		initValue(in.readInt());
	}

	public static ZPersObjectInterface getNewInstance(DataInput in) throws IOException {
		return new ZInteger(in);
	}

	public void freeInstance() {
	}

	public void writeContent(DataOutput out) throws IOException {
		super.writeContent(out);
		out.writeInt(getIntValue());
	}

	protected void readContent(DataInput in) throws IOException {
		super.readContent(in);
		initValue(in.readInt());
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);
		out.writeInt(getIntValue());
	}

	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		super.readExternal(in);
		initValue(in.readInt());
	}

	private void initValue(int value) {
		setValue(new Integer(value));
	}

	public boolean contentEquals(ZModel obj) {
		if (this == obj) {
			return true;
		}
		// Values that are not ints are compared by the superclass. A NullPointerException during
		// the comparison is treated as not equal.
		if (obj == null || !(obj instanceof ZIntegerGet)) {
			return super.contentEquals(obj);
		}
		try {
			return getIntValue() == ((ZIntegerGet) obj).getIntValue();
		} catch (NullPointerException e) {
			return false;
		}
	}

	/**
	 * Diese Methode spiegelt das Verhalten von setIntValue wieder
	 */
	public void setValue(int value) {
		setIntValue(value);
	}

	/**
	 * {@inheritDoc}
	 */
	public void setIntValue(int value) {
		setValue(new Integer(value));
	}

	public void setIntValue(ZMethodInvoker invoker, int value) throws ZLockingException, ValueNotAllowedException {
		Integer numberValue = new Integer(value);
		// The new value is wrapped in a temporary ZInteger and checked before it is stored through
		// the invoker.
		proofManipulation(new ZInteger(numberValue));
		setValue(invoker, numberValue);
	}
	
	/**
	 * {@inheritDoc}
	 */
	public void setNewValue(ZMethodInvoker invoker, int value) throws ZLockingException, ValueNotAllowedException {
		setIntValue(invoker, value);
	}

	/**
	 * {@inheritDoc}
	 */
	public int getIntValue() {
		return getValue().intValue();
	}

	/**
	 * {@inheritDoc}
	 */
	public byte getModelType() {
		return ZModelTypes.zInteger;
	}

	final static long serialVersionUID = 1L;

	/**
	 * A single instance is shared as the default by every constructor that takes no value.
	 */
	private final static Integer DEFAULT_VALUE = new Integer(0);
}
