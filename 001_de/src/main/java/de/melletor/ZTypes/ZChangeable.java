/*
 * Base class for editable models, whose state is three persistent references: the identifier, the
 * object properties and the manipulation checker. Those references are written either as a bitmask
 * byte followed by the present references, or as three objects on an object stream, and the
 * object-stream form also drives cloning. Locking records one invoker at a time under the object's
 * monitor and then takes the lock of the attached persistence info. Change events reach listeners
 * through a multicaster that exists only while listeners are registered. Per-class properties are
 * built once, on first access, and hold the virtual model usages that getVirtualModel searches for
 * a context. The static writeModelTo/readModelFrom pair handles a binary format: a type byte, then
 * a length-prefixed identifier, then type-specific content.
 */
package de.melletor.ZTypes;

import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZModels.Exception.ValueNotAllowedException;
import de.melletor.ZModels.Exception.ZLockingException;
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
import de.melletor.ZModels.Get.ZListGet;
import de.melletor.ZModels.Get.ZLongArrayGet;
import de.melletor.ZModels.Get.ZLongGet;
import de.melletor.ZModels.Get.ZShortArrayGet;
import de.melletor.ZModels.Get.ZShortGet;
import de.melletor.ZModels.Get.ZStringArrayGet;
import de.melletor.ZModels.Get.ZStringGet;
import de.melletor.ZModels.Manipulation.ManipulationChecker;
import de.melletor.ZModels.Set.ZSet;
import de.melletor.ZModels.ZHomogeneousTableModel;
import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.properties.ZObjectProperties;
import de.melletor.ZModels.ZModelTypes;
import de.melletor.ZTypes.Event.ModelChangedEventImpl;
import de.melletor.ZTypes.Event.ModelChangedEventMultiCaster;
import de.melletor.ZTypes.Exception.AlreadyInitializedException;
import de.melletor.ZTypes.VirtualModels.Standard.ZKeyValue;
import de.melletor.ZTypes.VirtualModels.Standard.ZVirtualLine;
import de.melletor.ZTypes.VirtualModels.Standard.ZVirtualTree;
import de.melletor.ZTypes.VirtualModels.ZModelContext;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;
import de.melletor.zpers.ZPersException;
import de.melletor.zpers.client.ZPersObjectInfo;
import de.melletor.zpers.client.ZPersObjectReference;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.EOFException;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.Hashtable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Subclasses give the model its type code, its value accessors and its virtual model tables by
 * overriding getModelType, getNrOfVirtualModels, getVirtualModelClass, getVirtualModelUsage and
 * getViewDesign; this class supplies locking, events, persistence references and the binary
 * format.
 */
public abstract class ZChangeable implements ZGet, ZSet
{
	// Konstruktoren
	// =============
	public ZChangeable()
	{
	}

	public ZChangeable(ZIdentifierModel id) throws ZLockingException
	{
		// The identifier is not held directly but stored in a fresh persistent reference; creating
		// or filling that reference can fail with ZLockingException.
		this.id = getNewReference(id);
	}

	protected ZChangeable(DataInput in) throws java.io.IOException
	{
		// Reads the layout that writeContent produces: bit 0x01 marks an identifier reference,
		// 0x02 object properties, 0x04 a manipulation checker, and the present references follow
		// in that order. For mask 0x05 the identifier and checker are read and the properties stay
		// null.
		byte refMask = in.readByte();
		if ((refMask&0x01) != 0)
			id = getReferenceFromDB(in);
		else
			id = null;
		if ((refMask&0x02) != 0)
			_objectProperties = getReferenceFromDB(in);
		else
			_objectProperties = null;
		if ((refMask&0x04) != 0)
			manipulationChecker = getReferenceFromDB(in);
		else
			manipulationChecker = null;
	}

	@Override
	public void writeContent(DataOutput out) throws IOException
	{
		// The mask bits and the write order below must match the reads in readContent and the
		// DataInput constructor; for example, an identifier and properties with no checker gives
		// 0x03.
		int refMask = ((id!=null)?0x01:0)|((_objectProperties!=null)?0x02:0)|((manipulationChecker!=null)?0x04:0);
		out.writeByte(refMask);
		if (id != null)
			id.writeContent(out);
		if (_objectProperties != null)
			_objectProperties.writeContent(out);
		if (manipulationChecker != null)
			manipulationChecker.writeContent(out);
	}

	protected void readContent(DataInput in) throws IOException
	{
		// Same decoding as the DataInput constructor, but on an existing object: a cleared bit
		// sets that field to null, so no earlier reference survives the read.
		byte refMask = in.readByte();
		if ((refMask&0x01) != 0)
			id = getReferenceFromDB(in);
		else
			id = null;
		if ((refMask&0x02) != 0)
			_objectProperties = getReferenceFromDB(in);
		else
			_objectProperties = null;
		if ((refMask&0x04) != 0)
			manipulationChecker = getReferenceFromDB(in);
		else
			manipulationChecker = null;
	}

	public synchronized void writeExternal(java.io.ObjectOutput out) throws java.io.IOException
	{
		// The three references are written in a fixed order, nulls included, and readExternal
		// reads them back in that same order; nothing else of the object is written here.
		out.writeObject(id);
		out.writeObject(_objectProperties);
		out.writeObject(manipulationChecker);
	}

	public void readExternal(java.io.ObjectInput in) throws java.io.IOException, ClassNotFoundException
	{
		// Each object read is cast to ZPersObjectReference, so a stream that holds another type
		// fails with ClassCastException.
		id = (ZPersObjectReference)in.readObject();
		_objectProperties = (ZPersObjectReference)in.readObject();
		manipulationChecker = (ZPersObjectReference)in.readObject();
	}

	public ZModel getClone()
	{
		// Deep copy through a full serialize/deserialize round trip in memory. A
		// StreamCorruptedException is retried up to three times, any other exception returns null
		// at once, and three corrupt attempts in a row also return null. Because the multicaster
		// field is transient, the copy starts with no listeners.
		int retry = 3;
		while (retry > 0)
		{
			try
			{
				java.io.ByteArrayOutputStream baOut = new java.io.ByteArrayOutputStream();
				java.io.ObjectOutputStream out = new java.io.ObjectOutputStream(baOut);
				out.writeObject(this);
				out.flush();
				out.close();

				byte[] byteArray = baOut.toByteArray();
				java.io.ByteArrayInputStream baIn = new java.io.ByteArrayInputStream(byteArray);
				java.io.ObjectInputStream in = new java.io.ObjectInputStream(baIn);

				return (ZModel)in.readObject();
			}
			catch (java.io.StreamCorruptedException sce)
			{
				sce.printStackTrace();
				retry--;
			}
			catch (Exception e)
			{
				e.printStackTrace();
				return null;
			}
		}
		return null;
	}

	public ZModel getClone(ZIdentifierModel newID)
	{
		// Same round trip as getClone(), but the copy then gets a new reference holding newID
		// instead of a copy of the original's identifier. A failure while creating that reference
		// lands in the generic catch and yields null.
		int retry = 3;
		while (retry > 0)
		{
			try
			{
				java.io.ByteArrayOutputStream baOut = new java.io.ByteArrayOutputStream();
				java.io.ObjectOutputStream out = new java.io.ObjectOutputStream(baOut);
				out.writeObject(this);
				out.flush();
				out.close();

				byte[] byteArray = baOut.toByteArray();
				java.io.ByteArrayInputStream baIn = new java.io.ByteArrayInputStream(byteArray);
				java.io.ObjectInputStream in = new java.io.ObjectInputStream(baIn);

				ZChangeable clone = (ZChangeable)in.readObject();
				clone.id = getNewReference(newID);
				return clone;
			}
			catch (java.io.StreamCorruptedException sce)
			{
				sce.printStackTrace();
				retry--;
			}
			catch (Exception e)
			{
				e.printStackTrace();
				return null;
			}
		}
		return null;
	}

	public void freeLink(boolean deep)
	{
		// Passes the deep flag to each present reference in the order identifier, properties,
		// checker; an exception is printed but not rethrown, and it skips the references after the
		// one that failed.
		try
		{
			if (id != null)
				id.freeLink(deep);
			if (_objectProperties != null)
				_objectProperties.freeLink(deep);
			if (manipulationChecker != null)
				manipulationChecker.freeLink(deep);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public final synchronized void initializeID(ZIdentifierModel id) throws AlreadyInitializedException, ZLockingException
	{
		// The identifier can be set only once, and only when no identifier was given at
		// construction or read from a stream. lockModel() takes the persistence lock if info is
		// attached; the closing unlockModel() call has an empty body, so nothing is released here.
		if (this.id != null)
			throw new AlreadyInitializedException();
		lockModel();
		this.id = getNewReference(id);
		unlockModel();
	}

	// Methoden aus Interface ZGet
	// =========================

	@Override
	public ZIdentifierModel getZIdentifier()
	{
		// The reference is resolved on every call; a missing reference gives null, and a failure
		// while resolving is printed and also gives null.
		if (id == null)
			return null;
		try
		{
			return (ZIdentifierModel)id.getObject();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public boolean isConstant()
	{
		// Changeable models are never constant; constant models are presumably other ZModel
		// implementations.
		return false;
	}

	@Override
	public void lockModel(ZMethodInvoker invoker) throws de.melletor.ZModels.Exception.ZLockingException
	{
		// Claiming the invoker happens under this object's monitor, so while one invoker holds the
		// model a second one gets ZLockingException. The persistence lock is then taken outside
		// the monitor.
		synchronized (this)
		{
			if (this.invoker != null)
				throw new de.melletor.ZModels.Exception.ZLockingException("Already locked by " + this.invoker);
			this.invoker = invoker;
		}
		try
		{
			lockModel();
		}
		catch (ZLockingException e)
		{
			// If the persistence lock fails, the claimed invoker is cleared so that a later lock
			// attempt is not refused.
			this.invoker = null;
			throw e;
		}
	}

	/** @deprecated **/
	@Deprecated
	public void lockModelWithInvoker(ZMethodInvoker invoker) throws de.melletor.ZModels.Exception.ZLockingException
	{
		// Same claim as lockModel(ZMethodInvoker), but if lockModel() fails the invoker stays
		// recorded; only unlockModelWithInvoker or unlockModel with that same invoker clears it.
		synchronized (this)
		{
			if (this.invoker != null)
				throw new de.melletor.ZModels.Exception.ZLockingException("Already locked by " + this.invoker);
			this.invoker = invoker;
		}
		lockModel();
	}

	@Override
	public boolean isEditable(ZMethodInvoker invoker)
	{
		// The invoker is ignored; editability is the same for every caller.
		return isEditable();
	}

	@Override
	public void unlockModel(ZMethodInvoker invoker) throws de.melletor.ZModels.Exception.ZLockingException
	{
		// Only the recorded invoker may unlock, compared by identity. When nothing is locked, a
		// null invoker passes this check, and any other invoker is refused.
		if (this.invoker != invoker)
			throw new de.melletor.ZModels.Exception.ZLockingException("Locked by another invoker: " + this.invoker);
		this.invoker = null;
		unlockModel();
	}

	/** @deprecated **/
	@Deprecated
	public void unlockModelWithInvoker(ZMethodInvoker invoker) throws de.melletor.ZModels.Exception.ZLockingException
	{
		// Same identity check and release as unlockModel(ZMethodInvoker).
		if (this.invoker != invoker)
			throw new de.melletor.ZModels.Exception.ZLockingException("Locked by another invoker: " + this.invoker);
		this.invoker = null;
		unlockModel();
	}

	protected void manipulationRequestBy(ZMethodInvoker invoker) throws de.melletor.ZModels.Exception.ZLockingException
	{
		// Subclasses call this before a change to make sure the caller is the invoker that holds
		// the lock. When no invoker is recorded, only a null caller passes.
		if (this.invoker != invoker)
			throw new de.melletor.ZModels.Exception.ZLockingException("Already locked by " + this.invoker);
	}

	// Methoden aus Interface ZSet
	// ========================

	@Override
	public boolean isEditable()
	{
		// The base class is always editable; isEditable(invoker) delegates here.
		return true;
	}

	public void lockModel() throws ZLockingException
	{
		// Without attached persistence info this does nothing; otherwise a ZPersException from
		// info.lock() becomes a ZLockingException that carries only the message.
		ZPersObjectInfo info = getZPersObjectInfo();
		if (info != null)
		{
			try
			{
				info.lock();
			}
			catch (ZPersException e)
			{
				throw new ZLockingException(e.getMessage());
			}
		}
	}

	protected void lockModel(boolean readLock) throws ZLockingException
	{
		// Read locks are not available, so every call prints an error and throws.
		System.err.println("***** FATAL ERROR: lockModel(boolean readLock) not supported");
		throw new ZLockingException("lockModel(boolean readLock) not supported");
	}

	/** @deprecated **/
	@Deprecated
	public final void unlockModel() throws ZLockingException
	{
	}


	public static ZPersObjectReference getNewReference() throws ZLockingException
	{
		// Any exception while creating the reference becomes a ZLockingException built from its
		// toString(); the stack trace is printed only when ZType.debugZPers is set.
		try
		{
			ZPersObjectReference ref = new ZPersObjectReference();
			return ref;
		}
		catch (Exception e)
		{
			if (ZType.debugZPers)
			{
				System.err.println("new ZPersObjectReference() raised Exception:");
				e.printStackTrace();
			}
			throw new ZLockingException(e.toString());
		}
	}

	public static ZPersObjectReference getNewReference(ZModel content) throws ZLockingException
	{
		// Creates an empty reference and stores the content in it; failures in either step come
		// out as ZLockingException.
		ZPersObjectReference ref = getNewReference();
		setReferenceContent(ref, content);
		return ref;
	}

	public static ZPersObjectReference getReferenceFromDB(java.io.DataInput in) throws ZLockingException
	{
		try
		{
			// Builds a reference from the bytes at the stream position, so the stream must be
			// positioned at a reference written by writeContent of a reference.
			ZPersObjectReference ref = new ZPersObjectReference(in);
			return ref;
		}
		catch (Exception e)
		{
			if (ZType.debugZPers)
			{
				System.err.println("ZPersObjectReference.getNewInstance(DataInput) raised Exception:");
				e.printStackTrace();
			}
			throw new ZLockingException(e.toString());
		}
	}

	public static void setReferenceContent(ZPersObjectReference ref, ZModel content) throws ZLockingException
	{
		try
		{
			// Each of the three checked failures of setObject is wrapped the same way, with the
			// trace printed only in debug mode.
			ref.setObject(content);
		}
		catch (ZPersException e)
		{
			if (ZType.debugZPers)
			{
				System.err.println("ZPersObjectReference.setObject(..) raised Exception:");
				e.printStackTrace();
			}
			throw new ZLockingException(e.toString());
		}
		catch (ClassNotFoundException e)
		{
			if (ZType.debugZPers)
			{
				System.err.println("ZPersObjectReference.setObject(..) raised Exception:");
				e.printStackTrace();
			}
			throw new ZLockingException(e.toString());
		}
		catch (IOException e)
		{
			if (ZType.debugZPers)
			{
				System.err.println("ZPersObjectReference.setObject(..) raised Exception:");
				e.printStackTrace();
			}
			throw new ZLockingException(e.toString());
		}
	}

	public static ZModel getReferenceContent(ZPersObjectReference ref) throws ZLockingException
	{
		try
		{
			// The stored object is cast to ZModel, so a reference that holds some other type fails
			// with ClassCastException rather than ZLockingException.
			return (ZModel)ref.getObject();
		}
		catch (ZPersException e)
		{
			if (ZType.debugZPers)
			{
				System.err.println("ZPersObjectReference.getObject() raised Exception:");
				e.printStackTrace();
			}
			throw new ZLockingException(e.toString());
		}
		catch (ClassNotFoundException e)
		{
			if (ZType.debugZPers)
			{
				System.err.println("ZPersObjectReference.getObject() raised Exception:");
				e.printStackTrace();
			}
			throw new ZLockingException(e.toString());
		}
		catch (IOException e)
		{
			if (ZType.debugZPers)
			{
				System.err.println("ZPersObjectReference.getObject() raised Exception:");
				e.printStackTrace();
			}
			throw new ZLockingException(e.toString());
		}
	}


	// Methods for virtual models
	// ==========================
	@Override
	public ZModel getVirtualModel(ZModelContext context)
	{
		String progressMessage = null;
		// The trace text is assembled only when tracing is on; otherwise progressMessage stays
		// null and is never used.
		if (_logger.isTraceEnabled()) progressMessage = "ZChangeable[" + this + "]: getVirtualModel(" + context.getContext() + "): supports {";

		// Usages come from the per-class properties that getInitializedClassInfo fills through
		// addVirtualModels, so all instances of a class search the same list.
		ZListGet<ZModelUsage> virtualModels = (ZListGet<ZModelUsage>)getInitializedClassProperties().getElement(getKeyForVirtualModels());

		ZModelUsage bestUsage = null;
		ZModelUsage usage;
		// find best usage:
		for (int i=0; i<virtualModels.getElementCount(); i++)
		{
			usage = virtualModels.getElementAt(i);
			if (_logger.isTraceEnabled()) progressMessage = progressMessage + usage.getUsage() + ";";
			// On the first fitting usage, bestUsage is still null; after that, a later usage
			// replaces the best only if it fits and includes the current best.
			if (usage.fits(context) && usage.includes(bestUsage))
			{
				bestUsage = usage;
			}
		}

		if (_logger.isTraceEnabled()) progressMessage = progressMessage + "} ";

		// An entry with no class name, such as index 0 of the default table, skips the reflective
		// lookup and goes straight to the fallbacks.
		if (bestUsage != null && bestUsage.getUsedClass() != null)
		{
			try
			{
				// An unknown class name is logged only at trace level and then falls through to
				// the identifier or class-name fallback.
				Class<?> modelClass = Class.forName(bestUsage.getUsedClass());
				// Indices 1 to 3 of the default table name this model's own class, so those usages
				// return the model itself without a wrapper.
				if (getClass().equals(modelClass))
				{
					if (_logger.isTraceEnabled()) _logger.trace(progressMessage + "==> uses originalValue");
					return this;
				}
				ZModel vModel;
				if ((vModel = getVirtualModel(modelClass)) != null)
				{
					if (_logger.isTraceEnabled()) _logger.trace(progressMessage + "==> uses " + bestUsage.getUsedClass());
					return vModel;
				}
			}
			catch (ClassNotFoundException cnfe)
			{
				if (_logger.isTraceEnabled()) _logger.trace("ERROR: " + progressMessage + "ClassNotFoundException");
			}
		}

		// Fallbacks in order: the identifier's own ATOM virtual model, then a constant string
		// holding the full class name.
		if (getZIdentifier() != null)
		{
			if (_logger.isTraceEnabled()) _logger.trace(progressMessage + "==> uses Identifier");
			return getZIdentifier().getVirtualModel(new ZModelContext("ATOM"));
		}
		if (_logger.isTraceEnabled()) _logger.trace(progressMessage + "==> uses ClassName");
		return ZConstantString.getConstant(this.getClass().getName());
	}

	private ZModel getVirtualModel(Class<?> modelClass)
	{
		// Looks for a public one-argument constructor whose parameter type accepts this object's
		// runtime class, and passes this object to it.
		ZModel vModel = null;
                Constructor<?>[] constructors = modelClass.getConstructors();
		// The loop stops at the first constructor that yields an instance; a reflective failure is
		// logged and the next matching constructor is tried. The result is null if none succeeds.
		for (int i=0; vModel==null && i<constructors.length; i++)
		{
			Class<?>[] parameterTypes = constructors[i].getParameterTypes();
			if (parameterTypes.length == 1 && parameterTypes[0].isAssignableFrom(getClass()))
			{
				Object[] initArgs = new Object[1];
				initArgs[0] = this;
				try
				{
					vModel = (ZModel)constructors[i].newInstance(initArgs);
				}
				catch (IllegalAccessException iae)
				{
					_logger.error(this + ": getVirtualModel(): " + iae, iae);
				}
				catch (InstantiationException ie)
				{
					_logger.error(this + ": getVirtualModel(): " + ie, ie);
				}
				catch (InvocationTargetException ite)
				{
					_logger.error(this + ": getVirtualModel(): " + ite, ite);
				}
			}
		}
		return vModel;
	}

	public static ZIdentifierModel getKeyForVirtualModels()
	{
		// Created lazily on first call and then reused; the same constant serves as the key of the
		// usage list in every class's properties.
		if (keyForVirtualModels == null)
		{
			keyForVirtualModels = ZConstantString.getConstant("VirtualModels");
		}
		return keyForVirtualModels;
	}

	public static ZIdentifierModel getKeyForViewDesign()
	{
		// Same lazy creation as getKeyForVirtualModels, for the key of the view design entry.
		if (keyForViewDesign == null)
		{
			keyForViewDesign = ZConstantString.getConstant("ViewDesign");
		}
		return keyForViewDesign;
	}

	private void addVirtualModels()
	{
		// Runs from getInitializedClassInfo while the classInfos monitor is held, after the class
		// info has been stored, so the nested getInitializedClassProperties calls find that entry
		// instead of building another.
		if (getNrOfVirtualModels() > 0)
		{
			ZKeyedList<ZModelUsage> virtualModels = (ZKeyedList<ZModelUsage>)getInitializedClassProperties().getElement(getKeyForVirtualModels());
			if (virtualModels == null)
			{
				virtualModels = new ZKeyedList<>(getKeyForVirtualModels());
				getInitializedClassProperties().put(virtualModels);
			}
			String modelName = null;
			ZModelUsage node;
			// Adds one usage per index from 0 to getNrOfVirtualModels()-1, pairing the usage name
			// with the class name, or with null where the class is null.
			for (int i=0; i<getNrOfVirtualModels(); i++)
			{
				modelName = null;
				if (getVirtualModelClass(i) != null) modelName = getVirtualModelClass(i).getName();
				node = new ZModelUsage(getVirtualModelUsage(i).getUsage(), modelName);
				virtualModels.put(node);
			}
		}
	}

	private void addViewDesign()
	{
		// Without an overridden getViewDesign, the view design property holds the model's full
		// class name.
		if (getViewDesign() != null)
		{
			ZString viewDesign = new ZString(getKeyForViewDesign(), getViewDesign());
			getInitializedClassProperties().put(viewDesign);
		}
		else
		{
			ZString viewDesign = new ZString(getKeyForViewDesign(), getClass().getName());
			getInitializedClassProperties().put(viewDesign);
		}
	}

	@Override
	public boolean equals(Object obj)
	{
		// Identifiers decide first: if only one side has one, the result is false; if both do, the
		// ZIDs must match and contentEquals must also hold. Since the base contentEquals is
		// identity, two distinct base instances are never equal unless a subclass overrides it.
		if (this == obj) return true;
		if (obj == null) return false;
		if (obj instanceof ZModel)
		{
			ZIdentifierModel id1 = ((ZModel)obj).getZIdentifier();
			ZIdentifierModel id2 = this.getZIdentifier();
			if (id1 == null)
				if (id2 == null)
					return this.contentEquals((ZModel)obj);
				else
					return false;
			else if (id2 == null)
				return false;
			else
				return id1.getZID().equals(id2.getZID()) && this.contentEquals((ZModel)obj);
		}
		return false;
	}

	@Override
	public boolean contentEquals(ZModel obj)
	{
		// Identity comparison; subclasses with values are expected to override this to compare
		// content.
		return this == obj;
	}

	@Override
	public int hashCode()
	{
		// Models with an identifier hash by it, and the rest fall back to the identity hash.
		ZIdentifierModel identifier = getZIdentifier();
		if (identifier != null)
		{
			return identifier.hashCode();
		}
		else
		{
			return super.hashCode();
		}
	}

	@Override
	public String toString()
	{
		// Produces the simple class name and the identifier in quotes; for example,
		// de.melletor.ZTypes.ZString with identifier name gives ZString "name". The identity check
		// keeps a model that is its own identifier from printing itself.
		StringBuffer buffer = new StringBuffer();
		String type = getClass().getName();
		type = type.substring(type.lastIndexOf('.')+1);
		buffer.append(type);
		buffer.append(" \"");
		ZIdentifierModel identifier = getZIdentifier();
		if (identifier != null && identifier != this)
		{
			buffer.append(identifier);
		}
		buffer.append("\"");

		return buffer.toString();
	}


	@Override
	public synchronized void addModelChangedListener(ModelChangedListener listener)
	{
		// The multicaster is created on the first registration under this object's monitor, so two
		// concurrent first adds share one instance.
		if (modelChangedEventMultiCaster == null)
		{
			if (_logger.isTraceEnabled()) _logger.trace(this + " creating ModelChangedEventMultiCaster");
			modelChangedEventMultiCaster = new ModelChangedEventMultiCaster();
		}
		if (_logger.isTraceEnabled()) _logger.trace(this + " adding ModelChangedListener " + listener);
		modelChangedEventMultiCaster.addListener(listener);
	}

	@Override
	public void removeModelChangedListener(ModelChangedListener listener)
	{
		try
		{
			if (_logger.isTraceEnabled()) _logger.trace(this + " removing ModelChangedListener " + listener);
			// With no multicaster the call throws NullPointerException, which the empty catch
			// swallows, so removing from a model without listeners does nothing.
			modelChangedEventMultiCaster.removeListener(listener);
			synchronized (this)
			{
				// Once the last listener is gone the multicaster is dropped, and the next add
				// creates a new one.
				if (! areModelChangedListenersRegistered())
				{
					if (_logger.isTraceEnabled()) _logger.trace(this + " removing ModelChangedEventMultiCaster");
					modelChangedEventMultiCaster = null;
				}
			}
		}
		catch (NullPointerException npe)
		{
		}
	}

	@Override
	public boolean areModelChangedListenersRegistered()
	{
		try
		{
			// A null multicaster counts as no listeners, through the NullPointerException path.
			return (!modelChangedEventMultiCaster.isEmpty());
		}
		catch (NullPointerException npe)
		{
			return false; // no MulticasterObject
		}
	}

	@Override
	public boolean isModelChangedListener(ModelChangedListener listener)
	{
		try
		{
			// Same null handling as areModelChangedListenersRegistered: without a multicaster, no
			// listener is registered.
			return modelChangedEventMultiCaster.isListener(listener);
		}
		catch (NullPointerException npe)
		{
			return false; // no MulticasterObject
		}
	}

	public void disableModelChangedEvent()
	{
		// Events fired while disabled are dropped, not queued; enableModelChangedEvent can then
		// fire one event supplied by the caller in their place.
		fireModelChangedEventFlag = false;
	}

	public void enableModelChangedEvent(ModelChangedEvent event)
	{
		// The flag is set before firing, because fireModelChangedEvent returns early while it is
		// false.
		fireModelChangedEventFlag = true;
		if (event != null)
		{
			fireModelChangedEvent(event);
		}
	}

	protected final void fireModelChangedEvent()
	{
		// Fires a fresh event whose source is this model.
		fireModelChangedEvent(new ModelChangedEventImpl(this));
	}

	protected void fireModelChangedEvent(ModelChangedEvent event)
	{
		if (! fireModelChangedEventFlag)
		{
			return;
		}

		// Reads the field once into a local, so a concurrent removal that nulls the field cannot
		// cause a NullPointerException between the check and the fire.
		ModelChangedEventMultiCaster mcemc = modelChangedEventMultiCaster;
		if (mcemc != null)
		{
			// A sourceless event gets this model as source only if it is a ModelChangedEventImpl;
			// any other type is logged and fired with no source.
			if (event.getSource() == null)
			{
				try
				{
					((ModelChangedEventImpl)event).setSource(this);
				}
				catch (ClassCastException cce)
				{
					_logger.warn(this +  ": fireModelChangedEvent(" + event + "): not inherited from ModelChangedEventImpl", cce);
				}
			}
			if (_logger.isTraceEnabled()) _logger.trace(this + " fires " + event);
			mcemc.fireEvent(event);
		}
	}

	public final void setManipulationChecker(ManipulationChecker checker) throws ZLockingException
	{
		// The first call creates the checker reference, and later calls replace the content of the
		// existing reference, so the reference object itself stays the same.
		lockModel();
		if (manipulationChecker == null)
		{
			manipulationChecker = getNewReference(checker);
		}
		else
		{
			setReferenceContent(manipulationChecker, checker);
		}
		unlockModel();
	}

	private final ManipulationChecker getManipulationChecker() throws ZLockingException
	{
		// Without a checker reference, proofManipulation allows every value.
		if (manipulationChecker == null)
		{
			return null;
		}
		else
		{
			return (ManipulationChecker)getReferenceContent(manipulationChecker);
		}
	}

	protected final void proofManipulation(ZModel newValue) throws ValueNotAllowedException
	{
		// A missing checker or one that allows the value returns normally; any Throwable during
		// lookup or checking, Errors included, becomes a ValueNotAllowedException that carries it
		// as cause.
		try
		{
			ManipulationChecker checker = getManipulationChecker();
			if (checker == null || checker.isManipulationAllowed(this, newValue))
			{
				return; //OK
			}
		}
		catch (Throwable e)
		{
			_logger.warn("Problem while proofing manipulation", e);
			throw new ValueNotAllowedException(newValue, e);
		}
		// A plain refusal by the checker lands here, outside the try, so it carries no cause and
		// is not logged.
		throw new ValueNotAllowedException(newValue);
	}

	/**
	 * @return the KeyedList containing the class properties.
	 */
	@Override
	public ZKeyedList<ZModel> getInitializedClassProperties()
	{
		// Entry 0 of the class info array is the keyed list of properties.
		return (ZKeyedList<ZModel>)getInitializedClassInfo()[0];
	}

	/**
	 * @return an array containing the class information.<br>
	 * Index 0 of the array contains the ZKeyedList with the class properties.<br>
	 * Index 1 of the array is initialized with null.
	 */
	protected Object[] getInitializedClassInfo()
	{
		Object[] classInfo;
		// Class info is stored per runtime class and shared by all its instances, and the whole
		// check-and-create happens under the classInfos monitor so each class is built once.
		synchronized (classInfos)
		{
			classInfo = (Object[])classInfos.get(this.getClass());
			if (classInfo == null)
			{
				classInfo = new Object[2];
				classInfo[0] = new ZKeyedList<ZModel>(ZConstantString.getConstant(this.getClass().getName()));
				classInfo[1] = null;

				// The entry must be in the table before addVirtualModels and addViewDesign run,
				// because they call getInitializedClassProperties again; without it each call
				// would start a new build and recurse without end.
				classInfos.put(this.getClass(), classInfo);

				addVirtualModels();
				addViewDesign();
			}

		}
		return classInfo;
	}

	@Override
	public final ZObjectProperties getObjectProperties() throws ZLockingException
	{
		// A model without a properties reference reports null rather than an empty property set.
		if (_objectProperties == null)
			return null;
		else
			return (ZObjectProperties)getReferenceContent(_objectProperties);
	}

	@Override
	public byte getModelType()
	{
		// The base type code is zNull, so writeModelTo writes only the type byte for a model that
		// does not override this.
		return ZModelTypes.zNull;
	}

	public final void setObjectProperties(ZObjectProperties objectProperties) throws ZLockingException
	{
		// Like setManipulationChecker: the first call creates the reference, and later calls
		// overwrite its content.
		lockModel();
		if (_objectProperties == null)
			_objectProperties = getNewReference(objectProperties);
		else
			setReferenceContent(_objectProperties, objectProperties);
		unlockModel();
	}

	/**
	 * Writes the complete <code>ZModel</code> to the stream <code>out</code>.
	 * The <code>ZModel</code>'s identifier and content are prefixed with its type information.
	 * @param out -- the stream to write to
	 * @throws IOException
	 */
	@Override
	public void writeModelTo(DataOutput out) throws IOException
	{
		// The identifier and content follow only when the type byte is not zNull, matching
		// readModelFrom, which stops after a zNull type.
		if (writeModelTypeTo(out))
		{
			writeIdentifierTo(out);
			writeContentTo(out);
		}
	}

	/**
	 * Writes only the type information of the <code>ZModel</code> to the
	 * stream <code>out</code>. It returns false if the model type is 0,
	 * else it returns true.
	 */
	private boolean writeModelTypeTo(DataOutput out) throws IOException
	{
		// The type byte is always written; the return value tells writeModelTo whether the rest
		// follows.
		byte modelType = getModelType();
		out.writeByte(modelType);
		return (modelType != ZModelTypes.zNull); // false means: nothing more is written
	}

	/**
	 * Writes only the identifier information of the <code>ZModel</code> to
	 * the stream <code>out</code>.
	 */
	private void writeIdentifierTo(DataOutput out) throws IOException
	{
		// The identifier is written as an int char count followed by two bytes per char, so ZID
		// "ab" takes 4 + 4 bytes. A zero count stands for no identifier, and readModelFrom turns
		// it back into null.
		if (getZIdentifier() != null)
		{
			String id = getZIdentifier().getZID();
			out.writeInt(id.length());
			out.writeChars(id);
		}
		else
		{
			out.writeInt(0);
		}
	}

	/**
	 * Writes only the content of the <code>ZModel</code> to the stream <code>out</code>.
	 * It assumes that the type information has already been written.
	 */
	private void writeContentTo(DataOutput out) throws IOException
	{
		int i;
		byte[] byteArray;
		short[] shortArray;
		char[] charArray;
		boolean[] booleanArray;
		int[] intArray;
		long[] longArray;
		float[] floatArray;
		double[] doubleArray;
		String[] stringArray;
		String s;
		ZListGet<?> list;
		ZHomogeneousTableModel table;
		byte dataType;
		ZModel child;

		// cases are the model type codes returned by getModelType()
		switch (this.getModelType())
		{
		case ZModelTypes.zBoolean:
			out.writeBoolean(((ZBooleanGet)this).getBooleanValue());
			break;
		case ZModelTypes.zByte:
			out.writeByte(((ZByteGet)this).getByteValue());
			break;
		case ZModelTypes.zChar:
			out.writeChar(((ZCharGet)this).getCharValue());
			break;
		case ZModelTypes.zShort:
			out.writeShort(((ZShortGet)this).getShortValue());
			break;
		case ZModelTypes.zInteger:
			out.writeInt(((ZIntegerGet)this).getIntValue());
			break;
		case ZModelTypes.zFloat:
			out.writeFloat(((ZFloatGet)this).getFloatValue());
			break;
		case ZModelTypes.zLong:
			out.writeLong(((ZLongGet)this).getLongValue());
			break;
		case ZModelTypes.zDouble:
			out.writeDouble(((ZDoubleGet)this).getDoubleValue());
			break;
		case ZModelTypes.zByteArray:
			byteArray = ((ZByteArrayGet)this).getByteArray();
			out.writeInt(byteArray.length);
			out.write(byteArray);
			break;
		case ZModelTypes.zString:
			s = ((ZStringGet)this).getStringValue();
			out.writeInt(s.length());
			out.writeChars(s);
			break;
		case ZModelTypes.zList:
		case ZModelTypes.zKeyedList:
			// Plain and keyed lists share one layout: an int count, then each child as a full
			// model with its own type byte. A null child is written as a single zero byte in place
			// of a type byte.
			list = (ZListGet<?>)this;
			out.writeInt(list.getElementCount());
			for (i=0; i<list.getElementCount(); i++)
			{
				child = (ZModel)list.getElementAt(i);
				if (child == null) out.writeByte(0);
				else child.writeModelTo(out);
			}
			break;
		case ZModelTypes.zBooleanArray:
			booleanArray = ((ZBooleanArrayGet)this).getBooleanArray();
			out.writeInt(booleanArray.length);
			for (i=0; i<booleanArray.length; i++) out.writeBoolean(booleanArray[i]);
			break;
		case ZModelTypes.zCharArray:
			charArray = ((ZCharArrayGet)this).getCharArray();
			out.writeInt(charArray.length);
			for (i=0; i<charArray.length; i++) out.writeChar(charArray[i]);
			break;
		case ZModelTypes.zShortArray:
			shortArray = ((ZShortArrayGet)this).getShortArray();
			out.writeInt(shortArray.length);
			for (i=0; i<shortArray.length; i++) out.writeShort(shortArray[i]);
			break;
		case ZModelTypes.zIntegerArray:
			intArray = ((ZIntegerArrayGet)this).getIntArray();
			out.writeInt(intArray.length);
			for (i=0; i<intArray.length; i++) out.writeInt(intArray[i]);
			break;
		case ZModelTypes.zFloatArray:
			floatArray = ((ZFloatArrayGet)this).getFloatArray();
			out.writeInt(floatArray.length);
			for (i=0; i<floatArray.length; i++) out.writeFloat(floatArray[i]);
			break;
		case ZModelTypes.zLongArray:
			longArray = ((ZLongArrayGet)this).getLongArray();
			out.writeInt(longArray.length);
			for (i=0; i<longArray.length; i++) out.writeLong(longArray[i]);
			break;
		case ZModelTypes.zDoubleArray:
			doubleArray = ((ZDoubleArrayGet)this).getDoubleArray();
			out.writeInt(doubleArray.length);
			for (i=0; i<doubleArray.length; i++) out.writeDouble(doubleArray[i]);
			break;
		case ZModelTypes.zStringArray:
			stringArray = ((ZStringArrayGet)this).getStringArray();
			out.writeInt(stringArray.length);
			// A null element is written as a zero count, so it reads back as a zero-length string,
			// not as null.
			for (i=0; i<stringArray.length; i++)
			{
				if (stringArray[i] != null)
				{
					out.writeInt(stringArray[i].length());
					out.writeChars(stringArray[i]);
				}
				else
				{
					out.writeInt(0);
				}
			}
			break;
		case ZModelTypes.zHomogeneousTable:
			table = (ZHomogeneousTableModel)this;
			// Layout: column count, row count, then for each column its header and type byte, then
			// all cells in column-major order. A 2-column, 3-row table writes column 0's three
			// cells before column 1's.
			out.writeInt(table.getColumnCount());
			out.writeInt(table.getRowCount());
			for (int column=0; column<table.getColumnCount(); column++)
			{
				s = table.getHeader(column);
				out.writeInt(s.length());
				out.writeChars(s);
				dataType = table.getDataType(column);
				out.writeByte(dataType);
			}
			for (int column=0; column<table.getColumnCount(); column++)
			{
				dataType = table.getDataType(column);
				for (int row=0; row<table.getRowCount(); row++)
				{
					// Column types outside the nine listed here write no cell bytes at all.
					switch (dataType)
					{
					case ZModelTypes.zBoolean:
						out.writeBoolean(table.getBooleanValue(row, column));
						break;
					case ZModelTypes.zByte:
						out.writeByte(table.getByteValue(row, column));
						break;
					case ZModelTypes.zChar:
						out.writeChar(table.getCharValue(row, column));
						break;
					case ZModelTypes.zShort:
						out.writeShort(table.getShortValue(row, column));
						break;
					case ZModelTypes.zInteger:
						out.writeInt(table.getIntegerValue(row, column));
						break;
					case ZModelTypes.zFloat:
						out.writeFloat(table.getFloatValue(row, column));
						break;
					case ZModelTypes.zLong:
						out.writeLong(table.getLongValue(row, column));
						break;
					case ZModelTypes.zDouble:
						out.writeDouble(table.getDoubleValue(row, column));
						break;
					case ZModelTypes.zString:
						s = table.getStringValue(row, column);
						if (s != null)
						{
							out.writeInt(s.length());
							out.writeChars(s);
						}
						else
						{
							out.writeInt(0);
						}
						break;
					}
				}
			}
			break;
		}
	}

	/**
	 * Reads a <code>ZModel</code> with its content from the stream <code>in</code>.
	 * Type information of the <code>ZModel</code> and its identifier must be prefixed to the content.
	 * @param in -- the stream to read from
	 * @return the <code>ZModel</code> read, or null if the model type read is 0
	 * @throws IOException
	 */
	public static ZModel readModelFrom(DataInput in) throws java.io.IOException
	{
		// Reverses writeModelTo and recurses for list elements; a zNull type byte consumes only
		// that byte and returns null.
		byte modelType = readModelTypeFrom(in);
		if (modelType != ZModelTypes.zNull)
		{
			String id = readIdentifierFrom(in);
			ZIdentifierModel zid = null;
			// A zero-length identifier means the model was written without one, so the model is
			// built with a null identifier.
			if (id.length() > 0)
			{
				zid = ZConstantString.getConstant(id);
			}
			return readContentFrom(in, modelType, zid);
		}
		else
		{
			return null;
		}
	}

	/**
	 * Reads the type information of a <code>ZModel</code> from the stream <code>in</code>.
	 * @throws IOException
	 * @throws EOFException if the stream ends before the data is read
	 */
	private static byte readModelTypeFrom(DataInput in) throws java.io.IOException, EOFException
	{
		return in.readByte();
	}

	/**
	 * Reads the identifier information of a <code>ZModel</code> from the stream <code>in</code>.
	 * @throws IOException
	 * @throws EOFException if the stream ends before the data is read
	 */
	private static String readIdentifierFrom(DataInput in) throws java.io.IOException, EOFException
	{
		String id = readString(in);
		return id;
	}

	/**
	 * Reads a length prefix from the stream <code>in</code> and rejects negative values.
	 */
	private static int readLength(DataInput in) throws IOException
	{
		// Negative counts are refused here so that the array sizes and loops built from them never
		// go below zero.
		int length = in.readInt();
		if (length < 0)
			throw new IOException("Negative length in stream: " + length);
		return length;
	}

	/**
	 * Reads a length-prefixed sequence of chars from the stream <code>in</code>.
	 */
	private static String readString(DataInput in) throws IOException
	{
		int length = readLength(in);
		// The starting capacity is capped at 1024, so a large claimed length does not allocate
		// space up front; the buffer grows as chars arrive, and a stream that ends early throws
		// EOFException.
		StringBuilder buffer = new StringBuilder(initialCapacity(length));
		for (int i=0; i<length; i++) buffer.append(in.readChar());
		return buffer.toString();
	}

	private static int initialCapacity(int length)
	{
		// For example, length 5000 gives 1024 and length 10 gives 10.
		return Math.min(length, 1024);
	}

	private static int grownCapacity(int capacity, int length)
	{
		// Doubles the capacity but never beyond the target length; the long arithmetic keeps 2 *
		// capacity from overflowing an int. With capacity 1024 and length 3000 the steps are 2048,
		// then 3000.
		return (int)Math.min((long)length, 2L * capacity);
	}

	/**
	 * Reads the content of a <code>ZModel</code> from the stream <code>in</code>.
	 * It assumes, that the type information and the identifier information
	 * of the model have already been read.
	 * @throws IOException
	 * @throws EOFException if the stream ends before the data is read
	 */
	private static ZModel readContentFrom(DataInput in, byte modelType, ZIdentifierModel id) throws java.io.IOException, EOFException
	{
		ZModel model = null;

		int i;
		int length;

		// cases are the model type codes written by writeModelTo()
		switch (modelType)
		{
		case ZModelTypes.zBoolean:
			model = new ZBoolean(id, in.readBoolean());
			break;
		case ZModelTypes.zByte:
			model = new ZByte(id, in.readByte());
			break;
		case ZModelTypes.zChar:
			model = new ZChar(id, in.readChar());
			break;
		case ZModelTypes.zShort:
			model = new ZShort(id, in.readShort());
			break;
		case ZModelTypes.zInteger:
			model = new ZInteger(id, in.readInt());
			break;
		case ZModelTypes.zFloat:
			model = new ZFloat(id, in.readFloat());
			break;
		case ZModelTypes.zLong:
			model = new ZLong(id, in.readLong());
			break;
		case ZModelTypes.zDouble:
			model = new ZDouble(id, in.readDouble());
			break;
		case ZModelTypes.zByteArray:
			length = readLength(in);
			// Reads the first chunk of at most 1024 bytes, then grows the array and fills only the
			// new tail until it is full. For length 3000 the array goes from 1024 to 2048 to 3000
			// bytes; length 0 reads nothing and skips the loop.
			byte[] byteArray = new byte[initialCapacity(length)];
			in.readFully(byteArray);
			while (byteArray.length < length)
			{
				int filled = byteArray.length;
				byteArray = Arrays.copyOf(byteArray, grownCapacity(filled, length));
				in.readFully(byteArray, filled, byteArray.length - filled);
			}
			model = new ZByteArray(id, byteArray);
			break;
		case ZModelTypes.zString:
			model = new ZString(id, readString(in));
			break;
		case ZModelTypes.zList:
			ZList<ZModel> list = new ZList<>(id);
			// The count is read with readInt rather than readLength, so a negative count reads no
			// elements; each element is a full model and may come back null.
			int listSize = in.readInt();
			for (i=0; i<listSize; i++) list.addElement(readModelFrom(in));
			model = list;
			break;
		case ZModelTypes.zKeyedList:
			ZKeyedList<ZModel> keyedList = new ZKeyedList<>(id);
			int keyedListSize = in.readInt();
			// Each element read is handed to put, so how duplicate or null entries are kept
			// depends on ZKeyedList.
			for (i=0; i<keyedListSize; i++) keyedList.put(readModelFrom(in));
			model = keyedList;
			break;
		case ZModelTypes.zBooleanArray:
			length = readLength(in);
			boolean[] booleanArray = new boolean[initialCapacity(length)];
			// The array grows when the index reaches its length, and because growth stops at the
			// claimed length, the final array always has exactly that many elements, with no
			// trimming needed. The same scheme serves all the primitive and string arrays below.
			for (i=0; i<length; i++)
			{
				if (i == booleanArray.length) booleanArray = Arrays.copyOf(booleanArray, grownCapacity(i, length));
				booleanArray[i] = in.readBoolean();
			}
			model = new ZBooleanArray(id, booleanArray);
			break;
		case ZModelTypes.zCharArray:
			length = readLength(in);
			char[] charArray = new char[initialCapacity(length)];
			for (i=0; i<length; i++)
			{
				if (i == charArray.length) charArray = Arrays.copyOf(charArray, grownCapacity(i, length));
				charArray[i] = in.readChar();
			}
			model = new ZCharArray(id, charArray);
			break;
		case ZModelTypes.zShortArray:
			length = readLength(in);
			short[] shortArray = new short[initialCapacity(length)];
			for (i=0; i<length; i++)
			{
				if (i == shortArray.length) shortArray = Arrays.copyOf(shortArray, grownCapacity(i, length));
				shortArray[i] = in.readShort();
			}
			model = new ZShortArray(id, shortArray);
			break;
		case ZModelTypes.zIntegerArray:
			length = readLength(in);
			int[] intArray = new int[initialCapacity(length)];
			for (i=0; i<length; i++)
			{
				if (i == intArray.length) intArray = Arrays.copyOf(intArray, grownCapacity(i, length));
				intArray[i] = in.readInt();
			}
			model = new ZIntegerArray(id, intArray);
			break;
		case ZModelTypes.zFloatArray:
			length = readLength(in);
			float[] floatArray = new float[initialCapacity(length)];
			for (i=0; i<length; i++)
			{
				if (i == floatArray.length) floatArray = Arrays.copyOf(floatArray, grownCapacity(i, length));
				floatArray[i] = in.readFloat();
			}
			model = new ZFloatArray(id, floatArray);
			break;
		case ZModelTypes.zLongArray:
			length = readLength(in);
			long[] longArray = new long[initialCapacity(length)];
			for (i=0; i<length; i++)
			{
				if (i == longArray.length) longArray = Arrays.copyOf(longArray, grownCapacity(i, length));
				longArray[i] = in.readLong();
			}
			model = new ZLongArray(id, longArray);
			break;
		case ZModelTypes.zDoubleArray:
			length = readLength(in);
			double[] doubleArray = new double[initialCapacity(length)];
			for (i=0; i<length; i++)
			{
				if (i == doubleArray.length) doubleArray = Arrays.copyOf(doubleArray, grownCapacity(i, length));
				doubleArray[i] = in.readDouble();
			}
			model = new ZDoubleArray(id, doubleArray);
			break;
		case ZModelTypes.zStringArray:
			length = readLength(in);
			String[] stringArray = new String[initialCapacity(length)];
			for (i=0; i<length; i++)
			{
				if (i == stringArray.length) stringArray = Arrays.copyOf(stringArray, grownCapacity(i, length));
				// Each element is read as a length-prefixed string, so a null written by
				// writeContentTo comes back as a zero-length string.
				stringArray[i] = readString(in);
			}
			model = new ZStringArray(id, stringArray);
			break;
		case ZModelTypes.zHomogeneousTable:
			int columnCount = readLength(in);
			int rowCount = readLength(in);
			// Columns are added first, then all rows, so every cell exists before the column-major
			// fill below, which matches the order writeContentTo uses.
			ZHomogeneousTable table = new ZHomogeneousTable(id, rowCount);
			for (int column=0; column<columnCount; column++)
			{
				String header = readString(in);
				byte dataType = in.readByte();
				table.addColumn(header, dataType);
			}
			for (int row=0; row<rowCount; row++) table.addRow();
			for (int column=0; column<columnCount; column++)
			{
				// The type is taken back from the table rather than from the byte read, and types
				// outside the listed cases consume no cell bytes, as on the write side.
				int dataType = table.getDataType(column);
				for (int row=0; row<rowCount; row++)
				{
					switch (dataType)
					{
					case ZModelTypes.zBoolean:
						table.setCell(in.readBoolean(), row, column);
						break;
					case ZModelTypes.zByte:
						table.setCell(in.readByte(), row, column);
						break;
					case ZModelTypes.zChar:
						table.setCell(in.readChar(), row, column);
						break;
					case ZModelTypes.zShort:
						table.setCell(in.readShort(), row, column);
						break;
					case ZModelTypes.zInteger:
						table.setCell(in.readInt(), row, column);
						break;
					case ZModelTypes.zFloat:
						table.setCell(in.readFloat(), row, column);
						break;
					case ZModelTypes.zLong:
						table.setCell(in.readLong(), row, column);
						break;
					case ZModelTypes.zDouble:
						table.setCell(in.readDouble(), row, column);
						break;
					case ZModelTypes.zString:
						table.setCell(readString(in), row, column);
						break;
					}
				}
			}
			model = table;
			break;
		default:
			// An unknown type code returns null after a warning, and no content bytes are consumed
			// for it.
			_logger.warn("******ZChangeable: readModelFrom(): returns null");
		}

		return model;
	}


	@Override
	public final void setZPersObjectInfo(ZPersObjectInfo info)
	{
		// The persistence info is transient and set from outside; lockModel() does nothing while
		// it is null.
		objInfo = info;
	}

	@Override
	public final ZPersObjectInfo getZPersObjectInfo()
	{
		return objInfo;
	}

	public boolean isGetModel()
	{
		return true;
	}


	public boolean isSetModel()
	{
		return true;
	}


	protected int getNrOfVirtualModels()
	{
		// The count must match the index range of getVirtualModelClass and getVirtualModelUsage,
		// which throw ArrayIndexOutOfBoundsException beyond it; a subclass that changes one must
		// change all three.
		return 7;
	}


	protected Class<?> getVirtualModelClass(int index) throws ArrayIndexOutOfBoundsException
	{
		switch (index)
		{
		// Index 0 has no class, so a usage that resolves to it makes getVirtualModel use the
		// identifier or class-name fallback.
		case 0:
			return null;
		case 1:
			return this.getClass();
		case 2:
			return this.getClass();
		case 3:
			return this.getClass();
		case 4:
			return ZVirtualLine.class;
		case 5:
			return ZVirtualTree.class;
		case 6:
			return ZKeyValue.class;
		}
		throw new ArrayIndexOutOfBoundsException();
	}


	protected ZModelUsage getVirtualModelUsage(int index) throws ArrayIndexOutOfBoundsException
	{
		switch (index)
		{
		case 0:
			return ZModelUsage.USAGE_TREEELEMENT;
		case 1:
			return ZModelUsage.USAGE_ATOM;
		case 2:
			return ZModelUsage.USAGE_NODE;
		case 3:
			return ZModelUsage.USAGE_STANDARD;
		case 4:
			return ZModelUsage.USAGE_LINE;
		case 5:
			return ZModelUsage.USAGE_TREE;
		case 6:
			// This usage is built anew on each call rather than taken from a shared constant like
			// the others.
			return new ZModelUsage("KEY_VALUE");
		}
		throw new ArrayIndexOutOfBoundsException();
	}


	public String getViewDesign()
	{
		// Returning null makes addViewDesign store the class name as the view design.
		return null;  // must be overridden if another information is to be placed in viewdesign property
	}


	// ************************************************************************************
	// Default-Zeugs:
	private ZPersObjectReference id = null;
	/**
	 * Like the identifier and object properties, the checker is held through a persistent
	 * reference, so changes go through setReferenceContent.
	 */
	private ZPersObjectReference manipulationChecker = null;
	/**
	 * Null means no listener is registered; the multicaster is created by the first add and
	 * dropped when the last listener is removed.
	 */
	public transient ModelChangedEventMultiCaster modelChangedEventMultiCaster = null;
	/**
	 * Shared by all classes and created lazily by getKeyForVirtualModels.
	 */
	private static ZIdentifierModel keyForVirtualModels = null;
	private static ZIdentifierModel keyForViewDesign = null;
	private ZPersObjectReference _objectProperties = null;
	/**
	 * Maps each runtime class to its two-slot class info array; every lookup and insertion happens
	 * under this table's monitor.
	 */
	private static Hashtable<Class<?>, Object[]> classInfos = new Hashtable<>();
	private transient ZPersObjectInfo objInfo = null;
	/**
	 * The invoker currently holding the model, compared by identity; null means no invoker holds
	 * it.
	 */
	private transient ZMethodInvoker invoker = null;

	static final long serialVersionUID = 1;

	/**
	 * While false, fireModelChangedEvent drops events instead of delivering them.
	 */
	protected boolean fireModelChangedEventFlag = true;


	/**
	 * One logger for the class, used mostly at trace level for listener changes, events and
	 * virtual model selection.
	 */
	private static final Log _logger = LogFactory.getLog(ZChangeable.class);
}
