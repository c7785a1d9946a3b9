/*
 * Wraps a persistent reference to another ZModel and presents itself as that model. Nearly every
 * typed getter and setter casts the current target to the matching Get or Set interface and
 * forwards the call, so a target lacking that interface gives ClassCastException and a missing
 * target gives NullPointerException. The target is stored behind targetRef and is read and written
 * only through getTarget and setTargetToRef, while targetClassName and the lazily resolved
 * targetType limit which models setTarget accepts. Change events from the target are relayed to
 * this reference's own listeners, and the reference subscribes to the target only while it has
 * listeners of its own. Two binary forms, DataInput/DataOutput and Externalizable, write the same
 * fields in the same order.
 */
package de.melletor.ZTypes;

import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZModels.Exception.ValueNotAllowedException;
import de.melletor.ZModels.Exception.WrongTargetTypeException;
import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZModels.Get.ZArrayGet;
import de.melletor.ZModels.Get.ZBooleanArrayGet;
import de.melletor.ZModels.Get.ZBooleanGet;
import de.melletor.ZModels.Get.ZByteArrayGet;
import de.melletor.ZModels.Get.ZByteGet;
import de.melletor.ZModels.Get.ZCharArrayGet;
import de.melletor.ZModels.Get.ZCharGet;
import de.melletor.ZModels.Get.ZDoubleArrayGet;
import de.melletor.ZModels.Get.ZDoubleGet;
import de.melletor.ZModels.Get.ZFloatArrayGet;
import de.melletor.ZModels.Get.ZFloatGet;
import de.melletor.ZModels.Get.ZGet;
import de.melletor.ZModels.Get.ZIntegerArrayGet;
import de.melletor.ZModels.Get.ZIntegerGet;
import de.melletor.ZModels.Get.ZKeyedListGet;
import de.melletor.ZModels.Get.ZListGet;
import de.melletor.ZModels.Get.ZLongArrayGet;
import de.melletor.ZModels.Get.ZLongGet;
import de.melletor.ZModels.Get.ZNumberGet;
import de.melletor.ZModels.Get.ZShortArrayGet;
import de.melletor.ZModels.Get.ZShortGet;
import de.melletor.ZModels.Get.ZStringArrayGet;
import de.melletor.ZModels.Get.ZStringGet;
import de.melletor.ZModels.Set.ZBooleanArraySet;
import de.melletor.ZModels.Set.ZBooleanSet;
import de.melletor.ZModels.Set.ZByteArraySet;
import de.melletor.ZModels.Set.ZByteSet;
import de.melletor.ZModels.Set.ZCharArraySet;
import de.melletor.ZModels.Set.ZCharSet;
import de.melletor.ZModels.Set.ZDoubleArraySet;
import de.melletor.ZModels.Set.ZDoubleSet;
import de.melletor.ZModels.Set.ZFloatArraySet;
import de.melletor.ZModels.Set.ZFloatSet;
import de.melletor.ZModels.Set.ZIntegerArraySet;
import de.melletor.ZModels.Set.ZIntegerSet;
import de.melletor.ZModels.Set.ZKeyedListSet;
import de.melletor.ZModels.Set.ZListSet;
import de.melletor.ZModels.Set.ZLongArraySet;
import de.melletor.ZModels.Set.ZLongSet;
import de.melletor.ZModels.Set.ZSet;
import de.melletor.ZModels.Set.ZShortArraySet;
import de.melletor.ZModels.Set.ZShortSet;
import de.melletor.ZModels.Set.ZStringArraySet;
import de.melletor.ZModels.Set.ZStringSet;
import de.melletor.ZModels.ZDateModel;
import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZMLModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZSimpleModel;
import de.melletor.ZModels.ZTypeSaveContainer;
import de.melletor.ZTypes.Event.ModelTypeChangedEventImpl;
import de.melletor.ZTypes.VirtualModels.ZModelContext;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectReference;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Enumeration;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * ZReference ist ein Verweis auf ein ZModel-Objekt.
 */
public class ZReference extends	ZType implements ZTypeSaveContainer, ZBooleanGet, ZBooleanSet, ZByteGet,
		ZByteSet, ZCharGet, ZCharSet, ZShortGet, ZShortSet, ZIntegerGet, ZIntegerSet, ZFloatGet, ZFloatSet, ZLongGet,
		ZLongSet, ZDoubleGet, ZDoubleSet, ZStringGet, ZStringSet, ZDateModel, ZListGet<ZModel>, ZListSet<ZModel>,
		ZKeyedListGet<ZModel>, ZKeyedListSet<ZModel>, ZBooleanArrayGet, ZBooleanArraySet, ZByteArrayGet,
		ZByteArraySet, ZCharArrayGet, ZCharArraySet, ZShortArrayGet, ZShortArraySet, ZIntegerArrayGet,
		ZIntegerArraySet, ZFloatArrayGet, ZFloatArraySet, ZLongArrayGet, ZLongArraySet, ZDoubleArrayGet,
		ZDoubleArraySet, ZStringArrayGet, ZStringArraySet, ModelChangedListener, ZPersObjectInterface, Externalizable,
		ZMLModel {
	/**
	 * Shared by all instances. Every trace call is wrapped in isTraceEnabled, so the string
	 * building, which calls toString and sometimes the target, only runs when tracing is on.
	 */
	private static final Log _logger = LogFactory.getLog(ZReference.class);

	/**
	 * Erzeugt eine editable ZReference ohne Target.
	 */
	public ZReference() {
		targetClassName = ZModel.class.getName(); // Reference auf ein Modell
													// ohne Verankerung in der
													// Objektwelt (nur Referenz
													// )
		targetRef = getNewReference();
		// Going through setTargetToRef gives the fresh reference null content. targetType stays
		// null here, so getTargetType later resolves it from targetClassName, which yields ZModel.
		setTargetToRef(null);
		editable = true;
	}

	/**
	 * Erzeugt eine ZReference ohne Target.
	 * 
	 * @param id
	 *            zIdentifier des ZModel oder des Attributes
	 * @param targetType
	 *            Classe des Models auf die die Referenz zeigt
	 * @param editable
	 *            Referenz kann nur editiert werden, wenn setEditable(true) dann
	 *            kann auf das target zugegriffen werden
	 */
	public ZReference(ZIdentifierModel id, Class<?> targetType, boolean editable) throws WrongTargetTypeException {
		super(id);
		// Logging this before the fields are set works because toString uses only the identity
		// hash and never touches targetRef.
		if (_logger.isTraceEnabled()) {
			_logger.trace("init: " + this);
		}
		// A null targetType makes isAssignableFrom throw NullPointerException, which is caught
		// below to fall back to ZModel. A non-null class that is not a ZModel raises
		// WrongTargetTypeException, which that catch does not intercept. Example: String.class is
		// rejected, while ZReference.class is accepted because a ZReference is itself a ZModel.
		try {
			if (ZModel.class.isAssignableFrom(targetType)) {
				this.targetType = targetType;
			} else {
				throw new WrongTargetTypeException(targetType);
			}
		} catch (NullPointerException e) {
			this.targetType = ZModel.class;
		}
		// The name is kept alongside the class because only the name is serialized; targetType is
		// transient and rebuilt from it.
		targetClassName = this.targetType.getName();
		// targetRef must exist before setTargetToRef runs, because setTargetToRef writes the null
		// target into it.
		targetRef = getNewReference();
		setTargetToRef(null);
		this.editable = editable;
	}

	/**
	 * Erzeugt eine editable ZReference.
	 * 
	 * @param id
	 *            zIdentifier des ZModel oder des Attributes
	 * @param targetType
	 *            Classe des Models auf die die Referenz zeigt
	 */
	public ZReference(ZIdentifierModel id, Class<?> targetType) throws WrongTargetTypeException {
		this(id, targetType, true);
	}

	/**
	 * Erzeugt eine ZReference mit Target.
	 * 
	 * @param id
	 *            zIdentifier des ZModel oder des Attributes
	 * @param targetType
	 *            Classe des Models auf die die Referenz zeigt
	 * @param target
	 *            Zwingend ein ZModel
	 * @param editable
	 *            Referenz kann nur editiert werden, wenn setEditable(true) dann
	 *            kann auf das target zugegriffen werden
	 */
	public ZReference(ZIdentifierModel id, Class<?> targetType, ZModel target, boolean editable)
			throws WrongTargetTypeException {
		// The delegated constructor sets up the type and the reference first, so setTarget can
		// check the target against targetType and throw WrongTargetTypeException on a mismatch.
		this(id, targetType, editable);

		setTarget(target);
	}

	/**
	 * Erzeugt eine editable ZReference mit Target.
	 * 
	 * @param id
	 *            zIdentifier des ZModel oder des Attributes
	 * @param targetType
	 *            Classe des Models auf die die Referenz zeigt
	 * @param target
	 *            Zwingend ein ZModel
	 */
	public ZReference(ZIdentifierModel id, Class<?> targetType, ZModel target) throws WrongTargetTypeException {
		this(id, targetType, target, true);
	}

	public ZReference(ZModel target, boolean editable) throws WrongTargetTypeException {
		// Uses the target's own identifier as this reference's identifier and accepts any ZModel.
		// A null target fails here with NullPointerException on getZIdentifier.
		this(target.getZIdentifier(), ZModel.class, target, editable);
	}

	public ZReference(ZModel target) throws WrongTargetTypeException {
		this(target, true);
	}

	/**
	 * Reads the fields in exactly the order writeContent writes them: superclass content, the
	 * reference, the class name as a length followed by that many chars, then the editable flag.
	 */
	protected ZReference(DataInput in) throws IOException {
		super(in);

		targetRef = getReferenceFromDB(in);

		// Example: a name of 20 chars arrives as the int 20 followed by 20 chars read with
		// readChar. A length of -1 restores null.
		int length = in.readInt();
		if (length >= 0) {
			char[] chars = new char[length];
			for (int i = 0; i < length; i++) {
				chars[i] = in.readChar();
			}
			targetClassName = new String(chars);
		} else
			targetClassName = null;

		editable = in.readBoolean();
	}

	/**
	 * Static factory that rebuilds an instance from a DataInput by deferring to the protected
	 * stream constructor.
	 */
	public static ZPersObjectInterface getNewInstance(DataInput in) throws IOException {
		return new ZReference(in);
	}

	public void freeInstance() {

	}

	/**
	 * The field order must match the DataInput constructor and readContent. writeChars emits two
	 * bytes per char, which readChar reads back one at a time.
	 */
	public void writeContent(DataOutput out) throws IOException {
		super.writeContent(out);

		targetRef.writeContent(out);

		if (targetClassName != null) {
			out.writeInt(targetClassName.length());
			out.writeChars(targetClassName);
		} else
			out.writeInt(-1);

		out.writeBoolean(editable);
	}

	protected void readContent(DataInput in) throws IOException {
		super.readContent(in);

		// Replaces the reference object itself without going through setTargetToRef, so no
		// listener is moved from the old target to the new one.
		targetRef = getReferenceFromDB(in);

		int length = in.readInt();
		if (length >= 0) {
			char[] chars = new char[length];
			for (int i = 0; i < length; i++) {
				chars[i] = in.readChar();
			}
			targetClassName = new String(chars);
		} else
			targetClassName = null;

		// Drops the resolved class so that getTargetType reloads it from the name just read,
		// instead of keeping the type from the previous state.
		targetType = null;

		editable = in.readBoolean();
	}

	/**
	 * Writes the reference as a serialized object rather than through its writeContent, so this
	 * form cannot be read by the DataInput readers, nor the reverse.
	 */
	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);

		// setTargetToRef and getTarget synchronize on this object too, so neither can run while
		// these fields are written.
		synchronized (this) {
			out.writeObject(targetRef);

			if (targetClassName != null) {
				out.writeInt(targetClassName.length());
				out.writeChars(targetClassName);
			} else
				out.writeInt(-1);

			out.writeBoolean(editable);
		}
	}

	/**
	 * Mirrors writeExternal field for field. The cast fails with ClassCastException if the stream
	 * holds something other than a ZPersObjectReference.
	 */
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		super.readExternal(in);

		targetRef = (ZPersObjectReference) in.readObject();

		int length = in.readInt();
		if (length >= 0) {
			char[] chars = new char[length];
			for (int i = 0; i < length; i++) {
				chars[i] = in.readChar();
			}
			targetClassName = new String(chars);
		} else
			targetClassName = null;

		// Same reset as in readContent: the type is resolved again from the restored name on first
		// use.
		targetType = null;

		editable = in.readBoolean();
	}

	/**
	 * Public route to the target, used by every delegating method. It returns null when no target
	 * is set or when reading the reference raised ZLockingException.
	 */
	public ZModel getAttrTarget() {
		return getTarget();
	}

	/**
	 * Locks through the inherited no-argument lockModel before changing anything, so a lock
	 * failure leaves the old target in place. A null target is accepted and announced with model
	 * type 0. A non-null target must be an instance of getTargetType; otherwise
	 * WrongTargetTypeException is thrown and no event is fired.
	 */
	public void setTarget(ZModel target) throws WrongTargetTypeException, ZLockingException {
		if (_logger.isTraceEnabled()) {
			_logger.trace(this + " setTarget: " + target + " targetType: " + getTargetType().isInstance(target));
		}

		ModelChangedEvent event = null;

		lockModel();

		if (target == null) {
			setTargetToRef(target);

			// Model type 0 matches what getModelType returns for an empty reference.
			event = new ModelTypeChangedEventImpl(this, (byte) 0);

		} else {
			if (getTargetType().isInstance(target)) {
				setTargetToRef(target);

				event = new ModelTypeChangedEventImpl(this, target.getModelType());
			} else {
				throw new WrongTargetTypeException(getTargetType(), target);
			}
		}

		// Fired only after the reference content has changed, so listeners that read the target
		// through this reference see the new one.
		fireModelChangedEvent(event);
	}

	/**
	 * Moves this reference's subscription from the old target to the new one, and only while this
	 * reference has listeners of its own, in line with addModelChangedListener and
	 * removeModelChangedListener. Without the removal step, the replaced target would keep sending
	 * its events here.
	 */
	protected synchronized void setTargetToRef(ZModel target) throws ZLockingException {
		if (_logger.isTraceEnabled()) {
			_logger.trace(this + " setTargetToRef: " + target);
		}

		// getTarget is read before the content changes, so this test and the removal apply to the
		// old target.
		if (areModelChangedListenersRegistered() && getTarget() != null && getTarget() instanceof ZGet) {
			if (_logger.isTraceEnabled()) {
				_logger.trace(this + " setTargetToRef: " + target + " remove as ModelChangedListener.");
			}
			((ZGet) getTarget()).removeModelChangedListener(this);
		}

		// From this call on, getTarget returns the new target, which the following block
		// subscribes to.
		setReferenceContent(targetRef, target);

		if (_logger.isTraceEnabled()) {
			_logger.trace(this + " setTargetToRef: " + getTarget() + " isEditable: "
					+ (getTarget() != null ? getTarget().isEditable() : false) + " anyone reg: "
					+ areModelChangedListenersRegistered());
		}

		if (areModelChangedListenersRegistered() && getTarget() != null && getTarget() instanceof ZGet) {
			if (_logger.isTraceEnabled()) {
				_logger.trace(this + " setTargetToRef: " + getTarget() + " add as modelChangedListener.");
			}
			((ZGet) getTarget()).addModelChangedListener(this);
		}
	}

	/**
	 * Synchronized together with setTargetToRef. A ZLockingException while reading the reference
	 * is printed and turned into null, so callers treat it like an empty reference.
	 */
	private synchronized ZModel getTarget() {
		try {
			return getReferenceContent(targetRef);
		} catch (ZLockingException e) {
			System.out.println("Exception at ZReference.getTarget()");
			return null;
		}
	}

	/**
	 * Lazily resolves the class from its name after construction or deserialization. An unknown
	 * class name falls back to ZModel, which makes setTarget accept any ZModel. Example: a stored
	 * name whose class cannot be loaded yields ZModel.class, and that result is cached.
	 */
	public Class<?> getTargetType() {
		if (targetType == null) {
			try {
				targetType = Class.forName(targetClassName);
			} catch (ClassNotFoundException e) {
				targetType = ZModel.class;
			}
		}

		return targetType;
	}

	/**
	 * A target that is not a ZGet counts as constant, and so does a missing target, because
	 * instanceof is false for null. Otherwise the target decides.
	 */
	public boolean isConstant() {
		if (getAttrTarget() instanceof ZGet) {
			return ((ZGet) getAttrTarget()).isConstant();
		} else {
			return true;
		}
	}

	/**
	 * Refuses with ZLockingException when isEditable is false, which includes having no target.
	 * Any failure of the forwarded call is rewrapped as ZLockingException carrying the original
	 * toString, including a ClassCastException for a target that is not a ZSet.
	 */
	public void lockModel(ZMethodInvoker invoker) throws ZLockingException {
		if (isEditable()) {
			try {
				((ZSet) getAttrTarget()).lockModel(invoker);
			} catch (Exception e) {
				throw new ZLockingException(e.toString());
			}
		} else
			throw new ZLockingException();
	}

	/**
	 * Both the reference's own flag and the target must allow editing. Because && short-circuits,
	 * the target is never asked when editable is false; with no target, the NullPointerException
	 * becomes false.
	 */
	public boolean isEditable(ZMethodInvoker invoker) {
		try {
			return editable && getAttrTarget().isEditable(invoker);
		} catch (NullPointerException e) {
			return false;
		}
	}

	/**
	 * Same rule as the invoker variant, but asks the target without an invoker.
	 */
	public boolean isEditable() {
		try {
			return editable && getAttrTarget().isEditable();
		} catch (NullPointerException e) {
			return false;
		}
	}

	/**
	 * The inherited lock is taken first; if it throws, the flag stays unchanged.
	 */
	public void setEditable(boolean editable) throws ZLockingException {
		lockModel();
		this.editable = editable;
	}

	/**
	 * Unlike lockModel, this does not check isEditable. It forwards to the target and rewraps
	 * every exception, including ClassCastException and NullPointerException, as
	 * ZLockingException.
	 */
	public void unlockModel(ZMethodInvoker invoker) throws ZLockingException {
		try {
			((ZSet) getAttrTarget()).unlockModel(invoker);
		} catch (Exception e) {
			throw new ZLockingException(e.toString());
		}
	}

	/**
	 * Like every typed getter and setter below, it reads the target through getAttrTarget, casts
	 * it to the interface for that type and forwards. The cast fails with ClassCastException when
	 * the target lacks that interface, and a missing target fails with NullPointerException.
	 */
	public boolean getBooleanValue() throws ClassCastException {
		return ((ZBooleanGet) getAttrTarget()).getBooleanValue();
	}

	/**
	 * Setters without an invoker forward straight to the target, so any locking or value check is
	 * left to the target's implementation.
	 */
	public void setBooleanValue(boolean value) {
		((ZBooleanSet) getAttrTarget()).setBooleanValue(value);
	}

	public void setBooleanValue(ZMethodInvoker invoker, boolean newValue)
			throws ZLockingException, ValueNotAllowedException, ClassCastException {
		((ZBooleanSet) getAttrTarget()).setBooleanValue(invoker, newValue);
	}

	/**
	 * The setNewValue overloads are picked by the static type of newValue, and each maps onto the
	 * typed setter that takes an invoker. Example: an int argument reaches setIntValue(invoker,
	 * int) and then ZIntegerSet on the target.
	 */
	public void setNewValue(ZMethodInvoker invoker, boolean newValue) throws ZLockingException,
			ValueNotAllowedException, ClassCastException {
		setBooleanValue(invoker, newValue);
	}

	public byte getByteValue() throws ClassCastException {
		return ((ZByteGet) getAttrTarget()).getByteValue();
	}

	public void setByteValue(byte value) {
		((ZByteSet) getAttrTarget()).setByteValue(value);
	}

	public void setByteValue(ZMethodInvoker invoker, byte newValue)
			throws ZLockingException, ValueNotAllowedException, ClassCastException {
		((ZByteSet) getAttrTarget()).setByteValue(invoker, newValue);
	}

	public void setNewValue(ZMethodInvoker invoker, byte newValue) throws ZLockingException, ValueNotAllowedException,
			ClassCastException {
		setByteValue(invoker, newValue);
	}

	public char getCharValue() throws ClassCastException {
		return ((ZCharGet) getAttrTarget()).getCharValue();
	}

	public void setCharValue(char value) {
		((ZCharSet) getAttrTarget()).setCharValue(value);
	}

	public void setCharValue(ZMethodInvoker invoker, char newValue)
			throws ZLockingException, ValueNotAllowedException, ClassCastException {
		((ZCharSet) getAttrTarget()).setCharValue(invoker, newValue);
	}

	public void setNewValue(ZMethodInvoker invoker, char newValue) throws ZLockingException, ValueNotAllowedException,
			ClassCastException {
		setCharValue(invoker, newValue);
	}

	public short getShortValue() throws ClassCastException {
		return ((ZShortGet) getAttrTarget()).getShortValue();
	}

	public void setShortValue(short value) {
		((ZShortSet) getAttrTarget()).setShortValue(value);
	}

	public void setShortValue(ZMethodInvoker invoker, short newValue)
			throws ZLockingException, ValueNotAllowedException, ClassCastException {
		((ZShortSet) getAttrTarget()).setShortValue(invoker, newValue);
	}

	public void setNewValue(ZMethodInvoker invoker, short newValue) throws ZLockingException, ValueNotAllowedException,
			ClassCastException {
		setShortValue(invoker, newValue);
	}

	public int getIntValue() throws ClassCastException {
		return ((ZIntegerGet) getAttrTarget()).getIntValue();
	}

	public void setIntValue(int value) {
		((ZIntegerSet) getAttrTarget()).setIntValue(value);
	}

	public void setIntValue(ZMethodInvoker invoker, int newValue) throws ZLockingException, ValueNotAllowedException,
			ClassCastException {
		((ZIntegerSet) getAttrTarget()).setIntValue(invoker, newValue);
	}

	public void setNewValue(ZMethodInvoker invoker, int newValue) throws ZLockingException, ValueNotAllowedException,
			ClassCastException {
		setIntValue(invoker, newValue);
	}

	public float getFloatValue() throws ClassCastException {
		return ((ZFloatGet) getAttrTarget()).getFloatValue();
	}

	public void setFloatValue(float value) {
		((ZFloatSet) getAttrTarget()).setFloatValue(value);
	}

	public void setFloatValue(ZMethodInvoker invoker, float newValue)
			throws ZLockingException, ValueNotAllowedException, ClassCastException {
		((ZFloatSet) getAttrTarget()).setFloatValue(invoker, newValue);
	}

	public void setNewValue(ZMethodInvoker invoker, float newValue) throws ZLockingException, ValueNotAllowedException,
			ClassCastException {
		setFloatValue(invoker, newValue);
	}

	public long getLongValue() throws ClassCastException {
		return ((ZLongGet) getAttrTarget()).getLongValue();
	}

	public void setLongValue(long value) {
		((ZLongSet) getAttrTarget()).setLongValue(value);
	}

	public void setLongValue(ZMethodInvoker invoker, long newValue)
			throws ZLockingException, ValueNotAllowedException, ClassCastException {
		((ZLongSet) getAttrTarget()).setLongValue(invoker, newValue);
	}

	public void setNewValue(ZMethodInvoker invoker, long newValue) throws ZLockingException, ValueNotAllowedException,
			ClassCastException {
		setLongValue(invoker, newValue);
	}

	public double getDoubleValue() throws ClassCastException {
		return ((ZDoubleGet) getAttrTarget()).getDoubleValue();
	}

	public void setDoubleValue(double value) {
		((ZDoubleSet) getAttrTarget()).setDoubleValue(value);
	}

	public void setDoubleValue(ZMethodInvoker invoker, double newValue)
			throws ZLockingException, ValueNotAllowedException, ClassCastException {
		((ZDoubleSet) getAttrTarget()).setDoubleValue(invoker, newValue);
	}

	public void setNewValue(ZMethodInvoker invoker, double newValue) throws ZLockingException, ValueNotAllowedException,
			ClassCastException {
		setDoubleValue(invoker, newValue);
	}

	/**
	 * Works for any target that implements ZNumberGet, whatever primitive type it holds.
	 */
	public Number getValue() throws ClassCastException {
		return ((ZNumberGet) getAttrTarget()).getValue();
	}

	/**
	 * Casts to the common ZArrayGet, so it serves every array type of target.
	 */
	public int getArrayLength() {
		return ((ZArrayGet) getAttrTarget()).getArrayLength();
	}

	public String getStringValue() throws ClassCastException {
		return ((ZStringGet) getAttrTarget()).getStringValue();
	}

	public void setStringValue(String value) {
		((ZStringSet) getAttrTarget()).setStringValue(value);
	}

	public void setStringValue(ZMethodInvoker invoker, String newValue) throws ZLockingException,
			ValueNotAllowedException, ClassCastException {
		((ZStringSet) getAttrTarget()).setStringValue(invoker, newValue);
	}

	public void setNewValue(ZMethodInvoker invoker, String newValue) throws ZLockingException,
			ValueNotAllowedException, ClassCastException {
		setStringValue(invoker, newValue);
	}

	/**
	 * Date values come from any target that is itself a ZDateModel; this reference stores no time.
	 */
	public long getTime() throws ClassCastException {
		return ((ZDateModel) getAttrTarget()).getTime();
	}

	public void setTime(ZMethodInvoker invoker, long newValue) throws ZLockingException, ValueNotAllowedException,
			ClassCastException {
		((ZDateModel) getAttrTarget()).setTime(invoker, newValue);
	}

	// ZBooleanArrayGet / ZBooleanArraySet

	public boolean[] getBooleanArray() throws ClassCastException {
		// The array is returned exactly as the target returns it; whether it is a copy depends on
		// the target.
		return ((ZBooleanArrayGet) getAttrTarget()).getBooleanArray();
	}

	/**
	 * Index checks happen in the target, so an index out of range surfaces as the target's
	 * IndexOutOfBoundsException.
	 */
	public boolean getBooleanValue(int index) throws ClassCastException, IndexOutOfBoundsException {
		return ((ZBooleanArrayGet) getAttrTarget()).getBooleanValue(index);
	}

	public void setBooleanArray(boolean[] value) {
		((ZBooleanArraySet) getAttrTarget()).setBooleanArray(value);
	}

	public void setBooleanValue(boolean value, int index) {
		((ZBooleanArraySet) getAttrTarget()).setBooleanValue(value, index);
	}

	public void setBooleanArray(ZMethodInvoker invoker, boolean[] newValue) throws ZLockingException,
			ValueNotAllowedException, ClassCastException {
		((ZBooleanArraySet) getAttrTarget()).setBooleanArray(invoker, newValue);
	}

	public void setBooleanValue(ZMethodInvoker invoker, boolean newValue, int index) throws ZLockingException,
			ValueNotAllowedException, ClassCastException {
		((ZBooleanArraySet) getAttrTarget()).setBooleanValue(invoker, newValue, index);
	}

	/**
	 * Array overloads of setNewValue replace the whole array, while the overloads with an index
	 * change one element.
	 */
	public void setNewValue(ZMethodInvoker invoker, boolean[] newValue) throws ZLockingException,
			ValueNotAllowedException, ClassCastException {
		setBooleanArray(invoker, newValue);
	}

	public void setNewValue(ZMethodInvoker invoker, boolean newValue, int index) throws ZLockingException,
			ValueNotAllowedException, ClassCastException {
		setBooleanValue(invoker, newValue, index);
	}

	// ZByteArrayGet / ZByteArraySet

	public byte[] getByteArray() throws ClassCastException {
		return ((ZByteArrayGet) getAttrTarget()).getByteArray();
	}

	public byte getByteValue(int index) throws ClassCastException, IndexOutOfBoundsException {
		return ((ZByteArrayGet) getAttrTarget()).getByteValue(index);
	}

	public void setByteArray(byte[] value) {
		((ZByteArraySet) getAttrTarget()).setByteArray(value);
	}

	public void setByteValue(byte value, int index) {
		((ZByteArraySet) getAttrTarget()).setByteValue(value, index);
	}

	public void setByteArray(ZMethodInvoker invoker, byte[] newValue) throws ZLockingException,
			ValueNotAllowedException, ClassCastException {
		((ZByteArraySet) getAttrTarget()).setByteArray(invoker, newValue);
	}

	public void setByteValue(ZMethodInvoker invoker, byte newValue, int index) throws ZLockingException,
			ValueNotAllowedException, ClassCastException {
		((ZByteArraySet) getAttrTarget()).setByteValue(invoker, newValue, index);
	}

	public void setNewValue(ZMethodInvoker invoker, byte[] newValue) throws ZLockingException,
			ValueNotAllowedException, ClassCastException {
		setByteArray(invoker, newValue);
	}

	public void setNewValue(ZMethodInvoker invoker, byte newValue, int index) throws ZLockingException,
			ValueNotAllowedException, ClassCastException {
		setByteValue(invoker, newValue, index);
	}

	// ZCharArrayGet / ZCharArraySet

	public char[] getCharArray() throws ClassCastException {
		return ((ZCharArrayGet) getAttrTarget()).getCharArray();
	}

	public char getCharValue(int index) throws ClassCastException, IndexOutOfBoundsException {
		return ((ZCharArrayGet) getAttrTarget()).getCharValue(index);
	}

	public void setCharArray(char[] value) {
		((ZCharArraySet) getAttrTarget()).setCharArray(value);
	}

	public void setCharValue(char value, int index) {
		((ZCharArraySet) getAttrTarget()).setCharValue(value, index);
	}

	public void setCharArray(ZMethodInvoker invoker, char[] newValue) throws ZLockingException,
			ValueNotAllowedException, ClassCastException {
		((ZCharArraySet) getAttrTarget()).setCharArray(invoker, newValue);
	}

	public void setCharValue(ZMethodInvoker invoker, char newValue, int index) throws ZLockingException,
			ValueNotAllowedException, ClassCastException {
		((ZCharArraySet) getAttrTarget()).setCharValue(invoker, newValue, index);
	}

	public void setNewValue(ZMethodInvoker invoker, char[] newValue) throws ZLockingException,
			ValueNotAllowedException, ClassCastException {
		setCharArray(invoker, newValue);
	}

	public void setNewValue(ZMethodInvoker invoker, char newValue, int index) throws ZLockingException,
			ValueNotAllowedException, ClassCastException {
		setCharValue(invoker, newValue, index);
	}

	// ZShortArrayGet / ZShortArraySet

	public short[] getShortArray() throws ClassCastException {
		return ((ZShortArrayGet) getAttrTarget()).getShortArray();
	}

	public short getShortValue(int index) throws ClassCastException, IndexOutOfBoundsException {
		return ((ZShortArrayGet) getAttrTarget()).getShortValue(index);
	}

	public void setShortArray(short[] value) {
		((ZShortArraySet) getAttrTarget()).setShortArray(value);
	}

	public void setShortValue(short value, int index) {
		((ZShortArraySet) getAttrTarget()).setShortValue(value, index);
	}

	public void setShortArray(ZMethodInvoker invoker, short[] newValue) throws ZLockingException,
			ValueNotAllowedException, ClassCastException {
		((ZShortArraySet) getAttrTarget()).setShortArray(invoker, newValue);
	}

	public void setShortValue(ZMethodInvoker invoker, short newValue, int index) throws ZLockingException,
			ValueNotAllowedException, ClassCastException {
		((ZShortArraySet) getAttrTarget()).setShortValue(invoker, newValue, index);
	}

	public void setNewValue(ZMethodInvoker invoker, short[] newValue) throws ZLockingException,
			ValueNotAllowedException, ClassCastException {
		setShortArray(invoker, newValue);
	}

	public void setNewValue(ZMethodInvoker invoker, short newValue, int index) throws ZLockingException,
			ValueNotAllowedException, ClassCastException {
		setShortValue(invoker, newValue, index);
	}

	// ZIntegerArrayGet / ZIntegerArraySet

	public int[] getIntArray() throws ClassCastException {
		// Same delegation pattern as the boolean arrays, here to ZIntegerArrayGet.
		return ((ZIntegerArrayGet) getAttrTarget()).getIntArray();
	}

	public int getIntValue(int index) throws ClassCastException, IndexOutOfBoundsException {
		return ((ZIntegerArrayGet) getAttrTarget()).getIntValue(index);
	}

	public void setIntArray(int[] value) {
		((ZIntegerArraySet) getAttrTarget()).setIntArray(value);
	}

	public void setIntValue(int value, int index) {
		((ZIntegerArraySet) getAttrTarget()).setIntValue(value, index);
	}

	public void setIntArray(ZMethodInvoker invoker, int[] newValue) throws ZLockingException, ValueNotAllowedException,
			ClassCastException {
		((ZIntegerArraySet) getAttrTarget()).setIntArray(invoker, newValue);
	}

	public void setIntValue(ZMethodInvoker invoker, int newValue, int index) throws ZLockingException,
			ValueNotAllowedException, ClassCastException {
		((ZIntegerArraySet) getAttrTarget()).setIntValue(invoker, newValue, index);
	}

	public void setNewValue(ZMethodInvoker invoker, int[] newValue) throws ZLockingException, ValueNotAllowedException,
			ClassCastException {
		setIntArray(invoker, newValue);
	}

	public void setNewValue(ZMethodInvoker invoker, int newValue, int index) throws ZLockingException,
			ValueNotAllowedException, ClassCastException {
		setIntValue(invoker, newValue, index);
	}

	// ZFloatArrayGet / ZFloatArraySet

	public float[] getFloatArray() throws ClassCastException {
		return ((ZFloatArrayGet) getAttrTarget()).getFloatArray();
	}

	public float getFloatValue(int index) throws ClassCastException, IndexOutOfBoundsException {
		return ((ZFloatArrayGet) getAttrTarget()).getFloatValue(index);
	}

	public void setFloatArray(float[] value) {
		((ZFloatArraySet) getAttrTarget()).setFloatArray(value);
	}

	public void setFloatValue(float value, int index) {
		((ZFloatArraySet) getAttrTarget()).setFloatValue(value, index);
	}

	public void setFloatArray(ZMethodInvoker invoker, float[] newValue)
			throws ZLockingException, ValueNotAllowedException, ClassCastException {
		((ZFloatArraySet) getAttrTarget()).setFloatArray(invoker, newValue);
	}

	public void setFloatValue(ZMethodInvoker invoker, float newValue, int index) throws ZLockingException,
			ValueNotAllowedException, ClassCastException {
		((ZFloatArraySet) getAttrTarget()).setFloatValue(invoker, newValue, index);
	}

	public void setNewValue(ZMethodInvoker invoker, float[] newValue) throws ZLockingException,
			ValueNotAllowedException, ClassCastException {
		setFloatArray(invoker, newValue);
	}

	public void setNewValue(ZMethodInvoker invoker, float newValue, int index) throws ZLockingException,
			ValueNotAllowedException, ClassCastException {
		setFloatValue(invoker, newValue, index);
	}

	// ZLongArrayGet / ZLongArraySet

	public long[] getLongArray() throws ClassCastException {
		return ((ZLongArrayGet) getAttrTarget()).getLongArray();
	}

	public long getLongValue(int index) throws ClassCastException, IndexOutOfBoundsException {
		return ((ZLongArrayGet) getAttrTarget()).getLongValue(index);
	}

	public void setLongArray(long[] value) {
		((ZLongArraySet) getAttrTarget()).setLongArray(value);
	}

	public void setLongValue(long value, int index) {
		((ZLongArraySet) getAttrTarget()).setLongValue(value, index);
	}

	public void setLongArray(ZMethodInvoker invoker, long[] newValue)
			throws ZLockingException, ValueNotAllowedException, ClassCastException {
		((ZLongArraySet) getAttrTarget()).setLongArray(invoker, newValue);
	}

	public void setLongValue(ZMethodInvoker invoker, long newValue, int index) throws ZLockingException,
			ValueNotAllowedException, ClassCastException {
		((ZLongArraySet) getAttrTarget()).setLongValue(invoker, newValue, index);
	}

	public void setNewValue(ZMethodInvoker invoker, long[] newValue) throws ZLockingException, ValueNotAllowedException,
			ClassCastException {
		setLongArray(invoker, newValue);
	}

	public void setNewValue(ZMethodInvoker invoker, long newValue, int index) throws ZLockingException,
			ValueNotAllowedException, ClassCastException {
		setLongValue(invoker, newValue, index);
	}

	// ZDoubleArrayGet / ZDoubleArraySet

	public double[] getDoubleArray() throws ClassCastException {
		return ((ZDoubleArrayGet) getAttrTarget()).getDoubleArray();
	}

	public double getDoubleValue(int index) throws ClassCastException, IndexOutOfBoundsException {
		return ((ZDoubleArrayGet) getAttrTarget()).getDoubleValue(index);
	}

	public void setDoubleArray(double[] value) {
		((ZDoubleArraySet) getAttrTarget()).setDoubleArray(value);
	}

	public void setDoubleValue(double value, int index) {
		((ZDoubleArraySet) getAttrTarget()).setDoubleValue(value, index);
	}

	public void setDoubleArray(ZMethodInvoker invoker, double[] newValue)
			throws ZLockingException, ValueNotAllowedException, ClassCastException {
		((ZDoubleArraySet) getAttrTarget()).setDoubleArray(invoker, newValue);
	}

	public void setDoubleValue(ZMethodInvoker invoker, double newValue, int index) throws ZLockingException,
			ValueNotAllowedException, ClassCastException {
		((ZDoubleArraySet) getAttrTarget()).setDoubleValue(invoker, newValue, index);
	}

	public void setNewValue(ZMethodInvoker invoker, double[] newValue) throws ZLockingException,
			ValueNotAllowedException, ClassCastException {
		setDoubleArray(invoker, newValue);
	}

	public void setNewValue(ZMethodInvoker invoker, double newValue, int index) throws ZLockingException,
			ValueNotAllowedException, ClassCastException {
		setDoubleValue(invoker, newValue, index);
	}

	// ZStringArrayGet / ZStringArraySet

	public String[] getStringArray() throws ClassCastException {
		// Same delegation pattern, here for String arrays, where null elements are handled by the
		// target.
		return ((ZStringArrayGet) getAttrTarget()).getStringArray();
	}

	public String getStringValue(int index) throws ClassCastException, IndexOutOfBoundsException {
		return ((ZStringArrayGet) getAttrTarget()).getStringValue(index);
	}

	public void setStringArray(String[] value) {
		((ZStringArraySet) getAttrTarget()).setStringArray(value);
	}

	public void setStringValue(String value, int index) {
		((ZStringArraySet) getAttrTarget()).setStringValue(value, index);
	}

	public void setStringArray(ZMethodInvoker invoker, String[] newValue)
			throws ZLockingException, ValueNotAllowedException, ClassCastException {
		((ZStringArraySet) getAttrTarget()).setStringArray(invoker, newValue);
	}

	public void setStringValue(ZMethodInvoker invoker, String newValue, int index) throws ZLockingException,
			ValueNotAllowedException, ClassCastException {
		((ZStringArraySet) getAttrTarget()).setStringValue(invoker, newValue, index);
	}

	public void setNewValue(ZMethodInvoker invoker, String[] newValue) throws ZLockingException,
			ValueNotAllowedException, ClassCastException {
		setStringArray(invoker, newValue);
	}

	public void setNewValue(ZMethodInvoker invoker, String newValue, int index) throws ZLockingException,
			ValueNotAllowedException, ClassCastException {
		setStringValue(invoker, newValue, index);
	}

	// ZMLModel

	public String getZMLValue() throws ClassCastException {
		// The ZML text comes entirely from the target, which must itself be a ZMLModel.
		return ((ZMLModel) getAttrTarget()).getZMLValue();
	}

	// ZListGet

	public int getElementCount() throws ClassCastException {
		// Casts to the raw ZListGet. The count and the elements come entirely from the target
		// list, and this reference stores none of them.
		return ((ZListGet) getAttrTarget()).getElementCount();
	}

	public ZModel getElementAt(int index) throws ClassCastException, ArrayIndexOutOfBoundsException {
		return ((ZListGet) getAttrTarget()).getElementAt(index);
	}

	public Enumeration<ZModel> elements() throws ClassCastException, ArrayIndexOutOfBoundsException {
		return ((ZListGet) getAttrTarget()).elements();
	}

	// ZKeyedListGet

	public boolean contains(ZIdentifierModel key) throws ClassCastException {
		// Key lookup is done by the target's keyed list; a target that is not a ZKeyedListGet
		// gives ClassCastException.
		return ((ZKeyedListGet) getAttrTarget()).contains(key);
	}

	public ZModel getElement(ZIdentifierModel key) throws ClassCastException {
		return ((ZKeyedListGet) getAttrTarget()).getElement(key);
	}

	// ModelChangedListener

	public void modelChanged(ModelChangedEvent event) {
		if (_logger.isTraceEnabled()) {
			_logger.trace(this + "modelChanged: " + event);
		}

		// Re-fires the target's event to this reference's own listeners, passing on the copy that
		// getCopy builds for this reference instead of the original event.
		fireModelChangedEvent(event.getCopy(this));
	}

	public synchronized void addModelChangedListener(ModelChangedListener listener) {
		if (_logger.isTraceEnabled()) {
			_logger.trace(this + " addModelChangedListener: " + listener + " anyone reg: "
					+ !areModelChangedListenersRegistered() + " target: " + getAttrTarget() + " isEditable: "
					+ (getAttrTarget() != null ? new Boolean(getAttrTarget().isEditable()).toString() : ""));
		}

		// The check runs before super adds the listener, so only the first listener makes this
		// reference subscribe to the target, and later listeners do not subscribe it again.
		if (!areModelChangedListenersRegistered() && getAttrTarget() != null && getAttrTarget() instanceof ZGet) {
			((ZGet) getAttrTarget()).addModelChangedListener(this);
		}

		// Registration happens after the subscription, so the next call sees listeners as
		// registered and skips the target.
		super.addModelChangedListener(listener);
	}

	public synchronized void removeModelChangedListener(ModelChangedListener listener) {
		if (_logger.isTraceEnabled()) {
			_logger.trace(this + " removeModelChangedListener: " + listener + " anyone reg: "
					+ !areModelChangedListenersRegistered() + " target: " + getAttrTarget() + " isEditable: "
					+ (getAttrTarget() != null ? new Boolean(getAttrTarget().isEditable()).toString() : ""));
		}

		// Removal happens first, so the check below sees whether the last listener is now gone.
		super.removeModelChangedListener(listener);

		// The subscription on the target ends only when no listeners remain on this reference.
		if (!areModelChangedListenersRegistered() && getAttrTarget() != null && getAttrTarget() instanceof ZGet) {
			((ZGet) getAttrTarget()).removeModelChangedListener(this);
		}
	}

	/**
	 * No target gives 0, the same code that setTarget announces when the target is cleared.
	 */
	public byte getModelType() {
		try {
			return getAttrTarget().getModelType();
		} catch (NullPointerException e) {
			return 0;
		}
	}

	/**
	 * Resolves what this reference stands for in the given context by asking the target for its
	 * virtual model and then deciding whether to return that result, this reference, or its own
	 * identifier.
	 */
	public ZModel getVirtualModel(ZModelContext context) {
		ZModel staticModel = getAttrTarget();

		// An empty reference stands for itself.
		if (staticModel == null) {
			return this;
		}

		ZModel virtualModel = staticModel.getVirtualModel(context);

		// Identity comparison: when a simple target returns itself unchanged, the reference itself
		// stands for the value.
		if (virtualModel == staticModel && virtualModel instanceof ZSimpleModel) { // == staticModel (not .equals() !!)
			return this;
		} else {
			// When the target resolves to its own identifier, or to a ZConstantString whose ZID
			// equals the target's class name, the reference answers with its own identifier
			// resolved in an ATOM context. The result then names this reference rather than the
			// target.
			if (getZIdentifier() != null) {
				if (virtualModel == staticModel.getZIdentifier())
					return getZIdentifier().getVirtualModel(new ZModelContext("ATOM"));
				else if (virtualModel instanceof ZConstantString
						&& ((ZIdentifierModel) virtualModel).getZID().equals(staticModel.getClass().getName()))
					return getZIdentifier().getVirtualModel(new ZModelContext("ATOM"));
			}
		}

		// In every other case the target's virtual model is returned, and also when this reference
		// has no identifier.
		return virtualModel;
	}

	/**
	 * Uses the target's class properties when a target exists, and falls back to the inherited
	 * ones when there is none.
	 */
	public ZKeyedList<ZModel> getInitializedClassProperties() {
		try {
			return getAttrTarget().getInitializedClassProperties();
		} catch (NullPointerException e) {
			return super.getInitializedClassProperties();
		}
	}

	/**
	 * Uses only the identity hash, so it never reads the target and can run in trace output even
	 * before the fields are set.
	 */
	public String toString() {
		return "ZReference@" + System.identityHashCode(this);
	}

	/**
	 * Cache of the class named by targetClassName. null means not yet resolved, and both
	 * serialization readers reset it to null.
	 */
	private transient Class<?> targetType = null;
	/**
	 * Holds the target. setTargetToRef writes through it and getTarget reads through it, and both
	 * are synchronized.
	 */
	private ZPersObjectReference targetRef;
	/**
	 * Name as given by Class.getName. It is the only persisted form of the target type, and null
	 * is written as length -1.
	 */
	private String targetClassName;
	/**
	 * The reference's own permission flag, which isEditable combines with the target's. It starts
	 * as true and is written and read by both serialization forms.
	 */
	private boolean editable = true;

	/**
	 * Checked by Java serialization when a stream is read back; changing it makes streams written
	 * with the old value unreadable.
	 */
	static final long serialVersionUID = 1L;
}
