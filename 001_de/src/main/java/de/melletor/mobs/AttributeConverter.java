package de.melletor.mobs;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * The attribute converter can be used to set and get values to all object attributes as <i>string</i>
 * values and vice versa. The string can then easily be written to any storage provider, e.g. XML or
 * a database.
 */
public class AttributeConverter
{
   /**
    * Filled once in the static block and only read afterwards. Primitive TYPE entries sit next to
    * the wrappers because getters may return primitives.
    */
   private static final Set<Class<?>> _supportedTypes = new HashSet<Class<?>>();

   static
   {
      _supportedTypes.add(String.class);
      _supportedTypes.add(Date.class);
      _supportedTypes.add(Character.class);
      _supportedTypes.add(Character.TYPE);
      _supportedTypes.add(Boolean.class);
      _supportedTypes.add(Boolean.TYPE);
      _supportedTypes.add(Short.class);
      _supportedTypes.add(Short.TYPE);
      _supportedTypes.add(Integer.class);
      _supportedTypes.add(Integer.TYPE);
      _supportedTypes.add(Long.class);
      _supportedTypes.add(Long.TYPE);
      _supportedTypes.add(Float.class);
      _supportedTypes.add(Float.TYPE);
      _supportedTypes.add(Double.class);
      _supportedTypes.add(Double.TYPE);
   }


   /**
    * Null until setDateFormatString is called. Date conversion and getDateFormatString need it
    * set. SimpleDateFormat is not thread-safe, so date conversion on one converter must not run in
    * parallel.
    */
   private SimpleDateFormat _dateFormat;


   /**
    * Checks if the given type is supported by the converter
    * @param type The type to test
    * @return <code>true</code> if the type is supported
    */
   public static boolean isTypeSupported(Class<?> type)
   {
      return _supportedTypes.contains(type);
   }


   public final String getDateFormatString()
   {
      return _dateFormat.toPattern();
   }


   public final void setDateFormatString(String dateFormat)
   {
      // null selects the default pattern "dd.MM.yyyy HH:mm:ss".
      if (dateFormat != null)
         _dateFormat = new SimpleDateFormat(dateFormat);
      else
         _dateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
   }


   protected final DateFormat getDateFormat()
   {
      return _dateFormat;
   }


   /**
    * Sets the attribute value from a string data type. This might throw any exception while setting
    * the value via the call back. In addition, parsing might throw a ParseException.
    * @param object The object
    * @param attributeDescriptor The attribute descriptor
    * @param value The string value
    * @throws ParseException Data could not be parsed into target format
    * @throws IllegalAccessException Method access to set/get method denied
    * @throws InvocationTargetException Error accessing the get/set attribute method of the object
    */
   public final void setAttributeValue(Object object, AttributeDescriptor attributeDescriptor, Object value)
         throws ParseException, IllegalAccessException, InvocationTargetException
   {
      Class<?> destinationType = attributeDescriptor.getAttributeType();
      if (destinationType.isArray())
      {
         // For array attributes, the value must be an Object[] holding strings. Each element is
         // converted to the component type.
         Object[] valueArray = (Object[])value;
         Class<?> componentType = destinationType.getComponentType();
         Object array = Array.newInstance(componentType, valueArray.length);
         for (int i = 0; i < valueArray.length; i++)
            Array.set(array, i, convertFromString((String)valueArray[i], componentType));
         attributeDescriptor.setAttributeValue(object, array);
      }
      else
      {
         String valueString = (String)value;
         // An empty string means null. Primitive attributes cannot hold null, so they are left
         // unchanged.
         if (valueString.length() == 0)
         {
            if (!destinationType.isPrimitive())
               attributeDescriptor.setAttributeValue(object, null);
         }
         else
            attributeDescriptor.setAttributeValue(object, convertFromString(valueString, destinationType));
      }
   }


   /**
    * Retrieves the attribute value as a string
    * @param object The object with the attribute
    * @param attributeDescriptor The attribute descriptor
    * @return The attribute value as string or an array of strings (if attribute is an array)
    */
   public final Object getAttributeValueAsString(Object object, AttributeDescriptor attributeDescriptor)
         throws IllegalAccessException, InvocationTargetException
   {
      Class<?> attributeType = attributeDescriptor.getAttributeType();
      Object value = attributeDescriptor.getAttributeValue(object);

      if (!attributeType.isArray())
         return convertToString(value, attributeType);

      // A null array is written as an empty String[], so reading it back gives an empty array, not
      // null.
      if (value == null)
         return (new String[0]);

      Class<?> componentType = attributeType.getComponentType();
      String[] strings = new String[Array.getLength(value)];
      for (int i = 0; i < strings.length; i++)
         strings[i] = convertToString(Array.get(value, i), componentType);

      return strings;
   }


   /**
    * This method can be overwritten in custom converters.<br>
    * Converts a string to an object
    * @param value The string value
    * @param destinationType The destination type
    * @return The converted object
    * @throws ParseException Value could not be parsed
    */
   protected Object convertFromString(String value, Class<?> destinationType) throws ParseException
   {
      // An empty string always becomes null, mirroring convertToString, which writes null as "".
      if (value.length() == 0)
         return null;

      if (destinationType.equals(String.class))
         return value;

      if (destinationType.equals(Date.class))
         return getDateFormat().parse(value);

      if (destinationType.equals(Character.class) || destinationType.equals(Character.TYPE))
      {
         if (value.length() == 0)
            return new Character('\0');

         if (value.length() == 1)
            return new Character(value.charAt(0));

         // Also accepts the quoted form: "'a'" gives 'a'.
         if (value.length() == 3 && value.charAt(0) == '\'' && value.charAt(2) == '\'')
            return new Character(value.charAt(1));

         throw new ParseException("Cannot convert " + value + " to char", 0);
      }

      // Boolean.valueOf gives false for any text but "true" in any case. The numeric valueOf calls
      // below throw NumberFormatException, not ParseException.
      if (destinationType.equals(Boolean.class) || destinationType.equals(Boolean.TYPE))
         return Boolean.valueOf(value);

      if (destinationType.equals(Short.class) || destinationType.equals(Short.TYPE))
         return Short.valueOf(value);

      if (destinationType.equals(Integer.class) || destinationType.equals(Integer.TYPE))
         return Integer.valueOf(value);

      if (destinationType.equals(Long.class) || destinationType.equals(Long.TYPE))
         return Long.valueOf(value);

      if (destinationType.equals(Float.class) || destinationType.equals(Float.TYPE))
         return Float.valueOf(value);

      if (destinationType.equals(Double.class) || destinationType.equals(Double.TYPE))
         return Double.valueOf(value);

      // Types not handled above get the raw string.
      return value;
   }


   /**
    * This method can be overwritten in custom converters.<br>
    * Converts data from any type to a string
    * @param data The object
    * @param dataType The data type
    * @return The converted string
    */
   protected String convertToString(Object data, Class<?> dataType)
   {
      if (data == null)
         return "";

      // Exact class match; a Date subclass falls through to toString().
      if (dataType == Date.class)
         return getDateFormat().format((Date)data);

      return data.toString();
   }
}
