/*
 * Describes a change that is both a list change and a composite-attribute change. It records the
 * list operation, the element index, the composite change kind, the affected attribute names and
 * the old and new element. The four static factories pair each list operation with a composite
 * kind: add and insert with attribute added, replace with attribute changed, remove with attribute
 * removed. Each factory fills only the element slots that its operation has. Every path goes
 * through the private constructor, which getCopy also uses to rebuild the event for another
 * source.
 */
package de.melletor.ZTypes.Event;

import de.melletor.ZModels.Event.CompositeModelChangedEvent;
import de.melletor.ZModels.Event.ListModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.ZModel;

public class CompositeListModelChangedEventImpl extends ModelChangedEventImpl implements CompositeModelChangedEvent, ListModelChangedEvent
{

	public static CompositeListModelChangedEventImpl createTypeAdd(ZModel source, int index, String attrName, Object newElement)
	{
		return new CompositeListModelChangedEventImpl(source, typeAdd, index, typeAttrAdded, new String[] { attrName }, null, newElement);
	}

	public static CompositeListModelChangedEventImpl createTypeInsert(ZModel source, int index, String attrName, Object newElement)
	{
		return new CompositeListModelChangedEventImpl(source, typeInsert, index, typeAttrAdded, new String[] { attrName }, null, newElement);
	}

	public static CompositeListModelChangedEventImpl createTypeReplace(ZModel source, int index, String attrName, Object oldElement, Object newElement)
	{
		return new CompositeListModelChangedEventImpl(source, typeReplace, index, typeAttrChanged, new String[] { attrName }, oldElement, newElement);
	}

	public static CompositeListModelChangedEventImpl createTypeRemove(ZModel source, int index, String attrName, Object oldElement)
	{
		return new CompositeListModelChangedEventImpl(source, typeRemove, index, typeAttrRemoved, new String[] { attrName }, oldElement, null);
	}

	/**
	 * Wraps the single name in a one-element array and leaves both elements null.
	 */
	public CompositeListModelChangedEventImpl(ZModel source, int typeList, int index, int typeComposite, String attrName)
	{
		this(source, typeList, index, typeComposite, new String[] { attrName }, null, null);
	}

	public CompositeListModelChangedEventImpl(ZModel source, int typeList, int index, int typeComposite, String[] attrNames)
	{
		this(source, typeList, index, typeComposite, attrNames, null, null);
	}

	private CompositeListModelChangedEventImpl(ZModel source, int typeList, int index, int typeComposite, String[] attrNames, Object oldElement, Object newElement)
	{
		super(source);
		_typeList = typeList;
		_index = index;
		_typeComposite = typeComposite;
		setAttrNames(attrNames);
		_oldElement = oldElement;
		_newElement = newElement;
	}

	@Override
	public ModelChangedEvent getCopy(ZModel source)
	{
		// The copy reuses the same attribute-name array and element references, so writing into
		// that array later changes both events.
		return new CompositeListModelChangedEventImpl(source, getTypeList(), getIndex(), getTypeComposite(), getAttrNames(), getOldElement(), getNewElement());
	}

	/**
	 * Reports the list operation, not the composite kind; getTypeComposite returns the latter.
	 */
	public int getType()
	{
	    return getTypeList();
	}

	public int getTypeList()
    {
        return _typeList;
    }

	public int getTypeComposite()
	{
		return _typeComposite;
	}

	public int getIndex()
    {
        return _index;
    }
	
	public String[] getAttrNames()
	{
		return _attrNames;
	}

	/**
	 * Returns only the first name, and throws if the array is null or empty.
	 */
	public String getAttrName()
	{
		return _attrNames[0];
	}

	/**
	 * Replaces the whole array with a new one-element array instead of writing into the existing
	 * one, so a copy that shared the old array keeps its value.
	 */
	public void setAttrName(String newVal)
	{
		_attrNames = new String[1];
		_attrNames[0] = newVal;
	}
	
	public void setAttrNames(String[] newVal)
	{
		_attrNames = newVal;
	}
	
    public Object getOldElement()
    {
        return _oldElement;
    }

    public Object getNewElement()
    {
        return _newElement;
    }

    @Override
    public String toString()
    {
        // Reads attrNames[0], so it needs a non-empty array.
        return super.toString() + "(typeList: " + getTypeList() +", index: " + getIndex()+", typeComposite: " + getTypeComposite()+", attrNames[0]: " + getAttrNames()[0]+")";
    }

	private final int _typeList;
	private final int _typeComposite;
    private final int _index;
    /**
     * Not final, unlike the other fields, because both setters replace it after construction.
     */
    private String[] _attrNames;
    private final Object _oldElement;
    private final Object _newElement;
}
