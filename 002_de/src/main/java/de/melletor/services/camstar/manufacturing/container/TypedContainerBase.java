/*
 * Adapts WriteablePropertyContainer to a flat sink of typed name/value pairs. Each supported
 * scalar setter turns its value into a string and passes it, with a fixed data type code, to the
 * subclass's addParameter. Boolean, numeric, String and Date setters are supported; array, byte,
 * char, list, map and removal operations throw UnsupportedOperationException. Null values are
 * passed on as null, so the subclass decides whether to drop them, and the class keeps no state of
 * its own.
 */
package de.melletor.services.camstar.manufacturing.container;

import de.melletor.ZModels.ZModel;
import de.melletor.util.exception.InvalidNameException;
import de.melletor.util.exception.InvalidTypeException;
import de.melletor.util.exception.InvalidValueException;
import de.melletor.zutil.container.WriteablePropertyContainer;

import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class TypedContainerBase implements WriteablePropertyContainer
{
   /**
    * Data type codes sent with each value; they go to addParameter unchanged, and several Java
    * types share one code.
    */
   private static final String INTEGER = "1";
   private static final String FLOAT = "2";
   private static final String FIXED = "3";
   private static final String STRING = "4";
   private static final String OBJECT = "5";
   private static final String TIME_STAMP = "6";
   private static final String BOOLEAN = "7";
   private static final String DECIMAL = "9";
   private static final String DATE = "10";

   /**
    * Pattern for Date values: year-month-day, a literal T, then hours:minutes:seconds, with no
    * zone offset or milliseconds written.
    */
   private static final String CAMSTAR_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

   /**
    * Removal and list or map creation are not supported here; callers get an unchecked
    * UnsupportedOperationException, not one of the declared checked exceptions.
    */
   public ZModel removeProperty(String name)
   {
      throw new UnsupportedOperationException("Remove property is not supported!");
   }

   public void createList(String name) throws InvalidTypeException, InvalidNameException
   {
      throw new UnsupportedOperationException("Create list property is not supported!");
   }

   public void createMap(String name) throws InvalidTypeException, InvalidNameException
   {
      throw new UnsupportedOperationException("Create map property is not supported!");
   }

   /**
    * Receives each converted value, which is null when the setter got null; the setters in this
    * class always pass one of the codes above as dataType.
    */
   protected abstract void addParameter(String name, String value, String dataType);

   public void setBoolean(String name, Boolean value) throws InvalidTypeException,
         InvalidValueException, InvalidNameException
   {
      addParameter(name, value != null ? value.toString() : null, BOOLEAN);
   }

   /**
    * Array setters throw unconditionally, even when the array is null.
    */
   public void setBooleanArray(String name, boolean[] value) throws InvalidTypeException,
         InvalidValueException, InvalidNameException
   {
      throw new UnsupportedOperationException("Data type is not supported!");
   }

   public void setByte(String name, Byte value) throws InvalidTypeException,
         InvalidValueException, InvalidNameException
   {
      throw new UnsupportedOperationException("Data type is not supported!");
   }

   public void setByteArray(String name, byte[] value) throws InvalidTypeException,
         InvalidValueException, InvalidNameException
   {
      throw new UnsupportedOperationException("Data type is not supported!");
   }

   public void setChar(String name, Character value) throws InvalidTypeException,
         InvalidValueException, InvalidNameException
   {
      throw new UnsupportedOperationException("Data type is not supported!");
   }

   public void setDouble(String name, Double value) throws InvalidTypeException,
         InvalidValueException, InvalidNameException
   {
      // Double, Long and Number all map to DECIMAL and arrive as their toString text, e.g. a
      // Double 2.5 as "2.5" and a Long 7 as "7", both under the same code.
      addParameter(name, value != null ? value.toString() : null, DECIMAL);
   }

   public void setDoubleArray(String name, double[] value) throws InvalidTypeException,
         InvalidValueException, InvalidNameException
   {
      throw new UnsupportedOperationException("Data type is not supported!");
   }

   public void setFloat(String name, Float value) throws InvalidTypeException,
         InvalidValueException, InvalidNameException
   {
      // Float keeps its own FLOAT code, unlike Double.
      addParameter(name, value != null ? value.toString() : null, FLOAT);
   }

   public void setFloatArray(String name, float[] value) throws InvalidTypeException,
         InvalidValueException, InvalidNameException
   {
      throw new UnsupportedOperationException("Data type is not supported!");
   }

   public void setInteger(String name, Integer value) throws InvalidTypeException,
         InvalidValueException, InvalidNameException
   {
      // Integer and Short both go out as INTEGER; a Short of 5 arrives as "5" with that code.
      addParameter(name, value != null ? value.toString() : null, INTEGER);
   }

   public void setIntegerArray(String name, int[] value) throws InvalidTypeException,
         InvalidValueException, InvalidNameException
   {
      throw new UnsupportedOperationException("Data type is not supported!");
   }

   public void setLong(String name, Long value) throws InvalidTypeException,
         InvalidValueException, InvalidNameException
   {
      addParameter(name, value != null ? value.toString() : null, DECIMAL);
   }

   public void setLongArray(String name, long[] value) throws InvalidTypeException,
         InvalidValueException, InvalidNameException
   {
      throw new UnsupportedOperationException("Data type is not supported!");
   }

   public void setNumber(String name, Number value) throws InvalidTypeException,
         InvalidValueException, InvalidNameException
   {
      addParameter(name, value != null ? value.toString() : null, DECIMAL);
   }

   public void setNumberArray(String name, Number[] value) throws InvalidTypeException,
         InvalidValueException, InvalidNameException
   {
      throw new UnsupportedOperationException("Data type is not supported!");
   }

   public void setShort(String name, Short value) throws InvalidTypeException,
         InvalidValueException, InvalidNameException
   {
      addParameter(name, value != null ? value.toString() : null, INTEGER);
   }

   public void setShortArray(String name, short[] value) throws InvalidTypeException,
         InvalidValueException, InvalidNameException
   {
      throw new UnsupportedOperationException("Data type is not supported!");
   }

   public void setString(String name, String value) throws InvalidTypeException,
         InvalidValueException, InvalidNameException
   {
      // The string is passed unchanged, including an empty string, which both subclasses shown
      // here then skip.
      addParameter(name, value != null ? value : null, STRING);
   }

   public void setStringArray(String name, String[] value) throws InvalidTypeException,
         InvalidValueException, InvalidNameException
   {
      throw new UnsupportedOperationException("Data type is not supported!");
   }

   public void setDate(String name, Date value) throws InvalidTypeException,
         InvalidValueException, InvalidNameException
   {
      // A new SimpleDateFormat is built on each call, so no formatter instance is shared between
      // threads; formatting uses the JVM default time zone, and the result is sent under the
      // TIME_STAMP code, not DATE.
      addParameter(name, value != null ? new SimpleDateFormat(CAMSTAR_DATE_FORMAT).format(value) : null, TIME_STAMP);
   }
}
