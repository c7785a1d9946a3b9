/*
 * Turns SML type codes such as F8 or U4A into Java source text: primitive type names, wrapper
 * class names, parse-call prefixes and secs item class names. It also turns underscore-separated
 * names into camel-case class, accessor, field and parameter names. All results are plain strings.
 */
package de.melletor.mdd.secsservice.util;

import de.melletor.zsecs.composite.SecsAsciiItem;
import de.melletor.zsecs.composite.SecsBinary;
import de.melletor.zsecs.composite.SecsBoolean;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsNumberItem;

import java.math.BigInteger;

public class SecsServiceStringUtils
{
   /**
    * Java type names for SML number and binary types.
    */
   public static String numberType(String smlType)
   {
      // matches compares the whole string, so "F8" never matches "F8A". Unsigned codes take the
      // next wider Java type: U4 gives long and U8 gives BigInteger, because a signed long cannot
      // hold every unsigned 64-bit value.
      if (smlType.matches("F8"))
         return "double";
      else if (smlType.matches("F8A"))
         return "double[]";
      else if (smlType.matches("F4"))
         return "float";
      else if (smlType.matches("F4A"))
         return "float[]";
      else if (smlType.matches("U4|I8"))
         return "long";
      else if (smlType.matches("U8"))
         return "BigInteger";
      else if (smlType.matches("U4A|U8A|I8A"))
         return "long[]";
      else if (smlType.matches("U2|I4"))
         return "int";
      else if (smlType.matches("U2A|I4A"))
         return "int[]";
      else if (smlType.matches("U1|I2"))
         return "short";
      else if (smlType.matches("U1A|I2A"))
         return "short[]";
      else if (smlType.matches("I1"))
         return "byte";
      else if (smlType.matches("I1A"))
         return "byte[]";
      else if (smlType.matches("B"))
         return "byte";
      else if (smlType.matches("BA"))
         return "byte[]";

      // An unknown code is returned as message text, not thrown, so it reaches the caller's output
      // unchanged.
      return "Unknown number type: " + smlType;
   }


   /** Secs item class names for SML types: */
   public static String secsType(String smlType)
   {
      // map BOOL types to class SecsBoolean:
      if (smlType.startsWith("BOOL"))
         return getClassName(SecsBoolean.class);

      // map Ascii (A) to class SecsAsciiItem:
      if (smlType.equals("A"))
         return getClassName(SecsAsciiItem.class);

      // map Any to class SecsComponent:
      if (smlType.equals("Any"))
         return getClassName(SecsComponent.class) + "<?>";

      // map Number to class SecsNumberItem:
      if (smlType.equals("Number"))
         return getClassName(SecsNumberItem.class) + "<?>";

      // map Binary (B) to class SecsBinary:
      if (smlType.equals("B") || smlType.equals("BA"))
         return getClassName(SecsBinary.class);

      /* map other number classes to their respective secs item, e.g. F8 to */
      /* class SecsF8Item: */
      return "Secs" + smlType.substring(0, 2) + "Item";
   }


   /**
    * Strips the package, so "java.lang.Double" becomes "Double". With no dot, lastIndexOf gives
    * -1, the substring starts at 0 and the whole name is kept.
    */
   private static String getClassName(Class<?> clazz)
   {
      String name = clazz.getName();
      return name.substring(name.lastIndexOf(".") + 1);
   }


   /**
    * Scalar and array codes map to the same wrapper class, for example F8 and F8A both give
    * Double. B and BA are not mapped here.
    */
   public static String numberClass(String smlType)
   {
      if (smlType.matches("F8|F8A"))
         return getClassName(Double.class);
      else if (smlType.matches("F4|F4A"))
         return getClassName(Float.class);
      else if (smlType.matches("U4|I8|U4A|I8A"))
         return getClassName(Long.class);
      else if (smlType.matches("U8|U8A"))
         return getClassName(BigInteger.class);
      else if (smlType.matches("U2|I4|U2A|I4A"))
         return getClassName(Integer.class);
      else if (smlType.matches("U1|I2|U1A|I2A"))
         return getClassName(Short.class);
      else if (smlType.matches("I1|I1A"))
         return getClassName(Byte.class);

      return "Unknown number class: " + smlType;
   }


   /**
    * Returns the text that goes before a parenthesised argument. For U8 and U8A that text is "new
    * BigInteger", which forms a constructor call.
    */
   public static String parseMethod(String smlType)
   {
      if (smlType.matches("F8|F8A"))
         return "Double.parseDouble";
      else if (smlType.matches("F4|F4A"))
         return "Float.parseFloat";
      else if (smlType.matches("U4|I8|U4A|I8A"))
         return "Long.parseLong";
      else if (smlType.matches("U8|U8A"))
         return "new BigInteger";
      else if (smlType.matches("U2|I4|U2A|I4A"))
         return "Integer.parseInt";
      else if (smlType.matches("U1|I2|U1A|I2A"))
         return "Short.parseShort";
      else if (smlType.matches("I1|I1A"))
         return "Byte.parseByte";

      return "Unknown number class: " + smlType;
   }


   /**
    * For example, ("count", "U4") gives "count:U4".
    */
   public static String getIdentifier(String name, String type)
   {
      return name + ":" + type;
   }


   private static void upperCase(StringBuffer buf, int index)
   {
      char ch = buf.charAt(index);
      ch = Character.toUpperCase(ch);
      buf.setCharAt(index, ch);
   }


   private static void lowerCase(StringBuffer buf, int index)
   {
      char ch = buf.charAt(index);
      ch = Character.toLowerCase(ch);
      buf.setCharAt(index, ch);
   }


   /**
    * The leading underscore makes camelCase capitalise the first letter: "lot_id" becomes
    * "_lot_id" and then "LotId".
    */
   public static String className(String string)
   {
      return camelCase("_" + string);
   }


   public static String getterName(String string)
   {
      return "get" + camelCase("_" + string);
   }


   public static String initName(String string)
   {
      return "init" + camelCase("_" + string);
   }


   public static String setterName(String string)
   {
      return "set" + camelCase("_" + string);
   }


   public static String addName(String string)
   {
      return "add" + camelCase("_" + string);
   }


   public static String fieldName(String string)
   {
      // "lot_id" becomes "lotId" through parameterName and then "_lotId".
      return "_" + parameterName(string);
   }


   public static String parameterName(String string)
   {
      string = camelCase(string);
      StringBuffer nameBuf = new StringBuffer(string);
      // Lowercases the first character, so "Lot_id" gives "LotId" from camelCase and then "lotId".
      lowerCase(nameBuf, 0);

      return nameBuf.toString();
   }


   public static String camelCase(String string)
   {
      char underScoreChar = '_';
      // A null argument throws IllegalArgumentException, and an empty string is returned as it is.
      if (string == null)
         throw (new IllegalArgumentException("'string' may not be null"));
      if ("".equals(string))
         return "";
      StringBuffer nameBuf = new StringBuffer(string);
      Character underScore = new Character(underScoreChar);
      // The loop starts at length-2 because a trailing underscore has no next letter and stays. It
      // runs backwards so each deletion shifts only indexes it has already passed. For example,
      // "a__b" becomes "a_B" and then "aB".
      for (int i = nameBuf.length() - 2; i >= 0; i--)
         if (underScore.equals(nameBuf.charAt(i)))
         {
            upperCase(nameBuf, i + 1);
            nameBuf.deleteCharAt(i);
         }
      return nameBuf.toString();
   }
}
