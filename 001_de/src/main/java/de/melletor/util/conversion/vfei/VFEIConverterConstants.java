package de.melletor.util.conversion.vfei;

/** 
 * Token literal values and constants.
 */
public interface VFEIConverterConstants
{

  /** End of File. */
  int EOF = 0;
  /** RegularExpression Id. */
  int NULL = 6;
  /** RegularExpression Id. */
  int UNDEFINED = 7;
  /** RegularExpression Id. */
  int BRACKETOPEN = 8;
  /** RegularExpression Id. */
  int BRACKETCLOSE = 9;
  /** RegularExpression Id. */
  int EQUALS = 10;
  /** RegularExpression Id. */
  int SLASH = 11;
  /** RegularExpression Id. */
  int TYPEIDENT = 12;
  /** RegularExpression Id. */
  int TYPEBOOLEAN = 13;
  /** RegularExpression Id. */
  int TYPEBYTE = 14;
  /** RegularExpression Id. */
  int TYPESHORT = 15;
  /** RegularExpression Id. */
  int TYPEINTEGER = 16;
  /** RegularExpression Id. */
  int TYPELONG = 17;
  /** RegularExpression Id. */
  int TYPEFLOAT = 18;
  /** RegularExpression Id. */
  int TYPEDOUBLE = 19;
  /** RegularExpression Id. */
  int TYPESTRING = 20;
  /** RegularExpression Id. */
  int TYPEDATE = 21;
  /** RegularExpression Id. */
  int TYPELIST = 22;
  /** RegularExpression Id. */
  int BOOLEAN = 23;
  /** RegularExpression Id. */
  int INTEGER = 24;
  /** RegularExpression Id. */
  int HEXADECIMALINT = 25;
  /** RegularExpression Id. */
  int FLOAT = 26;
  /** RegularExpression Id. */
  int IDENT = 27;
  /** RegularExpression Id. */
  int STRING = 28;

  /** Lexical state. */
  int DEFAULT = 0;

  /** Literal token values. */
  String[] tokenImage = {
    "<EOF>",
    "\" \"",
    "\"\\u0000\"",
    "\"\\n\"",
    "\"\\r\"",
    "\"\\t\"",
    "\"NULL\"",
    "\"UNDEFINED\"",
    "\"[\"",
    "\"]\"",
    "\"=\"",
    "\"/\"",
    "\"N\"",
    "\"BL\"",
    "\"B\"",
    "<TYPESHORT>",
    "<TYPEINTEGER>",
    "<TYPELONG>",
    "\"F4\"",
    "\"F8\"",
    "\"A\"",
    "\"D\"",
    "\"L\"",
    "<BOOLEAN>",
    "<INTEGER>",
    "<HEXADECIMALINT>",
    "<FLOAT>",
    "<IDENT>",
    "<STRING>",
  };

}
