package de.melletor.mobs;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The ClassDescriptor class describes the structure of classes (and objects of these classes).
 * A ClassDescriptor defines which attributes and relations are read and written.
 * 
 */
public class ClassDescriptor {

    private String                     _name;
    private Class<?>                   _objectType;
    private Constructor<?>             _constructor;
    private AttributeDescriptor[]      _attributeDescriptors;
    private Map<String,AttributeDescriptor> _attributeDescriptorsByName;
    private RelationDescriptor[]       _relationDescriptors;
    private AttributeConverter         _attributeConverter;


    /**
     * Creates a ClassDescriptor instance for the class objectClass.
     * 
     * The ClassDescriptor instance is set up class name and all accessible attribute names
     * of given class are used as attribute names.
     * All accessible objects of a given class that have other types than the attribute types
     * are used as relation names.
     * 
     * @param objectClass the ClassDescriptor class
     */
    public ClassDescriptor(Class<?> objectClass) {
        // Attribute names arrive sorted from findAttributeNames. Relation names keep the order of
        // getMethods, which reflection does not fix.
        this(objectClass, null, findAttributeNames(objectClass), findRelationNames(objectClass));
    }

    /**
     * Creates a ClassDescriptor instance for the class objectClass.
     * 
     * The ClassDescriptor instance is set up class name and all accessible attribute names
     * of given class are used as attribute names.
     * All accessible objects of a given class that have other types than the attribute types
     * are used as relation names.
     * 
     * @param objectClass the ClassDescriptor class
     * @param name name of ClassDescriptor instance
     */
    public ClassDescriptor(Class<?> objectClass, String name) {
        this(objectClass, name, findAttributeNames(objectClass), findRelationNames(objectClass));
    }

    /**
     * Creates a ClassDescriptor instance for the class objectClass.
     * 
     * The ClassDescriptor instance is set up class name and attribute names.
     * 
     * @param objectClass the ClassDescriptor class
     * @param attributeNames the attribute names
     */
    public ClassDescriptor(Class<?> objectClass, String[] attributeNames) {
        // No relations are given, so the relation array is empty.
        this(objectClass, null, attributeNames, null, null);
    }

    /**
     * Creates a ClassDescriptor instance for the class objectClass.
     * 
     * The ClassDescriptor instance is set up class name and attribute names.
     * 
     * @param objectClass the ClassDescriptor class
     * @param name name of ClassDescriptor instance
     * @param attributeNames the attribute names
     */
    public ClassDescriptor(Class<?> objectClass, String name, String[] attributeNames) {
        this(objectClass, name, attributeNames, null, null);
    }

    /**
     * Creates a ClassDescriptor instance for the class objectClass.
     * 
     * The ClassDescriptor instance is set up class name and attribute names.
     * Additionally there are names for relations.
     * 
     * @param objectClass the ClassDescriptor class
     * @param attributeNames the attribute names
     * @param relationNames the relation names
     */
    public ClassDescriptor(Class<?> objectClass, String[] attributeNames, String[] relationNames) {
        this(objectClass, null, attributeNames, relationNames, null);
    }

    /**
     * Creates a ClassDescriptor instance for the class objectClass.
     * 
     * The ClassDescriptor instance is set up class name and attribute names.
     * Additionally there are names for relations.
     * 
     * @param objectClass the ClassDescriptor class
     * @param name name of ClassDescriptor instance
     * @param attributeNames the attribute names
     * @param relationNames the relation names
     */
    public ClassDescriptor(Class<?> objectClass, String name, String[] attributeNames, String[] relationNames) {
        this(objectClass, name, attributeNames, relationNames, null);
    }

    /**
     * Creates a ClassDescriptor instance for the class objectClass.
     * 
     * The ClassDescriptor instance is set up class name and attribute names.
     * Additionally there are names for relations and relation types.
     * 
     * @param objectClass the ClassDescriptor class
     * @param attributeNames the attribute names
     * @param relationNames the relation names
     * @param relatedTypes the relation types
     */
    public ClassDescriptor(Class<?> objectClass, String[] attributeNames, String[] relationNames, Class<?>[] relatedTypes) {
        this(objectClass, null, attributeNames, relationNames, relatedTypes);
    }

    /**
     * Creates a ClassDescriptor instance for the class objectClass.
     * 
     * The ClassDescriptor instance is set up class name and attribute names.
     * Additionally there are names for relations and relation types.
     * 
     * @param objectClass the ClassDescriptor class
     * @param name name of ClassDescriptor instance
     * @param attributeNames the attribute names
     * @param relationNames the relation names
     * @param relatedTypes the relation types
     */
    public ClassDescriptor(Class<?> objectClass, String name, String[] attributeNames, String[] relationNames, Class<?>[] relatedTypes) {
        // Attributes keep the order of attributeNames. That order fixes the positions used by
        // getAttributesAsStrings and setAttributesFromStrings.
        _objectType = objectClass;
        if (name != null)
            _name = name;
        else
            _name = _objectType.getName();
        try {
            // Without a public no-argument constructor, _constructor stays null and
            // getNewObjectInstance returns null. Construction itself does not fail.
            _constructor = _objectType.getConstructor();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        _attributeDescriptorsByName = new HashMap<String,AttributeDescriptor>();
        if (attributeNames != null) {
            _attributeDescriptors = new AttributeDescriptor[attributeNames.length];
            for (int i = 0; i < attributeNames.length; i++) {
                _attributeDescriptors[i] = new AttributeDescriptor(objectClass, attributeNames[i]);
                // For a duplicate name the array keeps both entries, but the name map keeps only
                // the last.
                _attributeDescriptorsByName.put(attributeNames[i], _attributeDescriptors[i]);
            }
        }
        else {
            _attributeDescriptors = new AttributeDescriptor[0];
        }
        if (relationNames != null) {
            _relationDescriptors = new RelationDescriptor[relationNames.length];
            for (int i = 0; i < relationNames.length; i++) {
                Class<?> relatedType = null;
                // relatedTypes may be shorter than relationNames. Missing entries pass null, and
                // RelationDescriptor then takes the type from the get or set method.
                if (relatedTypes != null && relatedTypes.length > i) {
                    relatedType = relatedTypes[i];
                }
                _relationDescriptors[i] = new RelationDescriptor(objectClass, relationNames[i], relatedType);
            }
        }
        else {
            _relationDescriptors = new RelationDescriptor[0];
        }
    }

    /**
     * Creates a ClassDescriptor instance for the class objectClass.
     * 
     * The ClassDescriptor instance is set up class name and attribute descriptors.
     * 
     * @param objectClass the ClassDescriptor class
     * @param attributeDescriptors String[][] contains descriptions of attributes
     */
    public ClassDescriptor(Class<?> objectClass, String[][] attributeDescriptors) {
        this(objectClass, null, attributeDescriptors, (Object[][])null);
    }

    /**
     * Creates a ClassDescriptor instance for the class objectClass.
     * 
     * The ClassDescriptor instance is set up class name and attribute descriptors.
     * 
     * @param objectClass the ClassDescriptor class
     * @param name name of ClassDescriptor instance
     * @param attributeDescriptors String[][] contains descriptions of attributes
     */
    public ClassDescriptor(Class<?> objectClass, String name, String[][] attributeDescriptors) {
        this(objectClass, name, attributeDescriptors, (Object[][])null);
    }

    /**
     * Creates a ClassDescriptor instance for the class objectClass.
     * 
     * The ClassDescriptor instance is set up class name and attribute descriptors.
     * Additionally there are descriptions of relations.
     * 
     * @param objectClass the ClassDescriptor class
     * @param attributeDescriptors String[][] contains descriptions of attributes
     * @param relationDescriptors Object[][] contains descriptions of relations
     */
    public ClassDescriptor(Class<?> objectClass, String[][] attributeDescriptors, Object[][] relationDescriptors) {
        this(objectClass, null, attributeDescriptors, relationDescriptors);
    }

    /**
     * Creates a ClassDescriptor instance for the class objectClass.
     * 
     * The ClassDescriptor instance is set up class name and attribute descriptors.
     * Additionally there are descriptions of relations.
     * 
     * @param objectClass the ClassDescriptor class
     * @param name name of ClassDescriptor instance
     * @param attributeDescriptors String[][] contains descriptions of attributes
     * @param relationDescriptors Object[][] contains descriptions of relations
     */
    public ClassDescriptor(Class<?> objectClass, String name, String[][] attributeDescriptors, Object[][] relationDescriptors) {
        // Each attribute row passes its first one to three strings to AttributeDescriptor. Entries
        // beyond the third are ignored.
        _objectType = objectClass;
        if (name != null)
            _name = name;
        else
            _name = _objectType.getName();
        try {
            _constructor = _objectType.getConstructor();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        _attributeDescriptorsByName = new HashMap<String,AttributeDescriptor>();
        if (attributeDescriptors != null) {
            _attributeDescriptors = new AttributeDescriptor[attributeDescriptors.length];
            for (int i = 0; i < attributeDescriptors.length; i++) {
                String[] attributeDesc = attributeDescriptors[i];
                // A null row leaves its array slot null and adds nothing to the name map.
                if (attributeDesc != null) {
                    if (attributeDesc.length >= 3) {
                        _attributeDescriptors[i] = new AttributeDescriptor(objectClass, attributeDesc[0], attributeDesc[1], attributeDesc[2]);
                    }
                    else {
                        if (attributeDesc.length == 2) {
                            _attributeDescriptors[i] = new AttributeDescriptor(objectClass, attributeDesc[0], attributeDesc[1]);
                        }
                        else {
                            // An empty row also lands here, where attributeDesc[0] throws
                            // ArrayIndexOutOfBoundsException.
                            _attributeDescriptors[i] = new AttributeDescriptor(objectClass, attributeDesc[0]);
                        }
                    }
                    // The map key is the name AttributeDescriptor reports, not the raw row entry.
                    _attributeDescriptorsByName.put(_attributeDescriptors[i].getAttributeName(), _attributeDescriptors[i]);
                }
            }
        }
        else {
            _attributeDescriptors = new AttributeDescriptor[0];
        }
        if (relationDescriptors != null) {
            _relationDescriptors = new RelationDescriptor[relationDescriptors.length];
            for (int i = 0; i < relationDescriptors.length; i++) {
                Object[] relationDesc = relationDescriptors[i];
                // A null row leaves its slot in _relationDescriptors null.
                if (relationDesc != null) {
                    // The full row is {name, getMethod, setMethod, relatedType}. Shorter rows are
                    // told apart by the type of their last entry: a String is a method name,
                    // anything else is cast to Class. Example: {"owner", "getOwner",
                    // SomeType.class} sets a getter and a type.
                    if (relationDesc.length >= 4) {
                        _relationDescriptors[i] = new RelationDescriptor(objectClass, (String)relationDesc[0], (String)relationDesc[1], (String)relationDesc[2], (Class)relationDesc[3]);
                    }
                    else {
                        if (relationDesc.length == 3) {
                            // A null third entry is not a String, so it goes in as a null Class
                            // and the setter name is derived.
                            if (relationDesc[2] instanceof String)
                                _relationDescriptors[i] = new RelationDescriptor(objectClass, (String)relationDesc[0], (String)relationDesc[1], (String)relationDesc[2]);
                            else
                                _relationDescriptors[i] = new RelationDescriptor(objectClass, (String)relationDesc[0], (String)relationDesc[1], (Class)relationDesc[2]);
                        }
                        else {
                            if (relationDesc.length == 2) {
                                if (relationDesc[1] instanceof String)
                                    _relationDescriptors[i] = new RelationDescriptor(objectClass, (String)relationDesc[0], (String)relationDesc[1]);
                                else
                                    _relationDescriptors[i] = new RelationDescriptor(objectClass, (String)relationDesc[0], (Class)relationDesc[1]);
                            }
                            else {
                                _relationDescriptors[i] = new RelationDescriptor(objectClass, (String)relationDesc[0]);
                            }
                        }
                    }
                }
            }
        }
        else {
            _relationDescriptors = new RelationDescriptor[0];
        }
    }

    /**
     * Returns the name of the ClassDescriptor.
     * 
     * @return the name of the ClassDescriptor.
     */
    public String getName() {
        return _name;
    }

    /**
     * Returns the objectType of the ClassDescriptor.
     * 
     * @return the objectType of the ClassDescriptor.
     */
    public Class<?> getObjectType() {
        return _objectType;
    }

    /**
     * Returns the AttributeDescriptor of the given attribute name.
     * 
     * @return AttributeDescriptor of the given attribute name.
     */
    private AttributeDescriptor getAttributeDescriptor(String name) {
        // Returns null for names that are not attributes.
        return _attributeDescriptorsByName.get(name);
    }

    /**
     * Returns the AttributeDescriptors of the ClassDescriptor.
     * 
     * @return the AttributeDescriptors of the ClassDescriptor.
     */
    public AttributeDescriptor[] getAttributeDescriptors() {
        // Returns the internal array itself, so changes made by a caller affect this descriptor.
        return _attributeDescriptors;
    }

    /**
     * Returns the RelationDescriptors of the ClassDescriptor.
     * 
     * @return the RelationDescriptors of the ClassDescriptor.
     */
    public RelationDescriptor[] getRelationDescriptors() {
        return _relationDescriptors;
    }

    /**
     * Returns the AttributeConverter of the ClassDescriptor.
     * 
     * @return the AttributeConverter of the ClassDescriptor.
     */
    public AttributeConverter getAttributeConverter() {
        return _attributeConverter;
    }

    /**
     * Sets the AttributeConverter of the ClassDescriptor.
     * The AttributeConverter of the ClassDescriptor can be null.
     * 
     * @param attributeConverter the AttributeConverter.
     */
    public void setAttributeConverter(AttributeConverter attributeConverter) {
        _attributeConverter = attributeConverter;
    }

    /**
     * Returns the names of the Attributes of the ClassDescriptor.
     * 
     * @return the names of the Attributes of the ClassDescriptor.
     */
    public String[] getAttributeNames() {
        String[] names = new String[getAttributeDescriptors().length];
        for (int i = 0; i < getAttributeDescriptors().length; i++) {
            names[i] = getAttributeDescriptors()[i].getAttributeName();
        }
        return names;
    }

    /**
     * Returns an empty instance of the ClassDescriptors class.
     * 
     * @return empty instance of the ClassDescriptors class.
     */
    public Object getNewObjectInstance() throws InstantiationException, IllegalAccessException, InvocationTargetException {
        // Null when no public no-argument constructor was found at construction.
        if (_constructor != null) {
            return _constructor.newInstance();
        }
        return null;
    }

    /**
     * Returns a String array of the given object that contains the attribute values of
     * the ClassDescriptor as Strings by using the methods of the given attribute-converter.
     * 
     * The String array has the size of the attributes of the ClassDescriptor.
     * The attribute values will have positions in the String array in the order of the attributes.
     * 
     * @param object the OBJECT
     * @param attributeConverter the AttributeConverter.
     * @return String array.
     */
    public Object[] getAttributesAsStrings(Object object, AttributeConverter attributeConverter) throws IllegalAccessException, InvocationTargetException {
        // The descriptor's own converter, when set, overrides the argument. The argument is used
        // only when none is set, and must then be non-null.
        if (getAttributeConverter() != null) {
            attributeConverter = getAttributeConverter();
        }
        AttributeDescriptor[] attributeDescriptors = getAttributeDescriptors();
        Object[] attributeStrings = new Object[attributeDescriptors.length];
        for (int i = 0; i < attributeDescriptors.length; i++) {
            // Position i holds attribute i in the order of getAttributeDescriptors.
            attributeStrings[i] = attributeConverter.getAttributeValueAsString(object, attributeDescriptors[i]);
        }
        return attributeStrings;
    }

    /**
     * Sets the values of the attributes of the given object from a String array.
     * This is done  by using the methods of the given attribute-converter.
     * 
     * The attribute values will have positions in the String array in the sort order of the attributes.
     * 
     * @param object the OBJECT
     * @param attributeStrings the Strings to be set.
     * @param attributeConverter the AttributeConverter.
     */
    public void setAttributesFromStrings(Object object, Object[] attributeStrings, AttributeConverter attributeConverter) throws IllegalAccessException, InvocationTargetException, ParseException {
        if (getAttributeConverter() != null) {
            attributeConverter = getAttributeConverter();
        }
        AttributeDescriptor[] attributeDescriptors = getAttributeDescriptors();
        // attributeStrings needs at least one entry per attribute. Extra entries are ignored, and
        // fewer throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < attributeDescriptors.length; i++) {
            attributeConverter.setAttributeValue(object, attributeDescriptors[i], attributeStrings[i]);
        }
    }

    /**
     * Names that are not attributes are ignored without an error. The converter override rule is
     * the same as for setAttributesFromStrings.
     */
    public void setAttributeFromString(Object object, String attributeName, Object attributeValue,
            AttributeConverter attributeConverter) throws IllegalAccessException, InvocationTargetException, ParseException {
        if (getAttributeConverter() != null) {
            attributeConverter = getAttributeConverter();
        }
        AttributeDescriptor attributeDescriptor = getAttributeDescriptor(attributeName);
        if (attributeDescriptor != null) {
            attributeConverter.setAttributeValue(object, attributeDescriptor, attributeValue);
        }
    }

    private static boolean isPossibleAttributeType(Class<?> type) {
        return AttributeConverter.isTypeSupported(type);
    }

    /**
     * Scans public no-argument methods whose return type AttributeConverter supports. getX gives
     * x, and isX and hasX do the same but only for boolean or Boolean. Duplicates such as
     * getActive plus isActive both yield "active" and are not removed.
     */
    private static String[] findAttributeNames(Class<?> objectClass) {
        List<String> attributeNameList = new ArrayList<String>();
        Method[] methods = objectClass.getMethods();
        for (int i = 0; i < methods.length; i++) {
            Method method = methods[i];
            String methodName = method.getName();
            if (method.getParameterTypes().length == 0 && method.getReturnType() != null && isPossibleAttributeType(method.getReturnType())) {
                if (!methodName.equals("getClass") && methodName.startsWith("get") && methodName.length() > 3) {
                    // Only the first letter is lowered: getFirstName gives firstName, getURL gives
                    // uRL.
                    String attributeName = methodName.substring(3, 4).toLowerCase();
                    if (methodName.length() > 4) {
                        attributeName += methodName.substring(4);
                    }
                    attributeNameList.add(attributeName);
                }
                else if (methodName.startsWith("is") && methodName.length() > 2 && (method.getReturnType().equals(Boolean.class) || method.getReturnType().equals(boolean.class))) {
                    String attributeName = methodName.substring(2, 3).toLowerCase();
                    if (methodName.length() > 3) {
                        attributeName += methodName.substring(3);
                    }
                    attributeNameList.add(attributeName);
                }
                else if (methodName.startsWith("has") && methodName.length() > 3 && (method.getReturnType().equals(Boolean.class) || method.getReturnType().equals(boolean.class))) {
                    String attributeName = methodName.substring(3, 4).toLowerCase();
                    if (methodName.length() > 4) {
                        attributeName += methodName.substring(4);
                    }
                    attributeNameList.add(attributeName);
                }
            }
        }
        // Sorting makes the attribute order independent of the order getMethods returns.
        Collections.sort(attributeNameList);
        String[] attributeNames = new String[attributeNameList.size()];
        for (int i = 0; i < attributeNames.length; i++) {
            attributeNames[i] = attributeNameList.get(i);
        }
        return attributeNames;
    }

    /**
     * Collects public no-argument getters whose return type is not a supported attribute type.
     * Unlike attributes, these names are not sorted, and is/has methods are never taken.
     */
    private static String[] findRelationNames(Class<?> objectClass) {
        List<String> relationNameList = new ArrayList<String>();
        Method[] methods = objectClass.getMethods();
        for (int i = 0; i < methods.length; i++) {
            Method method = methods[i];
            String methodName = method.getName();
            if (method.getParameterTypes().length == 0 && method.getReturnType() != null && !isPossibleAttributeType(method.getReturnType())) {
                // getClass is skipped because every class inherits it.
                if (!methodName.equals("getClass") && methodName.startsWith("get") && methodName.length() > 3) {
                    String attributeName = methodName.substring(3, 4).toLowerCase();
                    if (methodName.length() > 4) {
                        attributeName += methodName.substring(4);
                    }
                    relationNameList.add(attributeName);
                }
            }
        }
        String[] relationNames = new String[relationNameList.size()];
        for (int i = 0; i < relationNames.length; i++) {
            relationNames[i] = relationNameList.get(i);
        }
        return relationNames;
    }

}
