/*
 * Keeps an ordered list of HostCommandParam elements; the add methods store entries with a null
 * name, and addWithName stores a name.
 */
package de.melletor.services.secs.data;

import java.util.ArrayList;
import java.util.List;

public class HostCommandList  
{
	private final ArrayList<HostCommandParam> _elements = new ArrayList<HostCommandParam>();
	
	public void add(Object object)
	{
		add(object, null);
	}

	public void add(Object object, String type)
	{
		_elements.add(new HostCommandParam(null, object, type));
	}

	public void addWithName(String name, Object object, String type)
	{
		_elements.add(new HostCommandParam(name, object, type));
	}

	public void addWithName(String name, Object object)
	{
		_elements.add(new HostCommandParam(name, object));
	}

	public List<HostCommandParam> getElements()
	{
		// Returns the live list, so changes made by the caller show up here, unlike
		// HostCommand.getParams, which returns a copy.
		return _elements;
	}

	public int size()
	{
		return _elements.size();
	}
	
	public HostCommandParam getElementAt(int i)
	{
		// Throws IndexOutOfBoundsException for an index outside 0 to size()-1.
		return _elements.get(i);
	}
}
