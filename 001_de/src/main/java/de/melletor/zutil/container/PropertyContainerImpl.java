/*
 * Stores named, typed values in a tree of list models and reads and writes them through
 * dot-separated paths such as "a.b.c" or "a.#0.c". getContainer resolves every path segment but
 * the last, optionally creating missing intermediate lists, and getZModel then looks up the last
 * segment; the typed setters and getters are built on that pair. The root list and a flag choosing
 * whether created containers are ZList or ZKeyedList are held as persistent references, which
 * writeContent writes and the DataInput constructor reads back in the same order. Besides typed
 * access, the class renders values as text or XML and walks the tree to copy properties into
 * another container or hand them to an inspector.
 */
package de.melletor.zutil.container;

import de.melletor.ZDataInterface.ZTypes.ZTypesConverter;
import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZModelTypes;
import de.melletor.ZTypes.ZBoolean;
import de.melletor.ZTypes.ZBooleanArray;
import de.melletor.ZTypes.ZByte;
import de.melletor.ZTypes.ZByteArray;
import de.melletor.ZTypes.ZChar;
import de.melletor.ZTypes.ZComposite;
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
import de.melletor.ZTypes.ZNumber;
import de.melletor.ZTypes.ZShort;
import de.melletor.ZTypes.ZShortArray;
import de.melletor.ZTypes.ZString;
import de.melletor.ZTypes.ZStringArray;
import de.melletor.util.conversion.DataCreationException;
import de.melletor.util.conversion.xml.XMLCreator;
import de.melletor.util.exception.InvalidNameException;
import de.melletor.util.exception.InvalidTypeException;
import de.melletor.util.exception.InvalidValueException;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectReference;

import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * InvalidTypeException, InvalidValueException and InvalidNameException are unchecked here:
 * createList and getValueAsString throw InvalidTypeException without declaring it, and
 * inspectProperties declares nothing while calling inspectProperty, which declares all three.
 */
public class PropertyContainerImpl extends ZComposite implements PropertyContainer {

	private static final long serialVersionUID = 1L;

	public static final String S_LIST = "list"; //$NON-NLS-1$
	
	/**
	 * Reference to the root list model; getListModel resolves its content on every access instead
	 * of caching it in a field.
	 */
	private final ZPersObjectReference _list;
	
	
	/**
	 * Reference to a ZBoolean that picks the kind of intermediate container getContainer creates:
	 * true gives ZList, false gives ZKeyedList.
	 */
	private final ZPersObjectReference _createZListContainer;
	
	/**
	 * Delegates with false, so the root and any containers created along paths are ZKeyedList.
	 */
	public PropertyContainerImpl(String name) {
		this (name, false);
	}

	/**
	 * Builds a fresh root list named after name; the same flag decides both the root's kind and
	 * the kind of containers created later.
	 */
	public PropertyContainerImpl(String name, boolean createZListContainer) {
		this(createListModel(name, createZListContainer), createZListContainer);
	}

	/**
	 * Wraps an existing list model with the flag false, so intermediate containers created through
	 * this wrapper are ZKeyedList.
	 */
	public PropertyContainerImpl(ZListModel<ZModel> list) {
		this (list, false);
	}

	/**
	 * A null list is rejected up front because every later lookup dereferences the root model.
	 * Both the list and the flag are wrapped in new persistent references.
	 */
	public PropertyContainerImpl(ZListModel<ZModel> list, boolean createZListContainer) {
		if (list == null) {
			throw new IllegalArgumentException("ListModel is 'null'!");
		}
		_list = getNewReference(list);
		_createZListContainer = getNewReference(new ZBoolean(createZListContainer));
	}

	/**
	 * Restores a container by reading the two references in the order writeContent writes them:
	 * root list first, then the flag. Changing one order without the other would swap them on
	 * reload.
	 */
	public PropertyContainerImpl(DataInput in) throws IOException {
		super();
		_list = getReferenceFromDB(in);
		_createZListContainer = getReferenceFromDB(in);
	}

	/**
	 * Static factory that builds an instance from a stream through the DataInput constructor.
	 */
	public static ZPersObjectInterface getNewInstance(DataInput in) throws IOException {
		return new PropertyContainerImpl(in);
	}
	
	/**
	 * The cast relies on the reference holding the ZBoolean stored by the constructor.
	 */
	private ZBoolean getCreateZListContainerProperty () {
		return (ZBoolean) getReferenceContent(_createZListContainer);
	}

	/**
	 * Resolves the root reference on each call. Callers that need the same model across several
	 * steps hold it in a local variable, as keySet does for its lock.
	 */
	public ZListModel<ZModel> getListModel() {
		return (ZListModel<ZModel>) getReferenceContent(_list);
	}

	@Override
	public void writeContent(DataOutput out) throws IOException {
		// Superclass content is written first, then the two references in the order the DataInput
		// constructor reads them.
		super.writeContent(out);
		_list.writeContent(out);
		_createZListContainer.writeContent(out);
	}
	
	/**
	 * Names go through ZConstantString.getConstant. zlist true gives a positional ZList; false
	 * gives a ZKeyedList, which getElement can query by key.
	 */
	private static ZListModel<ZModel> createListModel(String name, boolean zlist) {
		if (zlist) {
			return new ZList<ZModel>(ZConstantString.getConstant(name));
		} else {
			return new ZKeyedList<ZModel>(ZConstantString.getConstant(name));
		}
	}
	

	@Override
    public Set<String> keySet() {
		// LinkedHashSet keeps first-seen order and drops duplicate IDs, so a ZList holding two
		// elements with ID "x" yields one key while getSize returns 2.
		Set<String> keys = new LinkedHashSet<String>();
		ZListModel<ZModel> model = getListModel();
		// Locks the model while counting and reading, so the count and the indexes stay consistent
		// with any other code that synchronizes on the same model.
		synchronized (model) {
			for (int i = 0; i < model.getElementCount(); i++) {
				keys.add(model.getElementAt(i).getZIdentifier().getZID());
			}
		}
		// The result is a read-only snapshot: later changes to the container do not show up in it,
		// and callers cannot modify it.
		return Collections.unmodifiableSet(keys);
	}

	@Override
    public int getSize () {
		// Counts top-level elements only; each nested list counts as a single element.
		return getListModel().getElementCount();
	}
	
	@Override
    public PropertyContainer getPropertyContainer(String name) throws InvalidTypeException {
		// Looks the name up without creating anything, so a missing path returns null with no side
		// effects.
		ZModel model = getZModel(name, false);
		if (model == null) {
			return null;
		}
		if (model instanceof ZListModel) {
			// Builds a new wrapper around the nested list on each call. The wrapper uses the
			// one-argument constructor, so containers created through it are ZKeyedList whatever
			// this container's flag is.
			return new PropertyContainerImpl((ZListModel<ZModel>) model);
		} else {
			// A non-list value at the path is reported as a type error rather than returned as
			// null.
			throw new InvalidTypeException("Parameter '" + name + "' has an invalid model type '" + model.getModelType() + "', expected model of type = 'ZList' or 'ZKeyedList'.");
		}
	}

	
	/**
	 * Walks every segment before the last dot and returns the list that should hold the last
	 * segment. Returns null when a segment names a non-list value, or is missing while create is
	 * false. Example: for "a.#1.c" it resolves "a" by name, then the element at index 1 of "a",
	 * and returns that list for "c". A name without dots returns the root list unchanged.
	 */
	private ZListModel<ZModel> getContainer(String name, boolean create) {
		ZListModel<ZModel> ci = getListModel(); 
		int startIndex = 0;
		// endIndex marks the next dot, so the segment after the final dot is never visited here.
		int endIndex = name.indexOf('.');
		while (endIndex != -1) {
			String subName = name.substring(startIndex, endIndex);
			
			ZModel it;
			// A leading # means a position. Integer.parseInt throws NumberFormatException if the
			// rest is not an integer, and that exception is not caught here.
			if (subName.startsWith("#")) {
				try {
					it = ci.getElementAt(Integer.parseInt(subName.substring(1)));
				} catch (ArrayIndexOutOfBoundsException ae) {
					// Rethrows with the full path appended, so the failing segment can be traced
					// back to the requested name.
					throw new ArrayIndexOutOfBoundsException(ae.getMessage() + " <" + name + ">");
				}
			} else {
				it = getElement(ci, subName);
			}
			// Missing segments are created with this container's flag and added to the current
			// list, so a later getContainer call on the same path finds them.
			if (it == null && create) {
				it = createListModel(subName, getCreateZListContainerProperty().getBooleanValue());
				addElement(ci, it);
			}
			// A missing element while create is false also ends here, because null is not a
			// ZListModel.
			if (it instanceof ZListModel<?>) {
				ci = (ZListModel<ZModel>) it;
			} else {
				System.err.println("Property path " + name + " is invalid");
				return null;
			}
			
			// Advances past the dot; for "a.b.c" the second pass reads "b" as the substring from
			// index 2 to 3.
			startIndex = endIndex + 1;
			endIndex = name.indexOf('.', startIndex);
		}
		return ci;
	}
	
	/**
	 * Resolves the container, then the last segment. Returns null when the container path fails or
	 * the name is absent. With create true, missing intermediate containers are added even when
	 * the final value does not exist yet; the setters depend on this.
	 */
	public ZModel getZModel(String name, boolean create) {
		
		ZListModel<ZModel> ci = getContainer(name, create);

		// lastIndexOf gives -1 for a name without dots, so startIndex becomes 0 and the whole name
		// is the value name.
		int startIndex = name.lastIndexOf('.') + 1;
		String valueName = name.substring(startIndex);
		ZModel valueItem = null;
		// The instanceof test also serves as the null check on ci.
		if (ci instanceof ZListModel<?>) {
			valueItem = getElement(ci, valueName);
		}
		return valueItem;
	}
	
	/**
	 * Never creates containers. Returns the removed model, or null when either the path or the
	 * value is not found.
	 */
	public ZModel removeProperty(String name) {
		ZListModel<ZModel> ci = getContainer(name, false);

		if (ci == null) {
			return null;
		}
		
		int startIndex = name.lastIndexOf('.') + 1;
		String valueName = name.substring(startIndex);
		ZModel valueItem = null;
		if (ci instanceof ZListModel<?>) {
			// Unlike lookup, removal does not treat #n as a position: the segment is matched
			// literally as a key or an ID.
			valueItem = removeElement(ci, valueName);
		}
		return valueItem;
	}

	/**
	 * Three lookup modes: #n by position, key lookup for a ZKeyedList, and otherwise a linear scan
	 * that returns the first element whose ID equals valueName. The scan skips null elements and
	 * elements without an identifier.
	 */
	private ZModel getElement (ZListModel<ZModel> list, String valueName) {
		if (valueName.startsWith("#")) {
			try {
				return list.getElementAt(Integer.parseInt(valueName.substring(1)));
			} catch (ArrayIndexOutOfBoundsException ae) {
				// Same rethrow as in getContainer, here naming only the last segment.
				throw new ArrayIndexOutOfBoundsException(ae.getMessage() + " <" + valueName + ">");
			}
		} else if (list instanceof ZKeyedList<?>) {
			return ((ZKeyedList) list).getElement(valueName);
		} else {
			int size = list.getElementCount();
			for (int i = 0; i < size; i++) {
				ZModel model = list.getElementAt(i);
				if (model != null) {
					ZIdentifierModel id = model.getZIdentifier();
					if (id != null && id.getZID().equals(valueName)) {
						return model;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Only ZKeyedList and ZList can take new elements. Any other ZListModel implementation is
	 * refused with a ClassCastException that names its class.
	 */
	private void addElement (ZListModel<ZModel> list, ZModel element) {
		if (list instanceof ZKeyedList<?>) {
			((ZKeyedList) list).put(element);
		} else if (list instanceof ZList<?>) {
			((ZList) list).addElement(element);
		} else {
			throw new ClassCastException(list.getClass().getName());
		}
	}

	/**
	 * A ZKeyedList removes by key. A ZList removes the first element with a matching ID and stops,
	 * so later duplicates stay. Any other list type returns null.
	 */
	private ZModel removeElement (ZListModel<ZModel> list, String valueName) {
		if (list instanceof ZKeyedList<?>) {
			return ((ZKeyedList) list).removeElementAt(ZConstantString.getConstant(valueName));
		} else if (list instanceof ZList<?>) {
			ZList<ZModel> castedList = (ZList) list;
			int size = castedList.getElementCount();

			for (int index = 0; index < size; index++) {
				ZModel model = (ZModel) castedList.getElementAt(index);
				ZIdentifierModel id = (model != null) ? model.getZIdentifier() : null;
				if (id != null && id.getZID().equals(valueName)) {
					castedList.removeElementAt(index);
					return model;
				}
			}
		}
		return null;
	}
	
	
	/**
	 * Pattern shared by the typed setters. getZModel with create true builds the intermediate
	 * path, a second getContainer call finds the now-existing parent, and a new value named after
	 * the last segment is added. An existing value of the same type is updated in place; a value
	 * of any other type raises InvalidTypeException instead of being replaced.
	 */
	public void setString(String name, String value) throws InvalidTypeException  {
		
		ZModel valueItem = getZModel(name, true);
		if (valueItem == null) {
			// Finds the containers created by the getZModel call just above; nothing new is
			// created here unless the tree changed in between.
			ZListModel<ZModel> l = getContainer(name, true);
			addElement(l, new ZString(ZConstantString.getConstant(getValueName(name)), value));
		} else if (valueItem instanceof ZString) {
			ZString zstr = (ZString) valueItem;
			zstr.setStringValue(value);
		} else {
			throw new InvalidTypeException("Parameter '" + name + "' has an invalid model type '" + valueItem.getModelType() + "', expected model type = 'ZString'.");
		}
	}

	/**
	 * Same create-or-update pattern as setString, applied to ZChar.
	 */
	public void setChar(String name, Character value) throws InvalidTypeException  {
		
		ZModel valueItem = getZModel(name, true);
		if (valueItem == null) {
			ZListModel<ZModel> l = getContainer(name, true);
			addElement(l, new ZChar(ZConstantString.getConstant(getValueName(name)), value));
		} else if (valueItem instanceof ZChar) {
			ZChar zchar = (ZChar) valueItem;
			zchar.setCharValue(value);
		} else {
			throw new InvalidTypeException("Parameter '" + name + "' has an invalid model type '" + valueItem.getModelType() + "', expected model type = 'ZChar'.");
		}
	}

	
	@Override
    public ZString getStringProperty(String name, ZString defValue) {
		// A value of a different type at the path yields defValue rather than an exception.
		return getTypedProperty(name, ZString.class, defValue);
	}
	
	@Override
    public ZChar getCharProperty(String name, ZChar defValue) {
		return getTypedProperty(name, ZChar.class, defValue);
	}
	
	
	/**
	 * The default is always wrapped, so getStringProperty cannot return null here. A missing or
	 * mistyped value comes back through the wrapper's getStringValue.
	 */
	public String getString(String name, String defValue) {
		ZString zstr = getStringProperty(name, new ZString(defValue));
		return zstr.getStringValue();
	}
	
	
	/**
	 * Formats any supported value as text: scalars through their wrapper's toString, arrays
	 * through Arrays.toString, nested lists as XML, and dates through Date.toString. Example: an
	 * int array {1, 2} gives "[1, 2]". A missing path yields defValue, and an unhandled model type
	 * throws InvalidTypeException.
	 */
	@Override
    public String getValueAsString(String name, String defValue) {
		ZModel model = getZModel(name, false);
		if (model == null) {
			return defValue;
		}
		final byte modelType = model.getModelType();
		switch (modelType) {
			case ZModelTypes.zBoolean : return Boolean.toString(((ZBoolean) model).getBooleanValue());
			case ZModelTypes.zByte : return Byte.toString(((ZByte) model).getByteValue());
			case ZModelTypes.zChar : return Character.toString(((ZChar) model).getCharValue());
			case ZModelTypes.zShort : return Short.toString(((ZShort) model).getShortValue());
			case ZModelTypes.zInteger : return Integer.toString(((ZInteger) model).getIntValue());
			case ZModelTypes.zFloat : return Float.toString(((ZFloat) model).getFloatValue());
			case ZModelTypes.zLong : return Long.toString(((ZLong) model).getLongValue());
			case ZModelTypes.zDouble : return Double.toString(((ZDouble) model).getDoubleValue());
			case ZModelTypes.zByteArray : return Arrays.toString(((ZByteArray) model).getByteArray());
			case ZModelTypes.zString : return ((ZString) model).getStringValue();
			case ZModelTypes.zList : 
				try {
					return toXmlString((ZList<?>) model);
				} catch (DataCreationException e) {
					// XML failures are rethrown as InvalidTypeException, which keeps the method
					// free of a checked throws clause.
					throw new InvalidTypeException(e);
				}
			case ZModelTypes.zKeyedList : 					
				try {
					return toXmlString((ZKeyedList<?>) model);
				} catch (DataCreationException e) {
					throw new InvalidTypeException(e);
				}
			case ZModelTypes.zBooleanArray : return Arrays.toString(((ZBooleanArray) model).getBooleanArray());
			case ZModelTypes.zShortArray : return Arrays.toString(((ZShortArray) model).getShortArray());
			case ZModelTypes.zIntegerArray : return Arrays.toString(((ZIntegerArray) model).getIntArray());
			case ZModelTypes.zFloatArray : return Arrays.toString(((ZFloatArray) model).getFloatArray());
			case ZModelTypes.zLongArray : return Arrays.toString(((ZLongArray) model).getLongArray());
			case ZModelTypes.zDoubleArray : return Arrays.toString(((ZDoubleArray) model).getDoubleArray());
			case ZModelTypes.zStringArray : return Arrays.toString(((ZStringArray) model).getStringArray());
			// The stored time is passed to new Date(long), which reads it as epoch milliseconds.
			case ZModelTypes.zDate : return new Date(((ZDate) model).getTime()).toString();
			default:
				throw new InvalidTypeException("Type of parameter value not handled: " + model.getClass() + ".");
		}
	}
	
	/**
	 * A null default is passed on as null rather than wrapped, so a missing value returns defValue
	 * directly. The other boxed getters follow the same pattern.
	 */
	public Character getChar(String name, Character defValue) {
		ZChar zchar = getCharProperty(name, (defValue == null) ? null : new ZChar(defValue));
		if (zchar != null) {
			return zchar.getCharValue();
		}
		return defValue;
	}
	
	/**
	 * Create-or-update pattern for ZStringArray; an existing array is replaced as a whole by
	 * setStringArray.
	 */
	public void setStringArray(String name, String[] value) throws InvalidTypeException  {
		
		ZModel valueItem = getZModel(name, true);
		if (valueItem == null) {
			ZListModel<ZModel> l = getContainer(name, true);
			addElement(l, new ZStringArray(ZConstantString.getConstant(getValueName(name)), value));
		} else if (valueItem instanceof ZStringArray) {
			ZStringArray zstr = (ZStringArray) valueItem;
			zstr.setStringArray(value);
		} else {
			throw new InvalidTypeException("Parameter '" + name + "' has an invalid model type '" + valueItem.getModelType() + "', expected model type = 'ZStringArray'.");
		}
	}
	
	@Override
    public ZStringArray getStringArrayProperty(String name, ZStringArray defValue) {
		return getTypedProperty(name, ZStringArray.class, defValue);
	}
	
	/**
	 * The default is wrapped even when it is null, so the result always comes from a
	 * ZStringArray's getStringArray.
	 */
	public String[] getStringArray(String name, String[] defValue) {
		ZStringArray zstr = getStringArrayProperty(name, new ZStringArray(defValue));
		return zstr.getStringArray();
	}
	
	
	
	/**
	 * Create-or-update pattern for ZInteger; the boxed value is handed to the ZInteger constructor
	 * or to setIntValue.
	 */
	public void setInteger(String name, Integer value) throws InvalidTypeException {
		
		ZModel valueItem = getZModel(name, true);
		if (valueItem == null) {
			ZListModel<ZModel> l = getContainer(name, true);
			addElement(l, new ZInteger(ZConstantString.getConstant(getValueName(name)), value));
		} else if (valueItem instanceof ZInteger) {
			ZInteger zi = (ZInteger) valueItem;
			zi.setIntValue(value);
		} else {
			throw new InvalidTypeException("Parameter '" + name + "' has an invalid model type '" + valueItem.getModelType() + "', expected model type = 'ZInteger'.");
		}
	}


	@Override
    public ZInteger getIntegerProperty(String name, ZInteger defValue) {
		return getTypedProperty(name, ZInteger.class, defValue);
	}
	
	/**
	 * A missing value or one that is not a ZInteger returns defValue; otherwise the stored int is
	 * boxed.
	 */
	public Integer getInteger(String name, Integer defValue) {
		ZInteger zi = getIntegerProperty(name, (defValue == null) ? null : new ZInteger(defValue));
		if (zi == null) {
			return defValue;
		}
		return zi.getIntValue();
	}


	/**
	 * Only updates an existing numeric value, and the stored type decides the narrowing. Example:
	 * Integer 300 written into a ZByte stores (byte) 300 = 44, and Double 3.9 written into a
	 * ZInteger stores 3. Because getZModel runs with create true, missing intermediate containers
	 * are still created before InvalidNameException is thrown.
	 */
	@Override
    public void setNumber(String name, Number value) throws InvalidTypeException, InvalidValueException, InvalidNameException {

		ZModel valueItem = getZModel(name, true);
		if (valueItem == null) { 
			throw new InvalidNameException("Parameter '" + name + "' with this name does not exist! Typed number must be predefined before!");
		} else {
			final byte modelType = valueItem.getModelType();
			switch (modelType) {
				case ZModelTypes.zByte : ((ZByte) valueItem).setByteValue(value.byteValue()); break;
				case ZModelTypes.zShort : ((ZShort) valueItem).setShortValue(value.shortValue()); break;
				case ZModelTypes.zInteger : ((ZInteger) valueItem).setIntValue(value.intValue()); break;
				case ZModelTypes.zFloat : ((ZFloat) valueItem).setFloatValue(value.floatValue()); break;
				case ZModelTypes.zLong : ((ZLong) valueItem).setLongValue(value.longValue()); break;
				case ZModelTypes.zDouble : ((ZDouble) valueItem).setDoubleValue(value.doubleValue()); break;
				default:
					throw new InvalidTypeException("Parameter '" + name + "' type = '" + valueItem.getClass() + "', not valid to set as number!");
			}
		}
	}

	
	/**
	 * Updates an existing array by converting to its stored type, or creates a new one whose type
	 * follows the first element's class.
	 */
	@Override
    public void setNumberArray(String name, Number[] value) throws InvalidTypeException, InvalidValueException, InvalidNameException {

		ZModel valueItem = getZModel(name, true);
		if (valueItem != null) {
			updateNumberArray(name, valueItem, value);
		} else { 
			createNumberArray(name, value);
		}
	}
	
	
	/**
	 * Only value[0] is inspected, so an array such as {Integer 1, Double 2.5} is stored as an int
	 * array, with NumberUtils doing the conversion. An empty array cannot pick a type and raises
	 * InvalidNameException.
	 */
	private void createNumberArray(String name, Number[] value) throws InvalidTypeException, InvalidNameException {
		if (value.length > 0) {
			if (value[0] instanceof Byte) {
				setByteArray(name, NumberUtils.convert2ByteArray(value));
			} else if (value[0] instanceof Double) {
				setDoubleArray(name, NumberUtils.convert2DoubleArray(value));
			} else if (value[0] instanceof Float) {
				setFloatArray(name, NumberUtils.convert2FloatArray(value));
			} else if (value[0] instanceof Integer) {
				setIntegerArray(name, NumberUtils.convert2IntegerArray(value));
			} else if (value[0] instanceof Long) {
				setLongArray(name, NumberUtils.convert2LongArray(value));
			} else if (value[0] instanceof Short) {
				setShortArray(name, NumberUtils.convert2ShortArray(value));
			} else {
				throw new InvalidNameException("Parameter '" + name + "' with this name does not exist! Number array '" + value[0].getClass() + "[]' not supported!");
			}
		} else {
			throw new InvalidNameException("Parameter '" + name + "' with this name does not exist! Typed number must be predefined before!");
		}
		
	}
	
	/**
	 * The stored model type wins over the runtime types of the values: Double values written to a
	 * stored short array go through convert2ShortArray. The typed setter then finds the same type
	 * and updates it in place.
	 */
	private void updateNumberArray(String name, ZModel valueItem, Number[] value) throws InvalidTypeException {
		final byte modelType = valueItem.getModelType();
		switch (modelType) {
			case ZModelTypes.zByteArray : setByteArray(name, NumberUtils.convert2ByteArray(value)); break;
			case ZModelTypes.zShortArray : setShortArray(name, NumberUtils.convert2ShortArray(value)); break;
			case ZModelTypes.zIntegerArray : setIntegerArray(name, NumberUtils.convert2IntegerArray(value)); break;
			case ZModelTypes.zFloatArray : setFloatArray(name, NumberUtils.convert2FloatArray(value)); break;
			case ZModelTypes.zLongArray : setLongArray(name, NumberUtils.convert2LongArray(value)); break;
			case ZModelTypes.zDoubleArray : setDoubleArray(name, NumberUtils.convert2DoubleArray(value)); break;
			default:
				throw new InvalidTypeException("Parameter '" + name + "' type = '" + valueItem.getClass() + "', not valid to set as number!");
		}
	}

	/**
	 * Create-or-update pattern for ZDouble.
	 */
	public void setDouble(String name, Double value) throws InvalidTypeException {
		ZModel valueItem = getZModel(name, true);
		if (valueItem == null) {
			ZListModel<ZModel> l = getContainer(name, true);
			addElement(l, new ZDouble(ZConstantString.getConstant(getValueName(name)), value));
		} else if (valueItem instanceof ZDouble) {
			ZDouble zi = (ZDouble) valueItem;
			zi.setDoubleValue(value);
		} else {
			throw new InvalidTypeException("Parameter '" + name + "' has an invalid model type '" + valueItem.getModelType() + "', expected model type = 'ZDouble'.");
		}
	}

	
	@Override
    public void createList(String name) {
		ZModel valueItem = getZModel(name, true);
		if (valueItem == null) {
			ZListModel<ZModel> l = getContainer(name, true);
			ZList<ZModel> child = new ZList<ZModel>(ZConstantString.getConstant(getValueName(name)));
			addElement(l, child);
		} else if (!(valueItem instanceof ZList<?>)) {
			throw new InvalidTypeException("Parameter '" + name + "' has an invalid model type '" + valueItem.getModelType() + "', expected model type = 'ZList'.");
		}
	}

	
	@Override
    @SuppressWarnings("unchecked")
	public void createMap (String name) {
		ZModel valueItem = getZModel(name, true);
		if (valueItem == null) {
			ZListModel<ZModel> l = getContainer(name, true);
			ZKeyedList<ZModel> child = new ZKeyedList<>(ZConstantString.getConstant(getValueName(name)));
			addElement(l, (ZModel) child);
		} else if (!(valueItem instanceof ZKeyedList<?>)) {
			throw new InvalidTypeException("Parameter '" + name + "' has an invalid model type '" + valueItem.getModelType() + "', expected model type = 'ZKeyedList'.");
		}
	}
	
	/**
	 * Create-or-update pattern for ZDoubleArray.
	 */
	public void setDoubleArray(String name, double[] value) throws InvalidTypeException {
		ZModel valueItem = getZModel(name, true);
		if (valueItem == null) {
			ZListModel<ZModel> l = getContainer(name, true);
			addElement(l, new ZDoubleArray(ZConstantString.getConstant(getValueName(name)), value));
		} else if (valueItem instanceof ZDoubleArray) {
			ZDoubleArray zi = (ZDoubleArray) valueItem;
			zi.setDoubleArray(value);
		} else {
			throw new InvalidTypeException("Parameter '" + name + "' has an invalid model type '" + valueItem.getModelType() + "', expected model type = 'ZDoubleArray'.");
		}
	}
	
	@Override
    public ZDouble getDoubleProperty(String name, ZDouble defValue) {
		return getTypedProperty(name, ZDouble.class, defValue);
	}

	/**
	 * A null default stays null; a missing or mistyped value returns defValue as given.
	 */
	public double[] getDoubleArray(String name, double[] defValue) {
		ZDoubleArray zi = getDoubleArrayProperty(name, (defValue == null) ? null : new ZDoubleArray(defValue));
		if (zi == null) {
			return defValue;
		}
		return zi.getDoubleArray();
	}

	@Override
    public ZDoubleArray getDoubleArrayProperty(String name, ZDoubleArray defValue) {
		return getTypedProperty(name, ZDoubleArray.class, defValue);
	}

	/**
	 * Boxes the stored double, or returns defValue when no ZDouble is found.
	 */
	public Double getDouble(String name, Double defValue) {
		ZDouble zi = getDoubleProperty(name, (defValue == null) ? null : new ZDouble(defValue));
		if (zi == null) {
			return defValue;
		}
		return zi.getDoubleValue();
	}

	
	/**
	 * Create-or-update pattern for ZFloat.
	 */
	public void setFloat(String name, Float value) throws InvalidTypeException {
		ZModel valueItem = getZModel(name, true);
		if (valueItem == null) {
			ZListModel<ZModel> l = getContainer(name, true);
			addElement(l, new ZFloat(ZConstantString.getConstant(getValueName(name)), value));
		} else if (valueItem instanceof ZFloat) {
			ZFloat zi = (ZFloat) valueItem;
			zi.setFloatValue(value);
		} else {
			throw new InvalidTypeException("Parameter '" + name + "' has an invalid model type '" + valueItem.getModelType() + "', expected model type = 'ZFloat'.");
		}
	}
	
	/**
	 * Create-or-update pattern for ZFloatArray.
	 */
	public void setFloatArray(String name, float[] value) throws InvalidTypeException {
		ZModel valueItem = getZModel(name, true);
		if (valueItem == null) {
			ZListModel<ZModel> l = getContainer(name, true);
			addElement(l, new ZFloatArray(ZConstantString.getConstant(getValueName(name)), value));
		} else if (valueItem instanceof ZFloatArray) {
			ZFloatArray zi = (ZFloatArray) valueItem;
			zi.setFloatArray(value);
		} else {
			throw new InvalidTypeException("Parameter '" + name + "' has an invalid model type '" + valueItem.getModelType() + "', expected model type = 'ZFloatArray'.");
		}
	}
	

	@Override
    public ZFloat getFloatProperty(String name, ZFloat defValue) {
		return getTypedProperty(name, ZFloat.class, defValue);
	}

	@Override
    public ZFloatArray getFloatArrayProperty(String name, ZFloatArray defValue) {
		return getTypedProperty(name, ZFloatArray.class, defValue);
	}

	/**
	 * Returns defValue when no ZFloat sits at the path.
	 */
	public Float getFloat(String name, Float defValue) {
		ZFloat zi = getFloatProperty(name, (defValue == null) ? null : new ZFloat(defValue));
		if (zi == null) {
			return defValue;
		}
		return zi.getFloatValue();
	}

	public float[] getFloatArray(String name, float[] defValue) {
		ZFloatArray zi = getFloatArrayProperty(name, (defValue == null) ? null : new ZFloatArray(defValue));
		if (zi == null) {
			return defValue;
		}
		return zi.getFloatArray();
	}

	
	/**
	 * Create-or-update pattern for ZShort.
	 */
	public void setShort(String name, Short value) throws InvalidTypeException {
		ZModel valueItem = getZModel(name, true);
		if (valueItem == null) {
			ZListModel<ZModel> l = getContainer(name, true);
			addElement(l, new ZShort(ZConstantString.getConstant(getValueName(name)), value));
		} else if (valueItem instanceof ZShort) {
			ZShort zi = (ZShort) valueItem;
			zi.setShortValue(value);
		} else {
			throw new InvalidTypeException("Parameter '" + name + "' has an invalid model type '" + valueItem.getModelType() + "', expected model type = 'ZShort'.");
		}
	}

	/**
	 * Create-or-update pattern for ZShortArray.
	 */
	public void setShortArray(String name, short[] value) throws InvalidTypeException {
		ZModel valueItem = getZModel(name, true);
		if (valueItem == null) {
			ZListModel<ZModel> l = getContainer(name, true);
			addElement(l, new ZShortArray(ZConstantString.getConstant(getValueName(name)), value));
		} else if (valueItem instanceof ZShortArray) {
			ZShortArray zi = (ZShortArray) valueItem;
			zi.setShortArray(value);
		} else {
			throw new InvalidTypeException("Parameter '" + name + "' has an invalid model type '" + valueItem.getModelType() + "', expected model type = 'ZShortArray'.");
		}
	}
	

	@Override
    public ZShort getShortProperty(String name, ZShort defValue) {
		return getTypedProperty(name, ZShort.class, defValue);
	}

	@Override
    public ZShortArray getShortArrayProperty(String name, ZShortArray defValue) {
		return getTypedProperty(name, ZShortArray.class, defValue);
	}

	public Short getShort(String name, Short defValue) {
		ZShort zi = getShortProperty(name, (defValue == null) ? null : new ZShort(defValue));
		if (zi == null) {
			return defValue;
		}
		return zi.getShortValue();
	}

	public short[] getShortArray(String name, short[] defValue) {
		ZShortArray zi = getShortArrayProperty(name, (defValue == null) ? null : new ZShortArray(defValue));
		if (zi == null) {
			return defValue;
		}
		return zi.getShortArray();
	}

	
	/**
	 * Create-or-update pattern for ZIntegerArray.
	 */
	public void setIntegerArray(String name, int[] value) throws InvalidTypeException  {
		ZModel valueItem = getZModel(name, true);
		if (valueItem == null) {
			ZListModel<ZModel> l = getContainer(name, true);
			addElement(l, new ZIntegerArray(ZConstantString.getConstant(getValueName(name)), value));
		} else if (valueItem instanceof ZIntegerArray) {
			ZIntegerArray zi = (ZIntegerArray) valueItem;
			zi.setIntArray(value);
		} else {
			throw new InvalidTypeException("Parameter '" + name + "' has an invalid model type '" + valueItem.getModelType() + "', expected model type = 'ZIntegerArray'.");
		}
	}
	
	@Override
    public ZIntegerArray getIntegerArrayProperty(String name, ZIntegerArray defValue) {
		return getTypedProperty(name, ZIntegerArray.class, defValue);
	}
	
	public int[] getIntegerArray(String name, int[] defValue) {
		ZIntegerArray zint = getIntegerArrayProperty(name, (defValue == null) ? null : new ZIntegerArray(defValue));
		if (zint == null) {
			return defValue;
		}
		return zint.getIntArray();
	}
	
	/**
	 * Create-or-update pattern for ZLong.
	 */
	public void setLong(String name, Long value) throws InvalidTypeException {
		ZModel valueItem = getZModel(name, true);
		if (valueItem == null) {
			ZListModel<ZModel> l = getContainer(name, true);
			addElement(l, new ZLong(ZConstantString.getConstant(getValueName(name)), value));
		} else if (valueItem instanceof ZLong) {
			ZLong zi = (ZLong) valueItem;
			zi.setLongValue(value);
		} else {
			throw new InvalidTypeException("Parameter '" + name + "' has an invalid model type '" + valueItem.getModelType() + "', expected model type = 'ZLong'.");
		}
	}
	
	/**
	 * Create-or-update pattern for ZLongArray.
	 */
	public void setLongArray(String name, long[] value) throws InvalidTypeException {
		ZModel valueItem = getZModel(name, true);
		if (valueItem == null) {
			ZListModel<ZModel> l = getContainer(name, true);
			addElement(l, new ZLongArray(ZConstantString.getConstant(getValueName(name)), value));
		} else if (valueItem instanceof ZLongArray) {
			ZLongArray zi = (ZLongArray) valueItem;
			zi.setLongArray(value);
		} else {
			throw new InvalidTypeException("Parameter '" + name + "' has an invalid model type '" + valueItem.getModelType() + "', expected model type = 'ZLongArray'.");
		}
	}
	

	@Override
    public ZLong getLongProperty(String name, ZLong defValue) {
		return getTypedProperty(name, ZLong.class, defValue);
	}

	@Override
    public ZLongArray getLongArrayProperty(String name, ZLongArray defValue) {
		return getTypedProperty(name, ZLongArray.class, defValue);
	}

	public Long getLong(String name, Long defValue) {
		ZLong zi = getLongProperty(name, (defValue == null) ? null : new ZLong(defValue));
		if (zi == null) {
			return defValue;
		}
		return zi.getLongValue();
	}

	public long[] getLongArray(String name, long[] defValue) {
		ZLongArray zi = getLongArrayProperty(name, (defValue == null) ? null : new ZLongArray(defValue));
		if (zi == null) {
			return defValue;
		}
		return zi.getLongArray();
	}

	/**
	 * getNumberProperty matches by assignability to ZNumber, so a stored value of a ZNumber
	 * subclass is returned. When nothing matches and defValue is non-null, the result is getValue
	 * of a ZDouble built from defValue.doubleValue(), not the defValue object itself.
	 */
	public Number getNumber(String name, Number defValue) {
		ZNumber zi = getNumberProperty(name, (defValue == null) ? null : new ZDouble(defValue.doubleValue()));
		if (zi == null) {
			return defValue;
		}
		return zi.getValue();
	}
	
	
	/**
	 * Boxes each element of a numeric array into a Number[] whose entries keep the stored element
	 * type; a stored short array {1, 2} gives two Short entries. A missing path yields defValue,
	 * as does a non-numeric type such as a string array.
	 */
	public Number[] getNumberArray(String name, Number[] defValue) {
		ZModel zm = getZModel(name, false);
		if (zm == null) {
			return defValue;
		}
		switch (zm.getModelType()) {
			case ZModelTypes.zByteArray: {
				ZByteArray zba = (ZByteArray) zm;
				Number[] result = new Number[zba.getArrayLength()];
				for (int i = 0; i < zba.getArrayLength(); i++) {
					result[i] = new Byte(zba.getByteValue(i));
				}
				return result;
			}
			case ZModelTypes.zShortArray: {
				ZShortArray zsa = (ZShortArray) zm;
				Number[] result = new Number[zsa.getArrayLength()];
				for (int i = 0; i < zsa.getArrayLength(); i++) {
					result[i] = new Short(zsa.getShortValue(i));
				}
				return result;
			}
			case ZModelTypes.zIntegerArray: {
				ZIntegerArray zia = (ZIntegerArray) zm;
				Number[] result = new Number[zia.getArrayLength()];
				for (int i = 0; i < zia.getArrayLength(); i++) {
					result[i] = new Integer(zia.getIntValue(i));
				}
				return result;
			}
			case ZModelTypes.zFloatArray: {
				ZFloatArray zfa = (ZFloatArray) zm;
				Number[] result = new Number[zfa.getArrayLength()];
				for (int i = 0; i < zfa.getArrayLength(); i++) {
					result[i] = new Float(zfa.getFloatValue(i));
				}
				return result;
			}
			case ZModelTypes.zLongArray: {
				ZLongArray zla = (ZLongArray) zm;
				Number[] result = new Number[zla.getArrayLength()];
				for (int i = 0; i < zla.getArrayLength(); i++) {
					result[i] = new Long(zla.getLongValue(i));
				}
				return result;
			}
			case ZModelTypes.zDoubleArray: {
				ZDoubleArray zda = (ZDoubleArray) zm;
				Number[] result = new Number[zda.getArrayLength()];
				for (int i = 0; i < zda.getArrayLength(); i++) {
					result[i] = new Double(zda.getDoubleValue(i));
				}
				return result;
			}
			default:
				return defValue;
		}
	}


	/**
	 * Accepts any stored model whose class is assignable to ZNumber.
	 */
	@Override
    public ZNumber getNumberProperty(String name, ZNumber defValue) {
		return getTypedProperty(name, ZNumber.class, defValue);
	}
	

	
	/**
	 * Create-or-update pattern for ZByte.
	 */
	public void setByte(String name, Byte value) throws InvalidTypeException {
		ZModel valueItem = getZModel(name, true);
		if (valueItem == null) {
			ZListModel<ZModel> l = getContainer(name, true);
			addElement(l, new ZByte(ZConstantString.getConstant(getValueName(name)), value));
		} else if (valueItem instanceof ZByte) {
			ZByte zi = (ZByte) valueItem;
			zi.setByteValue(value);
		} else {
			throw new InvalidTypeException("Parameter '" + name + "' has an invalid model type '" + valueItem.getModelType() + "', expected model type = 'ZByte'.");
		}
	}

	/**
	 * Create-or-update pattern for ZByteArray; setByteArray and setNumberArray both end here for
	 * byte data.
	 */
	public void setByteArray(String name, byte[] value) throws InvalidTypeException {
		ZModel valueItem = getZModel(name, true);
		if (valueItem == null) {
			ZListModel<ZModel> l = getContainer(name, true);
			addElement(l, new ZByteArray(ZConstantString.getConstant(getValueName(name)), value));
		} else if (valueItem instanceof ZByteArray) {
			ZByteArray zi = (ZByteArray) valueItem;
			zi.setByteArray(value);
		} else {
			throw new InvalidTypeException("Parameter '" + name + "' has an invalid model type '" + valueItem.getModelType() + "', expected model type = 'ZByteArray'.");
		}
	}
	

	@Override
    public ZByte getByteProperty(String name, ZByte defValue) {
		return getTypedProperty(name, ZByte.class, defValue);
	}

	/**
	 * Boxes the stored byte with new Byte, or returns defValue when no ZByte is found.
	 */
	public Byte getByte(String name, Byte defValue) {
		ZByte zi = getByteProperty(name, (defValue == null) ? null : new ZByte(defValue));
		if (zi == null) {
			return defValue;
		}
		return new Byte(zi.getByteValue());
	}

	public byte[] getByteArray(String name, byte[] defValue) {
		ZByteArray zi = getByteArrayProperty(name, (defValue == null) ? null : new ZByteArray(defValue));
		if (zi == null) {
			return defValue;
		}
		return zi.getByteArray();
	}
	
	@Override
    public ZByteArray getByteArrayProperty(String name, ZByteArray defValue) {
		return getTypedProperty(name, ZByteArray.class, defValue);
	}

	
	/**
	 * Create-or-update pattern for ZBoolean.
	 */
	public void setBoolean(String name, Boolean value) throws InvalidTypeException {
		ZModel valueItem = getZModel(name, true);
		if (valueItem == null) {
			ZListModel<ZModel> l = getContainer(name, true);
			addElement(l, new ZBoolean(ZConstantString.getConstant(getValueName(name)), value));
		} else if (valueItem instanceof ZBoolean) {
			ZBoolean zi = (ZBoolean) valueItem;
			zi.setBooleanValue(value);
		} else {
			throw new InvalidTypeException("Parameter '" + name + "' has an invalid model type '" + valueItem.getModelType() + "', expected model type = 'ZBoolean'.");
		}
	}

	/**
	 * Create-or-update pattern for ZBooleanArray.
	 */
	public void setBooleanArray(String name, boolean[] value) throws InvalidTypeException {
		ZModel valueItem = getZModel(name, true);
		if (valueItem == null) {
			ZListModel<ZModel> l = getContainer(name, true);
			addElement(l, new ZBooleanArray(ZConstantString.getConstant(getValueName(name)), value));
		} else if (valueItem instanceof ZBooleanArray) {
			ZBooleanArray zi = (ZBooleanArray) valueItem;
			zi.setBooleanArray(value);
		} else {
			throw new InvalidTypeException("Parameter '" + name + "' has an invalid model type '" + valueItem.getModelType() + "', expected model type = 'ZBooleanArray'.");
		}
	}
	

	@Override
    public ZBoolean getBooleanProperty(String name, ZBoolean defValue) {
		return getTypedProperty(name, ZBoolean.class, defValue);
	}

	@Override
    public ZBooleanArray getBooleanArrayProperty(String name, ZBooleanArray defValue) {
		return getTypedProperty(name, ZBooleanArray.class, defValue);
	}

	/**
	 * A null default is not wrapped, so a missing value returns null and not false.
	 */
	public Boolean getBoolean(String name, Boolean defValue) {
		ZBoolean zi = getBooleanProperty(name, (defValue == null) ? null : new ZBoolean(defValue));
		if (zi == null) {
			return defValue;
		}
		return zi.getBooleanValue();
	}

	/**
	 * Returns defValue when no ZBooleanArray sits at the path.
	 */
	public boolean[] getBooleanArray(String name, boolean[] defValue) {
		ZBooleanArray zi = getBooleanArrayProperty(name, (defValue == null) ? null : new ZBooleanArray(defValue));
		if (zi == null) {
			return defValue;
		}
		return zi.getBooleanArray();
	}
	
	/**
	 * Only the millisecond time is stored, so later changes to the caller's Date do not affect the
	 * property.
	 */
	public void setDate(String name, Date value) throws InvalidTypeException {
		
		ZModel valueItem = getZModel(name, true);
		if (valueItem == null) {
			ZListModel<ZModel> l = getContainer(name, true);
			addElement(l, new ZDate(ZConstantString.getConstant(getValueName(name)), value.getTime()));
		} else if (valueItem instanceof ZDate) {
			ZDate zi = (ZDate) valueItem;
			zi.setTime(value.getTime());
		} else {
			throw new InvalidTypeException("Parameter '" + name + "' has an invalid model type '" + valueItem.getModelType() + "', expected model type = 'ZDate'.");
		}
	}

	/**
	 * Returns a new Date on each call, so changing the result leaves the stored time as it was.
	 */
	public Date getDate(String name, Date defValue) {
		ZDate date = (ZDate) getTypedProperty(name, ZDate.class, (defValue == null) ? null : new ZDate(defValue.getTime()));
		
		if (date == null) {
			return defValue;
		}
		return new Date(date.getTime());
	}
	
	/**
	 * Example: "a.b.c" gives "c", and "c" gives "c".
	 */
	private String getValueName(String path) {
		int startIndex = path.lastIndexOf('.') + 1;
		return path.substring(startIndex);
	}

	/**
	 * isAssignableFrom lets a subclass match, which is how getNumberProperty can ask for ZNumber
	 * and receive a subclass instance. A type mismatch and a missing value both return defValue,
	 * so callers cannot tell them apart.
	 */
	private <T extends ZModel> T getTypedProperty(String name, Class<T> expectedClazz, T defValue) {
		ZModel valueItem = getZModel(name, false);
		if (valueItem != null) {
			if (expectedClazz.isAssignableFrom(valueItem.getClass())) {
				return (T) valueItem;
			}
			return defValue;
		} else {
			return defValue;
		}
	}
	
	/**
	 * Serializes the whole tree, starting at the root list.
	 */
	public byte[] toXml() throws DataCreationException {
		return toXml(getListModel());
	}
	
	/**
	 * Returns null if toXml does, and strips only one trailing newline: "<a/>\n" becomes "<a/>",
	 * while "<a/>\n\n" keeps one newline.
	 */
	private String toXmlString(ZListModel<?> listModel) throws DataCreationException {
		byte[] xmlBytes = toXml(listModel);
		if (xmlBytes == null) {
			return null;
		}
		String xmlString = new String(xmlBytes, XMLCreator.ENCODING);
		if (xmlString.endsWith("\n")) {
			return xmlString.substring(0, xmlString.length() - 1);
		}
		return xmlString;
	}
	
	/**
	 * Writes formatted XML for the given list into memory; the creator is flushed before the bytes
	 * are taken from the stream.
	 */
	private byte[] toXml(ZListModel<?> listModel) throws DataCreationException {
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		XMLCreator creator = new XMLCreator(outputStream);
		creator.setFormating(true);
		ZTypesConverter converter = new ZTypesConverter(creator, listModel);
		converter.convert();
		creator.flush();
		
		return outputStream.toByteArray();
	}
	
	
	/**
	 * Copies all top-level properties, recursing into lists. An InvalidTypeException from any
	 * property is collected and copying continues; the messages are joined with ";" and thrown
	 * together at the end. Other exceptions stop the copy at once, leaving the properties copied
	 * so far in the target.
	 */
	@Override
    public void copyPropertiesTo(WriteablePropertyContainer target, PropertyCopyFilter filter) throws InvalidTypeException, InvalidValueException, InvalidNameException {
		StringBuffer invalidTypeErrorMessage = new StringBuffer();
		ZListModel<ZModel> list = getListModel();
		int elementCount = list.getElementCount();
		for (int index = 0; index < elementCount; index++) {
			ZModel model = list.getElementAt(index);
			try {
				copyProperty(model, target, filter, null, index);
			} catch (InvalidTypeException e) {
				invalidTypeErrorMessage.append(e.getMessage()).append(";");
			}
		}
		if (invalidTypeErrorMessage.length() > 0)
		{
			throw new InvalidTypeException(invalidTypeErrorMessage.toString());
		}
	}

	/**
	 * Builds the dotted source path, asks the filter whether to copy it, then lets the filter
	 * rename it using the element's index inside its parent. Example: a ZInteger "b" at index 0 in
	 * top-level list "a" is offered as "a.b" and written under filter.getPropertyTargetName("a.b",
	 * 0).
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
    protected final void copyProperty(ZModel model, WriteablePropertyContainer target, PropertyCopyFilter filter, String parentName, int index) throws InvalidTypeException, InvalidValueException, InvalidNameException {
		String name = model.getZIdentifier().getZID();
		name = createModelPath(parentName, name);
		// A rejected list name skips the list's whole subtree.
		if (!filter.copyProperty(name)) {
			return;
		}
		name = filter.getPropertyTargetName(name, index);
		final byte modelType = model.getModelType();
		switch (modelType) {
			case ZModelTypes.zBoolean : target.setBoolean(name, ((ZBoolean) model).getBooleanValue()); break;
			case ZModelTypes.zByte : target.setByte(name, ((ZByte) model).getByteValue()); break;
			case ZModelTypes.zChar : target.setChar(name, ((ZChar) model).getCharValue()); break;
			case ZModelTypes.zShort : target.setShort(name, ((ZShort) model).getShortValue()); break;
			case ZModelTypes.zInteger : target.setInteger(name, ((ZInteger) model).getIntValue()); break;
			case ZModelTypes.zFloat : target.setFloat(name, ((ZFloat) model).getFloatValue()); break;
			case ZModelTypes.zLong : target.setLong(name, ((ZLong) model).getLongValue()); break;
			case ZModelTypes.zDouble : target.setDouble(name, ((ZDouble) model).getDoubleValue()); break;
			case ZModelTypes.zByteArray : target.setByteArray(name, ((ZByteArray) model).getByteArray()); break;
			case ZModelTypes.zString : target.setString(name, ((ZString) model).getStringValue()); break;
			case ZModelTypes.zList :
			case ZModelTypes.zKeyedList : 
				// Children take their paths from parentName and the list's source ID, so the
				// target name computed for the list itself is not used for them.
				copyPropertyList(target, filter, parentName, (ZListModel) model);
				break;
			case ZModelTypes.zBooleanArray : target.setBooleanArray(name, ((ZBooleanArray) model).getBooleanArray()); break;
			case ZModelTypes.zShortArray : target.setShortArray(name, ((ZShortArray) model).getShortArray()); break;
			case ZModelTypes.zIntegerArray : target.setIntegerArray(name, ((ZIntegerArray) model).getIntArray()); break;
			case ZModelTypes.zFloatArray : target.setFloatArray(name, ((ZFloatArray) model).getFloatArray()); break;
			case ZModelTypes.zLongArray : target.setLongArray(name, ((ZLongArray) model).getLongArray()); break;
			case ZModelTypes.zDoubleArray : target.setDoubleArray(name, ((ZDoubleArray) model).getDoubleArray()); break;
			case ZModelTypes.zStringArray : target.setStringArray(name, ((ZStringArray) model).getStringArray()); break;
			// A Date is rebuilt from the stored time, matching what setDate expects.
			case ZModelTypes.zDate : target.setDate(name, new Date(((ZDate) model).getTime())); break;
			default:
				throw new InvalidTypeException("Type of parameter value not handled: " + model.getClass() + ".");
		}
	}
	
	/**
	 * Recurses into each child, passing this list's full source path as the parent, so path depth
	 * follows nesting depth.
	 */
	@SuppressWarnings("rawtypes")
    private void copyPropertyList(WriteablePropertyContainer target, PropertyCopyFilter filter, String parentName, ZListModel<?> list) throws InvalidTypeException, InvalidValueException, InvalidNameException {
		int size = list.getElementCount();
		String myName = list.getZIdentifier().getZID();
		myName = createModelPath(parentName, myName);
		for (int index = 0; index < size; index++) {
			ZModel subElement = (ZModel) list.getElementAt(index);
			copyProperty(subElement, target, filter, myName, index);
		}
	}
	
	@SuppressWarnings("unchecked")
    @Override
    public void inspectProperties (PropertyInspector inspector) {
		ZListModel<ZModel> list = getListModel();
		int elementCount = list.getElementCount();
		for (int index = 0; index < elementCount; index++) {
			ZModel model = (ZModel) list.getElementAt(index);
			inspectProperty(inspector, model, null, index);
		}
	}
	
	
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private final void inspectProperty (PropertyInspector inspector, ZModel model, String parentName, int index) throws InvalidTypeException, InvalidValueException, InvalidNameException {
		String name = model.getZIdentifier().getZID();
		name = createModelPath(parentName, name);
		final byte modelType = model.getModelType();
		switch (modelType) {
			case ZModelTypes.zBoolean:
				inspector.inspect(name, ((ZBoolean) model).getBooleanValue(), index);
				break;
			case ZModelTypes.zByte:
				inspector.inspect(name, ((ZByte) model).getByteValue(), index);
				break;
			case ZModelTypes.zChar:
				inspector.inspect(name, ((ZChar) model).getCharValue(), index);
				break;
			case ZModelTypes.zShort:
				inspector.inspect(name, ((ZShort) model).getShortValue(), index);
				break;
			case ZModelTypes.zInteger:
				inspector.inspect(name, ((ZInteger) model).getIntValue(), index);
				break;
			case ZModelTypes.zFloat:
				inspector.inspect(name, ((ZFloat) model).getFloatValue(), index);
				break;
			case ZModelTypes.zLong:
				inspector.inspect(name, ((ZLong) model).getLongValue(), index);
				break;
			case ZModelTypes.zDouble:
				inspector.inspect(name, ((ZDouble) model).getDoubleValue(), index);
				break;
			case ZModelTypes.zByteArray:
				inspector.inspect(name, ((ZByteArray) model).getByteArray(), index);
				break;
			case ZModelTypes.zString:
				inspector.inspect(name, ((ZString) model).getStringValue(), index);
				break;
			case ZModelTypes.zList:
			case ZModelTypes.zKeyedList:
				inspectPropertyList(inspector, parentName, (ZListModel) model);
				break;
			case ZModelTypes.zBooleanArray:
				inspector.inspect(name, ((ZBooleanArray) model).getBooleanArray(), index);
				break;
			case ZModelTypes.zShortArray:
				inspector.inspect(name, ((ZShortArray) model).getShortArray(), index);
				break;
			case ZModelTypes.zIntegerArray:
				inspector.inspect(name, ((ZIntegerArray) model).getIntArray(), index);
				break;
			case ZModelTypes.zFloatArray:
				inspector.inspect(name, ((ZFloatArray) model).getFloatArray(), index);
				break;
			case ZModelTypes.zLongArray:
				inspector.inspect(name, ((ZLongArray) model).getLongArray(), index);
				break;
			case ZModelTypes.zDoubleArray:
				inspector.inspect(name, ((ZDoubleArray) model).getDoubleArray(), index);
				break;
			case ZModelTypes.zStringArray:
				inspector.inspect(name, ((ZStringArray) model).getStringArray(), index);
				break;
			case ZModelTypes.zDate:
				inspector.inspect(name, ((ZDate) model).getTime(), index);
				break;
			default:
				throw new InvalidTypeException("Type of parameter value not handled: " + model.getClass() + ".");
		}
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
    private void inspectPropertyList(PropertyInspector inspector, String parentName, ZListModel<?> list) throws InvalidTypeException, InvalidValueException, InvalidNameException {
		int size = list.getElementCount();
		String myName = list.getZIdentifier().getZID();
		myName = createModelPath(parentName, myName);
		for (int index = 0; index < size; index++) {
			ZModel subElement = (ZModel) list.getElementAt(index);
			inspectProperty(inspector, subElement, myName, index);
		}
	}

	/**
	 * A null or empty parent gives the bare name, so top-level names carry no leading dot; ("a",
	 * "b") gives "a.b".
	 */
	private String createModelPath(String parentName, String name) {
		if (parentName != null && parentName.length() > 0) {
			name = parentName + '.' + name;
		}
		return name;
	}	
	
}
