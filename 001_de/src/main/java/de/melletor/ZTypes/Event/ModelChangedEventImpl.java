/*
 * Base event that holds the source model. Subclasses add their own data, override getCopy, and
 * extend toString, which here prints the class name that they use as a prefix.
 */
package de.melletor.ZTypes.Event;

import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.ZModel;

public class ModelChangedEventImpl 
implements ModelChangedEvent 
{

	/**
	 * Leaves the source null; the subclass constructors that take no source rely on this.
	 */
	public ModelChangedEventImpl()
	{
		// empty constructor
	}

	public ModelChangedEventImpl(ZModel source)
	{
		setSource(source);
	}

	public ZModel getSource()
	{
		return _source;
	}

	public void setSource(ZModel source)
	{
		_source = source;
	}

	public ModelChangedEvent getCopy(ZModel source)
	{
		// Rebuilds only the source, so a subclass that does not override this loses its own fields
		// in a copy.
		return new ModelChangedEventImpl(source);
	}

	@Override
    public String toString() {
        return getClass().getName();
    }    

    private ZModel _source;

}
