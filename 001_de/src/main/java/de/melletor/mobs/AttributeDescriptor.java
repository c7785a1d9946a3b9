package de.melletor.mobs;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Describes a POJO to be able to read/write the attributes to any string based storage.
 */
public class AttributeDescriptor
{
   private String _attributeName;
   private Class<?> _attributeType;
   private Method _getMethod;
   private Method _setMethod;


   /**
    * Constructs a new mobs descriptor for the given class
    * @param objectType The class
    * @param attributeName The attribute name
    */
   public AttributeDescriptor(Class<?> objectType, String attributeName)
   {
      this(objectType, attributeName, null);
   }


   /**
    * Constructs a new mobs descriptor for the given class
    * @param objectType The class
    * @param attributeName The attribute name
    * @param getMethod The get method
    */
   public AttributeDescriptor(Class<?> objectType, String attributeName, String getMethod)
   {
      this(objectType, attributeName, getMethod, null);
   }


   /**
    * Constructs a new mobs descriptor for the given class
    * @param objectType The class
    * @param attributeName The attribute name
    * @param getMethod The get method
    * @param setMethod The set method
    */
   public AttributeDescriptor(Class<?> objectType, String attributeName, String getMethod, String setMethod)
   {
      _attributeName = attributeName;

      String attribute = null;
      // Capitalises the first letter: "name" becomes "Name", which gives getName, isName, hasName
      // and setName.
      if (_attributeName != null && _attributeName.length() > 0)
      {
         attribute = _attributeName.substring(0, 1).toUpperCase();
         if (_attributeName.length() > 1)
            attribute += _attributeName.substring(1);
      }

      String isMethodName = null;
      String hasMethodName = null;
      if (attribute != null)
      {
         // The is/has alternatives are tried only when no getter name is given. An explicit name
         // is matched alone, because equalsIgnoreCase(null) is false.
         if (getMethod == null)
         {
            getMethod = "get" + attribute;
            isMethodName = "is" + attribute;
            hasMethodName = "has" + attribute;
         }
         if (setMethod == null)
            setMethod = "set" + attribute;
      }

      // getMethods returns public methods only, inherited ones included. Their order is
      // unspecified, so the first match found wins.
      Method methods[] = objectType.getMethods();
      if (getMethod != null)
      {
         for (int i = 0; i < methods.length; i++)
         {
            Method method = methods[i];
            String methodName = method.getName();
            // Names are compared ignoring case, and a getter must take no parameters.
            if (method.getParameterTypes().length == 0 && method.getReturnType() != null &&
                  (methodName.equalsIgnoreCase(getMethod) || methodName.equalsIgnoreCase(isMethodName) ||
                  methodName.equalsIgnoreCase(hasMethodName)))
            {
               _getMethod = method;
               // The getter's return type fixes the attribute type; a setter must then take
               // exactly that type.
               _attributeType = _getMethod.getReturnType();
               break;
            }
         }
      }
      if (setMethod != null)
      {
         for (int i = 0; i < methods.length; i++)
         {
            if (methods[i].getName().equalsIgnoreCase(setMethod))
            {
               Class<?> parameterTypes[] = methods[i].getParameterTypes();
               // Without a getter, the first one-argument setter found determines the attribute
               // type.
               if (parameterTypes.length == 1 && (_attributeType == null || parameterTypes[0].equals(_attributeType)))
               {
                  _setMethod = methods[i];
                  if (_attributeType == null)
                     _attributeType = parameterTypes[0];
                  break;
               }
            }
         }
      }
   }


   /**
    * Retrieves the attribute name
    * @return The attribute name
    */
   public String getAttributeName()
   {
      return _attributeName;
   }


   /**
    * Retrieves the attribute type
    * @return The attribute type
    */
   public Class<?> getAttributeType()
   {
      return _attributeType;
   }


   /**
    * Retrieves the attribute value from an object
    * @param obj The object from which the attribute should be retrieved
    * @return The attribute
    * @throws IllegalAccessException The method could not be accessed
    * @throws InvocationTargetException An exception occurred while accessing the method
    */
   public Object getAttributeValue(Object obj) throws IllegalAccessException, InvocationTargetException
   {
      // _getMethod stays null when no getter matched, and this call then throws
      // NullPointerException.
      return _getMethod.invoke(obj);
   }


   /**
    * Sets the attribute value to an object
    * @param obj The object to which the attribute should be set
    * @param value The value
    * @throws IllegalAccessException The method could not be accessed
    * @throws InvocationTargetException An exception occurred while accessing the method
    */
   public void setAttributeValue(Object obj, Object value) throws IllegalAccessException, InvocationTargetException
   {
      // Likewise, this throws NullPointerException when no matching setter was found.
      _setMethod.invoke(obj, value);
   }
}
