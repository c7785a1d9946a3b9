/*
 * Resolves a stored structured path against the model this reference points to, so callers reach a
 * value deep inside nested keyed lists. getAttrTarget starts at the base reference target and
 * steps through one keyed-list element per path name. It caches the final target and the nodes
 * passed on the way until invalidate clears them. While cached, it listens on each editable node
 * and on the final target, and re-fires their change events as copies sourced from itself.
 * setTarget and setPath drop the cache, resolve again and fire a model type change carrying the
 * new target's type, or 0 when nothing resolves. The static select methods are a separate,
 * stateless resolver that also understands list indexes and ranges.
 */
package de.melletor.ZTypes.projections;

import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Exception.WrongTargetTypeException;
import de.melletor.ZModels.Exception.ZModelNotCompatibleException;
import de.melletor.ZModels.Get.ZKeyedListGet;
import de.melletor.ZModels.Get.ZListGet;
import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZModelTypes;
import de.melletor.ZTypes.Event.ModelTypeChangedEventImpl;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZReference;
import de.melletor.ZTypes.zLibrary.StructuredName;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectReference;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Keeps a reference to a list or keyedlist and remembers a structured name.
 * using that stored name it allows transparent access to a deeper level
 * of data structures, eg. an entry 2.3.8 of a list of lists of keyedlists..
 * where the final object may be a value like a constant string or numeric
 */
public class ZTreeReference extends ZReference
	implements ZPersObjectInterface,Externalizable
{
	public ZTreeReference(ZIdentifierModel id,boolean editable)
	{
		super(id,ZModel.class,editable);
		// A new path reference is created here; its content is only filled in later through
		// setPath.
		pathPers=getNewReference();
	}
	
	public ZTreeReference(ZIdentifierModel id)
	{
		super(id,ZModel.class);
		pathPers=getNewReference();
	}

	protected ZTreeReference(DataInput in)
			throws IOException
	{
		super(in);
		// The path reference is read after the base class content, the same order writeContent
		// uses, so the two must change together.
		pathPers=getReferenceFromDB(in);
	}

	/**
	 * Static factory that rebuilds an instance from a data stream through the protected
	 * constructor.
	 */
	public static ZPersObjectInterface getNewInstance(DataInput in)
			throws IOException
	{
		return new ZTreeReference(in);
	}

	public void freeInstance() {}

	public void writeContent(DataOutput out) throws IOException
	{
		super.writeContent(out);
		pathPers.writeContent(out);
	}

	protected void readContent(DataInput in) throws IOException
	{
		super.readContent(in);
		pathPers=getReferenceFromDB(in);
	}

	public void writeExternal(ObjectOutput out) throws IOException
	{
		super.writeExternal(out);
		// Only the path reference follows the base fields; the cache fields are transient, so a
		// deserialized instance starts with valid false and resolves again on first access.
		out.writeObject(pathPers);
	}

	public void readExternal(ObjectInput in)
			throws IOException,ClassNotFoundException
	{
		super.readExternal(in);
		pathPers=(ZPersObjectReference)in.readObject();
	}

	public String toString()
	{
		return "ZTreeReference";
	}

	public ZModel getAttrTarget()
	{
		if (!valid)
		{
			// Resolution always restarts from the base reference target, not from the previously
			// cached node.
			targetRef=super.getAttrTarget();
			StructuredName next=getPath();
			if (next!=null)
			{
				nodes=new Vector<ZModel>();
				// Each pass records the current node, then replaces it with its child under the
				// next name. Example: a base keyed list K and a path with names a then b gives
				// nodes [K, K[a]] and target K[a][b]. A missing key stops the walk with a null
				// target.
				while (next!=null && targetRef!=null)
				{
					if (targetRef.isEditable())
					{
						// A model that cannot accept this listener raises ClassCastException,
						// which is rethrown as ZModelNotCompatibleException carrying the model's
						// ID.
						try { targetRef.addModelChangedListener(this); }
						catch (ClassCastException e)
						{ throw new ZModelNotCompatibleException(targetRef.getZIdentifier().getZID()); }
					}
					nodes.addElement(targetRef);
					// A node that cannot be cast to a keyed-list getter, such as a plain list or a
					// value, ends the walk with a null target instead of failing.
					try
					{ targetRef=((ZKeyedListGet)targetRef).getElement(ZConstantString.getConstant(next.getName()));}
					catch (ClassCastException e)
					{ targetRef=null; }
					next=next.getChild();
				}
			}

			// The final target is not in nodes, so it is registered separately; invalidate mirrors
			// both registrations.
			if (targetRef!=null && targetRef.isEditable())
			{
				try { targetRef.addModelChangedListener(this); }
				catch (ClassCastException e)
				{ throw new ZModelNotCompatibleException(targetRef.getZIdentifier().getZID()); }
			}
			// valid is set even when the target is null, so a failed resolution stays cached until
			// the next invalidate.
			valid=true;
		}
		return targetRef;
	}

	public void setTarget(ZModel target) throws WrongTargetTypeException
	{
		// Stays 0 when the target is cleared or the path resolves to nothing; the event is still
		// fired in that case.
		byte modelType=0;
		synchronized(this)
		{
			// Rebinding, invalidating and resolving happen under one lock, and the event is fired
			// only after the lock is released.
			super.setTargetToRef(target);
			invalidate();
			if (target!=null)
			{
				ZModel newTarget=getAttrTarget();
				if (newTarget!=null)
				{
					modelType=newTarget.getModelType();
				}
			}
		}
		fireModelChangedEvent(new ModelTypeChangedEventImpl(this,modelType));
	}

	/**
	 * Unregisters this reference from every editable node and from the target that getAttrTarget
	 * subscribed to, then clears the cache. It must run before the target or path changes, or the
	 * old nodes keep forwarding their events here.
	 */
	private void invalidate()
	{
		if (nodes!=null)
		{
			Enumeration<ZModel> e=nodes.elements();
			while (e.hasMoreElements())
			{
				ZModel node=e.nextElement();
				if (node.isEditable())
				{
					try { node.removeModelChangedListener(this); }
					catch (ClassCastException ex)
					{
						throw new ZModelNotCompatibleException(node.getZIdentifier().getZID());
					}
				}
			}
		}
		nodes=null;

		if (targetRef!=null && targetRef.isEditable())
		{
			try { targetRef.removeModelChangedListener(this); }
			catch (ClassCastException e)
			{ throw new ZModelNotCompatibleException(targetRef.getZIdentifier().getZID()); }

		}
		targetRef=null;
		valid=false;
	}

	public StructuredName getPath()
	{
		return (StructuredName)getReferenceContent(pathPers);
	}

	public void setPath(StructuredName path)
	{
		byte modelType=0;
		// The new path is stored before the lock is taken; the cache is then rebuilt against it.
		setReferenceContent(pathPers,path);
		synchronized(this)
		{
			invalidate();
			ZModel newTarget=getAttrTarget();
			if (newTarget!=null)
			{
				modelType=newTarget.getModelType();
			}
		}
		fireModelChangedEvent(new ModelTypeChangedEventImpl(this,modelType));
	}

	/**
	 * Convenience form that names any produced list after the target itself and starts without a
	 * shared container.
	 */
	public static ZModel select(ZModel target,StructuredName path)
	{
		if (target==null) return null;
		return select(target,path,target.getZIdentifier(),null);
	}

	/**
	 * A null path or a null name returns the target unchanged. On a list, a number selects one
	 * element and "n" selects the last. "a*b" gives a live projection over elements a to b, while
	 * "a-b" flattens the results into one container list. On a keyed list the name is a key. Any
	 * other model type returns null. A non-numeric index part throws NumberFormatException.
	 */
	public static ZModel select(ZModel target,StructuredName path,
								ZIdentifierModel id,ZList<?> container)
	{
		if (path==null) return target;
		if (target==null) return null;
		String name=path.getName();
		if (name!=null)
		{
			switch (target.getModelType())
			{
				case ZModelTypes.zList: // list
				{
					ZListGet<?> selection=null;
					ZListGet<?> targetList=(ZListGet<?>)target;
					int startIndex=0;
					// Defaults to the last index; on an empty list this is -1, so the range loops
					// below do not run.
					int stopIndex=targetList.getElementCount()-1;
					int sepIndex1=name.indexOf("*");
					int sepIndex2=name.indexOf("-");
					int sepIndex=0;
					boolean flat=false;
					boolean range=false;
					// "*" is checked before "-", so a name containing both is treated as a star
					// range.
					if (sepIndex1>=0)
					{
						flat=false;
						range=true;
						sepIndex=sepIndex1;
					}
					else if (sepIndex2>=0)
					{
						flat=true;
						range=true;
						sepIndex=sepIndex2;
					}
					else range=false;

					if (range)
					{
						// range selection
						if (sepIndex>0)
						{ startIndex=Integer.parseInt(name.substring(0,sepIndex)); }
						// Missing bounds keep their defaults: "-3" selects 0 to 3, "2-" selects 2
						// to the last index, and "-" alone covers the whole list.
						if (sepIndex<name.length()-1)
						{ stopIndex=Integer.parseInt(name.substring(sepIndex+1)); }

						if (flat)
						{
							// flat range selection
							if (container==null)
							{
								// The container is created once at the outermost flat range and
								// passed down, so nested flat ranges all add into the same list.
								container=new ZList<ZModel>(id);
							}
							selection=container;
							// The loop is also bounded by the element count, so a stop index past
							// the end is clipped rather than failing.
							for (int i=startIndex;i<=stopIndex && i<targetList.getElementCount();i++)
							{
								ZModel childModel=select(targetList.getElementAt(i),
												path.getChild(),
												target.getZIdentifier(),
												container);
								// A nested flat range returns the shared container itself, whose
								// items were already added there, so it is skipped to avoid adding
								// the list into itself. List results are merged element by
								// element; other results are appended as single elements.
								if (childModel==null || childModel==selection) continue;
								if (childModel.getModelType()==ZModelTypes.zList)
								{
									((ZList)selection).addContentsOf(
												(ZListModel<?>) childModel);
								}
								else
								{
									((ZList)selection).addElement(childModel);
								}
							}
						}
						else
						{
							// A star range covering the whole list, such as "*", projects the list
							// directly; a partial one such as "1*2" projects through a ZListRange
							// view.
							if (startIndex<=0 && stopIndex>=targetList.getElementCount()-1)
							{
								selection=new ZListFromStructuredList(id,targetList,path.getChild());
							}
							else
							{
								selection=new ZListFromStructuredList(id,
														new ZListRange(targetList,
														startIndex,stopIndex),
														path.getChild());
							}
						}

						return selection;
					}
					else
					{
						// single element
						if (name.equalsIgnoreCase("n"))
						{
							// "n" or "N" picks the last element; on an empty list this is index
							// -1.
							startIndex=stopIndex=targetList.getElementCount()-1;
						}
						else
						{
							startIndex=stopIndex=Integer.parseInt(name);
						}

						try {
							// The rest of the path is resolved with the two-argument select, so a
							// flat range further down starts its own container. An index that
							// makes getElementAt throw ArrayIndexOutOfBoundsException yields null.
							return select(targetList.getElementAt(startIndex),path.getChild());
						}
						catch (ArrayIndexOutOfBoundsException e)
						{
							return null;
						}
					}
				}
				case ZModelTypes.zKeyedList: // keyed list
				{
					ZKeyedListGet<?> klist=(ZKeyedListGet<?>) target;
					if ("*".equals(name))
					{
						// "*" is first tried as a real key; only when no element has that key does
						// it mean a projection over all entries.
						if (klist.getElement(ZConstantString.getConstant(name))==null)
						{
							// name denotes flat access to the keys
							return new ZListFromStructuredList(id,klist,path.getChild());
						}
					}
					return select(klist.getElement(ZConstantString.getConstant(name)),
									path.getChild());
				}
				default:
				{
					// element of type like String, Number, ... on end of path
					// or name too long
					return null;
				}
			}
		}
		// name==null
		return target;
	}

	// ModelChangedListener
	public void modelChanged(ModelChangedEvent event)
	{
		// Events from the nodes and target are forwarded as copies whose source is this reference.
		fireModelChangedEvent(event.getCopy(this));
	}

	public void disconnectRequest(ZMethodInvoker invoker)
	{
		synchronized(this)
		{
			invalidate();
		}
		// The cache and listeners are released under the lock before the invoker disconnects this
		// model.
		invoker.disconnectModel(this);
	}

	/**
	 * These three fields are the resolution cache built by getAttrTarget and cleared by
	 * invalidate.
	 */
	private transient ZModel targetRef=null;
	private transient boolean valid=false;
	private transient Vector<ZModel> nodes=null;

	/** a reference to the components of the path */
	private ZPersObjectReference pathPers=null;

	static final long serialVersionUID=1;
}
