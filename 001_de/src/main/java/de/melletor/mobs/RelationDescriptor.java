/*
 * Finds, by reflection over the owner type's public methods, a getter and a setter for a named
 * relation, and records whether the relation holds a collection and which type it relates to.
 * Every constructor delegates to the five-argument one. That constructor derives default method
 * names, resolves the getter first and only then the setter, because the setter check uses the
 * type the getter may have supplied. getRelated calls the getter, and addRelated reads through the
 * getter and writes through the setter.
 */
package de.melletor.mobs;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;

/**
 * This class describes a relation (or collection of relations)
 * to other objects (aggregation).
 */
public class RelationDescriptor {

    private String               _relationName;
    /**
     * Given by the caller or taken from the getter's return type or the setter's parameter; it
     * stays null for a collection unless given.
     */
    private Class<?>             _relatedType;
    private Method               _getMethod;
    private Method               _setMethod;
    private boolean              _isCollection;

    public RelationDescriptor(Class<?> objectType, String relationName) {
        this(objectType, relationName, null, null, null);
    }

    public RelationDescriptor(Class<?> objectType, String relationName, Class<?> relatedType) {
        this(objectType, relationName, null, null, relatedType);
    }

    public RelationDescriptor(Class<?> objectType, String relationName, String getMethod) {
        this(objectType, relationName, getMethod, null, null);
    }

    public RelationDescriptor(Class<?> objectType, String relationName, String getMethod, Class<?> relatedType) {
        this(objectType, relationName, getMethod, null, relatedType);
    }

    public RelationDescriptor(Class<?> objectType, String relationName, String getMethod, String setMethod) {
        this(objectType, relationName, getMethod, setMethod, null);
    }

    public RelationDescriptor(Class<?> objectType, String relationName, String getMethod, String setMethod, Class<?> relatedType) {
        _relationName = relationName;
        _relatedType = relatedType;
        String relation = null;
        // Default names capitalize the first letter, so "owner" gives getOwner and setOwner; a
        // null or empty name leaves only explicitly given method names to search.
        if (_relationName != null && _relationName.length() > 0) {
            relation = _relationName.substring(0, 1).toUpperCase();
            if (_relationName.length() > 1) {
                relation += _relationName.substring(1);
            }
        }
        if (relation != null) {
            if (getMethod == null) {
                getMethod = "get" + relation;
            }
            if (setMethod == null) {
                setMethod = "set" + relation;
            }
        }
        Method methods[] = objectType.getMethods();
        if (getMethod != null) {
            for (int i = 0; i < methods.length; i++) {
                Method method = methods[i];
                String methodName = method.getName();
                // Names match ignoring case, and the first public zero-argument match is taken. A
                // getter returning a List, for example, marks the relation as a collection and
                // leaves the related type as given.
                if (method.getParameterTypes().length == 0 && method.getReturnType() != null && methodName.equalsIgnoreCase(getMethod)) {
                    _getMethod = method;
                    _isCollection = Collection.class.isAssignableFrom(_getMethod.getReturnType());
                    if (_relatedType == null && !_isCollection) {
                        _relatedType = _getMethod.getReturnType();
                    }
                    break;
                }
            }
        }
        if (setMethod != null) {
            for (int i = 0; i < methods.length; i++) {
                if (methods[i].getName().equalsIgnoreCase(setMethod)) {
                    Class<?> parameterTypes[] = methods[i].getParameterTypes();
                    // The setter must take one parameter that either equals the known related type
                    // exactly or is a Collection; any type is accepted when none is known yet. The
                    // first such setter is kept.
                    if (parameterTypes.length == 1 && (_relatedType == null || parameterTypes[0].equals(_relatedType) || Collection.class.isAssignableFrom(parameterTypes[0]))) {
                        _setMethod = methods[i];
                        if (_relatedType == null) {
                            _isCollection = Collection.class.isAssignableFrom(parameterTypes[0]);
                            if (!_isCollection) {
                                _relatedType = parameterTypes[0];
                                break;
                            }
                        }
                        break;
                    }
                }
            }
        }
    }

    public String getRelationName() {
        return _relationName;
    }

    public Class<?> getRelatedType() {
        return _relatedType;
    }

    /**
     * Needs a resolved getter; without one, invoking through the null method reference throws
     * NullPointerException.
     */
    public Object getRelated(Object obj) throws IllegalAccessException, InvocationTargetException {
        return _getMethod.invoke(obj);
    }

    @SuppressWarnings("unchecked")
    public void addRelated(Object obj, Object related) throws IllegalAccessException, InvocationTargetException {
        // For a collection, the element is added in place to the collection the getter returns; if
        // the getter returns null, a new ArrayList holding the element is passed to the setter
        // instead. Otherwise the setter receives the element directly.
        if (_isCollection) {
            Collection<? super Object> collection = (Collection) getRelated(obj);
            if (collection != null) {
                collection.add(related);
            }
            else {
                collection = new ArrayList<Object>();
                collection.add(related);
                _setMethod.invoke(obj, collection);
            }
        }
        else {
            _setMethod.invoke(obj, related);
        }
    }

}
