/*
 * Walks an in-memory tree of maps, lists, boxed primitives, strings, primitive arrays and dates
 * and replays it as calls on the DataCreator given to the constructor. convert emits the stored
 * root under its name through the recursive convertElement. convertContent emits only the root's
 * children, and getRootListSize counts them. Both read _element, which convert clears, so they
 * work only before convert. The static select helper reads a value out of such a tree by a
 * dot-separated path.
 */
package de.melletor.util.conversion.java;

import de.melletor.util.conversion.DataConverter;
import de.melletor.util.conversion.DataCreationException;
import de.melletor.util.conversion.DataCreator;

import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Converts a Java tree to another format.
 * 
 * @see JavaCreator
 */
public class JavaConverter extends DataConverter
{
	/**
	 * Name passed along with the root; it may be null, and for a null root it decides between
	 * createNull and createIdent.
	 */
	String _name;
	/**
	 * Tree still to be converted; convert sets it to null, after which convertContent and
	 * getRootListSize throw.
	 */
	Object _element;

	/**
	 * @param dataCreator
	 *            The DataCreator (target of conversion).
	 * @param name
	 *            name of the rootelement.
	 * @param element
	 *            The java tree.
	 */
	public JavaConverter(DataCreator dataCreator, String name, Object element)
	{
		super(dataCreator);
		setElement(name, element);
	}

	/**
	 * Gets the requested sub tree of an tree.
	 * 
	 * @param source
	 *            the tree to browse through
	 * @param path
	 *            the path, where to select from. elements are separated by '.' and encodes the hirarchy (this represents
	 *            keys or indices in Map/List)
	 * @return the sub tree; null if it does not exist
	 */
	public static Object select(Object source, String path)
	{
		// Each token is a Map key or a List index, depending on the container reached; for
		// example, "a.1" reads map.get("a") and then element 1 of that list. An empty path returns
		// source unchanged.
		StringTokenizer tokenizer = new StringTokenizer(path, ".");
		while (tokenizer.hasMoreTokens())
		{
			// Checked before each remaining token, so a missing key part-way down yields null
			// instead of a NullPointerException.
			if (source == null)
				return null;

			// A scalar reached while tokens remain also yields null.
			if (source instanceof Map)
			{
				String identifier = tokenizer.nextToken();
				source = ((Map) source).get(identifier);
			}
			else if (source instanceof List)
			{
				// A non-numeric token throws NumberFormatException, which is not caught; an index
				// outside the list, negative included, yields null.
				int index = Integer.parseInt(tokenizer.nextToken());
				try
				{
					source = ((List) source).get(index);
				}
				catch (IndexOutOfBoundsException ioobe)
				{
					source = null;
				}
			}
			else
				return null;
		}
		return source;
	}

	private void setElement(String name, Object element)
	{
		_name = name;
		_element = element;
	}

	@Override
	public void convert() throws DataCreationException
	{
		convertElement(_name, _element);
		// Releases the tree after one pass; a second convert call passes null and only emits a
		// null or ident.
		_element = null;
	}

	@Override
	public void convertContent() throws DataCreationException
	{
		// Emits the children without the surrounding startList/startMap and endList/endMap calls,
		// so the creator receives them as loose values.
		if (_element == null)
			throw new DataCreationException("null does not contain content");

		if (_element instanceof List)
		{
			List<?> list = (List<?>) _element;
			// List children are emitted without names.
			for (int i = 0; i < list.size(); i++)
				convertElement(null, list.get(i));
		}
		else if (_element instanceof Map)
		{
			Map<?, ?> map = (Map<?, ?>) _element;
			Iterator<?> keys = map.keySet().iterator();
			while (keys.hasNext())
			{
				Object key = keys.next();
				String childName = null;
				// Non-String keys become names through toString, so the keys 1 and "1" give the
				// same child name.
				if (key instanceof String)
					childName = (String) key;
				else
					childName = key.toString();

				convertElement(childName, map.get(key));
			}
		}
		else
			throw new DataCreationException("Type " + _element.getClass() + " does not contain content");
	}

	@Override
	protected int getRootListSize() throws DataCreationException
	{
		// The count is the number of direct entries only; nested children are not counted.
		if (_element == null)
			throw new DataCreationException("Current element is null");

		if (_element instanceof List)
		{
			List<?> list = (List<?>) _element;
			return list.size();
		}
		if (_element instanceof Map)
		{
			Map<?, ?> map = (Map<?, ?>) _element;
			return map.size();
		}
		throw new DataCreationException("Current element is no list");
	}

	private void convertElement(String name, Object element) throws DataCreationException
	{
		// A null value becomes createNull when unnamed and createIdent when named, so a map entry
		// "k" -> null arrives as createIdent("k"). Any type not matched below, and any array type
		// not listed, throws DataCreationException; a Date is passed on as its milliseconds value.
		if (element == null)
		{
			if (name == null)
				getDataCreator().createNull();
			else
				getDataCreator().createIdent(name);
		}
		else if (element instanceof Boolean)
			getDataCreator().createBoolean(name, (Boolean) element);
		else if (element instanceof Byte)
			getDataCreator().createByte(name, (Byte) element);
		else if (element instanceof Character)
			getDataCreator().createChar(name, (Character) element);
		else if (element instanceof Short)
			getDataCreator().createShort(name, (Short) element);
		else if (element instanceof Integer)
			getDataCreator().createInteger(name, (Integer) element);
		else if (element instanceof Float)
			getDataCreator().createFloat(name, (Float) element);
		else if (element instanceof Long)
			getDataCreator().createLong(name, (Long) element);
		else if (element instanceof Double)
			getDataCreator().createDouble(name, (Double) element);
		else if (element instanceof String)
			getDataCreator().createString(name, (String) element);
		else if (element instanceof boolean[])
			getDataCreator().createBooleanArray(name, (boolean[]) element);
		else if (element instanceof byte[])
			getDataCreator().createByteArray(name, (byte[]) element);
		else if (element instanceof char[])
			getDataCreator().createCharArray(name, (char[]) element);
		else if (element instanceof float[])
			getDataCreator().createFloatArray(name, (float[]) element);
		else if (element instanceof String[])
			getDataCreator().createStringArray(name, (String[]) element);
		else if (element instanceof int[])
			getDataCreator().createIntegerArray(name, (int[]) element);
		else if (element instanceof long[])
			getDataCreator().createLongArray(name, (long[]) element);
		else if (element instanceof short[])
			getDataCreator().createShortArray(name, (short[]) element);
		else if (element instanceof double[])
			getDataCreator().createDoubleArray(name, (double[]) element);
		else if (element instanceof List)
		{
			List<?> list = (List<?>) element;
			// The size is sent both at start and at end. Children are converted recursively
			// between the two calls, so nesting depth follows the tree's depth.
			getDataCreator().startList(name, list.size());
			for (int i = 0; i < list.size(); i++)
				convertElement(null, list.get(i));
			getDataCreator().endList(list.size());
		}
		else if (element instanceof Map)
		{
			Map<?, ?> map = (Map<?, ?>) element;
			// Keys are visited in the map's own iteration order, and each value is looked up again
			// with get.
			Iterator<?> keys = map.keySet().iterator();
			getDataCreator().startMap(name, map.size());
			while (keys.hasNext())
			{
				Object key = keys.next();
				String childName = null;
				if (key instanceof String)
					childName = (String) key;
				else
					childName = key.toString();

				convertElement(childName, map.get(key));
			}
			getDataCreator().endMap(map.size());
		}
		else if (element instanceof Date)
			getDataCreator().createDate(name, ((Date) element).getTime());
		else
			throw new DataCreationException("Node type '" + element.getClass() + "' not supported");
	}
}
