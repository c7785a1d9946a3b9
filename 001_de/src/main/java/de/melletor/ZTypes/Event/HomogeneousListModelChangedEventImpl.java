/*
 * Records a change to a homogeneous list as a type plus either a single index or an array of
 * indexes. The constructors that take a source pass it to the base class, and the others leave the
 * source null. getCopy keeps whichever form was used: the array form if an array is present,
 * otherwise the single index.
 */
package de.melletor.ZTypes.Event;

import de.melletor.ZModels.Event.HomogeneousListModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.ZModel;

public class HomogeneousListModelChangedEventImpl extends ModelChangedEventImpl implements HomogeneousListModelChangedEvent {

	/**
	 * typeGeneral with index -1 marks a change that is not tied to one position.
	 */
	public HomogeneousListModelChangedEventImpl(ZModel source)
	{
		super(source);
		_type = typeGeneral;
		_index = -1;
	}
	
	public HomogeneousListModelChangedEventImpl(ZModel source, int type, int index)
	{
		super(source);
		_type = type;
		_index = index;
	}
	
	/**
	 * The index is not set here, so getIndex returns the int default 0 for events built with an
	 * array.
	 */
	public HomogeneousListModelChangedEventImpl(ZModel source, int type, int[] indexes)
	{
		super(source);
		_type = type;
		_indexes = indexes;
	}

	public HomogeneousListModelChangedEventImpl()
	{
		_type = typeGeneral;
		_index = -1;
	}

	public HomogeneousListModelChangedEventImpl(int type, int index)
	{
		_type = type;
		_index = index;
	}
	
	public HomogeneousListModelChangedEventImpl(int type, int[] indexes)
	{
		_type = type;
		_indexes = indexes;
	}
	
	@Override
	public ModelChangedEvent getCopy(ZModel source)
	{
		// A non-null array decides the form of the copy; the array itself is shared, not cloned.
		if(_indexes != null)
		{
			return new HomogeneousListModelChangedEventImpl(source, getType(), _indexes);
		}
		return new HomogeneousListModelChangedEventImpl(source, getType(), getIndex()); 
	}
	
	public int getType()
    {
        return _type;
    }

    public int getIndex()
    {
        return _index;
    }
    
    public int[] getIndexes()
    {
    	return _indexes;
    }
    
	/**
	 * Returns the same array as getIndexes.
	 */
	public int[] getSelectedIndexes() {
		return _indexes;
	}
    
    @Override
    public String toString()
    {
    	// Stays null when there is no array, so the output then shows only type and index.
    	// Example: type 2 with indexes {1, 3} appends " Indexes : 1 3 ".
    	StringBuffer indexes = null;
    	
    	if(_indexes != null)
    	{
        	indexes = new StringBuffer();
        	indexes.append(" Indexes : ");
        	
        	for(int i = 0; i < _indexes.length; i++)
        	{
        		indexes.append(_indexes[i] + " ");
        	}
    	}
    	
        return super.toString() + "(type: " + getType() + ", index: " + getIndex() + (indexes == null ? "" : indexes.toString()) +")";
    }

    
    private int[] _indexes;
	private int _type;
    private int _index;
}
