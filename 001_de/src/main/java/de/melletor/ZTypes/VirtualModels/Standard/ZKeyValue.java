/*
 * Shows a referenced model as a read-only string. The string is prefixed with this object's
 * identifier when that identifier is a different object from the target. The target is held as a
 * persistent reference that is resolved on each access, and it is saved after the inherited state
 * in both the DataOutput and Externalizable formats. Change events from the target are relayed to
 * this object's listeners. The subscription to the target is added when the first listener arrives
 * and removed when the last one leaves.
 */
package de.melletor.ZTypes.VirtualModels.Standard;

import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZModels.Exception.ValueNotAllowedException;
import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZModels.Get.ZGet;
import de.melletor.ZModels.Get.ZStringGet;
import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZModelTypes;
import de.melletor.ZTypes.VirtualModels.ZModelContext;
import de.melletor.ZTypes.ZChangeable;
import de.melletor.ZTypes.ZType;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectReference;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class ZKeyValue extends ZChangeable implements ZStringGet, ModelChangedListener
{
	private static final long serialVersionUID = 1L;

	/**
	 * Rebuilds an instance from a DataInput through the protected reading constructor.
	 */
	public static ZPersObjectInterface getNewInstance(DataInput rs)
		throws IOException
	{
		return new ZKeyValue(rs);
	}


	/**
	 * Reference to the displayed model. getModel resolves it on each call; the resolved model
	 * itself is never kept in a field.
	 */
	private ZPersObjectReference _modelRef;


	public ZKeyValue(ZModel model)
	{
		// A null model gives a null identifier.
		super((model != null) ? model.getZIdentifier() : null);
		_modelRef = getNewReference(model);
	}


	protected ZKeyValue(DataInput rs)
		throws IOException
	{
		super(rs);
		_modelRef = getReferenceFromDB(rs);
	}


	@Override
	public byte getModelType()
	{
		return ZModelTypes.zString;
	}


	@Override
	public String getStringValue()
	{
		ZIdentifierModel id = getZIdentifier();
		ZModel target = getModel();
		// Compared by identity: when the target is itself the identifier, the prefix is dropped.
		// For an identifier with ZID color and a target whose value string is red, the result is
		// "color: red".
		if ((id != null) && (id != target))
			return id.getZID() + ": " + ZType.getValueAsString(target);
		else
			return ZType.getValueAsString(target);
	}


	@Override
	public void setNewValue(ZMethodInvoker invoker, String newValue)
		throws ZLockingException, ValueNotAllowedException
	{
		throw new ZLockingException("Changing value is not supported");//NOI18N
	}


	@Override
	public void modelChanged(ModelChangedEvent event)
	{
		// Relays any target change to this object's own listeners; the incoming event is not
		// passed on.
		fireModelChangedEvent();
	}


	@Override
	public synchronized void addModelChangedListener(ModelChangedListener l)
	{
		// Subscribes to the target only for the first listener, before adding it, so this object
		// registers with the target once rather than once per listener.
		if (!areModelChangedListenersRegistered())
		{ // first listener
			ZModel target = getModel();
			if ((target != null) && (target instanceof ZGet))
				((ZGet)target).addModelChangedListener(this);
		}
		// add Listener at least to ZChangeable
		super.addModelChangedListener(l);
	}


	@Override
	public synchronized void removeModelChangedListener(ModelChangedListener l)
	{
		super.removeModelChangedListener(l);
		// Checked after removal, so the target subscription ends exactly when the last listener
		// has left.
		if (!areModelChangedListenersRegistered())
		{ // last listener removed
			ZModel target = getModel();
			if ((target != null) && (target instanceof ZGet))
				((ZGet)target).removeModelChangedListener(this);
		}
	}


	@Override
	public void writeContent(DataOutput rs)
		throws IOException
	{
		super.writeContent(rs);
		// The reference follows the inherited content; readContent and the reading constructor
		// read it back in the same order.
		_modelRef.writeContent(rs);
	}


	@Override
	protected void readContent(DataInput rs)
		throws IOException
	{
		super.readContent(rs);
		_modelRef = getReferenceFromDB(rs);
	}


	@Override
	public void writeExternal(ObjectOutput out)
		throws IOException
	{
		super.writeExternal(out);
		out.writeObject(_modelRef);
	}


	@Override
	public void readExternal(ObjectInput in)
		throws IOException, ClassNotFoundException
	{
		super.readExternal(in);
		_modelRef = (ZPersObjectReference)in.readObject();
	}


	@Override
	public ZModel getVirtualModel(ZModelContext context)
	{
		// Already virtual: the same object is returned for every context.
		return this;
	}


	@Override
	public boolean contentEquals(ZModel obj)
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Only string-readable models of the same model type can match; equality then compares the
		// two string values.
		if (!((obj instanceof ZStringGet) && (obj.getModelType() == getModelType())))
			return false;
		try
		{
			return getStringValue().equals(((ZStringGet)obj).getStringValue());
		}
		catch (NullPointerException e)
		{
			return false;
		}
	}


	private ZModel getModel()
	{
		return getReferenceContent(_modelRef);
	}
}
