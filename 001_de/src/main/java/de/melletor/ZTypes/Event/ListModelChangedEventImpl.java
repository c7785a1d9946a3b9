/*
 * Records a change to a list model: the operation type, the affected index and, where the
 * operation has them, the element before and after. The static factories choose which element
 * slots to fill: add and insert set only the new element, remove sets only the old one, and
 * replace sets both. The public constructors leave both elements null and use -1 when no index is
 * given; the int-only ones pass a null source. Every constructor goes through the private one,
 * which getCopy reuses.
 */
package de.melletor.ZTypes.Event;

import de.melletor.ZModels.Event.ListModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.ZModel;

/**
 * Changed events for {@link ZListModel ZListModels} 
 *
 */
public class ListModelChangedEventImpl
  extends ModelChangedEventImpl
  implements ListModelChangedEvent 
{

	public static ListModelChangedEventImpl createTypeAdd(ZModel source, int index, Object newElement)
	{
		return new ListModelChangedEventImpl(source, typeAdd, index, null, newElement);
	}

	public static ListModelChangedEventImpl createTypeInsert(ZModel source, int index, Object newElement)
	{
		return new ListModelChangedEventImpl(source, typeInsert, index, null, newElement);
	}

	public static ListModelChangedEventImpl createTypeReplace(ZModel source, int index, Object oldElement, Object newElement)
	{
		return new ListModelChangedEventImpl(source, typeReplace, index, oldElement, newElement);
	}

	public static ListModelChangedEventImpl createTypeRemove(ZModel source, int index, Object oldElement)
	{
		return new ListModelChangedEventImpl(source, typeRemove, index, oldElement, null);
	}

	public ListModelChangedEventImpl(ZModel source, int type) 
    {
        // -1 stands for no particular index.
        this(source, type, -1 , null, null);
    }
        
    public ListModelChangedEventImpl(ZModel source, int type, int index) 
    {
        this(source, type, index, null, null);
    }

    public ListModelChangedEventImpl(int type) 
    {
        this(null, type, -1 , null, null);
    }
        
    public ListModelChangedEventImpl(int type, int index) 
    {
        this(null, type, index, null, null);
    }

    private ListModelChangedEventImpl(ZModel source, int type, int index, Object oldElement, Object newElement) 
    {
        super(source);
        _type = type;
        _index = index;
        _oldElement = oldElement;
        _newElement = newElement;
    }

	@Override
	public ModelChangedEvent getCopy(ZModel source)
	{
		// Element references are passed through unchanged, so the copy points at the same objects.
		return new ListModelChangedEventImpl(source, getType(), getIndex(), getOldElement(), getNewElement());
	}
	
    /**
     * Returns the same value as getTypeList; both interface views read the single _type field.
     */
    public int getType()
    {
        return getTypeList();
    }

	public int getTypeList()
     {
         return _type;
     }

    public int getIndex()
    {
        return _index;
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
        // Leaves out the old and new element.
        return super.toString() + "(type: " + getType() +", index: " + getIndex() +")";
    }

    private final int _type;
    private final int _index;
    private final Object _oldElement;
    private final Object _newElement;
}
