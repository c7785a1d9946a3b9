/*
 * Rebuilds a ZModel tree from a stream of DataCreator calls, such as those ZTypesConverter emits,
 * and exposes the result through getResult. Each create call wraps its value in the matching Z
 * type, names it from the key when one is given, and hands it to finishedModel. startList and
 * startMap open a new container and push the enclosing one on _parents. The end calls pop that
 * parent back and pass the finished container to finishedModel, so it lands inside its parent. A
 * value finished while no container is open becomes the root.
 */
package de.melletor.ZDataInterface.ZTypes;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZBoolean;
import de.melletor.ZTypes.ZBooleanArray;
import de.melletor.ZTypes.ZByte;
import de.melletor.ZTypes.ZByteArray;
import de.melletor.ZTypes.ZChangeable;
import de.melletor.ZTypes.ZChar;
import de.melletor.ZTypes.ZCharArray;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZDate;
import de.melletor.ZTypes.ZDouble;
import de.melletor.ZTypes.ZDoubleArray;
import de.melletor.ZTypes.ZFloat;
import de.melletor.ZTypes.ZFloatArray;
import de.melletor.ZTypes.ZInteger;
import de.melletor.ZTypes.ZIntegerArray;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZLong;
import de.melletor.ZTypes.ZLongArray;
import de.melletor.ZTypes.ZShort;
import de.melletor.ZTypes.ZShortArray;
import de.melletor.ZTypes.ZString;
import de.melletor.ZTypes.ZStringArray;
import de.melletor.ZTypes.ZType;
import de.melletor.ZTypes.zLibrary.StructuredNameImpl;
import de.melletor.util.conversion.DataCreationException;
import de.melletor.util.conversion.DataCreator;

import java.util.EmptyStackException;
import java.util.Stack;

public class ZTypesCreator implements DataCreator {
	/**
	 * The last value finished while no container was open; it stays null until then, and also
	 * after a top-level createNull.
	 */
	private ZModel _root = null;
	/**
	 * Innermost open container that finished values are added to, or null when none is open. It
	 * only ever holds a ZList from startList, a ZKeyedList from startMap, or one of those popped
	 * from _parents.
	 */
	private ZListModel<ZModel> _currentList;
	/**
	 * Enclosing containers, innermost on top; the outermost open container is never on the stack,
	 * because start calls push only a non-null _currentList.
	 */
	private Stack<ZListModel<ZModel>> _parents = new Stack<>();
	
	public ZModel getResult() {
		return _root;
	}

	/**
	 * Counts passed at start are ignored anyway; only the end calls that take a count check it.
	 */
	@Override
	public boolean wantsCountAtListStart() {
		return false;
	}

	@Override
	public void createNull() throws DataCreationException {
		// Passes null on to the current container, or sets the root to null at top level.
		finishedModel(null);
	}
	
	@Override
	public void createIdent(String identifier) throws DataCreationException {
		// An identifier becomes the shared constant for its string and carries no key of its own.
		finishedModel(ZConstantString.getConstant(identifier));
	}

	/**
	 * Each scalar, date, path and array is wrapped in a new Z object, named through
	 * initZIdentifier only when key is not null, and placed at once.
	 */
	@Override
	public void createBoolean(String key, boolean value) throws DataCreationException {
		finishedModel(initZIdentifier(new ZBoolean(value), key));
	}

	@Override
	public void createByte(String key, byte value) throws DataCreationException {
		finishedModel(initZIdentifier(new ZByte(value), key));
	}

	@Override
	public void createChar(String key, char value) throws DataCreationException {
		finishedModel(initZIdentifier(new ZChar(value), key));
	}

	@Override
	public void createShort(String key, short value) throws DataCreationException {
		finishedModel(initZIdentifier(new ZShort(value), key));
	}

	@Override
	public void createInteger(String key, int value) throws DataCreationException {
		finishedModel(initZIdentifier(new ZInteger(value), key));
	}

	@Override
	public void createLong(String key, long value) throws DataCreationException {
		finishedModel(initZIdentifier(new ZLong(value), key));
	}

	@Override
	public void createFloat(String key, float value) throws DataCreationException {
		finishedModel(initZIdentifier(new ZFloat(value), key));
	}

	@Override
	public void createDouble(String key, double value) throws DataCreationException {
		finishedModel(initZIdentifier(new ZDouble(value), key));
	}

	@Override
	public void createString(String key, String value) throws DataCreationException {
		finishedModel(initZIdentifier(new ZString(value), key));
	}

	@Override
	public void createDate(String key, long value) throws DataCreationException {
		finishedModel(initZIdentifier(new ZDate(value), key));
	}

	@Override
	public void createPath(String key, String value) throws DataCreationException {
		finishedModel(initZIdentifier(new StructuredNameImpl(value), key));
	}

	@Override
	public void createBooleanArray(String key, boolean[] value) throws DataCreationException {
		finishedModel(initZIdentifier(new ZBooleanArray(value), key));
	}

	@Override
	public void createByteArray(String key, byte[] value) throws DataCreationException {
		finishedModel(initZIdentifier(new ZByteArray(value), key));
	}
	
	@Override
	public void createCharArray(String key, char[] value) throws DataCreationException {
		finishedModel(initZIdentifier(new ZCharArray(value), key));
	}

	@Override
	public void createShortArray(String key, short[] value) throws DataCreationException {
		finishedModel(initZIdentifier(new ZShortArray(value), key));
	}

	@Override
	public void createIntegerArray(String key, int[] value) throws DataCreationException {
		finishedModel(initZIdentifier(new ZIntegerArray(value), key));
	}

	@Override
	public void createLongArray(String key, long[] value) throws DataCreationException {
		finishedModel(initZIdentifier(new ZLongArray(value), key));
	}

	@Override
	public void createFloatArray(String key, float[] value) throws DataCreationException {
		finishedModel(initZIdentifier(new ZFloatArray(value), key));
	}

	@Override
	public void createDoubleArray(String key, double[] value) throws DataCreationException {
		finishedModel(initZIdentifier(new ZDoubleArray(value), key));
	}

	@Override
	public void createStringArray(String key, String[] value) throws DataCreationException {
		finishedModel(initZIdentifier(new ZStringArray(value), key));
	}

	/**
	 * Pushing the current container before replacing it keeps the parent to return to; with
	 * nothing open, nothing is pushed and the new list becomes the root when it ends.
	 */
	@Override
	public void startList(String name) throws DataCreationException {
		if (_currentList != null) {
			_parents.push(_currentList);
		}
		ZList<ZModel> list = new ZList<ZModel>();
		initZIdentifier(list, name);
		_currentList = list;
	}

	/**
	 * The element count is not stored; the list is built exactly as in startList(String), and the
	 * count is checked only if the matching endList(int) is used.
	 */
	@Override
	public void startList(String name, int numberOfElements) throws DataCreationException {
		if (_currentList != null) {
			_parents.push(_currentList);
		}
		ZList<ZModel> list = new ZList<ZModel>();
		initZIdentifier(list, name);
		_currentList = list;
	}

	@Override
	public void endList() throws DataCreationException {
		// The finished list is taken before the parent is restored, so finishedModel below adds it
		// to the parent rather than to itself.
		ZListModel<ZModel> listCompleted = _currentList; 
		try {
			_currentList = _parents.pop();
		} catch (EmptyStackException e) {
			_currentList = null;
		}
		finishedModel(listCompleted);
	}

	@Override
	public void endList(int numberOfElements) throws DataCreationException {
		// Compares the collected elements with the count given; with 3 expected and 2 found it
		// throws before anything is popped, so the open list stays current.
		if (_currentList.getElementCount() != numberOfElements) {
			throw new DataCreationException("Expected " + numberOfElements + " elements in list but found " + _currentList.getElementCount() + " elements");
		}
		ZListModel<ZModel> listCompleted = _currentList; 
		try {
			_currentList = _parents.pop();
		} catch (EmptyStackException e) {
			_currentList = null;
		}
		finishedModel(listCompleted);
	}

	@Override
	public void startMap(String name) throws DataCreationException {
		if (_currentList != null) {
			_parents.push(_currentList);
		}
		// Same as startList but opens a ZKeyedList, whose elements finishedModel adds with put.
		ZKeyedList<ZModel> map = new ZKeyedList<ZModel>();
		initZIdentifier(map, name);
		_currentList = map;
	}

	@Override
	public void startMap(String name, int numberOfElements) throws DataCreationException {
		if (_currentList != null) {
			_parents.push(_currentList);
		}
		ZKeyedList<ZModel> map = new ZKeyedList<ZModel>();
		initZIdentifier(map, name);
		_currentList = map;
	}

	/**
	 * Mirrors endList and endList(int), including the count check and the top-level root case.
	 */
	@Override
	public void endMap() throws DataCreationException {
		ZListModel<ZModel> mapCompleted = _currentList; 
		try {
			_currentList = _parents.pop();
		} catch (EmptyStackException e) {
			_currentList = null;
		}
		finishedModel(mapCompleted);
	}

	@Override
	public void endMap(int numberOfElements) throws DataCreationException {
		if (_currentList.getElementCount() != numberOfElements) {
			throw new DataCreationException("Expected " + numberOfElements + " elements in map but found " + _currentList.getElementCount() + " elements");
		}
		ZListModel<ZModel> mapCompleted = _currentList; 
		try {
			_currentList = _parents.pop();
		} catch (EmptyStackException e) {
			_currentList = null;
		}
		finishedModel(mapCompleted);
	}

	/**
	 * Nothing is buffered: every value is placed in its container or in the root as soon as it is
	 * finished.
	 */
	@Override
	public void flush() throws DataCreationException {}
	
	/**
	 * Sets the identifier to the shared constant for name and returns the same model, so it can go
	 * straight to finishedModel; a null name leaves the model without an identifier. Java picks
	 * this overload or the ZType one from the argument's static type, and both do the same work.
	 */
	private static ZChangeable initZIdentifier(ZChangeable model, String name) {
		if (name != null) {
			model.initializeID(ZConstantString.getConstant(name));
		}
		return model;
	}
	
	private static ZType initZIdentifier(ZType model, String name) {
		if (name != null) {
			model.initializeID(ZConstantString.getConstant(name));
		}
		return model;
	}
	
	/**
	 * Adds to the innermost open container, or stores the value as root when none is open, so at
	 * top level a later value replaces an earlier one.
	 */
	private void finishedModel(ZModel model) {
		if (_currentList != null) {
			// Only a ZList or a ZKeyedList is ever current, so anything that is not a ZList is a
			// keyed list; it receives the element alone through put, with no separate key.
			if (_currentList instanceof ZList<?>) {
				((ZList<ZModel>) _currentList).addElement(model);
			} else {
				((ZKeyedList<ZModel>) _currentList).put(model);
			}
		} else {
			_root = model;
		}
	}
}
