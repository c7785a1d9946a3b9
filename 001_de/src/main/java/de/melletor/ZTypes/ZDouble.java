/*
 * Holds a double, boxed as a Double in the inherited number state, with 0 as default. Constructors
 * pass an identifier and a Double to the superclass. The stream and externalizable paths handle
 * the superclass state first and then one double. The plain setters chain setValue(double) to
 * setDoubleValue(double) to the inherited boxed setValue. The requester setters validate a
 * candidate ZDouble and then pass the boxed value to the inherited requester-checked setValue.
 */
package de.melletor.ZTypes;

import de.melletor.ZModels.Exception.ValueNotAllowedException;
import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZModels.Get.ZDoubleGet;
import de.melletor.ZModels.Set.ZDoubleSet;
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

public final class ZDouble extends ZNumber implements ZDoubleGet, ZDoubleSet,
		ZPersObjectInterface, Externalizable {

	/** Konstruktoren **/

	private static final Double DEFAULT_VALUE = new Double(0);

	public ZDouble() {
		this(DEFAULT_VALUE);
	}

	public ZDouble(double value) {
		this(new Double(value));
	}

	public ZDouble(Double value) {
		super(value);
	}

	public ZDouble(ZIdentifierModel id) {
		this(id, DEFAULT_VALUE);
	}

	public ZDouble(ZIdentifierModel id, double value) {
		this(id, new Double(value));
	}

	public ZDouble(ZIdentifierModel id, Double value) {
		super(id, value);
	}

	public ZDouble(DataInput dataInput) throws IOException {
		// The default only fills the superclass until the stored double, read right after,
		// replaces it.
		super(dataInput, DEFAULT_VALUE);
		initValue(dataInput.readDouble());
	}

	public static ZPersObjectInterface getNewInstance(DataInput dataInput)
			throws IOException {
		return new ZDouble(dataInput);
	}

	public void freeInstance() {
	}

	@Override
	public void writeContent(DataOutput dataOutput) throws IOException {
		super.writeContent(dataOutput);
		dataOutput.writeDouble(getDoubleValue());
	}

	protected void readContent(DataInput dataInput) throws IOException {
		super.readContent(dataInput);
		initValue(dataInput.readDouble());
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);
		out.writeDouble(getDoubleValue());
	}

	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {
		super.readExternal(in);
		initValue(in.readDouble());
	}

	private void initValue(double value) {
		setValue(new Double(value));
	}

	public boolean contentEquals(ZModel obj) {
		if (this == obj)
			return true;
		else if (obj != null && obj instanceof ZDoubleGet)
			try {
				// Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0; models
				// that are not double getters go to the superclass comparison.
				return Double.compare(getDoubleValue(), (((ZDoubleGet) obj)
						.getDoubleValue())) == 0;
			} catch (NullPointerException e) {
				return false;
			}
		else
			return super.contentEquals(obj);
	}

	/** ZDoubleSet **/

	public void setValue(double value) {
		setDoubleValue(value);
	}

	/** ZDoubleSet **/

	public void setDoubleValue(double value) {
		// The boxed argument selects the inherited Double overload, so this does not loop back
		// into setValue(double).
		setValue(new Double(value));
	}

	/** ZDoubleSet **/

	public void setDoubleValue(ZMethodInvoker requester, double value)
			throws ZLockingException, ValueNotAllowedException {
		Double numberValue = new Double(value);
		// A rejected value throws here, before the stored value is touched.
		proofManipulation(new ZDouble(numberValue));
		setValue(requester, numberValue);
	}

	/** ZDoubleSet **/

	public void setNewValue(ZMethodInvoker requester, double newValue)
			throws ZLockingException, ValueNotAllowedException {
		setDoubleValue(requester, newValue);
	}

	/** ZDoubleGet **/

	public double getDoubleValue() {
		return getValue().doubleValue();
	}

	static final long serialVersionUID = 1L;

	/** ZModel functions **/

	public byte getModelType() {
		return ZModelTypes.zDouble;
	}
}
