/*
 * Builds a Java tree from a stream of DataCreator calls, in the shape that JavaConverter reads.
 * Scalars and arrays go through finishedModel, which adds them to the container that is currently
 * open or, when none is open, makes them the result. startList and startMap open a new container
 * and push the one already open onto two parallel stacks. endList and endMap pop it back and hand
 * the finished container to finishedModel, so nested containers are attached to their parent only
 * when they close. The result is read with getResult and getResultName once the calls are done.
 */
package de.melletor.util.conversion.java;

import de.melletor.util.conversion.DataCreationException;
import de.melletor.util.conversion.DataCreator;

import java.util.ArrayList;
import java.util.Date;
import java.util.EmptyStackException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * Creates a Java tree from any other format.
 * <p>
 * Data identifiers are stored as Strings. Arrays are stored as java arrays, lists as java lists and maps as java maps
 * (keyed by {@link String} identifiers). So the data stored may be accessed with wellknown operations like
 * {@link Map#get(Object)} and {@link List#get(int)}.
 * <p>
 * All data is mapped to its equivalent java type, except {@link #createPath(String, String)}. This call is mapped to
 * java {@link String} type.
 * 
 * @see JavaConverter
 */
public class JavaCreator implements DataCreator
{
	private String _rootName;
	/**
	 * Result; a later value or container finished at root level overwrites it.
	 */
	private Object _root = null;
	private String _currentName;
	/**
	 * Innermost open List or Map; null means root level. It holds maps too, despite its name.
	 */
	private Object _currentList;
	/**
	 * Stays in step with _parents: every push and pop touches both.
	 */
	private Stack<String> _parentNames = new Stack<String>();
	private Stack<Object> _parents = new Stack<Object>();

	/**
	 * After the conversion is ended, this will give the name for the root element.
	 * 
	 * @return the rootelements name
	 */
	public String getResultName()
	{
		return _rootName;
	}

	/**
	 * Java tree containing all the converted data.
	 * 
	 * @return the java tree as content from the {@link #getResultName()}.
	 */
	public Object getResult()
	{
		return _root;
	}

	public boolean wantsCountAtListStart()
	{
		// Element counts are not needed, because containers grow as children arrive.
		return false;
	}

	public void createNull() throws DataCreationException
	{
		finishedModel(null, null);
	}

	/**
	 * In a list this adds the identifier String itself as an element; in a map it stores
	 * identifier -> null, the reverse of JavaConverter's handling of null values.
	 */
	public void createIdent(String identifier) throws DataCreationException
	{
		finishedModel(identifier, null);
	}

	public void createBoolean(String identifier, boolean value) throws DataCreationException
	{
		finishedModel(identifier, new Boolean(value));
	}

	public void createByte(String identifier, byte value) throws DataCreationException
	{
		finishedModel(identifier, new Byte(value));
	}

	public void createChar(String identifier, char value) throws DataCreationException
	{
		finishedModel(identifier, new Character(value));
	}

	public void createShort(String identifier, short value) throws DataCreationException
	{
		finishedModel(identifier, new Short(value));
	}

	public void createInteger(String identifier, int value) throws DataCreationException
	{
		finishedModel(identifier, new Integer(value));
	}

	public void createLong(String identifier, long value) throws DataCreationException
	{
		finishedModel(identifier, new Long(value));
	}

	public void createFloat(String identifier, float value) throws DataCreationException
	{
		finishedModel(identifier, new Float(value));
	}

	public void createDouble(String identifier, double value) throws DataCreationException
	{
		finishedModel(identifier, new Double(value));
	}

	public void createString(String identifier, String value) throws DataCreationException
	{
		finishedModel(identifier, value);
	}

	public void createDate(String identifier, long value) throws DataCreationException
	{
		// Rebuilds the Date from the milliseconds value that JavaConverter sends.
		finishedModel(identifier, new Date(value));
	}

	public void createPath(String identifier, String value) throws DataCreationException
	{
		finishedModel(identifier, value);
	}

	public void createBooleanArray(String identifier, boolean[] value) throws DataCreationException
	{
		// Arrays are stored as given, without copying.
		finishedModel(identifier, value);
	}

	public void createByteArray(String identifier, byte[] value) throws DataCreationException
	{
		finishedModel(identifier, value);
	}

	public void createCharArray(String identifier, char[] value) throws DataCreationException
	{
		finishedModel(identifier, value);
	}

	public void createShortArray(String identifier, short[] value) throws DataCreationException
	{
		finishedModel(identifier, value);
	}

	public void createIntegerArray(String identifier, int[] value) throws DataCreationException
	{
		finishedModel(identifier, value);
	}

	public void createLongArray(String identifier, long[] value) throws DataCreationException
	{
		finishedModel(identifier, value);
	}

	public void createFloatArray(String identifier, float[] value) throws DataCreationException
	{
		finishedModel(identifier, value);
	}

	public void createDoubleArray(String identifier, double[] value) throws DataCreationException
	{
		finishedModel(identifier, value);
	}

	public void createStringArray(String identifier, String[] value) throws DataCreationException
	{
		finishedModel(identifier, value);
	}

	public void startList(String identifier) throws DataCreationException
	{
		// At root level nothing is pushed, so the matching end finds an empty stack.
		if (_currentList != null)
		{
			_parentNames.push(_currentName);
			_parents.push(_currentList);
		}
		_currentName = identifier;
		// The new list is not yet attached to its parent; that happens in endList.
		_currentList = new ArrayList<Object>();
	}

	public void startList(String identifier, int elementCount) throws DataCreationException
	{
		// The count is ignored.
		startList(identifier);
	}

	public void endList() throws DataCreationException
	{
		// Captured before the pop overwrites the fields.
		String currentName = _currentName;
		Object current = _currentList;
		try
		{
			_currentName = _parentNames.pop();
			_currentList = _parents.pop();
		}
		catch (EmptyStackException ese)
		{
			// An empty stack means the closing container was the outermost, so state returns to
			// root level and finishedModel stores it as the result.
			_currentName = null;
			_currentList = null;
		}
		// Attaches the finished container to the restored parent, for example a list "a" closed
		// inside a map becomes map.put("a", list).
		finishedModel(currentName, current);
	}

	public void endList(int elementCount) throws DataCreationException
	{
		endList();
	}

	public void startMap(String identifier) throws DataCreationException
	{
		if (_currentList != null)
		{
			_parentNames.push(_currentName);
			_parents.push(_currentList);
		}
		_currentName = identifier;
		// LinkedHashMap keeps entries in insertion order, so they appear in the order they
		// arrived.
		_currentList = new LinkedHashMap<Object, Object>();
	}

	public void startMap(String identifier, int elementCount) throws DataCreationException
	{
		startMap(identifier);
	}

	public void endMap() throws DataCreationException
	{
		String currentName = _currentName;
		Object current = _currentList;
		try
		{
			_currentName = _parentNames.pop();
			_currentList = _parents.pop();
		}
		catch (EmptyStackException ese)
		{
			_currentName = null;
			_currentList = null;
		}
		finishedModel(currentName, current);
	}

	public void endMap(int elementCount) throws DataCreationException
	{
		endMap();
	}

	/**
	 * Nothing to write out; the tree is already in memory.
	 */
	public void flush() throws DataCreationException
	{
	}

	private void finishedModel(String name, Object value)
	{
		// In a list the name is dropped when a value is present, and when the value is null the
		// name itself is added, so createNull adds null. In a map the name is the key, and a
		// repeated name replaces the earlier value.
		if (_currentList != null)
		{
			if (_currentList instanceof List)
			{
				if (value == null)
					((List<Object>) _currentList).add(name);
				else
					((List<Object>) _currentList).add(value);
			}
			else
				((Map<Object, Object>) _currentList).put(name, value);
		}
		else
		{
			// At root level both fields are replaced, so only the last root-level call is kept.
			_rootName = name;
			_root = value;
		}
	}
}
