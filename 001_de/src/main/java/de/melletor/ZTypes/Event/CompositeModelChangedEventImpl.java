/*
 * Records a composite-attribute change of a given kind on a source model, with the affected
 * attribute names held as an array; getType and getTypeComposite both return that kind.
 */
package de.melletor.ZTypes.Event;

import de.melletor.ZModels.Event.CompositeModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.ZModel;

public class CompositeModelChangedEventImpl extends ModelChangedEventImpl implements CompositeModelChangedEvent {

	/**
	 * Leaves the attribute names null, so getAttrName and toString throw on an event built this
	 * way.
	 */
	public CompositeModelChangedEventImpl(ZModel source, int type)
	{
		super(source);
		_type = type;
	}

	public CompositeModelChangedEventImpl(ZModel source, int type, String attrName)
	{
		super(source);
		_type = type;
		setAttrName(attrName);
	}

	public CompositeModelChangedEventImpl(ZModel source, int type, String[] attrNames)
	{
		super(source);
		_type = type;
		setAttrNames(attrNames);
	}

	@Override
	public ModelChangedEvent getCopy(ZModel source)
	{
		// The copy shares the same attribute-name array rather than getting a fresh one.
		return new CompositeModelChangedEventImpl(source, getType(), getAttrNames());
	}

	public int getType()
	{
	    return getTypeComposite();
	}
	
	public int getTypeComposite()
    {
        return _type;
    }
	
	public String[] getAttrNames()
	{
		return _attrNames;
	}

	public String getAttrName()
	{
		return _attrNames[0];
	}

	public void setAttrName(String newVal)
	{
		_attrNames = new String[1];
		_attrNames[0] = newVal;
	}
	
	public void setAttrNames(String[] newVal)
	{
		_attrNames = newVal;
	}
	
    @Override
    public String toString()
    {
        // Prints only the first attribute name, so it needs a non-empty array.
        return super.toString() + "(type: " + getType()+ ", attrName[0]: " + getAttrNames()[0] +")";
    }

	private int _type;
	private String[] _attrNames;

}
