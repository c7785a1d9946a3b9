/*
 * Keeps typed values in a tree of Z list models and reads and writes them through dot-separated
 * paths such as "a.b.c". In such a path every segment but the last names a nested container, and
 * the last names the leaf value. Path walking lives in getContainer, which getZModel, setZModel,
 * removeZModel and the typed setters build on; the setters create missing containers, then either
 * update a leaf of the matching type in place or add a new leaf named after the last segment. The
 * root list in _list is the only shared state, and load and loadXml replace it wholesale. The same
 * tree can be written out as ZDI text, XML, factory XML bytes or DOM documents, and loadXML builds
 * models from a DOM of param elements.
 */
package de.melletor.zutil;

import de.melletor.ZDataInterface.TextToBinary.ParseException;
import de.melletor.ZDataInterface.TextToBinary.TextToBinary;
import de.melletor.ZDataInterface.XMLtoBinary.XMLParseException;
import de.melletor.ZDataInterface.XMLtoBinary.XMLtoBinary;
import de.melletor.ZDataInterface.ZDataConverter;
import de.melletor.ZDataInterface.ZTypes.ZTypesConverter;
import de.melletor.ZModels.Set.ZCharSet;
import de.melletor.ZModels.Set.ZStringArraySet;
import de.melletor.ZModels.Set.ZStringSet;
import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZModelTypes;
import de.melletor.ZTypes.ZBoolean;
import de.melletor.ZTypes.ZBooleanArray;
import de.melletor.ZTypes.ZByte;
import de.melletor.ZTypes.ZByteArray;
import de.melletor.ZTypes.ZChar;
import de.melletor.ZTypes.ZCharArray;
import de.melletor.ZTypes.ZConstantString;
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
import de.melletor.util.conversion.dom.DOMCreator;
import de.melletor.util.conversion.factoryxml.FactoryXMLCreator;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringWriter;
import java.net.URL;
import java.util.Vector;

import javax.xml.validation.Validator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ZProperties {
    /**
     * Receives conversion errors from the print methods; the rendered text itself goes to the
     * separate "System" logger.
     */
    private static final Log LOGGER = LogFactory.getLog(ZProperties.class);

    public static final String VERSION =
        "$Header: /cvs/basic/zutil/_src/de/melletor/zutil/ZProperties.java,v 1.20 2015/05/20 14:43:19 jdoe Exp $";

    public static final String S_LIST = "list";

    /**
     * Root of the property tree. It may be null, for example when built from a null ZListModel;
     * getContainer then returns null, so every getter yields null or the caller's default.
     */
    private ZListModel _list;

    /**
     * Path separator. getContainer, getZModel, removeZModel, setZModel and getValueName all split
     * on this same character, so changing it changes the path syntax everywhere at once.
     */
    private final char _sepChar = '.';

    /**
     * Chooses the container type for intermediate nodes that getContainer creates: ZList when
     * true, ZKeyedList when false. The String constructors also use it to pick the root type.
     */
    private boolean _createZListContainer = false;

    /**
     * Gives a keyed root, and keyed intermediate containers are created later.
     */
    public ZProperties(String rootElement) {
        this(rootElement, false);
    }

    public ZProperties(String rootElement, boolean createZListContainer) {
        this(createListModel(rootElement, createZListContainer), createZListContainer);
    }

    public ZProperties(ZListModel list) {
        this(list, false);
    }

    /**
     * Builds the tree from ZDI text via load, and IOException and ParseException propagate. The
     * container flag keeps its false default, so containers created later are ZKeyedList; the root
     * is whatever the parsed text holds.
     */
    public ZProperties(Reader reader) throws IOException, ParseException {
        load(reader);
    }

    public ZProperties(ZListModel list, boolean createZListContainer) {
        _list = list;
        _createZListContainer = createZListContainer;
    }

    /**
     * Example: createListModel("cfg", true) gives a ZList whose identifier is the constant "cfg";
     * false gives a ZKeyedList with the same name.
     */
    private static ZListModel createListModel(String rootElement, boolean zlist) {
        if (zlist) {
            return new ZList<>(ZConstantString.getConstant(rootElement));
        } else {
            return new ZKeyedList<>(ZConstantString.getConstant(rootElement));
        }

    }

    public ZListModel getListModel() {
        return _list;
    }

    /**
     * Walks every segment before the last separator and returns the container that should hold the
     * final segment; the final segment itself is never visited here. Trace for "a.b.c": the first
     * indexOf finds the dot after "a", the loop steps into "a", then into "b", then indexOf finds
     * no further dot and the loop ends with ci pointing at "b". A name with no separator returns
     * the root itself.
     */
    private ZListModel getContainer(String name, boolean create) {
        if (_list == null) {
            return null;
        }
        ZListModel ci = _list;
        ZModel it;
        int startIndex = 0;
        // Each pass re-runs indexOf from startIndex, which sits just past the previous dot, so
        // every pass isolates exactly one segment between two separators.
        for (int endIndex = name.indexOf(_sepChar); endIndex !=
            -1; endIndex =
            name.indexOf(_sepChar, startIndex)) {
            String subName = name.substring(startIndex, endIndex);

            // A "#n" segment selects the n-th child by position instead of by name; for example
            // "#0.x" looks for x inside the first child of the root. A non-numeric suffix throws
            // NumberFormatException.
            if (subName.startsWith("#"))
            {
                try {
                    it = ci.getElementAt(Integer.parseInt(subName.substring(1)));
                } catch (ArrayIndexOutOfBoundsException ae) {
                    // Re-throws with the full path appended, so the failing path shows in the
                    // message; the original exception is not chained as the cause.
                    throw new ArrayIndexOutOfBoundsException(ae.getMessage() +
                        " <" + name +">");
                }
            } else {
                it = getElement(ci, subName);
            }

            // Only a missing segment is created, using the container type chosen by
            // _createZListContainer. With create false a missing segment falls through to the
            // check below and yields null.
            if (it == null && create) {
                it = createListModel(subName, _createZListContainer);

                // The new container goes into the current one before the walk descends into it, so
                // the created chain stays attached to the root.
                addElement(ci, it);
            }

            // Reached when a segment names a leaf value, for example "a.b.c.d.e.f" where e is a
            // ZString. It is also reached with create false when a segment is missing, so plain
            // misses print this message to stderr too before null is returned.
            if (!(it instanceof ZListModel)) {
                System.err.println("Property path " + name + " is invalid");
                return null;
            }
            ci = (ZListModel) it;
            startIndex = endIndex + 1;
        }

        return ci;
    }

    /**
     * Resolves the container with getContainer and then looks up the last path segment in it, by
     * name or by "#n" index. The create flag only affects intermediate containers and the leaf is
     * never created here, so a fresh path returns null but leaves its containers in place.
     */
    public ZModel getZModel(String name, boolean create) {
        ZListModel ci = getContainer(name, create);
        ZModel it;

        if (ci == null) {
            return null;
        }

        // lastIndexOf returns -1 for a name with no separator, so the +1 makes startIndex 0 and
        // the whole name becomes the leaf name.
        int startIndex = name.lastIndexOf(_sepChar) + 1;
        String valueName = name.substring(startIndex);
        it = null;

        if (ci instanceof ZListModel) {
            it = getElement(ci, valueName);
        }
        return it;
    }

    /**
     * Turns a leaf into text. The ZNumber test comes first, so any leaf that is a ZNumber is
     * rendered through its boxed value's toString, and the specific numeric branches only serve
     * types that are not ZNumber. String leaves are returned untrimmed, unlike getString. A
     * missing leaf gives null; any other type prints a message to stderr and gives null.
     */
    public String getStringOfValue(String name) {
        ZModel zmodel = getZModel(name, false);
        if (zmodel == null)
            return null;
        else if (zmodel instanceof ZNumber)
            return ((ZNumber)zmodel).getValue().toString();
        else if (zmodel instanceof ZFloat)
            return Float.toString(((ZFloat)zmodel).getFloatValue());
        else if (zmodel instanceof ZDouble)
            return Double.toString(((ZDouble)zmodel).getDoubleValue());
        else if (zmodel instanceof ZInteger)
            return Integer.toString(((ZInteger)zmodel).getIntValue());
        else if (zmodel instanceof ZShort)
            return Short.toString(((ZShort)zmodel).getShortValue());
        else if (zmodel instanceof ZLong)
            return Long.toString(((ZLong)zmodel).getLongValue());
        else if (zmodel instanceof ZString)
            return ((ZString)zmodel).getStringValue();
        System.err.println("Error, model type('" + zmodel.getModelType() + "') in method getStringOfValue() not supported.");
        return null;
    }

    /**
     * Inserts a ready-made model under path. The model's own identifier becomes the leaf name, so
     * path names only containers. Example: path "a.b" and a value named "x" build the name
     * "a.b.x", and getContainer walks a and b (creating them when create is true) and returns b. A
     * null or empty path adds the value straight to the root. No check is made for an existing
     * element of the same name.
     */
    public void setZModel(String path, ZModel value, boolean create) {
        ZListModel ci;

        if ((path == null) || (path.length() == 0)) {
            ci = getListModel();
        } else {
            // The identifier is appended only so that getContainer treats every segment of path as
            // a container; getContainer skips that trailing segment.
            String name = path + _sepChar + value.getZIdentifier().getZID();
            ci = getContainer(name, create);
            // Thrown when a segment is missing with create false, when a segment is a leaf, or
            // when the root is null.
            if (ci == null) {
                throw new IllegalArgumentException("invalid name <" + name + ">");
            }
        }
        addElement(ci, value);
    }

    /**
     * Removes and returns the leaf named by the last segment, or returns null when the container
     * or leaf is missing. Containers are never created here. Removing a container path such as
     * "a.b.c" drops that whole subtree.
     */
    public ZModel removeZModel(String name) {
        ZListModel ci = getContainer(name, false);
        ZModel it;

        if (ci == null) {
            return null;
        }

        int startIndex = name.lastIndexOf(_sepChar) + 1;
        String valueName = name.substring(startIndex);
        it = null;

        if (ci instanceof ZListModel) {
            it = removeElement(ci, valueName);
        }
        return it;
    }

    /**
     * Looks up one child in one list. "#n" selects by index in any list type and a ZKeyedList is
     * searched by key. Any other list is scanned in order and the first child whose identifier
     * string equals valueName wins; null children and children without an identifier are skipped.
     */
    private ZModel getElement(ZListModel list, String valueName) {
        if (valueName.startsWith("#")) {
            try {
                return list.getElementAt(Integer.parseInt(valueName.substring(1)));
            } catch (ArrayIndexOutOfBoundsException ae) {
                // Same re-throw as in getContainer, but only this single segment is appended, not
                // the full path.
                throw new ArrayIndexOutOfBoundsException(ae.getMessage() +
                    " <" + valueName +">");
            }
        } else if (list instanceof ZKeyedList) {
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
            return null;
        }
    }

    /**
     * Only the two concrete list types can receive elements; any other ZListModel throws
     * ClassCastException carrying its class name. ZKeyedList is tested first, so a list that
     * passes both tests goes through put.
     */
    private void addElement(ZListModel list, ZModel element) {
        if (list instanceof ZKeyedList) {
            ((ZKeyedList) list).put(element);
        } else if (list instanceof ZList) {
            ((ZList) list).addElement(element);
        } else {
            throw new ClassCastException(list.getClass().getName());
        }
    }

    /**
     * Unlike getElement, this does not read "#n" as an index. A ZKeyedList uses the name as a key
     * as it stands, and a ZList compares it with identifiers and removes only the first match.
     * Other list types return null and are left unchanged.
     */
    private ZModel removeElement(ZListModel list, String valueName) {
        if (list instanceof ZKeyedList) {
            return ((ZKeyedList) list).removeElementAt(ZConstantString.getConstant(valueName));
        } else if (list instanceof ZList) {
            ZList l = (ZList) list;
            int size = l.getElementCount();
            for (int i = 0; i < size; i++) {
                ZModel model = l.getElementAt(i);
                ZIdentifierModel id = (model != null) ? model.getZIdentifier() : null;
                if (id != null && id.getZID().equals(valueName)) {
                    l.removeElementAt(i);
                    return model;
                }
            }
        }
        return null;
    }

    /**
     * Every typed setter below follows this pattern. getZModel with create true builds the
     * container path, a leaf that already has a matching type is updated in place, and otherwise a
     * new leaf named by getValueName is added to the container that getContainer returns. Here the
     * match is ZStringSet, so any model of that type is updated, not only ZString.
     */
    public void setString(String name, String value) {
        ZModel valueItem = getZModel(name, true);

        if ((valueItem != null) && (valueItem instanceof ZStringSet)) {
            ((ZStringSet) valueItem).setStringValue(value);
        } else {
            // The path is walked a second time, but the containers already exist from the
            // getZModel call above, so this only fetches them. An existing leaf of another type is
            // not removed before the new one is added.
            ZListModel l = getContainer(name, true);

            addElement(l,
                new ZString(ZConstantString.getConstant(getValueName(name)),
                    value));
        }
    }

    /**
     * Matches on ZCharSet, so any such model is updated in place; otherwise a ZChar is added.
     */
    public void setChar(String name, char value) {
        ZModel valueItem = getZModel(name, true);
        if ((valueItem != null) && (valueItem instanceof ZCharSet)) {
            ((ZCharSet) valueItem).setCharValue(value);
        } else {
            ZListModel l = getContainer(name, true);
            addElement(l, new ZChar(ZConstantString.getConstant(getValueName(name)), value));
        }
    }

    /**
     * Returns null when the leaf is missing or holds another type.
     */
    public ZString getZString(String name) {
        ZModel valueItem = getZModel(name, false);

        if (valueItem != null && valueItem instanceof ZString) {
            return (ZString) valueItem;
        } else {
            return null;
        }
    }

    /**
     * Same contract as getZString, for ZChar leaves.
     */
    public ZChar getZChar(String name) {
        ZModel valueItem = getZModel(name, false);

        if (valueItem != null && valueItem instanceof ZChar) {
            return (ZChar) valueItem;
        } else {
            return null;
        }
    }

    /**
     * Trims the stored text, so "  x " comes back as "x". The default is returned for a missing
     * leaf, a leaf that is not a ZString, or a ZString holding null.
     */
    public String getString(String name, String defValue) {
        ZString zstr = getZString(name);
        if (zstr != null && zstr.getStringValue() != null) {
            return zstr.getStringValue().trim();
        } else {
            return defValue;
        }
    }

    /**
     * Falls back to defValue when the leaf is missing or is not a ZChar.
     */
    public char getChar(String name, char defValue) {
        ZChar zchar = getZChar(name);
        if (zchar != null) {
            return zchar.getCharValue();
        } else {
            return defValue;
        }
    }

    /**
     * Matches on ZStringArraySet; otherwise a ZStringArray is created around the given array.
     */
    public void setStringArray(String name, String[] value) {
        ZModel valueItem = getZModel(name, true);

        if ((valueItem != null) && (valueItem instanceof ZStringArraySet)) {
            ((ZStringArraySet) valueItem).setStringArray(value);
        } else {
            ZListModel l = getContainer(name, true);

            addElement(l,
                new ZStringArray(ZConstantString.getConstant(getValueName(name)),
                    value));
        }
    }

    public ZStringArray getZStringArray(String name) {
        ZModel valueItem = getZModel(name, false);

        if (valueItem != null && valueItem instanceof ZStringArray) {
            return (ZStringArray) valueItem;
        } else {
            return null;
        }
    }

    /**
     * Returns whatever array the model hands back; whether that array is the stored one or a copy
     * depends on ZStringArray.
     */
    public String[] getStringArray(String name, String[] defValue) {
        ZStringArray zstr = getZStringArray(name);
        return (zstr != null) ? zstr.getStringArray() : defValue;
    }

    /**
     * Only an existing ZInteger is updated in place. A leaf of another numeric type, such as a
     * ZLong written by setLong, is not converted; a new ZInteger is added instead.
     */
    public void setInt(String name, int value) {
        ZModel valueItem = getZModel(name, true);

        if ((valueItem != null) && (valueItem instanceof ZInteger)) {
            ((ZInteger) valueItem).setIntValue(value);
        } else {
            ZListModel l = getContainer(name, true);

            addElement(l,
                new ZInteger(ZConstantString.getConstant(getValueName(name)),
                    value));
        }
    }

    public ZInteger getZInteger(String name) {
        ZModel valueItem = getZModel(name, false);
        if (valueItem != null &&  valueItem instanceof ZInteger) {
            return (ZInteger) valueItem;
        } else {
            return null;
        }
    }

    /**
     * Reads only ZInteger leaves, so a ZLong or ZShort at the same path yields the default rather
     * than a widened or narrowed value.
     */
    public int getInt(String name, int defValue) {
        ZInteger zi = getZInteger(name);
        return (zi != null) ? zi.getIntValue() : defValue;
    }

    public void setDouble(String name, double value) {
        ZModel valueItem = getZModel(name, true);

        if ((valueItem != null) && (valueItem instanceof ZDouble)) {
            ((ZDouble) valueItem).setDoubleValue(value);
        } else {
            ZListModel l = getContainer(name, true);

            addElement(l,
                new ZDouble(ZConstantString.getConstant(getValueName(name)),
                    value));
        }
    }

    /**
     * Unboxes value, so a null Double throws NullPointerException before any path is touched.
     */
    public void setDouble(String name, Double value) {
        setDouble(name,value.doubleValue());
    }

    /**
     * As with setDouble, only an existing ZDoubleArray is reused; the given array is passed to the
     * model.
     */
    public void setDoubleArray(String name, double[] value) {
        ZModel valueItem = getZModel(name, true);

        if ((valueItem != null) && (valueItem instanceof ZDoubleArray)) {
            ((ZDoubleArray) valueItem).setDoubleArray(value);
        } else {
            ZListModel l = getContainer(name, true);

            addElement(l,
                new ZDoubleArray(ZConstantString.getConstant(getValueName(name)),
                    value));
        }
    }

    public ZDouble getZDouble(String name) {
        ZModel valueItem = getZModel(name, false);
        if (valueItem != null &&  valueItem instanceof ZDouble) {
            return (ZDouble) valueItem;
        } else {
            return null;
        }
    }

    public double[] getDoubleArray(String name, double[] defValue) {
        ZDoubleArray zi = getZDoubleArray(name);
        return (zi != null) ? zi.getDoubleArray() : defValue;
    }

    public ZDoubleArray getZDoubleArray(String name) {
        ZModel valueItem = getZModel(name, false);
        if (valueItem != null &&  valueItem instanceof ZDoubleArray) {
            return (ZDoubleArray) valueItem;
        } else {
            return null;
        }
    }

    /**
     * Only a ZDouble leaf counts; a ZFloat at the same path returns defValue.
     */
    public double getDouble(String name, double defValue) {
        ZDouble zi = getZDouble(name);
        return (zi != null) ? zi.getDoubleValue() : defValue;
    }

    /**
     * Same in-place-or-add rule as setDouble, for ZFloat leaves.
     */
    public void setFloat(String name, float value) {
        ZModel valueItem = getZModel(name, true);

        if ((valueItem != null) && (valueItem instanceof ZFloat)) {
            ((ZFloat) valueItem).setFloatValue(value);
        } else {
            ZListModel l = getContainer(name, true);

            addElement(l,
                new ZFloat(ZConstantString.getConstant(getValueName(name)),
                    value));
        }
    }

    /**
     * A null Float throws NullPointerException on unboxing.
     */
    public void setFloat(String name, Float value) {
        setFloat(name, value.floatValue());
    }

    public void setFloatArray(String name, float[] value) {
        ZModel valueItem = getZModel(name, true);

        if ((valueItem != null) && (valueItem instanceof ZFloatArray)) {
            ((ZFloatArray) valueItem).setFloatArray(value);
        } else {
            ZListModel l = getContainer(name, true);

            addElement(l,
                new ZFloatArray(ZConstantString.getConstant(getValueName(name)),
                    value));
        }
    }

    public ZFloat getZFloat(String name) {
        ZModel valueItem = getZModel(name, false);
        if (valueItem != null && valueItem instanceof ZFloat) {
            return (ZFloat) valueItem;
        } else {
            return null;
        }
    }

    public ZFloatArray getZFloatArray(String name) {
        ZModel valueItem = getZModel(name, false);
        if (valueItem != null && valueItem instanceof ZFloatArray) {
            return (ZFloatArray) valueItem;
        } else {
            return null;
        }
    }

    public float getFloat(String name, float defValue) {
        ZFloat zi = getZFloat(name);
        return (zi != null) ? zi.getFloatValue() : defValue;
    }

    public float[] getFloatArray(String name, float[] defValue) {
        ZFloatArray zi = getZFloatArray(name);
        return (zi != null) ? zi.getFloatArray() : defValue;
    }

    /**
     * Same rule for ZShort leaves; main sets "a.b.c.d.s" this way and reads it back with getShort.
     */
    public void setShort(String name, short value) {
        ZModel valueItem = getZModel(name, true);

        if ((valueItem != null) && (valueItem instanceof ZShort)) {
            ((ZShort) valueItem).setShortValue(value);
        } else {
            ZListModel l = getContainer(name, true);

            addElement(l,
                new ZShort(ZConstantString.getConstant(getValueName(name)),
                    value));
        }
    }

    public void setShortArray(String name, short[] value) {
        ZModel valueItem = getZModel(name, true);

        if ((valueItem != null) && (valueItem instanceof ZShortArray)) {
            ((ZShortArray) valueItem).setShortArray(value);
        } else {
            ZListModel l = getContainer(name, true);

            addElement(l,
                new ZShortArray(ZConstantString.getConstant(getValueName(name)),
                    value));
        }
    }

    public ZShort getZShort(String name) {
        ZModel valueItem = getZModel(name, false);

        if (valueItem != null && valueItem instanceof ZShort) {
            return (ZShort) valueItem;
        } else {
            return null;
        }
    }

    public ZShortArray getZShortArray(String name) {
        ZModel valueItem = getZModel(name, false);

        if (valueItem != null && valueItem instanceof ZShortArray) {
            return (ZShortArray) valueItem;
        } else {
            return null;
        }
    }

    /**
     * Example: after setShort("x", (short) 5), getShort("x", (short) 0) returns 5, while
     * getInt("x", 0) returns 0 because the leaf is a ZShort, not a ZInteger.
     */
    public short getShort(String name, short defValue) {
        ZShort zi = getZShort(name);
        return (zi != null) ? zi.getShortValue() : defValue;
    }

    public short[] getShortArray(String name, short[] defValue) {
        ZShortArray zi = getZShortArray(name);
        return (zi != null) ? zi.getShortArray() : defValue;
    }

    /**
     * Stored as a ZIntegerArray; the matching readers are getZIntArray and getIntArray.
     */
    public void setIntArray(String name, int[] value) {
        ZModel valueItem = getZModel(name, true);

        if ((valueItem != null) && (valueItem instanceof ZIntegerArray)) {
            ((ZIntegerArray) valueItem).setIntArray(value);
        } else {
            ZListModel l = getContainer(name, true);

            addElement(l,
                new ZIntegerArray(ZConstantString.getConstant(getValueName(name)),
                    value));
        }
    }

    public ZIntegerArray getZIntArray(String name) {
        ZModel valueItem = getZModel(name, false);

        if (valueItem != null && valueItem instanceof ZIntegerArray) {
            return (ZIntegerArray) valueItem;
        } else {
            return null;
        }
    }

    public int[] getIntArray(String name, int[] defValue) {
        ZIntegerArray zint = getZIntArray(name);
        return (zint != null) ? zint.getIntArray() : defValue;
    }

    /**
     * Boxed overload; a null Long throws NullPointerException on unboxing.
     */
    public void setLong(String name, Long value) {
        setLong(name, value.longValue());
    }

    public void setLong(String name, long value) {
        ZModel valueItem = getZModel(name, true);

        if ((valueItem != null) && (valueItem instanceof ZLong)) {
            ((ZLong) valueItem).setLongValue(value);
        } else {
            ZListModel l = getContainer(name, true);

            addElement(l,
                new ZLong(ZConstantString.getConstant(getValueName(name)), value));
        }
    }

    public void setLongArray(String name, long[] value) {
        ZModel valueItem = getZModel(name, true);

        if ((valueItem != null) && (valueItem instanceof ZLongArray)) {
            ((ZLongArray) valueItem).setLongArray(value);
        } else {
            ZListModel l = getContainer(name, true);

            addElement(l,
                new ZLongArray(ZConstantString.getConstant(getValueName(name)),
                    value));
        }
    }

    public ZLong getZLong(String name) {
        ZModel valueItem = getZModel(name, false);
        if (valueItem != null &&  valueItem instanceof ZLong) {
            return (ZLong) valueItem;
        } else {
            return null;
        }
    }

    public ZLongArray getZLongArray(String name) {
        ZModel valueItem = getZModel(name, false);
        if (valueItem != null && valueItem instanceof ZLongArray) {
            return (ZLongArray) valueItem;
        } else {
            return null;
        }
    }

    /**
     * Returns a boxed value, so with a null defValue a null result means the leaf is missing or is
     * not a ZLong.
     */
    public Long getLong(String name, Long defValue) {
        ZLong zi = getZLong(name);
        return (zi != null) ? new Long(zi.getLongValue()) : defValue;
    }

    public long[] getLongArray(String name, long[] defValue) {
        ZLongArray zi = getZLongArray(name);
        return (zi != null) ? zi.getLongArray() : defValue;
    }

    /**
     * Unlike the typed getters, this accepts any ZNumber leaf and returns its boxed value as the
     * model supplies it.
     */
    public Number getNumber(String name, Number defValue) {
        ZNumber zi = getZNumber(name);
        return (zi != null) ? zi.getValue() : defValue;
    }

    /**
     * Converts a numeric array leaf into boxed Numbers, choosing the element type from the model's
     * type code rather than by instanceof. Example: a ZShortArray holding 1 and 2 yields a
     * Number[] of two Short objects. Boolean and char arrays, scalar leaves and missing paths all
     * fall through to defValue.
     */
    public Number[] getNumberArray(String name, Number[] defValue) {
        ZModel zm = getZModel(name, false);

        if (zm != null) {
            Number[] result;
            // model type codes of the array types
            switch (zm.getModelType()) {
                case ZModelTypes.zByteArray: {
                    ZByteArray zba = (ZByteArray) zm;
                    result = new Number[zba.getArrayLength()];

                    for (int i = 0; i < zba.getArrayLength(); i++) {
                        result[i] = new Byte(zba.getByteValue(i));
                    }
                    return result;
                }

                case ZModelTypes.zShortArray: {
                    ZShortArray zsa = (ZShortArray) zm;
                    result = new Number[zsa.getArrayLength()];

                    for (int i = 0; i < zsa.getArrayLength(); i++) {
                        result[i] = new Short(zsa.getShortValue(i));
                    }
                    return result;
                }

                case ZModelTypes.zIntegerArray: {
                    ZIntegerArray zia = (ZIntegerArray) zm;
                    result = new Number[zia.getArrayLength()];

                    for (int i = 0; i < zia.getArrayLength(); i++) {
                        result[i] = new Integer(zia.getIntValue(i));
                    }
                    return result;
                }

                case ZModelTypes.zFloatArray: {
                    ZFloatArray zfa = (ZFloatArray) zm;
                    result = new Number[zfa.getArrayLength()];

                    for (int i = 0; i < zfa.getArrayLength(); i++) {
                        result[i] = new Float(zfa.getFloatValue(i));
                    }
                    return result;
                }

                case ZModelTypes.zLongArray: {
                    ZLongArray zla = (ZLongArray) zm;
                    result = new Number[zla.getArrayLength()];

                    for (int i = 0; i < zla.getArrayLength(); i++) {
                        result[i] = new Long(zla.getLongValue(i));
                    }
                    return result;
                }

                case ZModelTypes.zDoubleArray: {
                    ZDoubleArray zda = (ZDoubleArray) zm;
                    result = new Number[zda.getArrayLength()];

                    for (int i = 0; i < zda.getArrayLength(); i++) {
                        result[i] = new Double(zda.getDoubleValue(i));
                    }
                    return result;
                }
            }
        }

        return defValue;
    }

    /**
     * Any ZNumber leaf qualifies, whatever its concrete numeric type.
     */
    public ZNumber getZNumber(String name) {
        ZModel valueItem = getZModel(name, false);
        if (valueItem != null &&  valueItem instanceof ZNumber) {
            return (ZNumber) valueItem;
        } else {
            return null;
        }
    }

    /**
     * A null Byte throws NullPointerException on unboxing.
     */
    public void setByte(String name, Byte value) {
        setByte(name, value.byteValue());
    }

    public void setByte(String name, byte value) {
        ZModel valueItem = getZModel(name, true);

        if ((valueItem != null) && (valueItem instanceof ZByte)) {
            ((ZByte) valueItem).setByteValue(value);
        } else {
            ZListModel l = getContainer(name, true);

            addElement(l,
                new ZByte(ZConstantString.getConstant(getValueName(name)), value));
        }
    }

    /**
     * Same in-place-or-add rule, for ZByteArray leaves.
     */
    public void setByteArray(String name, byte[] value) {
        ZModel valueItem = getZModel(name, true);

        if ((valueItem != null) && (valueItem instanceof ZByteArray)) {
            ((ZByteArray) valueItem).setByteArray(value);
        } else {
            ZListModel l = getContainer(name, true);

            addElement(l,
                new ZByteArray(ZConstantString.getConstant(getValueName(name)),
                    value));
        }
    }

    public ZByte getZByte(String name) {
        ZModel valueItem = getZModel(name, false);
        if (valueItem != null && valueItem instanceof ZByte) {
            return (ZByte) valueItem;
        } else {
            return null;
        }
    }

    public ZByteArray getZByteArray(String name) {
        ZModel valueItem = getZModel(name, false);

        if (valueItem != null && valueItem instanceof ZByteArray) {
            return (ZByteArray) valueItem;
        } else {
            return null;
        }
    }

    /**
     * Boxed result; with a null defValue, a null return marks a missing or non-ZByte leaf.
     */
    public Byte getByte(String name, Byte defValue) {
        ZByte zi = getZByte(name);
        return (zi != null) ? new Byte(zi.getByteValue()) : defValue;
    }

    public byte[] getByteArray(String name, byte[] defValue) {
        ZByteArray zi = getZByteArray(name);
        return (zi != null) ? zi.getByteArray() : defValue;
    }

    /**
     * A null Boolean throws NullPointerException on unboxing.
     */
    public void setBoolean(String name, Boolean value) {
        setBoolean(name, value.booleanValue());
    }

    /**
     * Same rule for ZBoolean leaves; main uses it for "a.b.c.d.t2".
     */
    public void setBoolean(String name, boolean value) {
        ZModel valueItem = getZModel(name, true);

        if ((valueItem != null) && (valueItem instanceof ZBoolean)) {
            ((ZBoolean) valueItem).setBooleanValue(value);
        } else {
            ZListModel l = getContainer(name, true);

            addElement(l,
                new ZBoolean(ZConstantString.getConstant(getValueName(name)),
                    value));
        }
    }

    public void setBooleanArray(String name, boolean[] value) {
        ZModel valueItem = getZModel(name, true);

        if ((valueItem != null) && (valueItem instanceof ZBooleanArray)) {
            ((ZBooleanArray) valueItem).setBooleanArray(value);
        } else {
            ZListModel l = getContainer(name, true);

            addElement(l,
                new ZBooleanArray(ZConstantString.getConstant(getValueName(name)),
                    value));
        }
    }

    public ZBoolean getZBoolean(String name) {
        ZModel valueItem = getZModel(name, false);

        if (valueItem != null && valueItem instanceof ZBoolean) {
            return (ZBoolean) valueItem;
        } else {
            return null;
        }
    }

    public ZBooleanArray getZBooleanArray(String name) {
        ZModel valueItem = getZModel(name, false);

        if (valueItem != null && valueItem instanceof ZBooleanArray) {
            return (ZBooleanArray) valueItem;
        } else {
            return null;
        }
    }

    /**
     * Boxed like getByte and getLong, with the same meaning for a null defValue.
     */
    public Boolean getBoolean(String name, Boolean defValue) {
        ZBoolean zi = getZBoolean(name);
        return (zi != null) ? new Boolean(zi.getBooleanValue()) : defValue;
    }

    public boolean[] getBooleanArray(String name, boolean[] defValue) {
        ZBooleanArray zi = getZBooleanArray(name);

        return (zi != null) ? zi.getBooleanArray() : defValue;
    }

    /**
     * Example: "a.b.c" gives "c" and "plain" gives "plain". The setters use it to name new leaves,
     * so a stored identifier equals the last path segment.
     */
    public String getValueName(String path) {
        int startIndex = path.lastIndexOf(_sepChar) + 1;
        return path.substring(startIndex);
    }

    /**
     * Renders the whole tree as ZDI text with the formatting flag set and logs it at info level on
     * the "System" logger. A conversion failure is logged as an error and swallowed, so callers
     * never see it.
     */
    public void print() {
        try {
            String zdi = ZDataConverter.getZDI(_list, true);
            getSystemLogger().info(zdi);
        } catch (DataCreationException e) {
            LOGGER.error("Could not convert " + _list, e);
        }
    }

    /**
     * Same as print(), but renders XML.
     */
    public void printXml() {
        try {
            String xml = ZDataConverter.getXML(_list, true);
            getSystemLogger().info(xml);
        } catch (DataCreationException e) {
            LOGGER.error("Could not convert " + _list, e);
        }
    }

    /**
     * Writes ZDI straight into pw and neither flushes nor closes it; toString relies on this
     * overload. Conversion errors are logged and swallowed, so the caller gets no signal of
     * failure.
     */
    public void print(PrintWriter pw) {
        try {
            ZDataConverter.writeZDI(_list, true, pw);
        } catch (DataCreationException e) {
            LOGGER.error("Could not print " + _list, e);
        }
    }

    /**
     * Builds the whole XML string first and prints it only on success, so a conversion error
     * leaves pw untouched.
     */
    public void printXml(PrintWriter pw) {
        try {
            String xml = ZDataConverter.getXML(_list, true);
            pw.print(xml);
        } catch (DataCreationException e) {
            LOGGER.error("Could not print " + _list, e);
        }
    }

    /**
     * Writes factory XML to outputStream without schema validation.
     */
    public void printFactoryXml(OutputStream outputStream) throws DataCreationException,
        IOException {
        printFactoryXml(outputStream, null, null);
    }

    /**
     * A validator is built only when both the namespace and the schema URL are given, reading the
     * schema from a stream opened on the URL; if either is null the output is not validated. flush
     * runs after the conversion so that the content reaches outputStream, and this method does not
     * close the stream.
     */
    public void printFactoryXml(OutputStream outputStream,
                                String targetNamespaceUri, URL shemaUrl) throws DataCreationException,
        IOException {
        Validator validator = null;
        if (targetNamespaceUri != null && shemaUrl != null) {
            validator = FactoryXMLCreator.createSchemaValidator(targetNamespaceUri, shemaUrl.openStream());
        }
        FactoryXMLCreator factoryXMLCreator = new FactoryXMLCreator(outputStream, targetNamespaceUri, validator);
        doFactoryXmlConversation(factoryXMLCreator);
        factoryXMLCreator.flush();
    }

    public Document toFactoryXmlDom() throws DataCreationException,
        IOException {
        return toFactoryXmlDom(null, null);
    }

    /**
     * Unlike printFactoryXml, this builds the validator whenever shemaUrl is present, even when
     * targetNamespaceUri is null, and passes that null to createSchemaValidator as it is. The
     * returned DOM is the creator's result after conversion.
     */
    public Document toFactoryXmlDom(String targetNamespaceUri, URL shemaUrl) throws DataCreationException,
        IOException {
        Validator validator = null;

        if (shemaUrl != null) {
            validator = FactoryXMLCreator.createSchemaValidator(targetNamespaceUri, shemaUrl.openStream());
        }

        FactoryXMLCreator creator = new FactoryXMLCreator(targetNamespaceUri, validator);
        doFactoryXmlConversation(creator);

        return creator.getResult();
    }

    /**
     * Feeds the root list through ZTypesConverter.convert into a DOMCreator to get a plain DOM of
     * the tree.
     */
    public Document toXmlDom() throws DataCreationException {
        DOMCreator creator = new DOMCreator();

        Document doc = creator.getDocument();

        ZTypesConverter converter = new ZTypesConverter(creator, getListModel());

        converter.convert();

        // The document is fetched again after convert, so the returned value is whatever the
        // creator holds once conversion has finished, not the one read before it.
        doc = creator.getDocument();
        return doc;
    }

    /**
     * Shared by printFactoryXml and toFactoryXmlDom: turns formatting on, then converts the root
     * with convertContent. The caller then has to flush the creator or collect its result.
     */
    private void doFactoryXmlConversation(FactoryXMLCreator factoryXMLCreator)
        throws DataCreationException {
        factoryXMLCreator.setFormatting(true);

        ZTypesConverter converter = new ZTypesConverter(factoryXMLCreator, getListModel());

        converter.convertContent();
    }


    /**
     * Replaces the whole tree with the parsed ZDI text, so the old tree and the root name given to
     * the constructor are dropped. A parsed root that is not a ZListModel throws
     * ClassCastException.
     */
    public void load(Reader reader) throws IOException, ParseException {
        _list = (ZListModel) new TextToBinary(reader).parse();
    }

    /**
     * XML counterpart of load, with the same replacement and cast behaviour.
     */
    public void loadXml(Reader reader) throws XMLParseException {
        _list = (ZListModel) XMLtoBinary.parse(reader);
    }

    public String toString() {
        return toString(1000);
    }

    /**
     * bufferSize only pre-sizes the StringWriter buffer and does not limit the output. The result
     * is trimmed. A conversion error is only logged by print, so the string then holds whatever
     * was written before the error.
     */
    public String toString(int bufferSize) {
        StringWriter writer = new StringWriter();
        writer.getBuffer().ensureCapacity(bufferSize);

        this.print(new PrintWriter(writer));
        return writer.getBuffer().toString().trim();
    }

    public String toXmlString() {
        return toXmlString(1000);
    }

    /**
     * Same as toString(int), but for XML. printXml writes nothing on failure, so a conversion
     * error yields the empty string.
     */
    public String toXmlString(int bufferSize) {
        StringWriter writer = new StringWriter();

        writer.getBuffer().ensureCapacity(bufferSize);
        this.printXml(new PrintWriter(writer));

        return writer.getBuffer().toString().trim();
    }

    /**
     * Returns factory XML as bytes, with the default 1000-byte starting buffer and no validation.
     */
    public byte[] toFactoryXml() throws DataCreationException, IOException {

        return toFactoryXml(null, null);
    }

    public byte[] toFactoryXml(String targetNamespaceUri, URL shemaUrl) throws DataCreationException,
        IOException {
        return toFactoryXml(1000, targetNamespaceUri, shemaUrl);
    }

    /**
     * Returns unvalidated factory XML bytes; bufferSize sets only the initial capacity of the
     * output buffer.
     */
    public byte[] toFactoryXmlString(int bufferSize) throws DataCreationException,
        IOException {
        return toFactoryXml(bufferSize,null, null);
    }

    /**
     * Collects printFactoryXml's output in memory; the buffer grows past bufferSize as needed.
     */
    public byte[] toFactoryXml(int bufferSize,String targetNamespaceUri, URL shemaUrl) throws DataCreationException,
        IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream(bufferSize);
        printFactoryXml(outputStream, targetNamespaceUri, shemaUrl);

        return outputStream.toByteArray();
    }

    /**
     * Reads the text of each direct "element" child of node, in document order. An element with no
     * child nodes gives null. Otherwise only the first child's value is taken, so an element whose
     * first child is itself an element gives null, the DOM node value of an element.
     */
    private String[] loadArray(Node node) {
        Vector na = getElementsByTagName(node, "element");
        String[] sa = new String[na.size()];

        for (int i = 0, length = na.size(); i < length; i++) {
            Node n = (Node) na.elementAt(i);
            String data = null;

            if (n.getChildNodes().getLength() > 0) {
                data = n.getChildNodes().item(0).getNodeValue();
            }

            sa[i] = data;
        }

        return sa;
    }

    /**
     * Builds models from the direct "param" children of node and adds each one to container. Each
     * param takes its model name from the name attribute and its kind from the type attribute.
     * Scalar text comes from the first child node and defaults to "" when the param is empty.
     * Example: a param with type="int", name="port" and text "80" adds a ZInteger "port" holding
     * 80. Malformed numbers and unknown types throw, and params handled before that stay added.
     */
    public void loadXML(Node node, ZListModel container) {
        Vector na = getElementsByTagName(node, "param");

        for (int i = 0, length = na.size(); i < length; i++) {
            Node n = (Node) na.elementAt(i);
            String type = getType(n);
            String name = getName(n);
            String data = "";

            if (n.getChildNodes().getLength() > 0) {
                data = n.getChildNodes().item(0).getNodeValue();
            }

            ZModel newModel = null;

            // Boolean.valueOf treats anything other than "true" (in any case) as false, so an
            // empty param becomes false rather than failing.
            if (type.equals("bool")) {
                newModel = new ZBoolean(ZConstantString.getConstant(name),
                    (Boolean.valueOf(data)).booleanValue());
            } else if (type.equals("byte")) {
                // The numeric types use the strict parse methods, so the "" default of an empty
                // param throws NumberFormatException.
                newModel = new ZByte(ZConstantString.getConstant(name), Byte.parseByte(data));
            } else if (type.equals("char")) {
                // An empty char param becomes the character with code 0; longer text keeps only
                // its first character.
                newModel = new ZChar(ZConstantString.getConstant(name),
                    (data.length() > 0) ? data.charAt(0) : ((char) 0));
            } else if (type.equals("short")) {
                newModel = new ZShort(ZConstantString.getConstant(name), Short.parseShort(data));
            } else if (type.equals("int")) {
                newModel = new ZInteger(ZConstantString.getConstant(name),
                    Integer.parseInt(data));
            } else if (type.equals("float")) {
                newModel = new ZFloat(ZConstantString.getConstant(name),
                    Float.parseFloat(data));
            } else if (type.equals("long")) {
                newModel = new ZLong(ZConstantString.getConstant(name), Long.parseLong(data));
            } else if (type.equals("double")) {
                newModel = new ZDouble(ZConstantString.getConstant(name),
                    Double.parseDouble(data));
            } else if (type.equals("string")) {
                newModel = new ZString(ZConstantString.getConstant(name), data);
            } else if (type.equals("booleanarray")) {
                // Array types read their values from nested "element" children through loadArray.
                // A null entry from an empty element becomes false here.
                String[] sa = loadArray(n);
                boolean[] booleanArray = new boolean[sa.length];

                for (int j = 0; j < sa.length; j++) {
                    booleanArray[j] = (Boolean.valueOf(sa[j])).booleanValue();
                }

                newModel = new ZBooleanArray(ZConstantString.getConstant(name),
                    booleanArray);
            } else if (type.equals("bytearray")) {
                String[] sa = loadArray(n);
                byte[] byteArray = new byte[sa.length];

                for (int j = 0; j < sa.length; j++) {
                    // A null entry from an empty element makes parseByte throw
                    // NumberFormatException, as do the short, int and long parses below;
                    // Double.parseDouble and Float.parseFloat throw NullPointerException for null
                    // instead.
                    byteArray[j] = Byte.parseByte(sa[j]);
                }

                newModel = new ZByteArray(ZConstantString.getConstant(name), byteArray);
            } else if (type.equals("chararray")) {
                String[] sa = loadArray(n);
                char[] charArray = new char[sa.length];

                for (int j = 0; j < sa.length; j++) {
                    // Null or empty element text becomes the character with code 0, so char arrays
                    // never fail on empty elements.
                    charArray[j] = (sa[j] == null || sa[j].length() == 0) ? ((char) 0)
                                                         : sa[j].charAt(0);
                }

                newModel = new ZCharArray(ZConstantString.getConstant(name), charArray);
            } else if (type.equals("doublearray")) {
                String[] sa = loadArray(n);
                double[] doubleArray = new double[sa.length];

                for (int j = 0; j < sa.length; j++) {
                    doubleArray[j] = Double.parseDouble(sa[j]);
                }

                newModel = new ZDoubleArray(ZConstantString.getConstant(name), doubleArray);
            } else if (type.equals("floatarray")) {
                String[] sa = loadArray(n);
                float[] floatArray = new float[sa.length];

                for (int j = 0; j < sa.length; j++) {
                    floatArray[j] = Float.parseFloat(sa[j]);
                }

                newModel = new ZFloatArray(ZConstantString.getConstant(name), floatArray);
            } else if (type.equals("intarray")) {
                String[] sa = loadArray(n);
                int[] intArray = new int[sa.length];

                for (int j = 0; j < sa.length; j++) {
                    intArray[j] = Integer.parseInt(sa[j]);
                }

                newModel = new ZIntegerArray(ZConstantString.getConstant(name), intArray);
            } else if (type.equals("longarray")) {
                String[] sa = loadArray(n);
                long[] longArray = new long[sa.length];

                for (int j = 0; j < sa.length; j++) {
                    longArray[j] = Long.parseLong(sa[j]);
                }

                newModel = new ZLongArray(ZConstantString.getConstant(name), longArray);
            } else if (type.equals("shortarray")) {
                String[] sa = loadArray(n);
                short[] shortArray = new short[sa.length];

                for (int j = 0; j < sa.length; j++) {
                    shortArray[j] = Short.parseShort(sa[j]);
                }

                newModel = new ZShortArray(ZConstantString.getConstant(name), shortArray);
            } else if (type.equals("stringarray")) {
                String[] sa = loadArray(n);

                // Null entries from empty elements stay null inside the ZStringArray.
                newModel = new ZStringArray(ZConstantString.getConstant(name), sa);
            } else if (type.equals("list")) {
                // A nested list recurses on the same param node, so its children are the param's
                // own "param" children. The new list is filled before it is attached to container.
                newModel = new ZList<>(ZConstantString.getConstant(name));
                loadXML(n, (ZList) newModel);
            } else if (type.equals("keyedlist")) {
                newModel = new ZKeyedList<>(ZConstantString.getConstant(name));
                loadXML(n, (ZList) newModel);
            } else {
                throw new RuntimeException("unsupported type " + type);
            }

            // Each new model goes through addElement, so container must be a ZKeyedList or a
            // ZList.
            addElement(container, newModel);
        }
    }

    private String getType(Node node) {
        return getAttribute(node, "type");
    }

    private String getName(Node node) {
        return getAttribute(node, "name");
    }

    /**
     * Returns null when the node has no attribute map (any non-element node) or lacks the
     * attribute; getType and getName pass that null on.
     */
    private String getAttribute(Node node, String attrName) {
        Node attrNode = null;
        String attrValue = null;

        if (node.getAttributes() != null) {
            attrNode = node.getAttributes().getNamedItem(attrName);
        }

        if (attrNode != null) {
            attrValue = attrNode.getNodeValue();
        }

        return attrValue;
    }

    /**
     * Unlike the DOM method of the same name, this looks only at direct children, not at all
     * descendants. A trailing "*" switches to prefix matching on node names, so "param*" matches
     * both "param" and "params". Matches come back in document order in a raw Vector.
     */
    public Vector getElementsByTagName(Node node, String elementName) {
        NodeList childNL = node.getChildNodes();
        Vector tmpV = new Vector();

        for (int i = 0; i < childNL.getLength(); i++) {
            if (elementName.endsWith("*")) {
                if (childNL.item(i).getNodeName()
                           .startsWith(elementName.substring(0,
                            elementName.length() - 1))) {
                    tmpV.addElement(childNL.item(i));
                }
            } else if (childNL.item(i).getNodeName().equals(elementName)) {
                tmpV.addElement(childNL.item(i));
            }
        }

        return tmpV;
    }

    /**
     * Looked up by name on each call; print() and printXml() send their rendered output here at
     * info level.
     */
    private static Log getSystemLogger() {
        return LogFactory.getLog("System");
    }

    /**
     * Demo run. It writes the initial tree as ZDI and XML to files named from the XML.testfile
     * system property, then reloads them and times both parsers. It then exercises the path
     * setters, getters and removal, printing the results to stderr. File errors are caught and
     * printed, so the path demo still runs.
     */
    public static void main(String[] args) {
        try {
            ZProperties p = new ZProperties("Test", true);

            // The ".zdi" file sits next to the XML file under the same base name.
            String fileName = System.getProperty("XML.testfile",
                "D:/tmp/test.xml");

            try {
                FileOutputStream fos = new FileOutputStream(fileName + ".zdi");
                PrintWriter pw = new PrintWriter(fos);

                p.print(pw);
                pw.close();
                pw = new PrintWriter(new FileOutputStream(fileName));
                p.printXml(pw);
                pw.close();
                // This first ZDI load is not timed; the timed parse follows.
                p = new ZProperties("Test", true);
                p.load(new FileReader(fileName + ".zdi"));

                long l = System.currentTimeMillis();

                p = new ZProperties("Test", true);
                p.load(new FileReader(fileName + ".zdi"));
                System.err.println("parsing zdi took " +
                    (System.currentTimeMillis() - l) + " ms ");

                l = System.currentTimeMillis();
                p = new ZProperties("Test", true);
                p.loadXml(new FileReader(fileName));
                System.err.println("parsing xml took " +
                    (System.currentTimeMillis() - l) + " ms ");
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // One call creates the containers a, b, c and d (ZList, since the flag is true) and
            // adds the ZString leaf e.
            p.setString("a.b.c.d.e", "test");
            p.setLong("a.b.c.d.t1", 1234567);
            p.setDouble("a.b.c.d.d", 1.134567);
            p.setShort("a.b.c.d.s", (short) 123);
            System.err.println("double:" + p.getDouble("a.b.c.d.d", 1.134567));
            System.err.println("short :" + p.getShort("a.b.c.d.s", (short) 123));
            p.setBoolean("a.b.c.d.t2", false);
            p.setStringArray("a.b.c.d.sa", new String[] {
                "test", "test2"
            });
            // The identifier "bool" is appended to the path, so "zm" is treated as a container and
            // created, and the value lands at a.b.c.d.zm.bool.
            p.setZModel("a.b.c.d.zm", new ZBoolean(ZConstantString.getConstant("bool")),
                true);

            PrintWriter writer = new PrintWriter(System.err, true);

            System.err.println(p);

            writer.flush();

            // Prints "unknown", because c is a container, not a ZString.
            System.err.println(p.getString("a.b.c", "unknown"));
            // Also "unknown", because nothing named e sits directly under c at this point.
            System.err.println(p.getString("a.b.c.e", "unknown"));
            System.err.println(p.getString("a.b.c.d.e", "unknown"));
            p.setString("a.b.c.f", "test");
            System.err.println(p);

            writer.flush();

            System.err.println(p.getString("a.b.c", "unknown"));

            System.err.println(p.getString("a.b.c.f", "unknown"));
            System.err.println(p.getString("a.b.c.d.e", "unknown"));
            // e is a string leaf, so getContainer cannot descend through it: it prints the
            // invalid-path message and the default is returned.
            System.err.println(p.getString("a.b.c.d.e.f", "unknown"));

            getSystemLogger().info(ZDataConverter.getZDI(p.getZModel("a",
                    false), true));
            getSystemLogger().info(ZDataConverter.getZDI(p.getZModel("a.b",
                    false), true));
            // Drops c together with everything under it, so the following lookup of a.b.c.f finds
            // no c and returns null.
            p.removeZModel("a.b.c");
            getSystemLogger().info(ZDataConverter.getZDI(p.getZModel("a.b",
                    false), true));
            getSystemLogger().info(ZDataConverter.getZDI(p.getZModel("a.b.c.f",
                    false), true));
            // With a null root every lookup returns null, so this prints the default "sda".
            System.err.println(">>> " + new ZProperties((ZListModel) null).getString("a",
                    "sda"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
