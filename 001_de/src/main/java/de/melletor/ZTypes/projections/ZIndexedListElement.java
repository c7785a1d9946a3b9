/*
 * Resolves to one element of a list rather than to the list itself: the inherited reference holds
 * the list, and a separately persisted reference holds the index. The index reference is written
 * after the superclass state in both serialization paths. An unset index counts as 0.
 */
package de.melletor.ZTypes.projections;

import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZModels.Get.ZIntegerGet;
import de.melletor.ZModels.Get.ZListGet;
import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZInteger;
import de.melletor.ZTypes.ZReference;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectReference;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class ZIndexedListElement extends ZReference implements
		ZPersObjectInterface, Externalizable {

	/**
	 * The index reference is created empty up front, so getIndex can run before setIndex is ever
	 * called.
	 */
	public ZIndexedListElement(ZIdentifierModel zid) {
		super(zid, ZModel.class);
		indexPers = getNewReference(null);
	}

	public ZIndexedListElement(ZIdentifierModel zid, ZListModel<?> source) {
		this(zid);
		setTarget(source);
	}

	public ZIndexedListElement(ZIdentifierModel zid, ZListModel<?> listElement,
			ZInteger index) {
		this(zid, listElement);
		setIndex(index);
	}

	protected ZIndexedListElement(DataInput din) throws IOException {
		super(din);
		indexPers = getReferenceFromDB(din);
	}

	public static ZPersObjectInterface getNewInstance(DataInput din)
			throws IOException {
		return new ZIndexedListElement(din);
	}

	public void freeInstance() {
	}

	/**
	 * Order must match readContent and the DataInput constructor: superclass state first, then the
	 * index reference.
	 */
	public void writeContent(DataOutput dout) throws IOException {
		super.writeContent(dout);
		indexPers.writeContent(dout);
	}

	protected void readContent(DataInput din) throws IOException {
		super.readContent(din);
		indexPers = getReferenceFromDB(din);
	}

	public void writeExternal(ObjectOutput oo) throws IOException {
		super.writeExternal(oo);
		oo.writeObject(indexPers);
	}

	public void readExternal(ObjectInput oi) throws IOException,
			ClassNotFoundException {
		super.readExternal(oi);
		indexPers = (ZPersObjectReference) oi.readObject();
	}

	/**
	 * An unset index reads as 0, so getAttrTarget then yields the list's first element.
	 */
	public int getIndex() {
		if (this._getIndex() != null) {
			return this._getIndex().getIntValue();
		}
		return 0;
	}

	private ZIntegerGet _getIndex() {
		return (ZInteger) getReferenceContent(indexPers);
	}

	/**
	 * Locks before storing and notifies listeners only after the new index is in place.
	 */
	public void setIndex(ZInteger index) throws ZLockingException {
		lockModel();
		setReferenceContent(indexPers, index);
		this.fireModelChangedEvent();
	}

	/**
	 * Returns null instead of throwing when the target is missing, is not a list, or the index is
	 * out of range. The same applies when the stored index is not a ZInteger, since getIndex runs
	 * inside the try.
	 */
	public ZModel getAttrTarget() {
		try {
			return ((ZListGet) super.getAttrTarget()).getElementAt(getIndex());
		} catch (NullPointerException e) {
			return null;
		} catch (ClassCastException e) {
			return null;
		} catch (IndexOutOfBoundsException e) {
			return null;
		}
	}

	private ZPersObjectReference indexPers = null;

	static final long serialVersionUID = 1;

}
