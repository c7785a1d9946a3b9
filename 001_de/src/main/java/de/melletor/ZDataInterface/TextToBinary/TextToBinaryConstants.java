package de.melletor.ZDataInterface.TextToBinary;

/**
 * Token literal values and constants.
 */
public interface TextToBinaryConstants {

  /** End of File. */
  int EOF = 0;
  /** RegularExpression Id. */
  int NULL = 8;
  /** RegularExpression Id. */
  int TYPEIDENT = 9;
  /** RegularExpression Id. */
  int TYPEMULTILANG = 10;
  /** RegularExpression Id. */
  int TYPEBOOLEAN = 11;
  /** RegularExpression Id. */
  int TYPEBYTE = 12;
  /** RegularExpression Id. */
  int TYPECHAR = 13;
  /** RegularExpression Id. */
  int TYPEDATE = 14;
  /** RegularExpression Id. */
  int TYPESHORT = 15;
  /** RegularExpression Id. */
  int TYPEINTEGER = 16;
  /** RegularExpression Id. */
  int TYPEFLOAT = 17;
  /** RegularExpression Id. */
  int TYPELONG = 18;
  /** RegularExpression Id. */
  int TYPEDOUBLE = 19;
  /** RegularExpression Id. */
  int TYPESTRING = 20;
  /** RegularExpression Id. */
  int TYPELIST = 21;
  /** RegularExpression Id. */
  int TYPEKEYEDLIST = 22;
  /** RegularExpression Id. */
  int TYPEPATH = 23;
  /** RegularExpression Id. */
  int TRUE = 24;
  /** RegularExpression Id. */
  int FALSE = 25;
  /** RegularExpression Id. */
  int MACRODEFBEGIN = 26;
  /** RegularExpression Id. */
  int MACRODEFEND = 27;
  /** RegularExpression Id. */
  int MACRONAME = 28;
  /** RegularExpression Id. */
  int PARAMNAME = 29;
  /** RegularExpression Id. */
  int DECPNT = 30;
  /** RegularExpression Id. */
  int FLOAT = 31;
  /** RegularExpression Id. */
  int CONSTANT = 32;
  /** RegularExpression Id. */
  int INTEGER = 33;
  /** RegularExpression Id. */
  int CHAR = 34;
  /** RegularExpression Id. */
  int STRING = 35;

  /** Lexical state. */
  int DEFAULT = 0;

  /** Literal token values. */
  String[] tokenImage = {
    "<EOF>",
    "\" \"",
    "\"\\u0000\"",
    "\"\\t\"",
    "\"\\n\"",
    "\"\\r\"",
    "<token of kind 6>",
    "<token of kind 7>",
    "<NULL>",
    "<TYPEIDENT>",
    "<TYPEMULTILANG>",
    "<TYPEBOOLEAN>",
    "<TYPEBYTE>",
    "<TYPECHAR>",
    "<TYPEDATE>",
    "<TYPESHORT>",
    "<TYPEINTEGER>",
    "<TYPEFLOAT>",
    "<TYPELONG>",
    "<TYPEDOUBLE>",
    "<TYPESTRING>",
    "<TYPELIST>",
    "<TYPEKEYEDLIST>",
    "<TYPEPATH>",
    "<TRUE>",
    "<FALSE>",
    "<MACRODEFBEGIN>",
    "<MACRODEFEND>",
    "<MACRONAME>",
    "<PARAMNAME>",
    "\".\"",
    "<FLOAT>",
    "<CONSTANT>",
    "<INTEGER>",
    "<CHAR>",
    "<STRING>",
    "\"[\"",
    "\"]\"",
    "\"{\"",
    "\"}\"",
    "\"(\"",
    "\",\"",
    "\")\"",
  };

}
